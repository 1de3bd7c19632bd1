/*
 * Clears the exercise results kept in Ejercicios_Estadisticas. clearStats opens the database
 * through BaseDatabase, deletes every row in one statement and closes it; isReady lets callers
 * check the table first. The settings argument is not kept.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.Callback;

/**
 * Results of the exercises, in Ejercicios_Estadisticas.
 */
public class ExerciseProgressRepository {

    private BaseDatabase statsDb;

    public ExerciseProgressRepository(Context context, Callback settings) {
        this.statsDb = new BaseDatabase(context, "Ejercicios_Estadisticas");
    }

    public boolean isReady() {
        return statsDb.isTableReady();
    }

    /**
     * Deletes every row. The table itself stays.
     */
    public void clearStats() {
        SQLiteDatabase baseDeDatos = statsDb.openDatabase();
        baseDeDatos.execSQL("DELETE FROM Ejercicios_Estadisticas");
        baseDeDatos.close();
    }
}
