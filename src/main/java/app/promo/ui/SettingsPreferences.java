/*
 * Maps app-specific setting keys onto the typed reads: language, sound, letter case, pass
 * percentage, ad settings, leaderboard score and a completion flag. It also builds the matching
 * Android preference entries. Getters pass the fields below as defaults, so the first read of a
 * key stores that default. Preference listeners write the chosen value straight into the settings
 * store. resetProgress and the pass-percent read need config, which is set by the two-argument
 * constructor, setConfig or getQuestionPercent.
 */
package app.promo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.Html;
import android.text.Spanned;

import app.db.BibleChaptersDatabase;
import app.db.BibleRepository;
import app.db.DictationDatabase;
import app.db.ExerciseProgressRepository;
import app.db.ExercisesDatabase;
import app.db.RealExamStatsRepository;
import app.db.RealExamsRepository;
import app.db.TestStatsRepository;
import app.db.TopicProgressRepository;
import app.db.TopicRepository;
import app.ids.ResourceStrings;
import app.model.Translation;
import app.util.Callback;
import app.util.DialogUtils;
import app.util.StatsTracker;

public class SettingsPreferences extends PreferenceStore {

    /**
     * Used both to look up strings and to construct each data store that resetProgress clears.
     */
    private Context context;
    private Callback config;

    /**
     * Defaults handed to the getters on the first read of each key; nothing in this class changes
     * them.
     */
    private int bannerPercent = 50;
    private int interstitialPercent = 30;
    private String admobBannerUnit = "";
    private String admobInterUnit = "";
    private String facebookBanner = "";
    private int adType = 1;
    private int secondaryAdType = 1;
    private String language = "";
    private int frameDelayMillis = 6000;
    private int bannerFlag = 0;
    private int interstitialFlag = 0;
    private int leaderboardScore = 0;

    public SettingsPreferences(Context context) {
        super(context);

        this.context = context;
    }


    public SettingsPreferences(Context context, Callback config) {
        this(context);
        setConfig(config);
    }

    /**
     * Each store is reset only when its table is ready, and all of this runs on the caller's
     * thread. Several stores receive config, which is still null when the one-argument constructor
     * was used without setConfig.
     */
    public void resetProgress() {
        TopicProgressRepository topicProgressRepository = new TopicProgressRepository(context, config);
        ExerciseProgressRepository exerciseProgressRepository = new ExerciseProgressRepository(context, config);
        BibleRepository bibleRepository = new BibleRepository(context);
        RealExamsRepository realExamsRepository = new RealExamsRepository(context);
        ExercisesDatabase exercisesDatabase = new ExercisesDatabase(context);
        DictationDatabase dictationDatabase = new DictationDatabase(context);
        BibleChaptersDatabase bibleChaptersDatabase = new BibleChaptersDatabase(context);
        TestStatsRepository testStatsRepository = new TestStatsRepository(context);
        TopicRepository topicRepository = new TopicRepository(context, config);
        RealExamStatsRepository realExamStatsRepository = new RealExamStatsRepository(context);

        // Each check and reset runs in turn, and a store that is not ready is skipped without
        // stopping the others.
        if (topicProgressRepository.isReady()) {
            topicProgressRepository.resetStatus();
        }

        if (exerciseProgressRepository.isReady()) {
            exerciseProgressRepository.clearStats();
        }

        if (bibleRepository.isReady()) {
            bibleRepository.resetStatus();
        }

        if (realExamsRepository.isReady()) {
            realExamsRepository.resetStatus();
        }

        if (exercisesDatabase.isTableReady()) {
            exercisesDatabase.resetStatus();
        }

        if (dictationDatabase.isTableReady()) {
            dictationDatabase.resetStatus();
        }

        if (bibleChaptersDatabase.isTableReady()) {
            bibleChaptersDatabase.resetChapters();
        }

        if (testStatsRepository.isReady()) {
            testStatsRepository.clearStats();
        }

        if (topicRepository.isTestStatsReady()) {
            topicRepository.clearTestStats();
        }

        if (realExamStatsRepository.isReady()) {
            realExamStatsRepository.clearStats();
        }
    }

    public void setLanguage(String language) {
        // Writes through saveSetting, where the getters use insertSetting for defaults. Nothing
        // here reapplies the locale.
        prefs.saveSetting("idioma", language);
    }

    public void setShowAppLinks(boolean b) {
        // Stored as "1" or "0", the format that getBoolean reads.
        prefs.saveSetting("mostrar_AppEnlacesPantallaPrincipal", b ? "1" : "0");
    }

    public void setConfig(Callback config) {
        this.config = config;
    }

    /**
     * Flips the state reported by isSoundEnabled, saves "yes" or "no" and returns the new state.
     * For example, a missing key reads as on, is stored as "yes" by that check, and is then
     * overwritten with "no", and false is returned.
     */
    public boolean toggleSound() {
        boolean sound = true;
        if (isSoundEnabled()) {
            sound = false;
        }
        prefs.saveSetting("Configuracion_reproducirSonido", sound ? "yes" : "no");
        return sound;
    }

    /**
     * Fills the list with eight language labels and their codes at matching positions, then
     * selects the stored code and shows its label in the summary. A stored code outside the list,
     * such as the empty default, selects nothing and shows an empty label.
     */
    public void setupLanguagePreference(final Activity activity, final ListPreference lp) {
        lp.setTitle(context.getString(ResourceStrings.languageTitle));
        lp.setDialogTitle(context.getString(ResourceStrings.languageDialogTitle));

        String language = getLanguage();

        final CharSequence[] entries = {
                context.getString(ResourceStrings.english),
                context.getString(ResourceStrings.spanish),
                context.getString(ResourceStrings.portuguese),
                context.getString(ResourceStrings.german),
                context.getString(ResourceStrings.indonesian),
                context.getString(ResourceStrings.italian),
                context.getString(ResourceStrings.russian),
                context.getString(ResourceStrings.turkish)
        };
        final CharSequence[] entryValues = {
                "en",
                "es",
                "pt",
                "de",
                "id",
                "it",
                "ru",
                "tr"
        };

        lp.setEntries(entries);
        lp.setEntryValues(entryValues);

        CharSequence label = findLabelForValue(entries, entryValues, language);

        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].equals(language)) {
                label = entries[i];
            }
        }

        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].equals("" + language)) {
                lp.setValueIndex(i);
            }
        }
        lp.setSummary(context.getString(ResourceStrings.languageDialogTitle) + " (" + context.getString(ResourceStrings.currentValue) + " " + label + ")");


        // On a change, the listener updates the value and summary, saves the code, reapplies the
        // locale and rebuilds this preference. It then restarts the screen by finishing the
        // activity and starting a new instance of the same class. Returning true lets the
        // framework keep the new value as well.
        lp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String value = (String) newValue;

                lp.setValue(value);
                CharSequence label = findLabelForValue(entries, entryValues, value);
                lp.setSummary(context.getString(ResourceStrings.languageDialogTitle) + " (" + context.getString(ResourceStrings.currentValue) + " " + label + ")");

                prefs.saveSetting("idioma", value);
                StatsTracker.applyLocale(activity, config);
                // The rebuild re-reads the saved code, so it must follow saveSetting. It also
                // installs a new listener in place of this one.
                setupLanguagePreference(activity, lp);

                Intent intent = new Intent(activity, activity.getClass());

                activity.finish();
                activity.startActivity(intent);

                return true;
            }
        });


    }

    /**
     * isUppercase stores "minusculas" for a missing key, so a fresh install shows the lowercase
     * title and summary.
     */
    public void updateCaseSummary(Preference pref) {
        if (isUppercase()) {
            pref.setTitle(context.getString(ResourceStrings.uppercaseTitle));
            pref.setSummary(context.getString(ResourceStrings.uppercaseSummary));
        } else {
            pref.setTitle(context.getString(ResourceStrings.lowercaseTitle));
            pref.setSummary(context.getString(ResourceStrings.lowercaseSummary));
        }
    }

    public void setupAboutPreference(Preference about) {
        about.setTitle(context.getString(ResourceStrings.aboutTitle));
        about.setSummary(context.getString(ResourceStrings.aboutSummary));
    }

    /**
     * Offers 60, 80 and 90 percent, and the stored percent, or config's default on the first read,
     * selects the matching entry. A stored value outside those three, such as 70, selects nothing
     * but still shows 70 in the summary. The listener saves the chosen text under the key that
     * getQuestionPercent reads.
     */
    public void setupQuestionPercentPreference(final ListPreference prefList, Callback config) {
        setConfig(config);

        prefList.setTitle(context.getString(ResourceStrings.passPercentTitle));
        prefList.setDialogTitle(context.getString(ResourceStrings.passPercentDialogTitle) + " :");

        final CharSequence[] entries = {
                context.getString(ResourceStrings.levelLow) + "  (60 % " + context.getString(ResourceStrings.correctAnswers) + ")",
                context.getString(ResourceStrings.levelMedium) + "  (80 % " + context.getString(ResourceStrings.correctAnswers) + ")",
                context.getString(ResourceStrings.levelHigh) + "  (90 % " + context.getString(ResourceStrings.correctAnswers) + ")"
        };
        final CharSequence[] entryValues = {
                "60",
                "80",
                "90"
        };

        prefList.setEntries(entries);
        prefList.setEntryValues(entryValues);


        int questionPercent = getQuestionPercent(config);

        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].equals(questionPercent + "")) {
                prefList.setValueIndex(i);
            }
        }

        Spanned summary = Html.fromHtml(context.getString(ResourceStrings.passPercentDialogTitle) + " (" + context.getString(ResourceStrings.currentValue) + " " + questionPercent + ")");
        prefList.setSummary(summary);


        prefList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String value = (String) newValue;
                prefList.setValue(value);

                String summary = context.getString(ResourceStrings.passPercentDialogTitle) + " (" + context.getString(ResourceStrings.currentValue) + " " + value + ")";
                prefList.setSummary(summary);

                prefs.saveSetting("tanto_por_ciento_de_preguntas_acertar_aprobar", value);

                return true;
            }
        });
    }

    /**
     * The default is the empty string, stored on the first read, and setupLanguagePreference finds
     * no language for it.
     */
    public String getLanguage() {
        return getString(language, "idioma");
    }

    /**
     * Defaults to 6000 milliseconds, stored on the first read.
     */
    public int getFrameDelayMillis() {
        return getInt(frameDelayMillis, "milisegundos_espera_carga_frame");
    }

    public String getAdmobBannerUnit() {
        return getString(admobBannerUnit, "admob_banner");
    }

    public String getAdmobInterUnit(String interstitialUnit) {
        return getString(admobInterUnit, "admob_inter");
    }

    public int getLeaderboardScore() {
        return getInt(0, "miPuntuacionEnLeaderBoard");
    }

    /**
     * A missing key or null value stores "yes" and returns true. Any other stored text besides
     * "yes", including "" or "no", returns false. Unlike the typed reads, the text "null" is not
     * treated as missing here.
     */
    public boolean isSoundEnabled() {
        Translation setting = prefs.getSetting("Configuracion_reproducirSonido");

        boolean sound = true;

        if (setting == null || setting.getValue() == null) {

            prefs.insertSetting("Configuracion_reproducirSonido", "yes");
        } else {
            if (setting.getValue().equals("yes")) {
                sound = true;
            } else {
                sound = false;
            }
        }
        return sound;
    }

    /**
     * config must be non-null, because its default pass percent is stored on the first read. The
     * call also replaces the config field.
     */
    public int getQuestionPercent(Callback config) {
        setConfig(config);

        return getInt(config.getDefaultPassPercent(), "tanto_por_ciento_de_preguntas_acertar_aprobar");
    }

    /**
     * Scans every entry with no early exit, so with duplicate values the last match wins, and no
     * match gives an empty label. Matching uses equals on the stored values, so value has to be a
     * String with the same text.
     */
    public CharSequence findLabelForValue(CharSequence[] entries,
                                          CharSequence[] entryValues, CharSequence value) {
        CharSequence label = "";
        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].equals(value)) {
                label = entries[i];
            }
        }
        return label;
    }

    /**
     * Defaults to 1, stored on the first read.
     */
    public int getAdType() {
        return getInt(adType, "tipo_publicidad");
    }

    public void setLeaderboardScore(int score) {
        prefs.saveSetting("miPuntuacionEnLeaderBoard", score + "");
    }

    public void markGameCompleted() {
        prefs.saveSetting("Configuracion_haCompletadoElJuego", "yes");
    }

    /**
     * A missing key or null value stores "no" and returns false. Only "yes", the value that
     * markGameCompleted writes, counts as completed.
     */
    public boolean hasCompletedGame() {
        boolean completed;
        Translation setting = prefs.getSetting("Configuracion_haCompletadoElJuego");

        if (setting == null || setting.getValue() == null) {

            prefs.insertSetting("Configuracion_haCompletadoElJuego", "no");

            completed = false;

        } else {
            if (setting.getValue().equals("yes")) {
                completed = true;
            } else {
                completed = false;
            }
        }
        return completed;
    }

    /**
     * Only "mayusculas" means uppercase; any other stored text means lowercase.
     */
    public boolean isUppercase() {
        Translation setting = prefs.getSetting("mayusculasMinusculas");
        boolean uppercase = false;

        if (setting == null || setting.getValue() == null) {

            prefs.insertSetting("mayusculasMinusculas", "minusculas");
        } else {
            if (setting.getValue().equals("mayusculas")) {
                uppercase = true;
            }
        }
        return uppercase;
    }

    public boolean isDesignedForFamilies() {
        // The default 0 is stored as "0" on the first read, so the result is false unless the key
        // is set to "1".
        return getBoolean(0, "designed_for_families");
    }


    public void toggleCase(final Preference pref) {
        // Saves the opposite of the current case. The summary refresh must come after the save so
        // that it reads the new value.
        prefs.saveSetting("mayusculasMinusculas", isUppercase() ? "minusculas" : "mayusculas");
        updateCaseSummary(pref);
    }

    /**
     * The progress is reset synchronously before the dialog appears. The button only cancels the
     * dialog, and the method always returns true.
     */
    public boolean resetAndShowAbout(int width) {
        resetProgress();

        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        // The width argument is handed to DialogUtils unchanged, and the title and message come
        // from the about strings.
        DialogUtils.showDialog(context, context.getString(ResourceStrings.aboutTitle),
                context.getString(ResourceStrings.aboutMessage), width,
                buttonListener);

        return true;
    }
}
