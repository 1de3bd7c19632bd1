/*
 * Reads rows of the App_eluniversodeandroid table into AppIcon objects. Each public query opens a
 * writable connection through AppDatabase and walks the cursor, turning each row into an AppIcon
 * with readApp. It then closes the cursor and the connection before returning, so no connection
 * outlives a call. The two lookups keep only the last matching row. The two list methods collect
 * every row that matches.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.AppIcon;

import java.util.ArrayList;
import java.util.List;

public class AppRepository {

    private AppDatabase appDb;
    private Context context;

    public AppRepository(Context context) {
        this.appDb = new AppDatabase(context);
        this.context = context;
    }


    /**
     * Maps one cursor row onto an AppIcon. Column names differ from the setter names, and this
     * method is the single place that pairs them. getColumnIndexOrThrow throws if a column is
     * absent from the result.
     */
    private AppIcon readApp(Cursor cursor) {
        AppIcon app = new AppIcon();
        app.setIconId(cursor.getInt(cursor.getColumnIndexOrThrow("idApp")));
        app.setName(cursor.getString(cursor.getColumnIndexOrThrow("nombre")));
        app.setCaption(cursor.getString(cursor.getColumnIndexOrThrow("app")));
        app.setPath(cursor.getString(cursor.getColumnIndexOrThrow("rutaVersionPago")));
        app.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("bottonColor")));
        app.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("orden")));
        app.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("nombreIcono")));
        app.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("numGrupo")));
        return app;
    }

    /**
     * A null route is bound as the text "null" by String.valueOf. When several rows match, each
     * pass overwrites app, so the last row wins. With no match, the fresh empty AppIcon is
     * returned rather than null.
     */
    public AppIcon findAppByRoute(String ruta) {
        AppIcon app = new AppIcon();
        SQLiteDatabase baseDeDatos = appDb.openDatabase();
        String query = "SELECT * FROM App_eluniversodeandroid WHERE rutaVersionPago=? ";
        Cursor fila = baseDeDatos.rawQuery(query, new String[]{String.valueOf(ruta)});
        if (fila.moveToFirst()) {
            do {
                app = readApp(fila);
            } while (fila.moveToNext());
        }
        fila.close();
        baseDeDatos.close();
        return app;
    }


    /**
     * Rows come back sorted by orden ascending, and the loop keeps the last one, so the match with
     * the highest orden is returned. The result is null when nothing matches.
     */
    public AppIcon findAppByName(String nombre) {
        AppIcon app = null;
        SQLiteDatabase baseDeDatos = appDb.openDatabase();
        String query = "SELECT * FROM App_eluniversodeandroid WHERE app=? ORDER BY App_eluniversodeandroid.orden ASC";
        Cursor fila = baseDeDatos.rawQuery(query, new String[]{String.valueOf(nombre)});
        if (fila.moveToFirst()) {
            do {
                app = readApp(fila);
            } while (fila.moveToNext());
        }
        fila.close();
        baseDeDatos.close();
        return app;
    }


    /**
     * Returns every row whose app value differs from nombreApp, ordered by numGrupo, then orden,
     * then nombre. A row with a NULL app is left out too, because NULL != x is not true in SQL.
     * The list is empty when nothing qualifies.
     */
    public List<AppIcon> listOtherApps(String nombreApp) {
        List<AppIcon> apps = new ArrayList<AppIcon>();
        SQLiteDatabase baseDeDatos = appDb.openDatabase();
        String query = "SELECT * FROM App_eluniversodeandroid WHERE app!=? ORDER BY App_eluniversodeandroid.numGrupo ASC, App_eluniversodeandroid.orden, App_eluniversodeandroid.nombre";
        Cursor fila = baseDeDatos.rawQuery(query, new String[]{String.valueOf(nombreApp)});
        if (fila.moveToFirst()) {
            do {
                apps.add(readApp(fila));
            } while (fila.moveToNext());
        }
        fila.close();
        baseDeDatos.close();
        return apps;
    }


    /**
     * The int is concatenated into the SQL as a numeric literal, and SQLite reads == as equality.
     * All returned rows share one numGrupo, so the effective order is orden, then nombre.
     */
    public List<AppIcon> listAppsByGroup(int grupo) {
        List<AppIcon> apps = new ArrayList<AppIcon>();
        SQLiteDatabase baseDeDatos = appDb.openDatabase();
        String query = "SELECT * FROM App_eluniversodeandroid WHERE numGrupo==" + grupo + " ORDER BY App_eluniversodeandroid.numGrupo ASC, App_eluniversodeandroid.orden, App_eluniversodeandroid.nombre";
        Cursor fila = baseDeDatos.rawQuery(query, null);
        if (fila.moveToFirst()) {
            do {
                apps.add(readApp(fila));
            } while (fila.moveToNext());
        }
        fila.close();
        baseDeDatos.close();
        return apps;
    }
}
