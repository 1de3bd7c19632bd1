/*
 * Opens a topics table through BaseDatabase. The settings argument is accepted but neither passed
 * on nor kept.
 */
package app.db;

import android.content.Context;

import app.util.Callback;

/**
 * Helper for a topics table (Temas by default).
 */
public class TopicDatabase extends BaseDatabase {

    public TopicDatabase(Context context, String tableName, Callback settings) {
        super(context, tableName);
    }
}
