/*
 * Names the main layout, map container, seek bar and clear button views of the splash and level
 * map screens.
 */
package app.res;

import app.games.puzzle.R;

/**
 * View ids of the splash and level map screens.
 */
public final class ViewIds {
    public static final int mainLayout = R.id.layoutPrincipal;
    public static final int mapContainer = R.id.layoutMapa;
    public static final int seekBar = R.id.barraProgreso;
    public static final int clearButton = R.id.buttonLimpiar;
}
