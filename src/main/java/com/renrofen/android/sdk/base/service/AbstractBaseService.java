/*
 * Base Android service. On creation it logs device details and the app version code, loads the
 * default SharedPreferences, and registers itself on the application's service bus; onDestroy
 * undoes the registration. Subclasses request runtime permissions through requestPermissions,
 * which opens ServicePermissionActivity, because the platform permission request is an Activity
 * method.
 */
package com.renrofen.android.sdk.base.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renrofen.android.sdk.base.activity.ServicePermissionActivity;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;

public abstract class AbstractBaseService extends Service {

    private static final String TAG = AbstractBaseService.class.getSimpleName();
    /**
     * Null until onCreate has run.
     */
    protected SharedPreferences mSharePreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        dumpDeviceInformation();
        dumpInstalledAppInformation();
        mSharePreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to the service after it stops.
        AbstractBaseApplication.getServiceBus().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a service
        // that is shutting down.
        AbstractBaseApplication.getServiceBus().unregister(this);
        super.onDestroy();
    }

    protected void requestPermissions(final String[] permissions, final int requestedCode) {
        final Intent requestPermissionIntent = new Intent(this, ServicePermissionActivity.class);
        // The request code and the permission array go to the activity as extras under these two
        // keys.
        requestPermissionIntent.putExtra("REQUEST_CODE", requestedCode);
        requestPermissionIntent.putExtra("PERMISSIONS", permissions);
        // NEW_TASK is needed because the activity is started from a service context, not an
        // activity. NO_HISTORY keeps the activity off the back stack once the user leaves it.
        // NO_USER_ACTION suppresses its onUserLeaveHint callback.
        requestPermissionIntent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION
        );
        startActivity(requestPermissionIntent);
    }

    private void dumpDeviceInformation() {
        final StringBuilder builder = new StringBuilder()
                .append("DEVICE=").append(Build.DEVICE).append("\n")
                .append("MODEL=").append(Build.MODEL).append("\n")
                .append("SDK=").append(Build.VERSION.SDK);
        Log.i(TAG, builder.toString());
    }

    private void dumpInstalledAppInformation() {
        PackageInfo info = null;
        try {
            // Flags 0 ask for basic package info only; if the lookup fails, info stays null and
            // the version is logged as unknown.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(TAG, "NameNotFoundException");
            nnfe.printStackTrace();
        }
        if (info != null) {
            Log.i(TAG, "App version is " + info.versionCode);
        } else {
            Log.i(TAG, "App version is unknown");
        }
    }

}
