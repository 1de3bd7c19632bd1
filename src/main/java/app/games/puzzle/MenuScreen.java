/*
 * Starts the main menu. onCreate loads the configuration and passes its callback and app config to
 * MenuActivity's init, along with the screens it opens: the board map, settings, and the other
 * apps list for both remaining buttons.
 */
package app.games.puzzle;

import android.os.Bundle;

import app.board.map.MenuActivity;

/**
 * Main menu: play opens the board map; the other apps and PC version buttons open the other apps
 * list.
 */
public class MenuScreen extends MenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GameConfig config = GameConfig.load(this);
        init(savedInstanceState, config.getCallback(), config.getAppConfig(), BoardMapScreen.class, SettingsScreen.class,
                OtherAppsScreen.class, OtherAppsScreen.class);
    }
}
