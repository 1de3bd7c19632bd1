/*
 * Loads rows of the TipoJuegos table into Style objects. findGameType opens a connection from
 * GameTypeDatabase, maps the matching rows with readGameType, and closes the cursor and the
 * connection. isReady passes the existence check on to the helper.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Style;

public class GameTypeRepository {

    private GameTypeDatabase gameTypeDb;

    public GameTypeRepository(Context context) {
        this.gameTypeDb = new GameTypeDatabase(context);
    }

    /**
     * tamImagenes holds two integers joined by "x". For example, "320x240" sets the image width to
     * 320 and its height to 240. Only an empty or NULL value skips parsing.
     */
    private Style readGameType(Cursor cursor) {
        Style tipoJuego = new Style();
        tipoJuego.setId(cursor.getInt(cursor.getColumnIndexOrThrow("idTipoJuego")));
        tipoJuego.setName(cursor.getString(cursor.getColumnIndexOrThrow("nombre")));
        String tamImagenes = cursor.getString(cursor.getColumnIndexOrThrow("tamImagenes"));
        if (tamImagenes != null && !tamImagenes.equals("")) {
            // A value with no "x" makes index 1 throw ArrayIndexOutOfBoundsException, and a
            // non-numeric part makes Integer.valueOf throw NumberFormatException. Either exception
            // leaves the method.
            tipoJuego.setImageWidth(Integer.valueOf(tamImagenes.split("x")[0]));
            tipoJuego.setImageHeight(Integer.valueOf(tamImagenes.split("x")[1]));
        }
        tipoJuego.setParam1(cursor.getString(cursor.getColumnIndexOrThrow("param1")));
        tipoJuego.setParam2(cursor.getString(cursor.getColumnIndexOrThrow("param2")));
        return tipoJuego;
    }

    public boolean isReady() {
        return this.gameTypeDb.isTableReady();
    }

    /**
     * The id is concatenated as an int literal. If several rows share the id, the loop keeps the
     * last one. With no match, an empty Style is returned rather than null.
     */
    public Style findGameType(int idTipoJuego) {
        Style tipoJuego = new Style();
        SQLiteDatabase baseDeDatos = gameTypeDb.openDatabase();
        String query = "SELECT * FROM TipoJuegos WHERE idTipoJuego=" + idTipoJuego + " ORDER BY TipoJuegos.idTipoJuego ASC";
        Cursor fila = baseDeDatos.rawQuery(query, null);
        if (fila.moveToFirst()) {
            do {
                tipoJuego = readGameType(fila);
            } while (fila.moveToNext());
        }
        fila.close();
        baseDeDatos.close();
        return tipoJuego;
    }
}
