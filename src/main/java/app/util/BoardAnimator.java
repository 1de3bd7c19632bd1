/*
 * Builds three passing views for the board screens. showDialog makes a modal text box with one
 * button, and startIntro reuses it for a level's info text. animateHint fills a layout with the
 * tiles in list order and fades it out over two seconds, then empties it again.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.ui.PromoScreen;
import app.model.PuzzleBoard;
import app.model.Tile;
import app.promo.ui.ScreenInfo;

/**
 * The board map's start dialog, the puzzle's intro and the puzzle's hint.
 */
public class BoardAnimator {

    /**
     * A dialog with the text and one button; the button closes it and then runs the listener.
     */
    public static void showDialog(Activity activity, ScreenInfo screen, Callback settings, String title, String text,
                                  String buttonText, final View.OnClickListener listener) {
        // The padding is a fortieth of the screen width on every side. For example, 1080 px gives
        // 27 px.
        int padding = screen.getScreenWidth() / 40;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        // The text is parsed as HTML, so tags in it are rendered rather than shown.
        message.setText(Html.fromHtml(text));
        content.addView(message);
        Button button = new Button(activity);
        button.setText(buttonText);
        content.addView(button);

        // The dialog is not cancelable, so back and outside taps do not close it. The button is
        // the only way out, and it always runs the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(content).setCancelable(false);
        if (title != null) {
            builder.setTitle(title);
        }
        // The click handler is attached after show because it needs the dialog instance in order
        // to dismiss it.
        final AlertDialog dialog = builder.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the dialog is already closed when the listener runs.
                dialog.dismiss();
                listener.onClick(view);
            }
        });
    }

    /**
     * Shows the level's info text; its button starts the game through exitListener.
     */
    public static void startIntro(Activity activity, Callback callback, PromoScreen screen, String infoText,
                                  View.OnClickListener exitListener) {
        // The dialog has no title. The OK label is the platform's own string, so it follows the
        // device language.
        showDialog(activity, screen, callback, null, infoText, activity.getString(android.R.string.ok), exitListener);
    }

    /**
     * Shows the solved picture, piece by piece in order, over the board for two seconds.
     */
    public static void animateHint(Activity activity, ScreenInfo screen, final LinearLayout hintLayout, PuzzleBoard board,
                                   int width, int height) {
        hintLayout.removeAllViews();
        // Pieces span the full width but only half the given height. For example, width 900 and
        // height 1200 on a board of 3 columns and 4 rows gives 300 x 150 px pieces.
        int pieceWidth = width / board.getColumns();
        int pieceHeight = height / 2 / board.getRows();
        for (int i = 0; i < board.getRows(); i++) {
            LinearLayout row = new LinearLayout(activity);
            for (int j = 0; j < board.getColumns(); j++) {
                // Tiles are read row by row at index j + i * columns, so the list needs at least
                // rows * columns entries, and its order decides the picture shown.
                Tile tile = board.getAllTiles().get(j + i * board.getColumns());
                View piece = new View(activity);
                // A tile whose image name matches no drawable gets a null background and shows
                // empty.
                piece.setBackground(ResourceHelper.getDrawable(activity, tile.getImageName()));
                row.addView(piece, new LinearLayout.LayoutParams(pieceWidth, pieceHeight));
            }
            hintLayout.addView(row);
        }
        // The layout is shown fully opaque, and the fade below takes it from alpha 1 to 0 over
        // 2000 ms.
        hintLayout.setVisibility(View.VISIBLE);

        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(2000);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fade ends, the layout is hidden and its piece views are removed.
                hintLayout.setVisibility(View.INVISIBLE);
                hintLayout.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hintLayout.startAnimation(fade);
    }
}
