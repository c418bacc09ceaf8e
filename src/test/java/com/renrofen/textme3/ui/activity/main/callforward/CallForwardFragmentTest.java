package com.renrofen.textme3.ui.activity.main.callforward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.binding.FragmentCallForwardBinding;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.manager.common.IntentDataHandler;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.NormalizeNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberDetailResponse;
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
 * to a typed national number and then to a foreign one, and the server keeps each; the foreign
 * one's price shows.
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
        IntentDataHandler.openDeepLink2(shell.startInForeground(), new DeepLink(context, "textme://?action=call_forward&phone_number=" + Uri.encode(own)), true);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = shell.get().getSupportFragmentManager().findFragmentByTag(CallForwardFragment.class.getSimpleName()).requireView();
        FragmentCallForwardBinding binding = DataBindingUtil.getBinding(screen);

        // A national number from the keypad
        for (int digit : new int[] {4, 1, 5, 5, 5, 5, 0, 1, 2, 3}) {
            screen.findViewById(context.getResources().getIdentifier("button" + digit, "id", "com.renrofen.freetone")).performClick();
        }
        binding.button.performClick();
        LocalServerAccount.await(() -> binding.titleText.getText().length() > 0);
        assertEquals("+14155550123", forwardedTo(own));

        // A foreign number typed whole: the composer takes its country and keeps it once
        binding.imageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        binding.phoneComposer.setText("+447700900123");
        assertEquals("+44 7700 900123", binding.phoneComposer.getText().toString());
        binding.button.performClick();
        LocalServerAccount.await(() -> binding.titleText.getText().toString().startsWith("+44"));
        assertEquals("+447700900123", forwardedTo(own));
        // The foreign destination's price, from the server's voice rate (2 credits per minute)
        String price = context.getString(R.string.call_forward_price_info, context.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, 2, 2));
        LocalServerAccount.await(() -> price.equals(binding.statusText.getText().toString()));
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
