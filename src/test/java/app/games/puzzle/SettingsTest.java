/*
 * Checks the settings screen against the Configuracion table and the progress tables. Each
 * preference's listener is called directly, as a tap or pick would call it, and the stored value
 * is read back through query. The reset entry changes the tables only after confirmation with Ok.
 * A Callback built from JSON decides which entries SettingsActivity adds at all.
 */
package app.games.puzzle;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import app.board.map.SettingsActivity;
import app.util.Callback;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class SettingsTest extends AppTest {

    private static String setting(String key) {
        return query("SELECT valor FROM Configuracion WHERE clave=?", key);
    }

    @Test
    public void eachEntryStoresItsSetting() throws Exception {
        launch();
        SettingsScreen settings = open(SettingsScreen.class);

        Preference letterCase = settings.findPreference("buttonMayusculasMinusculas");
        // Calling the click listener directly skips the preference UI; one call stores mayusculas
        // and rewrites the summary to match.
        letterCase.getOnPreferenceClickListener().onPreferenceClick(letterCase);
        assertEquals("mayusculas", setting("mayusculasMinusculas"));
        assertEquals("Los textos se muestran en MAYÚSCULAS", letterCase.getSummary().toString());

        ListPreference percent = (ListPreference) settings.findPreference("listaTantoPorCientoDePreguntasAacertarParaAprobar");
        // The list starts at 80 before the change.
        assertEquals("80", percent.getValue());
        // onPreferenceChange receives the new value as the string "90", and the setting stores it
        // unchanged.
        percent.getOnPreferenceChangeListener().onPreferenceChange(percent, "90");
        assertEquals("90", setting("tanto_por_ciento_de_preguntas_acertar_aprobar"));

        ListPreference language = (ListPreference) settings.findPreference("listaIdiomas");
        // Picking en stores idioma and starts the screen again; opening that started intent shows
        // the titles in English.
        language.getOnPreferenceChangeListener().onPreferenceChange(language, "en");
        assertEquals("en", setting("idioma"));
        settings = open(SettingsScreen.class, nextStarted(settings));
        assertEquals("Language", settings.findPreference("listaIdiomas").getTitle().toString());
    }

    @Test
    public void resettingStatesClearsTheProgressTables() {
        launch();
        // Puts every progress table into a non-initial state: states set to non-zero values and
        // one statistics row in each statistics table.
        sql("UPDATE Temas SET estado=2");
        sql("UPDATE Ejercicios SET estado=1");
        sql("UPDATE Dictados SET estado=1");
        sql("UPDATE ExamenesReales SET estado=1");
        sql("INSERT INTO Test_Estadisticas VALUES (1, 8)");
        sql("INSERT INTO TemaTest_Estadisticas VALUES (1, 8)");
        sql("INSERT INTO Ejercicios_Estadisticas VALUES (1, 8)");
        SettingsScreen settings = open(SettingsScreen.class);

        Preference reset = settings.findPreference("buttonReiniciarEstados");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        // Nothing is cleared until Ok is pressed on the confirmation dialog.
        tapDialog("Ok");

        assertEquals("0", query("SELECT estado FROM Temas"));
        assertEquals("0:0:0", query("SELECT (SELECT estado FROM Ejercicios), (SELECT estado FROM Dictados), (SELECT estado FROM ExamenesReales)"));
        assertEquals("0:0:0", query("SELECT (SELECT count(*) FROM Test_Estadisticas), (SELECT count(*) FROM TemaTest_Estadisticas), (SELECT count(*) FROM Ejercicios_Estadisticas)"));
        // Afterwards, a further dialog with a message view is the latest one shown.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    @Test
    public void anOptionTheConfigurationTurnsOffIsAbsent() {
        launch();
        // The case and pass-percent options are off, and language and reset are on; setContext
        // hands the callback the application context before initPreferences uses it.
        Callback config = new Gson().fromJson("{\"caseOption\": false, \"languageOption\": true, \"passPercentOption\": false, \"resetOption\": true, \"defaultPassPercent\": 80}", Callback.class);
        config.setContext(RuntimeEnvironment.getApplication());
        // get() builds the activity without running its lifecycle, so initPreferences is called by
        // hand, with null as its first argument and this config.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).get();
        settings.initPreferences(null, config);

        PreferenceCategory category = (PreferenceCategory) settings.findPreference("preferences");
        assertNull(category.findPreference("buttonMayusculasMinusculas"));
        assertNull(category.findPreference("listaTantoPorCientoDePreguntasAacertarParaAprobar"));
        assertNotNull(category.findPreference("listaIdiomas"));
        // Two entries remain, one for each option set to true, and language is among them.
        assertEquals(2, category.getPreferenceCount());
    }
}
