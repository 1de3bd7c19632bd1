/*
 * Gives list screens the same setup as the dialog base activity, built on ListActivity.
 * initActivity itself hides the title and sets fullscreen, and only then calls the framework
 * onCreate. It then stores config, creates the dialog builder, obtains the analytics instance,
 * reads screen size and orientation and applies the locale. A single progressDialog field is shown
 * by showProgress or showProgressAt and is cancelled by hideProgress and on stop and destroy.
 */
package app.promo.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.ids.ResourceStrings;
import app.util.Callback;
import app.util.StatsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseListActivity extends ListActivity implements ProgressView {

    public ProgressDialog progressDialog;
    public AlertDialog.Builder dialogBuilder;
    protected Callback config;

    protected boolean portrait;
    protected int screenWidth;
    protected int screenHeight;

    private Intent pendingIntent;


    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Uses a local DisplayMetrics, so only the width, height and portrait fields are kept.
     * portrait is false for any orientation other than portrait.
     */
    public void updateScreenMetrics() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public boolean isPortrait() {
        return portrait;
    }


    /**
     * Any exception from showing the dialog or setting its gravity is swallowed. If show fails,
     * progressDialog keeps its old value; if setGravity fails, the dialog stays at its default
     * position.
     */
    public void showProgressAt(boolean bottom) {
        try {
            progressDialog =
                    ProgressDialog.show(this, "", getString(ResourceStrings.loading));

            if (bottom) {
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
            } else {
                progressDialog.getWindow().setGravity(Gravity.CENTER);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * The window feature and fullscreen flags are set before super.onCreate, since
     * requestWindowFeature must come before content is created. Subclasses call this in place of
     * super.onCreate.
     */
    public void initActivity(Bundle savedInstanceState, Callback config) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        this.config = config;

        dialogBuilder = new AlertDialog.Builder(this);

        FirebaseAnalytics.getInstance(this);

        updateScreenMetrics();

        StatsTracker.applyLocale(this, config);
    }


    @Override
    public void hideProgress() {
        dismissProgress();
    }


    @Override
    public void showProgress() {
        // Shows the loading dialog centred.
        showProgressAt(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateScreenMetrics();

        StatsTracker.applyLocale(this, config);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        pendingIntent = null;

    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissProgress();
    }

}
