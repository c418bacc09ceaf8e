/*
 * Declares an empty class with no fields or behavior.
 */
package com.renrofen.android.sdk.widget;

public class ImagePlaceHolder {
}
