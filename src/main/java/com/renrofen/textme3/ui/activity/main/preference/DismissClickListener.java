/*
 * A shared, stateless dialog button listener that dismisses the dialog it is clicked in; unlike
 * cancel(), dismiss() does not fire the dialog's cancel listener.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import android.content.DialogInterface;

final class DismissClickListener
        implements DialogInterface.OnClickListener {

    public static final DismissClickListener DISMISS_LISTENER = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


}
