/*
 * Builds the start-circle marker sized from MapState and centred on a hotspot, pulsing it while
 * visible.
 */
package app.ui.sprite;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.model.GameHotspot;
import app.model.Hotspot;
import app.util.MapState;

public class StartCircleSprite extends Hotspot {

    public StartCircleSprite(GameHotspot hotSpot, MapState mapState) {

        // Same centring as the final star: the square is shifted up and left by half of size minus
        // margin.
        super(1, "circulo_inicio",
                hotSpot.getLeft() - (mapState.getSize() - mapState.getMargin()) / 2,
                hotSpot.getTop() - (mapState.getSize() - mapState.getMargin()) / 2,
                mapState.getSize(),
                mapState.getSize());
    }

    @Override
    public void animate(View view) {
        if (isVisible()) {
            // Shrinks from 120% to normal size about the centre over 1.5 seconds, restarting
            // forever; startAnimation begins it at once, and hiding clears it.
            ScaleAnimation startButtonAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            startButtonAnimation.setDuration(1500);
            startButtonAnimation.setRepeatMode(Animation.RESTART);
            startButtonAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(startButtonAnimation);
        } else {
            view.clearAnimation();
        }
    }
}
