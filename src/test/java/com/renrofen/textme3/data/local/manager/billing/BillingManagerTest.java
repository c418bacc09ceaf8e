package com.renrofen.textme3.data.local.manager.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.purchase.PurchaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Store: with no billing service on the device (the store answers unpaid), a purchase attempt
 * grants nothing: no purchase result is posted and no purchase flow is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void purchaseWithoutBillingServiceGrantsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<PurchaseResult> results = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onPurchase(PurchaseResult result) {
                results.add(result);
            }
        };
        TextMe.getBus().register(listener);

        BillingManager manager = BillingManager.getInstance();
        manager.purchase(activity, "credits_1000", false, null);
        manager.purchase(activity, "premium_monthly", true, null);
        shadowOf(Looper.getMainLooper()).idle();

        TextMe.getBus().unregister(listener);
        assertFalse(manager.isReady());
        assertTrue(results.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
