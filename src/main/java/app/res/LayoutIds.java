/*
 * Holds one int constant, LAYOUT_MAIN, fixed at compile time.
 */
package app.res;

public final class LayoutIds {

    public static final int LAYOUT_MAIN = 2130903080;

}
