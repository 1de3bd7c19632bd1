/*
 * Rectangle on a scaled background that can become an Android view. Coordinates start in design
 * pixels, and rescale converts them to the current screen size. createButton then builds a Button
 * at those coordinates, and animate is the hook that subclasses override to add motion. scaleX and
 * scaleY read the ratios that rescale stores, so they depend on it having run.
 */
package app.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.ResourceHelper;

import java.io.Serializable;

public class Hotspot implements Serializable {
    protected int id;
    protected int left;
    protected int top;
    protected int width;
    protected int height;
    protected String image = "";
    protected boolean visible;
    protected int oldWidth;
    protected int oldHeight;
    protected int newWidth;
    protected int newHeight;

    /**
     * The no-argument constructor leaves visible false and image "". The full constructor makes
     * the hotspot visible.
     */
    public Hotspot(){}

    public Hotspot(int id, String image, int left, int top, int width, int height) {
        this();
        this.id = id;
        this.image = image;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.visible = true;
    }

    /**
     * Integer math multiplies first and then divides, truncating the result. For x 100 and a width
     * going from 800 to 1200, the result is 150. Before rescale, oldWidth is 0 and the division
     * throws ArithmeticException.
     */
    public int scaleX(int x) {
        return (x * newWidth) / oldWidth;
    }

    public int scaleY(int y) {
        return (y * newHeight) / oldHeight;
    }

    /**
     * Rescales the current values in place, so a second call scales them again. The ratios are
     * kept for later scaleX and scaleY calls.
     */
    public void rescale(int newWidth, int newHeight, int oldWidth, int oldHeight){
        this.newWidth = newWidth;
        this.newHeight = newHeight;
        this.oldWidth = oldWidth;
        this.oldHeight = oldHeight;

        this.left = scaleX(this.left);
        this.top = scaleY(this.top);
        this.width = scaleX(this.width);
        this.height = scaleY(this.height);
    }

    // Getters

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public boolean isVisible() {
        return visible;
    }

    public Button createButton(Context context, View parent){
        Button b = new Button(context);

        if(!image.equals("")){
            b.setBackgroundResource(ResourceHelper.getDrawableId(context, getImage()));
        } else {
            b.setBackgroundColor(Color.TRANSPARENT);
        }

        b.setPadding(2, 2, 2, 2);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.leftMargin = getLeft();
        lp.topMargin = getTop();

        if(getWidth() > 0) {
            lp.width = getWidth();
        }

        if(getHeight() > 0) {
            lp.height = getHeight();
        }

        // animate runs before the layout params are set and before the button is attached.
        if(isVisible()) {
            animate(b);
        }

        b.setLayoutParams(lp);
        b.requestLayout();

        // Only RelativeLayout and LinearLayout parents receive the button. Any other parent only
        // has its class printed, and the button is returned unattached.
        if (parent instanceof RelativeLayout){
            ((RelativeLayout)parent).addView(b);
        } else if (parent instanceof LinearLayout){
            ((LinearLayout)parent).addView(b);
        } else {
            System.out.println("No se contempla: " + parent.getClass());
        }

        return b;
    }

    // No animation by default; subclasses override this.
    public void animate(View parent) {
    }

    // Setters

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setVisible(boolean visible){
        this.visible = visible;
    }
}
