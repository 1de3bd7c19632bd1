/*
 * Replaces the contents of mainLayout with a result screen. It stacks a coloured background,
 * particles on a pass, a propeller view, a result-text image and an empty view, then starts and
 * shows each sliding panel. Views are added in that order, so each later one draws above the
 * earlier ones. The propeller's animation listener links back to promoScreen by calling refresh
 * after the third repeat. isPass chooses the green or red images, the background colour and the
 * panel effect.
 */
package app.game.ui;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ids.ResourceColors;
import app.model.Placeholder;
import app.model.SlidingPanel;
import app.util.Animations;
import app.util.Callback;
import app.util.ResourceHelper;

import java.util.List;

public class ResultLayoutBuilder {

    public static void showResult(final PromoScreen promoScreen, final Activity activity, final Callback callback, final RelativeLayout mainLayout, boolean isPass, List<SlidingPanel> slidingPanels, Placeholder placeholder) {
        // Clearing first lets showResult run again on the same layout without stacking earlier
        // screens.
        mainLayout.removeAllViews();

        LinearLayout background = new LinearLayout(activity);
        // getDefaultColor reads the plain colour of the pass or fail colour resource.
        background.setBackgroundColor(activity.getResources().getColorStateList(isPass ? ResourceColors.passedBackground : ResourceColors.failedBackground).getDefaultColor());
        // The WRAP_CONTENT sizes are replaced right below by explicit sizes. Width and height come
        // from getResultWidth() and getResultHeight(), the full screen the margins below use.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.width = promoScreen.getResultWidth();
        layoutParams.height = promoScreen.getResultHeight();
        background.setLayoutParams(layoutParams);
        background.requestLayout();
        mainLayout.addView(background);

        if (isPass) {
            // Particles are spawned right after the background, so they lie beneath the propeller
            // and text added later.
            Animations.spawnParticles(activity, mainLayout, promoScreen.getResultWidth(), promoScreen.getResultHeight());
        }

        // One listener serves both propeller branches. loopCount resets on start and counts
        // repeats. With the 1000 ms animation the third repeat arrives about 3 s in, with the 2000
        // ms one about 6 s in. Only then is refresh called, once, since later repeats go past 3.
        Animation.AnimationListener animationListener =  new Animation.AnimationListener() {
            private int loopCount;

            @Override
            public void onAnimationStart(Animation animation) {
                loopCount = 0;
            }
            @Override public void onAnimationEnd(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {
                loopCount++;
                if (loopCount == 3) {
                    promoScreen.refresh();
                }
            }
        };

        LinearLayout propeller = null;
        // A propeller view is built and animated even when animations are off, because its
        // listener is what triggers refresh.
        if (callback.getOptions().isAnimationEnabled()) {
            propeller = new LinearLayout(activity);
            propeller.setBackgroundResource(ResourceHelper.getDrawableId(activity, isPass? "imagen_aspas_verde" : "imagen_aspas_rojo"));

            // A half turn around the view's centre, looping.
            RotateAnimation propelerAnimation = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // A non-null placeholder is rejected
            if (placeholder != null) {
                throw null;
            }
            // With INFINITE repeats, each 1000 ms cycle starts again from 0 and turns to 180
            // degrees; fill-after holds the last angle.
            propelerAnimation.setDuration(1000);
            propelerAnimation.setFillAfter(true);
            propelerAnimation.setRepeatCount(Animation.INFINITE);
            propelerAnimation.setAnimationListener(animationListener);
            propeller.setAnimation(propelerAnimation);

            // The propeller is a square as tall as the result area, centred horizontally. Example:
            // an 800 x 480 area gives a size of 480 and a left margin of (800 - 480) / 2 = 160.
            final int propelerSize = promoScreen.getResultHeight();
            final int propelerLeftMargin = (promoScreen.getResultWidth() - propelerSize) / 2;
            final int propelerTopMargin = 0;

            RelativeLayout.LayoutParams propellerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            propellerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            propellerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            propellerParams.leftMargin = propelerLeftMargin;
            propellerParams.topMargin = propelerTopMargin;
            propellerParams.width = propelerSize;
            propellerParams.height = propelerSize;
            propeller.setLayoutParams(propellerParams);
            propeller.requestLayout();
        } else {
            propeller = new LinearLayout(activity);

            // A zero-degree rotation leaves the view still but repeats every 2000 ms, so the
            // shared listener fires refresh after about 6 s. This view gets no background and no
            // layout params.
            RotateAnimation propelerAnimation = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            propelerAnimation.setDuration(2000);
            propelerAnimation.setFillAfter(true);
            propelerAnimation.setRepeatCount(Animation.INFINITE);
            propelerAnimation.setAnimationListener(animationListener);
            propeller.setAnimation(propelerAnimation);
        }

        mainLayout.addView(propeller);

        // gif never receives a background or layout params; it only shares the text's scale
        // animation.
        LinearLayout gif = new LinearLayout(activity);
        if (placeholder != null) {
            throw null;
        }

        final LinearLayout textoSuperado = new LinearLayout(activity);
        textoSuperado.setBackgroundResource(ResourceHelper.getDrawableId(activity, isPass ? "imagen_texto_nivel_superado" :  "imagen_texto_nivel_no_superado"));

        // The text image spans two thirds of the width, is centred, sits 25 px from the top and is
        // one fifth of the height tall. Example: a width of 900 gives 600 wide with a left margin
        // of 150; a height of 500 gives 100 tall.
        final int texLayoutwidth = promoScreen.getResultWidth() * 2/3;
        final int texLayoutLeftMargin = (promoScreen.getResultWidth() - texLayoutwidth) / 2;
        final int texLayoutTopMargin = 25;

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        textParams.leftMargin = texLayoutLeftMargin;
        textParams.topMargin = texLayoutTopMargin;
        textParams.width = texLayoutwidth;
        textParams.height = promoScreen.getResultHeight() / 5;

        textoSuperado.setLayoutParams(textParams);
        // The pivot is the right and bottom edge. X shrinks from 1.1 to 1.0 while Y grows from 1.0
        // to 1.25.
        ScaleAnimation scale = new ScaleAnimation(1.1F, 1.0F, 1.0F, 1.25F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 1F);
        // Fill-after keeps the final 1.0 x 1.25 scale once the 4 s run ends.
        scale.setFillAfter(true);
        scale.setDuration(4000);

        textoSuperado.setAnimation(scale);
        textoSuperado.requestLayout();
        mainLayout.addView(textoSuperado);

        // The same ScaleAnimation object is attached to both the text and gif.
        gif.setAnimation(scale);
        gif.requestLayout();
        mainLayout.addView(gif);

        // Every panel is started before any is shown. A pass plays alternating and a fail plays
        // solid, both for 10000 ms, with the effect flag read from the options for each panel.
        // Both loops skip null entries.
        for (int i = 0; i < slidingPanels.size(); i++) {
            if (slidingPanels.get(i) != null) {
                SlidingPanel panel = slidingPanels.get(i);
                boolean enabled = callback.getOptions().isEffectEnabled();
                if (isPass) {
                    panel.playAlternating(10000,  enabled);
                } else {
                    panel.playSolid(10000, enabled);
                }
            }
        }
        for (int i = 0; i < slidingPanels.size(); i++) {
            if (slidingPanels.get(i) != null) {
                slidingPanels.get(i).show();
            }
        }
    }
}
