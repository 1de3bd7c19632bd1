/*
 * Names the splash and level map layouts and the settings screen, which is an R.xml preference
 * file rather than a layout.
 */
package app.res;

import app.games.puzzle.R;

/**
 * Layout and preference ids of the splash, level map and settings screens.
 */
public final class Layouts {
    public static final int splash = R.layout.splash;
    public static final int map = R.layout.mapa_niveles;
    public static final int settings = R.xml.settings;
}
