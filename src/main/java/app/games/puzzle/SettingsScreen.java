package app.games.puzzle;

import android.os.Bundle;

import app.board.map.SettingsActivity;

/**
 * Settings: letter case, language, pass percent and reset of the progress.
 */
public class SettingsScreen extends SettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPreferences(savedInstanceState, GameConfig.load(this).getCallback());
    }
}
