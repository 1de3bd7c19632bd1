/*
 * Binds the base database helper to the App_eluniversodeandroid table.
 */
package app.db;

import android.content.Context;

public class AppDatabase extends BaseDatabase {

    public AppDatabase(Context context) {
        super(context, "App_eluniversodeandroid");
    }
}
