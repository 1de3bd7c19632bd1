/*
 * Binds BaseDatabase to the Juegos table, used by GameRepository.
 */
package app.db.story;

import android.content.Context;

import app.db.BaseDatabase;

public class GamesDatabase extends BaseDatabase {

    public GamesDatabase(Context context) {
        super(context, "Juegos");
    }
}
