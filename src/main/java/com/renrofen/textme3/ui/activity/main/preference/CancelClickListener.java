/*
 * A shared, stateless dialog button listener that cancels the dialog it is clicked in, so one
 * instance can serve any number of dialogs.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import android.content.DialogInterface;

final class CancelClickListener
        implements DialogInterface.OnClickListener {

    public static final CancelClickListener CANCEL_LISTENER = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
