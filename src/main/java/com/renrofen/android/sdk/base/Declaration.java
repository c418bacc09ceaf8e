/*
 * Holds WITHOUT_VALUE, the -1 marker that Configuration also exposes.
 */
package com.renrofen.android.sdk.base;

public class Declaration {

    public static final int WITHOUT_VALUE = -1;

}
