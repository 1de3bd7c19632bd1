/*
 * Connects the app to the game services client for sign-in, leaderboards, achievements and a saved
 * game. start and signIn open the sign-in screen, and the caller hands the returned Intent to
 * onSignInResult. That either stores the player through connect or clears it through signOut, and
 * both then refresh the menu's panels. isSignedIn reads the player id from the config callback,
 * while writes go through SettingsRepository under PLAYER_KEY. As an OverlayListener it also shows
 * the move count and forwards scores and achievement unlocks from the game.
 */
package app.db.setup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.ConnectionHelper;
import app.db.SettingsRepository;
import app.games.puzzle.R;
import app.model.GameHotspot;
import app.util.AppConfig;
import app.util.Callback;
import app.util.OverlayListener;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.GamesClient;

/**
 * Sign-in, leaderboard, achievements and saved game, through the game services client. The
 * signed-in player is kept in the settings table, so every screen agrees on it.
 */
public class GameServices implements OverlayListener {

    /**
     * Settings key of the signed-in player's id; "" when nobody is signed in.
     */
    public static final String PLAYER_KEY = "idJugadorServiciosJuego";

    /**
     * Request code of the sign-in screen, answered in the onActivityResult of SplashActivity and
     * MenuActivity.
     */
    public static final int SIGN_IN_REQUEST = 101;

    /**
     * Hosts the screens started here and the panels that refreshConnectionPanel looks up.
     */
    private Activity activity;
    /**
     * Source of the player id that isSignedIn reads; sign-in and sign-out write through settings
     * instead.
     */
    private Callback config;
    /**
     * Supplies the services switch, the leaderboard id, the note and the saved game name.
     */
    private AppConfig appConfig;
    private SettingsRepository settings;

    public GameServices(Activity activity, Callback config, AppConfig appConfig) {
        this.activity = activity;
        this.config = config;
        this.appConfig = appConfig;
        this.settings = new SettingsRepository(activity);
    }

    public boolean isEnabled() {
        return appConfig.isServicesEnabled();
    }

    public boolean isSignedIn() {
        // An empty id means signed out, which is exactly what signOut stores. getPlayerId must not
        // return null, or equals throws.
        return !config.getPlayerId().equals("");
    }

    /**
     * Enabled and signed in.
     */
    public boolean isAvailable() {
        return isEnabled() && isSignedIn();
    }

    /**
     * Opens the sign-in screen; its result comes back with request code 101.
     */
    public void start() {
        activity.startActivityForResult(GamesClient.getSignInIntent(), SIGN_IN_REQUEST);
    }

    public void signIn() {
        start();
    }

    /**
     * Stores the player the sign-in screen signed in.
     */
    public void connect() {
        // Reads the player id from the client after its signIn call and stores it, then the menu
        // panels follow the new state.
        settings.saveSetting(PLAYER_KEY, GamesClient.getPlayerId());
        refreshConnectionPanel();
    }

    /**
     * Reads the sign-in screen's answer: its account's player is stored, and a cancelled sign-in
     * signs out.
     */
    public void onSignInResult(Intent data) {
        GoogleSignInResult signIn = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        // A null result and a failed one both go to signOut, so a cancelled sign-in screen leaves
        // nobody signed in.
        if (signIn != null && signIn.isSuccess()) {
            GamesClient.signIn(signIn.getSignInAccount().getEmail());
            connect();
        } else {
            signOut();
        }
    }

    public void signOut() {
        GamesClient.signOut();
        // Stores the empty id that isSignedIn treats as signed out.
        settings.saveSetting(PLAYER_KEY, "");
        refreshConnectionPanel();
    }

    /**
     * On the menu, shows the sign-out panel while signed in and the sign-in panel otherwise.
     */
    public void refreshConnectionPanel() {
        View signInPanel = activity.findViewById(R.id.layoutIniciarSesion);
        View signOutPanel = activity.findViewById(R.id.layoutCerrarSesion);
        // Screens without these views get null from findViewById and are left untouched, so this
        // is safe to call from any activity.
        if (signInPanel != null && signOutPanel != null) {
            signInPanel.setVisibility(isSignedIn() ? View.GONE : View.VISIBLE);
            signOutPanel.setVisibility(isSignedIn() ? View.VISIBLE : View.GONE);
        }
    }

    public void showLeaderboards() {
        activity.startActivity(GamesClient.getLeaderboardIntent(appConfig.getLeaderboardId()));
    }

    public void showAchievements() {
        activity.startActivity(GamesClient.getAchievementsIntent());
    }

    /**
     * Sends the configuration's note, the achievement of a finished map.
     */
    public void submitPending() {
        GamesClient.unlock(appConfig.getNote());
    }

    /**
     * Saves the map's states under the saved game's name, as "id:state" pairs.
     */
    public void sync() {
        StringBuilder data = new StringBuilder();
        // A ConnectionHelper is built on the activity for each call, and the tiles come in idFicha
        // order.
        for (GameHotspot tile : new ConnectionHelper(activity).getTiles()) {
            // Example: tile 1 completed and tile 2 available give "1:2,2:0,", with a trailing
            // comma after the last pair.
            data.append(tile.getId()).append(':').append(tile.getState()).append(',');
        }
        GamesClient.saveGame(appConfig.getName(), data.toString());
    }

    @Override
    public boolean isActive() {
        // The overlay is active exactly when a player is signed in.
        return isSignedIn();
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Shows the move count in the space the text row leaves at its right.
     */
    @Override
    public void layoutOverlay(LinearLayout view, int width, int separation, int moveCount, int mode) {
        // separation is the width left at the right of the text row; zero or less adds nothing.
        // Example: separation 120 and moveCount 15 add a TextView showing "15", 120 pixels wide
        // and as tall as its text.
        if (separation > 0) {
            TextView moves = new TextView(activity);
            moves.setText(String.valueOf(moveCount));
            view.addView(moves, new LinearLayout.LayoutParams(separation, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sends the score to the leaderboard.
     */
    @Override
    public void onItemAction(String leaderboardId, int score) {
        // Uses the leaderboard id the game passes in, not the one in appConfig that
        // showLeaderboards opens.
        GamesClient.submitScore(leaderboardId, score);
    }

    /**
     * Unlocks the achievement.
     */
    @Override
    public void showMessage(String achievementId) {
        GamesClient.unlock(achievementId);
    }
}
