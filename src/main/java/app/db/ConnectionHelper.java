/*
 * Reads and updates the map tiles kept in FichasMapa. query and execute each open the database
 * through MapCardsDatabase, run one statement and close it, so a public method that calls them
 * several times opens it several times and shares no connection. readTile turns rows into
 * GameHotspot objects, always in idFicha order. Progress moves forward through recordPassed, which
 * completes tiles, opens the unavailable tiles they connect to and at last the final exam.
 * saveHotspots writes the changed states back through MapCardsDatabase.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.GameHotspot;
import app.util.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tiles of the FichasMapa table. States: 0 available, 1 unavailable, 2 completed.
 */
public class ConnectionHelper {

    private MapCardsDatabase mapDb;

    public ConnectionHelper(Context context) {
        this.mapDb = new MapCardsDatabase(context);
    }

    /**
     * Reads the cursor's current row. A missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException. The three flag columns count as true only when they hold exactly
     * 1.
     */
    private GameHotspot readTile(Cursor cursor) {
        GameHotspot tile = new GameHotspot();
        tile.setId(cursor.getInt(cursor.getColumnIndexOrThrow("idFicha")));
        tile.setLeft(cursor.getInt(cursor.getColumnIndexOrThrow("posX")));
        tile.setTop(cursor.getInt(cursor.getColumnIndexOrThrow("posY")));
        tile.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("etiqueta")));
        tile.setGameType(cursor.getInt(cursor.getColumnIndexOrThrow("idTipoJuego")));
        tile.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("idJuego")));
        tile.setState(cursor.getInt(cursor.getColumnIndexOrThrow("estado")));
        tile.setLocked(cursor.getInt(cursor.getColumnIndexOrThrow("bloqueada")) == 1);
        tile.setStatusText(cursor.getString(cursor.getColumnIndexOrThrow("textoEstado")));
        tile.setConnections(cursor.getString(cursor.getColumnIndexOrThrow("conexiones")));
        tile.setFinalExam(cursor.getInt(cursor.getColumnIndexOrThrow("examenFinal")) == 1);
        tile.setStart(cursor.getInt(cursor.getColumnIndexOrThrow("inicio")) == 1);
        return tile;
    }

    /**
     * The where text is pasted straight after the table name, so it must be empty or start with a
     * space. Values go in args as bound parameters; for example, " WHERE estado=?" with "2" lists
     * the completed tiles.
     */
    private List<GameHotspot> query(String where, String... args) {
        List<GameHotspot> tiles = new ArrayList<GameHotspot>();
        SQLiteDatabase database = mapDb.openDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM FichasMapa" + where + " ORDER BY idFicha", args);
        while (cursor.moveToNext()) {
            tiles.add(readTile(cursor));
        }
        cursor.close();
        database.close();
        return tiles;
    }

    private void execute(String sql, Object... args) {
        SQLiteDatabase database = mapDb.openDatabase();
        database.execSQL(sql, args);
        database.close();
    }

    public boolean isReady() {
        return mapDb.isTableReady();
    }

    public List<GameHotspot> getTiles() {
        return query("");
    }

    public List<GameHotspot> getTilesByState(int state) {
        return query(" WHERE estado=?", String.valueOf(state));
    }

    /**
     * isReady is checked first, so the tile query runs only once the table is there.
     */
    public boolean hasData() {
        return isReady() && !getTiles().isEmpty();
    }

    /**
     * True once a tile is completed.
     */
    public boolean hasProgress() {
        return !getTilesByState(2).isEmpty();
    }

    /**
     * True once the board has started: some tile is available or completed.
     */
    public boolean isOpen() {
        // Compares counts rather than looking for states 0 or 2. With 5 tiles all unavailable it
        // gives false, and with 4 unavailable it gives true. With no tiles, 0 < 0 gives false.
        return getTilesByState(1).size() < getTiles().size();
    }

    /**
     * True when some tile is locked; locked tiles keep the state they have.
     */
    public boolean isLocked() {
        return !query(" WHERE bloqueada=1").isEmpty();
    }

    /**
     * True when there are tiles and every one is completed.
     */
    public boolean isFinished() {
        List<GameHotspot> tiles = getTiles();
        // An empty table counts as not finished.
        return !tiles.isEmpty() && getTilesByState(2).size() == tiles.size();
    }

    /**
     * Records the tiles as completed and makes the unavailable tiles their connections name
     * available. A final exam tile stays unavailable until every other tile is completed, and
     * then opens.
     */
    public void recordPassed(List<GameHotspot> passed) {
        // These are fresh objects, so the state changes below stay local until saveHotspots writes
        // them.
        List<GameHotspot> tiles = getTiles();
        List<GameHotspot> changed = new ArrayList<GameHotspot>();
        for (GameHotspot hotspot : passed) {
            hotspot.setState(2);
            changed.add(hotspot);
            // Example: connections "3, 5," split into "3", " 5" and "". Trimming gives ids 3 and
            // 5, and the empty piece is skipped.
            for (String id : hotspot.getConnections().split(",")) {
                for (GameHotspot tile : tiles) {
                    // The blank test comes before parseInt, so empty pieces never reach it; any
                    // other non-numeric piece makes parseInt throw NumberFormatException.
                    // Requiring state 1 means a tile reached from two passed tiles changes and is
                    // listed only once, and tiles already available or completed are left alone.
                    // Final exam tiles are skipped here and handled after the save.
                    if (!id.trim().equals("") && tile.getId() == Integer.parseInt(id.trim()) && tile.getState() == 1 && !tile.isFinalExam()) {
                        tile.setState(0);
                        changed.add(tile);
                    }
                }
            }
        }
        saveHotspots(changed);
        // Runs after the save, so the new completions count. The exam opens only when no non-exam
        // tile is short of state 2, which also holds when there are none. It opens only from state
        // 1 and only if not locked, so a locked exam stays at 1.
        if (query(" WHERE examenFinal=0 AND estado<>2").isEmpty()) {
            execute("UPDATE FichasMapa SET estado=0 WHERE examenFinal=1 AND estado=1 AND bloqueada=0");
        }
    }

    /**
     * Opens again the tiles that completed tiles lead to, should any have stayed unavailable.
     */
    public void repairState() {
        // Every completed tile is written as 2 again, and any tile it connects to that is still at
        // 1 becomes 0. The final exam may open as well. Tiles that are already available stay as
        // they are.
        recordPassed(getTilesByState(2));
    }

    /**
     * The tile the board started from, else the first tile.
     */
    public GameHotspot getStartInfo() {
        List<GameHotspot> start = query(" WHERE inicio=1");
        // Falls back to the lowest idFicha. With no tiles at all it returns a blank GameHotspot,
        // never null.
        List<GameHotspot> tiles = start.isEmpty() ? getTiles() : start;
        return tiles.isEmpty() ? new GameHotspot() : tiles.get(0);
    }

    /**
     * The final exam tile; a new hotspot, with top 0, when none is marked.
     */
    public GameHotspot getLastTile() {
        List<GameHotspot> last = query(" WHERE examenFinal=1");
        return last.isEmpty() ? new GameHotspot() : last.get(0);
    }

    /**
     * The tile the start animation stopped on becomes available and the board's start.
     */
    public void setLastPlayed(Integer tileId) {
        execute("UPDATE FichasMapa SET estado=0 WHERE idFicha=?", tileId);
        // (idFicha=?) evaluates to 1 on the matching row and 0 everywhere else, so one statement
        // moves the start. With tileId 7, tile 7 gets inicio 1 and every other tile gets 0.
        execute("UPDATE FichasMapa SET inicio=(idFicha=?)", tileId);
    }

    /**
     * Every tile unavailable again, and no start.
     */
    public void reset(Callback config) {
        // bloqueada and the other columns are left as they are.
        execute("UPDATE FichasMapa SET estado=1, inicio=0");
    }

    /**
     * The status texts of the tiles in that state.
     */
    public List<String> getMessages(int state) {
        List<String> messages = new ArrayList<String>();
        // One text per tile, in idFicha order; a null status text is added as null.
        for (GameHotspot tile : getTilesByState(state)) {
            messages.add(tile.getStatusText());
        }
        return messages;
    }

    /**
     * Writes the tiles' states, and marks the start tile among them (kept across an upgrade).
     */
    public void saveHotspots(List<GameHotspot> hotspots) {
        // updateCardStatus writes the states. The loop only sets inicio to 1 on start tiles and
        // never clears it on the others.
        mapDb.updateCardStatus(hotspots);
        for (GameHotspot hotspot : hotspots) {
            if (hotspot.isStart()) {
                execute("UPDATE FichasMapa SET inicio=1 WHERE idFicha=?", hotspot.getId());
            }
        }
    }
}
