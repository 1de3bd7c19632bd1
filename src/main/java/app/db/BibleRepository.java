/*
 * Resets the reading progress of the Bible books. resetStatus opens the LibrosBiblia database
 * through BaseDatabase, clears estado on every row in one statement and closes it; isReady lets
 * callers check the table first.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reading progress of the books, in LibrosBiblia.
 */
public class BibleRepository {

    private BaseDatabase booksDb;

    public BibleRepository(Context context) {
        this.booksDb = new BaseDatabase(context, "LibrosBiblia");
    }

    public boolean isReady() {
        return booksDb.isTableReady();
    }

    /**
     * Sets estado to 0 on every book.
     */
    public void resetStatus() {
        SQLiteDatabase baseDeDatos = booksDb.openDatabase();
        baseDeDatos.execSQL("UPDATE LibrosBiblia set estado=0 ");
        baseDeDatos.close();
    }
}
