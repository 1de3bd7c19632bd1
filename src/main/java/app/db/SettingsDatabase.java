/*
 * Binds the base database helper to the Configuracion table.
 */
package app.db;

import android.content.Context;

public class SettingsDatabase extends BaseDatabase {

    public SettingsDatabase(Context context) {
        super(context, "Configuracion");
    }
}
