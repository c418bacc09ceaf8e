/*
 * Robolectric tests of the shell opened from the launcher against a local API server, reading
 * results back from that server. signIn starts the process, signs in, writes any server settings
 * and returns the account's auth token. OtherAccount uses that token to give the user a number,
 * and numberOnServer uses it to fetch the number's JSON directly. The drawer's numbers list has to
 * be opened, left and reopened before it shows stored numbers. firstNumbersDetails and
 * shownNumbersFirstDetails walk that path to the first number's details. The detailsRow and
 * otherColour helpers find views inside those details and inside the colour picker.
 */
package com.renrofen.textme3.ui.activity.main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLayoutResponse;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabsContainerFragment;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberListFragment;
import com.renrofen.textme3.ui.activity.main.shared.ColorPickerDialogFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.custom.view.color.ColorPickerCircle;
import com.squareup.otto.Subscribe;

import localserver.ApiServer;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The shell as the launcher opens it (MainActivity) and what it does with its screens' answers: the
 * screens that ask for a MainActivity, a number's colour and mute.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The server is started once per class; each test gets a fresh signed-in shell from the rule
     * below.
     */
    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    /** A user signs in, the server's state for the account given as key and value pairs; gives the user's token. */
    private String signIn(String... settings) throws Exception {
        shell.startProcess();
        long userId = LocalServerAccount.signIn().getUserId();
        // Settings are read in pairs, so ("is_new_chat", "true") makes one call, and an odd count
        // throws on settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) ApiServer.start(ApiServer.DEFAULT_PORT).setServerSetting(userId, settings[i], settings[i + 1]);
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // The token belongs to the first account of the app's type. It is later sent as a JWT
        // header and passed to OtherAccount.
        String token = accounts.peekAuthToken(accounts.getAccountsByType(TextMe.getAccountType())[0], TextMe.getAuthTokenType());
        return token;
    }

    /** The app opens from the launcher. */
    private NewMainActivity2 open() throws Exception {
        // Idling after launch lets the first screens attach before a test looks them up.
        NewMainActivity2 main = shell.fromLauncher(new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(NewMainActivity2 main, String tag) {
        // Idling first commits pending fragment transactions, and the result is null if no
        // fragment has that tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Back from a chat (its toolbar's up button) returns to the inbox; the Calls screen's call button opens the dialer. */
    @Test
    public void backFromAChatReturnsToTheInboxAndTheCallsButtonOpensTheDialer() throws Exception {
        signIn("is_new_chat", "true");
        NewMainActivity2 main = open();
        assertTrue(main instanceof MainActivity);

        main.findViewById(R.id.floating_action_button).performClick();
        Toolbar toolbar = shown(main, ChatFragment2.TAG).requireView().findViewById(R.id.chat_toolbar);
        // Every ImageButton child of the chat toolbar is clicked, the up button among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertNull(shown(main, ChatFragment2.TAG));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.master_container) instanceof InboxFragment2);

        main.getBinding().bottomNavigation.setSelectedItemId(125);
        shown(main, CallLogTabsContainerFragment.Companion.getTAG()).requireView().findViewById(R.id.floating_action_button).performClick();
        assertTrue(shown(main, DialpadFragment.TAG) instanceof DialpadFragment);
    }

    /**
     * From the drawer's numbers, a number's details: a new colour and a mute chosen there are read back from the server
     * and shown in the details at once; a cancelled mute mutes nothing and leaves the switch off; the switch turned off
     * unmutes the number on the server and stays off once the numbers reload.
     */
    @Test
    public void numbersNewColourAndMuteReachTheServer() throws Exception {
        String token = signIn();
        String number = new OtherAccount(token).takeNumber("US");
        NewMainActivity2 main = open();
        Menu items = main.getBinding().navView.getMenu();
        RecyclerView details = firstNumbersDetails(main);
        // String.valueOf turns a missing colour into "null", so the wait below still has something
        // to compare against.
        String colour = String.valueOf(numberOnServer(token, number).get("color"));

        detailsRow(details, R.id.color_name).performClick();
        ColorPickerDialogFragment picker = (ColorPickerDialogFragment) shown(main, ColorPickerDialogFragment.CLASS_NAME);
        otherColour(picker.getDialog().findViewById(R.id.color_picker)).performClick();
        LocalServerAccount.await(() -> !colour.equals(String.valueOf(numberOnServer(token, number).get("color"))));
        String picked = numberOnServer(token, number).get("color").getAsString();
        // The colour must reach the locally stored number as well as the server.
        LocalServerAccount.await(() -> picked.equals(PhoneNumber.retrieve(main, number).getColorCode()));
        // The expected label is the colour name resource for the code the server now holds.
        String pickedName = main.getString(com.renrofen.textme3.data.local.entity.color.ColorMD.getColorNameResourceId(picked));
        LocalServerAccount.await(() -> pickedName.contentEquals(((TextView) detailsRow(details, R.id.color_name).findViewById(R.id.color_name)).getText()));

        // A supplier finds the switch again on each call, because rows may be rebound after an
        // update.
        java.util.function.Supplier<android.widget.CompoundButton> mute = () -> detailsRow(details, R.id.option_switch).findViewById(R.id.option_switch);
        mute.get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the mute dialog must leave the server without a mute end and the switch
        // unchecked.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        org.junit.Assert.assertFalse(mute.get().isChecked());
        org.junit.Assert.assertFalse(numberOnServer(token, number).has("muted_until"));

        mute.get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        LocalServerAccount.await(() -> numberOnServer(token, number).has("muted_until"));
        LocalServerAccount.await(() -> PhoneNumber.retrieve(main, number).isMuted());
        LocalServerAccount.await(() -> mute.get().isChecked());

        // Switched off, the server keeps the mute's end at 0 (1970); the numbers reloaded from it keep the switch off
        mute.get().performClick();
        LocalServerAccount.await(() -> numberOnServer(token, number).get("muted_until").getAsString().startsWith("1970"));
        // The subscriber is registered before navigating, so the numbers layout response that a
        // reload posts on the bus is not missed.
        AtomicBoolean reloaded = new AtomicBoolean();
        Object reload = new Object() {
            @Subscribe
            public void onNumbers(PhoneNumberLayoutResponse numbers) {
                reloaded.set(true);
            }
        };
        TextMeUp.getBus().register(reload);
        // Leaving for the inbox and opening the numbers again reloads the list from the server.
        items.performIdentifierAction(111, 0);
        items.performIdentifierAction(116, 0);
        LocalServerAccount.await(reloaded::get);
        // The subscriber is unregistered so it does not outlive this test.
        TextMeUp.getBus().unregister(reload);
        RecyclerView reopened = shownNumbersFirstDetails(main);
        org.junit.Assert.assertFalse(((android.widget.CompoundButton) detailsRow(reopened, R.id.option_switch).findViewById(R.id.option_switch)).isChecked());
    }

    /** A number's colour picker recreated with the shell (a rotation) still sends the colour picked in it to the server. */
    @Test
    public void numbersColourPickedAfterARotationReachesTheServer() throws Exception {
        String token = signIn();
        String number = new OtherAccount(token).takeNumber("US");
        NewMainActivity2 main = open();
        RecyclerView details = firstNumbersDetails(main);
        String colour = String.valueOf(numberOnServer(token, number).get("color"));
        detailsRow(details, R.id.color_name).performClick();
        shown(main, ColorPickerDialogFragment.CLASS_NAME);

        // Recreating the activity replaces it, so the picker is looked up in the new activity from
        // shell.get().
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialogFragment picker = (ColorPickerDialogFragment) shown(shell.get(), ColorPickerDialogFragment.CLASS_NAME);
        otherColour(picker.getDialog().findViewById(R.id.color_picker)).performClick();
        LocalServerAccount.await(() -> !colour.equals(String.valueOf(numberOnServer(token, number).get("color"))));
    }

    /** The drawer's numbers, opened twice (their first opening stores the server's numbers), then the first one's details. */
    private static RecyclerView firstNumbersDetails(NewMainActivity2 main) {
        Menu items = main.getBinding().navView.getMenu();
        // The first opening stores the server's numbers. The wait below holds until the store is
        // non-empty, and the list is then left and reopened so it shows them.
        items.performIdentifierAction(116, 0);
        LocalServerAccount.await(() -> !PhoneNumber.getValidAndExpiredPhoneNumbers(main).isEmpty());
        items.performIdentifierAction(111, 0);
        items.performIdentifierAction(116, 0);
        return shownNumbersFirstDetails(main);
    }

    /** The details of the first number in the numbers list shown. */
    private static RecyclerView shownNumbersFirstDetails(NewMainActivity2 main) {
        RecyclerView numbers = shown(main, PhoneNumberListFragment.Companion.getTAG()).requireView().findViewById(R.id.recycler_view);
        // The wait holds until the first child is a bound number row, that is, until it has a
        // phone_number view.
        LocalServerAccount.await(() -> numbers.getChildCount() > 0 && numbers.getChildAt(0).findViewById(R.id.phone_number) != null);
        numbers.getChildAt(0).findViewById(R.id.global_layout).performClick();
        return shown(main, PhoneNumberDetailsFragment.class.getSimpleName()).requireView().findViewById(R.id.recycler_view);
    }

    private static View detailsRow(RecyclerView details, int id) {
        for (int i = 0; i < details.getChildCount(); i++) {
            // The first row holding a view with this id wins, and an AssertionError names the id
            // if none does.
            if (details.getChildAt(i).findViewById(id) != null) return details.getChildAt(i);
        }
        throw new AssertionError("no row with " + id);
    }

    /** A swatch of the palette other than the number's colour (that one shows its checkmark). */
    private static View otherColour(View view) {
        // The swatch showing its checkmark is the current colour, so it returns null and the
        // search goes on.
        if (view instanceof ColorPickerCircle) return view.findViewById(R.id.color_picker_checkmark).isShown() ? null : view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            // The search is depth-first, and the first unchecked swatch found is returned.
            View found = otherColour(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject numberOnServer(String token, String number) {
        try {
            // The "+" is dropped from the path, so "+14155550123" is requested as
            // ".../api/phone-number/14155550123/".
            HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + ApiServer.DEFAULT_PORT + "/api/phone-number/" + number.replace("+", "") + "/").openConnection();
            get.setRequestProperty("Authorization", "JWT " + token);
            try (InputStream in = get.getInputStream()) {
                // The whole body is read and parsed as a JSON object.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // I/O errors are rethrown unchecked so the await lambdas can call this helper.
            throw new UncheckedIOException(e);
        }
    }
}
