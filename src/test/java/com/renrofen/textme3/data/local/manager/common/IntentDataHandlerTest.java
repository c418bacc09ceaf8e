package com.renrofen.textme3.data.local.manager.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.renrofen.freetone.R;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 25 (sharing into the app): a text or an image shared from another app reaches the launcher's
 * screen, which hands it on to the main shell; the shell opens a new conversation whose composer holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentDataHandlerTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void sharedTextOpensANewChatHoldingIt() throws Exception {
        ChatFragment chat = share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at noon"));
        LocalServerAccount.await(() -> "See you at noon".contentEquals(chat.getBinding().composerSelectorSmartphone.messageInput.getText()));
    }

    @Test
    public void sharedImageOpensANewChatHoldingIt() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChatFragment chat = share(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)));
        LocalServerAccount.await(() -> chat.getViewModel().getAttachment() != null);
        assertEquals(picture.getPath(), chat.getViewModel().getAttachment().getPath());
        assertEquals(View.VISIBLE, chat.getBinding().composerSelectorSmartphone.findViewById(R.id.group_attachment_preview).getVisibility());
    }

    /** The share reaches the launcher's screen, which (through the splash, or straight) hands it on to the main shell; gives the chat it opens. */
    private ChatFragment share(Intent share) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalServerAccount.signIn();
        ProcessStart.start(context);
        ResolveInfo target = context.getPackageManager().resolveActivity(share, 0);
        assertEquals(ProxyActivity.class.getName(), target.activityInfo.name);

        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, share).setup().get();
        Intent next = shadowOf(proxy).getNextStartedActivity();
        // The splash (or, once the app's sign-in state is known, the launcher itself) hands the same intent on to the main shell.
        assertTrue(next.getComponent().getClassName().equals(SplashScreenActivity.class.getName())
                || next.getComponent().getClassName().equals(MainActivity.class.getName()));
        shell.open(next.setClass(context, MainActivity.class));

        LocalServerAccount.await(() -> shell.get().getSupportFragmentManager().findFragmentById(R.id.master_container) instanceof ChatFragment);
        return (ChatFragment) shell.get().getSupportFragmentManager().findFragmentById(R.id.master_container);
    }
}
