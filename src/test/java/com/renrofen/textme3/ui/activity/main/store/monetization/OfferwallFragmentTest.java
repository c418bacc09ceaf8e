package com.renrofen.textme3.ui.activity.main.store.monetization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.PostedAnalyticsEvents;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.refer.ReferFragment;
import com.renrofen.textme3.ui.activity.main.store.oldstore.CreditsFragment;
import com.renrofen.textme3.ui.activity.main.store.oldstore.StoreFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import localserver.ApiServer;

/**
 * Job 16 (free credits): the earn tab (OfferwallFragment, as the shell's store of credits and
 * plans, StoreFragment, shows it without offerwall v2 items) lists the ways to earn that the
 * server's settings name (fetched as the settings link fetches them), and keeps the partner offer's row out when the server, asked on resume,
 * has no offer; a video asked for with none to be had offers the offer wall; the offer-wall row asks
 * the offer wall (Tapjoy) with the app id the server's settings name (monetization_id); the invite
 * row shows its text and opens refer.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void earnTabListsTheServersOffersWhoseRowsAskTheOfferWallAndOpenRefer() throws Exception {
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
        // with no video ad server to answer, the video row does not stay loading
        RecyclerView.Adapter raw = rows;
        RecyclerView.ViewHolder video = raw.createViewHolder(list[0], 0);
        raw.bindViewHolder(video, 0);
        assertEquals(View.GONE, video.itemView.findViewById(com.renrofen.freetone.R.id.offerwallLoading).getVisibility());

        // The video link, with no video ad server to play from, offers the offer wall instead
        new DeepLink(activity, "?action=video").openDeepLink(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.renrofen.freetone.R.string.no_more_video), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(com.renrofen.freetone.R.string.earn_free_credits),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.dismiss();

        // the offer wall's row: the offer wall is asked with the server's app id
        try (PostedAnalyticsEvents posted = new PostedAnalyticsEvents()) {
            tap(list[0], 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AnalyticsEvent asked = posted.events.stream().filter(e -> "action.offerwall_1".equals(e.getEventType())).findFirst().get();
            assertEquals("tapjoy_test-tapjoy-key", asked.getName());
        }

        // the invite row's text, and its tap opens refer
        View invite = tap(list[0], 2);
        assertEquals(activity.getString(com.renrofen.freetone.R.string.offerwall_invite_title), ((TextView) ((ViewGroup) invite).getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Fragment refer = activity.getSupportFragmentManager().findFragmentById(com.renrofen.freetone.R.id.master_container);
        assertTrue(refer instanceof ReferFragment && refer.isResumed());
    }

    /** A promo that the server's settings hold without a badge type: the earn tab opens with the promo's banner. */
    @Test
    public void earnTabShowsTheBannerOfAPromoWithoutBadgeType() throws Exception {
        User user = LocalServerAccount.signIn();
        ApiServer.start(ApiServer.DEFAULT_PORT).setServerSetting(user.getUserId(), "promo", "{\"message\":\"Double credits\"}");
        NewMainActivity2 activity = shell.start(null);
        new DeepLink(activity, "?action=reload_settings").openDeepLink(activity);
        LocalServerAccount.await(() -> user.getSettings(activity) != null);

        new DeepLink(activity, "?action=refill").openDeepLink(activity);
        LocalServerAccount.await(() -> earnTab(activity) != null);
        TextView title = activity.findViewById(com.renrofen.freetone.R.id.promo_title_textview);
        assertEquals("Double credits", title.getText().toString());
    }

    /** Offer wall v2 items in the server's settings: the earn tab is their grid, shown without the loading spinner. */
    @Test
    public void earnTabOfOfferwallItemsHidesTheSpinnerOverItsGrid() throws Exception {
        User user = LocalServerAccount.signIn();
        ApiServer.start(ApiServer.DEFAULT_PORT).setServerSetting(user.getUserId(), "offerwall_items_v2",
                "[{\"id\":\"invite\",\"items_per_line\":1,\"title\":\"Invite friends\",\"link\":\"invite\",\"icon\":\"ic-invite\"}]");
        NewMainActivity2 activity = shell.start(null);
        new DeepLink(activity, "?action=reload_settings").openDeepLink(activity);
        LocalServerAccount.await(() -> user.getSettings(activity) != null);

        new DeepLink(activity, "?action=refill").openDeepLink(activity);
        View[] grid = new View[1];
        LocalServerAccount.await(() -> (grid[0] = page(activity, CreditsFragment.class)) != null);
        assertEquals(1, ((RecyclerView) grid[0].findViewById(com.renrofen.freetone.R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, grid[0].findViewById(com.renrofen.freetone.R.id.progress).getVisibility());
    }

    /** The earn tab's list, once the store shows it. */
    private static RecyclerView earnTab(NewMainActivity2 activity) {
        View page = page(activity, OfferwallFragment.class);
        return page == null ? null : page.findViewById(com.renrofen.freetone.R.id.recycler_view);
    }

    /** The view of the store's page of that kind, once the store shows it. */
    private static View page(NewMainActivity2 activity, Class<? extends Fragment> kind) {
        Fragment store = activity.getSupportFragmentManager().findFragmentByTag(StoreFragment.Companion.getTag());
        if (store == null) return null;
        for (Fragment page : store.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(page) && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    /** A finger's tap on the row at that position, scrolled to in a phone-sized screen; gives the row. */
    private static View tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return row;
    }
}
