/*
 * Stores an Activity and a Callback as a PromoMarker, with its text field starting empty; no
 * method here reads them.
 */
package app.db.setup;

import android.app.Activity;

import app.game.ui.PromoMarker;
import app.util.Callback;

public class ActivityContext implements PromoMarker {

    private Activity activity;
    private String text;
    private Callback settings;

    public ActivityContext(Activity activity, Callback settings) {
        this.activity = activity;
        this.settings = settings;
        this.text = "";
    }
}
