/*
 * Builds a scrollable board screen from stored tiles, the layout's pieces and overlays, and
 * optional start and goal sprites. setup must run first: it sizes the board from the scroll mode,
 * loads tiles and creates the shared maps and piece buttons. onStart then moves each new tile from
 * design units to board pixels, draws connection lines, builds tile views, builds overlays once,
 * and either opens the start dialog or compares states with the store. The start dialog leads to
 * shuffleOrder, then a chain of playNext calls through AdvanceThread that lights tiles one by one
 * and finally saves the last one. onResume handles a finished board, scrolls toward the first
 * state-0 tile and may show the start hint.
 */
package app.board.map;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.ids.ResourceIds;
import app.db.ConnectionHelper;
import app.db.GameTypeRepository;
import app.db.HintHelper;
import app.db.ReplayHelper;
import app.db.ResetChecker;
import app.game.core.db.TestHelper;
import app.db.story.GameRepository;
import app.db.setup.GameServices;
import app.model.AnimatedHotspot;
import app.model.ArrowTooltip;
import app.model.Bounds;
import app.model.GameHotspot;
import app.model.Hotspot;
import app.model.LayoutHint;
import app.model.LineView;
import app.model.Step;
import app.promo.ui.BaseDialogActivity;
import app.promo.ui.ScreenInfo;
import app.promo.ui.SettingsPreferences;
import app.game.board.LayoutIds;
import app.game.board.StringIds;
import app.game.board.ViewIds;
import app.ui.sprite.FinalStarSprite;
import app.game.board.sprite.Position;
import app.ui.sprite.StartCircleSprite;
import app.util.AppConfig;
import app.util.Animations;
import app.util.BoardAnimator;
import app.util.Callback;
import app.util.MapState;
import app.util.Notifier;
import app.util.ResourceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map screen that lays out the board's tiles, connection lines, pieces and overlays. Positions are
 * scaled from the board layout's design size to the screen.
 */
@SuppressLint({"UseValueOf", "UseSparseArrays"})
public class BoardMapActivity extends BaseDialogActivity
                          implements ScreenInfo {

    // Pixel size of the board view, set in setup from the scroll mode. Every hotspot is rescaled
    // against it.
    private int boardWidth;
    // Paired with boardWidth. Mode 1 derives it from the design aspect, mode 2 takes the screen
    // height, and other modes use 2.5 times the screen height.
    private int boardHeight;

    // Parent of every tile, line, sprite, piece and overlay view. setup forces its size to
    // boardWidth by boardHeight.
    private RelativeLayout boardView;

    // Filled in setup, one button per piece, keyed by piece id. If two pieces share an id, the
    // later button replaces the earlier one in the map.
    private Map<Integer, Button> pieceButtons;
    // Keyed by tile id. A present key means the tile's position was already transformed and its
    // view built, so onStart skips both for that tile. restartIfChanged walks these views to match
    // stored tiles by tag.
    private Map<Integer, LinearLayout> tileViews;
    // Tops are nudged by top/referenceSize with integer division before scaling. For example, a
    // top of 1300 becomes 1302.
    public final int referenceSize = 650;

    // Supplies tiles, states, start info, the last tile and messages. onStart replaces it when the
    // tile list is missing or empty.
    private ConnectionHelper store;
    // Loaded in setup. onStart rewrites the left and top of each tile in place, so later reads of
    // positions, as in computeScrollX, see board pixels rather than design units.
    private List<GameHotspot> tiles;
    // Maps a game type id to the activity class opened for a tile. A type with no entry gives null
    // in launchTileActivity.
    private Map<Integer, Class> targetActivities;
    
    // Keyed by endpoints in source-to-target order, so an A-to-B link and a B-to-A link give two
    // keys. The map outlives onStart calls, so lines are not drawn twice.
    private Map<String,Bounds> segments;

    // Random permutation of tile indices, consumed from the last element down by playNext.
    List<Integer> order;

    // Used by helpers and dialogs, and read for the animation flag and the mode in
    // launchTileActivity.
    private Callback settings;
    // May be null. onResume checks it before reading the note.
    private AppConfig appConfig;
    private GameServices gameServices;
    // Taken from the layout in setup. In pieces mode, onStart pairs tile x with pieces.get(x).
    private List<AnimatedHotspot> pieces;
    // Built into views once by populateOverlays, after the tiles exist.
    private List<ArrowTooltip> overlays;
    // Reset to false in setup and set to true on the first populateOverlays call.
    private boolean populated;
    // Filled in setup with one drawable id per digit character. addLetterButtons reads it.
    private Map<String, Integer> digitDrawables;
    // Holds the design size, scale, tile and icon sizes, scroll mode and display flags that every
    // placement step reads.
    private MapState boardLayout;

    // Used in design units to keep the clear button off the right edge, and in pixels as the hint
    // button's inner padding.
    public final int padding = 5;

    // Draws one LineView per link from tiles in state 2. It must run after onStart has scaled the
    // tile positions. Every line shares one layout covering the whole board.
    private void drawConnections() {
        // Top-left alignment with zero margins puts each line view's origin at the board's origin,
        // so the Bounds values are read directly as board pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.width = boardWidth;
        layoutParams.height = boardHeight;
        
        // Positions are collected first because a link may point to a tile later in the list.
        Map<Integer,Position> positions = new HashMap<Integer,Position>();
        // Keyed by tile id. If two tiles share an id, the later tile's position is kept.
        for(int x=0; x<tiles.size(); x++) {
            GameHotspot data = tiles.get(x);
            positions.put(data.getId(), new Position(data.getLeft(), data.getTop()));
        }
        
        for(int x=0; x<tiles.size(); x++) {
            // Only state-2 tiles draw their links. A link can still end at a tile in any state,
            // because positions holds every tile.
            if(tiles.get(x).getState() == 2) {
                // Always found, because the first loop put every tile's id into positions.
                Position position = positions.get(tiles.get(x).getId());
                String others = tiles.get(x).getConnections();
                
                // An empty list means no links. Splitting "" would give one empty id, and
                // Integer.valueOf would throw.
                if(!others.equals("")) {
                    String[] ids = others.split(",");
                    for(int y=0; y<ids.length; y++) {
                        // Ids are comma separated and trimmed, so "3, 4" parses. A non-numeric id
                        // throws NumberFormatException.
                        int id = Integer.valueOf(ids[y].trim());
                        // Null when the link names an id that no tile in the list has. That link
                        // is logged and skipped, and the other links still draw.
                        Position actual = positions.get(id);
                        
                        if(actual == null) {
                            System.out.println("Ficha no existente: " + id);
                            continue;
                        }
                        
                        // Each end is the tile's left and top plus a full tile width and height.
                        // For example, left 100 and top 200 with 80x60 tiles give the point
                        // 180,260.
                        Bounds bounds = new Bounds(
                                position.getX()+boardLayout.getTileWidth(),
                                position.getY()+boardLayout.getTileHeight(),
                                actual.getX()+boardLayout.getTileWidth(),
                                actual.getY()+boardLayout.getTileHeight());
                        
                        // Built from the four Bounds getters, so two links with the same end
                        // points give the same key and draw one line.
                        String key = bounds.getTop()+"-"+bounds.getBottom()+"-"+bounds.getLeft()+"-"+bounds.getRight();
                        
                        // Skips a segment already drawn, including one drawn by an earlier
                        // onStart.
                        if(!segments.containsKey(key)) {
                            segments.put(key, bounds);
                            
                            // Every LineView receives the same board-sized params object built at
                            // the top of this method.
                            LineView view = new LineView(this, boardLayout, bounds);
                            view.setLayoutParams(layoutParams);
                            boardView.addView(view);
                        }
                    }
                }
            }
        }
    }

    // True only if every tile is in state 1. An empty list gives true. The loop stops at the first
    // mismatch.
    private boolean allTilesUnavailable() {
        boolean unavailable = true;
        for(int x=0; x<tiles.size() && unavailable; x++) {
            if(tiles.get(x).getState() != 1) {
                unavailable = false;
            }
        }
        return unavailable;
    }
    
    private void addClearButton() {
        // Used as both width and height, so the clear button is a square.
        int dimension = boardLayout.getIconSize();
        
        // Design coordinates: the right edge minus icon and padding, unless left placement is set.
        // For example, width 1000 and icon 80 give x = 915. Unlike tiles, no top nudge is applied.
        int x = !boardLayout.isClearButtonLeft()?boardLayout.getDesignWidth()-dimension-padding:0;
        
        // Built at top 0 in design units, with id 1 and the named icon image.
        Hotspot clear = new Hotspot(1, "icono_limpiar_paginas", x, 0, dimension, dimension);
        // Scales first and then rescales from design size to board size, the same two steps the
        // tiles use, so the button shares their coordinate space.
        clear.setLeft((int)(clear.getLeft() * boardLayout.getScale()));
        clear.setTop((int)(clear.getTop() * boardLayout.getScale()));
        clear.rescale(boardWidth, boardHeight, boardLayout.getDesignWidth(), boardLayout.getDesignHeight());
        
        // The button is created with boardView as its parent container.
        Button button = clear.createButton(this, boardView);
        button.setText(StringIds.clear);
        button.setTextColor(Color.WHITE);
        button.setMaxLines(1);
        // Text shrinks uniformly from 11 sp down to 4 sp in 1 sp steps so the one-line label fits
        // the icon.
        button.setAutoSizeTextTypeUniformWithConfiguration(4, 11, 1, TypedValue.COMPLEX_UNIT_SP);
        // A click goes through the confirmation dialog in onClickLimpiarMapa before resetBoard
        // runs.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onClickLimpiarMapa(view);
            }
        } );
    }
    
    // Runs once per activity instance, because onStart can run many times.
    private void populateOverlays() {
        if(!populated) {
            populated = true;
            
            // Label-to-tile lookup that each overlay uses to resolve the tiles it refers to.
            Map<Integer,GameHotspot> map = new HashMap<Integer,GameHotspot>();
            for(int x=0; x<tiles.size(); x++) {
                // Labels must parse as integers or this throws. With duplicate labels, the later
                // tile wins.
                map.put( new Integer(tiles.get(x).getLabel()), tiles.get(x));
            }
            
            for(ArrowTooltip overlay: overlays) {
                
                // selection is the overlay's tiles, resolved from the label map just built.
                List<GameHotspot> selection = overlay.resolveItems(map);
                // In pieces mode overlays start hidden, like the piece buttons in setup.
                if(boardLayout.hasPieces()) {
                    overlay.setVisible(false);
                }

                Drawable background = null;
                // A positive order is used as a drawable resource id. Zero or less means no
                // background.
                if(overlay.getOrder() > 0) {
                    background = getResources().getDrawable(overlay.getOrder());
                }
                // Overlays are built after onStart has added the tiles, so their views are added
                // to boardView after the tiles.
                overlay.buildView(this, boardView, 17, boardLayout.isOverlayTextBold(), selection, getMetrics(), background);
            }
            
        }
    }

    // Reloads tiles and recreates the activity if any state differs from the in-memory list.
    private void restartIfChanged() {
        // A fresh list from the store. The in-memory tiles hold transformed positions, so only
        // states are compared.
        List<GameHotspot> storedTiles = store.getTiles();

        boolean modified = false;
        // For each stored tile, the first view whose tag equals the stored label is used. The
        // compared in-memory tile comes from that view's key, not from the stored tile's own id.
        // Work grows with stored tiles times views.
        for(int x=0; x<storedTiles.size(); x++) {
            GameHotspot data = storedTiles.get(x);
            
            boolean done = false;
            for(Integer i: tileViews.keySet()) {
                if(!done) {
                    // Relies on the tile with id n sitting at position n-1 in tiles.
                    int index = i - 1;
                    
                    View button = tileViews.get(i);
                    // A view whose tag is not its label matches nothing, so that tile is not
                    // compared. This happens with tag 0 for pieces without labels, or "" during a
                    // click animation.
                    if(button.getTag().equals(data.getLabel())) {
                        done = true;

                        // For example, view key 3 compares tiles.get(2). If that tile is in state
                        // 1 and the stored tile with the same label is in state 0, modified
                        // becomes true.
                        if(tiles.get(index).getState() != data.getState()) {
                            modified = true;
                        }
                    }
                }
            }
        }

        // The loop never exits early, but one differing state is enough. With no difference,
        // nothing happens.
        if(modified) {
            // Recreating with the same intent rebuilds the board from fresh store data.
            finish();
            startActivity(getIntent());
        }
    }

    // The key must be present in tileViews, or get returns null and the call throws. The start
    // animation passes tile ids.
    private void setTileBackground(Integer key, String resourceName) {
        int id = ResourceHelper.getDrawableId(this, resourceName);

        tileViews.get(key).setBackgroundResource(id);
    }

    // Repairs stored state only when data exists, the connection is open and it is not locked.
    protected void ensureSaved() {
        // A new helper is opened for this check alone. The store field is not used here.
        ConnectionHelper db = new ConnectionHelper(this);
        if(db.hasData() && db.isOpen() && ! db.isLocked()) {
            db.repairState();
        }
    }

    // Resets progress, runs the extra reset when the checker asks for it, then rebuilds the
    // screen.
    public void resetBoard() {
        // After the reset, finish and startActivity give a new instance whose setup loads the
        // cleared tiles.
        store.reset(settings);
        
        ResetChecker resetChecker = new ResetChecker(this, settings);
        if(resetChecker.shouldReset()) {
            resetChecker.reset();
        }

        finish();
        startActivity(getIntent());
    }

    // True when exactly one tile is in state 0 and all others are in state 1. For example, 10
    // tiles means one in state 0 and nine in state 1.
    public boolean isLastMoveDone() {

        // Counts come from the store, but the total comes from the in-memory list. The check is
        // meaningful only while both hold the same tiles.
        int available = store.getTilesByState(0).size();
        int unavailable = store.getTilesByState(1).size();
        
        return (available == 1) && (unavailable == tiles.size()-1);

    }
    
    protected void shuffleOrder() {
        // Replaces any earlier order, so each call starts a full new sequence.
        order = new ArrayList<Integer>();

        Set<Integer> set = new HashSet<Integer>();
        // Stops only after tiles.size() distinct values are drawn. Each value later indexes tiles,
        // so randomInt must yield exactly the values 0..size-1. With no tiles, playNext goes
        // straight to its final branch.
        while(set.size() != tiles.size()) {
            // Draws repeat until every value has appeared, so the running time grows with
            // collisions. For example, with 4 tiles the draws 2, 2, 0, 3, 1 give order [2, 0, 3,
            // 1].
            Integer z = ResourceHelper.randomInt(tiles.size(), 0);
            if(!set.contains(z)) {
                set.add(z);
                order.add(z);
            }
        }
        
        // The dialog stays up until playNext reaches index -1.
        progressDialog = ProgressDialog.show(this, "", getString(StringIds.mapStartTitle));
        // Starts at the last index. With order [2, 0, 3, 1], tile index 1 is lit first, then 3, 0
        // and 2.
        playNext(tiles.size()-1, -1);
    }
    
    // One step of the start animation. It highlights tile order[index] and restores the previous
    // tile id (-1 on the first step). It then schedules the next lower index. Below 0 it closes
    // the dialog and stores the last highlighted id.
    protected void playNext(int index, Integer previous) {
        
        // Each step with index 0 or more lights one tile. The chain continues only through
        // AdvanceThread calling back with index-1.
        if(index >= 0) {
            
            if(previous.intValue() != -1) {
                // The previously lit tile gets its other background back before the next one
                // lights, so only one tile is highlighted at a time.
                setTileBackground(previous, "ficha_mapa_juego_no_disponible");
            }
            
            // order holds indices into tiles, not tile ids.
            int next = order.get(index).intValue();

            // The id, not the index, is the tileViews key and is passed on as previous.
            Integer tile = tiles.get(next).getId();
            
            setTileBackground(tile, "ficha_mapa_juego_disponible");
            
            // The thread waits, then calls playNext(index-1, tile) on the UI thread.
            new AdvanceThread(this, index, tile).start();
            
            
        } else {

            // Final step. previous is the tile at order[0], the last one lit, and it is saved as
            // the last played tile.
            progressDialog.cancel();
            store.setLastPlayed(previous);
            
            // Compares against the store after setLastPlayed, so any state that write changes
            // triggers a rebuild of the activity.
            restartIfChanged();
            
            scrollToStart();
        }
    }
    
    /**
     * Calcula donde debe colocarse el scroll para mostrar el centro del nivel.
     * Posición origen (0,0).
     */
    public int computeScrollX() {
        
        int value = 0;
        
        // Takes the first state-0 tile whose offset is non-zero. An offset of exactly 0 keeps
        // searching. For example, left 900 on a 600 px screen gives 600. Negative values clamp to
        // 0.
        for(int x=0; x<tiles.size() && value == 0; x++) {
            GameHotspot data = tiles.get(x);
            
            if(data.getState() == 0) { 
                // onStart has already transformed tile positions, so this left is in board pixels,
                // matching the scroll view's coordinates.
                value = data.getLeft() - (screenWidth/2);
            }
        }
        
        if(value < 0) {
            value = 0;
        }
        
        return value;
    }
    
    /**
     * Calcula donde debe colocarse el scroll para mostrar el centro del nivel.
     * Posición origen (0,0).
     */
    public int computeScrollY() {
        
        int value = 0;
        
        // Same rule as computeScrollX, applied to the top and the screen height.
        for(int x=0; x<tiles.size() && value == 0; x++) {
            GameHotspot data = tiles.get(x);
            
            if(data.getState() == 0) {
                // Uses the same first matching state-0 tile as computeScrollX when that tile's
                // offsets are both non-zero. Otherwise the two searches can stop at different
                // tiles.
                value = data.getTop() - (screenHeight/2);
            }
        }
        
        if(value < 0) {
            value = 0;
        }
        
        return value;
    }
    
    // Tapping OK starts the random highlight sequence.
    public void showStartDialog() {
        
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuffleOrder();
            }
        };
        
        // The start title string, upper-cased, also titles the progress dialog that shuffleOrder
        // shows.
        BoardAnimator.showDialog(this, this, settings, getString(StringIds.mapStartTitle).toUpperCase(), getString(StringIds.mapStartMessage), "OK", listener);
        
    }

    // Must run before onStart. onStart reads the tiles, the maps, boardLayout and boardView that
    // this method sets.
    public void setup(Bundle savedInstanceState, Callback settings, MapState boardLayout, AppConfig appConfig, Map<Integer, Class> tileTypeMap) {
        super.initActivity(savedInstanceState, settings);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the board can use the whole screen height that the mode 2 sizing
        // relies on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        super.initActivity(savedInstanceState, settings);

        // Mode 1 scrolls vertically, mode 2 horizontally, and any other value both ways.
        if (boardLayout.getScrollMode() == 1) {
            // The chosen layout decides which scroll views exist, and scrollToStart looks up both
            // of them by id.
            setContentView(LayoutIds.mapVertical);
        } else {
            setContentView(boardLayout.getScrollMode() == 2?LayoutIds.mapHorizontal:LayoutIds.mapBothDirections);
        }

        targetActivities = tileTypeMap;
        
        this.settings = settings;
        this.boardLayout = boardLayout;
        this.appConfig = appConfig;
        this.gameServices = new GameServices(this, settings, appConfig);

        // Kept for the activity's life. It may be replaced in onStart.
        store = new ConnectionHelper(this);
        tiles = store.getTiles();
        
        // Fresh maps per instance. A recreated activity builds every view and line again.
        tileViews = new HashMap<Integer, LinearLayout>();
        pieceButtons = new HashMap<Integer, Button>();
        segments = new HashMap<String,Bounds>();
        
        pieces = boardLayout.getPieces();
        overlays = boardLayout.getOverlays();
        // Lets populateOverlays build the overlays on the first onStart of this instance.
        populated = false;
        
        // Mode 1 fits the screen width and keeps the design aspect. For example, design 800x1600
        // on a 480 px width gives height 960. Design width and height must be non-zero.
        if(boardLayout.getScrollMode() == 1) {
            boardWidth = screenWidth;
            boardHeight = (boardLayout.getDesignHeight() * screenWidth) / boardLayout.getDesignWidth();
        } else
        if(boardLayout.getScrollMode() == 2) {
            // Mode 2 fits the screen height and keeps the design aspect. For example, design
            // 1600x800 on a 480 px height gives width 960.
            boardWidth = (boardLayout.getDesignWidth() * screenHeight) /
                          boardLayout.getDesignHeight();
            boardHeight = screenHeight;
        } else {
            boardWidth = boardLayout.getDesignWidth();
            boardHeight = boardLayout.getDesignHeight();
            
            boardWidth = (boardLayout.getDesignWidth() * screenHeight) / boardLayout.getDesignHeight();
            boardHeight = (boardLayout.getDesignHeight() * screenWidth) / boardLayout.getDesignWidth();
            
            // The final size in the two-way mode is 2.5 times the screen. For example, 720x1280
            // gives 1800x3200.
            boardWidth = (int)(screenWidth * 2.5);
            boardHeight = (int)(screenHeight * 2.5);
        }
        
        // The board view must exist in whichever of the three layouts was set above.
        boardView = findViewById(ViewIds.mapBoard);
        // The cast requires the board's parent in each map layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) boardView.getLayoutParams();
        // Pins the board to the frame's top-left corner, so sprite and tile coordinates start at
        // the board's origin.
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.width = boardWidth;
        layoutParams.height = boardHeight;
        boardView.setLayoutParams(layoutParams);
        boardView.requestLayout();

        // The board background is looked up by resource name, so the drawable must exist in the
        // app's resources.
        int background = ResourceHelper.getDrawableId(this, "mapa_juego");
        boardView.setBackgroundResource(background);
        
        if(boardLayout.showsStartAndGoal()) {
        
            // Placed from the store's start info with the same nudge, scale and rescale steps as
            // the tiles.
            Hotspot startSprite = new StartCircleSprite(store.getStartInfo(), boardLayout);
            // Nudge, scale, then rescale. The nudge uses the unscaled top, so changing the order
            // moves the sprite.
            startSprite.setTop(startSprite.getTop()+(startSprite.getTop()/referenceSize));
            startSprite.setLeft((int)(startSprite.getLeft() * boardLayout.getScale()));
            startSprite.setTop((int)(startSprite.getTop() * boardLayout.getScale()));
            startSprite.rescale(boardWidth, boardHeight, boardLayout.getDesignWidth(), boardLayout.getDesignHeight());
            startSprite.createButton(this, boardView);
            
            // The goal sprite normally uses the store's last tile.
            GameHotspot trophyData = store.getLastTile();
            // A top of 0 is taken as no stored last tile, so the last tile in the list is used.
            // With no tiles, the stored one is kept.
            if((trophyData.getTop() == 0) && (tiles.size() > 0)) {
                trophyData = tiles.get(tiles.size()-1);
            }
    
            // The goal sprite goes through the same nudge, scale and rescale steps as the start
            // sprite.
            Hotspot trophySprite = new FinalStarSprite(trophyData, boardLayout);
            trophySprite.setTop(trophySprite.getTop()+(trophySprite.getTop()/referenceSize));
            trophySprite.setLeft((int)(trophySprite.getLeft() * boardLayout.getScale()));
            trophySprite.setTop((int)(trophySprite.getTop() * boardLayout.getScale()));
            trophySprite.rescale(boardWidth, boardHeight, boardLayout.getDesignWidth(), boardLayout.getDesignHeight());
    
            trophySprite.createButton(this, boardView);
        }
        
        // In pieces mode the buttons start hidden. createPieceView reveals them, finding them by
        // piece id in pieceButtons.
        for(AnimatedHotspot piece: pieces) {
            
            piece.setTop(piece.getTop()+(piece.getTop()/referenceSize));
            piece.setLeft((int)(piece.getLeft() * boardLayout.getScale()));
            piece.setTop((int)(piece.getTop() * boardLayout.getScale()));
            piece.rescale(boardWidth, boardHeight, boardLayout.getDesignWidth(), boardLayout.getDesignHeight());

            piece.setTranslateX(piece.getTranslateX());
            piece.setTranslateY(piece.getTranslateY());

            if(boardLayout.hasPieces()) {
                piece.setVisible(false);
            }
            
            // Each piece gets a button on the board whether or not pieces mode is on. Only its
            // visibility differs.
            Button button = piece.createButton(this, boardView);
            pieceButtons.put(piece.getId(), button);
            
        }           
        
        // Digit drawables keyed "0" to "9". Labels shown by addLetterButtons must contain only
        // digits, or the lookup returns null and unboxing throws.
        digitDrawables = new HashMap<String,Integer>();
        // Keys are the strings "0" to "9", matching the characters that addLetterButtons reads.
        for(int x=0; x<10; x++) {
            digitDrawables.put(""+x, ResourceHelper.getDrawableId(this, "rotulo_numero_"+x));
        }

        // The clear button appears when the game services are unavailable or the game is already
        // completed.
        if(!gameServices.isAvailable()
        || new SettingsPreferences(this, settings).hasCompletedGame()) {
            addClearButton();
        }
    }
    
    // Adds one digit image button per character of text. For example, the label "12" gives two
    // buttons in a row.
    public void addLetterButtons(LinearLayout resultZone, String text, View.OnClickListener listener) {

        // Each digit button is a quarter of the zone's width and twice as tall. For example, width
        // 200 gives 50x100. A MATCH_PARENT or WRAP_CONTENT width is negative, and /4 gives 0.
        int width = ((RelativeLayout.LayoutParams) resultZone.getLayoutParams()).width/4;
        int desiredHeight = width*2;
        for(int x=0; x<text.length(); x++) {
            Button button = new Button(this);
            // A character other than a digit has no entry, and unboxing the null id throws.
            button.setBackgroundResource(digitDrawables.get(""+text.charAt(x)));
            // Each digit carries the tile's listener, so tapping a digit acts like tapping the
            // tile. A null listener leaves the digit without a click action.
            button.setOnClickListener(listener);
            
            resultZone.addView(button);
            
            // Params are read after addView, because the LinearLayout assigns default ones on add.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            params.width = width;
            params.height = desiredHeight;
            
            button.setLayoutParams(params);
            button.requestLayout();
        }
        // Centers the row of digits inside the tile view.
        resultZone.setGravity(Gravity.CENTER);
        
    }
    
    // States 0 and 2 open the tile. A state-1 final exam shows a message. Other tiles get no
    // listener. Only state-0 tiles animate: type 1 wobbles and type 2 pulses.
    public LinearLayout createTileView(RelativeLayout boardView, GameHotspot tileInfo) {
                
        // The image key depends on the tile and the board layout, and it is set before the layout
        // view is created.
        tileInfo.setImage(tileInfo.getResourceKey(boardLayout));
        
        // The tile's view is created against boardView.
        LinearLayout tileView = tileInfo.createLayout(this, boardView);
        
        View.OnClickListener listener = null;
        
        // States 0 and 2 both open the tile through CellClickListener, which also gets the view
        // for its click handling.
        if(tileInfo.getState() == 0 || tileInfo.getState() == 2) {
            listener = new CellClickListener(this, tileInfo, tileView);
        } else
        if(tileInfo.getState() == 1 && tileInfo.isFinalExam()) {
            // The message for a locked final exam is fixed text, and the dialog has no action
            // listener.
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMessageDialog(getString(StringIds.finalExamTitle),
                                      "Para realizar el examen final tienes que completar todo el mapa.",
                                      -1,
                                      "Ok",
                                      false,
                                      null);
                }
            };
        }
        
        // Passing null leaves the view with no click action, for tiles that are neither open nor a
        // final exam.
        tileView.setOnClickListener(listener);
        
        // With animation disabled in the settings, no tile animates, whatever its state.
        if(settings.isAnimationEnabled()) {
            if(tileInfo.getState() == 0) 
            {
                if(boardLayout.getAnimationType()==1) 
                {
                    Animations.wobble(tileView, 5);
                }
                
                if(boardLayout.getAnimationType()==2) 
                {
                    Animations.pulse(tileView, 1000, 1.15f, true, false);
                }
            }
        }
        
        // restartIfChanged and the click animation rely on this tag being the label.
        tileView.setTag(tileInfo.getLabel());

        
        // The digits use the same listener as the tile, so they behave like it.
        if(boardLayout.showsLabels()) {
            addLetterButtons(tileView, tileInfo.getLabel(), listener);
        }
        
        // Without this flag, the gravity stays centered from addLetterButtons, or at the default
        // when labels are off.
        if(boardLayout.alignsContentTop()) {
            tileView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        
        return tileView;
    }
    
    // Piece mode pairs tile x with pieces.get(x), so pieces must be at least as long as tiles.
    public LinearLayout createPieceView(RelativeLayout boardView, GameHotspot tileInfo, AnimatedHotspot animation) {
        
        // The tile view comes first, then the paired piece is handled.
        LinearLayout tileView = createTileView(boardView, tileInfo);
        
        // The hidden piece is shown and animated only for a state-0 tile with animation enabled.
        if(settings.isAnimationEnabled()) {
            if(tileInfo.getState() == 0) {
                animation.setVisible(true);
                // The button is looked up by piece id, and setup must have created it.
                animation.animate(pieceButtons.get(animation.getId()));
            }
        }

        // createTileView has already added the label's digits, with the tile's listener.
        if(boardLayout.showsLabels()) {
            // Sets the label tag that createTileView already set, so restartIfChanged can still
            // match the tile.
            tileView.setTag(tileInfo.getLabel());
        } else {
            // With labels off the tag becomes 0, and restartIfChanged no longer matches this tile.
            tileView.setTag(0);
        }        
        
        return tileView;
    }
    
    // i and j are the tile's board position in pixels. direction 2 asks for a left arrow and 1 for
    // a right arrow.
    protected void showHint(int i, int j, RelativeLayout main, String text, int direction)
    {
        
        Button instruction = new Button(this);
        instruction.setText(Html.fromHtml(text));
        instruction.setPadding(padding, padding, padding, padding);
        instruction.setBackgroundColor(Color.YELLOW);
        instruction.setCompoundDrawablePadding(0);
        instruction.setGravity(Gravity.CENTER);
        instruction.setTextColor(Color.BLACK);
        // The size is given in sp, while getTextSize returns pixels, so the width estimate below
        // grows with screen density.
        instruction.setTextSize(20);

        // Width estimate is character count times text size in pixels. For example, 16 characters
        // at 40 px give 640.
        int length = (int)(text.length() * instruction.getTextSize());
        int start;

        // If the hint would pass the screen's right edge, it is placed left of the tile and uses
        // the direction-1 drawable.
        if(i+length > screenWidth) {
            // Left placement. For example, i 600, tile width 80 and length 300 on an 800 px screen
            // give 600 - 80 - 20 - 300 = 200.
            start = i - boardLayout.getTileWidth()-20-length;
            direction = 1;
        } else {
            // Right placement starts one tile width past i.
            start = i + boardLayout.getTileWidth();
        }
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.leftMargin = start;
        layoutParams.topMargin = j;
        // The width is the estimate, not a measured text width, so long text may wrap or short
        // text may leave space.
        layoutParams.width = length;
        instruction.setLayoutParams(layoutParams);
        
        // Arrow size is one tenth of the screen height. Values other than 1 and 2 add no arrow.
        if(direction == 2) {
            Drawable drawable = ResourceHelper.getDrawable(this, "flecha_instrucciones_izquierda");
            ResourceHelper.setDrawableLeft(instruction, drawable, screenHeight/10);
        } else
        if(direction == 1) {
            Drawable drawable = ResourceHelper.getDrawable(this, "flecha_instrucciones_derecha");
            ResourceHelper.setDrawableRight(instruction, drawable, screenHeight/10);
        }
        
        instruction.requestLayout();

        // Hiding with GONE leaves the view in main, and the timed hide below does the same.
        instruction.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                instruction.setVisibility(View.GONE);
            }
        });
        
        main.addView(instruction);
        
        // A plain background thread per hint, so showing several hints starts several timers.
        new Thread() {

            @Override
            public void run() {
                try {
                    // wait needs this thread's own monitor. The hide is posted with runOnUiThread
                    // because views may only change on the UI thread. The hint hides on tap or
                    // after 5 seconds.
                    synchronized (this) {
                        wait(5000);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                instruction.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (InterruptedException ex) {
                    // If the wait is interrupted, the hint is not hidden by this thread and stays
                    // until tapped.
                    ex.printStackTrace();
                }
            }
            
        }.start();
    }

    @Override 
	public int getScreenHeight()
	{
	   // The screen height kept by the base class, given out through ScreenInfo.
	   return screenHeight;
	}

    @Override
    public void setProgressBottom(boolean value) {}

    @Override
    public int getScreenWidth() {
        // The screen width kept by the base class, given out through ScreenInfo.
        return screenWidth;
    }

    // Asks for confirmation before clearing all progress.
    public void onClickLimpiarMapa(View view)
    {
        // resetBoard runs only when the confirm dialog reports its positive choice through this
        // listener.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                resetBoard();
            }
        }; 
    
        showConfirmDialog(getString(StringIds.clearMapTitle), getString(StringIds.clearMapMessage), -1, listener);
    }

    @Override
	protected void onResume() {
	    // onStart runs before this, so tiles are already placed when the checks below read
	    // positions.
	    super.onResume();

        // A finished board records the game as completed, submits any pending note when signed in,
        // shows particles and offers a reset.
        if(store.isFinished())
	    {
           new SettingsPreferences(this, settings).markGameCompleted();
           // The note must be non-empty and the player signed in. A null config skips the
           // submission.
           if(appConfig != null && !appConfig.getNote().equals("") && gameServices.isSignedIn())
           {
               gameServices.submitPending();
           }
           
           // Particles are spawned over the root layout, using the full screen size.
           Animations.spawnParticles(this, findViewById(ResourceIds.rootLayout), screenWidth, screenHeight);
           
           DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   resetBoard();
               }
           }; 
           
           showConfirmDialog(getString(StringIds.mapCompletedTitle), getString(StringIds.mapCompletedMessage), -1, listener);
	    }
        // Runs on every resume, finished or not.
        scrollToStart();
        
        if(boardLayout.showsStartHint()) {
            
            // The start hint appears only when isLastMoveDone holds. Its hotspot is transformed
            // here before placement.
            if(isLastMoveDone()) {
                
                // isLastMoveDone ensures exactly one state-0 tile in the store, so get(0) has an
                // element.
                GameHotspot hotspot = store.getTilesByState(0).get(0);
                
                // This is a fresh object from the store, still in design units. Here rescale comes
                // before scale, the reverse of the order onStart uses, and no top nudge is
                // applied.
                hotspot.rescale(boardWidth, boardHeight, boardLayout.getDesignWidth(), boardLayout.getDesignHeight());
                hotspot.setLeft((int)(hotspot.getLeft() * boardLayout.getScale()));
                hotspot.setTop((int)(hotspot.getTop() * boardLayout.getScale()));

                // x starts one tile width right of the tile, and showHint adds another tile width
                // when it places the hint to the right.
                showHint(hotspot.getLeft()+boardLayout.getTileWidth(), hotspot.getTop(), boardView, "Punto de partida", 2);
            }
        }
	}

    // Runs on every return to the screen. Tiles that already have a view are left alone, because
    // the transforms change them in place and would shift them again.
    @Override
    protected void onStart() {
        // Runs after setup on first launch, and again on every return to the screen.
        super.onStart();
        
        // Store repair happens before tiles are read or reloaded.
        ensureSaved();
        
        // Reloads when the list is missing or empty.
        if(tiles == null) {
            store = new ConnectionHelper(this);
            tiles = store.getTiles();
        }
        
        if(tiles.size() == 0) {
            store = new ConnectionHelper(this);
            tiles = store.getTiles();
        }

        for(int x=0; x<tiles.size(); x++) {
            
            Hotspot tileInfo = tiles.get(x);
            // Only tiles without a view are transformed. A transformed tile would shift again if
            // it were processed twice.
            if(tileViews.get(tileInfo.getId()) == null) {
                
                // Every tile takes the layout's tile size, replacing any stored size.
                tileInfo.setWidth(boardLayout.getTileWidth());
                tileInfo.setHeight(boardLayout.getTileHeight());
                
                // The top nudge uses the unscaled top, before scaling, the same as for the sprites
                // in setup.
                tileInfo.setTop(tileInfo.getTop()+(tileInfo.getTop()/referenceSize));
                tileInfo.setLeft((int)(tileInfo.getLeft() * boardLayout.getScale()));
                tileInfo.setTop((int)(tileInfo.getTop() * boardLayout.getScale()));
                // The final step maps design size to board size.
                tileInfo.rescale(boardWidth, boardHeight, boardLayout.getDesignWidth(), boardLayout.getDesignHeight());
            }
        }

        // Lines use the scaled positions and are added before the tiles, so tiles draw over them.
        drawConnections();

        for(int x=0; x<tiles.size(); x++) {
            
            GameHotspot tileData = tiles.get(x);
            LinearLayout tileView = tileViews.get(tileData.getId());
            
            if(tileView == null) {
                
                // Pieces mode pairs by list position, so tile x gets pieces.get(x).
                if(boardLayout.hasPieces()) {
                    tileViews.put(tileData.getId(), createPieceView(boardView, tileData, pieces.get(x)));
                } else {
                    tileViews.put(tileData.getId(), createTileView(boardView, tileData));
                }
            }
        }
        
        // Overlays need the tiles' views and positions, so this runs after both loops.
        populateOverlays();
        
        // All tiles in state 1 means the start dialog runs the shuffle. Otherwise stored states
        // are compared.
        if(allTilesUnavailable()) {
            showStartDialog();
        } else {
            restartIfChanged();
        }

        // The store's messages of kind 2 are shown on every start.
        Notifier.show(this, store.getMessages(2));
    }
    
    // Builds extras for the tile's game activity. The receiving activity reads them by these keys.
    public void launchTileActivity(GameHotspot tileInfo) {
        
        // Values must be Serializable to travel as extras.
        Map<String,Serializable> parameters = new HashMap<String,Serializable>();
        GameTypeRepository gameTypes = new GameTypeRepository(this);
        
        if(gameTypes.isReady()) {
            // Keys are added only when their repository is ready, so the receiving activity may
            // find them absent.
            parameters.put("tipoJuegoSeleccionado", gameTypes.findGameType(tileInfo.getGameType()));
        }
        
        GameRepository games = new GameRepository(this, settings);
        if(games.isReady()) {
            parameters.put("juegoSeleccionado", games.getGame(tileInfo.getLevel()));
        }
        
        // The tile itself is always passed, with positions already in board pixels.
        parameters.put("fichaMapaSeleccionado", tileInfo);

        Class tileTypeActivity = null;
        // Mode 7 picks the activity from the hinted step's game type. Otherwise it uses the tile's
        // game type, and mode 8 also passes the test. An unmapped type yields null.
        if(settings.getMode() == 7) {
            
            HintHelper topicTests = new HintHelper(this, settings);
            // The hint's step id selects the step whose game type picks the activity.
            LayoutHint test = topicTests.getLayoutHint();
                
            ReplayHelper replay = new ReplayHelper(this, settings);
            Step theme = replay.getStep(test.getStepId());
            
            parameters.put("temaSeleccionado", theme);
            parameters.put("testSeleccionado", test);

            // Keyed by the step's game type id, not by the tile's game type.
            tileTypeActivity = targetActivities.get(theme.getGameTypeId());
        } else {
            
            if(settings.getMode() == 8) {
                TestHelper tests = new TestHelper(this, settings);
                
                // Mode 8 passes the test in addition to the tile's own game type.
                parameters.put("testSeleccionado", tests.getTest());
            }

            tileTypeActivity = targetActivities.get(tileInfo.getGameType());
        }
        
        // Shows the loading text while the target activity starts. The class may be null when the
        // type has no entry.
        startActivityWithExtras(this, tileTypeActivity, parameters, getString(StringIds.loading));
    }
    
    // Scrolls are posted so they run after layout, once content size is known. Either scroll view
    // may be absent, depending on the layout chosen in setup.
    public void scrollToStart() {
        // Present only in layouts with vertical scrolling.
        final ScrollView vscroll = findViewById(ViewIds.verticalScroll);
        if(vscroll != null) {
            vscroll.post(new Runnable() {
                public void run() {
                    // computeScrollY is called when the post runs, not when it is queued, so it
                    // reads the tile positions at that time.
                    vscroll.scrollTo(0, computeScrollY());
                }
            });
        }
        
        // Present only in layouts with horizontal scrolling. The two-direction layout may have
        // both scroll views.
        final HorizontalScrollView hscroll = findViewById(ViewIds.horizontalScroll);
        if(hscroll != null) {
            hscroll.post(new Runnable() {
                public void run() {
                    // computeScrollX is called when the post runs, like the vertical case.
                    hscroll.scrollTo(computeScrollX(), 0);
                }
            });
        }
    }
}
