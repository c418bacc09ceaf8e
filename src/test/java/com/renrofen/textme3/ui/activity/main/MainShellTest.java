package com.renrofen.textme3.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.data.local.events.UriRequest;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabsContainerFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragment;
import com.renrofen.textme3.ui.activity.overlay.OverlayFragment;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetDialogFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main shell: each drawer item id opens its screen, and the app links whose actions the shell
 * takes (overlay, logout) do what they say.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    private ActivityController<NewMainActivity2> shell;

    @After
    public void endProcess() throws Exception {
        if (shell != null) shell.pause().stop().destroy();
        ProcessStart.end();
        // The logout link's test has signed out already.
        if (DatabaseManager.getDefaultInstance() != null) LocalServerAccount.signOut();
    }

    /** The shell of a signed-in user, as the launcher's start brings it up. */
    private NewMainActivity2 startShell(Intent intent) throws Exception {
        LocalServerAccount.signIn();
        Context context = RuntimeEnvironment.getApplication();
        ProcessStart.start(context);
        Robolectric.buildActivity(ProxyActivity.class).setup();
        shell = Robolectric.buildActivity(NewMainActivity2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shell.get();
    }

    /** The screen the shell shows for a drawer item id, asked for as the shell's screens ask. */
    private Fragment open(NewMainActivity2 main, int itemId, String tag) {
        TextMeUp.getBus().post(new EventPoster(itemId));
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void drawerItemIdsOpenTheirScreens() throws Exception {
        NewMainActivity2 main = startShell(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity2.class));

        assertNotNull(open(main, 114, AccountFragment.class.getSimpleName()));
        // The web login's QR reader needs a device with a camera.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        assertNotNull(open(main, 118, QrCodeFragment.TAG));
        // The call log's tabs hold the call lists, which need the shell as their listener.
        Fragment calls = open(main, 125, CallLogTabsContainerFragment.Companion.getTAG());
        boolean listShown = false;
        for (Fragment tab : calls.getChildFragmentManager().getFragments()) listShown |= tab instanceof CallLogFragment;
        assertEquals(true, listShown);
        assertNotNull(open(main, 126, DevToolsBottomSheetDialogFragment.TAG));
    }

    @Test
    public void overlayLinkShowsTheOverlayAndLogoutLinkSignsOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String overlay = "{\"title\":\"Free minutes\",\"message\":\"Call for free today\",\"primary_color\":\"#2196F3\",\"background_color\":\"#FFFFFF\"}";
        Uri link = Uri.parse("textme://?action=overlay").buildUpon().appendQueryParameter("json", overlay).build();
        NewMainActivity2 main = startShell(new Intent(Intent.ACTION_VIEW, link).setClass(context, NewMainActivity2.class));

        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentByTag(OverlayFragment.TAG);
        assertEquals("Free minutes", ((TextView) shown.requireView().findViewById(R.id.title)).getText().toString());

        // A link a screen opens, handed to the shell.
        TextMeUp.getBus().post(new UriRequest(Uri.parse("textme://?action=logout")));
        LocalServerAccount.await(() -> User.getShared(context) == null);
    }
}
