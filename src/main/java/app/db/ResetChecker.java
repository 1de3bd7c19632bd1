/*
 * Pairs a check with a clear for the topic test results. shouldReset asks TopicTestStatsDatabase
 * about the idTest column of TemaTest_Estadisticas, and reset passes the clearing to
 * TopicRepository. reset does not consult shouldReset itself.
 */
package app.db;

import android.content.Context;

import app.util.Callback;

/**
 * After a reset of the levels, clears the topic test results that are left.
 */
public class ResetChecker {

    private TopicRepository topics;
    private TopicTestStatsDatabase statsDb;

    public ResetChecker(Context context, Callback settings) {
        this.topics = new TopicRepository(context, settings);
        this.statsDb = new TopicTestStatsDatabase(context, "TemaTest_Estadisticas");
    }

    /**
     * True when the topic test results table has rows.
     */
    public boolean shouldReset() {
        return statsDb.existeColumna("idTest");
    }

    public void reset() {
        topics.clearTestStats();
    }
}
