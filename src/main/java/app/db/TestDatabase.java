/*
 * Opens a test table through BaseDatabase and adds nothing of its own; HintHelper builds it for
 * TemaTest.
 */
package app.db;

import android.content.Context;

/**
 * Helper for a topic tests table (TemaTest by default).
 */
public class TestDatabase extends BaseDatabase {

    public TestDatabase(Context context, String tableName) {
        super(context, tableName);
    }
}
