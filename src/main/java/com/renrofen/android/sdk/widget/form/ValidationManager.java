/*
 * Declares an empty public class with no fields or methods.
 */
package com.renrofen.android.sdk.widget.form;

public class ValidationManager {
}
