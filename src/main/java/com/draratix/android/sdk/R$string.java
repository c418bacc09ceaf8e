/*
 * Integer ID of the app_name string resource, held as a constant.
 */
package com.draratix.android.sdk;

public final class R$string {
    public static final int app_name=0x7f0f0066;
};
