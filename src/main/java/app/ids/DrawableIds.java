/*
 * Holds integer resource identifiers as constants: two layout ids come from the generated R class
 * and four drawable ids are fixed literals.
 */
package app.ids;

public final class DrawableIds {
    public static final int appRow = app.games.puzzle.R.layout.fila_app;
    public static final int promoScreen = app.games.puzzle.R.layout.otras_apps;
    public static final int backgroundDrawable = 2131230744;
    public static final int iconDrawable = 2131230785;
    public static final int iconOkDrawable = 2131230786;
    public static final int iconCancelDrawable = 2131230796;
}
