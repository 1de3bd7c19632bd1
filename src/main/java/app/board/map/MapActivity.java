/*
 * Shows a sideways-scrolling map of square image tiles, with one button per level placed on them,
 * and opens the chosen level in the next activity. initMap must run first: it loads the level list
 * and wires the seek bar. The tiles and buttons are built only on the first window focus, once the
 * container's size can be read. Dragging a tile or moving the seek bar shifts every tile and
 * button by changing its left margin, and currentOffset keeps the two inputs in step. When focus
 * returns while a level is selected, the buttons are restyled from freshly loaded level states.
 */
package app.board.map;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.db.ConnectionHelper;
import app.db.GameTypeRepository;
import app.db.ResetChecker;
import app.db.setup.GameServices;
import app.db.story.GameRepository;
import app.model.GameHotspot;
import app.model.Style;
import app.promo.ui.BaseDialogActivity;
import app.promo.ui.SettingsPreferences;
import app.res.Drawables;
import app.res.Layouts;
import app.res.Strings;
import app.res.ViewIds;
import app.util.AppConfig;
import app.util.Animations;
import app.util.Callback;
import app.util.Notifier;
import app.util.ResourceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ClickableViewAccessibility")
public class MapActivity extends BaseDialogActivity {

    /**
     * Levels in repository order; index j here matches index j in levelButtons, and
     * refreshLevelButtons relies on that when it stores new states.
     */
    private List<GameHotspot> levelList;
    /**
     * Level whose button was last clicked; startSelectedGame reads it, a non-null value makes each
     * later focus gain refresh the buttons, and confirming a reset clears it.
     */
    private GameHotspot selectedLevel;
    private SeekBar progressBar = null;
    /**
     * Raw screen X of the last ACTION_DOWN; ACTION_MOVE does not update it, so every move is
     * measured from the press point.
     */
    private int lastTouchX = 0;
    /**
     * scrollOffset only holds the first tile's left margin during a drag; currentOffset is the
     * total pixel shift applied to all views, which the seek bar maps to and from 0..100.
     */
    private int scrollOffset, currentOffset;
    /**
     * levelSize is the side of each square tile in pixels, the screen height left below the map
     * container; mapWidth is the right edge of the last tile when the map was built.
     */
    private int levelSize, mapWidth;
    private Class<?> nextActivity;
    /**
     * Map tiles in map order; index 0 bounds dragging at the start and the last one bounds it at
     * the end.
     */
    private List<LinearLayout> levelLayouts;
    private List<Button> levelButtons;
    private ConnectionHelper levelRepository;
    private GameServices gameSession;
    /**
     * Guards the one-time build in onWindowFocusChanged.
     */
    private boolean initialized;
    private AppConfig appConfig;

    /**
     * Actualizar nivel:.
     * Aplica los cambios considerados para cada nivel como: el color y animación de los botones, habilitar o no según el estado actual del nivel.
     */
    private void refreshLevelButtons() {
        // Reloads every level and looks for the button whose text equals its label; the inner loop
        // stops at the first match, so with duplicate labels only the first such button is
        // updated.
        List<GameHotspot> updatedLevelList = levelRepository.getTiles();
        for (int i = 0; i < updatedLevelList.size(); i++) {
            GameHotspot updatedLevel = updatedLevelList.get(i);
            boolean matched = false;
            for (int j = 0; (j < levelButtons.size()) && (!matched); j++) {
                if (levelButtons.get(j).getText().equals(updatedLevel.getLabel())) {
                    int nivelState = updatedLevel.getState();
                    // Only levels whose state changed are restyled. State 1 removes the listener,
                    // and states 0 and 2 replace it.
                    if (levelList.get(j).getState() != nivelState) {
                        // Storing the new state here means a later refresh restyles this button
                        // only when its state changes again.
                        levelList.get(j).setState(nivelState);
                        if (nivelState == 1) {
                            levelButtons.get(j).setBackgroundResource(Drawables.levelUnavailable);
                            if (config.isAnimationEnabled()) {
                                // The wobble argument is 0 for unavailable and completed levels
                                // and 5 for available ones, the same values createLevelButton
                                // uses.
                                Animations.wobble(levelButtons.get(j), 0);
                            }
                            levelButtons.get(j).setOnClickListener(null);
                        } else if (nivelState == 0) {
                            levelButtons.get(j).setBackgroundResource(Drawables.levelAvailable);
                            if (config.isAnimationEnabled()) {
                                Animations.wobble(levelButtons.get(j), 5);
                            }
                            levelButtons.get(j).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener captures the freshly loaded level object rather
                                    // than the entry held in levelList.
                                    selectedLevel = updatedLevel;
                                    startSelectedGame();
                                }
                            });
                        } else if (nivelState == 2) {
                            levelButtons.get(j).setBackgroundResource(Drawables.levelCompleted);
                            if (config.isAnimationEnabled()) {
                                Animations.wobble(levelButtons.get(j), 0);
                            }
                            levelButtons.get(j).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedLevel = updatedLevel;
                                    startSelectedGame();
                                }
                            });
                        }
                        levelButtons.get(j).requestLayout();
                    }
                    matched = true;
                }
            }
        }
    }

    /**
     * BARRA DE PROGRESO AL TOCAR LA PANTALLA CON EL DEDO.
     * Velocidad de desplazamiento situando
     * el mapa proporcionalmente al
     * desplazamiento
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int posX;
            boolean moved = false;
            // Only press and move are handled; every event returns true, so the tile consumes the
            // gesture and keeps receiving its moves.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    lastTouchX = (int) event.getRawX();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // posX is positive when the finger has moved left, which scrolls toward the
                    // map's end; moves within 20 px either way are ignored.
                    posX = lastTouchX - (int) event.getRawX();
                    if (posX < -20) {
                        // Start clamp: if the drag would pass the first tile's margin, posX
                        // becomes that margin, so the shift sets it to exactly 0. Example: margin
                        // -100 and posX -150 give a gap of -50, so posX becomes -100.
                        scrollOffset = ((FrameLayout.LayoutParams) levelLayouts.get(0).getLayoutParams()).leftMargin;
                        int gap = -1 * scrollOffset + posX;
                        if (gap < 20) {
                            posX = scrollOffset;
                        }
                        moved = true;
                    } else if (posX > 20) {
                        // End clamp: if the last tile's right edge would fall inside the screen,
                        // posX is cut so the edge lands on screenWidth. Example: edge 1200, screen
                        // 1000 and posX 300 give a gap of 900, so posX becomes 200.
                        LinearLayout tempLayout = levelLayouts.get(levelLayouts.size() - 1);
                        FrameLayout.LayoutParams alignParams = (FrameLayout.LayoutParams) tempLayout.getLayoutParams();
                        int scrollWidth = alignParams.leftMargin + alignParams.width;
                        int gap = scrollWidth - posX;
                        if (gap < screenWidth) {
                            posX = scrollWidth - screenWidth;
                        }
                        moved = true;
                    }
                    if (moved) {
                        // Adding the shift keeps currentOffset, and so the seek bar, matched to
                        // the dragged position.
                        currentOffset += posX;
                        shiftAllViews(posX);
                        updateProgress();
                    }
                    break;
                }
            }
            return true;
        }
    };

    /**
     * PROCESA EL MOVIMIENTO DE LA BARRA.
     */
    private void updateProgress() {
        // Percent of the scrollable range, truncated by integer division: mapWidth 3000,
        // screenWidth 1000 and currentOffset 500 give 500*100/2000 = 25. A computed 95 is shown as
        // 100.
        int progress = (currentOffset * 100) / (mapWidth - screenWidth);
        if (progress == 95) {
            progress = 100;
        }
        progressBar.setProgress(progress);
    }

    /**
     * Converts a level coordinate to pixels so that 421 units span one tile side; the map count
     * multiplies above and below, so for a positive count it cancels and the result equals
     * scaleY's. Example: levelSize 842 and coord 100 give 200.
     */
    public int scaleX(int coord) {
        return ((coord * (levelSize * config.getMapCount())) / (config.getMapCount() * 421));
    }

    public int scaleY(int coord) {
        return ((coord * levelSize) / 421);
    }

    /**
     * BORRAR NIVELES Y SUS ESTADOS.
     */
    public void confirmReset() {
        // Level states are cleared in the repository first, then ResetChecker decides whether its
        // own reset is needed, and only afterwards is the notice shown; buttons are restyled when
        // it is confirmed.
        levelRepository.reset(config);
        ResetChecker limpiarBDYficheros = new ResetChecker(this, config);
        if (limpiarBDYficheros.shouldReset()) {
            limpiarBDYficheros.reset();
        }

        // ALERT DIALOG.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(Strings.resetTitle));
        builder.setMessage(getString(Strings.resetMessage));
        builder.setPositiveButton(getString(Strings.confirmButton),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Clearing selectedLevel keeps the focus gain after the dialog closes from
                        // refreshing a second time, while the direct call applies the reset states
                        // now.
                        selectedLevel = null;
                        refreshLevelButtons();
                    }
                });
        builder.show();
    }

    public void showClearButton() {
        // BOTÓN de limpiar
        Button clearButton = findViewById(ViewIds.clearButton);
        // Square side of one fifteenth of the screen width, e.g. 80 px on a 1200 px screen.
        ResourceHelper.setSize(clearButton, screenWidth / 15, screenWidth / 15);
        // Se hace visible
        clearButton.setVisibility(View.VISIBLE);
    }

    /**
     * Tiles and buttons move by the same amount, so each button stays over its spot on the map.
     */
    public void shiftAllViews(int offset) {
        for (LinearLayout levelLayout : levelLayouts) {
            shiftView(levelLayout, offset);
        }
        for (Button levelButton : levelButtons) {
            shiftView(levelButton, offset);
        }
    }

    public void shiftView(View v, int shift) {
        FrameLayout.LayoutParams tempParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        // Subtracting moves the view left for a positive shift, scrolling toward the map's end; a
        // negative shift moves it right.
        tempParams.leftMargin -= shift;
        v.setLayoutParams(tempParams);
    }

    /**
     * Call this from onCreate before the window gets focus, since the map built on focus needs
     * config and levelList.
     */
    public void initMap(Bundle bundle, Callback config, AppConfig appConfig, Class<?> nextActivity) {
        super.initActivity(bundle, config);
        // Vista inicial.
        setContentView(Layouts.map);
        // Botón
        setupButton();

        this.nextActivity = nextActivity;
        this.appConfig = appConfig;

        // Built before the clear-button check below, which asks it whether game services are
        // enabled.
        gameSession = new GameServices(this, config, appConfig);

        scrollOffset = 0;
        levelSize = 0;
        initialized = false;
        // ConnectionHelper
        levelRepository = new ConnectionHelper(this);
        // Read once here and used when the buttons are built on first focus; later state changes
        // arrive through refreshLevelButtons.
        levelList = levelRepository.getTiles();
        // SEEKBAR.
        progressBar = findViewById(ViewIds.seekBar);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves are applied: updateProgress sets the bar from code, so dragging
                // the map never feeds back into a second shift.
                if (fromUser) {
                    // Maps the percent back to pixels and shifts by the difference: progress 50
                    // over a 2000 px range gives 1000, and from currentOffset 400 that is a shift
                    // of 600.
                    int newOffset = (progress * (mapWidth - screenWidth)) / 100;
                    int shift = newOffset - currentOffset;
                    currentOffset = newOffset;
                    shiftAllViews(shift);
                }
            }
        });

        // The clear button appears when game services are disabled or the game has already been
        // completed.
        if (!gameSession.isEnabled() || new SettingsPreferences(this, config).hasCompletedGame()) {
            showClearButton();
        }
        initialized = false;
    }

    /**
     * Builds one button whose background follows the level state: 1 unavailable, 0 available, 2
     * completed. It is placed at the level's scaled coordinates with the given size.
     */
    public Button createLevelButton(GameHotspot level, int width, int height) {
        Button levelButton = new Button(getBaseContext());
        // BACKGROUND de imagen particular para cada nivel.
        if (level.getState() == 1) {
            levelButton.setBackgroundResource(Drawables.levelUnavailable);
        } else if (level.getState() == 0) {
            levelButton.setBackgroundResource(Drawables.levelAvailable);
        } else if (level.getState() == 2) {
            levelButton.setBackgroundResource(Drawables.levelCompleted);
        }

        // Positions scale with levelSize, so they follow the tile size chosen on focus.
        int aX = scaleX(level.getLeft());
        int aY = scaleY(level.getTop());

        // Only available (0) and completed (2) levels get a click listener.
        if ((level.getState() == 0) || (level.getState() == 2)) {
            levelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked level is stored first, because startSelectedGame reads
                    // selectedLevel.
                    selectedLevel = level;
                    startSelectedGame();
                }
            });
        }

        if (config.isAnimationEnabled() && level.getState() == 0) {
            Animations.wobble(levelButton, 5);
        }

        levelButton.setText(level.getLabel());
        levelButton.setTextSize(19);
        levelButton.setTextColor(Color.BLACK);
        levelButton.setPadding(0, 0, 0, 0);
        levelButton.setTypeface(null, Typeface.BOLD);

        // The button is added to the activity content first; its layout params are then read back
        // as FrameLayout params and overwritten with absolute margins, size and top-left gravity.
        this.addContentView(levelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        FrameLayout.LayoutParams bParams = (FrameLayout.LayoutParams) levelButton.getLayoutParams();
        bParams.leftMargin = aX;
        bParams.topMargin = aY;
        bParams.width = width;
        bParams.height = height;
        bParams.gravity = (Gravity.LEFT | Gravity.TOP);
        // Con esto se aplican realmente los parámetros.
        levelButton.setLayoutParams(bParams);
        levelButton.requestLayout();
        return levelButton;
    }

    /**
     * Creates one map tile. The tag holds its 1-based map number, and the shared touchListener
     * lets a drag anywhere on any tile scroll the whole map.
     */
    public LinearLayout createLevelLayout(int leftMargin, int topMargin, int width, int height, int drawable, int tag) {

        LinearLayout levelLayout = new LinearLayout(getBaseContext());

        levelLayout.setBackgroundResource(drawable);

        this.addContentView(levelLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        FrameLayout.LayoutParams bParams = (FrameLayout.LayoutParams) levelLayout.getLayoutParams();
        bParams.leftMargin = leftMargin;
        bParams.topMargin = topMargin;
        bParams.width = width;
        bParams.height = height;
        bParams.gravity = (Gravity.LEFT | Gravity.TOP);
        // Con esto se aplican realmente los parámetros.
        levelLayout.setLayoutParams(bParams);

        levelLayout.setTag(tag);
        levelLayout.setOnTouchListener(touchListener);
        return levelLayout;
    }

    /**
     * BOTÓN REINICIAR -TODOS LOS NIVELES-:
     * Reinicia todos los niveles a su estado inicial.
     */
    public void onClickLimpiar(View v) {
        // Nothing is reset here; confirmReset runs only from the listener handed to
        // showConfirmDialog.
        DialogInterface.OnClickListener resetListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmReset();
            }
        };
        showConfirmDialog(getString(Strings.resetTitle), getString(Strings.clearMessage), -1, resetListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the repository reports progress, game services sync first, but only with a
        // non-empty app name and a signed-in session; then a resume dialog offers confirmReset
        // through its listener.
        if (levelRepository.hasProgress()) {
            if ((appConfig != null) && (!appConfig.getName().equals("")) && gameSession.isSignedIn()) {
                gameSession.sync();
            }
            DialogInterface.OnClickListener resetListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmReset();
                }
            };
            showConfirmDialog(getString(Strings.resumeTitle), getString(Strings.resumeMessage), -1, resetListener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes the completed (state 2) levels to Notifier each time the activity starts.
        Notifier.update(this, levelRepository.getTilesByState(2));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // El mapa sólo se construye la primera vez que la ventana recibe el foco.
            if (!initialized) {
                showProgress();
                initialized = true;

                // The container's drawing rectangle gives its laid-out size, which is why the
                // build waits for window focus instead of running in initMap.
                Rect outRect = new Rect();
                LinearLayout mapContainer = findViewById(ViewIds.mapContainer);
                mapContainer.getDrawingRect(outRect);
                // Tiles start at the container's bottom and fill the height left below it, so each
                // square tile is levelSize on a side. Example: screenHeight 1080 and bottom 120
                // give 960.
                int startY = outRect.bottom;
                levelSize = screenHeight - startY;

                levelLayouts = new ArrayList<>();
                for (int i = 1; i <= config.getMapCount(); i++) {
                    // if para asignar nombre a los layouts con números de dos cifras, con '0' en mapa 01, 02, etc.
                    String levelLayoutDrawableName = (i < 10) ? "mapa_juego_0" + i : "mapa_juego_" + i;
                    // Tiles sit side by side: tile i starts at (i-1)*levelSize, so with 960 px
                    // tiles the third starts at 1920.
                    levelLayouts.add(createLevelLayout((i - 1) * levelSize /* horizontal*/, startY /* vertical*/, levelSize, levelSize,
                            ResourceHelper.getDrawableId(this, levelLayoutDrawableName), i));
                }

                // Buttons are a sixth of a tile, 160 px for a 960 px tile.
                int w = levelSize / 6;
                int h = levelSize / 6;

                // -1000 marks "not yet set". primerID becomes the first level's left coordinate,
                // and primerOtroID the first available (state 0) level's left coordinate relative
                // to it.
                int primerID = -1000;
                int primerOtroID = -1000;
                levelButtons = new ArrayList<>();
                // Buttons are created in levelList order, which keeps both lists index-aligned.
                // They are added after the tiles, so they come later in the content and draw over
                // them.
                for (GameHotspot level : levelList) {
                    levelButtons.add(createLevelButton(level, w, h));
                    if (primerID == -1000) {
                        primerID = level.getLeft();
                    }
                    if (primerOtroID == -1000) {
                        if (level.getState() == 0) {
                            primerOtroID = level.getLeft() - primerID;
                        }
                    }
                }

                LinearLayout last = levelLayouts.get(levelLayouts.size() - 1);
                FrameLayout.LayoutParams alignParams = (FrameLayout.LayoutParams) last.getLayoutParams();
                // With three 960 px tiles, mapWidth is 2880.
                mapWidth = alignParams.leftMargin + alignParams.width; // Ancho total del mapa del juego

                // With no available level, primerOtroID stays -1000, scales negative and is
                // clamped to 0. Example: 850 with levelSize 960 gives 850*960/421 = 1938, which is
                // clamped to 2880 - 1920 = 960 on a 1920 px screen.
                int newOffset = scaleX(primerOtroID); // SELECCIÓN DEL PRIMER NIVEL CON CASILLA HABILITADA.
                if (newOffset < 0) {
                    newOffset = 0;
                }
                if (newOffset > (mapWidth - screenWidth)) {
                    newOffset = mapWidth - screenWidth;
                }
                currentOffset = newOffset;
                // Views start unscrolled, so shifting by the whole offset brings the first
                // available level toward the left edge.
                shiftAllViews(currentOffset);
                updateProgress();

                hideProgress();
            }
            // Runs on every later focus gain while a level is selected, such as on return from a
            // game, so new states are picked up.
            if (selectedLevel != null) {
                refreshLevelButtons();
            }
        }
    }

    /**
     * PASA A SELECCIONADO Y COMENZAR.
     */
    public void startSelectedGame() {
        // Requires selectedLevel to be set. The level's game style and the level itself go into
        // the extras; game types 1, 2, 3, 4, 6 and 8 also get the game found for the level's
        // number. nextActivity is started and is also stored under classDestino.
        Map<String, Serializable> extrasMap = new HashMap<>();
        GameTypeRepository gameTypeService = new GameTypeRepository(this);
        Style gameType = gameTypeService.findGameType(selectedLevel.getGameType());
        GameRepository gameService = new GameRepository(this, config);
        extrasMap.put("tipoJuegoSeleccionado", gameType);
        extrasMap.put("fichaMapaSeleccionado", selectedLevel);
        if ((selectedLevel.getGameType() == 1) ||
                (selectedLevel.getGameType() == 2) ||
                (selectedLevel.getGameType() == 3) ||
                (selectedLevel.getGameType() == 4) ||
                (selectedLevel.getGameType() == 8) ||
                (selectedLevel.getGameType() == 6)) {
            // Juego seleccionado.
            extrasMap.put("juegoSeleccionado", gameService.getGame(selectedLevel.getLevel()));
        }
        extrasMap.put("classDestino", nextActivity);
        startActivityWithExtras(this, nextActivity, extrasMap, getString(Strings.loading));
    }
}
