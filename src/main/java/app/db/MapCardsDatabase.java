/*
 * Writes the states of map cards back to the FichasMapa table on one connection.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.model.GameHotspot;

import java.util.List;

public class MapCardsDatabase extends BaseDatabase {

    public MapCardsDatabase(Context context) {
        super(context, "FichasMapa");
    }

    /**
     * Only unlocked cards are written. Each one gets its own UPDATE, which matches idJuego against
     * the card's level, so cards sharing a level overwrite each other in list order. An empty list
     * only opens and closes the connection.
     */
    public void updateCardStatus(List<GameHotspot> cards) {

        SQLiteDatabase baseDeDatos = this.openDatabase();
        String sql = "";
        for (GameHotspot card : cards) {
            if (!card.isLocked()) {
                sql = "UPDATE FichasMapa set estado=" + card.getState() + " WHERE idJuego=" + card.getLevel();
                baseDeDatos.execSQL(sql);
            }
        }
        baseDeDatos.close();
    }
}
