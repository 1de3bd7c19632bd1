package app.menu.board;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.model.GameHotspot;
import app.model.PuzzleBoard;
import app.model.SlidingPanel;
import app.model.Tile;
import app.game.ui.GameActivity;
import app.game.ui.PromoMarker;
import app.game.ui.PromoScreen;
import app.game.ui.Reloadable;
import app.util.Animations;
import app.util.BoardAnimator;
import app.util.Callback;
import app.util.OverlayListener;
import app.util.ResourceHelper;
import app.games.puzzle.R;
import app.db.story.PageTextLoader;
import app.db.story.PuzzleRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity para gestionar el tablero
 */
@SuppressLint("ClickableViewAccessibility")
public class BoardActivity extends GameActivity implements Reloadable, PromoScreen {
    /**
     * Separacion entre losetas
     */
    public static int dX = 1;

    /**
     * Ajuste horizontal entre losetas y bordes
     */
    public static int borderBoard = 5;

    /**
     * Layout que contiene todas las losetas del tablero
     */
    private RelativeLayout boardLayout;

    /**
     * Layout que muestra la ayuda sobre el tablero
     */
    private LinearLayout helpButton;

    /**
     * Tablero
     */
    public PuzzleBoard board;

    /**
     * Losetas del tablero
     */
    private Map<String, Tile> tiles;

    /**
     * Tamanio del boton de ayuda
     */
    private int helpSize;

    /**
     * Indica si aun no se ha recibido el foco de la ventana
     */
    private boolean firstFocus;

    /**
     * Metodo que comprueba la condicion de finalizacion del puzzle
     */
    private void checkEnd() {
        // Runs after every layout of the tiles, including the first and every swap. Any layout
        // that leaves the board unsolved plays the error sound.
        if (board.isSolved()) {
            for (Tile t : board.getTiles()) {
                // Removes the drag listeners so a solved board cannot be changed during the wobble
                // and the delay.
                t.getView().setOnTouchListener(null);
            }
            Animations.wobble(boardLayout, 2);
            for (int i = 0; i < panels.size(); i++)
                if (panels.get(i) != null) panels.get(i).show();
            // Anadimos los movimientos bonus
            addBonusMoves();
            // Restarts the level after a 500 ms pause. The restart is posted to the UI thread
            // because restartLevel works on views.
            new Thread() {
                public void run() {
                    try {
                        synchronized (this) {
                            // wait on this thread object acts as the pause. If the thread is
                            // interrupted, the restart is skipped.
                            wait(500);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reiniciamos puzle
                                    restartLevel();
                                }
                            });
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }.start();
        } else sound.playError();
    }

    // Clase que gestiona los eventos sobre las losetas
    private final class TouchListener implements View.OnTouchListener {
        /**
         * The tag is the image name set in layoutTiles. It is used as the key into tiles.
         */
        public View getTileView(View view) {
            String tag = (String) view.getTag();
            return tiles.get(tag).getView();
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A drag starts only on ACTION_DOWN. The tile view is passed as local state, so the
            // ClipData can stay empty.
            if ((view != null) && (motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
                View tileView = getTileView(view);
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(tileView);
                tileView.startDrag(data, shadowBuilder, tileView, 0);
                return true;
            } else {
                return false;
            }
        }

    }

    class DragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Returning true for every event, ACTION_DRAG_STARTED included, is what lets this view
            // receive the later ACTION_DROP.
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    // This is the view given to startDrag. Dropping a tile on itself still runs a
                    // swap and a full relayout.
                    View sourceView = (View) event.getLocalState();
                    if (sourceView != null) {
                        swapTiles(sourceView, v);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Distribuye las losetas por el tablero
     */
    private void layoutTiles() {
        // Rebuilds every tile view from scratch and clears the tag map. It also removes the help
        // button, so callers must add it again afterwards.
        boardLayout.removeAllViews();
        tiles = new HashMap<>();
        int i, j, k;
        int dy = topOffset + 1;
        // The outer loop runs getRows times and moves down. The inner loop runs getColumns times
        // and moves right.
        for (i = 0; i < board.getRows(); i++) {
            int dx = startX;
            for (j = 0; j < board.getColumns(); j++) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                k = j + i * board.getColumns();
                Tile t = board.getTiles().get(k);
                // The image name without ".jpg" is both the view tag and the map key. Two tiles
                // with the same name would overwrite one map entry.
                String imageName = t.getImageName().replace(".jpg", "");
                layout.setBackground(ResourceHelper.getDrawable(this, imageName));
                boardLayout.addView(layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                params.leftMargin = dx;
                params.topMargin = dy;
                params.width = board.getTileWidth();
                params.height = board.getTileHeight();
                layout.setLayoutParams(params);
                layout.requestLayout();
                layout.setTag(imageName);
                layout.bringToFront();
                layout.setOnTouchListener(new TouchListener());
                layout.setOnDragListener(new DragListener());
                t.setTitle(imageName);
                t.setView(layout);
                board.getTiles().set(k, t);
                tiles.put(imageName, t);
                // Each step is one tile width plus the dX gap.
                dx += board.getTileWidth() + dX;
            }
            dy += board.getTileHeight() + dX;
        }
        checkEnd();
    }

    /**
     * Obtiene el indice de una loseta
     *
     * @param title Titulo de la loseta
     * @return Indice de la loseta
     */
    public int indexOfTile(String title) {
        // A linear search that stops at the first tile whose image name equals the title. It
        // returns -1 when none matches.
        int index = -1;
        for (int i = 0; (i < board.getTiles().size()) && (index == -1); i++) {
            Tile t = board.getTiles().get(i);
            if (t.getImageName().equals(title)) index = i;
        }
        return index;
    }

    /**
     * Desplazamiento vertical del tablero
     */
    private int topOffset;

    /**
     * Borde vertical del espacio disponible para las losetas
     */
    private int boardBottom;

    /**
     * Margen izquierdo del tablero
     */
    private int startX;

    /**
     * Obtiene la geometria de las losetas
     */
    public void computeLayout() {
        // getDrawingRect is in the view's own coordinates, so the bottom is the help menu's height
        // plus its scroll.
        Rect rect = new Rect();
        LinearLayout helpMenuLayout = findViewById(R.id.layoutMenuAyuda);
        helpMenuLayout.getDrawingRect(rect);
        boardBottom = rect.bottom;

        // Calculamos el ancho que se usara para referenciar el boton de ayuda
        helpSize = screenWidth / 15;
        // For example, on a 1080 px screen with 4 per line: helpSize = 72, so (1080 - 72 - 10) /
        // (4 + 1) = 199 px per tile.
        int largo_ficha = screenWidth - helpSize - 2 * BoardActivity.borderBoard;
        board.setTileWidth(largo_ficha / (board.getColumns() + BoardActivity.dX));

        // The height left below the help menu is split by getRows. For example, (1920 - 200) /
        // 4 = 430, minus the 1 px gap gives 429.
        int alto_placa = (screenHeight - boardBottom) / board.getRows();
        board.setTileHeight(alto_placa - BoardActivity.dX);

        // Centres the tiles without their gaps. For example, (1080 - 199 × 4) / 2 = 142.
        startX = (screenWidth - board.getTileWidth() * board.getColumns()) / 2;
        // This is always 0, so the first line of tiles starts at y = 1.
        topOffset = boardBottom - boardBottom;
        layoutTiles();

        // Shows and enables the board once the tiles are placed.
        setProgressBottom(true);
    }

    /**
     * Crea el boton de ayuda
     */
    public void setupHelpButton() {

        // The help button lives inside boardLayout, which layoutTiles clears. It must be created
        // again after every layout.
        helpButton = new LinearLayout(this);
        helpButton.setOrientation(LinearLayout.HORIZONTAL);
        helpButton.setBackgroundResource(R.drawable.boton_ayuda);
        ResourceHelper.addLabel(helpButton, R.string.ayuda);
        boardLayout.addView(helpButton);
        RelativeLayout.LayoutParams paramsAyuda = (RelativeLayout.LayoutParams) helpButton.getLayoutParams();
        // Pins the button to the right edge. For example, 1080 - 72 - 5 = 1003. helpSize is
        // computed in computeLayout, which must run first.
        paramsAyuda.leftMargin = screenWidth - helpSize - BoardActivity.borderBoard;
        paramsAyuda.rightMargin = BoardActivity.borderBoard;
        paramsAyuda.topMargin = 0;
        paramsAyuda.width = helpSize;
        paramsAyuda.height = helpSize;
        helpButton.setLayoutParams(paramsAyuda);
        helpButton.requestLayout();
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint runs only while the board is unsolved. Its layout is hidden before the
                // animation starts.
                if (!board.isSolved()) {
                    LinearLayout hintLayout = findViewById(R.id.layoutAyuda);
                    hintLayout.setVisibility(View.INVISIBLE);
                    BoardAnimator.animateHint(BoardActivity.this, BoardActivity.this, hintLayout, board, screenWidth, screenHeight);
                }
            }
        });
    }

    /**
     * Intercambia 2 losetas
     *
     * @param sourceView Vista de la loseta arrastrada
     * @param destView   Vista de la loseta destino
     */
    public void swapTiles(View sourceView, View destView) {
        // Both tags must match a tile's image name in the board. After the swap the board is
        // rebuilt and the help button is added again.
        String sourceTag = (String) sourceView.getTag();
        String destTag = (String) destView.getTag();
        int sourcePos = indexOfTile(sourceTag);
        int destPos = indexOfTile(destTag);
        Tile sourceTile = board.getTiles().get(sourcePos);
        Tile destTile = board.getTiles().get(destPos);
        board.getTiles().set(sourcePos, destTile);
        board.getTiles().set(destPos, sourceTile);
        layoutTiles();
        setupHelpButton();
    }

    /**
     * Inicializa el tablero
     *
     * @param state     Objeto {@link Bundle}
     * @param callback  Datos del usuario
     * @param panels    Paneles deslizantes
     * @param listener  Listener del juego
     * @param promoMark Marcador de promociones
     * @param classes   Mapa de clases de actividad
     */
    public void initBoard(Bundle state, final Callback callback, List<SlidingPanel> panels, OverlayListener listener, PromoMarker promoMark, Map<Integer, Class> classes) {
        // The base setup runs before setContentView.
        super.setup(state, callback, panels, this, this, listener, promoMark, classes);
        setContentView(R.layout.activity_tablero);
        // Cargamos los objetos del JUEGO
        hotspot = (GameHotspot) getIntent().getSerializableExtra("fichaMapaSeleccionado");
        bindViews();
        // Cargamos puzle
        board = new PuzzleRepository(BoardActivity.this, callback).getPuzzle(hotspot.getLevel());
        board.createTiles();
        board.shuffleTiles();
        // Set so that only the first window focus gain hides the sliding panels.
        firstFocus = true;
        // Objetos graficos
        overlayLayout = findViewById(R.id.layoutSuperpuesto);
        boardLayout = findViewById(R.id.layoutTablero);
        playAudio();

        // Runs when the intro ends. computeLayout must come before setupHelpButton because it sets
        // helpSize.
        final View.OnClickListener exitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the hint panel is chosen its text starts INVISIBLE. The next lines make it
                // visible right away.
                if (callback.shouldShowHint()) showHintPanel();
                else updateTitle();
                // Mostramos los controles ocultos
                textLayout = findViewById(R.id.layoutTexto);
                textLayout.setVisibility(View.VISIBLE);
                // Obtenemos la geometria del tablero
                computeLayout();
                // Ayuda que muestra el orden correcto del tablero
                setupHelpButton();
                ScrollView scrollText = findViewById(R.id.scrollTexto);
                if (scrollText != null) {
                    scrollText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so it runs after the added text has been laid out.
                            scrollText.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        };

        // Ejecutamos animacion
        BoardAnimator.startIntro(this, callback, this, buildInfoText(), exitListener);
    }

    /**
     * Prepara el texto de ayuda del tablero
     */
    public void showHintPanel() {
        // The page texts are chosen by tile size and joined without separators. A null list adds
        // nothing, and each call adds another TextView to the layout.
        PageTextLoader pageLoader = new PageTextLoader(this, gameState);
        if (board != null) {
            List<String> items = pageLoader.getPageTexts(board.getTileSize());
            if (items != null) {
                TextView solutionView = new TextView(this);
                String text = "";
                for (String s : items) {
                    text += s;
                }
                solutionView.setText(text);
                solutionView.setTextSize(17.5f);
                textLayout = findViewById(R.id.layoutTexto);
                if (textLayout != null) {
                    textLayout.addView(solutionView);
                    textLayout.setBackgroundColor(
                            getResources().getColorStateList(R.color.fondo_texto).getDefaultColor()
                    );
                    textLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void setProgressBottom(boolean visible) {
        // When called with false, the board keeps its visibility but is disabled. It is only made
        // visible when called with true.
        super.setProgressBottom(visible);
        if (boardLayout != null) {
            if (visible) {
                boardLayout.setVisibility(View.VISIBLE);
            }
            boardLayout.setEnabled(visible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain after initBoard hides the panels. checkEnd shows them again
        // when the puzzle is solved.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            for (int i = 0; i < panels.size(); i++)
                if (panels.get(i) != null) panels.get(i).hide();
        }
    }
}
