/*
 * Builds the settings screen from an XML resource and keeps only the options the given config
 * enables: case switching, language list, pass percentage and state reset. initPreferences calls
 * super.onCreate itself, so it takes the place of onCreate, and it makes the window full-screen
 * with no title before doing so. Each enabled option is wired to SettingsPreferences, which
 * carries the option logic. Each disabled one is removed from the "preferences" category. The
 * reset option asks for confirmation before the helper acts.
 */
package app.board.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import app.promo.ui.SettingsPreferences;
import app.res.Layouts;
import app.res.Strings;
import app.util.Callback;
import app.util.DialogUtils;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Created after the window flags are set and before super.onCreate.
     */
    public AlertDialog.Builder dialogBuilder;
    private SettingsPreferences settingsHelper;
    private int screenWidth;
    /**
     * Kept as a field so the click listener can pass the same preference to toggleCase.
     */
    private Preference mayusculasPreference;
    private Preference reiniciarPreference;

    /**
     * CONFIGURA LAS PREFERENCIAS SEGÚN LO QUE SE ESTABLEZCA EN CONFIGURACION.
     */
    public void initPreferences(Bundle savedInstanceState, Callback config) {
        // Sin barra de título de la activity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Ocultar el notification bar de la pantalla.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The title request and fullscreen flag above come before super.onCreate and
        // addPreferencesFromResource, because a window feature must be requested before any
        // content is added.
        dialogBuilder = new AlertDialog.Builder(this);
        super.onCreate(savedInstanceState);
        // Load preferences from the XML resource.
        addPreferencesFromResource(Layouts.settings);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is kept so that later confirm and about dialogs can be sized from it.
        screenWidth = metrics.widthPixels;

        settingsHelper = new SettingsPreferences(this, config);

        // SWITCH hayMayusculasyminusculas
        mayusculasPreference = getPreferenceManager().findPreference("buttonMayusculasMinusculas");
        // Every option follows the same rule: enabled in config means configure it, otherwise
        // remove it. Each key used here must exist in the loaded XML, since findPreference returns
        // null for an unknown key.
        if (config.hasCaseOption()) {
            settingsHelper.updateCaseSummary(mayusculasPreference);
            mayusculasPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Returning true marks the click as handled.
                    settingsHelper.toggleCase(mayusculasPreference);
                    return true;
                }
            });
        } else {
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("preferences");
            // aplicamos removePreference sobre la variable preferenceCategory, NO sobre getPreferenceScreen()
            preferenceCategory.removePreference(mayusculasPreference);
        }

        // SWITCH variosIdiomas
        if (config.hasLanguageOption()) {
            settingsHelper.setupLanguagePreference(this, (ListPreference) findPreference("listaIdiomas"));
        } else {
            // Removal goes through the category that holds the preference, as for the case switch
            // above.
            Preference preference = findPreference("listaIdiomas");
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("preferences");
            preferenceCategory.removePreference(preference);
        }

        // SWITCH PORCIENTO PREGUNTAS A APROBAR.
        if (config.hasPassPercentOption()) {
            settingsHelper.setupQuestionPercentPreference((ListPreference) findPreference("listaTantoPorCientoDePreguntasAacertarParaAprobar"), config);
        } else {
            Preference preference = findPreference("listaTantoPorCientoDePreguntasAacertarParaAprobar");
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("preferences");
            preferenceCategory.removePreference(preference);
        }

        // BUTTON Reiniciar estados.
        reiniciarPreference = getPreferenceManager().findPreference("buttonReiniciarEstados");
        if (config.hasResetOption()) {
            settingsHelper.setupAboutPreference(reiniciarPreference);
            reiniciarPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // A click only opens the dialog; the reset runs from this listener once the
                    // user confirms.
                    DialogInterface.OnClickListener resetListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming resets the progress, then shows the about dialog, sized
                            // from screenWidth.
                            settingsHelper.resetAndShowAbout(screenWidth);
                        }
                    };
                    DialogUtils.showConfirm(SettingsActivity.this, getString(Strings.settingsResetTitle),
                            getString(Strings.settingsResetMessage), screenWidth, resetListener);
                    // Reports the click as handled whether or not the user later confirms.
                    return true;
                }
            });
        } else {
            Preference preference = findPreference("buttonReiniciarEstados");
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("preferences");
            preferenceCategory.removePreference(preference);
        }
    }

}
