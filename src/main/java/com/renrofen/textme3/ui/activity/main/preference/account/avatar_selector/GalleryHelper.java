/*
 * Builds the intent that lets the user pick an existing image for the avatar, and guards it with
 * the external storage read permission. ensureStoragePermission returns true when the permission
 * is already granted. Otherwise it starts a request or shows a settings dialog and returns false.
 * createPickerChooser wraps createPickImageIntent in a chooser titled with the same string the
 * camera chooser uses.
 */
package com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renrofen.freetone.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryHelper {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker gVar) {
            this();
        }
    }

    public final Intent createPickImageIntent() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        return intent;
    }

    public final Intent createPickerChooser(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent createChooser = Intent.createChooser(createPickImageIntent(), context.getString(R.string.select_picture_source));
        Intrinsics.checkNotNullExpressionValue(createChooser, "Intent.createChooser(get…g.select_picture_source))");
        return createChooser;
    }

    public boolean ensureStoragePermission(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // 0 is PERMISSION_GRANTED, so any other result means read access is missing.
        if (ContextCompat.checkSelfPermission(activity.getBaseContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            // When the system says a rationale is due, the settings dialog is shown instead of a
            // new request. Both branches return false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                showStorageSettingsDialog(activity);
            } else {
                requestStoragePermission(activity);
            }
            return false;
        }
        return true;
    }

    public void requestStoragePermission(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Request code 103 lets the activity's permission result callback tell this request apart
        // from the camera's 102.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 103);
    }

    public void showStorageSettingsDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Same layout as the camera dialog, but with the storage explanation text; both buttons
        // use the gallery listeners.
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle).setTitle(activity.getResources().getString(R.string.go_to_settings)).setMessage(activity.getResources().getString(R.string.permission_explanation_access_external_storage)).setNegativeButton(activity.getResources().getString(com.tapjoy.android.R.string.cancel), GalleryCancelListener.INSTANCE).setPositiveButton(activity.getResources().getString(R.string.go_to_settings), new GallerySettingsListener(activity)).show();
    }
}
