/*
 * Names the three drawables of a level button and four background ids for the splash screen. The
 * four backgrounds are colour resources, not drawables, even though this class holds them.
 */
package app.res;

import app.games.puzzle.R;

/**
 * Level button states (0 available, 1 unavailable, 2 completed) and the splash backgrounds.
 */
public final class Drawables {
    public static final int levelAvailable = R.drawable.nivel_disponible;
    public static final int levelUnavailable = R.drawable.nivel_no_disponible;
    public static final int levelCompleted = R.drawable.nivel_realizado;
    public static final int backgroundOne = R.color.fondo_1;
    public static final int backgroundTwo = R.color.fondo_2;
    public static final int backgroundThree = R.color.fondo_3;
    public static final int backgroundFour = R.color.fondo_4;
}
