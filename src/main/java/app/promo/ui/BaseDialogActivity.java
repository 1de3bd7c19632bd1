/*
 * Extends the fullscreen base activity with screen metrics, progress dialogs, alert dialogs and
 * launching of other screens behind a loading indicator. initActivity must run first: it stores
 * config, creates the shared dialog builder, obtains the analytics instance, fills the width,
 * height and orientation fields and applies the locale. Configuration changes refresh those same
 * fields. The pendingIntent field blocks repeated launches from startClassWithProgress and
 * startActivityWithExtras until onResume clears it. The single progressDialog field is shared by
 * every show path and is cancelled on stop and destroy.
 */
package app.promo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.ids.ResourceColors;
import app.ids.ResourceIds;
import app.ids.ResourceStrings;
import app.util.Callback;
import app.util.ResourceHelper;
import app.util.StatsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.Map;

public class BaseDialogActivity extends BaseActivity implements ProgressView {
    /**
     * Orientation and size of the default display, refreshed by updateScreenMetrics on init and on
     * each configuration change; they stay false and 0 until then.
     */
    protected boolean portrait;
    protected int screenWidth;
    protected int screenHeight;

    /**
     * The last metrics object read by updateScreenMetrics, returned by getMetrics; null until
     * initActivity has run.
     */
    protected DisplayMetrics metrics;
    /**
     * The back button looked up by setupButton.
     */
    protected Button button;

    /**
     * Non-null while a launch is under way; startClassWithProgress and startActivityWithExtras do
     * nothing while it is set, and onResume resets it.
     */
    private Intent pendingIntent;
    /**
     * Each show call replaces this reference, and dismissProgress acts only on the latest dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in initActivity and replaced by each showMessageDialog call.
     */
    public AlertDialog.Builder dialogBuilder;

    public Callback config;

    /**
     * Cancels only a dialog that exists and is showing, so calls from onStop, onDestroy and
     * hideProgress do nothing when no dialog is up.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }


    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void hideProgress() {
        dismissProgress();
    }

    /**
     * Shows an untitled dialog with the loading string and keeps it in progressDialog so that
     * hideProgress can cancel it.
     */
    public void showProgress() {
        progressDialog =
                ProgressDialog.show(this, "", getString(ResourceStrings.loading));

    }

    /**
     * Called from a subclass's onCreate. super.initActivity does the window setup and runs the
     * framework onCreate before anything here touches the window manager.
     */
    public void initActivity(Bundle savedInstanceState, Callback config) {
        super.initActivity(savedInstanceState, config);

        this.config = config;

        dialogBuilder = new AlertDialog.Builder(this);

        // Obtains the analytics instance; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);

        // Fills screenWidth, screenHeight, metrics and portrait, which the later dialog and button
        // sizing read.
        updateScreenMetrics();

        StatsTracker.applyLocale(this, config);
    }


    /**
     * An empty message skips everything, including the launch itself, and a null message throws
     * NullPointerException. Otherwise a progress dialog is shown, and a background thread starts
     * the intent through the given activity and then cancels the dialog.
     */
    public void startIntentWithProgress(final Activity activity,
                                        final Intent newIntent, String message) {

        if (!message.equals("")) {

            progressDialog =
                    ProgressDialog.show(this, "", message);

            new Thread() {
                public void run() {

                    activity.startActivity(newIntent);

                    dismissProgress();
                }
            }.start();
        }
    }

    public void startClassWithProgress(final Activity activity,
                                       final Class<?> screen, String message) {
        // A call made while a previous launch is pending is ignored. This path never cancels its
        // dialog itself; onStop or onDestroy cancels it once this activity stops.
        if (pendingIntent == null) {

            pendingIntent = new Intent();

            progressDialog =
                    ProgressDialog.show(this, "", message);
            new Thread() {
                public void run() {

                    pendingIntent.setClass(activity, screen);
                    activity.startActivity(pendingIntent);
                }
            }.start();

        }
    }

    /**
     * Click handler with a View parameter, in the form a layout onClick attribute expects; it
     * finishes the activity.
     */
    public void onClickVolver(View v) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs when the activity handles a configuration change itself. Size and orientation are
        // re-read and the locale reapplied so that later sizing uses the new dimensions.
        super.onConfigurationChanged(newConfig);

        updateScreenMetrics();

        StatsTracker.applyLocale(this, config);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the guard here allows the launch methods to work again after the user returns
        // to this screen.
        pendingIntent = null;

    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissProgress();
    }

    /**
     * Copies each map entry into a Bundle as a Serializable extra, targets the given class and
     * hands the intent to startIntentWithProgress. pendingIntent is set even when message is
     * empty, in which case startIntentWithProgress launches nothing, so later calls are ignored
     * until onResume.
     */
    public void startActivityWithExtras(final Activity activity,
                                        final Class<?> screen, Map<String, Serializable> extras, String message) {

        if (pendingIntent == null) {

            pendingIntent = new Intent();

            Bundle bundle = new Bundle();

            for (Map.Entry<String, Serializable> entry : extras.entrySet()) {

                bundle.putSerializable(entry.getKey(), entry.getValue());
            }

            pendingIntent.putExtras(bundle);

            pendingIntent.setClass(activity, screen);

            startIntentWithProgress(activity, pendingIntent, message);
        }
    }


    /**
     * Reads the default display into a new DisplayMetrics in pixels. portrait is true only for
     * ORIENTATION_PORTRAIT, so landscape and undefined orientations both give false.
     */
    public void updateScreenMetrics() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Builds a fresh non-cancelable alert with an OK button, with title and desc parsed as HTML. A
     * null desc makes the title serve as the message too, and an icon of -1 means no icon. A null
     * listener is replaced by one that cancels the dialog.
     */
    public void showMessageDialog(String title, String desc, int icon,
                                  String label, boolean gravityBottomCenter,
                                  DialogInterface.OnClickListener buttonListener) {

        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(Html.fromHtml(title));

        if (desc != null) {
            dialogBuilder.setMessage(Html.fromHtml(desc));
        } else {
            dialogBuilder.setMessage(Html.fromHtml(title));
        }
        if (icon != -1) {
            dialogBuilder.setIcon(icon);
        }

        if (buttonListener == null) {
            buttonListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
        }

        dialogBuilder.setPositiveButton("OK", buttonListener);

        dialogBuilder.setCancelable(false);

        AlertDialog dialog = dialogBuilder.create();

        // Requested after create but before show, because window features must be set before the
        // dialog installs its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (gravityBottomCenter) {
            // Edits the window attributes in place before show so that the dialog opens at the
            // bottom centre.
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER;
        }

        dialog.show();

    }

    public void showConfirmDialog(String title, String message, int icon,
                                  DialogInterface.OnClickListener buttonListener) {
        // Uses a local builder, so the dialogBuilder field is left untouched. The negative
        // button's listener is empty, so that button only closes the dialog; buttonListener
        // handles the positive choice.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(Html.fromHtml(title));
        dialogBuilder.setMessage(Html.fromHtml(message));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Ok", buttonListener);
        dialogBuilder.setNegativeButton(getString(ResourceStrings.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog dialogFinal = dialogBuilder.create();
        // Styling waits for onShow because AlertDialog creates its buttons only when it is shown,
        // and getButton returns null before that.
        dialogFinal.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button dialogOkButton = ((AlertDialog) dialog)
                        .getButton(AlertDialog.BUTTON_POSITIVE);
                // Icons are sized to a tenth of the screen width, for example 108 px on a 1080 px
                // wide screen; the size is 0 if initActivity never ran.
                ResourceHelper.setButtonIcon(dialogOkButton, ResourceHelper.getDrawable(BaseDialogActivity.this,
                        "icono_ok_fondo_transparente"), screenWidth / 10);
                dialogOkButton.setBackgroundColor(getResources()
                        .getColorStateList(ResourceColors.okButtonBackground).getDefaultColor());

                Button dialogCancelButton = ((AlertDialog) dialog)
                        .getButton(AlertDialog.BUTTON_NEGATIVE);
                ResourceHelper.setButtonIcon(dialogCancelButton, ResourceHelper.getDrawable(BaseDialogActivity.this,
                        "icono_cerrar_fondo_transparente"), screenWidth / 10);
                dialogCancelButton.setBackgroundColor(getResources()
                        .getColorStateList(ResourceColors.cancelButtonBackground).getDefaultColor());
            }
        });

        dialogFinal.show();

    }

    public DisplayMetrics getMetrics() {
        return metrics;
    }

    /**
     * Needs a content view that contains the back button id and filled screen metrics. The button
     * becomes a square one fifteenth of the width, for example 72 px on a 1080 px screen.
     */
    protected void setupButton() {
        button = findViewById(ResourceIds.backButton);
        ResourceHelper.setSize(button, screenWidth / 15, screenWidth / 15);
    }
}
