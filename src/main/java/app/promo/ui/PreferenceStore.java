/*
 * Reads typed settings that SettingsRepository stores as strings. When a key is missing, or holds
 * null or the text "null", the supplied default is written back and returned. An empty stored
 * string returns the default without writing anything, and any other value is converted to the
 * requested type.
 */
package app.promo.ui;

import android.content.Context;

import app.db.SettingsRepository;
import app.model.Translation;

public class PreferenceStore {

    protected SettingsRepository prefs;

    public PreferenceStore(Context context) {
        prefs = new SettingsRepository(context);
    }

    /**
     * Integer.valueOf throws NumberFormatException on a non-numeric stored value such as "abc". A
     * stored "42" returns 42 whatever the default is.
     */
    public int getInt(int defaultValue, String key) {
        Translation setting = prefs.getSetting(key);
        if (setting == null) {
            prefs.insertSetting(key, defaultValue + "");
        } else {

            if (setting.getValue() == null) {
                prefs.insertSetting(key, defaultValue + "");
            } else if (setting.getValue().equals("null")) {
                prefs.insertSetting(key, defaultValue + "");
            } else if (setting.getValue().equals("")) {
                // an empty value keeps the default without storing it
            } else {
                defaultValue = Integer.valueOf(setting.getValue());
            }
        }
        return defaultValue;
    }


    /**
     * The default is passed as an int, where 1 means true and anything else false, and it is
     * stored in that numeric form. A stored "1" reads as true, and every other non-empty text,
     * such as "true", reads as false.
     */
    public boolean getBoolean(int defaultValue, String key) {


        boolean value = defaultValue == 1 ? true : false ;

        Translation setting = prefs.getSetting(key);
        if (setting == null) {

            prefs.insertSetting(key, defaultValue + "");

        } else {

            if (setting.getValue() == null) {
                prefs.insertSetting(key, defaultValue + "");
            } else if (setting.getValue().equals("null")) {
                prefs.insertSetting(key, defaultValue + "");
            } else if (setting.getValue().equals("")) {
                // an empty value keeps the default without storing it
            } else {

                if(setting.getValue().equals("1")){
                    value = true;
                } else {
                    value = false;
                }

            }
        }
        return  value;
    }


    /**
     * A null default is stored as the text "null" because of the string concatenation, and the
     * next read treats that text as missing and writes it again.
     */
    public String getString(String defaultValue, String key) {
        Translation setting = prefs.getSetting(key);
        if (setting == null) {
            prefs.insertSetting(key, "" + defaultValue);
        } else {

            if (setting.getValue() == null) {
                prefs.insertSetting(key, "" + defaultValue);
            } else if (setting.getValue().equals("null")) {
                prefs.insertSetting(key, "" + defaultValue);
            } else if (setting.getValue().equals("")) {
                // an empty value keeps the default without storing it
            } else {
                defaultValue = setting.getValue();
            }
        }
        return defaultValue;
    }
}
