package com.renrofen.textme3.data.remote.repository.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
