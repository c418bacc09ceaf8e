package com.renrofen.android.sdk.base.feature.permission;

import android.content.pm.PackageManager;

/**
 * The result values of a runtime permission check, as PermissionManager compares them; the app's
 * own Permission class extends this with its request codes.
 */
public class Permission {

    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
}
