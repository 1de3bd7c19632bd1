/*
 * Loads one game row from the Juegos table into a GameItem, and when sound is on also attaches
 * that page's texts through PageTextLoader. Each getGame call opens and closes its own database
 * connection.
 */
package app.db.story;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.sprite.GameItem;
import app.util.Callback;

public class GameRepository {

    private GamesDatabase gamesDb;
    private PageTextLoader textLoader;
    private Callback settings;

    public GameRepository(Context context, Callback settings) {
        gamesDb = new GamesDatabase(context);
        textLoader = new PageTextLoader(context, settings);
        this.settings = settings;
    }

    /**
     * Maps the cursor's current row to a GameItem; getColumnIndexOrThrow makes a missing column
     * fail at once instead of reading index -1.
     */
    private GameItem readGame(Cursor c) {

        GameItem item = new GameItem();
        item.setGameId(c.getInt(c.getColumnIndexOrThrow("idJuego")));
        item.setGameType(c.getInt(c.getColumnIndexOrThrow("idTipoJuego")));
        item.setPageCount(c.getInt(c.getColumnIndexOrThrow("numPagina")));
        item.setName(c.getString(c.getColumnIndexOrThrow("nombre")));
        item.setImageSize(c.getString(c.getColumnIndexOrThrow("tamImagenes")));
        item.setParam1(c.getString(c.getColumnIndexOrThrow("param1")));
        item.setParam2(c.getString(c.getColumnIndexOrThrow("param2")));
        item.setParam3(c.getString(c.getColumnIndexOrThrow("param3")));
        item.setParam4(c.getString(c.getColumnIndexOrThrow("param4")));

        // A page count of -1 means no page, so texts are fetched only with sound enabled and a
        // real page; otherwise texts stay null.
        if (settings.isSoundEnabled() &&
                item.getPageCount() != -1) {
            item.setTexts(textLoader.getPageTexts(item.getPageCount()));
        }

        return item;
    }

    public boolean isReady() {
        return this.gamesDb.isTableReady();
    }

    /**
     * Returns a blank GameItem when no row matches; if several rows share the id, the last one
     * read wins.
     */
    public GameItem getGame(int id) {
        GameItem item = new GameItem();

        SQLiteDatabase gamesDatabase = this.gamesDb.openDatabase();
        String selectQuery = "SELECT * FROM Juegos WHERE idJuego=" + id;
        Cursor c = gamesDatabase.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                item = readGame(c);
            } while (c.moveToNext());
        }
        c.close();
        gamesDatabase.close();

        return item;
    }
}
