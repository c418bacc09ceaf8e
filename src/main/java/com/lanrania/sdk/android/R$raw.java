/*
 * Constant integer resource identifier for the raw default video poster resource.
 */
package com.lanrania.sdk.android;

public final class R$raw {
    public static final int default_video_poster=0x7f070003;
}
