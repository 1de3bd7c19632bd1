/*
 * Records passed levels by handing the list unchanged to a new ConnectionHelper built on the
 * activity, which does all the database work for both maps.
 */
package app.util;

import android.app.Activity;

import app.db.ConnectionHelper;
import app.model.GameHotspot;

import java.util.List;

/**
 * Hands passed levels on to the maps.
 */
public class ShareUtils {

    /**
     * Records the passed hotspots, so both maps show them completed and their next tiles open.
     */
    public static void recordPassed(Activity activity, List<GameHotspot> passed) {
        new ConnectionHelper(activity).recordPassed(passed);
    }
}
