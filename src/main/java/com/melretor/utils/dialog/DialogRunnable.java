package com.melretor.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A Runnable, so the dialog can be posted to the thread that owns the activity's UI and built
 * there.
 */
final public class DialogRunnable implements Runnable {
    final Activity activity;
    final String title;
    final String message;
    final String positiveText;
    final String neutralText;
    final String negativeText;
    final AlertDialogCallback callback;

    /**
     * Shows a non-cancelable Alert Dialog with title, message, a positive button and an optional neutral button.
     *
     * @param activity     the activity the dialog belongs to
     * @param title        the dialog title
     * @param message      the dialog message
     * @param positiveText the text of the positive button
     * @param callback     receives the button clicks
     * @param neutralText  the text of the neutral button, or null for none
     */
    public DialogRunnable(Activity activity, String title, String message, String positiveText, AlertDialogCallback callback, String neutralText) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.callback = callback;
        this.neutralText = neutralText;
        // negativeText is always null, so run never adds a negative button.
        this.negativeText = null;

    }

    @Override
    public final void run() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back and outside taps do not dismiss the dialog; only a button closes it.
        builder.setCancelable(false);
        // callback must be non-null, or the click throws NullPointerException.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                callback.onPositiveClick(dialogInterface);
            }
        });
        // The neutral button is added only for non-null text.
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    callback.onNeutralClick(dialogInterface);
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }

        builder.create().show();
    }
}
