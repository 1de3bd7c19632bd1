/*
 * Base class for the Robolectric tests. Each test builds screens as a user would: launch runs the
 * splash that copies the databases, then open starts the next screen with the intent the previous
 * one sent. The helpers move the paused main looper and the frame clock, poll for screens started
 * from worker threads, tap dialog buttons and run SQL straight against the copied database.
 * setUpHost resets the GamesClient static sign-in and stores before each test, so no player or
 * saved data carries over between tests.
 */
package app.games.puzzle;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.GamesClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the program the way a user does: the launcher copies the bundled databases, then each
 * screen is opened with the intent the previous one sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpHost() {
        // Frames run as the clock moves, so the endless animations do not keep the looper busy.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The puzzle's music: every resource plays as a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // GamesClient keeps static state, so it is cleared here so that scores, achievements and
        // saved games start empty in every test.
        GamesClient.signOut();
        GamesClient.scores.clear();
        GamesClient.achievements.clear();
        GamesClient.savedGames.clear();
    }

    /**
     * First start: the splash copies the databases and opens the sign-in screen. The banner's
     * wait is cut to 1 ms so that its worker thread ends within the test that started it.
     */
    protected static SplashScreen launch() {
        // setup() runs the whole create, start and resume sequence, so the copy has already run
        // when this returns. Only then can the Configuracion table be updated.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        sql("UPDATE Configuracion SET valor='1' WHERE clave='milisegundos_espera_carga_frame'");
        return splash;
    }

    /** Answers the sign-in screen the activity opened: with the account, or cancelled for null. */
    protected static void answerSignIn(Activity activity, String account) {
        // Takes the sign-in request the activity started and sends the result back to it. A null
        // account gives RESULT_CANCELED with no data. Otherwise the result is RESULT_OK with the
        // account under the extra key "googleSignInAccount".
        Intent signIn = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(activity).receiveResult(signIn, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                account == null ? null : new Intent().putExtra("googleSignInAccount",
                        GoogleSignInAccount.fromAccount(new Account(account, "com.google"))));
    }

    @After
    public void finishWorkerThreads() throws InterruptedException {
        // Gives worker threads a short real-time pause, then runs what they posted to the main
        // looper within 20 ms of clock.
        Thread.sleep(10);
        wait(20);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Clears the started-activity records the application kept, so nextStarted on the new
        // screen only sees what that screen starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Code that runs on window focus runs here, and the idle then runs what it posted.
        activity.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Plays the view's animation for millis, as drawing frames would. */
    protected static void play(android.view.View view, int millis) {
        android.view.animation.Animation animation = view.getAnimation();
        android.view.animation.Transformation transformation = new android.view.animation.Transformation();
        // The animation is sampled every 50 ms from time 1000 up to 1000 plus millis. For example,
        // 100 ms gives the samples at 1000, 1050 and 1100.
        for (int time = 0; time <= millis; time += 50) {
            animation.getTransformation(1000 + time, transformation);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs what is due on the main thread after the clock moves on by millis. Frames come every
     * 16 ms, and a pending layout holds other messages back until the next one.
     */
    protected static void wait(int millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The next activity started, waiting for screens that start it from a worker thread. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls up to 100 times, with 20 ms of real time and 20 ms of clock each time. It gives up
        // after about two seconds and returns null.
        for (int i = 0; i < 100; i++) {
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
            wait(20);
        }
        return null;
    }

    protected static AlertDialog lastDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the newest dialog is not an AlertDialog or when none has been shown.
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    /** Taps the button with this text on the newest dialog still showing that has one. */
    protected static void tapDialog(String text) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back. Dialogs that are no longer showing are skipped,
        // and only a visible Button counts. The first match is tapped, then the looper runs for 20
        // ms.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            java.util.ArrayList<android.view.View> views = new java.util.ArrayList<android.view.View>();
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).getWindow().getDecorView().findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            }
            for (android.view.View view : views) {
                if (view instanceof android.widget.Button && view.isShown()) {
                    view.performClick();
                    wait(20);
                    return;
                }
            }
        }
        throw new AssertionError("No button " + text);
    }

    /** Drags the piece with the source tag onto the piece with the target tag. */
    protected static void drag(android.view.ViewGroup board, String source, String target) {
        android.view.View from = board.findViewWithTag(source);
        // A touch down at (1, 1) on the source starts the drag. The target then receives
        // DRAG_STARTED and DROP, with the source view as local state.
        from.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        android.view.View onto = board.findViewWithTag(target);
        for (int action : new int[]{android.view.DragEvent.ACTION_DRAG_STARTED, android.view.DragEvent.ACTION_DROP}) {
            onto.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder().setAction(action).setLocalState(from).build());
        }
        wait(20);
    }

    protected static void sql(String statement, Object... args) {
        // Each call opens its own connection and closes it, so changes are already written when
        // the screen under test reads them.
        SQLiteDatabase db = database();
        db.execSQL(statement, args);
        db.close();
    }

    protected static String query(String select, String... args) {
        SQLiteDatabase db = database();
        Cursor cursor = db.rawQuery(select, args);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Columns are joined by ":" and rows by ",", with no separator at the end. For
                // example, two rows of id and state give "1:2,2:2", and no rows give "".
                rows.append(i == 0 ? "" : ":").append(cursor.getString(i));
            }
            rows.append(cursor.isLast() ? "" : ",");
        }
        cursor.close();
        db.close();
        return rows.toString();
    }

    private static SQLiteDatabase database() {
        // This is the database file the splash copies into the app's database folder; the SQL
        // helpers all work on it.
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("temp_kakjdfiu_1lkjsdaf.mp3").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }
}
