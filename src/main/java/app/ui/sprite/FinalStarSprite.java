/*
 * Builds the final-star marker sized from MapState and centred on a hotspot, spinning it
 * continuously while visible.
 */
package app.ui.sprite;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import app.model.GameHotspot;
import app.model.Hotspot;
import app.util.MapState;

public class FinalStarSprite extends Hotspot {

    public FinalStarSprite(GameHotspot hotSpot, MapState mapState) {

        // Shifting by half of size minus margin centres the square: size 80 and margin 20 move it
        // 30 up and left of the hotspot.
        super(1, "forma_estrella_final",
                hotSpot.getLeft() - (mapState.getSize() - mapState.getMargin()) / 2,
                hotSpot.getTop() - (mapState.getSize() - mapState.getMargin()) / 2,
                mapState.getSize(),
                mapState.getSize());
    }

    @Override
    public void animate(View view) {
        if (isVisible()) {
            // Turns about its own centre to 358 degrees every 4 seconds, repeating forever; a
            // hidden sprite has its animation cleared.
            RotateAnimation rotate = new RotateAnimation(
                    0, 358f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(4000);
            rotate.setRepeatCount(Animation.INFINITE);
            view.setAnimation(rotate);
        } else {
            view.clearAnimation();
        }
    }
}
