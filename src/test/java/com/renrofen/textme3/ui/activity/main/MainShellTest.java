package com.renrofen.textme3.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.navigation.SwitchToFragmentFromLogoutRequest;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.UriRequest;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabsContainerFragment;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberListFragment;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragment;
import com.renrofen.textme3.ui.activity.main.shared.ColorPickerDialogFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.sponsoredData.SponsoredDataProductsFragment;
import com.renrofen.textme3.ui.activity.main.store.oldstore.StoreFragment;
import com.renrofen.textme3.ui.activity.overlay.OverlayFragment;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetDialogFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.ApiServer;

/**
 * The main shell of a new user, started from the launcher: its bottom navigation and drawer list the
 * items of the UI config the server sends, a tap on each opens its screen, and the app links whose
 * actions the shell takes (overlay, logout) do what they say.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    /** A new user's shell as the launcher opens it (with [link], if any): the splash fetches the user's settings first, those given (key, value, ...) the server's own before. */
    private NewMainActivity2 startShell(Intent link, String... settings) throws Exception {
        shell.startProcess();
        User user = LocalServerAccount.signIn();
        for (int i = 0; i < settings.length; i += 2) {
            ApiServer.start(ApiServer.DEFAULT_PORT).setServerSetting(user.getUserId(), settings[i], settings[i + 1]);
        }
        shell.fromLauncher(link);
        shadowOf(Looper.getMainLooper()).idle();
        return shell.get();
    }

    /** A signed-in user's shell started before the user's settings came, as the other shell tests start it. */
    private NewMainActivity2 startShellBeforeSettings() throws Exception {
        LocalServerAccount.signIn();
        return shell.startInForeground();
    }

    private static Fragment shown(NewMainActivity2 main, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void bottomNavigationListsTheServersItemsAndOpensTheirScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_MAIN));
        Menu items = main.getBinding().bottomNavigation.getMenu();

        assertEquals(5, items.size());
        assertEquals(context.getString(R.string.calls), items.getItem(1).getTitle().toString());
        main.getBinding().bottomNavigation.setSelectedItemId(125);
        assertNotNull(shown(main, CallLogTabsContainerFragment.Companion.getTAG()));
        main.getBinding().bottomNavigation.setSelectedItemId(112);
        assertNotNull(shown(main, ContactsFragment.Companion.getTAG()));
        main.getBinding().bottomNavigation.setSelectedItemId(113);
        assertNotNull(shown(main, StoreFragment.Companion.getTag()));
        main.getBinding().bottomNavigation.setSelectedItemId(120);
        assertNotNull(shown(main, PreferencesCategoriesFragment.TAG));
        main.getBinding().bottomNavigation.setSelectedItemId(111);
        assertNotNull(shown(main, InboxFragment2.class.getSimpleName()));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void drawerListsTheServersItemsAndOpensTheirScreens() throws Exception {
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_MAIN));
        // The inbox toolbar's button slides the drawer open (the host draws no frames, so it stays settling).
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        main.getBinding().drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getChildAt(0).performClick();
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);

        Menu items = main.getBinding().navView.getMenu();
        assertEquals(11, items.size());
        String[][] screens = {
                {"112", ContactsFragment.Companion.getTAG()}, {"123", DialpadFragment.TAG}, {"125", CallLogTabsContainerFragment.Companion.getTAG()}, {"116", PhoneNumberListFragment.Companion.getTAG()},
                {"113", StoreFragment.Companion.getTag()}, {"119", SponsoredDataProductsFragment.TAG}, {"114", AccountFragment.class.getSimpleName()},
                {"120", PreferencesCategoriesFragment.TAG}, {"126", DevToolsBottomSheetDialogFragment.TAG}};
        for (String[] screen : screens) {
            items.performIdentifierAction(Integer.parseInt(screen[0]), 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotNull(screen[1], shown(main, screen[1]));
        }
        // The web login's QR reader needs a device with a camera.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        items.performIdentifierAction(118, 0);
        // It opens on its scanner: its success view and retry button show only after a sign-in.
        View qrCode = shown(main, QrCodeFragment.TAG).requireView();
        assertFalse(qrCode.findViewById(R.id.success_view).isShown());
        assertFalse(qrCode.findViewById(R.id.retry_button).isShown());
        items.performIdentifierAction(111, 0);
        assertNotNull(shown(main, InboxFragment2.class.getSimpleName()));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** A drawer row opens its screen again after that screen was left by back, or by the bottom bar; the developer tools' row its sheet after the sheet was closed. */
    @Test
    public void drawerRowOpensItsScreenAgainAfterItWasLeft() throws Exception {
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_MAIN));
        Menu items = main.getBinding().navView.getMenu();
        items.performIdentifierAction(116, 0);
        assertNotNull(shown(main, PhoneNumberListFragment.Companion.getTAG()));
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(main, InboxFragment2.class.getSimpleName()).isVisible());
        items.performIdentifierAction(116, 0);
        assertNotNull(shown(main, PhoneNumberListFragment.Companion.getTAG()));
        main.getBinding().bottomNavigation.setSelectedItemId(112);
        assertTrue(shown(main, ContactsFragment.Companion.getTAG()).isVisible());
        items.performIdentifierAction(116, 0);
        assertTrue(shown(main, PhoneNumberListFragment.Companion.getTAG()).isVisible());
        items.performIdentifierAction(126, 0);
        ((DialogFragment) shown(main, DevToolsBottomSheetDialogFragment.TAG)).dismissNow();
        items.performIdentifierAction(126, 0);
        assertNotNull(shown(main, DevToolsBottomSheetDialogFragment.TAG));
        // The check stays on the screen shown.
        assertTrue(items.findItem(116).isChecked());
    }

    /** Before the server's settings come, the drawer lists the default UI config; its call log's lists take the shell as their listener. */
    @Test
    public void defaultDrawerOpensTheCallLog() throws Exception {
        NewMainActivity2 main = startShellBeforeSettings();

        Menu items = main.getBinding().navView.getMenu();
        assertEquals(5, items.size());
        items.performIdentifierAction(125, 0);
        Fragment calls = shown(main, CallLogTabsContainerFragment.Companion.getTAG());
        boolean listShown = false;
        for (Fragment tab : calls.getChildFragmentManager().getFragments()) listShown |= tab instanceof CallLogFragment;
        assertTrue(listShown);
    }

    /** A number the server gave the account: its row in the numbers list opens its details, whose colour row opens the colour picker over them. */
    @Test
    public void numberDetailsColourRowOpensTheColourPicker() throws Exception {
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_MAIN));
        AccountManager accounts = AccountManager.get(main);
        new OtherAccount(accounts.peekAuthToken(accounts.getAccountsByType(TextMe.getAccountType())[0], TextMe.getAuthTokenType())).takeNumber("US");
        // The list shows the numbers stored when it opens; its first opening stores the server's.
        Menu items = main.getBinding().navView.getMenu();
        items.performIdentifierAction(116, 0);
        LocalServerAccount.await(() -> !PhoneNumber.getValidAndExpiredPhoneNumbers(main).isEmpty());
        items.performIdentifierAction(111, 0);
        items.performIdentifierAction(116, 0);
        RecyclerView numbers = shown(main, PhoneNumberListFragment.Companion.getTAG()).requireView().findViewById(R.id.recycler_view);
        LocalServerAccount.await(() -> numbers.getChildCount() > 0 && numbers.getChildAt(0).findViewById(R.id.phone_number) != null);
        numbers.getChildAt(0).findViewById(R.id.global_layout).performClick();

        RecyclerView details = shown(main, PhoneNumberDetailsFragment.class.getSimpleName()).requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < details.getChildCount(); i++) {
            View row = details.getChildAt(i);
            if (row.findViewById(R.id.color_name) != null) row.performClick();
        }
        assertTrue(((ColorPickerDialogFragment) shown(main, ColorPickerDialogFragment.CLASS_NAME)).getDialog().isShowing());
        assertNotNull(shown(main, PhoneNumberDetailsFragment.class.getSimpleName()));
    }

    /** A user whose settings name the new chat: the inbox's new-message button opens ChatFragment2, not ChatFragment. */
    @Test
    public void newChatSettingOpensChatFragment2() throws Exception {
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_MAIN), "is_new_chat", "true");

        main.findViewById(R.id.floating_action_button).performClick();
        assertNotNull(shown(main, ChatFragment2.TAG));
    }

    /** The logout screen's request opens the profile editor it names. */
    @Test
    public void logoutScreensRequestOpensTheProfileEditor() throws Exception {
        NewMainActivity2 main = startShellBeforeSettings();

        TextMeUp.getBus().post(new SwitchToFragmentFromLogoutRequest(EmailPreferenceFragment.ProfileFragmentLauncher.getFragmentTag()));
        assertNotNull(shown(main, EmailPreferenceFragment.class.getSimpleName()));
    }

    @Test
    public void overlayLinkShowsTheOverlayAndLogoutLinkSignsOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String overlay = "{\"title\":\"Free minutes\",\"message\":\"Call for free today\",\"primary_color\":\"#2196F3\",\"background_color\":\"#FFFFFF\"}";
        Uri link = Uri.parse("textme://?action=overlay").buildUpon().appendQueryParameter("json", overlay).build();
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_VIEW, link));

        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentByTag(OverlayFragment.TAG);
        assertEquals("Free minutes", ((TextView) shown.requireView().findViewById(R.id.title)).getText().toString());

        // A link a screen opens, handed to the shell.
        TextMeUp.getBus().post(new UriRequest(Uri.parse("textme://?action=logout")));
        LocalServerAccount.await(() -> User.getShared(context) == null);
    }

    /** An overlay's second button opens its own link, and the overlay closes. */
    @Test
    public void overlaysSecondButtonOpensItsOwnLink() throws Exception {
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_VIEW, overlayLink(
                "\"action_label_negative\":\"Terms\",\"action_url_negative\":\"https://example.invalid/terms\","
                        + "\"action_label_positive\":\"Get them\",\"action_url_positive\":\"https://example.invalid/offer\"")));
        while (shadowOf(main).getNextStartedActivity() != null) ;

        shown(main, OverlayFragment.TAG).requireView().findViewById(R.id.action_button_negative).performClick();
        assertEquals(Uri.parse("https://example.invalid/terms"), shadowOf(main).getNextStartedActivity().getData());
        assertNull(shown(main, OverlayFragment.TAG));
    }

    /** An overlay button the server gave a label but no link closes the overlay. */
    @Test
    public void overlayButtonWithoutLinkClosesTheOverlay() throws Exception {
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_VIEW, overlayLink("\"action_label_positive\":\"OK\"")));

        shown(main, OverlayFragment.TAG).requireView().findViewById(R.id.action_button_positive).performClick();
        assertNull(shown(main, OverlayFragment.TAG));
    }

    /** The overlay link of a plain overlay with these buttons (JSON members). */
    private static Uri overlayLink(String buttons) {
        String overlay = "{\"title\":\"Free minutes\",\"message\":\"Call for free today\",\"primary_color\":\"#2196F3\",\"background_color\":\"#FFFFFF\"," + buttons + "}";
        return Uri.parse("textme://?action=overlay").buildUpon().appendQueryParameter("json", overlay).build();
    }
}
