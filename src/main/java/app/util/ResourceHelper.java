/*
 * Small static helpers: finding drawables by name, sizing views and placing compound icons on
 * buttons, random numbers, orientation and audience checks, and today's date. applyConfig stores
 * the default pass percent and then applies the locale.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.games.puzzle.R;
import app.promo.ui.SettingsPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Resource lookups by name, view sizing and small device checks.
 */
public class ResourceHelper {

    /**
     * One Random is shared by all calls.
     */
    private static final Random random = new Random();

    /**
     * 0 when no drawable has that name.
     */
    public static int getDrawableId(Context context, String name) {
        // The lookup is by name in this package's drawable resources at run time, so a renamed
        // drawable gives 0 rather than a compile error.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Null when no drawable has that name.
     */
    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /**
     * Writes the word on a button whose art shows none, white and bold, shrunk to fit the button.
     */
    public static void addLabel(ViewGroup button, int textId) {
        // The style is applied through the four-argument TextView constructor, which needs API 21
        // or later. The label is sized to fill the whole button.
        TextView label = new TextView(button.getContext(), null, 0, R.style.TextoBoton);
        label.setText(textId);
        button.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void setSize(View view, int width, int height) {
        // The view must already have layout params, for example from being inflated or added to a
        // parent. Otherwise params is null here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * The icon goes above the text, as a size x size square.
     */
    public static void setButtonIcon(Button button, Drawable icon, int size) {
        setCompoundDrawable(button, icon, size, 1);
    }

    public static void setIcon(Button button, int iconId, int size) {
        setButtonIcon(button, button.getResources().getDrawable(iconId), size);
    }

    public static void setDrawableLeft(Button button, Drawable icon, int size) {
        setCompoundDrawable(button, icon, size, 0);
    }

    public static void setDrawableRight(Button button, Drawable icon, int size) {
        setCompoundDrawable(button, icon, size, 2);
    }

    /**
     * side: 0 left, 1 top, 2 right, 3 bottom.
     */
    private static void setCompoundDrawable(Button button, Drawable icon, int size, int side) {
        // Starting from four nulls clears any drawables on the other sides, so the button ends up
        // with at most this one icon.
        Drawable[] drawables = new Drawable[4];
        // A null icon leaves all four sides empty, which removes the button's icons.
        if (icon != null) {
            icon.setBounds(0, 0, size, size);
            drawables[side] = icon;
        }
        button.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * A number from min up to max - 1.
     */
    public static int randomInt(int max, int min) {
        // max comes first in the arguments. For example, min 2 and max 5 give 2, 3 or 4. max must
        // be greater than min, or nextInt throws.
        return min + random.nextInt(max - min);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Whether the app is directed at children, so ads are asked for a family audience.
     */
    public static boolean isChildDirected(Context context) {
        return context.getResources().getBoolean(R.bool.dirigida_a_ninos);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        // Locale.US keeps the digits Western whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Stores the configuration's default pass percent when none is stored, and sets the stored
     * language.
     */
    public static void applyConfig(Activity activity, Callback callback) {
        // This is called for its side effect, and the returned value is ignored.
        new SettingsPreferences(activity, callback).getQuestionPercent(callback);
        StatsTracker.applyLocale(activity, callback);
    }
}
