/*
 * Helper for the Ejercicios table. resetStatus sets estado to 0 on all rows in a single UPDATE, on
 * a connection it opens and closes itself.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ExercisesDatabase extends BaseDatabase {

    public ExercisesDatabase(Context context) {
        super(context, "Ejercicios");
    }

    public void resetStatus() {
        SQLiteDatabase baseDeDatos = this.openDatabase();
        String sql = "UPDATE Ejercicios set estado=0 ";
        baseDeDatos.execSQL(sql);
        baseDeDatos.close();
    }
}
