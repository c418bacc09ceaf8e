package com.renrofen.textme3.ui.activity.main.refer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.renrofen.android.sdk.api.contact.response.GetInviteMessageResponse;
import com.renrofen.textme3.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Refer friends: the invitation text the server sends is what the invite button's share sheet
 * shares.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    /**
     * Job 18: the invite link of the shell shows the referral link that the server's settings
     * carry (the settings link fetches them), "copy link" puts it on the clipboard, and the invite
     * button shares the server's invitation.
     */
    @Test
    public void inviteLinkShowsAndCopiesTheServersReferralLink() throws Exception {
        User user = LocalServerAccount.signIn();
        String username = user.getUsername();
        try {
            ProcessStart.start(RuntimeEnvironment.getApplication());
            NewMainActivity2 shell = Robolectric.buildActivity(NewMainActivity2.class).setup().get();
            new DeepLink(shell, "?action=reload_settings").openDeepLink(shell);
            LocalServerAccount.await(() -> user.getSettings(shell) != null);

            new DeepLink(shell, "?action=invite").openDeepLink(shell);
            shadowOf(Looper.getMainLooper()).idle();

            TextView link = shell.findViewById(R.id.referral_link);
            assertEquals("invite.invalid/" + username, link.getText().toString());
            shell.findViewById(R.id.referral_link_button).performClick();
            ClipboardManager clipboard = (ClipboardManager) shell.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("https://invite.invalid/" + username, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // The invite button's "more options" shares the invitation the server sends, once it has come
            String[] shared = new String[1];
            LocalServerAccount.await(() -> {
                shell.findViewById(R.id.invite_button).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.more_options_button).performClick();
                ShadowDialog.getLatestDialog().dismiss();
                Intent chooser = shadowOf(shell).getNextStartedActivity();
                return !(shared[0] = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)).isEmpty();
            });
            assertEquals("Text and call me for free: https://invite.invalid/" + username, shared[0]);
        } finally {
            ProcessStart.end();
            LocalServerAccount.signOut();
        }
    }

    @Test
    public void inviteSharesTheServersInvitation() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReferFragment.newInstance()).commitNow();

        TextMe.getBus().post(new Gson().fromJson("{\"invitation_text\":\"Join me, calls are free\"}",
                GetInviteMessageResponse.class));
        activity.findViewById(R.id.invite_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.more_options_button).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me, calls are free", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
