/*
 * Gives stable names to the view ids that the shared screens look up: six image slots, the
 * overlay, text, scroll and content areas, the sound, close, redo and back buttons, and the panel,
 * action bar, header and app list containers.
 */
package app.ids;

import app.games.puzzle.R;

/**
 * View ids shared by the screens, set from the generated R class.
 */
public final class ResourceIds {
    /**
     * image1 to image6 are six separate ids, one per image view in the layouts.
     */
    public static final int image1 = R.id.imagen1;
    public static final int image2 = R.id.imagen2;
    public static final int image3 = R.id.imagen3;
    public static final int image4 = R.id.imagen4;
    public static final int image5 = R.id.imagen5;
    public static final int image6 = R.id.imagen6;
    public static final int overlayLayout = R.id.layoutSuperpuesto;
    public static final int textLayout = R.id.layoutTexto;
    public static final int scrollView = R.id.scrollTexto;
    public static final int contentLayout = R.id.layoutContenido;
    public static final int soundButton = R.id.buttonSonido;
    public static final int closeGameButton = R.id.buttonCerrarJuego;
    public static final int redoButton = R.id.buttonVolverAhacer;
    public static final int panelLayout = R.id.layoutPaneles;
    public static final int actionBar = R.id.layoutBarraAcciones;
    public static final int rowContainer = R.id.layoutFilaApp;
    public static final int rootLayout = R.id.layoutRaiz;
    public static final int header = R.id.layoutCabecera;
    public static final int appContainer = R.id.layoutApps;
    /**
     * banner_row and banner_id keep their resource names as they stand, unlike the renamed fields
     * around them.
     */
    public static final int banner_row = R.id.banner_row;
    public static final int banner_id = R.id.banner_id;
    public static final int backButton = R.id.buttonVolver;
}
