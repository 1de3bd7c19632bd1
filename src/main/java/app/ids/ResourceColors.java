/*
 * Gives the colour resources for text backgrounds, dialog buttons and pass or fail results stable
 * names, so screens use these constants instead of R. positiveButton and okButtonBackground point
 * at one colour, and so do negativeButton and cancelButtonBackground.
 */
package app.ids;

import app.games.puzzle.R;

/**
 * Colour ids shared by the screens, set from the generated R class.
 */
public final class ResourceColors {
    public static final int textBackground = R.color.fondo_texto;
    public static final int positiveButton = R.color.fondo_boton_ok;
    public static final int negativeButton = R.color.fondo_boton_cancelar;
    public static final int okButtonBackground = R.color.fondo_boton_ok;
    public static final int cancelButtonBackground = R.color.fondo_boton_cancelar;
    public static final int passedBackground = R.color.fondo_superado;
    public static final int failedBackground = R.color.fondo_no_superado;
}
