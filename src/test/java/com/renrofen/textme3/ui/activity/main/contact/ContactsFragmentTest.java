package com.renrofen.textme3.ui.activity.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.DeviceContacts;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.ui.activity.incall.InCallActivity;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 11 (contacts): the shell's contacts item lists the device's contacts, its search narrows
 * the list, and a contact's row opens its details with the contact's number, whose buttons text and call it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void contactsAreListedSearchedAndOpened() throws Exception {
        RecyclerView[] list = {openContacts(new String[] {"Jane", "Doe", "+14155550123"}, new String[] {"Bob", "Smith", "+33612345678"})};
        NewMainActivity2 activity = shell.get();
        assertEquals(List.of("Bob Smith", "Jane Doe"), names(list[0]));

        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(com.renrofen.freetone.R.id.menu_search).getActionView();
        search.setQuery("Jan", false);
        LocalServerAccount.await(() -> list[0].getAdapter().getItemCount() == 1);
        assertEquals(List.of("Jane Doe"), names(list[0]));

        tap(list[0], 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag(ContactDetailsFragment.TAG);
        TextView number = details.requireView().findViewById(com.renrofen.freetone.R.id.textViewPhoneNumber);
        assertEquals("+14155550123", number.getText().toString());
    }

    /**
     * A number's text button opens the conversation with it in the shell, its call button the call screen, once
     * the server has answered the conversation of that number.
     */
    @Test
    public void aContactsNumberIsTextedAndCalledFromItsDetails() throws Exception {
        RecyclerView list = openContacts(new String[] {"Jane", "Doe", "+14155550123"});
        NewMainActivity2 activity = shell.get();
        names(list);
        tap(list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        numberRow(activity).findViewById(com.renrofen.freetone.R.id.layout_text).performClick();
        Intent[] next = new Intent[1];
        LocalServerAccount.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        shell.newIntent(next[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment chat = activity.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG);
        ChatMessage opened = chat.requireArguments().getParcelable(ChatMessage.EXTRA_CHAT_MESSAGE_KEY);
        assertEquals(List.of("+14155550123"), opened.getParticipants());

        activity.getSupportFragmentManager().popBackStackImmediate();
        numberRow(activity).findViewById(com.renrofen.freetone.R.id.icon_call).performClick();
        // (the chat asked for the storage permissions in between)
        LocalServerAccount.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(NewInCallActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("+14155550123", next[0].getStringExtra(InCallActivity.KEY_EXTRA_DESTINATION));
    }

    /** A contact gone from the device since it was listed: its details still open in the detail pane, untitled. */
    @Test
    public void aDeletedContactsDetailsOpenInTheDetailPane() throws Exception {
        openContacts(new String[] {"Jane", "Doe", "+14155550123"});
        NewMainActivity2 activity = shell.get();
        ContactDetailsFragment details = ContactDetailsFragment.newInstance("deleted-lookup-key").enableTabletMode();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.renrofen.freetone.R.id.detail_container, details).commitNow();
        assertTrue(details.isResumed());
    }

    /**
     * Contacts allowed in the settings after the list showed without them: back on the list they are listed, and
     * its search is there again.
     */
    @Test
    public void contactsAllowedLaterAreListedWithTheirSearch() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        DeviceContacts.with(new String[] {"Jane", "Doe", "+14155550123"});
        shell.fromLauncher(null);
        shell.tapDrawerRow(112);
        NewMainActivity2 activity = shell.get();
        SimpleContactListFragment[] page = new SimpleContactListFragment[1];
        LocalServerAccount.await(() -> (page[0] = allContactsPage(activity)) != null);
        shadowOf(Looper.getMainLooper()).idle();
        page[0].checkPermissionAndLoad(); // as its onResume does each time the user comes back to the list
        assertFalse(search(activity).isVisible());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        page[0].checkPermissionAndLoad();
        RecyclerView list = page[0].requireView().findViewById(com.renrofen.freetone.R.id.recycler_view);
        LocalServerAccount.await(() -> list.getAdapter() != null);
        assertEquals(List.of("Jane Doe"), names(list));
        assertTrue(search(activity).isVisible());
    }

    private static MenuItem search(NewMainActivity2 activity) {
        return shadowOf(activity).getOptionsMenu().findItem(com.renrofen.freetone.R.id.menu_search);
    }

    /** The contacts page's first tab (all contacts), once it has its view. */
    private static SimpleContactListFragment allContactsPage(NewMainActivity2 activity) {
        ContactsFragment contacts = (ContactsFragment) activity.getSupportFragmentManager().findFragmentByTag(ContactsFragment.Companion.getTag());
        return contacts == null || contacts.getPages()[0] == null || contacts.getPages()[0].getView() == null ? null : contacts.getPages()[0];
    }

    /** Signs in on a device with those contacts, opens the shell from the launcher and taps its drawer's contacts row: the list of its first tab. */
    private RecyclerView openContacts(String[]... people) throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        DeviceContacts.with(people);
        shell.fromLauncher(null);
        shell.tapDrawerRow(112);
        RecyclerView[] list = new RecyclerView[1];
        LocalServerAccount.await(() -> (list[0] = allContacts(shell.get())) != null && list[0].getAdapter() != null);
        return list[0];
    }

    /** The row of the contact's number in the details shown. */
    private static View numberRow(NewMainActivity2 activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(ContactDetailsFragment.TAG).requireView()
                .findViewById(com.renrofen.freetone.R.id.layout_phone_numbers).findViewWithTag("+14155550123");
    }

    /** The list of the contacts page's first tab (all contacts), once it has its view. */
    public static RecyclerView allContacts(NewMainActivity2 activity) {
        ContactsFragment contacts = (ContactsFragment) activity.getSupportFragmentManager().findFragmentByTag(ContactsFragment.Companion.getTag());
        if (contacts == null || contacts.getPages()[0] == null || contacts.getPages()[0].getView() == null) return null;
        return contacts.getPages()[0].getView().findViewById(com.renrofen.freetone.R.id.recycler_view);
    }

    /** A finger's tap on the row at that position. */
    public static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The names the list shows, laid out in a phone-sized screen. */
    public static List<String> names(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.renrofen.freetone.R.id.display_name);
            names.add(name.getText().toString());
        }
        return names;
    }
}
