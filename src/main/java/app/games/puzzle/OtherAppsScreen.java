/*
 * Starts the other apps list. onCreate loads the configuration and passes only its callback to
 * PromoActivity's initActivity.
 */
package app.games.puzzle;

import android.os.Bundle;

import app.promo.ui.PromoActivity;

/**
 * The maker's other apps, by category.
 */
public class OtherAppsScreen extends PromoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, GameConfig.load(this).getCallback());
    }
}
