// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.utils;

/** The reflection helper under the name the BravoTra bridge calls. */
public final class Sticker {
    private Sticker() {
    }

    public static Object getFieldValue(Object instance, String fieldName) {
        return ReflectionUtils.getFieldValue(instance, fieldName);
    }
}
