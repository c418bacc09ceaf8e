/*
 * Integer IDs for views, one static constant per name, so layouts and code can refer to the same
 * view. Because every value is a compile-time constant, classes that use one get the number
 * inlined when they are compiled. Changing a value here therefore has no effect on those classes
 * until they are rebuilt. Apart from large and small, every name carries the draratix___ prefix.
 */
package com.draratix.android.sdk;

public final class R$id {
    public static final int large=0x7f0c004d;
    public static final int small=0x7f0c004e;
    public static final int draratix___close_button=0x7f0c0208;
    public static final int draratix___content_wrapper=0x7f0c0205;
    public static final int draratix___info_background=0x7f0c0203;
    public static final int draratix___info_container=0x7f0c01fd;
    public static final int draratix___loading_holder=0x7f0c0201;
    public static final int draratix___measure_view=0x7f0c0204;
    public static final int draratix___navbar=0x7f0c0209;
    public static final int draratix___next_finish_button=0x7f0c020c;
    public static final int draratix___opt_out=0x7f0c0207;
    public static final int draratix___pages_left=0x7f0c020a;
    public static final int draratix___primary_webview=0x7f0c0200;
    public static final int draratix___progress=0x7f0c01fb;
    public static final int draratix___progressBar=0x7f0c020d;
    public static final int draratix___scroller=0x7f0c01fc;
    public static final int draratix___splash_image=0x7f0c0206;
    public static final int draratix___time_left=0x7f0c020b;
    public static final int draratix___title=0x7f0c01fa;
    public static final int draratix___title_background=0x7f0c01fe;
    public static final int draratix___title_transition=0x7f0c01ff;
    public static final int draratix___webView=0x7f0c020e;
    public static final int draratix___webViewWrapper=0x7f0c020f;
    public static final int draratix___web_view_splash_screen=0x7f0c0202;
};
