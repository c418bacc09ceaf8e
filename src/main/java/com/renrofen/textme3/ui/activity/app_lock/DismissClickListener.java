/*
 * Shared singleton listener that dismisses its dialog whichever button index it receives.
 */
package com.renrofen.textme3.ui.activity.app_lock;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

}
