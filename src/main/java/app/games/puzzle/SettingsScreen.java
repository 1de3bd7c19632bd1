/*
 * Starts the settings screen. onCreate loads the configuration's callback, applies the stored
 * locale through StatsTracker, and only then calls initPreferences with the same callback.
 */
package app.games.puzzle;

import android.os.Bundle;

import app.board.map.SettingsActivity;
import app.util.Callback;
import app.util.StatsTracker;

/**
 * Settings: letter case, language, pass percent and reset of the progress, in the stored language.
 */
public class SettingsScreen extends SettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback config = GameConfig.load(this).getCallback();
        StatsTracker.applyLocale(this, config);
        initPreferences(savedInstanceState, config);
    }
}
