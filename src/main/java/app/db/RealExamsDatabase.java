/*
 * Binds the base database helper to the ExamenesReales table.
 */
package app.db;

import android.content.Context;

public class RealExamsDatabase extends BaseDatabase {

    public RealExamsDatabase(Context context) {
        super(context, "ExamenesReales");
    }
}
