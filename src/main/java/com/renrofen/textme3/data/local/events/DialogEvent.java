/*
 * Wraps one DialogInterface, held by a final field and fixed at construction.
 */
package com.renrofen.textme3.data.local.events;

import android.content.DialogInterface;

public class DialogEvent {

    private final DialogInterface dialog;

    public DialogEvent(DialogInterface dialog) {
        this.dialog = dialog;
    }

}
