/*
 * Starts a puzzle. onCreate loads the configuration, builds the result panels, and passes them to
 * BoardActivity's initBoard together with a GameServices object for scores and achievements, an
 * ActivityContext and the table of game types to screens. The callback is loaded once and shared
 * by all of them.
 */
package app.games.puzzle;

import android.os.Bundle;

import app.db.setup.ActivityContext;
import app.db.setup.GameServices;
import app.menu.board.BoardActivity;
import app.model.SlidingPanel;
import app.util.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Puzzle of the level chosen on a map, with two coloured panels for the result.
 */
public class PuzzleScreen extends BoardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GameConfig config = GameConfig.load(this);
        Callback callback = config.getCallback();
        List<SlidingPanel> panels = new ArrayList<SlidingPanel>();
        // Both panels get the same colour resources, so nothing set here tells them apart except
        // their place in the list.
        for (int i = 0; i < 2; i++) {
            SlidingPanel panel = new SlidingPanel();
            panel.setColorA(R.color.panel_a);
            panel.setColorB(R.color.panel_b);
            panel.setColorFirst(R.color.panel_fijo);
            panel.setColorSecond(R.color.panel_a);
            panel.setColor(R.color.panel_fijo);
            // The orientation is read when the screen is created, so each panel carries the
            // orientation at that moment.
            panel.setOrientation(getResources().getConfiguration().orientation);
            panels.add(panel);
        }
        initBoard(savedInstanceState, callback, panels, new GameServices(this, callback, config.getAppConfig()),
                new ActivityContext(this, callback), GameConfig.gameActivities());
    }
}
