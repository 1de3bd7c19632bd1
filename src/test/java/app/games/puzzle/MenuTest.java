/*
 * Tests the menu screen, MenuScreen: the screens its buttons open, sharing and rating intents, the
 * buttons shown for the full version and for the app group, the sign-in and sign-out panels, and
 * the ad banner. Each test launches first, so the databases exist when the menu reads its
 * settings.
 */
package app.games.puzzle;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import app.db.SettingsRepository;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MenuTest extends AppTest {

    private static MenuScreen menu() {
        // The menu reads settings from the database that the splash copies, so it can only open
        // after a launch.
        launch();
        return open(MenuScreen.class);
    }

    /**
     * Taps a view and returns the class name of the screen it started. It fails with a null
     * pointer if nothing starts within the poll time.
     */
    private static String tap(MenuScreen menu, int id) throws InterruptedException {
        menu.findViewById(id).performClick();
        return nextStarted(menu).getComponent().getClassName();
    }

    @Test
    public void theMenuOpensItsScreensSharesAndRates() throws Exception {
        MenuScreen menu = menu();

        assertEquals(BoardMapScreen.class.getName(), tap(menu, R.id.buttonJugar));
        menu = open(MenuScreen.class);
        assertEquals(OtherAppsScreen.class.getName(), tap(menu, R.id.buttonOtrasApps));

        menu.findViewById(R.id.buttonCompartir).performClick();
        Intent chooser = nextStarted(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser, and the store link travels in the inner intent's text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=app.games.puzzle", share.getStringExtra(Intent.EXTRA_TEXT));

        menu.findViewById(R.id.buttonValorar).performClick();
        // Rating asks first; the positive button opens the store page.
        lastDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=app.games.puzzle", nextStarted(menu).getDataString());

        // Settings are for the full version only, which nothing here has bought.
        assertEquals(View.GONE, menu.findViewById(R.id.buttonConfiguracion).getVisibility());
        // Slots show the other apps of this app's group: itself is left out.
        assertEquals(View.GONE, menu.findViewById(R.id.buttonOtraApp1).getVisibility());
        menu.findViewById(R.id.buttonOtraApp2).performClick();
        assertEquals("market://details?id=app.games.colorear", nextStarted(menu).getDataString());
        assertEquals(View.GONE, menu.findViewById(R.id.buttonOtraApp4).getVisibility());

        FrameLayout banner = menu.findViewById(R.id.banner_id);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theFullVersionShowsSettings() throws Exception {
        launch();
        new SettingsRepository(RuntimeEnvironment.getApplication()).saveSetting("version_completa", "1");
        MenuScreen menu = open(MenuScreen.class);

        assertEquals(View.VISIBLE, menu.findViewById(R.id.buttonConfiguracion).getVisibility());
        // Storing "version_completa" as "1" before opening shows the settings button, which opens
        // SettingsScreen.
        assertEquals(SettingsScreen.class.getName(), tap(menu, R.id.buttonConfiguracion));
    }

    private static void assertPanels(MenuScreen menu, int signIn, int signOut) {
        assertEquals(signIn, menu.findViewById(R.id.layoutIniciarSesion).getVisibility());
        assertEquals(signOut, menu.findViewById(R.id.layoutCerrarSesion).getVisibility());
    }

    @Test
    public void signingInOnTheMenuSwapsThePanels() throws Exception {
        MenuScreen menu = menu();
        assertPanels(menu, View.VISIBLE, View.GONE);
        assertEquals(View.GONE, menu.findViewById(R.id.buttonVersionPC).getVisibility());

        menu.findViewById(R.id.buttonIniciarSesion).performClick();
        answerSignIn(menu, "ana");
        assertPanels(menu, View.GONE, View.VISIBLE);
        // After sign-in the menu swaps panels at once, and the stored player id is the account
        // name.
        assertEquals("ana", GameConfig.load(menu).getCallback().getPlayerId());

        menu = open(MenuScreen.class);
        assertPanels(menu, View.GONE, View.VISIBLE);
        assertEquals(OtherAppsScreen.class.getName(), tap(menu, R.id.buttonVersionPC));
        menu.findViewById(R.id.buttonClasificacion).performClick();
        // The leaderboard button passes the leaderboard id as the "leaderboardId" extra.
        assertEquals("puntuacion_puzle", nextStarted(menu).getStringExtra("leaderboardId"));

        menu.findViewById(R.id.buttonCerrarSesion).performClick();
        assertPanels(menu, View.VISIBLE, View.GONE);
        // Signing out swaps the panels back and leaves an empty player id.
        assertEquals("", GameConfig.load(menu).getCallback().getPlayerId());
    }

    @Test
    public void anEmptyBannerUnitGivesNoBanner() {
        launch();
        // An empty banner unit means no AdView is added. The progress dialog still exists but is
        // not showing.
        new SettingsRepository(RuntimeEnvironment.getApplication()).saveSetting("admob_banner", "");
        MenuScreen menu = open(MenuScreen.class);

        FrameLayout banner = menu.findViewById(R.id.banner_id);
        assertEquals(0, banner.getChildCount());
        assertNotNull(menu.progressDialog);
        assertTrue(!menu.progressDialog.isShowing());
    }
}
