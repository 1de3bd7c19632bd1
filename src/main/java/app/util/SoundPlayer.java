/*
 * Keeps every short clip in one SoundPool. Clips loaded by name are recorded in a map from
 * resource name to sample id, and play looks them up there. The error sound is loaded when the
 * object is built. The enabled flag gates play and playError only; loading still happens while
 * sound is disabled.
 */
package app.util;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

import app.games.puzzle.R;
import app.model.Challenge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sound effects and page audio from res/raw through one SoundPool. Nothing plays while disabled.
 */
public class SoundPlayer {

    private Activity activity;
    private SoundPool pool;
    private Map<String, Integer> samples = new HashMap<String, Integer>();
    private int errorSample;
    private int pendingSampleId;
    private boolean enabled = true;

    public SoundPlayer(Activity activity) {
        this.activity = activity;
        // Up to four streams can sound at once on the music stream. The error clip starts loading
        // here, so playError can use it without a separate load call.
        pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        errorSample = pool.load(activity, R.raw.sonido_error, 1);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPendingSampleId() {
        return pendingSampleId;
    }

    public void setPendingSampleId(int pendingSampleId) {
        this.pendingSampleId = pendingSampleId;
    }

    /**
     * True while the first clip's audio has not been loaded yet.
     */
    public boolean requiresLoad(List<Challenge> clips) {
        // Only the first clip's name is checked, so the whole list counts as loaded once that one
        // is loaded. An empty list throws.
        return !samples.containsKey(clips.get(0).getImageName());
    }

    /**
     * Loads the raw resource of that name; the listener hears when it is ready. Returns the
     * sample id.
     */
    public int load(String name, SoundPool.OnLoadCompleteListener listener) {
        // The pool holds a single listener, so each load replaces the listener set by the previous
        // one.
        pool.setOnLoadCompleteListener(listener);
        int sample = pool.load(activity, activity.getResources().getIdentifier(name, "raw", activity.getPackageName()), 1);
        // The id is stored as soon as loading starts, so requiresLoad returns false even before
        // the listener reports completion.
        samples.put(name, sample);
        return sample;
    }

    /**
     * Plays an audio already loaded.
     */
    public void play(String name) {
        Integer sample = samples.get(name);
        // Names never passed to load, and any sound while disabled, are skipped without error.
        if (enabled && sample != null) {
            pool.play(sample, 1f, 1f, 1, 0, 1f);
        }
    }

    public void playError() {
        if (enabled) {
            pool.play(errorSample, 1f, 1f, 1, 0, 1f);
        }
    }

    public void stop() {
        // Pauses every active stream but keeps the loaded samples, so clips can play again later;
        // release is what frees them.
        pool.autoPause();
    }

    public void release() {
        pool.release();
    }
}
