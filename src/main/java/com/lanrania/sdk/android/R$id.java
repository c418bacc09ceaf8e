/*
 * Constant integer resource identifiers for views: an error console, main content, fullscreen
 * custom content and progress indicator.
 */
package com.lanrania.sdk.android;

public final class R$id {
    public static final int error_console=0x7f0c013c;
    public static final int fullscreen_custom_content=0x7f0c013b;
    public static final int main_content=0x7f0c013d;
    public static final int progress_indicator=0x7f0c02bf;
}
