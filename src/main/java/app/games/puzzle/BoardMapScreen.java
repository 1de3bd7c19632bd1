/*
 * Starts the board map. onCreate loads the shared configuration and passes its callback, map state
 * and app config, with the table of game types to screens, to BoardMapActivity's setup.
 */
package app.games.puzzle;

import android.os.Bundle;

import app.board.map.BoardMapActivity;

/**
 * Board map; each tile opens the screen of its game type.
 */
public class BoardMapScreen extends BoardMapActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GameConfig config = GameConfig.load(this);
        setup(savedInstanceState, config.getCallback(), config.getMapState(), config.getAppConfig(), GameConfig.gameActivities());
    }
}
