/*
 * Holds three fixed string resource identifiers as integer constants.
 */
package app.ids;

public final class StringIds {
    public static final int helpText = 2131034198;
    public static final int cancelText = 2131034351;
    public static final int okText = 2131034384;
}
