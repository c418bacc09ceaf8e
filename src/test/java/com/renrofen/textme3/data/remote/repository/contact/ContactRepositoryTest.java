package com.renrofen.textme3.data.remote.repository.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.remote.retrofit.sync.RemoteUserResponse;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 11: a caller or chat peer is looked up among the stored contacts by phone number ("+..."),
 * by user id ("#...") or by username, through the contact repository of the app's graph (the one
 * the dialer and the in-call screen use).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRepositoryTest {

    @Before
    public void signIn() {
        SignedInUser.signIn(11L);
    }

    @After
    public void signOut() {
        SignedInUser.signOut();
    }

    @Test
    public void contactsAreFoundByNumberUserIdAndUsername() {
        TextMe app = (TextMe) RuntimeEnvironment.getApplication();
        ContactDao dao = DatabaseManager.getDefaultInstance().getContactDao();
        dao.insert(new Contact(null, null, null, "lookup-1", "+15551234567", "Doe", "Jane", 7L, null));
        dao.insert(new Contact(null, "bob", "42", null, null, "Smith", "Bob", null, null));

        DialpadFragment dialpad = new DialpadFragment();
        NewMainActivity2 mainActivity = new NewMainActivity2();
        app.androidInjector().inject(mainActivity);
        mainActivity.androidInjector().inject(dialpad);
        ContactRepository repository = dialpad.viewModelFactory.create(DialpadViewModel.class).getContactRepository();

        assertEquals("Jane", repository.findContact("+15551234567").getFirstName());
        assertEquals("Bob", repository.findContact("#42").getFirstName());
        assertEquals("Bob", repository.findContact("bob").getFirstName());
        assertNull(repository.findContact("+15550000000"));
    }

    /**
     * A chat peer the server names by user id and number, with no first or last name, updates the
     * contact stored with that number (keeping its names) instead of adding a second one.
     */
    @Test
    public void serverPeerUpdatesTheContactStoredWithItsNumber() {
        ContactDao dao = DatabaseManager.getDefaultInstance().getContactDao();
        dao.insert(new Contact(null, null, null, "lookup-2", "+15557654321", "Doe", "Jane", null, null));

        new Gson().fromJson("{\"user_id\":\"77\",\"username\":\"jane\",\"phone\":\"+15557654321\"}", RemoteUserResponse.class)
                .syncContact(dao);

        List<Contact> stored = dao.queryBuilder().where(ContactDao.Properties.PhoneNumber.eq("+15557654321")).list();
        assertEquals(1, stored.size());
        assertEquals("jane", stored.get(0).getUsername());
        assertEquals("Jane", stored.get(0).getFirstName());
    }
}
