package com.melretor.utils.dialog;

import android.content.DialogInterface;

/**
 * Click callbacks for the buttons of an alert dialog.
 */

public interface AlertDialogCallback {

    /**
     * Called when the positive button is clicked.
     *
     * @param dialogInterface the dialog that was clicked
     */
    void onPositiveClick(DialogInterface dialogInterface);

    /**
     * Called when the neutral button is clicked.
     *
     * @param dialogInterface the dialog that was clicked
     */
    void onNeutralClick(DialogInterface dialogInterface);
}
