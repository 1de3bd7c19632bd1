/*
 * Gathers the three board map layout resources under short names, so board code can pick a layout
 * by scroll direction.
 */
package app.game.board;

import app.games.puzzle.R;

/**
 * The board map layouts: vertical scroll, horizontal scroll, or both.
 */
public final class LayoutIds {
    public static final int mapVertical = R.layout.mapa_tablero_vertical;
    public static final int mapHorizontal = R.layout.mapa_tablero_horizontal;
    public static final int mapBothDirections = R.layout.mapa_tablero_ambos;
}
