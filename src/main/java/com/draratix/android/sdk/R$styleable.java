/*
 * DraraTixButton lists the buttonSize attribute ID; DraraTixButton_buttonSize is its index, 0.
 */
package com.draratix.android.sdk;

public final class R$styleable {
    public static final int[] DraraTixButton = {
        0x7f01003b
    };
    public static final int DraraTixButton_buttonSize = 0x0;
};
