/*
 * Hands subscribers the DialogInterface that was cancelled, in a final field set once by the
 * constructor.
 */
package com.renrofen.textme3.event;

import android.content.DialogInterface;

public class MuteDialogCancelledEvent {

    private final DialogInterface dialog;

    public MuteDialogCancelledEvent(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public DialogInterface getDialog() {
        return dialog;
    }
}
