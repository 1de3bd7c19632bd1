/*
 * Loads one puzzle row from the Puzzles table into a PuzzleBoard, adding the page texts when sound
 * is on, through the same PageTextLoader path as GameRepository.
 */
package app.db.story;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.PuzzleBoard;
import app.util.Callback;

public class PuzzleRepository {

    private PuzzlesDatabase puzzlesDb;
    private PageTextLoader textLoader;
    private Callback settings;

    public PuzzleRepository(Context context, Callback settings) {
        this.puzzlesDb = new PuzzlesDatabase(context);
        this.textLoader = new PageTextLoader(context, settings);
        this.settings = settings;
    }

    private PuzzleBoard readPuzzle(Cursor c) {

        PuzzleBoard item = new PuzzleBoard();

        // The numPagina column is stored as tile size, and that value is later passed to
        // getPageTexts as the page number; -1 skips the lookup.
        item.setCurrentPosition(c.getInt(c.getColumnIndexOrThrow("idPuzzle")));
        item.setTileSize(c.getInt(c.getColumnIndexOrThrow("numPagina")));
        item.setTitle(c.getString(c.getColumnIndexOrThrow("nombre")));
        // personaje is optional: getColumnIndex returns -1 when the table lacks it, and the
        // caption then becomes an empty string.
        if (c.getColumnIndex("personaje") != -1)
            item.setCaption(c.getString(c.getColumnIndexOrThrow("personaje")));
        else
            item.setCaption("");
        item.setImagePrefix(c.getString(c.getColumnIndexOrThrow("prefijoNombrePiezaPuzzle")));
        item.setColumns(c.getInt(c.getColumnIndexOrThrow("numeroPiezasAncho")));
        item.setRows(c.getInt(c.getColumnIndexOrThrow("numeroPiezasAlto")));

        // Obtenemos el texto de cada uno de los recuadros.
        if (settings.isSoundEnabled() &&
                item.getTileSize() != -1) {
            item.setLabels(textLoader.getPageTexts(item.getTileSize()));
        }

        return item;
    }

    /**
     * No match yields a blank PuzzleBoard; with duplicate ids the last row read is returned. The
     * connection is closed before returning.
     */
    public PuzzleBoard getPuzzle(int id) {
        PuzzleBoard item = new PuzzleBoard();

        SQLiteDatabase puzzlesDatabase = this.puzzlesDb.openDatabase();
        String selectQuery = "SELECT * FROM Puzzles WHERE idPuzzle=" + id;
        // Nos movemos al primer registro.
        Cursor c = puzzlesDatabase.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                item = readPuzzle(c);
            } while (c.moveToNext());
        }
        c.close();
        puzzlesDatabase.close();

        return item;
    }
}
