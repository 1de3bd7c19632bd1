/*
 * Helper for the CapitulosBiblia table. resetChapters sets estado to 0 on every row in one
 * statement, opening and closing its own connection.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BibleChaptersDatabase extends BaseDatabase {

    public BibleChaptersDatabase(Context context) {
        super(context, "CapitulosBiblia");
    }


    public void resetChapters() {
        SQLiteDatabase baseDeDatos = this.openDatabase();
        String sql = "UPDATE CapitulosBiblia set estado=0 ";
        baseDeDatos.execSQL(sql);
        baseDeDatos.close();
    }
}
