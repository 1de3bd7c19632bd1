/*
 * Binds the base database helper to the TipoJuegos table.
 */
package app.db;

import android.content.Context;

public class GameTypeDatabase extends BaseDatabase {

    public GameTypeDatabase(Context context) {
        super(context, "TipoJuegos");
    }
}
