/*
 * Runs one game level screen on top of the ad-loading base activity. setup must be called first:
 * it starts the interstitial load, stores the panels, overlay listener and level classes, takes
 * the level config from the overlay listener and then calls initialize to create the sound player,
 * preferences and layout helpers. Views are looked up later, in bindViews and on every window
 * focus change. initScreen shows the result, registers hint and replay states and records passed
 * hotspots. Leaving goes through refresh, which shows a loaded interstitial if there is one and
 * otherwise calls reload directly.
 */
package app.game.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.db.ConnectionHelper;
import app.db.HintHelper;
import app.db.ReplayHelper;
import app.db.ResetChecker;
import app.ids.ResourceColors;
import app.ids.ResourceIds;
import app.ids.ResourceStrings;
import app.model.Challenge;
import app.model.GameHotspot;
import app.model.LayoutHint;
import app.model.Placeholder;
import app.model.SlidingPanel;
import app.model.Step;
import app.promo.ui.ContextHolder;
import app.promo.ui.SettingsPreferences;
import app.util.ActivityCallback;
import app.util.AppConfig;
import app.util.Callback;
import app.util.DialogUtils;
import app.util.ListPopup;
import app.util.OverlayListener;
import app.util.ResourceHelper;
import app.util.ShareUtils;
import app.util.SoundController;
import app.util.SoundPlayer;
import app.util.ViewController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameActivity extends BaseAdActivity implements PromoScreen, Reloadable {

    public Callback gameState;
    protected SettingsPreferences preferences;
    protected SoundPlayer sound;
    protected SoundController soundController;
    protected int selectedIndex = -1;
    protected int moveCount;
    protected int buttonSize;
    protected float density;
    protected int textTop;
    public Placeholder placeholder;
    protected GameHotspot hotspot;
    protected Step step;
    protected LayoutHint layoutHint;
    /**
     * Page number taken from the "numeroPaginaSeleccionada" intent extra; it is null when the
     * intent lacks that extra.
     */
    protected Integer selectedPage;
    /**
     * Last text passed to showText. updateTitle reuses it when there is no hotspot, and
     * addBonusMoves reuses it when redrawing the move count.
     */
    protected String lastText;
    /**
     * Set on the first focus gain so that onWindowFocusChanged adds the sliding panels only once.
     */
    protected boolean panelsAdded;
    protected boolean barPositioned;
    protected boolean portrait;
    public List<LinearLayout> leftPanels;
    public List<LinearLayout> rightPanels;
    public List<View> views;
    protected LinearLayout actionBar;
    protected LinearLayout textLayout;
    protected Button soundButton;
    protected Button closeButton;
    protected Button redoButton;
    public ContextHolder contextHolder;
    protected ResultParams resultParams;
    protected ViewController viewController;
    protected ActivityCallback activityCallback;
    protected List<SlidingPanel> panels;
    
    protected ArrayList<Challenge> audioClips;
    protected OverlayListener mapListener;
    protected PromoMarker promoMarker;

    public Map<Integer, Class> levelClasses;
    /**
     * Level config taken from the overlay listener in setup. It stays null without a listener, and
     * then leaderboard, hint and bonus handling are all skipped.
     */
    private AppConfig levelData;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;
    public ImageView image6;

    protected PromoScreen callbacks;

    private Map<Integer, ?> indexMap;
    private Map<Integer, ?> resultMap;

    public ScrollView scrollView;
    /**
     * buildInfoText compares this with 26 to pick the alternate friends label.
     */
    protected int lastPlayer = -1;
    protected RelativeLayout panelLayout;
    protected RelativeLayout overlayLayout;

    /**
     * Picks the speaker drawable that matches the player's enabled flag. It does nothing until
     * bindViews has found the button.
     */
    private void updateSoundIcon() {
        if (soundButton != null) {
            if (sound.isEnabled()) {
                soundButton.setBackgroundResource(ResourceHelper.getDrawableId(this, "icono_altavoz_on"));
            } else {
                soundButton.setBackgroundResource(ResourceHelper.getDrawableId(this, "icono_altavoz_off"));
            }
        }
    }

    /**
     * Finds a hint id: the hotspot id in hotspot or map mode, or the step id in step mode once
     * HintHelper reports the step completed. An id of -1 means no hint. Otherwise the text is sent
     * to the overlay listener, but only when the config has a hint for that id and the listener is
     * active. Hotspot and map mode expect hotspot to be set.
     */
    public void showHintIfNeeded() {
        if (levelData != null) {
            int hintId = -1;
            if (levelData.isHotspotMode() || levelData.isMapMode()) {
                hintId = hotspot.getId();
            } else if (levelData.isStepMode() && step != null) {
                HintHelper helper = new HintHelper(this, gameState);
                if (helper.isCompleted(step)) {
                    hintId = step.getId();
                }
            }
            if (hintId != -1) {
                boolean hintVisible = levelData.hasHint(hintId);
                if (hintVisible && mapListener != null && mapListener.isActive()) {
                    String hintText = levelData.getHint(hintId);
                    mapListener.showMessage(hintText);
                }
            }
        }
    }

    public void initScreen(boolean initialState) {
        // Disables the bottom buttons while the result is built, then creates any panels that do
        // not exist yet.
        callbacks.setProgressBottom(false);
        addPanels();
        
        // show base result
        ResultLayoutBuilder.showResult(this, this, gameState, overlayLayout, initialState, panels, placeholder);

        // A hotspot passed through the "fichaMapaSeleccionado" extra with state 2 turns off hint
        // and replay registration for this display.
        boolean registerStates = true;
        GameHotspot selectedHotspot = (GameHotspot) getIntent().getSerializableExtra("fichaMapaSeleccionado");
        if (selectedHotspot != null && selectedHotspot.getState() == 2) {
            registerStates = false;
        }

        HintHelper hintHelper = new HintHelper(this, gameState);
        if (hintHelper.isEnabled() && registerStates) {
            int testId;
            // The id registered with HintHelper is layoutHint's width when a layout hint exists,
            // and the hotspot id otherwise.
            if (layoutHint != null) {
                testId = layoutHint.getWidth();
            } else {
                testId = hotspot.getId();
            }
            // State 21 is registered for the initial display and 22 for later ones.
            Integer testState = 21;
            if (!initialState) {
                testState = 22;
            }
            hintHelper.register(testId, testState);
            if (step != null) {
                ReplayHelper replayHelper = new ReplayHelper(this, gameState);
                if (replayHelper.isEnabled()) {
                    // Replay state: a locked hotspot registers 2, and only on the initial display.
                    // An unlocked one registers 1 until HintHelper reports the step completed, and
                    // 2 after that.
                    if (hotspot.isLocked()) {
                        if (initialState) {
                            replayHelper.register(step, 2);
                        }
                    } else if (!hintHelper.isCompleted(step)) {
                        replayHelper.register(step, 1);
                    } else {
                        replayHelper.register(step, 2);
                    }
                }
            }
        }


        // Passed hotspots are recorded only on the initial display.
        ConnectionHelper connectionHelper = new ConnectionHelper(this);
        if (connectionHelper.hasData() && initialState) {
            if (selectedHotspot != null) {
                // Only hotspots in state 0 are recorded as passed, and only while there is map
                // data.
                if (selectedHotspot.getState() == 0) {
                    ShareUtils.recordPassed(this, Arrays.asList(new GameHotspot[]{
                            selectedHotspot
                    }));
                }
            }
        }

        // Hints appear only on the initial display, so a later initScreen(false) does not repeat
        // them.
        if (initialState) {
            showHintIfNeeded();
        }

        if (initialState && hotspot.getState() != 2) {
            ResetChecker resetChecker = new ResetChecker(this, gameState);
            if (resetChecker.shouldReset()) {
                throw null;
            }
        }
    }

    /**
     * Creates each non-null panel that has no view yet, sized to the screen, then adds it to
     * panelLayout, positions it and starts its rotation. Panels that already have a view are
     * skipped, so the calls from initScreen and from the first focus gain do not add the same
     * panel twice.
     */
    protected void addPanels() {
        for (int i = 0; i < panels.size(); i++) {
            if (panels.get(i) != null && panels.get(i).getPanel() == null) {
                panels.get(i).init(this, screenWidth, screenHeight);
                // Needs the panelLayout view in the current layout, or addView fails on null. The
                // result clears the overlay layout, so the panels stay out of it.
                RelativeLayout layout = findViewById(ResourceIds.panelLayout);
                layout.addView(panels.get(i).getPanel());
                panels.get(i).reposition();
                panels.get(i).startRotation();
            }
        }
    }

    public String buildInfoText() {
        StringBuffer stringBuffer = new StringBuffer();
        
        if (placeholder != null) {
            if (lastPlayer == 26) {
                new StringBuilder().append("- ").append(getString(ResourceStrings.playerResultLabel)).append(": ");
                throw null;
            }
            if (levelData == null) {
                new StringBuilder().append("- ").append(getString(ResourceStrings.resultLabel)).append(": ");
                throw null;
            }
            if (gameState.isFullGame()) {
                new StringBuilder().append("- ").append(getString(ResourceStrings.fullGameResultLabel)).append(":<br> ");
                throw null;
            }
            new StringBuilder().append("- ").append(getString(ResourceStrings.levelResultLabel)).append(": ");
            throw null;
        } else {
            // Without a placeholder the text is HTML: a best-score line when the score is not -1,
            // then a reward line when the level has a leaderboard id.
            if (gameState.getBestScore() != -1) {
                stringBuffer.append("- " + getString(ResourceStrings.scoreLabel) + ": " + gameState.getBestScore() + " " + getString(ResourceStrings.scoreUnit) + "<br>");
            }
            
            if (levelData != null && !levelData.getLeaderboardId().equals("")) {
                // For a hotspot in state 0, the coin, pack and friend counts are each added only
                // when nonzero, and the line closes with ".<br>". For example, coins 5, packs 0
                // and friends 2 give "- rewardPrefix 5 coins rewardSuffix friendsPrefix 2
                // friends.<br>". Any other state shows the pending label.
                if (hotspot.getState() == 0) {
                    int moneyPoints = levelData.getCoins(hotspot);
                    int packPoints = levelData.getPacks(hotspot);
                    int friendPoints = levelData.getFriends(hotspot);
                    
                    if (moneyPoints != 0) {
                        stringBuffer.append("- " + getString(ResourceStrings.rewardPrefix) + " " + moneyPoints + " " + getString(ResourceStrings.coinsLabel) + " " + getString(ResourceStrings.rewardSuffix));
                    }
                    if (packPoints != 0) {
                        stringBuffer.append(", " + packPoints + " " + getString(ResourceStrings.packsLabel));
                    }
                    if (friendPoints != 0) {
                        String ctext;
                        if (lastPlayer == 26) {
                            ctext = " " + getString(ResourceStrings.friendsPrefix) + " " + friendPoints + " " + getString(ResourceStrings.friendsLabelAlt);
                        } else {
                            ctext = " " + getString(ResourceStrings.friendsPrefix) + " " + friendPoints + " " + getString(ResourceStrings.friendsLabel);
                        }
                        stringBuffer.append(ctext);
                    }
                    stringBuffer.append(".<br>");
                } else {
                    stringBuffer.append("- " + getString(ResourceStrings.levelPendingLabel) + "<br>");
                }
            }
        }
        // The closing message is appended after the score and reward lines.
        stringBuffer.append("<br>" +
                "       ¡¡  " + getString(ResourceStrings.closingMessage) + " !! ");

        return stringBuffer.toString();
    }

    /**
     * Acts only for levels with a leaderboard id. It sends the id and moveCount to an active
     * overlay listener and always stores moveCount in preferences, where bindViews reads it back.
     */
    public void saveProgress() {
        if (levelData != null && !levelData.getLeaderboardId().equals("")) {
            if (mapListener != null && mapListener.isActive()) {
                String leaderboardId = levelData.getLeaderboardId();
                mapListener.onItemAction(leaderboardId, moveCount);
            }
            SettingsPreferences pref = new SettingsPreferences(this, gameState);
            pref.setLeaderboardScore(moveCount);
        }
    }

    public void initialize(Bundle parentState, Callback gameState) {
        this.gameState = gameState;

        DisplayMetrics metrics = new DisplayMetrics();
        // Density comes from the default display's metrics and is stored for later sizing.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        sound = new SoundPlayer(this);

        preferences = new SettingsPreferences(this, gameState);
        // The saved sound setting is applied before the sound controller is started, so a muted
        // player stays silent.
        sound.setEnabled(preferences.isSoundEnabled());

        soundController = new SoundController(this, gameState, sound);
        soundController.start();

        indexMap = new HashMap<Integer, Object>();
        resultMap = new HashMap<Integer, Object>();

        leftPanels = new ArrayList<LinearLayout>();
        rightPanels = new ArrayList<LinearLayout>();
        selectedPage = (Integer) getIntent().getSerializableExtra("numeroPaginaSeleccionada");
        // Buttons are one fifteenth of the screen width, so a width of 1080 gives 72.
        buttonSize = screenWidth / 15;
        activityCallback = new ActivityCallback(this, gameState, screenWidth);
        panelsAdded = false;
        barPositioned = false;
        textTop = 0;
        // Read once here; ResultParams is built with this orientation value.
        portrait = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        contextHolder = new ContextHolder(this);
        resultParams = new ResultParams(this, gameState, screenWidth, portrait);
        viewController = new ViewController(this, gameState, this);
       
    }

    /**
     * Skips null panels and panels whose view has not been created yet.
     */
    protected void setPanelsVisibility(int status) {
        for (int i = 0; i < panels.size(); i++) {
            if (panels.get(i) != null && panels.get(i).getPanel() != null) {
                panels.get(i).getPanel().setVisibility(status);
            }
        }
    }
    /**
     * Saves progress and stops sound at once. A background thread then waits 200 ms and posts
     * initScreen(true) to the UI thread, because views may only be changed there. wait needs the
     * synchronized block on the thread object, or it throws IllegalMonitorStateException.
     */
    public void restartLevel() {
		saveProgress();
        sound.stop();

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        wait(200);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                initScreen(true);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
	}

	protected void hidePanels() {
        setPanelsVisibility(View.GONE);
    }

    /**
     * Order matters: initAds runs the base activity setup before initialize uses the screen size
     * and gameState.
     */
    public void setup(Bundle state, Callback gameState, List<SlidingPanel> panels, Reloadable reloadable, PromoScreen handler,
                      OverlayListener mapListener, PromoMarker promoMarker, Map<Integer, Class> classes) {
        super.initAds(state, gameState, reloadable);
	    callbacks = handler;
        // A null panel list becomes an empty one, so the panel loops need no null check on the
        // list.
        this.panels = panels != null ? panels : new ArrayList<SlidingPanel>();
        this.mapListener = mapListener;
        this.promoMarker = promoMarker;
        levelClasses = classes; 
        if (mapListener != null) {
            levelData = mapListener.getAppConfig();
        }
        initialize(state, gameState);
    }

    /**
     * Builds the title. With no hotspot it reuses lastText. UI types 7 and 8 get the prefix. A
     * step gives no prefix. Otherwise the prefix is used only for an unlocked hotspot.
     */
    public void updateTitle() {
        String text = null;
        if (hotspot == null) {
            text = lastText;
        } else {
            if (gameState.getUiType() == 7) {
                text = "" + getString(ResourceStrings.titlePrefix) + " ";
            } else if (gameState.getUiType() == 8) {
                text = "" + getString(ResourceStrings.titlePrefix) + " ";
            } else if (step != null) {
                text = "";
            } else {
                if (!hotspot.isLocked()) {
                    text = "" + getString(ResourceStrings.titlePrefix) + " ";
                } else {
                    text = "";
                }
            }
            // The label and ". " are appended and the result is trimmed, so prefix "P" with label
            // "L" gives "P L.".
            text += hotspot.getLabel() + ". ";
            text = text.trim();
            if (placeholder != null) {
                new StringBuilder().append(" ").append(getString(ResourceStrings.placeholderTitle).toUpperCase()).append(" ");
                throw null;
            }
        }
        // Title text is drawn in mode 0, while addBonusMoves redraws in mode 1.
        showText(text, 0);
    }

    public void showText(String text, int mode) {
        // lastText is stored even when the layout or text is missing, so a later redraw can reuse
        // it.
        lastText = text;
        if (textLayout != null && text != null) {
            textLayout.setVisibility(View.VISIBLE);
            textLayout.removeAllViews();
            textLayout.setBackgroundColor(this.getResources().
                    getColorStateList(ResourceColors.textBackground).getDefaultColor());
            int separation = 0;
            int textWidth = textLayout.getWidth();
            
            // With a leaderboard, the text row gives up a quarter of the layout width minus 6 to
            // the overlay. A width of 800 gives a separation of 194 and a text row of 606.
            if (levelData != null && !levelData.getLeaderboardId().equals("")) {
                separation = textLayout.getWidth() / 4 - 6;
                textWidth = textLayout.getWidth() - separation;
            }

            LinearLayout textRow = new LinearLayout(this);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            textRow.setLayoutParams(rowParams);
            textRow.setOrientation(LinearLayout.HORIZONTAL);
            textRow.setPadding(2, 2, 2, 2);
            textRow.setGravity(Gravity.CENTER);
            textRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
            textLayout.addView(textRow);
            
            if (mapListener != null) {
                // The overlay listener lays out its own part beside the row, using the separation,
                // the current moveCount and the mode.
                mapListener.layoutOverlay(textLayout, screenWidth, separation, moveCount, mode);
            }
            
            ListPopup popup = new ListPopup(this, screenWidth, Arrays.asList(new String[] {text}), textWidth);
            popup.addItem(textRow, text, null);
            
            // textTop records where the text ends, as the layout's top plus the measured height of
            // the text.
            int cumulative = popup.measureHeight(text);
            textTop = textLayout.getTop() + cumulative;
        }
    }

	/**
	 * Sizes the sound, close and redo buttons to one fifteenth of the screen width and hides them
	 * until setProgressBottom(true) shows them.
	 */
	protected void bindViews() {
        soundButton = findViewById(ResourceIds.soundButton);
        if (soundButton != null) {
        	ResourceHelper.setSize(soundButton, screenWidth / 15, screenWidth / 15);
            updateSoundIcon();
            soundButton.setVisibility(View.INVISIBLE);
        }
        closeButton = findViewById(ResourceIds.closeGameButton);

        if (closeButton != null) {
        	ResourceHelper.setSize(closeButton, screenWidth / 15, screenWidth / 15);
            closeButton.setVisibility(View.INVISIBLE);
        }

        redoButton = findViewById(ResourceIds.redoButton);
        if (redoButton != null) {
        	ResourceHelper.setSize(redoButton, screenWidth / 15, screenWidth / 15);
            redoButton.setVisibility(View.INVISIBLE);
        }

        panelLayout = findViewById(ResourceIds.panelLayout);
        actionBar = findViewById(ResourceIds.actionBar);
        views = new ArrayList<View>();

        // For leaderboard levels, the move count saved by saveProgress is restored here.
        if (levelData != null && !levelData.getLeaderboardId().equals("")) {
            SettingsPreferences pref = new SettingsPreferences(this, gameState);
            moveCount = pref.getLeaderboardScore();
        }
    }

    /**
     * The result area uses the full screen width, and getResultHeight below uses the full screen
     * height.
     */
    @Override
    public int getResultWidth() {
    	return screenWidth;
    }
	
    @Override
    public int getResultHeight() {
    	return screenHeight;
    }

    @Override
    public void reload() {

        // Sound resources are released and the controller is stopped before the activity finishes.
        sound.release();
        soundController.stop();
        if (levelClasses.get(102) != null) {
            throw null;
        }

        finish();
    }

    /**
     * true shows and enables each button. false only disables them, so a button that is already
     * shown stays visible but can no longer be used.
     */
    @Override
    public void setProgressBottom(boolean visible) {
        if (soundButton != null) {
            if (visible) {
                soundButton.setVisibility(View.VISIBLE);
            }
            soundButton.setEnabled(visible);
        }
        if (closeButton != null) {
            if (visible) {
                closeButton.setVisibility(View.VISIBLE);
            }
            closeButton.setEnabled(visible);
        }
        if (redoButton != null) {
            if (visible) {
                redoButton.setVisibility(View.VISIBLE);
            }
            redoButton.setEnabled(visible);
        }
    }

    @Override
    public void refresh() {
        sound.release();
        soundController.stop();
        // With a loaded ad, the ad is shown and the reload is left to the ad's dismissal callback,
        // which calls the Reloadable given to setup. With no ad, the reload happens at once.
        if (interstitialAd != null) {
        	interstitialAd.show(this);
        } else {
            reload();
        }
    }

    /**
     * Método para cerrar el nivel de juego
     */
    public void onClickCerrarJuego(View v) {
        // Asks for confirmation before closing. Ok clears the overlay and content layouts and then
        // calls refresh on the PromoScreen handler given to setup. The map button only closes the
        // dialog.
        String message = getString(ResourceStrings.closeGameMessage);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(ResourceStrings.closeGameTitle));
        builder.setMessage(message);
        builder.setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        RelativeLayout overlayLayout = findViewById(ResourceIds.overlayLayout);
                        if (overlayLayout != null) {
                            overlayLayout.removeAllViews();
                        }

                        LinearLayout textLayout = findViewById(ResourceIds.contentLayout);
                        if (textLayout != null) {
                            textLayout.removeAllViews();
                        }

                        callbacks.refresh();

                    }
                });
        builder.setNegativeButton(getString(ResourceStrings.mapButtonLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {

            }
        });

        AlertDialog dialog = builder.create();
        // Dialog buttons can only be fetched after the dialog is shown, so their icons and colours
        // are applied in the show listener. Icons are one tenth of the screen width.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                ResourceHelper.setIcon(okButton, ResourceHelper.getDrawableId(GameActivity.this, "icono_ok_fondo_transparente"), screenWidth / 10);
                okButton.setBackgroundColor(getResources().getColorStateList(ResourceColors.positiveButton).getDefaultColor());
                Button cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                ResourceHelper.setIcon(cancelButton, ResourceHelper.getDrawableId(GameActivity.this, "icono_mapa"), screenWidth / 10);
                cancelButton.setBackgroundColor(getResources().getColorStateList(ResourceColors.negativeButton).getDefaultColor());
            }
        });
        dialog.show();
    }


    /**
     * Método para a activar o desactivar el reproductor de audio
     */
    public void onClickReproducirSonido(View v) {
        // The new sound setting is saved by toggleSound and then applied to the player, the icon
        // and the controller, in that order.
        SettingsPreferences pref = new SettingsPreferences(this, gameState);
        boolean soundEnabled = pref.toggleSound();
        sound.setEnabled(soundEnabled);
        updateSoundIcon();
        if (sound.isEnabled()) {
            soundController.start();
        } else {
            soundController.pause();
        }
    }

    /**
     * Restarts the level by finishing and relaunching the same intent with the same extras, after
     * releasing the sound.
     */
    @Override
    public void onClickVolverAhacer(View v) {
        sound.release();
        soundController.stop();
        finish();
        startActivity(getIntent());
    }
	
	@Override
    protected void onDestroy() {
        // The controller is paused and the player released when the activity is destroyed.
        super.onDestroy();
        soundController.pause();
        sound.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In a full game it opens the close dialog. Otherwise it opens an
        // exit dialog whose confirm hides the panels and calls refresh. Other keys go to the
        // default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameState.isFullGame()) {
                onClickCerrarJuego(null);
                return true;
            } else {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hidePanels();
                        refresh();
                    }
                };
                DialogUtils.showExitDialog(this, getScreenWidth(), listener);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On return, music resumes only if sound is enabled.
        if (sound.isEnabled()) {
            soundController.start();
        }
        else {
            soundController.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Music pauses while the activity is not visible; onRestart resumes it.
        soundController.pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views are looked up again on every focus change, whether gained or lost, so these fields
        // follow the current layout.
        textLayout = findViewById(ResourceIds.textLayout);
        overlayLayout = findViewById(ResourceIds.overlayLayout);
        scrollView = findViewById(ResourceIds.scrollView);
        image1 = findViewById(ResourceIds.image1);
        image2 = findViewById(ResourceIds.image2);
        image3 = findViewById(ResourceIds.image3);
        image4 = findViewById(ResourceIds.image4);
        image5 = findViewById(ResourceIds.image5);
        image6 = findViewById(ResourceIds.image6);
        if (hasFocus) {
            if (!panelsAdded) {
                panelsAdded = true;
                addPanels();
            }
            // On focus gain, the action bar is set to one fifteenth of the screen width in height
            // and pinned to the top centre.
            if (!barPositioned && actionBar != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
                params.height = getScreenWidth() / 15;
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                actionBar.setLayoutParams(params);
                actionBar.requestLayout();
            }
        }
    }

    /**
     * Adds the current hotspot's coin count to moveCount and redraws the last text in mode 1. For
     * example, 10 moves plus 3 coins gives 13. Nothing changes when the count is 0 or there is no
     * level config.
     */
    public void addBonusMoves() {
        if (levelData != null) {
            int bonusValue = levelData.getCoins(hotspot);
            if (bonusValue != 0) {
                moveCount += bonusValue;
                showText(lastText, 1);
            }
        }
    }

    /**
     * Plays only the first clip, and only if its name contains "audio_". If the clip still needs
     * loading, it plays once loading completes for the sample id stored as pending, so the
     * completion of some other load does not play it. Otherwise it plays at once.
     */
    protected void playAudio() {
        if (audioClips != null) {
            final String audioName = audioClips.get(0).getImageName();
            if (audioName.contains("audio_")) {
                if (sound.requiresLoad(audioClips)) {
                    SoundPool.OnLoadCompleteListener listener = new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId,
                                                   int status) {
                            if (sound.getPendingSampleId() == sampleId) {
                                sound.play(audioName);
                            }
                        }
                    };
                    sound.setPendingSampleId(sound.load(audioName, listener));
                } else {
                    sound.play(audioName);
                }
            }
        }
    }
}
