package com.renrofen.textme3.ui.activity.main.store.monetization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.store.oldstore.StoreFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 16 (free credits): the earn tab (OfferwallFragment, as the shell's store of credits and
 * plans, StoreFragment, shows it without offerwall v2 items) lists the ways to earn that the
 * server's settings name (fetched as the settings link fetches them), and keeps the partner offer's row out when the server, asked on resume,
 * has no offer; a video asked for with none to be had offers the offer wall.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void earnTabListsTheServersOffersAndLeavesTheOfferOutWhenTheServerHasNone() throws Exception {
        User user = LocalServerAccount.signIn();
        NewMainActivity2 activity = shell.start(null);
        // the settings link fetches the user's settings from the server
        new DeepLink(activity, "?action=reload_settings").openDeepLink(activity);
        LocalServerAccount.await(() -> user.getSettings(activity) != null);

        // The refill link opens the store of credits and plans, whose first tab is the earn tab
        new DeepLink(activity, "?action=refill").openDeepLink(activity);
        RecyclerView[] list = new RecyclerView[1];
        // the offer request of onResume is answered on the main looper
        LocalServerAccount.await(() -> (list[0] = earnTab(activity)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == 3);

        // the settings' video, offer wall and invitation; the partner offer's row went
        RecyclerView.Adapter<?> rows = list[0].getAdapter();
        assertEquals(0, rows.getItemViewType(0));
        assertEquals(1, rows.getItemViewType(1));
        assertEquals(6, rows.getItemViewType(2));

        // The video link, with no video ad server to play from, offers the offer wall instead
        new DeepLink(activity, "?action=video").openDeepLink(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.renrofen.freetone.R.string.no_more_video), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(com.renrofen.freetone.R.string.earn_free_credits),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /** The earn tab's list, once the store shows it. */
    private static RecyclerView earnTab(NewMainActivity2 activity) {
        Fragment store = activity.getSupportFragmentManager().findFragmentByTag(StoreFragment.Companion.getTag());
        if (store == null) return null;
        for (Fragment page : store.getChildFragmentManager().getFragments()) {
            if (page instanceof OfferwallFragment && page.getView() != null) {
                return page.getView().findViewById(com.renrofen.freetone.R.id.recycler_view);
            }
        }
        return null;
    }
}
