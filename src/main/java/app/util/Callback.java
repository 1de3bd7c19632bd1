/*
 * Holds the app's fixed options and the player's stored settings. The plain fields are returned as
 * they are. The sound, full version and player id getters each build a new SettingsPreferences
 * from the context and this object, so setContext must be called before any of them.
 */
package app.util;

import android.content.Context;

import app.db.setup.GameServices;
import app.promo.ui.SettingsPreferences;

/**
 * The app's configuration and the player's profile. The fixed values come from the configuration
 * asset; the stored user settings (sound, full version, player) are read from the settings table.
 */
public class Callback {

    /**
     * Being transient keeps the context out of serialization of this object.
     */
    private transient Context context;

    private int version;
    private String userName = "";
    private String currentAppName = "";
    private boolean animationEnabled;
    private boolean effectEnabled;
    private boolean fullGame;
    private boolean hintPanel;
    /**
     * The best score starts at -1, below any score of zero or more.
     */
    private int bestScore = -1;
    private int uiType;
    private int mode;
    private int mapCount;
    private int defaultPassPercent;
    private boolean caseOption;
    private boolean languageOption;
    private boolean passPercentOption;
    private boolean resetOption;

    /**
     * The stored settings are read through this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Version of the bundled database; a stored versionBD that differs makes the splash copy it
     * again.
     */
    public int getVersion() {
        return version;
    }

    /**
     * A new SettingsPreferences is made on each call, from the current context.
     */
    public boolean isSoundEnabled() {
        return new SettingsPreferences(context, this).isSoundEnabled();
    }

    /**
     * Full version bought: the stored "version_completa" flag, which only a purchase sets.
     */
    public boolean isPremium() {
        return new SettingsPreferences(context, this).getBoolean(0, "version_completa");
    }

    /**
     * The signed-in player's id, "" when nobody is signed in.
     */
    public String getPlayerId() {
        return new SettingsPreferences(context, this).getString("", GameServices.PLAYER_KEY);
    }

    /**
     * Returns this object itself, not a copy.
     */
    public Callback getOptions() {
        return this;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public boolean isEffectEnabled() {
        return effectEnabled;
    }

    public boolean isFullGame() {
        return fullGame;
    }

    public int getBestScore() {
        return bestScore;
    }

    public int getUiType() {
        return uiType;
    }

    public int getMode() {
        return mode;
    }

    public boolean shouldShowHint() {
        return hintPanel;
    }

    public int getMapCount() {
        return mapCount;
    }

    public boolean hasCaseOption() {
        return caseOption;
    }

    public boolean hasLanguageOption() {
        return languageOption;
    }

    public boolean hasPassPercentOption() {
        return passPercentOption;
    }

    public boolean hasResetOption() {
        return resetOption;
    }

    public int getDefaultPassPercent() {
        return defaultPassPercent;
    }

    public String getUserName() {
        return userName;
    }

    public String getCurrentAppName() {
        return currentAppName;
    }
}
