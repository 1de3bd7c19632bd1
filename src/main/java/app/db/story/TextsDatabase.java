/*
 * Picks the per-language texts table, e.g. language "es" gives TextosPaginasCuento_ES.
 */
package app.db.story;

import android.annotation.SuppressLint;
import android.content.Context;

import app.db.BaseDatabase;

@SuppressLint("DefaultLocale")
public class TextsDatabase extends BaseDatabase {

    public static String baseName = "TextosPaginasCuento";
    public static String tableName;

    public TextsDatabase(Context context, String lang) {
        // toUpperCase uses the default locale, hence the DefaultLocale suppression; every
        // construction overwrites the static tableName.
        super(context, baseName + "_" + lang.toUpperCase());
        tableName = baseName + "_" + lang.toUpperCase();
    }
}
