/*
 * Shows non-cancelable alert dialogs whose Ok and Cancel buttons get icons and colours. showDialog
 * and showConfirm build the builder, and show creates the dialog and styles its buttons once it
 * appears. showExitDialog is showConfirm with the close-game texts.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.Button;

import app.ids.ResourceColors;
import app.ids.ResourceStrings;

/**
 * Dialogs whose buttons carry the ok and close icons, width / 10 wide, on the button colours.
 */
public class DialogUtils {

    /**
     * getButton returns null for a button the builder never set, such as the negative button in
     * showDialog, so that case is skipped.
     */
    private static void styleButton(Context context, AlertDialog dialog, int which, String icon, int color, int width) {
        Button button = dialog.getButton(which);
        if (button != null) {
            // The icon is a square a tenth of the width wide. For example, width 720 gives 72 px.
            ResourceHelper.setButtonIcon(button, ResourceHelper.getDrawable(context, icon), width / 10);
            // Only the colour's default state is used, so every state of the button gets that one
            // colour.
            button.setBackgroundColor(context.getResources().getColorStateList(color).getDefaultColor());
        }
    }

    private static AlertDialog show(final Context context, AlertDialog.Builder builder, final int width) {
        // Every dialog here is non-cancelable, so only a button closes it.
        final AlertDialog dialog = builder.setCancelable(false).create();
        // An AlertDialog's buttons exist only once it is shown, so styling waits for the show
        // listener instead of running right after create.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shown) {
                styleButton(context, dialog, AlertDialog.BUTTON_POSITIVE, "icono_ok_fondo_transparente", ResourceColors.okButtonBackground, width);
                styleButton(context, dialog, AlertDialog.BUTTON_NEGATIVE, "icono_cerrar_fondo_transparente", ResourceColors.cancelButtonBackground, width);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A message with one Ok button.
     */
    public static AlertDialog showDialog(Context context, String title, String message, int width,
                                         DialogInterface.OnClickListener listener) {
        // The title and message are parsed as HTML. "Ok" is fixed text, while Cancel in
        // showConfirm comes from a resource.
        return show(context, new AlertDialog.Builder(context)
                .setTitle(Html.fromHtml(title))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("Ok", listener), width);
    }

    /**
     * Ok runs the listener; Cancel only closes.
     */
    public static AlertDialog showConfirm(Context context, String title, String message, int width,
                                          DialogInterface.OnClickListener listener) {
        return show(context, new AlertDialog.Builder(context)
                .setTitle(Html.fromHtml(title))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("Ok", listener)
                .setNegativeButton(context.getString(ResourceStrings.cancel), null), width);
    }

    /**
     * Asks whether to leave the game; Ok runs the listener.
     */
    public static AlertDialog showExitDialog(Activity activity, int width, DialogInterface.OnClickListener listener) {
        return showConfirm(activity, activity.getString(ResourceStrings.closeGameTitle),
                activity.getString(ResourceStrings.closeGameMessage), width, listener);
    }
}
