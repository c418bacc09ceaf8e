package com.renrofen.textme3.ui.activity.main.sponsoredData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.ui.activity.main.store.oldstore.StoreFragment;
import com.squareup.otto.Subscribe;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 17 (sponsored mobile data): the app's data link opens the data screen in the main shell, which
 * asks the server for a signed-in user's bundles through SponsoredDataService and lists them under
 * the info row.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsoredDataProductsFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void dataLinkOpensTheServersBundlesInTheShell() throws Exception {
        LocalServerAccount.signIn();
        Context context = RuntimeEnvironment.getApplication();
        // The intent the splash hands on to the main shell.
        shell.start(new Intent(Intent.ACTION_VIEW, Uri.parse("textme://?action=data")).setClass(context, NewMainActivity2.class));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment screen = shell.get().getSupportFragmentManager().findFragmentByTag(SponsoredDataProductsFragment.TAG);
        RecyclerView list = screen.requireView().findViewById(com.renrofen.freetone.R.id.recycler_view);
        LocalServerAccount.await(() -> list.getAdapter() != null);

        SponsoredDataProductAdapter adapter = (SponsoredDataProductAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("data_1gb", adapter.getFirstProduct().getProductId());
    }

    /** A scroll of the bundle list at its top lets the user pull the list to refresh it. */
    @Test
    public void scrollAtTheListsTopAllowsPullToRefresh() throws Exception {
        LocalServerAccount.signIn();
        Context context = RuntimeEnvironment.getApplication();
        shell.start(new Intent(Intent.ACTION_VIEW, Uri.parse("textme://?action=data")).setClass(context, NewMainActivity2.class));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = shell.get().getSupportFragmentManager().findFragmentByTag(SponsoredDataProductsFragment.TAG);
        RecyclerView list = screen.requireView().findViewById(com.renrofen.freetone.R.id.recycler_view);
        LocalServerAccount.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();

        list.smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(screen.requireView().findViewById(com.renrofen.freetone.R.id.swipe_refresh_layout).isEnabled());
    }

    /** A tap on the inbox's balance asks the shell for its credits drawer item, which opens the store of credits and plans; the toolbar, for contacts. */
    @Test
    public void balanceTapOpensTheStoreInTheShell() throws Exception {
        LocalServerAccount.signIn();
        // The launcher's screen brings the app to the foreground before the shell shows the inbox.
        shell.startInForeground();
        shadowOf(Looper.getMainLooper()).idle();

        shell.get().findViewById(com.renrofen.freetone.R.id.balance_view).findViewById(com.renrofen.freetone.R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shell.get().getSupportFragmentManager().findFragmentByTag(StoreFragment.Companion.getTag()));

        // The inbox toolbar's other items ask for the contacts drawer item.
        InboxFragment2 inbox = (InboxFragment2) shell.get().getSupportFragmentManager().findFragmentByTag(InboxFragment2.class.getSimpleName());
        inbox.onOptionsItemSelected(new RoboMenuItem(com.renrofen.freetone.R.id.menu_contacts));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shell.get().getSupportFragmentManager().findFragmentByTag(ContactsFragment.Companion.getTag()));
    }

    /** A screen's toolbar request sets its toolbar in the shell: the contacts' title shows in the shell's action bar. */
    @Test
    public void screensToolbarShowsItsTitleInTheShell() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        Context context = RuntimeEnvironment.getApplication();
        shell.fromLauncher(null);
        shell.tapDrawerRow(112);

        assertEquals(context.getString(com.renrofen.freetone.R.string.contacts), shell.get().getSupportActionBar().getTitle().toString());
    }

    /**
     * The data deep link's steps: "confirmation" opens the bundle's detail screen with the server's
     * product, "purchase" of a bundle the new account's credits don't cover ends on the failure screen.
     */
    @Test
    public void dataDeepLinkStepsOpenTheirScreens() {
        LocalServerAccount.signIn();
        SwitchToFragmentRequest detail = nextScreen("?action=data&step=confirmation&product=data_500mb");
        assertEquals(SponsoredDataProductDetailFragment.TAG, detail.getFragmentTag());
        SponsoredDataProduct product = detail.getAndroidxFragment().getArguments().getParcelable("KEY_PRODUCT");
        assertEquals(250, product.getTmPrice());

        SwitchToFragmentRequest status = nextScreen("?action=data&step=purchase&product=data_500mb");
        assertEquals(SponsoredDataTransactionStatusFragment.TAG, status.getFragmentTag());
        assertEquals("FAILURE", status.getAndroidxFragment().getArguments().getString("EXTRA_STATUS"));
    }

    /** The screen that the data deep link asks the main shell to switch to. */
    private static SwitchToFragmentRequest nextScreen(String link) {
        AtomicReference<SwitchToFragmentRequest> next = new AtomicReference<>();
        Object screens = new Object() {
            @Subscribe
            public void onSwitch(SwitchToFragmentRequest request) {
                next.set(request);
            }
        };
        TextMeUp.getEventBus().register(screens);
        try {
            SponsoredDataProductsFragment.handleDeepLink(RuntimeEnvironment.getApplication(), Uri.parse(link));
            LocalServerAccount.await(() -> next.get() != null);
        } finally {
            TextMeUp.getEventBus().unregister(screens);
        }
        return next.get();
    }
}
