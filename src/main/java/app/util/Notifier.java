/*
 * Shows short toast notes. update takes each level's status text and passes the texts to show,
 * which drops empty ones and joins the rest into a single toast.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.model.GameHotspot;

import java.util.ArrayList;
import java.util.List;

/**
 * Short notes on the maps, such as the status texts of the completed levels.
 */
public class Notifier {

    /**
     * Shows the status texts of the given levels.
     */
    public static void update(Activity activity, List<GameHotspot> levels) {
        List<String> messages = new ArrayList<String>();
        for (GameHotspot level : levels) {
            // A level's status text must not be null, since show calls equals on it.
            messages.add(level.getStatusText());
        }
        show(activity, messages);
    }

    /**
     * One toast with the non-empty messages, one a line; nothing when all are empty.
     */
    public static void show(Activity activity, List<String> messages) {
        List<String> lines = new ArrayList<String>();
        for (String message : messages) {
            // Empty strings are dropped so that no blank lines appear. A null message would throw
            // here.
            if (!message.equals("")) {
                lines.add(message);
            }
        }
        if (!lines.isEmpty()) {
            // For example, "A", "" and "B" give one long toast with A and B on two lines.
            Toast.makeText(activity, TextUtils.join("\n", lines), Toast.LENGTH_LONG).show();
        }
    }
}
