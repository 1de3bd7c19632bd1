/*
 * Builds clickable text rows for a popup. The constructor picks one text size for all given texts,
 * which later rows share. setRowHeight and setIconName change the rows that addItem builds after
 * them. measureHeight estimates the wrapped height of a text at that size.
 */
package app.util;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of HTML text. The text size is the one at which the longest line of the given texts fits
 * the width, and never larger than a twentieth of the screen width; with a row height, a row's
 * lines fit it too.
 */
public class ListPopup {

    private Activity activity;
    private int width;
    private float textSize;
    private int rowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private String iconName;

    public ListPopup(Activity activity, int screenWidth, List<String> texts, int width) {
        this.activity = activity;
        this.width = width;
        // The starting size is a twentieth of the screen width in pixels. For example, 1080 gives
        // 54.
        this.textSize = screenWidth / 20f;
        TextPaint paint = paint();
        float longest = 0;
        for (String text : texts) {
            // HTML is stripped before measuring, so tags add no width, and each line is measured
            // on its own.
            for (String line : plain(text).split("\n")) {
                longest = Math.max(longest, paint.measureText(line));
            }
        }
        // A width of 0 or less skips the fit.
        if (longest > width && width > 0) {
            // Text width grows in step with text size, so scaling by width / longest makes the
            // longest line just fit. For example, size 54 with a longest line of 800 and a width
            // of 400 gives 27.
            textSize = textSize * width / longest;
        }
    }

    private static String plain(String html) {
        return Html.fromHtml(html).toString();
    }

    private TextPaint paint() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return paint;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * The drawable shown at the left of the next rows.
     */
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public TextView addItem(LinearLayout parent, String html, View.OnClickListener listener) {
        TextView row = new TextView(activity);
        row.setText(Html.fromHtml(html));
        float fittedSize = textSize;
        // WRAP_CONTENT is negative, so this fit runs only after setRowHeight has set a positive
        // height.
        if (rowHeight > 0) {
            Paint.FontMetrics metrics = paint().getFontMetrics();
            // Each line's height is the font metrics' bottom minus top, times the line count. The
            // size is only ever reduced, so the lines fit within rowHeight. For example, 2 lines
            // of 40 px in a 60 px row scale the size by 0.75.
            float textHeight = plain(html).split("\n").length * (metrics.bottom - metrics.top);
            fittedSize = Math.min(textSize, textSize * rowHeight / textHeight);
        }
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedSize);
        row.setGravity(Gravity.CENTER_VERTICAL);
        if (iconName != null) {
            Drawable icon = ResourceHelper.getDrawable(activity, iconName);
            // The icon is a square as tall as the row when a height is set, or twice the text size
            // otherwise.
            int size = rowHeight > 0 ? rowHeight : (int) (textSize * 2);
            if (icon != null) {
                icon.setBounds(0, 0, size, size);
                row.setCompoundDrawables(icon, null, null, null);
            }
        }
        row.setOnClickListener(listener);
        // The row is as wide as its text and as tall as rowHeight, or wraps its content when no
        // height is set.
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight));
        return row;
    }

    /**
     * Height in pixels the text takes in the width.
     */
    public int measureHeight(String html) {
        TextPaint paint = paint();
        // Estimates the wrapped line count as the whole text's width over the available width,
        // rounded up. For example, 950 px over 400 gives 3 lines.
        int lines = width > 0 ? (int) Math.ceil(paint.measureText(plain(html)) / width) : 1;
        // The result is at least one line, each line being the font spacing rounded up.
        return Math.max(1, lines) * (int) Math.ceil(paint.getFontSpacing());
    }
}
