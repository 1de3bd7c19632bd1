/*
 * Plays one looping background track, but only while the callback reports sound as enabled. The
 * MediaPlayer is created on the first start and reused by later starts. Pause acts only on a track
 * that is playing. Stop releases the player, so the next start builds a new one.
 */
package app.util;

import android.app.Activity;
import android.media.MediaPlayer;

import app.games.puzzle.R;

/**
 * Background music, which plays only while the stored sound setting is on.
 */
public class SoundController {

    private Activity activity;
    private Callback callback;
    private MediaPlayer music;

    public SoundController(Activity activity, Callback callback, SoundPlayer player) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start() {
        if (callback.isSoundEnabled()) {
            // A track that is stopped and released was set to null, so this branch builds a new
            // one instead of restarting a released player.
            if (music == null) {
                music = MediaPlayer.create(activity, R.raw.musica_fondo);
                music.setLooping(true);
            }
            music.start();
        }
    }

    public void pause() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    public void stop() {
        if (music != null) {
            music.stop();
            music.release();
            // Clearing the field keeps pause and a second stop from touching the released player.
            music = null;
        }
    }
}
