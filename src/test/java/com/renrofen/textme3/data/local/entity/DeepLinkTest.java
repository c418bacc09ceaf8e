package com.renrofen.textme3.data.local.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.freetone.R;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.manager.common.IntentDataHandler;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragment;
import com.renrofen.textme3.ui.activity.main.phone.GetNewPhoneNumberFragment;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.phone.PhonePreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.signature.SignaturePreferencesFragment;
import com.renrofen.textme3.ui.activity.main.refer.ReferFragment;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragment;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 (start, routing, deep links): a link in the app's own scheme opens the app at its
 * launcher, which hands it on through the splash to the main shell; the shell reads the link's
 * action and opens the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void appSchemeLinkOpensTheScreenOfItsAction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A new process: signed out until the splash reads the stored account of a user who signed in on an earlier run.
        shell.startProcess();
        LocalServerAccount.signIn();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("textme://?action=invite"));
        ResolveInfo handler = context.getPackageManager().resolveActivity(view, 0);
        assertEquals(ProxyActivity.class.getName(), handler.activityInfo.name);

        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, view).setup().get();
        Intent toSplash = shadowOf(proxy).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals("textme://?action=invite", toSplash.getDataString());

        // The splash's navigateToMain hands the same intent on to the main shell.
        toSplash.setClass(context, NewMainActivity2.class);
        NewMainActivity2 main = shell.open(toSplash);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getSupportFragmentManager().findFragmentByTag(ReferFragment.class.getSimpleName()) instanceof ReferFragment);
    }

    /**
     * Links open their screens in the shell: a new number's flow over the list of the user's numbers
     * (which goes on to it once it lists them), a number's voicemail log, and a link that a screen
     * opens with no activity at hand (the settings, which list their categories).
     */
    @Test
    public void linksOpenTheirScreensInTheShell() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalServerAccount.signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("textme://?action=new_phonenumber")).setClass(context, NewMainActivity2.class);
        NewMainActivity2 main = shell.start(link);
        // the server's number wizard once the user's settings are read, else the app's own flow
        LocalServerAccount.await(() -> main.getSupportFragmentManager().findFragmentByTag(TMLFragment.TAG) != null
                || main.getSupportFragmentManager().findFragmentByTag(GetNewPhoneNumberFragment.TAG) != null);

        IntentDataHandler.openDeepLink(main, new DeepLink(context, "textme://?action=number_voicemail"), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(VoicemailLogFragment.class.getSimpleName()) instanceof VoicemailLogFragment);

        TextMe.getShared().openDeepLink(context, "textme://?action=edit_account");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = main.getSupportFragmentManager().findFragmentByTag(PreferencesCategoriesFragment.TAG);
        RecyclerView categories = settings.requireView().findViewById(com.renrofen.freetone.R.id.recycler_view);
        assertTrue(categories.getAdapter().getItemCount() > 0);
    }

    /**
     * The settings' categories open from their rows with their own rows (the calls and the
     * signature settings), and a number's link opens its call forwarding.
     */
    @Test
    public void settingsCategoriesAndCallForwardingOpenInTheShell() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalServerAccount.signIn();
        DatabaseManager.getDefaultInstance().getPhoneNumberDao().insert(
                new PhoneNumber(null, "+15551230001", "Work", 0L, null, null, 0, true, true, false, "US", null, 0, null));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("textme://?action=edit_account")).setClass(context, NewMainActivity2.class);
        NewMainActivity2 main = shell.start(link);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(openCategory(main, R.string.calls) instanceof PhonePreferencesFragment);
        assertTrue(openCategory(main, R.string.preference_category_title_signature) instanceof SignaturePreferencesFragment);

        IntentDataHandler.openDeepLink(main, new DeepLink(context, "textme://?action=call_forward&phone_number=%2B15551230001"), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(CallForwardFragment.class.getSimpleName()).getView() != null);
    }

    /** Taps the settings row of this title; gives the category screen once it shows its rows, then goes back. */
    private static Fragment openCategory(NewMainActivity2 main, int title) {
        RecyclerView categories = main.getSupportFragmentManager().findFragmentByTag(PreferencesCategoriesFragment.TAG).requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            if (main.getString(title).contentEquals(((TextView) row.findViewById(R.id.title)).getText())) row.findViewById(R.id.container).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment category = main.getSupportFragmentManager().findFragmentById(R.id.master_container);
        assertTrue(((RecyclerView) category.requireView().findViewById(R.id.recycler_view)).getChildCount() > 0);
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        return category;
    }
}
