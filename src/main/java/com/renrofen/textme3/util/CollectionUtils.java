package com.renrofen.textme3.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Small collection helpers: emptiness checks, and the string-keyed maps of Parcelable values that
 * screens keep across a saved instance state (one Bundle entry per map key).
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static Bundle toBundle(Map<String, ? extends Parcelable> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, ? extends Parcelable> entry : map.entrySet()) {
                bundle.putParcelable(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    public static Bundle mapToBundle(Map<String, ? extends Parcelable> map) {
        return toBundle(map);
    }

    public static <T extends Parcelable> Map<String, T> fromBundle(Bundle bundle, Class<T> type) {
        Map<String, T> map = new HashMap<>();
        if (bundle != null) {
            bundle.setClassLoader(type.getClassLoader());
            for (String key : bundle.keySet()) {
                Parcelable value = bundle.getParcelable(key);
                if (type.isInstance(value)) {
                    map.put(key, type.cast(value));
                }
            }
        }
        return map;
    }

    public static <T extends Parcelable> Map<String, T> bundleToMap(Bundle bundle, Class<T> type) {
        return fromBundle(bundle, type);
    }
}
