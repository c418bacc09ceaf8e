/*
 * Checked exception type that declares nothing beyond the implicit no-argument constructor.
 */
package com.ixdenor.analytics.mobile.inm.base.exception;

public class Contact extends Exception {
}
