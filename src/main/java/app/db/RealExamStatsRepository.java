/*
 * Wraps RealExamStatsDatabase to delete every row of ExamenesReales_Estadisticas and to report
 * whether that table exists. The delete opens and closes its own connection.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class RealExamStatsRepository {

    private RealExamStatsDatabase statsDb;

    public RealExamStatsRepository(Context context) {
        this.statsDb = new RealExamStatsDatabase(context);
    }

    public void clearStats() {
        SQLiteDatabase baseDeDatos = statsDb.getReadableDatabase();
        String delete = "DELETE FROM ExamenesReales_Estadisticas";
        baseDeDatos.execSQL(delete);
        baseDeDatos.close();
    }

    public boolean isReady() {
        return statsDb.isTableReady();
    }
}
