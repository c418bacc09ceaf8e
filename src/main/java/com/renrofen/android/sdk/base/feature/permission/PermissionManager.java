/*
 * Runs Android runtime permission requests for an activity and routes the outcome back to a
 * listener keyed by request code. A request first narrows the asked permissions to those not yet
 * granted and may show a rationale dialog. It then stores the listener and the already-granted
 * remainder in two maps before handing the missing ones to ActivityCompat. When the host forwards
 * the system result to onRequestPermissionsResult, both map entries for that code are removed, and
 * the listener hears denied permissions first, then granted ones merged with the remainder. The
 * singleton keeps these maps alive between request and result, so both must go through
 * getInstance.
 */
package com.renrofen.android.sdk.base.feature.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.renrofen.android.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionManager {

    private static final String TAG = PermissionManager.class.getSimpleName();
    /**
     * Maps a request code to the listener waiting for it. It is filled in startPermissionsRequest
     * and emptied on the first result for that code, so a second request with the same code, made
     * before the result arrives, replaces the earlier listener.
     */
    private HashMap<Integer, PermissionListener> mListenerToRequestCode;
    /**
     * Maps a request code to the permissions already granted when the request started, so the
     * final granted list covers everything the caller asked for, not only what the system dialog
     * returned.
     */
    private HashMap<Integer, List<String>> mGrantedPermissionsToRequestCode;
    private static PermissionManager sInstance;
    /**
     * Permissions the user denied in a system dialog during this run; with no rationale to show
     * for one of them, the dialog will not come back.
     */
    private final Set<String> mDeniedPermissions = new HashSet<>();

    /**
     * Creates the instance and both maps on the first call; every later call returns that same
     * object, which is what lets a later result find the listener stored by the request.
     */
    public static PermissionManager getInstance() {

        if (sInstance == null) {
            sInstance = new PermissionManager();
            sInstance.mListenerToRequestCode = new HashMap<>();
            sInstance.mGrantedPermissionsToRequestCode = new HashMap<>();
        }

        return sInstance;
    }

    /**
     * Returns false both when the activity is null (only logged) and when every permission is
     * already granted, so callers treat false as nothing pending. True means a request or
     * rationale dialog was started and the listener will be called later.
     */
    public boolean requestPermissionsWithContext(Activity context, final String[] allPermissions,
                                                 final int requestCode, final PermissionListener permissionListener) {

        boolean permissionsIsRequested = false;

        if (context != null) {
            permissionsIsRequested = requestPermissions(
                    context, allPermissions, requestCode, permissionListener);
        } else {
            Log.e(TAG, "unable to check permission -> context is null");
        }

        return permissionsIsRequested;
    }

    private boolean requestPermissions(final @NonNull Activity activity,
                                       final String[] allPermissions,
                                       final int requestCode,
                                       final PermissionListener permissionListener) {

        Log.d(TAG, "requestPermissions -> RequestCode: " + requestCode
                + " Permissions: " + Arrays.toString(allPermissions));

        // Only permissions not yet granted go forward; asking for CAMERA and READ_EXTERNAL_STORAGE
        // with CAMERA already granted leaves just READ_EXTERNAL_STORAGE here.
        final String[] requestedPermissions = getRequestedPermissions(activity, allPermissions);
        boolean permissionRequestStart = false;

        if (requestedPermissions.length > 0) {

            List<String> permissionsRequestingExplanation =
                    getPermissionsToExplain(activity, requestedPermissions);

            // Request needed permissions
            if (permissionsRequestingExplanation.size() > 0) {

                // Stays empty when there is no listener, so the dialog then shows a blank message.
                String explanation = "";

                if (permissionListener != null) {
                    // Collect all the explanations so we can build a dialog out of it
                    explanation = permissionListener.onExplanationRequested(permissionsRequestingExplanation);
                }

                // Even if there is no message a dialog will pop up
                requestPermissionsWithExplanation(
                        activity,
                        allPermissions,
                        requestedPermissions,
                        requestCode,
                        permissionListener,
                        explanation);

            } else {

                // Launch the request immediately since there is no
                // permission requesting an explanation
                requestPermissionsWithoutExplanation(
                        activity,
                        allPermissions,
                        requestedPermissions,
                        requestCode,
                        permissionListener);

            }

            // Set in both branches, although on the dialog path the system request only starts
            // once OK is pressed.
            permissionRequestStart = true;

        }

        return permissionRequestStart;
    }

    /**
     * Never shows a dialog itself: when a rationale is needed it only asks the listener to explain
     * and starts no request, leaving the caller to start it later, for example through
     * requestPermissionsWithoutExplanation. The returned array lists the missing permissions, so
     * an empty array means all were already granted.
     */
    public String[] requestPermissionsAsDialog(final @NonNull Activity activity,
                                       final String[] allPermissions,
                                       final int requestCode,
                                       final PermissionListener permissionListener) {

        Log.d(TAG, "requestPermissions -> RequestCode: " + requestCode
                + " Permissions: " + Arrays.toString(allPermissions));

        final String[] requestedPermissions = getRequestedPermissions(activity, allPermissions);

        if (requestedPermissions.length > 0) {

            List<String> permissionsRequestingExplanation =
                    getPermissionsToExplain(activity, requestedPermissions);

            // Request needed permissions
            if (permissionsRequestingExplanation.size() > 0) {

                // Let the listener show its own explanation
                permissionListener.onExplanationRequested(permissionsRequestingExplanation);

            } else {

                // Launch the request immediately since there is no
                // permission requesting an explanation
                requestPermissionsWithoutExplanation(
                        activity,
                        allPermissions,
                        requestedPermissions,
                        requestCode,
                        permissionListener);

            }

        }
        return requestedPermissions;
    }


    private void requestPermissionsWithExplanation(final @NonNull Activity activity,
                                                   final String[] allPermissions,
                                                   final String[] requestedPermissions,
                                                   final int requestCode,
                                                   final PermissionListener permissionListener,
                                                   final String explanation) {

        Log.d(TAG, "requestPermissionsWithExplanation "
                + Arrays.toString(requestedPermissions) + " for " + activity.getClass().getSimpleName());

        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
        builder.setTitle("Permission requested");
        builder.setMessage(explanation);
        // Only the OK button starts the request; if the dialog is dismissed any other way, nothing
        // is stored for this request code and the listener is never called.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Start request for permissions
                startPermissionsRequest(activity, allPermissions, requestedPermissions, requestCode, permissionListener);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Request a number of permissions for a result, this method doesn't check if we already have
     * permissions to execute the action
     *
     * @param activity
     * @param allPermissions
     * @param requestedPermissions
     * @param requestCode
     * @param permissionListener
     */
    public void requestPermissionsWithoutExplanation(final @NonNull Activity activity,
                                                     final String[] allPermissions,
                                                     final String[] requestedPermissions,
                                                     final int requestCode,
                                                     final PermissionListener permissionListener) {

        Log.d(TAG, "requestPermissionsWithoutExplanation "
                + Arrays.toString(requestedPermissions) + " for " + activity.getClass().getSimpleName());

        startPermissionsRequest(activity, allPermissions, requestedPermissions, requestCode, permissionListener);

    }

    private void startPermissionsRequest(final @NonNull Activity activity,
                                         final String[] allPermissions,
                                         final String[] requestedPermissions,
                                         final int requestCode,
                                         final PermissionListener permissionListener) {

        Log.d(TAG, "startPermissionsRequest");
        // The listener and the granted remainder are recorded before the system request, so they
        // are in place when the result for this code comes back.
        mListenerToRequestCode.put(requestCode, permissionListener);
        mGrantedPermissionsToRequestCode.put(requestCode,
                getGrantedPermissions(allPermissions, requestedPermissions));

        ActivityCompat.requestPermissions(activity, requestedPermissions, requestCode);

    }

    /**
     * The host must call this with the system's result; it is the only place a started request
     * reaches its listener. Example: asking for CAMERA and READ_EXTERNAL_STORAGE with CAMERA
     * already granted sends only READ_EXTERNAL_STORAGE. If that is denied, the listener gets
     * onPermissionsDenied([READ_EXTERNAL_STORAGE]) and then onPermissionsGranted([CAMERA]).
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        Log.d(TAG, "onRequestPermissionsResult -> RequestCode: " + requestCode
                + " Permissions: " + Arrays.toString(permissions)
                + " Result:" + Arrays.toString(grantResults));

        // Reading removes the entry, so a repeated result for the same code finds no listener and
        // notifies nobody.
        PermissionListener permissionListener = getListenerForRequestCode(requestCode);

        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();

        // grantResults is read at the same index as permissions, so the two arrays must have equal
        // length.
        int i = 0;
        for (String permission : permissions) {
            if (grantResults[i] == Permission.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
                mDeniedPermissions.add(permission);
            }
            i++;
        }

        // Add already granted permissions from first check if any for the given permission result
        List<String> alreadyGrantedPermissions = getAlreadyGrantedPermissionsForRequestCode(requestCode);
        // Null when no request was recorded for this code; the lookup also clears the map entry.
        if (alreadyGrantedPermissions != null && alreadyGrantedPermissions.size() > 0) {
            grantedPermissions.addAll(alreadyGrantedPermissions);
        }

        // Both callbacks can fire for one result, and each is skipped when its list is empty. An
        // all-denied result with nothing granted beforehand calls only onPermissionsDenied.
        if (permissionListener != null) {

            if (deniedPermissions.size() > 0) {
                permissionListener.onPermissionsDenied(deniedPermissions);
            }
            if (grantedPermissions.size() > 0) {
                permissionListener.onPermissionsGranted(grantedPermissions);
            }

        }

    }

    /**
     * True while the system dialog can still appear for the permission: it is granted, it needs
     * a rationale, or it was not denied yet. False once the user chose not to be asked again, so
     * only the app settings screen can grant it.
     */
    public boolean isNotAlwaysDenied(final Activity activity, final String permission) {
        if (activity == null) {
            return false;
        }
        return isPermissionAlreadyGranted(activity, permission)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                || !mDeniedPermissions.contains(permission);
    }

    public static boolean isPermissionAlreadyGranted(final @NonNull Context context,
                                                     final String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == Permission.PERMISSION_GRANTED);
    }

    /**
     * Stops at the first permission that is not granted; with no permissions given it returns
     * true.
     */
    public static boolean isPermissionsAlreadyGranted(final @NonNull Context context,
                                                      final String... permissions) {
        for (String permission : permissions) {
            if (!(ContextCompat.checkSelfPermission(context, permission) == Permission.PERMISSION_GRANTED))
                return false;
        }
        return true;
    }

    /**
     * Keeps the input order; an empty input gives an empty array, which the request paths treat as
     * nothing to ask for.
     */
    public static String[] getRequestedPermissions(final @NonNull Context context,
                                                   final String[] allPermissions) {
        List<String> requestedPermissions = new ArrayList<>();
        for (String permission : allPermissions) {
            if (!((ContextCompat.checkSelfPermission(context, permission) == Permission.PERMISSION_GRANTED)))
                requestedPermissions.add(permission);
        }
        Log.d(TAG, "getRequestedPermissions " + requestedPermissions.toString());
        return requestedPermissions.toArray(new String[requestedPermissions.size()]);
    }

    private static List<String> getPermissionsToExplain(final @NonNull Activity activity,
                                                        final String[] requestedPermissions) {
        List<String> permissionsToExplain = new ArrayList<>();
        for (String permission : requestedPermissions) {
            // Android returns true here for permissions the user denied before without choosing
            // not to be asked again, so only those take the rationale path.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                permissionsToExplain.add(permission);
            }
        }

        Log.d(TAG, "getPermissionsToExplain " + permissionsToExplain.toString());

        return permissionsToExplain;
    }

    /**
     * Returns allPermissions minus requestedPermissions, in input order; all [CAMERA,
     * READ_EXTERNAL_STORAGE] with requested [READ_EXTERNAL_STORAGE] gives [CAMERA].
     */
    private List<String> getGrantedPermissions(final String[] allPermissions, final String[] requestedPermissions) {
        List<String> grantedPermissions = new ArrayList<>(allPermissions.length - requestedPermissions.length);
        List<String> permissionsToCheck = new ArrayList<>(requestedPermissions.length);
        Collections.addAll(permissionsToCheck, requestedPermissions);

        for (String permission : allPermissions) {
            if (!permissionsToCheck.contains(permission))
                grantedPermissions.add(permission);
        }

        Log.d(TAG, "getGrantedPermissions -> " + grantedPermissions);

        return grantedPermissions;
    }

    /**
     * Gets and removes, so the stored list is handed out once per request code.
     */
    private List<String> getAlreadyGrantedPermissionsForRequestCode(final int requestCode) {
        List<String> grantedPermissions = mGrantedPermissionsToRequestCode.get(requestCode);
        mGrantedPermissionsToRequestCode.remove(requestCode);
        return grantedPermissions;
    }

    private PermissionListener getListenerForRequestCode(final int requestCode) {
        PermissionListener permissionListener = mListenerToRequestCode.get(requestCode);
        mListenerToRequestCode.remove(requestCode);
        return permissionListener;
    }

    public interface ActionListener{
        void onPermissionsRequested(List<String> permissions);
    }

    /**
     * Callback set for one request: onExplanationRequested supplies the rationale text, and the
     * two result callbacks are called from onRequestPermissionsResult, denied first.
     */
    public interface PermissionListener {

        /**
         * Should return an explanation to show to the user for the asked permissions
         *
         * @param permissions
         * @return the explanation string that can be displayed to the user
         */
        String onExplanationRequested(List<String> permissions);

        void onPermissionsGranted(List<String> permissions);

        void onPermissionsDenied(List<String> permissions);

    }

}
