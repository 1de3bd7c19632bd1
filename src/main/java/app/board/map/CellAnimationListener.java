/*
 * Swaps a tapped cell's background while its click animation runs: the pressed drawable, named by
 * the cell image plus "_onclick", at start and the normal one at the end.
 */
package app.board.map;

import android.view.animation.Animation;

import app.util.ResourceHelper;

class CellAnimationListener implements Animation.AnimationListener {

    final CellClickListener clickListener;

    CellAnimationListener(CellClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int id = ResourceHelper.getDrawableId(clickListener.activity, clickListener.cell.getImage());
        // An id of 0 or less means no drawable was found, so the current background stays.
        if(id > 0) {
            clickListener.layout.setBackgroundResource(id);
        }
        
        // Restores the label that onAnimationStart cleared.
        clickListener.layout.setTag(clickListener.cell.getLabel());
        
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        
        int id = ResourceHelper.getDrawableId(clickListener.activity, clickListener.cell.getImage() + "_onclick");
        if(id > 0) {
            clickListener.layout.setBackgroundResource(id);
        }

        // The tag stays empty for as long as the animation runs.
        clickListener.layout.setTag("");
    }

}
