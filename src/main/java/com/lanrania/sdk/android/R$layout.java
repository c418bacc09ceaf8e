/*
 * Constant integer resource identifiers for a custom screen layout and video loading layout.
 */
package com.lanrania.sdk.android;

public final class R$layout {
    public static final int custom_screen=0x7f03005b;
    public static final int video_loading_progress=0x7f0300f0;
}
