/*
 * Wraps SQLiteOpenHelper around tables that already exist in a database file: onCreate and
 * onUpgrade do nothing, so this helper never builds a schema. Each instance remembers one table
 * name, which isTableReady and the one-argument existeColumna check. Connections come from
 * openDatabase or getWritableDatabase, and whoever opens one closes it.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class BaseDatabase extends SQLiteOpenHelper {

    public List<String> tableNames = new ArrayList<String>();

    private String tableName;

    /**
     * Uses a fixed file name at version 1, so every subclass built through this constructor shares
     * one database file.
     */
    public BaseDatabase(Context context, String tableName) {
        super(context, "temp_kakjdfiu_1lkjsdaf.mp3", null, 1);
        this.tableName = tableName;
    }

    /**
     * Same as above, but the caller picks the database file.
     */
    public BaseDatabase(Context context, String tableName, String databaseName) {
        super(context, databaseName, null, 1);
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * True only when the select runs and returns at least one row, so an existing column in an
     * empty table yields false. Any error, such as a missing table or column, also yields false.
     */
    public boolean existeColumna(SQLiteDatabase database, String tableName, String nombreColumna) {
        String sql = " SELECT " + nombreColumna + " FROM " + tableName;
        try {
            Cursor result = database.rawQuery(sql, null);
            boolean exito = result.getCount() != 0;
            result.close();
            return exito;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Checks this instance's own table on a fresh writable connection, which is closed before
     * returning.
     */
    public boolean existeColumna(String nombreColumna) {
        SQLiteDatabase database = getWritableDatabase();
        boolean existe = existeColumna(database, tableName, nombreColumna);
        database.close();
        return existe;
    }

    /**
     * An SQLiteException while opening or checking is reported as ready (true), not as missing.
     * The finally block closes the connection whenever one was opened.
     */
    public boolean isTableReady() {
        boolean existe = false;

        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            existe = existeTabla(database, tableName);

        } catch (SQLiteException e) {
            System.out.println("Excepcion en existeTabla(): " + e);
            existe = true;
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return existe;
    }

    /**
     * Both sides are lower-cased, so the name match ignores case. An error while counting leaves
     * the result false. An error from rawQuery itself is not caught here and reaches the caller.
     */
    public boolean existeTabla(SQLiteDatabase database, String tableName) {
        String whereCondicion = " type='table' AND LOWER(name)='" + tableName.toLowerCase() + "';";
        String sql = " SELECT name FROM sqlite_master WHERE " + whereCondicion;

        Cursor result = database.rawQuery(sql, null);
        boolean exito = false;
        try {
            exito = result.getCount() != 0;
        } catch (Exception ex) {
        } finally {
            result.close();
        }
        return exito;
    }

    /**
     * Every call returns a writable connection, which the caller must close.
     */
    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }
}
