/*
 * Resource ID of the buttonSize attribute, held as a compile-time constant.
 */
package com.draratix.android.sdk;

public final class R$attr {
    public static final int buttonSize=0x7f01003b;
};
