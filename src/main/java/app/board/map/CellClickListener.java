/*
 * Handles a tap on a board cell by starting a short animation whose listener swaps the cell's
 * background, then opening the tile activity for the cell.
 */
package app.board.map;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import app.model.GameHotspot;

class CellClickListener implements View.OnClickListener {

    final BoardMapActivity activity;
    final GameHotspot cell;
    final LinearLayout layout;

    CellClickListener(BoardMapActivity activity, GameHotspot cell, LinearLayout layout) {
        this.activity = activity;
        this.cell = cell;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // A zero-distance translation moves nothing; it only acts as a 100 ms timer that fires the
        // listener's start and end callbacks.
        TranslateAnimation translateAnimation = new TranslateAnimation(0F, 0F, 0F, 0F);
        translateAnimation.setDuration(100L);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setAnimationListener( new CellAnimationListener(this) );
        layout.startAnimation(translateAnimation);
        
        // Runs straight after startAnimation, without waiting for the animation to end.
        activity.launchTileActivity(cell);
    }
}
