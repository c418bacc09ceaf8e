package com.renrofen.textme3.ui.activity.main.store.monetization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.store.oldstore.StoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 16 (free credits): the earn tab (OfferwallFragment, as the shell's store of credits and
 * plans, StoreFragment, shows it without offerwall v2 items) lists the ways to earn that the
 * user's settings name, and keeps the partner offer's row out when the server, asked on resume,
 * has no offer.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    private ActivityController<NewMainActivity2> shell;

    @Before
    public void startProcess() throws Exception {
        ProcessStart.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() throws Exception {
        if (shell != null) shell.pause().stop().destroy();
        ProcessStart.end();
        LocalServerAccount.signOut();
    }

    @Test
    public void earnTabLeavesTheOfferOutWhenTheServerHasNone() throws Exception {
        User user = LocalServerAccount.signIn();
        shell = Robolectric.buildActivity(NewMainActivity2.class).setup();
        NewMainActivity2 activity = shell.get();
        user.setSettings(new Gson().fromJson("{\"offerwall_items\":[\"video\",\"offer\",\"invite\"]}",
                SettingsResponse.class), activity);

        // The refill link opens the store of credits and plans, whose first tab is the earn tab
        new DeepLink(activity, "?action=refill").openDeepLink(activity);
        // the offer request of onResume is answered on the main looper
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Fragment store = activity.getSupportFragmentManager().findFragmentByTag(StoreFragment.Companion.getTag());
        OfferwallFragment earnTab = null;
        for (Fragment page : store.getChildFragmentManager().getFragments()) {
            if (page instanceof OfferwallFragment) earnTab = (OfferwallFragment) page;
        }
        RecyclerView.Adapter<?> rows = ((RecyclerView) earnTab.requireView().findViewById(com.renrofen.freetone.R.id.recycler_view)).getAdapter();
        assertEquals(2, rows.getItemCount());
        assertEquals(0, rows.getItemViewType(0));
        assertEquals(6, rows.getItemViewType(1));
    }

    /**
     * Tapping the video row with no video to play (no video ad server in the settings) shows the
     * "no more video" dialog that offers the offerwall instead.
     */
    @Test
    public void videoWithNoneToPlayOffersTheOfferwall() {
        User user = LocalServerAccount.signIn();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        user.setSettings(new Gson().fromJson("{\"offerwall_items\":[\"video\"],\"offerwalls\":[\"TJ\"],"
                + "\"no_more_video_dialog_behavior\":\"legacy\"}", SettingsResponse.class), activity);
        user.initMediation(activity);
        OfferwallFragment fragment = OfferwallFragment.showPromoBanner();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.handleItemAction(0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.renrofen.freetone.R.string.no_more_video), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(com.renrofen.freetone.R.string.earn_free_credits),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
