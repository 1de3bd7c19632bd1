/*
 * One serializable puzzle piece: a title, an image file name, an optional view and a selected
 * flag.
 */
package app.model;

import android.view.View;

import java.io.Serializable;

public class Tile implements Serializable {

    private boolean selected;
    private String fileName;
    private View view;
    private String title;

    public Tile(String title, String fileName, View v) {
        this.title = title;
        this.fileName = fileName;
        this.view = v;
        this.selected = false;
    }

    public String getImageName() {
        // Strips ".jpg" wherever it appears, so "p01.jpg" gives "p01". These are the names that
        // PuzzleBoard.isSolved compares.
        return fileName.replace(".jpg", "");
    }

    public View getView() {
        return view;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(View view) {
        this.view = view;
    }

}
