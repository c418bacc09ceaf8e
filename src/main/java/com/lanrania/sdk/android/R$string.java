/*
 * Constant integer resource identifiers for the app name and video loading string.
 */
package com.lanrania.sdk.android;

public final class R$string {
    public static final int app_name=0x7f0f0066;
    public static final int loading_video=0x7f0f0193;
}
