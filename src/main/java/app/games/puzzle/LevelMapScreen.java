/*
 * Starts the level map. onCreate loads the configuration and passes its callback and app config to
 * MapActivity's initMap, with PuzzleScreen as the screen each level opens.
 */
package app.games.puzzle;

import android.os.Bundle;

import app.board.map.MapActivity;

/**
 * Level map; each level opens its puzzle.
 */
public class LevelMapScreen extends MapActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GameConfig config = GameConfig.load(this);
        initMap(savedInstanceState, config.getCallback(), config.getAppConfig(), PuzzleScreen.class);
    }
}
