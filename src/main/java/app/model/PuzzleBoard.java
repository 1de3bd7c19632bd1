/*
 * Picture-puzzle model. allTiles holds the pieces in solved order, and tiles holds the playing
 * order. Set rows, columns and imagePrefix, call createTiles, then shuffleTiles. isSolved compares
 * the two lists position by position by image name.
 */
package app.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class PuzzleBoard implements Serializable {

    private String title;
    private List<Tile> tiles = new ArrayList<Tile>();
    private String imagePrefix;
    private int tileSize;
    private int tileWidth;
    private int tileHeight;
    private int rows;
    private int columns;
    private List<Tile> allTiles = new ArrayList<Tile>();
    private int tileCount;
    private String caption;
    private List<String> labels = new ArrayList<String>();
    private int currentPosition;

    private List<Tile> shuffle(List<Tile> imgs) {
        int ri;

        // Fisher-Yates shuffle: ri ranges over 0 to i inclusive, so each position swaps with one
        // at or before it. The list is shuffled in place and returned.
        for (int i = imgs.size() - 1; i >= 0; i--) {
            ri = (int) Math.floor(Math.random() * (i + 1));
            Tile temp = imgs.get(i);
            imgs.set(i, imgs.get(ri));
            imgs.set(ri, temp);
        }

        return imgs;
    }

    public void addTile(Tile t) {
        allTiles.add(t);
    }

    public void createTiles() {
        tileCount = columns * rows;

        // Appends to allTiles, so a second call doubles the pieces. Numbers below 10 get a leading
        // zero: prefix "p" with 3 x 4 gives p01.jpg to p12.jpg.
        for (int i = 1; i <= tileCount; i++) {
            addTile(i < 10 ? new Tile("", imagePrefix + "0" + i + ".jpg", null) : new Tile("", imagePrefix + i + ".jpg", null));
        }
    }

    public void shuffleTiles() {
        // Copies into a fresh list so the shuffle leaves allTiles in solved order.
        tiles = new ArrayList<Tile>();
        for (int i = 0; i < allTiles.size(); i++) {
            tiles.add(allTiles.get(i));
        }

        tiles = shuffle(tiles);
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileSize() {
        return tileSize;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public List<Tile> getAllTiles() {
        return allTiles;
    }

    public List<Tile> getTiles() {
        return tiles;
    }

    public boolean isSolved() {
        boolean solved = true;

        // Before shuffleTiles, tiles is empty and this returns true. The loop reads allTiles at
        // each index of tiles.
        for (int i = 0; i < getTiles().size(); i++) {
            if (!getTiles().get(i).getImageName().equals(getAllTiles().get(i).getImageName())) {
                solved = false;
            }
        }

        return solved;
    }

    public void setTileHeight(int height) {
        tileHeight = height;
    }

    public void setTileWidth(int width) {
        tileWidth = width;
    }

    public void setCurrentPosition(int pos) {
        currentPosition = pos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

}
