package com.renrofen.textme3.ui.activity.main.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 12 (phone numbers): from the shell's numbers item, the add row gets a new number (country,
 * then a free number of it, confirmed), which the list then shows; its row opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberListFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void newNumberIsGotListedAndOpened() throws Exception {
        LocalServerAccount.signIn();
        NewMainActivity2 activity = shell.start(null);

        // the shell's numbers item: the list has its add row only
        activity.onEventPoster(new EventPoster(116));
        RecyclerView[] rows = new RecyclerView[1];
        LocalServerAccount.await(() -> (rows[0] = list(activity, PhoneNumberListFragment.class)) != null && rows[0].getAdapter() != null);
        TextView add = row(rows[0], 0).findViewById(com.renrofen.freetone.R.id.label);
        assertEquals("Get a 1st new number", add.getText().toString());

        // country, then the first free number of it, confirmed
        row(rows[0], 0).performClick();
        LocalServerAccount.await(() -> (rows[0] = list(activity, GetNewPhoneNumberFragment.class)) != null && rows[0].getAdapter() != null);
        row(rows[0], 0).findViewById(com.renrofen.freetone.R.id.global_layout).performClick();
        LocalServerAccount.await(() -> (rows[0] = list(activity, ReversePickNumberFragment.class)) != null && rows[0].getAdapter() != null
                && rows[0].getAdapter().getItemCount() > 0);
        row(rows[0], 0).performClick();
        activity.getSupportFragmentManager().findFragmentByTag(ReversePickNumberFragment.TAG).requireView()
                .findViewById(com.renrofen.freetone.R.id.select_number_button).performClick();

        // the new number's details open; the list shows it above the add row, and its row opens its details
        LocalServerAccount.await(() -> activity.getSupportFragmentManager().findFragmentByTag(PhoneNumberDetailsFragment.TAG) != null);
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag(PhoneNumberDetailsFragment.TAG);
        PhoneNumber number = PhoneNumber.getValidPhoneNumbers(activity).get(0);
        assertEquals("+12125550100", number.getNumber());
        activity.onEventPoster(new EventPoster(116));
        LocalServerAccount.await(() -> (rows[0] = list(activity, PhoneNumberListFragment.class)) != null && rows[0].getAdapter() != null
                && rows[0].getAdapter().getItemCount() == 2);
        TextView listed = row(rows[0], 0).findViewById(com.renrofen.freetone.R.id.phone_number);
        assertEquals(number.getNumber(), listed.getText().toString().replaceAll("[^+0-9]", ""));
        row(rows[0], 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = activity.getSupportFragmentManager().findFragmentByTag(PhoneNumberDetailsFragment.TAG);
        assertNotSame(details, opened);
        assertTrue(opened.isResumed());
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
