/*
 * Integer IDs of drawable resources, one static constant per drawable name, used by code and
 * layouts.
 */
package com.draratix.android.sdk;

public final class R$drawable {
    public static final int close=0x7f0200cc;
    public static final int graybutton=0x7f020312;
    public static final int greenbutton=0x7f020314;
    public static final int hypr_progress_drawable=0x7f020316;
    public static final int next_button=0x7f0203bc;
};
