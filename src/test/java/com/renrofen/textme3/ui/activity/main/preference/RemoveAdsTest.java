/*
 * Signs in against the local server, starts the shell and waits until the shared user has the
 * server's settings. Then it posts event 120 to open the settings categories and clicks the row
 * titled with the ads category string. It polls the master container until the in-app product page
 * shows a price ending in "$2.99", checks its title and taps the price. It then expects that no
 * activity was started, that the billing manager reports "app.no_ads" as not purchased, and that
 * the user's no-ads flag is still off.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppProductDetailFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Remove ads: the settings' ads row opens the no-ads product the server's store lists, with its
 * price from the device's billing service; its buy ends unpaid (the billing service takes no
 * payment), so nothing is bought and the user keeps the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /**
     * One local server serves every test in the class.
     */
    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void adsRowShowsTheNoAdsProductAndItsBuyEndsUnpaid() throws Exception {
        LocalServerAccount.signIn();
        NewMainActivity2 activity = shell.start(null);
        // This polls until the server's settings have reached the shared user, before the settings
        // screen is opened.
        LocalServerAccount.await(() -> User.getShared(activity).getSettings(activity) != null);

        // the shell's settings item, then its ads row
        activity.onEventPoster(new com.renrofen.textme3.data.local.events.EventPoster(120));
        // Idling runs the queued fragment work, so the categories fragment has a view for the
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = activity.getSupportFragmentManager().findFragmentByTag(PreferencesCategoriesFragment.TAG)
                .requireView().findViewById(R.id.recycler_view);
        // Only laid-out children are scanned. If no title matches, nothing is clicked and the wait
        // below never sees the product page.
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            if (activity.getString(R.string.preference_category_title_ads).contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                row.findViewById(R.id.container).performClick();
            }
        }
        InAppProductDetailFragment[] page = new InAppProductDetailFragment[1];
        LocalServerAccount.await(() -> {
            // Each poll also advances the main looper by 200 ms, letting the store and billing
            // replies arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.master_container);
            // The price check makes the wait last until the billing service's price has been
            // shown, not just until the page exists.
            return shown instanceof InAppProductDetailFragment && (page[0] = (InAppProductDetailFragment) shown).getView() != null
                    && ((TextView) shown.requireView().findViewById(R.id.product_price)).getText().toString().endsWith("$2.99");
        });
        assertEquals("No ads", ((TextView) page[0].requireView().findViewById(R.id.product_title)).getText().toString());

        page[0].requireView().findViewById(R.id.product_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null result means no activity was launched for a payment.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The map returned by getAllProducts(false) is looked up by the product id "app.no_ads".
        assertFalse(BillingManager.getInstance().isPurchased(BillingManager.getInstance().getAllProducts(false).get("app.no_ads")));
        assertFalse(User.getShared(activity).noAdsEnabled(activity));
    }
}
