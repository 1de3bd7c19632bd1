/*
 * Shows a splash screen, prepares the story database and then hands off to the next activity.
 * initScreen calls super.onCreate itself, so it takes the place of onCreate. It reads the screen
 * metrics, sets the second background, builds the game services object and runs
 * prepareAndContinue. That step ensures the database exists, stores today's date under two setting
 * keys when a rebuild is needed and applies the config. If game services are enabled they are
 * started and the next screen opens from onActivityResult; otherwise it opens at once.
 */
package app.board.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import app.db.SettingsRepository;
import app.db.setup.GameServices;
import app.db.setup.StoryDatabaseHelper;
import app.promo.ui.VisibilityListener;
import app.res.Drawables;
import app.res.Layouts;
import app.res.Strings;
import app.res.ViewIds;
import app.util.AppConfig;
import app.util.Callback;
import app.util.ListPopup;
import app.util.ResourceHelper;
import app.util.StatsTracker;

import java.util.Arrays;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Four background modes; setBackgroundMode matches only these exact values, and startup moves
     * from mode two, to three after sign-in, to four before leaving.
     */
    public static int backgroundModeOne = 0;
    public static int backgroundModeTwo = 33;
    public static int backgroundModeThree = 66;
    public static int backgroundModeFour = 100;
    private DisplayMetrics metrics;
    private int screenWidth;
    private GameServices gameSession;
    private Callback config;
    /**
     * Set at the start of prepareAndContinue and used for both saved dates.
     */
    private String today;
    private VisibilityListener progress;
    private SettingsRepository prefsStore;
    private Class<?> nextActivity;

    /**
     * Both dates are saved only when the database needs a rebuild, and both get the same today
     * value.
     */
    public void prepareAndContinue() {
        today = ResourceHelper.getCurrentDate();
        StoryDatabaseHelper dbHelper = new StoryDatabaseHelper(this, progress, config);
        dbHelper.ensureDatabase();
        if (dbHelper.isRebuildNeeded()) {
            // Fecha de última actualización y fecha de instalación = fecha actual.
            prefsStore = new SettingsRepository(this);
            prefsStore.saveSetting("ultimaFechactualizada", today);
            prefsStore.saveSetting("fechaInstalacionAplicacion", today);
        }
        ResourceHelper.applyConfig(this, config);
        // When enabled, openNextScreen is not called here; onActivityResult calls it for any
        // result it receives.
        if (gameSession.isEnabled()) {
            gameSession.start();
        } else {
            openNextScreen();
        }
    }

    public void setBackgroundMode(int modoFondoPantalla) {
        LinearLayout splashContainer = findViewById(ViewIds.mainLayout);
        // A value other than the four modes keeps the current background but still resizes and
        // refills the container.
        if (modoFondoPantalla == backgroundModeOne) {
            splashContainer.setBackgroundResource(Drawables.backgroundOne);
        } else if (modoFondoPantalla == backgroundModeTwo) {
            splashContainer.setBackgroundResource(Drawables.backgroundTwo);
        } else if (modoFondoPantalla == backgroundModeThree) {
            splashContainer.setBackgroundResource(Drawables.backgroundThree);
        } else if (modoFondoPantalla == backgroundModeFour) {
            splashContainer.setBackgroundResource(Drawables.backgroundFour);
        }

        LinearLayout.LayoutParams sizeParams = (LinearLayout.LayoutParams) splashContainer.getLayoutParams();
        // Half the screen wide and half that high: a 1080 px screen gives 540 by 270.
        sizeParams.width = screenWidth / 2;
        sizeParams.height = sizeParams.width / 2;
        splashContainer.setLayoutParams(sizeParams);
        splashContainer.requestLayout();

        // Old children are cleared first, so repeated calls leave a single loading item.
        splashContainer.removeAllViews();

        int menuItemWidth = sizeParams.width;
        List<String> nombresContenedoresList = Arrays.asList(getString(Strings.loading));
        ListPopup menuPopup = new ListPopup(this, screenWidth, nombresContenedoresList, menuItemWidth);
        menuPopup.addItem(splashContainer, getString(Strings.loading), null);
    }

    /**
     * Sets the last background, starts nextActivity and finishes the splash so Back does not
     * return to it.
     */
    public void openNextScreen() {
        setBackgroundMode(backgroundModeFour);
        // Intent abrir activity
        Intent intent = new Intent(this, nextActivity);
        startActivity(intent);
        finish();
    }

    public void readScreenMetrics() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    public void initScreen(Bundle bundle, VisibilityListener progress, Callback config, AppConfig appConfig, Class<?> nextActivity) {
        try {
            // Loads the AsyncTask class before onCreate; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        super.onCreate(bundle);
        setContentView(Layouts.splash);
        this.config = config;
        this.progress = progress;
        this.nextActivity = nextActivity;
        // Metrics are read first because setBackgroundMode sizes the container from screenWidth.
        readScreenMetrics();
        setBackgroundMode(backgroundModeTwo);
        // Built before prepareAndContinue, which asks it whether game services are enabled.
        gameSession = new GameServices(this, config, appConfig);
        prepareAndContinue();

        // Tracker
        StatsTracker.track(this, config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request changes the background and signs in or out; every result,
        // whatever the code, ends in openNextScreen.
        if (requestCode == GameServices.SIGN_IN_REQUEST) {
            //Fondo de pantalla.
            setBackgroundMode(backgroundModeThree);
            gameSession.onSignInResult(data);
        }
        openNextScreen();
    }
}
