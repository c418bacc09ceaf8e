package com.renrofen.ads.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.mopub.common.MoPub;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.ads.refactor.native_ad.adapter.InboxNativeAdViewAdapter;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabsContainerFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.util.auth.TokenUtils;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import localserver.ApiServer;

/**
 * Ads: for a user who gets ads, the main shell the launcher opens starts
 * MoPub, which finishes initializing with its served AdMob adapter, and the call log's banner asks
 * AdMob for the unit the server's settings name and keeps its slot empty on the answer "no fill";
 * for a user whose settings on the server say "no_ads" the call log asks for none; the inbox's native
 * slot asks MoPub for its unit and takes the failure; once MoPub's consent sync has answered, a chat's
 * banner (the one the inbox opens and the one a notification opens) asks MoPub's ad server (the API
 * server replacement) for its unit, and so does a chat's post-send ad after a message is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRepositoryTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void mainShellInitializesMoPubForAUserWhoGetsAds() throws Exception {
        LocalServerAccount.signIn();
        shell.startInForeground();

        LocalServerAccount.await(MoPub::isSdkInitialized);
    }

    /** From the launcher (through the splash, which fetches the user's settings), the bottom bar's calls screen. */
    @Test
    public void callLogBannerRequestsItsUnitAndTakesNoFill() throws Exception {
        LocalServerAccount.signIn();
        shell.startProcess();
        shell.fromLauncher(null);
        int asked = MobileAds.requestedAdUnits().size();
        AdView banner = adView(callLogAdSlot(shell.get()));

        assertEquals("test-calls-rect", banner.getAdUnitId());
        assertEquals(List.of("test-calls-rect"), MobileAds.requestedAdUnits().subList(asked, MobileAds.requestedAdUnits().size()));
        assertFalse(banner.isLoading());
        assertEquals(0, banner.getChildCount());
    }

    /** The inbox the launcher opens: its native slot asks MoPub for the server's inbox unit and takes the failure (no ad served here). */
    @Test
    public void inboxNativeSlotRequestsItsUnitAndTakesNoFill() throws Exception {
        LocalServerAccount.signIn();
        shell.startProcess();
        shell.fromLauncher(null);
        InboxFragment2 inbox = (InboxFragment2) shell.get().getSupportFragmentManager().findFragmentByTag(InboxFragment2.class.getSimpleName());
        LocalServerAccount.await(() -> inbox.getAdapter() != null);
        InboxNativeAdViewAdapter slot = inbox.getAdapter().getNativeAdViewAdapter();
        LocalServerAccount.await(() -> Boolean.FALSE.equals(slot.isMopubNativeActive().getValue()));

        assertEquals("test-inbox", slot.getAdUnitId());
        assertNotNull(slot.getMoPubNative());
    }

    /**
     * Once MoPub's consent sync says GDPR does not apply, a chat opened from the inbox's new-message
     * button shows its discussion banner when its attachments panel closes: MoPub asks its ad server
     * for the server's unit (the answer, no ad, is the banner's failure).
     */
    @Test
    public void chatBannerAsksMoPubForItsUnit() throws Exception {
        LocalServerAccount.signIn();
        shell.startProcess();
        shell.fromLauncher(null);
        NewMainActivity2 main = shell.get();
        LocalServerAccount.await(MoPub::canCollectPersonalInformation);
        LocalServerAccount.await(() -> main.findViewById(R.id.floating_action_button) != null);
        main.findViewById(R.id.floating_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View attachments = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName())
                .requireView().findViewById(R.id.buttonOpenCloseAttachments);
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        int asked = server.moPubAdUnitsAsked().size();
        attachments.performClick();
        attachments.performClick();

        awaitAsked(server, asked, "test-chat-banner");
    }

    /** The chat a notification opens (ChatFragment2) shows its bottom banner: MoPub asks its ad server for the server's unit. */
    @Test
    public void notificationsChatBannerAsksMoPubForItsUnit() throws Exception {
        LocalServerAccount.signIn();
        shell.startProcess();
        shell.fromLauncher(null);
        LocalServerAccount.await(MoPub::canCollectPersonalInformation);
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        int asked = server.moPubAdUnitsAsked().size();
        shell.newIntent(new Intent(shell.get(), NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, new ChatMessage()));

        awaitAsked(server, asked, "test-chat-banner");
    }

    /**
     * After a message is sent from the chat a notification opens, the chat shows its post-send ad
     * (the server's order: the native post-SMS ad): the app's native ad preloader asks MoPub's ad
     * server for its unit and takes the answer, no ad.
     */
    @Test
    public void chatAsksMoPubForItsPostSendUnitAfterASend() throws Exception {
        // The device grants the app the network (MoPub's native ads ask for it before they request)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        LocalServerAccount.signIn();
        OtherAccount recipient = new OtherAccount();
        shell.startProcess();
        shell.fromLauncher(null);
        LocalServerAccount.await(MoPub::canCollectPersonalInformation);
        shell.newIntent(new Intent(shell.get(), NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, new ChatMessage()));
        shadowOf(Looper.getMainLooper()).idle();
        View chat = shell.get().getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG).requireView();
        ((EditText) chat.findViewById(R.id.contact_chips_input_view)).setText("#" + TokenUtils.parseToken(recipient.token).getUserId());
        ((Toolbar) chat.findViewById(R.id.chat_toolbar)).getMenu().performIdentifierAction(R.id.menu_continue, 0);
        LocalServerAccount.await(() -> chat.findViewById(R.id.chat_composer_edittext).isShown());
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        awaitAsked(server, 0, "test-post-sms");
        int asked = server.moPubAdUnitsAsked().size();
        ((EditText) chat.findViewById(R.id.chat_composer_edittext)).setText("hi");
        chat.findViewById(R.id.chat_composer_send_button).performClick();

        awaitAsked(server, asked, "test-post-sms");
    }

    /** A user whose settings on the server say "no_ads" (the server's own state, as after a purchase) gets no banner. */
    @Test
    public void adFreeUsersCallLogRequestsNoAd() throws Exception {
        User user = LocalServerAccount.signIn();
        ApiServer.start(ApiServer.DEFAULT_PORT).setServerSetting(user.getUserId(), "no_ads", "true");
        shell.startProcess();
        shell.fromLauncher(null);
        int asked = MobileAds.requestedAdUnits().size();

        assertNull(adView(callLogAdSlot(shell.get())));
        assertEquals(asked, MobileAds.requestedAdUnits().size());
    }

    /** Until MoPub's ad server, after the first [asked] units it was asked for, is asked for [unit]. */
    private static void awaitAsked(ApiServer server, int asked, String unit) {
        LocalServerAccount.await(() -> server.moPubAdUnitsAsked().subList(asked, server.moPubAdUnitsAsked().size()).contains(unit));
    }

    /** The bottom bar's calls screen, once its banner's load has been answered: its ad slot. */
    private static View callLogAdSlot(NewMainActivity2 main) {
        main.getBinding().bottomNavigation.setSelectedItemId(125);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().findFragmentByTag(CallLogTabsContainerFragment.Companion.getTAG())
                .requireView().findViewById(R.id.call_logs_bottom_adview);
    }

    private static AdView adView(View view) {
        if (view instanceof AdView) return (AdView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = adView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
