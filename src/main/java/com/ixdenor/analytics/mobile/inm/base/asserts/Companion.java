/*
 * Assertion hook whose check method has an empty body, so it never inspects or rejects its
 * argument.
 */
package com.ixdenor.analytics.mobile.inm.base.asserts;

public final class Companion {
    public static void check(Object obj) {
    }
}
