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

/**
 * Builds the result screen inside mainLayout: a coloured background, a rotating image, the result
 * text and the sliding panels.
 */
public class ResultLayoutBuilder {

    /**
     * Clears and rebuilds mainLayout on every call. The placeholder must be null, or the method
     * throws a NullPointerException. callback.getOptions() must not be null.
     */
    public static void showResult(final PromoScreen promoScreen, final Activity activity, final Callback callback, final RelativeLayout mainLayout, boolean isPass, List<SlidingPanel> slidingPanels, Placeholder placeholder) {
        // Old views are dropped first so that a repeated call does not stack a second result
        // screen on top of the first.
        mainLayout.removeAllViews();

        LinearLayout background = new LinearLayout(activity);
        background.setBackgroundColor(activity.getResources().getColorStateList(isPass ? ResourceColors.passedBackground : ResourceColors.failedBackground).getDefaultColor());
        // The -2 values (WRAP_CONTENT) are replaced right below by explicit sizes. Width and height
        // come from getLayoutId() and getTitleId(), the full screen the margins below use.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.width = promoScreen.getLayoutId();
        layoutParams.height = promoScreen.getTitleId();
        background.setLayoutParams(layoutParams);
        background.requestLayout();
        mainLayout.addView(background);

        // Particles are only spawned for a pass.
        if (isPass) {
            Animations.spawnParticles(activity, mainLayout, promoScreen.getLayoutId(), promoScreen.getTitleId());
        }

        // Counts repeats and calls promoScreen.refresh() once, on the third repeat. The count
        // resets when the animation starts. With a 1000 ms cycle, refresh happens about 3 s in.
        // With the 2000 ms cycle, it happens about 6 s in.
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

        LinearLayout pantallaExamen = null;
        // Both branches attach the same listener, so the refresh still fires when animation is
        // off. The else branch rotates from 0 to 0, so nothing moves but repeat callbacks keep
        // coming.
        if (callback.getOptions().isAnimationEnabled()) {
            pantallaExamen = new LinearLayout(activity);
            pantallaExamen.setBackgroundResource(ResourceHelper.getDrawableId(activity, isPass? "imagen_aspas_verde" : "imagen_aspas_rojo"));

            // A half turn around the view's centre. A repeat count of -1 (INFINITE) keeps it
            // looping.
            RotateAnimation propelerAnimation = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // A non-null placeholder is rejected
            if (placeholder != null) {
                throw null;
            }
            propelerAnimation.setDuration(1000);
            propelerAnimation.setFillAfter(true);
            propelerAnimation.setRepeatCount(-1);
            propelerAnimation.setAnimationListener(animationListener);
            pantallaExamen.setAnimation(propelerAnimation);

            final int propelerSize = promoScreen.getTitleId();
            // Centres the square image horizontally. For example, a 1080 width and a 600 size give
            // a margin of 240.
            final int propelerLeftMargin = (promoScreen.getLayoutId() - propelerSize) / 2;
            final int propelerTopMargin = 0;

            RelativeLayout.LayoutParams LP_WW = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            LP_WW.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            LP_WW.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            LP_WW.leftMargin = propelerLeftMargin;
            LP_WW.topMargin = propelerTopMargin;
            LP_WW.width = propelerSize;
            LP_WW.height = propelerSize;
            pantallaExamen.setLayoutParams(LP_WW);
            pantallaExamen.requestLayout();
        } else {
            pantallaExamen = new LinearLayout(activity);

            RotateAnimation propelerAnimation = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            propelerAnimation.setDuration(2000);
            propelerAnimation.setFillAfter(true);
            propelerAnimation.setRepeatCount(-1);
            propelerAnimation.setAnimationListener(animationListener);
            pantallaExamen.setAnimation(propelerAnimation);
        }

        // Added before the text so the text is drawn on top of it.
        mainLayout.addView(pantallaExamen);

        LinearLayout gif = new LinearLayout(activity);
        if (placeholder != null) {
            throw null;
        }

        final LinearLayout textoSuperado = new LinearLayout(activity);
        textoSuperado.setBackgroundResource(ResourceHelper.getDrawableId(activity, isPass ? "imagen_texto_nivel_superado" :  "imagen_texto_nivel_no_superado"));

        // Multiplies before dividing so integer division loses less. For example, 1080 * 2 / 3 =
        // 720 wide with a margin of 180.
        final int texLayoutwidth = promoScreen.getLayoutId() * 2/3;
        final int texLayoutLeftMargin = (promoScreen.getLayoutId() - texLayoutwidth) / 2;
        final int texLayoutTopMargin = 25;

        RelativeLayout.LayoutParams LP_WW2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LP_WW2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        LP_WW2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        LP_WW2.leftMargin = texLayoutLeftMargin;
        LP_WW2.topMargin = texLayoutTopMargin;
        LP_WW2.width = texLayoutwidth;
        LP_WW2.height = promoScreen.getTitleId() / 5;

        textoSuperado.setLayoutParams(LP_WW2);
        // Type 1 is RELATIVE_TO_SELF, so the pivot is the right and bottom edge. X shrinks from
        // 1.1 to 1.0 while Y grows from 1.0 to 1.25.
        ScaleAnimation scale = new ScaleAnimation(1.1F, 1.0F, 1.0F, 1.25F, 1, 1F, 1, 1F);
        scale.setFillAfter(true);
        scale.setDuration(4000);

        textoSuperado.setAnimation(scale);
        textoSuperado.requestLayout();
        mainLayout.addView(textoSuperado);

        // gif uses the same Animation instance as the text, so both run on one timeline.
        gif.setAnimation(scale);
        gif.requestLayout();
        mainLayout.addView(gif);

        // Panels are all started in one pass and shown in a second, so every one is configured
        // before any becomes visible. Null entries are skipped in both passes.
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
