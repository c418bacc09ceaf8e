/*
 * Error-reporting hook whose report method has an empty body and discards the exception passed in.
 */
package com.ixdenor.analytics.mobile.inm.base.exception;

public final class Companion {
    public static void report(Exception exc) {
    }
}
