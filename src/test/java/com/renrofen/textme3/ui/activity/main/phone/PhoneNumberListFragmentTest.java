package com.renrofen.textme3.ui.activity.main.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Job 12 (phone numbers): from the shell's numbers item, the add row opens the server's number
 * wizard (the settings' phone_number_wizard), where a new number is got (a country, then a free
 * number of it), which the list then shows; its row opens its details. A number's burn row
 * releases it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberListFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void newNumberIsGotFromTheWizardListedAndOpened() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        // the shell from the launcher (the splash fetches the settings its drawer is built from)
        NewMainActivity2 activity = shell.fromLauncher(null);

        // the drawer's numbers row: the list has its add row only
        shell.tapDrawerRow(116);
        RecyclerView[] rows = new RecyclerView[1];
        LocalServerAccount.await(() -> (rows[0] = list(activity, PhoneNumberListFragment.class)) != null && rows[0].getAdapter() != null);
        TextView add = row(rows[0], 0).findViewById(com.renrofen.freetone.R.id.label);
        assertEquals("Get a 1st new number", add.getText().toString());

        // the add row opens the server's number wizard: a country, then its first free number
        row(rows[0], 0).performClick();
        TMLFragment[] wizard = new TMLFragment[1];
        LocalServerAccount.await(() -> shows(wizard, activity, "phone_number_countries"));
        row(wizard[0].requireView().findViewById(com.renrofen.freetone.R.id.recycler_view), 0).performClick();
        LocalServerAccount.await(() -> shows(wizard, activity, "phone_number_US"));
        String chosen = wizard[0].getViewmodel().getPageData().getValue().getContent().get(0).get(0).getTitle().getText();
        row(wizard[0].requireView().findViewById(com.renrofen.freetone.R.id.recycler_view), 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the drawer's inbox row, then its numbers row (a tap on the checked row only closes the drawer): the list
        // shows the chosen number above the add row, and its row opens its details
        shell.tapDrawerRow(111);
        shell.tapDrawerRow(116);
        LocalServerAccount.await(() -> (rows[0] = list(activity, PhoneNumberListFragment.class)) != null && rows[0].getAdapter() != null
                && rows[0].getAdapter().getItemCount() == 2);
        TextView listed = row(rows[0], 0).findViewById(com.renrofen.freetone.R.id.phone_number);
        assertEquals(chosen.replaceAll("[^0-9]", ""), listed.getText().toString().replaceAll("[^0-9]", ""));
        row(rows[0], 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = activity.getSupportFragmentManager().findFragmentByTag(PhoneNumberDetailsFragment.TAG);
        assertTrue(opened.isResumed());
    }

    /**
     * A number's burn row shows the server's burn overlay; its Burn, then "Keep messages" in the
     * app's question, releases the number on the server: the list shows only its add row again.
     */
    @Test
    public void burntNumberLeavesTheServerAndTheList() throws Exception {
        shell.startProcess();
        LocalServerAccount.signInWithNumber();
        NewMainActivity2 activity = shell.fromLauncher(null);
        shell.tapDrawerRow(116);
        RecyclerView[] rows = new RecyclerView[1];
        LocalServerAccount.await(() -> (rows[0] = list(activity, PhoneNumberListFragment.class)) != null && rows[0].getAdapter() != null
                && rows[0].getAdapter().getItemCount() == 2);
        row(rows[0], 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalServerAccount.await(() -> (rows[0] = list(activity, PhoneNumberDetailsFragment.class)) != null && rows[0].getAdapter() != null);
        int burn = 0;
        while (rows[0].getAdapter().getItemViewType(burn) != 7) burn++;
        // the list's burn row, scrolled to
        rows[0].scrollBy(0, 2000);
        rows[0].findViewHolderForAdapterPosition(burn).itemView.findViewById(com.renrofen.freetone.R.id.global_layout).performClick();

        // the server's overlay, then the app's question
        LocalServerAccount.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog overlay = ShadowDialog.getLatestDialog();
        TextView positive = overlay.findViewById(com.renrofen.freetone.R.id.action_button_positive);
        assertEquals("Burn", positive.getText().toString());
        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete the messages of this number's conversations too?", shadowOf(question).getMessage().toString());
        assertEquals("Keep messages", question.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        LocalServerAccount.await(() -> PhoneNumber.getValidPhoneNumbers(activity).isEmpty());
        // the app itself goes back to the numbers list, which shows only its add row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalServerAccount.await(() -> (rows[0] = list(activity, PhoneNumberListFragment.class)) != null && rows[0].getAdapter() != null
                && rows[0].getAdapter().getItemCount() == 1);
    }

    /** Whether the shell's TML screen (kept in shown[0]) shows the page of that id. */
    private static boolean shows(TMLFragment[] shown, NewMainActivity2 activity, String pageId) {
        shown[0] = (TMLFragment) activity.getSupportFragmentManager().findFragmentByTag(TMLFragment.TAG);
        return shown[0] != null && shown[0].getView() != null && shown[0].getViewmodel().getPageData().getValue() != null
                && pageId.equals(shown[0].getViewmodel().getPageData().getValue().getId());
    }

    private static RecyclerView list(NewMainActivity2 activity, Class<? extends Fragment> screen) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f) && f.getView() != null) return f.getView().findViewById(com.renrofen.freetone.R.id.recycler_view);
        }
        return null;
    }

    /** The row at that position, laid out in a phone-sized list scrolled to it. */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        for (int i = 0; i < 2; i++) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
