/*
 * Reads all text lines for one story page from the language-specific texts table, upper-casing
 * them when that preference is set. The language is fixed when the loader is built, while the
 * upper-case flag is reread on every call.
 */
package app.db.story;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.promo.ui.SettingsPreferences;
import app.util.Callback;

import java.util.ArrayList;
import java.util.List;

public class PageTextLoader {

    private Context context;
    private Callback settings;
    private TextsDatabase textsDb;

    public PageTextLoader(Context context, Callback settings) {
        this.context = context;
        this.settings = settings;
        SettingsPreferences preferences = new SettingsPreferences(context, settings);
        this.textsDb = new TextsDatabase(context, preferences.getLanguage());
    }

    @SuppressLint("DefaultLocale")
    public List<String> getPageTexts(int numPagina) {
        // Preferences are reread per call, so a changed upper-case setting applies without
        // rebuilding the loader.
        SettingsPreferences preferences = new SettingsPreferences(context, settings);
        boolean mayusculas = preferences.isUppercase();

        List<String> textos = new ArrayList<>();
        SQLiteDatabase db = this.textsDb.openDatabase();
        // tableName is static and set by the latest TextsDatabase constructor, so it names the
        // last constructed language's table.
        String query = "select * from " + TextsDatabase.tableName + " where numeroPagina=" + numPagina;
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                String texto = c.getString(c.getColumnIndexOrThrow("texto"));
                if (mayusculas) {
                    texto = texto.toUpperCase();
                }
                textos.add(texto);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return textos;
    }
}
