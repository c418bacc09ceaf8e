package com.renrofen.textme3.ui.activity.main.refer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.renrofen.textme3.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Refer friends: the invitation text the server sends is what the invite button's share sheet
 * shares.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    /**
     * Job 18: the invite link of the shell shows the referral link that the server's settings
     * carry (the settings link fetches them), "copy link" puts it on the clipboard, and the invite
     * button shares the server's invitation.
     */
    @Test
    public void inviteLinkShowsAndCopiesTheServersReferralLink() throws Exception {
        User user = LocalServerAccount.signIn();
        String username = user.getUsername();
        NewMainActivity2 main = shell.start(null);
        new DeepLink(main, "?action=reload_settings").openDeepLink(main);
        LocalServerAccount.await(() -> user.getSettings(main) != null);

        new DeepLink(main, "?action=invite").openDeepLink(main);
        shadowOf(Looper.getMainLooper()).idle();

        TextView link = main.findViewById(R.id.referral_link);
        assertEquals("invite.invalid/" + username, link.getText().toString());
        main.findViewById(R.id.referral_link_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://invite.invalid/" + username, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The invite button's "more options" shares the invitation the server sends, once it has come
        String[] shared = new String[1];
        LocalServerAccount.await(() -> {
            main.findViewById(R.id.invite_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.more_options_button).performClick();
            ShadowDialog.getLatestDialog().dismiss();
            Intent chooser = shadowOf(main).getNextStartedActivity();
            return !(shared[0] = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)).isEmpty();
        });
        assertEquals("Text and call me for free: https://invite.invalid/" + username, shared[0]);
    }

    /**
     * A share link's text names the user's link by its placeholder: "more options" shares the
     * text with the user's referral link in its place.
     */
    @Test
    public void shareLinkSharesTheUsersLinkForItsPlaceholder() throws Exception {
        User user = LocalServerAccount.signIn();
        NewMainActivity2 main = shell.start(null);
        new DeepLink(main, "?action=reload_settings").openDeepLink(main);
        LocalServerAccount.await(() -> user.getSettings(main) != null);

        new DeepLink(main, "?action=share&data=" + Uri.encode("Join me: [LINK]")).openDeepLink(main);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.more_options_button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Join me: https://invite.invalid/" + user.getUsername(),
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}
