/*
 * Exposes Declaration's WITHOUT_VALUE marker, -1, under Configuration.
 */
package com.renrofen.android.sdk.base;

public class Configuration {

    public static final int WITHOUT_VALUE = Declaration.WITHOUT_VALUE;

}
