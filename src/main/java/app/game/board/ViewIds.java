/*
 * Gathers the view ids of the board map layouts under short names: the board container and its
 * vertical and horizontal scroll views.
 */
package app.game.board;

import app.games.puzzle.R;

/**
 * View ids of the board map layouts.
 */
public final class ViewIds {
    public static final int mapBoard = R.id.layoutTableroMapa;
    public static final int verticalScroll = R.id.scrollVertical;
    public static final int horizontalScroll = R.id.scrollHorizontal;
}
