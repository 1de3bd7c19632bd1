/*
 * Manages one LinearLayout panel that rests at a screen corner and flashes its background through
 * looping animations. Set the orientation and colours first, since init reads the orientation.
 * init sizes the panel from the screen and creates it; the methods that use the panel do nothing
 * before then. Add getPanel() to a RelativeLayout before calling show or reposition. animateFlip
 * flashes between two colours, optionally growing and moving the panel, then hands over to
 * startRotation, which alternates two other colours.
 */
package app.model;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel {
    private LinearLayout panel;
    private int screenWidth;
    private int screenHeight;
    private int hiddenX;
    private int hiddenY;
    private int panelWidth;
    private int panelHeight;
    private int colorA;
    private int colorB;
    private int colorFirst;
    private int colorSecond;
    private int orientation;
    private int color;
    private int flipCount = 0;
    private boolean flipped;

    public void init(Context context, int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // The panel is a fifth of the width and two thirds of the height, with integer division
        // first: a screen 1920 high gives 640 * 2 = 1280.
        panelWidth = screenWidth / 5;
        panelHeight = screenHeight / 3 * 2;
        // Portrait puts the panel at the left edge and other orientations at the right edge.
        // hiddenY puts its bottom on the screen's bottom.
        hiddenX = orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : screenWidth - panelWidth;
        hiddenY = screenHeight - panelHeight;
        flipped = true;
        panel = new LinearLayout(context);
    }

    public LinearLayout getPanel() {
        return panel;
    }

    public void hide() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    public void reposition() {
        if (panel != null) {
            // Throws ClassCastException unless the panel's parent is a RelativeLayout, and fails
            // on null params if the panel has not been added to a parent.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.getLayoutParams();

            lp.leftMargin = hiddenX;
            lp.topMargin = hiddenY;
            lp.width = panelWidth;
            lp.height = panelHeight;

            panel.setLayoutParams(lp);
            panel.requestLayout();
        }
    }

    public void animateFlip(int time, boolean animateMoving, int colorA, int colorB) {
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);

            // The target size is three quarters of the screen height, with width to height 2:3.
            // Example for 1080 x 1920: panel 216 x 1280, finalHeight 1440, target width 960,
            // scaleX about 4.44, scaleY 1.125. The pivot is the bottom-right corner.
            int finalHeight = screenHeight * 3 / 4;
            float scaleX = ((float) (int) (finalHeight / 1.5F)) / panelWidth;
            float scaleY = ((float) finalHeight) / panelHeight;

            ScaleAnimation scale = new ScaleAnimation(1.0F, scaleX, 1.0F, scaleY, ScaleAnimation.RELATIVE_TO_SELF, 1.0F, ScaleAnimation.RELATIVE_TO_SELF, 1.0F);
            scale.setDuration(1000);

            TranslateAnimation move = null;

            if (animateMoving) {
                // toX moves the panel toward the middle: 540 - 216 = 324 on a screen 1080 wide.
                // Landscape negates it because the panel starts on the right.
                int toX = screenWidth / 2 - panelWidth;
                int toY = screenHeight - hiddenY - finalHeight / 2;

                // When flipped is set, the panel moves only horizontally.
                if (flipped) {
                    toY = 0;
                }

                move = orientation == Configuration.ORIENTATION_PORTRAIT ? new TranslateAnimation(0, toX, 0, toY) : new TranslateAnimation(0, -toX, 0, toY);
                move.setFillAfter(true);
                move.setDuration(1000);
            }

            flipCount = 0;
            int duration = 200;

            // Rotating from 0 to 0 degrees shows nothing. The animation serves as a 200 ms timer
            // whose repeats drive the colour changes.
            final RotateAnimation rotate = new RotateAnimation(0.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.0F);
            rotate.setDuration(duration);
            rotate.setFillAfter(true);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setAnimationListener(new Animation.AnimationListener() {
                boolean first = true;

                public void onAnimationRepeat(Animation animation) {
                    flipCount++;
                    first = !first;
                    // colorA and colorB go to setBackgroundResource, so they are resource ids, not
                    // ARGB values.
                    panel.setBackgroundResource(first ? colorA : colorB);

                    // After time repeats, startRotation hands the panel to the slower cycle. A
                    // time of 10 gives about 2 seconds of flashing.
                    if (flipCount == time) {
                        startRotation();
                    }
                }

                public void onAnimationEnd(Animation animation) {
                    startRotation();
                }

                public void onAnimationStart(Animation animation) {
                    panel.setBackgroundResource(colorA);
                }
            });

            AnimationSet set = new AnimationSet(false);

            // Only the exact value 10000 adds the grow and the move. Any other time just flashes
            // in place.
            if (time == 10000) {
                set.addAnimation(scale);

                if (move != null) {
                    set.addAnimation(move);
                }
            }

            set.addAnimation(rotate);

            panel.startAnimation(set);
            panel.bringToFront();
        }
    }

    public void playAlternating(int time, boolean animateMoving) {
        if (panel != null) {
            animateFlip(time, animateMoving, colorA, colorB);
        }
    }

    public void playSolid(int time, boolean animateMoving) {
        if (panel != null) {
            // Passing the same colour twice keeps the background fixed while the timer runs.
            animateFlip(time, animateMoving, color, color);
        }
    }

    public void startRotation() {
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
            // Unlike startAnimation, setAnimation does not start the animation at once. It
            // replaces the view's animation and runs when the view next draws.
            final RotateAnimation rotate = new RotateAnimation(0.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.0F);
            rotate.setDuration(5000);
            rotate.setFillAfter(true);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setAnimationListener(new Animation.AnimationListener() {
                boolean first = true;

                public void onAnimationRepeat(Animation animation) {
                    first = !first;

                    // Starting on colorFirst for 5000 ms, the repeats show colorSecond with the
                    // cycle set to 1000 ms, then colorFirst with 5000 ms again, and so on.
                    if (first) {
                        panel.setBackgroundResource(colorFirst);
                        rotate.setDuration(5000);
                    } else {
                        panel.setBackgroundResource(colorSecond);
                        rotate.setDuration(1000);
                    }
                }
                public void onAnimationEnd(Animation animation) {}

                public void onAnimationStart(Animation animation) {
                    panel.setBackgroundResource(colorFirst);
                }
            });
            panel.setAnimation(rotate);
        }
    }

    public void setColorA(int colorA) {
        this.colorA = colorA;
    }

    public void setColorB(int colorB) {
        this.colorB = colorB;
    }

    public void setColorFirst(int colorFirst) {
        this.colorFirst = colorFirst;
    }

    public void setColorSecond(int colorSecond) {
        this.colorSecond = colorSecond;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Makes the panel visible on top and snaps it back to its resting corner at its base size.
     */
    public void show() {
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
            panel.bringToFront();
            reposition();
        }
    }
}
