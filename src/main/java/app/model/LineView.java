/*
 * View that draws one straight line from a Bounds' (left, top) to its (right, bottom), dark grey
 * and 5 px wide unless the setters change them. An optional map state shifts both ends when tiles
 * are centred.
 */
package app.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.util.MapState;

public class LineView extends View {
    private Bounds bounds;
    private int color;
    private int strokeWidth;
    private MapState mapState;

    public LineView(Context context, Bounds bounds) {
        super(context);

        this.bounds = bounds;
        color = Color.DKGRAY;
        strokeWidth = 5;
    }

    /**
     * The map state is optional. With null, the bounds are drawn unshifted.
     */
    public LineView(Context context, MapState mapState, Bounds bounds) {
        this(context, bounds);
        this.mapState = mapState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The setters do not call invalidate, so a new colour or width appears at the next draw.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        int left = bounds.getLeft();
        int right = bounds.getRight();
        int top = bounds.getTop();
        int bottom = bounds.getBottom();


        // Centred tiles shift both ends by half their size. For example, a tile 200 wide moves
        // each x left by 100.
        if(mapState!=null && mapState.isCentered()) {
            left -= mapState.getTileWidth() / 2;
            right -= mapState.getTileWidth() / 2;
            // Integer division drops the odd half pixel: a tile 201 high moves each y by 100.
            top -= mapState.getTileHeight() / 2;
            bottom -= mapState.getTileHeight()/ 2;
        }
        canvas.drawLine(left, top, right, bottom, paint);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
