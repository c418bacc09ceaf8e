/*
 * Prepares image capture for the avatar picker. It checks camera and storage permissions, builds
 * one capture intent per installed camera activity, and wraps those intents in a single chooser.
 * buildCameraIntents creates the target file and records it in cameraFile and imagePath, the state
 * callers read back through the getters once the capture finishes. The permission check returns
 * true when both permissions are granted. Otherwise it starts a permission request or shows a
 * settings dialog, and returns false.
 */
package com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.manager.storage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraHelper {

    /**
     * File the camera was told to write to on the last buildCameraIntents call; null before any
     * call or when file creation failed.
     */
    private File cameraFile;
    /**
     * Path of the file URI for cameraFile; set only when at least one camera activity was found.
     */
    private String imagePath;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker gVar) {
            this();
        }
    }

    public final File getCameraFile() {
        return this.cameraFile;
    }

    public final void setCameraFile(File file) {
        this.cameraFile = file;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    /**
     * On an empty list it returns a bare Intent with no action or extras. With a single intent,
     * EXTRA_INITIAL_INTENTS holds an empty array. With three, index 0 is wrapped and indices 1 and
     * 2 become initial intents.
     */
    public final Intent createChooserIntent(Context context, List<? extends Intent> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "cameraIntents");
        Intent intent = new Intent();
        if (!list.isEmpty()) {
            // The first camera intent is wrapped; the remaining entries in the list are offered
            // as initial intents of the chooser.
            intent = Intent.createChooser(list.get(0), context.getString(R.string.select_picture_source));
            Intrinsics.checkNotNullExpressionValue(intent, "Intent.createChooser(cam…g.select_picture_source))");
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, list.subList(1, list.size()).toArray(new Intent[0]));
        }
        return intent;
    }

    // Builds one capture intent per camera app, all writing to a freshly created image file
    public final List<Intent> buildCameraIntents(Context context) {
        PackageManager packageManager;
        List<ResolveInfo> list = null;
        // A null context or package manager leaves list null, so the loop below is skipped and an
        // empty list comes back, though the image file is still created first.
        if (!(context == null || (packageManager = context.getPackageManager()) == null)) {
            list = packageManager.queryIntentActivities(new Intent("android.media.action.IMAGE_CAPTURE"), 0);
        }
        List<Intent> arrayList = new ArrayList();
        // The file is created and stored before any camera is considered, so each call replaces
        // cameraFile even when it yields no intents.
        File createImageFile = StorageUtils.createImageFile();
        this.cameraFile = createImageFile;
        // When creation fails, cameraFile stays null and the caller gets an empty list.
        if (createImageFile == null) {
            Log.e("CameraHelper", "cameraFile is null");
            return arrayList;
        }
        if (!(createImageFile == null || list == null)) {
            for (ResolveInfo resolveInfo : list) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Setting both component and package makes each intent open that one camera
                // activity rather than letting the system pick.
                intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                intent.setPackage(resolveInfo.activityInfo.packageName);
                Uri fromFile = Uri.fromFile(this.cameraFile);
                Intrinsics.checkNotNullExpressionValue(fromFile, "Uri.fromFile(file)");
                // Overwritten on every pass with the same value, since all intents target the same
                // file.
                this.imagePath = fromFile.getPath();
                if (this.imagePath != null) {
                    StringBuilder sb = new StringBuilder();
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                    sb.append(applicationContext.getPackageName());
                    // Authority is the app package name plus ".provider", e.g. a.b gives
                    // a.b.provider. FileProvider.getUriForFile throws if no provider with that
                    // authority is declared.
                    sb.append(".provider");
                    // "output" is the extra the capture action reads for where to save the
                    // full-size photo, so the camera writes into createImageFile.
                    intent.putExtra("output", FileProvider.getUriForFile(context, sb.toString(), createImageFile));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    arrayList.add(intent);
                }
            }
        }
        return arrayList;
    }

    /**
     * 0 is PERMISSION_GRANTED, and true is returned only when both camera and storage write are
     * granted. Otherwise the settings dialog is shown if the system says a storage rationale is
     * due; if not, both permissions are requested. Either way it returns false.
     */
    public boolean ensureCameraPermissions(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(activity.getBaseContext(), "android.permission.CAMERA") == 0;
        boolean hasStoragePermission = ContextCompat.checkSelfPermission(activity.getBaseContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        if (hasCameraPermission && hasStoragePermission) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showCameraSettingsDialog(activity);
        } else {
            requestCameraPermissions(activity);
        }
        return false;
    }

    public void requestCameraPermissions(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both permissions go in one request under code 102, which the activity receives back in
        // its permission result callback.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
    }

    public void showCameraSettingsDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The negative button cancels through the shared cancel listener. The positive button
        // opens this activity's app settings.
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle).setTitle(activity.getResources().getString(R.string.go_to_settings)).setMessage(activity.getResources().getString(R.string.permission_explanation_camera)).setNegativeButton(activity.getResources().getString(com.tapjoy.android.R.string.cancel), CameraCancelListener.INSTANCE).setPositiveButton(activity.getResources().getString(R.string.go_to_settings), new CameraSettingsListener(activity)).show();
    }
}
