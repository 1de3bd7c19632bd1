/*
 * Bundles an activity, a settings callback, an image size and an enabled flag. The constructor
 * sets all four private fields once, and the class declares no setters.
 */
package app.game.ui;

import android.app.Activity;

import app.util.Callback;

public class ResultParams {
    private Activity activity;
    private Callback settings;
    private int imageSize;
    private boolean enabled;


    public ResultParams(Activity activity, Callback settings, int imageSize,
                        boolean enabled) {
        this.activity = activity;
        this.settings = settings;
        this.imageSize = imageSize;
        this.enabled = enabled;
    }
}
