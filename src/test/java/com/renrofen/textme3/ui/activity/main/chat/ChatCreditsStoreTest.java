/*
 * Runs the whole app against the local server to check the credits store. The class rule starts
 * the server once for all tests. The SignedInShell rule drives the process start and the launcher.
 * The test signs in, opens a chat from the floating button, triggers the toolbar's credits item,
 * and waits for the store fragment's list. It then reads each row's title and price, clicks the
 * first row, and waits for that product's page to show the same price.
 */
package com.renrofen.textme3.ui.activity.main.chat;

import static org.junit.Assert.assertEquals;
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
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppProductDetailFragment;
import com.renrofen.textme3.ui.activity.main.store.oldstore.PlanFragmentTest;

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
 * server sells, with its price; a row opens its product's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCreditsStoreTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void creditsItemListsTheServersProductsAndARowOpensItsPage() throws Exception {
        // The order matters: the process starts, then the account signs in on the server, and only
        // then does the launcher open the main activity.
        shell.startProcess();
        LocalServerAccount.signIn();
        NewMainActivity2 main = shell.fromLauncher(null);
        // The test waits until settings have loaded and the floating button exists; a click any
        // earlier would find no view.
        LocalServerAccount.await(() -> TextMe.getShared().getSettingsRepository().getSettings(false) != null
                && main.findViewById(R.id.floating_action_button) != null);
        main.findViewById(R.id.floating_action_button).performClick();
        // Advancing the main looper 100 ms lets the fragment transaction that opens the chat run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName());
        // performIdentifierAction returns true only when the menu handled the item, so this also
        // asserts that the credits item exists and is enabled.
        assertTrue(((Toolbar) chat.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_chat_credits, 0));

        // This is a one-element array so the polling lambda can store the list it finds; a local
        // variable assigned inside a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        LocalServerAccount.await(() -> {
            // Each poll moves the looper clock 200 ms so the store's fragment transaction and the
            // server's answer can be delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment store = main.getSupportFragmentManager().findFragmentByTag("TMLStoreFragment");
            // The fragment may not exist yet or may not have its view yet; either case yields null
            // and the polling goes on.
            list[0] = store == null || store.getView() == null ? null : store.requireView().findViewById(R.id.tml_recycler_view);
            return list[0] != null && list[0].getAdapter() != null;
        });
        // each row as the list lays it out scrolled to: title and price
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list[0].getAdapter().getItemCount(); i++) {
            View row = PlanFragmentTest.row(list[0], i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.description)).getText());
        }
        // Order matters here: the rows must follow the server's product order, each as title, a
        // space, then price.
        assertEquals(List.of("500 credits $1.99", "1500 credits $4.99", "1000 credits a month $7.99", "No ads $2.99"), rows);

        // Row 0 is "500 credits $1.99", so the page it opens must show a price ending in "$1.99".
        PlanFragmentTest.row(list[0], 0).performClick();
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The product page replaces the master container. Until it has a view and its price
            // text, the wait keeps polling.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.master_container);
            return shown instanceof InAppProductDetailFragment && shown.getView() != null
                    && ((TextView) shown.requireView().findViewById(R.id.product_price)).getText().toString().endsWith("$1.99");
        });
    }
}
