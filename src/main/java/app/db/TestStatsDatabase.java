/*
 * Binds the base database helper to the Test_Estadisticas table.
 */
package app.db;

import android.content.Context;

public class TestStatsDatabase extends BaseDatabase {

    public TestStatsDatabase(Context context) {
        super(context, "Test_Estadisticas");
    }
}
