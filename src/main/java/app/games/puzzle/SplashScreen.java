/*
 * Starts the app. onCreate loads GameConfig and passes its callback and app configuration to the
 * inherited initScreen, with MenuScreen as the screen to open next. Through VisibilityListener,
 * onShow opens a progress dialog and onHide closes the one opened most recently.
 */
package app.games.puzzle;

import android.app.ProgressDialog;
import android.os.Bundle;

import app.board.map.SplashActivity;
import app.promo.ui.VisibilityListener;

/**
 * Launcher: prepares the databases, signs in, then opens the menu. A progress dialog shows while
 * the database is upgraded.
 */
public class SplashScreen extends SplashActivity implements VisibilityListener {

    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GameConfig config = GameConfig.load(this);
        initScreen(savedInstanceState, this, config.getCallback(), config.getAppConfig(), MenuScreen.class);
    }

    @Override
    public void onShow() {
        progress = ProgressDialog.show(this, "", getString(R.string.cargando));
    }

    @Override
    public void onHide() {
        // This is null when onHide comes before any onShow, and then there is nothing to close.
        if (progress != null) {
            progress.dismiss();
        }
    }
}
