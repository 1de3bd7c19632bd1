/*
 * Binds BaseDatabase to the Puzzles table, used by PuzzleRepository.
 */
package app.db.story;

import android.content.Context;

import app.db.BaseDatabase;

public class PuzzlesDatabase extends BaseDatabase {

    public PuzzlesDatabase(Context context) {
        super(context, "Puzzles");
    }
}
