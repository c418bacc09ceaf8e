package com.renrofen.textme3.ui.activity.main.callforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.binding.FragmentCallForwardBinding;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.manager.common.IntentDataHandler;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.NormalizeNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberDetailResponse;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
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

import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 11 (call forwarding): a number's call forwarding, opened from its link in the shell, forwards
 * to a typed national number, is edited, and then forwards to a number of the country chosen from
 * its flag; the server keeps each, and the foreign one's price shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForwardFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void nationalAndForeignForwardingIsKeptOnTheServer() throws Exception {
        LocalServerAccount.signInWithNumber();
        Context context = RuntimeEnvironment.getApplication();
        String own = DatabaseManager.getDefaultInstance().getPhoneNumberDao().loadAll().get(0).getNumber();
        NewMainActivity2 main = shell.startInForeground();
        IntentDataHandler.openDeepLink2(main, new DeepLink(context, "textme://?action=call_forward&phone_number=" + Uri.encode(own)), true);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentCallForwardBinding binding = screen(main);
        // No forward stored: no edit button
        LocalServerAccount.await(() -> binding.forwardSwitch.isShown());
        assertFalse(binding.imageButton.isShown());

        // A national number from the keypad
        type(binding, 4, 1, 5, 5, 5, 5, 0, 1, 2, 3);
        binding.button.performClick();
        LocalServerAccount.await(() -> binding.titleText.getText().length() > 0);
        assertEquals("+14155550123", forwardedTo(own));

        // The edit button opens the number entry with the forward's number
        binding.imageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.numpad.isShown());
        assertEquals("+1 415-555-0123", binding.phoneComposer.getText().toString());

        // A foreign number: its country from the flag's country list, then its national digits
        binding.secondImageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView countries = main.getSupportFragmentManager().findFragmentById(R.id.master_container).requireView().findViewById(android.R.id.list);
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if ("GB".equals(((Country) countries.getAdapter().getItem(i)).getIsoCode())) countries.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        FragmentCallForwardBinding again = screen(main);
        again.phoneComposer.clearPhone();
        type(again, 7, 4, 0, 0, 1, 2, 3, 4, 5, 6);
        assertEquals("+44 7400 123456", again.phoneComposer.getText().toString());
        again.button.performClick();
        LocalServerAccount.await(() -> again.titleText.getText().toString().startsWith("+44"));
        assertEquals("+447400123456", forwardedTo(own));
        // The foreign destination's price, from the server's voice rate (2 credits per minute)
        String price = context.getString(R.string.call_forward_price_info, context.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, 2, 2));
        LocalServerAccount.await(() -> price.equals(again.statusText.getText().toString()));
    }

    private static FragmentCallForwardBinding screen(NewMainActivity2 main) {
        return DataBindingUtil.getBinding(main.getSupportFragmentManager().findFragmentByTag(CallForwardFragment.class.getSimpleName()).requireView());
    }

    private static void type(FragmentCallForwardBinding binding, int... digits) {
        for (int digit : digits) {
            binding.numpad.findViewById(binding.numpad.getResources().getIdentifier("button" + digit, "id", "com.renrofen.freetone")).performClick();
        }
    }

    /** The number's forwarding as the server gives it to the app. */
    private static String forwardedTo(String number) {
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
        return properties.get().getCallForward().getPhoneNumber().replaceAll("[^+0-9]", "");
    }
}
