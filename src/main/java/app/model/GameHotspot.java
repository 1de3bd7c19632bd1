/*
 * Map-tile hotspot that draws itself as a LinearLayout inside a RelativeLayout and carries game
 * data: type, level, lock, state, status text and links to other tiles. createLayout places the
 * view from the inherited, possibly rescaled, left, top, width and height. getResourceKey picks
 * the tile's artwork key from its type, its state, its lock and the map's skill-icon setting.
 */
package app.model;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.MapState;
import app.util.ResourceHelper;

public class GameHotspot extends Hotspot {
    private String label;
    private int gameType;
    private int level;
    private boolean locked = false;
    private String statusText = "";
    private int state;
    private String connections = "";
    private boolean finalExam;
    private boolean start;

    /**
     * Mirrors Hotspot.createButton, but uses no padding and takes only a RelativeLayout parent. It
     * adds the new view to parent and also returns it.
     */
    public LinearLayout createLayout(Context context, RelativeLayout parent) {
        LinearLayout layout = new LinearLayout(context);

        // image must not be null here. An empty name gives a transparent background instead of a
        // drawable lookup.
        if (!image.equals("")) {
            layout.setBackgroundResource(ResourceHelper.getDrawableId(context, getImage()));
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }

        layout.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.leftMargin = getLeft();
        lp.topMargin = getTop();

        // Zero or negative sizes keep WRAP_CONTENT, so a hotspot without a size wraps its
        // background.
        if(getWidth() > 0) {
            lp.width = getWidth();
        }

        if(getHeight() > 0) {
            lp.height = getHeight();
        }

        // Hotspot.animate does nothing, so a plain GameHotspot stays still; only an override adds
        // motion.
        if(isVisible()) {
            animate(layout);
        }

        layout.setLayoutParams(lp);
        layout.requestLayout();
        parent.addView(layout);

        return layout;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getState() {
        return state;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getLevel() {
        return level;
    }

    public int getGameType() {
        return gameType;
    }

    // Game types: 10 listening, 12 typing. States: 0 available, 1 unavailable, 2 completed.
    public String getResourceKey(MapState mapState) {
        String resourceKey = "";

        // Skill icons apply only to unlocked tiles. Locked tiles, and all tiles when skill icons
        // are off, use the generic keys.
        if(mapState.useSkillIcons() && !isLocked()) {
            // With skill icons on, any type other than 10 or 12 falls through and returns "".
            if (getGameType() == 10) {
                if (getState() == 1) {
                    resourceKey = "ficha_mapa_listening_juego_no_disponible";
                } else if (getState() == 0) {
                    resourceKey = "ficha_mapa_listening_juego_disponible";
                } else if (getState() == 2) {
                    resourceKey = "ficha_mapa_listening_juego_realizado";
                }
            } else if (getGameType() == 12) {
                if (getState() == 1) {
                    resourceKey = "ficha_mapa_typing_juego_no_disponible";
                } else if (getState() == 0) {
                    resourceKey = "ficha_mapa_typing_juego_disponible";
                } else if (getState() == 2) {
                    resourceKey = "ficha_mapa_typing_juego_realizado";
                }
            }
        } else {
            if (getState() == 1) {
                resourceKey = "ficha_mapa_juego_no_disponible";
            } else if (getState() == 0) {
                resourceKey = "ficha_mapa_juego_disponible";
            } else if (getState() == 2) {
                resourceKey = "ficha_mapa_juego_realizado";
            }
        }

        // States other than 0, 1 and 2 also return "". Example: type 12, state 2, unlocked, with
        // skill icons on, gives "ficha_mapa_typing_juego_realizado".
        return resourceKey;
    }

    public String getLabel() {
        return label;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Ids of the tiles this one leads to, comma separated; "" for none.
     */
    public String getConnections() {
        return connections;
    }

    public void setConnections(String connections) {
        this.connections = connections;
    }

    public boolean isFinalExam() {
        return finalExam;
    }

    public void setFinalExam(boolean finalExam) {
        this.finalExam = finalExam;
    }

    /**
     * The tile the board started from.
     */
    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
