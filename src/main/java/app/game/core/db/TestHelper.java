/*
 * Hands a game its test. getTest asks a HintHelper for the first TemaTest test still at estado 0,
 * or else the first test.
 */
package app.game.core.db;

import android.content.Context;

import app.db.HintHelper;
import app.model.LayoutHint;
import app.util.Callback;

/**
 * The test handed to a game in the test mode, mode 8.
 */
public class TestHelper {

    private HintHelper tests;

    public TestHelper(Context context, Callback settings) {
        this.tests = new HintHelper(context, settings);
    }

    public LayoutHint getTest() {
        return tests.getLayoutHint();
    }
}
