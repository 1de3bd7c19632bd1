/*
 * Names the strings of the splash, level map and settings screens: loading, the reset, clear and
 * resume prompts, and the confirm button.
 */
package app.res;

import app.games.puzzle.R;

/**
 * String ids of the splash, level map and settings screens, set from the generated R class.
 */
public final class Strings {
    /**
     * This is the same resource as ResourceStrings.loading, so both constants show one text.
     */
    public static final int loading = R.string.cargando;
    public static final int resetTitle = R.string.reiniciar_titulo;
    public static final int resetMessage = R.string.reiniciar_mensaje;
    public static final int clearMessage = R.string.limpiar_mensaje;
    public static final int confirmButton = R.string.confirmar;
    public static final int resumeTitle = R.string.continuar_titulo;
    public static final int resumeMessage = R.string.continuar_mensaje;
    public static final int settingsResetTitle = R.string.ajustes_reiniciar_titulo;
    public static final int settingsResetMessage = R.string.ajustes_reiniciar_mensaje;
}
