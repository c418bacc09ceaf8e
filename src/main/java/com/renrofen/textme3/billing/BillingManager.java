/*
 * Exposes a single lifecycle-observer instance through a static field; the private constructor
 * prevents any other instance.
 */
package com.renrofen.textme3.billing;

import androidx.lifecycle.LifecycleObserver;

public final class BillingManager implements LifecycleObserver {

    public static final BillingManager INSTANCE = new BillingManager();

    private BillingManager() {

    }
}
