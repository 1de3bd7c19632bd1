/*
 * Helper for the Dictados table. resetStatus sets estado to 0 on all rows in a single UPDATE, on a
 * connection it opens and closes itself.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DictationDatabase extends BaseDatabase {

    public DictationDatabase(Context context) {
        super(context, "Dictados");
    }

    public void resetStatus() {
        SQLiteDatabase baseDeDatos = this.openDatabase();
        String sql = "UPDATE Dictados set estado=0 ";
        baseDeDatos.execSQL(sql);
        baseDeDatos.close();
    }
}
