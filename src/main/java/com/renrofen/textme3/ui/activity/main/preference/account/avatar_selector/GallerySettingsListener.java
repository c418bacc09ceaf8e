/*
 * Positive button handler for the storage permission dialog. It opens the app's settings page for
 * the stored activity, then dismisses the dialog. The activity is captured at construction because
 * onClick receives only the dialog.
 */
package com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector;

import android.app.Activity;
import android.content.DialogInterface;

import com.renrofen.textme3.data.local.manager.permission.PermissionManager;

final class GallerySettingsListener implements DialogInterface.OnClickListener {
    final Activity activity;

    GallerySettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PermissionManager.openAppSettings(this.activity);
        dialogInterface.dismiss();
    }
}
