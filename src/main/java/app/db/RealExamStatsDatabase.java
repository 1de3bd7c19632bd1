/*
 * Binds the base database helper to the ExamenesReales_Estadisticas table.
 */
package app.db;

import android.content.Context;

public class RealExamStatsDatabase extends BaseDatabase {

    public RealExamStatsDatabase(Context context) {
        super(context, "ExamenesReales_Estadisticas");
    }
}
