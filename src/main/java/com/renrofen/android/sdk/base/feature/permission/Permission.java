/*
 * Base of the app's permission constants (the app's own Permission class adds its request codes and
 * permission names to it): the grant result that permission checks and request results are compared
 * with.
 */
package com.renrofen.android.sdk.base.feature.permission;

import android.content.pm.PackageManager;

public class Permission {

    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
}
