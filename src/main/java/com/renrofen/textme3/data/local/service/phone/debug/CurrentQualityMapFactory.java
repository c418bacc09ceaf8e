/*
 * Supplies the current-quality sample map for CallQualityReporter's lazy field; invoke returns a
 * new empty ArrayMap each time, and the lazy wrapper calls it once.
 */
package com.renrofen.textme3.data.local.service.phone.debug;

import android.util.ArrayMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CurrentQualityMapFactory extends Lambda implements Function0 {
    public static final CurrentQualityMapFactory INSTANCE = new CurrentQualityMapFactory();

    CurrentQualityMapFactory() {
        super(0);
    }

    public final ArrayMap<Integer, Float> createMap() {
        return new ArrayMap<Integer, Float>();
    }

    @Override
    public Object invoke() {
        return this.createMap();
    }
}
