/*
 * Loads the app's configuration each time a screen is created and hands out its three parts. load
 * reads the JSON asset with Gson into the callback, appConfig and mapState fields, matched by
 * field name, then gives the callback the application context. gameActivities maps game type ids
 * to screens and builds a new map on each call.
 */
package app.games.puzzle;

import android.content.Context;

import app.util.AppConfig;
import app.util.Callback;
import app.util.MapState;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * This app's configuration, read from the asset configuracion.json, which every screen shares.
 */
public class GameConfig {

    private Callback callback;
    private AppConfig appConfig;
    private MapState mapState;

    public static GameConfig load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("configuracion.json"), "UTF-8")) {
            GameConfig config = new Gson().fromJson(reader, GameConfig.class);
            // Uses the application context, so the shared callback keeps no reference to the
            // creating screen. A file without a callback entry leaves the field null, and this
            // line then throws NullPointerException.
            config.callback.setContext(context.getApplicationContext());
            return config;
        } catch (IOException e) {
            // A missing or unreadable asset stops the screen with an unchecked exception that
            // carries the asset name.
            throw new IllegalStateException("configuracion.json", e);
        }
    }

    /**
     * The screen each game type opens: 1 the puzzle, 2 the level map.
     */
    public static Map<Integer, Class> gameActivities() {
        Map<Integer, Class> activities = new HashMap<Integer, Class>();
        activities.put(1, PuzzleScreen.class);
        activities.put(2, LevelMapScreen.class);
        return activities;
    }

    public Callback getCallback() {
        return callback;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public MapState getMapState() {
        return mapState;
    }
}
