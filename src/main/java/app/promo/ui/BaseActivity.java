/*
 * Sets up screens through initActivity rather than onCreate, whose override here only prints a
 * message. initActivity hides the title bar and sets fullscreen before calling the framework
 * onCreate, then applies the configured locale.
 */
package app.promo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.util.Callback;
import app.util.StatsTracker;

public class BaseActivity extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        System.out.println("No utilizar");
    }


    public void initActivity(Bundle savedInstanceState, Callback config) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        StatsTracker.applyLocale(this, config);

    }

}
