/*
 * Closes the dialog whose button was pressed; the PIN-required dialog in this package uses the one
 * shared stateless instance as its OK button handler.
 */
package com.renrofen.textme3.ui.activity.main.preference.security;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
