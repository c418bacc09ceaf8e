/*
 * Integer IDs of layout resources. As compile-time constants, they are inlined into any class that
 * references them when that class is compiled.
 */
package com.draratix.android.sdk;

public final class R$layout {
    public static final int draratix___nooffers=0x7f03008d;
    public static final int draratix___offerlist=0x7f03008e;
    public static final int draratix___offerview=0x7f03008f;
    public static final int draratix___requiredinfo=0x7f030090;
    public static final int draratix___splashscreen=0x7f030091;
    public static final int draratix___webtraffic=0x7f030092;
};
