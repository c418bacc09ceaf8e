/*
 * Constant integer resource identifiers for the launcher icon, media control images, close button
 * and zoom images.
 */
package com.lanrania.sdk.android;

public final class R$drawable {
    public static final int ic_launcher=0x7f020354;
    public static final int pause=0x7f0203c2;
    public static final int play=0x7f0203c4;
    public static final int xbutton=0x7f020415;
    public static final int zoomin=0x7f020416;
    public static final int zoomout=0x7f020417;
}
