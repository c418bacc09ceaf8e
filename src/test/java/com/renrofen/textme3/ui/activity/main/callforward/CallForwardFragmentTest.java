package com.renrofen.textme3.ui.activity.main.callforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.Constants;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.binding.FragmentCallForwardBinding;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.CallForward;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.manager.common.IntentDataHandler;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.NormalizeNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberDetailResponse;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberListFragment;
import com.renrofen.textme3.ui.activity.main.shared.CountryListFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import localserver.ApiServer;

/**
 * Job 11 (call forwarding): for an account that holds forwarding, a number's call forwarding, opened
 * from its link in the shell with no forward stored, is turned on and forwards to a number of the
 * country chosen from its flag; the server keeps it, its price shows, and the edit button opens the
 * entry with it. An account without forwarding is offered its product instead, whose buy the
 * billing service refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForwardFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void aNumberWithNoForwardIsForwardedToACountryFromTheListAndEdited() throws Exception {
        // the account holds forwarding (the server's state, as after its purchase)
        ApiServer.start(ApiServer.DEFAULT_PORT).setServerSetting(LocalServerAccount.signInWithNumber().getUserId(), "call_forwarding", "true");
        Context context = RuntimeEnvironment.getApplication();
        String own = DatabaseManager.getDefaultInstance().getPhoneNumberDao().loadAll().get(0).getNumber();
        NewMainActivity2 main = shell.startInForeground();
        IntentDataHandler.openDeepLink(main, new DeepLink(context, "textme://?action=call_forward&phone_number=" + Uri.encode(own)), true);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentCallForwardBinding binding = screen(main);
        // No forward stored: the switch works, no edit button and no number entry until it is turned on
        LocalServerAccount.await(() -> binding.forwardSwitch.isShown() && binding.forwardSwitch.isEnabled());
        assertFalse(binding.imageButton.isShown());
        assertFalse(binding.numpad.isShown());
        binding.forwardSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.numpad.isShown());

        // A foreign number: its country from the flag's country list, then its national digits
        binding.secondImageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView countries = main.getSupportFragmentManager().findFragmentById(R.id.master_container).requireView().findViewById(android.R.id.list);
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if ("GB".equals(((Country) countries.getAdapter().getItem(i)).getIsoCode())) countries.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        FragmentCallForwardBinding again = screen(main);
        assertTrue(again.numpad.isShown());
        for (int digit : new int[] {7, 4, 0, 0, 1, 2, 3, 4, 5, 6}) {
            again.numpad.findViewById(context.getResources().getIdentifier("button" + digit, "id", "com.renrofen.freetone")).performClick();
        }
        assertEquals("+44 7400 123456", again.phoneComposer.getText().toString());
        again.button.performClick();
        LocalServerAccount.await(() -> again.titleText.getText().toString().startsWith("+44"));
        assertEquals("+447400123456", forwarding(own).getPhoneNumber().replaceAll("[^+0-9]", ""));
        // The foreign destination's price, from the server's voice rate (2 credits per minute)
        String price = context.getString(R.string.call_forward_price_info, context.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, 2, 2));
        LocalServerAccount.await(() -> price.equals(again.statusText.getText().toString()));

        // The edit button opens the number entry with the forward's number
        assertTrue(again.imageButton.isShown());
        again.imageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.numpad.isShown());
        assertEquals("+44 7400 123456", again.phoneComposer.getText().toString());
    }

    /** A search in the flag's country list heads the first row it shows with that row's letter. */
    @Test
    public void aSearchedCountryIsHeadedByItsOwnLetter() throws Exception {
        ApiServer.start(ApiServer.DEFAULT_PORT).setServerSetting(LocalServerAccount.signInWithNumber().getUserId(), "call_forwarding", "true");
        String own = DatabaseManager.getDefaultInstance().getPhoneNumberDao().loadAll().get(0).getNumber();
        NewMainActivity2 main = shell.startInForeground();
        IntentDataHandler.openDeepLink(main, new DeepLink(main, "textme://?action=call_forward&phone_number=" + Uri.encode(own)), true);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentCallForwardBinding binding = screen(main);
        LocalServerAccount.await(() -> binding.forwardSwitch.isShown() && binding.forwardSwitch.isEnabled());
        binding.forwardSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        binding.secondImageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountryListFragment list = (CountryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.master_container);
        ListView countries = list.requireView().findViewById(android.R.id.list);
        list.createSearchListener().onQueryChanged("France");
        LocalServerAccount.await(() -> countries.getAdapter().getCount() == 1);
        TextView header = countries.getAdapter().getView(0, null, countries).findViewById(R.id.header_text);
        assertEquals("F", header.getText().toString());
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    /**
     * A user without forwarding: a number's forwarding, from the drawer's numbers and the number's
     * details, shows the product that unlocks it with its price and its switch off; the product's buy
     * ends unpaid (the billing service refuses it) and forwarding stays off.
     */
    @Test
    public void aUserWithoutForwardingSeesItsProductWhoseBuyEndsUnpaid() throws Exception {
        shell.startProcess();
        LocalServerAccount.signInWithNumber();
        String own = DatabaseManager.getDefaultInstance().getPhoneNumberDao().loadAll().get(0).getNumber();
        NewMainActivity2 main = shell.fromLauncher(new Intent(Intent.ACTION_MAIN));
        main.getBinding().navView.getMenu().performIdentifierAction(116, 0);
        RecyclerView[] rows = new RecyclerView[1];
        LocalServerAccount.await(() -> (rows[0] = rows(main, PhoneNumberListFragment.Companion.getTAG())) != null);
        rows[0].getChildAt(0).findViewById(R.id.global_layout).performClick();
        LocalServerAccount.await(() -> (rows[0] = rows(main, PhoneNumberDetailsFragment.TAG)) != null);
        // the details' forwarding row (its type, 9), scrolled to
        int forwarding = 0;
        while (rows[0].getAdapter().getItemViewType(forwarding) != 9) forwarding++;
        rows[0].scrollBy(0, 2000);
        rows[0].findViewHolderForAdapterPosition(forwarding).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentCallForwardBinding binding = screen(main);
        LocalServerAccount.await(() -> "$0.99".contentEquals(binding.includedToolbar.price.titleView.getText()));
        assertEquals("Call forwarding", binding.includedToolbar.details.textView.getText().toString());
        assertFalse(binding.forwardSwitch.isEnabled());

        // its buy reaches the billing service, which refuses it before any purchase screen: the app's
        // billing manager logs the library's error it gets, a purchase that could not start; the screen stays
        binding.includedToolbar.getRoot().performClick();
        LocalServerAccount.await(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.startsWith("Billing error: " + Constants.BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE + " ")));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.master_container) instanceof CallForwardFragment);
        assertFalse(binding.forwardSwitch.isChecked());
        assertFalse(forwarding(own).isEnabled());
    }

    private static FragmentCallForwardBinding screen(NewMainActivity2 main) {
        return DataBindingUtil.getBinding(main.getSupportFragmentManager().findFragmentByTag(CallForwardFragment.class.getSimpleName()).requireView());
    }

    /** The list of the shell's screen of that tag, once it shows rows. */
    private static RecyclerView rows(NewMainActivity2 main, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = shown != null && shown.getView() != null ? shown.getView().findViewById(R.id.recycler_view) : null;
        return list != null && list.getChildCount() > 0 ? list : null;
    }

    /** The number's forwarding as the server gives it to the app. */
    private static CallForward forwarding(String number) {
        AtomicReference<PhoneNumberDetailResponse> properties = new AtomicReference<>();
        Bus bus = new Bus(ThreadEnforcer.ANY);
        bus.register(new Object() {
            @Subscribe
            public void onProperties(PhoneNumberDetailResponse response) {
                properties.set(response);
            }
        });
        PhoneNumberApi2.getProperties(new NormalizeNumberRequest(RuntimeEnvironment.getApplication(), bus, number));
        LocalServerAccount.await(() -> properties.get() != null);
        return properties.get().getCallForward();
    }
}
