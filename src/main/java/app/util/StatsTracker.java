/*
 * Applies the saved language to the activity's resources and logs a screen view to Firebase
 * Analytics. Both methods are static and keep no state of their own. The language is read through
 * SettingsPreferences built on the activity and callback.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.promo.ui.SettingsPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * Screen tracking and the stored language.
 */
public class StatsTracker {

    /**
     * Sets the stored language ("idioma") on the activity's resources; an empty one changes
     * nothing.
     */
    public static void applyLocale(Activity activity, Callback callback) {
        String language = new SettingsPreferences(activity, callback).getLanguage();
        // An empty setting leaves the device locale in place.
        if (!language.equals("")) {
            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(new Locale(language));
            // This changes the shared resources configuration, so strings loaded after this call
            // use the new locale.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static void track(Activity activity, Callback callback) {
        Bundle params = new Bundle();
        // The screen name is the activity's simple class name, so renaming a screen class changes
        // what is logged.
        params.putString("screen_name", activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent("screen_view", params);
    }
}
