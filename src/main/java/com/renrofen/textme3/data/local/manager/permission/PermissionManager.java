/*
 * Runs the app's runtime permission requests through one lazily created singleton. A request first
 * drops permissions that are already granted. For the rest, it either shows a rationale dialog or
 * calls the system request directly, storing the callback and the already-granted list under the
 * request code. handleRequestResult, which must receive the activity's permission result, takes
 * both back by that code, splits the results into granted and denied, adds the earlier grants and
 * calls the callback. Static helpers check permission state and open the app's system settings
 * screen.
 */
package com.renrofen.textme3.data.local.manager.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.feature.permission.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * PermissionManager is a wrapper to facilitate APP's permission gestions
 */
public class PermissionManager {

    private static final String logTag = "b";
    /**
     * Created by the first getInstance call. reset drops it, so callbacks stored for requests
     * still in flight are no longer found when their result arrives.
     */
    private static PermissionManager instance;
    /**
     * Both maps are keyed by request code and hold one entry per code. A new request with the same
     * code overwrites the earlier callback and grant list.
     */
    private HashMap<Integer, PermissionCallback> callbacks;
    private HashMap<Integer, List<String>> pendingGrants;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
            instance.callbacks = new HashMap<>();
            instance.pendingGrants = new HashMap<>();
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    public boolean requestPermissions(final Activity context,
                                      final String[] permissions, final int requestCode, final PermissionCallback callback) {

        // With a null activity, false is returned and nothing is requested.
        if (context != null) {
            return requestPermissionsFlow(context, permissions, requestCode, callback);
        } else {
            Log.e(logTag, "unable to check permission -> context is null");
            return false;
        }

    }

    private boolean requestPermissionsFlow(final Activity context, final String[] permissions,
                                           final int requestCode, final PermissionCallback callback) {

        Log.d(logTag, "requestPermissions -> RequestCode: " + requestCode
                + " Permissions: " + Arrays.toString(permissions));

        // Only permissions not yet granted are asked for; the full list is kept so earlier grants
        // can be reported later.
        final String[] missingPermissions = getDeniedPermissions(context, permissions);

        // When every permission is already granted, false is returned and the callback is not
        // called.
        if (missingPermissions.length > 0) {

            List<String> permissionList = getPermissionsToExplain(context,
                    missingPermissions);

            // If any missing permission needs an explanation, the whole request goes through the
            // dialog.
            if (permissionList.size() > 0) {

                // Request Permissions with explanation
                String rationale = (callback != null) ? callback
                        .getRationale(permissionList) : "";

                // With no callback the rationale is empty. The dialog step then shows nothing and
                // starts no request, though true is still returned.
                showRationaleDialog(context, permissions, missingPermissions,
                        requestCode, callback, rationale);

            } else {

                // Request Permission immediately without explanation
                requestPermissionsNow(context, permissions, missingPermissions,
                        requestCode, callback);
            }

            // True means a dialog or system request was started or attempted, not that anything
            // was granted.
            return true;
        }

        return false;

    }

    /**
     * Unlike requestPermissions, this never shows a dialog. When an explanation is needed it only
     * asks the callback for a rationale, so callback must be non-null in that case. The caller
     * then acts on the returned array of missing permissions, which is empty when all are granted.
     */
    public String[] requestMissingPermissions(final Activity context, final String[] permissions,
                                              final int requestCode, final PermissionCallback callback) {

        Log.d(logTag, "requestPermissions -> RequestCode: " + requestCode
                + " Permissions: " + Arrays.toString(permissions));

        final String[] missingPermissions = getDeniedPermissions(context, permissions);

        if (missingPermissions.length > 0) {

            List<String> permissionList = getPermissionsToExplain(context,
                    missingPermissions);

            if (permissionList.size() > 0) {

                // Only the rationale is requested, no dialog is shown here
                callback.getRationale(permissionList);

            } else {

                // Request Permission immediately without explanation
                requestPermissionsNow(context, permissions, missingPermissions,
                        requestCode, callback);

            }

        }

        return missingPermissions;

    }

    /**
     * On this path the dialog is the only route to the system request; a null or empty rationale
     * ends the flow here.
     */
    private void showRationaleDialog(final Activity context,
                                     final String[] requestedPermissions, final String[] missingPermissions,
                                     final int requestCode, final PermissionCallback callback, String rationale) {

        Log.d(logTag,
                "requestPermissionsWithExplanation "
                        + Arrays.toString(missingPermissions) + " for "
                        + context.getClass().getSimpleName());

        // Display explanation
        if (rationale != null && !rationale.isEmpty()) {

            AlertDialog.Builder alert = new AlertDialog.Builder(context,
                    R.style.AlertDialogStyle);

            alert.setTitle("Permission requested");
            alert.setMessage(rationale);

            alert.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The system request starts only from OK, after the rationale has been
                            // shown.
                            startPermissionsRequest(context, requestedPermissions,
                                    missingPermissions, requestCode, callback);

                            dialog.dismiss();

                        }
                    });

            AlertDialog rationaleDialog = alert.create();

            // Neither back nor an outside tap closes the dialog, so OK is the only way out.
            rationaleDialog.setCancelable(false);
            rationaleDialog.setCanceledOnTouchOutside(false);
            rationaleDialog.show();

        }
    }

    /**
     * Public entry that skips any rationale. Callers pass the requested list and the missing list
     * as getDeniedPermissions computes it.
     */
    public void requestPermissionsNow(Activity context,
                                      String[] requestedPermissions, String[] missingPermissions,
                                      int requestCode, PermissionCallback callback) {
        Log.d(logTag, "requestPermissionsWithoutExplanation "
                + Arrays.toString(missingPermissions) + " for "
                + context.getClass().getSimpleName());

        startPermissionsRequest(context, requestedPermissions, missingPermissions,
                requestCode, callback);
    }

    private void startPermissionsRequest(Activity context,
                                         String[] requestedPermissions,
                                         String[] missingPermissions, int requestCode,
                                         PermissionCallback callback) {

        Log.d(logTag, "startPermissionsRequest");

        // Both are stored before the system request so the result can find them;
        // handleRequestResult removes them again.
        callbacks.put(requestCode, callback);
        pendingGrants.put(requestCode,
                getGrantedPermissions(requestedPermissions, missingPermissions));

        // Start the permission request
        ActivityCompat.requestPermissions(context, missingPermissions, requestCode);

    }

    /**
     * The activity's permission result must be passed here, or the stored callback and grants for
     * that code stay in the maps.
     */
    public void handleRequestResult(int requestCode, String[] permissions,
                                    int[] grantResults) {

        Log.d(logTag, "onRequestPermissionsResult -> RequestCode: "
                + requestCode + " Permissions: " + Arrays.toString(permissions)
                + " Result:" + Arrays.toString(grantResults));

        // Taken out first, so a second result with the same code finds no callback.
        PermissionCallback callback = consumeCallback(requestCode);
        // Requests made through the SDK's manager are answered from here too.
        com.renrofen.android.sdk.base.feature.permission.PermissionManager.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();

        // grantResults is read at the same index as permissions, so the two arrays are expected to
        // have equal length.
        int p = 0;

        for (String permission : permissions) {

            if (grantResults[p] == Permission.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }

            p++;
        }

        // Permissions granted before the request are added, so the callback sees every granted
        // permission from the original list. Example: CAMERA already granted and RECORD_AUDIO
        // missing; if the user denies audio, onDenied gets [RECORD_AUDIO] and onGranted gets
        // [CAMERA].
        List<String> pendingGrantedPermissions = consumePendingGrants(requestCode);
        if (pendingGrantedPermissions != null
                && pendingGrantedPermissions.size() > 0) {
            grantedPermissions.addAll(pendingGrantedPermissions);
        }

        if (callback != null) {

            // Denials are reported before grants. Both can fire for one result, and neither fires
            // for an empty list.
            if (deniedPermissions.size() > 0) {
                callback.onDenied(deniedPermissions);
            }

            if (grantedPermissions.size() > 0) {
                callback.onGranted(grantedPermissions);
            }

        }

    }

    public static boolean hasPermission(Context context, String permission) {

        if (context == null) {
            Log.e(logTag,
                    "Provided context is null, can't check for permission status");
            return false;
        }

        if (ContextCompat.checkSelfPermission(context, permission) == Permission.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    public static boolean hasAllPermissions(Context context, String... permission) {

        // A null context is only logged and the method returns true, as it also does for an empty
        // list.
        if (context == null) {
            Log.e(logTag, "Context is null");
        } else {

            for (String aPermission : permission) {
                if (ContextCompat.checkSelfPermission(context, aPermission) != Permission.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    public static String[] getDeniedPermissions(Context context,
                                                String[] permissions) {

        // A null context falls back to the application context. If that is also null an empty
        // array is returned, which callers read as nothing missing.
        if (context == null) {
            context = TextMe.getShared().getApplicationContext();
            if (context == null) {
                Log.e(logTag, "Can't check for permission, no context available");
                return new String[]{};
            }

        }

        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != Permission.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        Log.d(logTag, "getRequestedPermissions " + deniedPermissions.toString());

        // Keeps the order of the input.
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    private static List<String> getPermissionsToExplain(Activity context,
                                                        String[] permissions) {

        List<String> permissionList = new ArrayList<>();

        for (String permission : permissions) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                permissionList.add(permission);
            }

        }

        Log.d(logTag, "getPermissionsToExplain " + permissionList.toString());

        return permissionList;
    }

    private List<String> getGrantedPermissions(String[] requestedPermissions,
                                               String[] missingPermissions) {

        // Requested minus missing, in requested order; the capacity assumes missing is a subset of
        // requested.
        List<String> grantedPermissions = new ArrayList<String>(
                requestedPermissions.length - missingPermissions.length);
        List<String> missingPermissionsList = new ArrayList<String>(
                missingPermissions.length);

        Collections.addAll(missingPermissionsList, missingPermissions);

        for (String requestedPermission : requestedPermissions) {
            if (!missingPermissionsList.contains(requestedPermission)) {
                grantedPermissions.add(requestedPermission);
            }
        }

        Log.d(logTag, "getGrantedPermissions -> " + grantedPermissions);

        return grantedPermissions;
    }

    /**
     * Returns null when no request with this code was recorded.
     */
    private List<String> consumePendingGrants(int requestCode) {

        List<String> permissions = pendingGrants.get(requestCode);
        pendingGrants.remove(requestCode);

        return permissions;

    }

    public static void openAppSettings(Activity context) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // The settings screen opens in its own task, leaves no history entry and stays out of
        // recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(intent);
    }

    /**
     * True while the system dialog can still be shown for the permission; false once the user
     * chose not to be asked again.
     */
    public boolean canRequestPermission(Activity context, String permission) {
        // The answer comes from the SDK's permission manager, which handleRequestResult also
        // forwards results to.
        return com.renrofen.android.sdk.base.feature.permission.PermissionManager.getInstance()
                .isNotAlwaysDenied(context, permission);
    }

    public boolean shouldShowRationale(Activity context, String permission) {

        if (context == null) {
            // Without an activity, the answer defaults to true.
            return true;
        }

        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    private PermissionCallback consumeCallback(int requestCode) {

        PermissionCallback permissionCallback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        return permissionCallback;

    }

    /**
     * Used to listen to permission changes for a permission group
     */
    public interface PermissionListener {

        /**
         * @param permissions the permissions from the group that have been changes
         */
        void onPermissionsChanged(List<String> permissions);
    }

    /**
     * getRationale is called before the request, and its text is shown in the dialog; an empty
     * answer stops the dialog path.
     */
    public interface PermissionCallback {

        /**
         * Call when permissions has been grant
         *
         * @param grantedPermissions the list of permission granted
         */
        void onGranted(List<String> grantedPermissions);

        /**
         * Call when permissions has been denied
         *
         * @param deniedPermissions
         */
        void onDenied(List<String> deniedPermissions);

        /**
         * Return rationale to be shown to the user in order to request permissions
         *
         * @param permissions the permissions to request
         * @return the rationale
         */
        String getRationale(List<String> permissions);
    }
}
