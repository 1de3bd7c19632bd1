/*
 * Wraps RealExamsDatabase to report whether the ExamenesReales table exists. It can also set
 * estado to 0 on all of its rows, on a connection opened and closed per call.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class RealExamsRepository {

    private RealExamsDatabase examsDb;

    public RealExamsRepository(Context context) {
        super();
        this.examsDb = new RealExamsDatabase(context);
    }

    public boolean isReady() {
        return examsDb.isTableReady();
    }

    public void resetStatus() {
        SQLiteDatabase baseDeDatos = examsDb.openDatabase();
        String sql = "UPDATE ExamenesReales set estado=0 ";
        baseDeDatos.execSQL(sql);
        baseDeDatos.close();
    }
}
