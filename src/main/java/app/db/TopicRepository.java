/*
 * Builds helpers for a topic table, a test table and a test-stats table, by default Temas,
 * TemaTest and TemaTest_Estadisticas. The methods here only empty the stats table or check that it
 * exists. The settings callback goes only to the topic helper.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.Callback;

public class TopicRepository {

    private TestDatabase testDb;
    private TopicDatabase topicDb;
    private TopicTestStatsDatabase testStatsDb;

    public TopicRepository(Context context, Callback settings) {
        this(context, "Temas", "TemaTest", "TemaTest_Estadisticas", settings);
    }

    public TopicRepository(Context context, String topicTableName, String testTableName, String testStatsTableName, Callback settings) {
        this.topicDb = new TopicDatabase(context, topicTableName, settings);
        this.testDb = new TestDatabase(context, testTableName);
        this.testStatsDb = new TopicTestStatsDatabase(context, testStatsTableName);
    }

    public void clearTestStats() {
        SQLiteDatabase baseDeDatos = testStatsDb.getReadableDatabase();
        // The table name comes from the helper, so the delete hits whichever stats table the
        // constructor was given.
        String delete = "DELETE FROM " + testStatsDb.getTableName();
        baseDeDatos.execSQL(delete);
        baseDeDatos.close();
    }

    public boolean isTestStatsReady() {
        return this.testStatsDb.isTableReady();
    }
}
