/*
 * Holds the board map's layout values: its design size, scale and scroll mode, tile, icon and
 * sprite sizes, margin and animation type. Its boolean switches choose what the map shows, and it
 * also holds the lists of animated pieces and arrow tooltips. It has only getters, and the two
 * lists are the only parts that callers can change through it.
 */
package app.util;

import app.model.AnimatedHotspot;
import app.model.ArrowTooltip;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of the board map: its design size and scroll mode, the tile and sprite sizes, what it
 * shows, and its pieces and tooltips.
 */
public class MapState {

    private int scrollMode;
    private int designWidth;
    private int designHeight;
    /**
     * The scale defaults to 1, while every other number here defaults to 0.
     */
    private float scale = 1f;
    private int tileWidth;
    private int tileHeight;
    private int iconSize;
    private int size;
    private int margin;
    private int animationType;
    private boolean clearButtonLeft;
    private boolean overlayTextBold;
    private boolean pieceMode;
    private boolean labels;
    private boolean contentTop;
    private boolean startAndGoal;
    private boolean startHint;
    private boolean skillIcons;
    private boolean centered;
    /**
     * Both lists start empty. Their getters return the lists themselves, so a caller that changes
     * a list changes this state.
     */
    private List<AnimatedHotspot> pieces = new ArrayList<AnimatedHotspot>();
    private List<ArrowTooltip> overlays = new ArrayList<ArrowTooltip>();

    public int getScrollMode() {
        return scrollMode;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public float getScale() {
        return scale;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public int getIconSize() {
        return iconSize;
    }

    /**
     * Size of the start and goal sprites.
     */
    public int getSize() {
        return size;
    }

    public int getMargin() {
        return margin;
    }

    public int getAnimationType() {
        return animationType;
    }

    public boolean isClearButtonLeft() {
        return clearButtonLeft;
    }

    public boolean isOverlayTextBold() {
        return overlayTextBold;
    }

    public boolean hasPieces() {
        return pieceMode;
    }

    public boolean showsLabels() {
        return labels;
    }

    public boolean alignsContentTop() {
        return contentTop;
    }

    public boolean showsStartAndGoal() {
        return startAndGoal;
    }

    public boolean showsStartHint() {
        return startHint;
    }

    public boolean useSkillIcons() {
        return skillIcons;
    }

    public boolean isCentered() {
        return centered;
    }

    public List<AnimatedHotspot> getPieces() {
        return pieces;
    }

    public List<ArrowTooltip> getOverlays() {
        return overlays;
    }
}
