/*
 * Base helper for a caller-named table that also exposes that name. The name is kept in this
 * class's own field because the base class field is private.
 */
package app.db;

import android.content.Context;

public class TopicTestStatsDatabase extends BaseDatabase {

    private String tableName;

    public TopicTestStatsDatabase(Context context, String tableName) {
        super(context, tableName);
        this.tableName = tableName;
    }

    public String getTableName() {
        return this.tableName;
    }
}
