/*
 * Assertion hook that accepts null; its check method has an empty body, so every call returns at
 * once.
 */
package com.ixdenor.analytics.mobile.mpub.base.asserts;

import android.support.annotation.Nullable;

public final class Companion {
    public static void check(@Nullable Object obj) {
    }
}
