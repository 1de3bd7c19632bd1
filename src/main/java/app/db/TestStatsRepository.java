/*
 * Wraps TestStatsDatabase to delete every row of Test_Estadisticas and to report whether that
 * table exists. Each call opens its own connection.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TestStatsRepository {

    private TestStatsDatabase statsDb;

    public TestStatsRepository(Context context) {
        this.statsDb = new TestStatsDatabase(context);
    }

    public void clearStats() {
        SQLiteDatabase baseDeDatos = statsDb.getReadableDatabase();
        String delete = "DELETE FROM Test_Estadisticas";
        baseDeDatos.execSQL(delete);
        baseDeDatos.close();
    }

    public boolean isReady() {
        return statsDb.isTableReady();
    }
}
