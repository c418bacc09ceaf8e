/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.renrofen.android.sdk.widget.form.validation;

public class abstractValidation {
}
