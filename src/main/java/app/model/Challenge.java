/*
 * Serializable challenge record whose constructor fills every string with "" and every number with
 * -1. The choices array has four slots, all null until filled elsewhere. Only the image name can
 * be read back.
 */
package app.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

@SuppressLint("DefaultLocale")
public class Challenge implements Serializable {

    private String imageName;
    private String title;
    private String description;
    private String hint;
    private Integer maxScore;
    private Integer minScore;
    private Integer scoreStep;
    private Integer extraY;
    private Integer maxY;
    private String code;
    private String answer;
    private String[] choices = new String[4];
    private int sequence;
    private int total;
    private boolean solved;

    public Challenge() {
        this.sequence = -1;
        this.total = -1;
        this.description = "";
        this.title = "";
        this.hint = "";
        this.imageName = "";
        this.code = "";
        this.answer = "";
        this.solved = false;
        // The chained assignment gives all five Integer fields the same boxed -1.
        this.minScore = this.maxScore = this.scoreStep = maxY = extraY = -1;
    }

    public String getImageName() {
        return imageName;
    }

}
