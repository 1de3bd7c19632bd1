/*
 * Gathers the strings the board map screen shows under short names: a loading text, and the titles
 * and messages for starting and completing the map. It also holds the final exam title and the
 * clear map title, message and button text.
 */
package app.game.board;

import app.games.puzzle.R;

/**
 * String ids of the board map screen.
 */
public final class StringIds {
    public static final int loading = R.string.cargando;
    public static final int mapStartTitle = R.string.mapa_inicio_titulo;
    public static final int mapStartMessage = R.string.mapa_inicio_mensaje;
    public static final int mapCompletedTitle = R.string.mapa_completado_titulo;
    public static final int mapCompletedMessage = R.string.mapa_completado_mensaje;
    public static final int finalExamTitle = R.string.examen_final_titulo;
    public static final int clearMapTitle = R.string.limpiar_mapa_titulo;
    public static final int clearMapMessage = R.string.limpiar_mapa_mensaje;
    public static final int clear = R.string.limpiar;
}
