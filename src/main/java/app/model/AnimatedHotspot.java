/*
 * Gives a hotspot's view looping motion: an optional small shake about its centre and an optional
 * slide that runs back and forth, turning the view round at each reversal. The flags, the start
 * facing and the duration are held on the instance. animate replaces any running animation when
 * the hotspot is visible and clears it otherwise. The slide offsets are scaled with Hotspot.scaleX
 * when they are stored, so rescale has to run before they are set.
 */
package app.model;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimatedHotspot extends Hotspot {
    private int translateX;
    private int translateY;
    private boolean startFlipped;
    private boolean translate;
    private boolean rotate;
    private int duration;

    public AnimatedHotspot() {
    }

    @Override
    public void animate(final View button) {
        if (isVisible()) {
            // The shake swings 5 degrees either way about the view's centre, and each 100 ms sweep
            // reverses forever.
            RotateAnimation shake = new RotateAnimation(-5.0F, 5.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
            shake.setDuration(100L);
            shake.setFillAfter(true);
            shake.setRepeatCount(Animation.INFINITE);
            shake.setRepeatMode(Animation.REVERSE);

            // Slides from the view's own position by the stored, already scaled offsets over
            // duration milliseconds, then runs back, looping forever.
            TranslateAnimation move = new TranslateAnimation(0, getTranslateX(), 0, getTranslateY());
            move.setDuration(duration);
            move.setFillAfter(true);
            move.setRepeatCount(Animation.INFINITE);
            move.setRepeatMode(Animation.REVERSE);
            move.setAnimationListener(new Animation.AnimationListener() {
                boolean first = startFlipped;

                public void onAnimationRepeat(Animation animation) {
                    // The assignment inside the test flips first and then checks it. With
                    // startFlipped false, the first reversal faces the view forward (rotationY 0),
                    // the next turns it to -180, and so on.
                    if (first = !first) {
                        button.animate().rotationY(0);
                    } else {
                        button.animate().rotationY(-180);
                    }
                }

                public void onAnimationEnd(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            // false lets each child keep its own interpolator. With both flags off, the set is
            // empty and the view does not move.
            AnimationSet set = new AnimationSet(false);
            if (rotate) {
                set.addAnimation(shake);
            }
            if (translate) {
                set.addAnimation(move);
            }
            button.startAnimation(set);
        } else {
            button.clearAnimation();
        }
    }

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    /**
     * Stores the offset scaled by the new-to-old width ratio, which rescale must already have set.
     * While oldWidth is 0, the integer division throws ArithmeticException.
     */
    public void setTranslateX(int translateX) {
        this.translateX = scaleX(translateX);
    }

    public void setTranslateY(int translateY) {
        this.translateY = scaleX(translateY);
    }
}
