package com.renrofen.textme3.ui.activity.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppProductDetailFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The default chat's credits item opens the store of the server's pages: a row per product the
 * server sells, with its price; a row opens its product's page, whose buy ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCreditsStoreTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    @SuppressWarnings("unchecked")
    public void creditsItemListsTheServersProductsAndABuyEndsUnpaid() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        NewMainActivity2 main = shell.fromLauncher(null);
        LocalServerAccount.await(() -> TextMe.getShared().getSettingsRepository().getSettings(false) != null
                && main.findViewById(R.id.floating_action_button) != null);
        main.findViewById(R.id.floating_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName());
        assertTrue(((Toolbar) chat.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_chat_credits, 0));

        RecyclerView[] list = new RecyclerView[1];
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment store = main.getSupportFragmentManager().findFragmentByTag("TMLStoreFragment");
            list[0] = store == null || store.getView() == null ? null : store.requireView().findViewById(R.id.tml_recycler_view);
            return list[0] != null && list[0].getAdapter() != null;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        // each row as the list binds it: title and price
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list[0].getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list[0], adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.description)).getText());
        }
        assertEquals(List.of("500 credits $1.99", "1500 credits $4.99", "1000 credits a month $7.99", "No ads $2.99"), rows);

        list[0].getChildAt(0).performClick();
        InAppProductDetailFragment[] page = new InAppProductDetailFragment[1];
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.master_container);
            return shown instanceof InAppProductDetailFragment && (page[0] = (InAppProductDetailFragment) shown).getView() != null
                    && ((TextView) shown.requireView().findViewById(R.id.product_price)).getText().toString().endsWith("$1.99");
        });
        page[0].requireView().findViewById(R.id.product_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(BillingManager.getInstance().isPurchased(BillingManager.getInstance().getAllProducts(false).get("app.credits.500")));
    }
}
