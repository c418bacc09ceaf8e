package com.android.a.a;

import android.os.Bundle;

/**
 * Represents the details of the install referrer.
 */
public class d {
    /**
     * Every getter reads from this bundle, so a null bundle makes each of them throw.
     */
    private final Bundle bundle;

    public d(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * @return The install referrer.
     */
    public String a() {
        // Returns null when the key is absent.
        return bundle.getString("install_referrer");
    }

    /**
     * @return The timestamp in seconds when the referrer was clicked.
     */
    public long b() {
        // Bundle.getLong returns 0 when the key is absent, so 0 cannot be told apart from a
        // missing value.
        return bundle.getLong("referrer_click_timestamp_seconds");
    }

    /**
     * @return The timestamp in seconds when the install began.
     */
    public long c() {
        return bundle.getLong("install_begin_timestamp_seconds");
    }
}
