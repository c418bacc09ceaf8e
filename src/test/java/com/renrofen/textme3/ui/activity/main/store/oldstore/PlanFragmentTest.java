package com.renrofen.textme3.ui.activity.main.store.oldstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.Constants;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.local.manager.common.IntentDataHandler;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Job 14 (store): the store of credits and plans, opened from the shell, holds the products the
 * server lists (its second tab the one-time ones, as the user's settings don't ask for all) with
 * their prices from the device's billing service and no error (nor its retry button) shown; the
 * credits store of the buy_credits link holds the monthly plan. A row's details show its title and
 * price; buying one from there reaches the billing service, which refuses it (it takes no payment):
 * nothing is bought and no purchase screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void storeTabsListTheServersProductsWithPricesAndABuyEndsUnpaid() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        // the settings the splash fetches for the user, then the drawer's store row
        shell.fromLauncher(null);
        NewMainActivity2 activity = shell.tapDrawerRow(113);
        PlanFragment[] plans = new PlanFragment[1];
        Set<String> listed = Set.of("500 credits $1.99", "1500 credits $4.99", "No ads $2.99");
        // until the list holds a row per product, still on a look a moment later (a list built before
        // billing is ready holds the cached details alone, and its query may answer after a later one's)
        BooleanSupplier full = () -> (plans[0] = plansTab(activity)) != null && plans[0].recyclerView.getAdapter() != null
                && plans[0].products != null && listed.equals(new HashSet<>(rows(plans[0].recyclerView)));
        LocalServerAccount.await(() -> full.getAsBoolean() && waited(300) && full.getAsBoolean());

        assertEquals(Set.of("app.credits.500", "app.credits.3x500", "app.no_ads"), plans[0].products.keySet());
        assertEquals(listed, new HashSet<>(rows(plans[0].recyclerView)));
        assertEquals(View.GONE, plans[0].errorLayout.getVisibility());
        assertFalse(plans[0].requireView().findViewById(com.renrofen.freetone.R.id.retry_button).isShown());

        // a row's details (a tap again while later answers of the server rebuild the list), and their price's buy
        LocalServerAccount.await(() -> {
            tap(plans[0].recyclerView, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.getSupportFragmentManager().findFragmentById(com.renrofen.freetone.R.id.master_container) instanceof InAppProductDetailFragment;
        });
        InAppProductDetailFragment details = (InAppProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(com.renrofen.freetone.R.id.master_container);
        // the page shows the product handed in: its title, and its price on the buy button
        TextView price = details.requireView().findViewById(com.renrofen.freetone.R.id.product_price);
        String title = ((TextView) details.requireView().findViewById(com.renrofen.freetone.R.id.product_title)).getText().toString();
        String shown = title + " " + price.getText().toString().replace(activity.getString(com.renrofen.freetone.R.string.buy_product_price, ""), "");
        assertTrue(shown, listed.contains(shown));
        // the buy reaches the billing service, which refuses it: the app's billing manager logs the
        // library's error it gets, a purchase that could not start
        price.performClick();
        LocalServerAccount.await(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.startsWith("Billing error: " + Constants.BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE + " ")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(BillingManager.getInstance().isPurchased(details.product));

        IntentDataHandler.openDeepLink(activity, new DeepLink(activity, "textme://?action=buy_credits"), true);
        InAppStoreFragment[] credits = new InAppStoreFragment[1];
        LocalServerAccount.await(() -> (credits[0] = (InAppStoreFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(InAppStoreFragment.class.getSimpleName())) != null && credits[0].recyclerView != null
                && credits[0].recyclerView.getAdapter() != null);
        assertEquals(List.of("1000 credits a month $7.99"), rows(credits[0].recyclerView));
    }

    private static PlanFragment plansTab(NewMainActivity2 activity) {
        Fragment store = activity.getSupportFragmentManager().findFragmentByTag(StoreFragment.Companion.getTag());
        if (store == null) return null;
        for (Fragment page : store.getChildFragmentManager().getFragments()) {
            if (page instanceof PlanFragment && page.getView() != null) return (PlanFragment) page;
        }
        return null;
    }

    /** Each product row's title and price, as the list lays it out scrolled to. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(((TextView) row.findViewById(com.renrofen.freetone.R.id.product_title)).getText() + " "
                    + ((TextView) row.findViewById(com.renrofen.freetone.R.id.product_price)).getText());
        }
        return rows;
    }

    /** The row at that position, the list scrolled to it and laid out in the activity's window. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // the list lays out on the window's next frame
        LocalServerAccount.await(() -> {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return (row[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return row[0].itemView;
    }

    /** Whatever the other threads hand the main thread within that many milliseconds, run. */
    private static boolean waited(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** A finger's tap on the row at that position. */
    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
