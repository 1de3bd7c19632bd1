/*
 * Serializable holder for one game row's fields plus its optional page texts, filled through
 * setters by GameRepository; only the page count is read back here.
 */
package app.ui.sprite;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.List;

@SuppressLint("DefaultLocale")
public class GameItem implements Serializable {

    private int gameId;
    private int pageCount;
    private int gameType;
    private String name;
    private String imageSize;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    /**
     * Stays null unless sound is enabled and the page count is not -1 when the item is read.
     */
    private List<String> texts;

    /**
     * GameRepository reads this right after setting it to decide whether page texts should be
     * loaded.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }
}
