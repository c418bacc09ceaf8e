package com.renrofen.textme3.ui.activity.main.store.oldstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

/**
 * Job 14 (store): the store of credits and plans, opened from the shell, holds the products the
 * server lists (its second tab the one-time ones, as the user's settings don't ask for all) with no error (nor its retry button) shown; buying one, with no
 * billing service on the device, ends unpaid: nothing is bought and no purchase screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    private ActivityController<NewMainActivity2> shell;

    @After
    public void signOut() throws Exception {
        if (shell != null) shell.pause().stop().destroy();
        ProcessStart.end();
        LocalServerAccount.signOut();
    }

    @Test
    public void plansTabHoldsTheServersProductsAndABuyEndsUnpaid() throws Exception {
        // A process has one billing manager: the one an earlier test's application made goes.
        BillingManager.getInstance().release();
        LocalServerAccount.signIn();
        ProcessStart.start(RuntimeEnvironment.getApplication());
        shell = Robolectric.buildActivity(NewMainActivity2.class).setup();
        NewMainActivity2 activity = shell.get();
        // the settings the shell fetches for the user
        LocalServerAccount.await(() -> User.getShared(activity).getSettings(activity) != null);

        // the shell's store item
        activity.onEventPoster(new EventPoster(113));
        PlanFragment[] plans = new PlanFragment[1];
        LocalServerAccount.await(() -> (plans[0] = plansTab(activity)) != null && plans[0].products != null
                && !plans[0].products.isEmpty());

        assertEquals(Set.of("app.credits.500", "app.credits.3x500"), plans[0].products.keySet());
        assertEquals("1500", plans[0].products.get("app.credits.3x500").getCredits());
        assertEquals(View.GONE, plans[0].errorLayout.getVisibility());
        assertFalse(plans[0].requireView().findViewById(com.renrofen.freetone.R.id.retry_button).isShown());

        InAppProduct credits = plans[0].products.get("app.credits.500");
        BillingManager.getInstance().purchaseProduct(activity, credits);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(BillingManager.getInstance().isPurchased(credits));
    }

    private static PlanFragment plansTab(NewMainActivity2 activity) {
        Fragment store = activity.getSupportFragmentManager().findFragmentByTag(StoreFragment.Companion.getTag());
        if (store == null) return null;
        for (Fragment page : store.getChildFragmentManager().getFragments()) {
            if (page instanceof PlanFragment && page.getView() != null) return (PlanFragment) page;
        }
        return null;
    }
}
