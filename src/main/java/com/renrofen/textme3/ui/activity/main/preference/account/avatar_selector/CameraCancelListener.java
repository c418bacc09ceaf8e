/*
 * Dialog button handler that cancels the dialog it is attached to. It holds no state, so the
 * single INSTANCE can be reused by any dialog.
 */
package com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector;

import android.content.DialogInterface;

final class CameraCancelListener implements DialogInterface.OnClickListener {
    public static final CameraCancelListener INSTANCE = new CameraCancelListener();

    CameraCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
