package com.renrofen.tml.ui.fragment.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.tml.databinding.TmlAlertBinding;
import com.renrofen.tml.ui.fragment.shared.TMLArguments;
import com.renrofen.tml.ui.fragment.store.tab.TMLStoreTabFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 15 (server-described pages): the store of credits that the chat's credits menu item opens
 * (TMLStoreFragment over the main shell, its tabs TMLStoreTabFragment) shows the store pages of the
 * user's settings, each row bound by the tml screens' own binding classes.
 */
@RunWith(RobolectricTestRunner.class)
public class TMLStoreFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Before
    public void startProcess() throws Exception {
        ProcessStart.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void creditsStoreShowsTheSettingsStorePage() throws Exception {
        LocalServerAccount.signIn();
        NewMainActivity2 activity = shell.open(null);
        SettingsResponse settings = new Gson().fromJson("{\"offerwall_items_v4\":[{\"id\":\"buy\",\"layouts\":["
                + "{\"layout\":\"alert\",\"title\":{\"text\":\"Calls are free this weekend\"}},"
                + "{\"layout\":\"text\",\"title\":{\"text\":\"Credits never expire\"}}]}]}", SettingsResponse.class);

        // As ChatFragment2.showCreditsStoreFragment does for the chat menu's credits item
        TMLStoreFragment store = TMLStoreFragment.Companion.newInstance(new TMLArguments(MainActivity.TAG, null, null,
                new Gson().toJson(settings.getStorePageResponses()), null, null, null, true, true, false, false, false, null));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.renrofen.freetone.R.id.master_container, store, "TMLStoreFragment")
                .addToBackStack("TMLStoreFragment").commit();
        RecyclerView[] list = new RecyclerView[1];
        LocalServerAccount.await(() -> (list[0] = rows(store)) != null && list[0].getAdapter() != null);

        RecyclerView rows = list[0];
        assertEquals(2, rows.getAdapter().getItemCount());
        View alert = row(rows, 0);
        assertTrue(DataBindingUtil.getBinding(alert) instanceof TmlAlertBinding);
        assertTrue(shows(alert, "Calls are free this weekend"));
        assertTrue(shows(row(rows, 1), "Credits never expire"));
    }

    /** The list of the store's tab, once the store is attached and the tab has its view. */
    private static RecyclerView rows(TMLStoreFragment store) {
        if (!store.isAdded()) return null;
        for (Fragment page : store.getChildFragmentManager().getFragments()) {
            if (page instanceof TMLStoreTabFragment && page.getView() != null) {
                return page.getView().findViewById(com.renrofen.tml.R.id.tml_recycler_view);
            }
        }
        return null;
    }

    /** The row at that position, laid out in a phone-sized list scrolled to it. */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        layOut(rows);
        // the row's data is bound on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        layOut(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
