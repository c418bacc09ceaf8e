package com.renrofen.textme3.data.remote.repository.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.di.app.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: a caller or chat peer is looked up among the stored contacts by phone number ("+..."),
 * by user id ("#...") or by username.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRepositoryTest {

    @Test
    public void contactsAreFoundByNumberUserIdAndUsername() {
        ContactDao dao = DatabaseManager.getInstance(TextMe.getShared()).getContactDao();
        dao.deleteAll();
        dao.insert(new Contact(null, null, null, "lookup-1", "+15551234567", "Doe", "Jane", 7L, null));
        dao.insert(new Contact(null, "bob", "42", null, null, "Smith", "Bob", null, null));

        ContactRepository repository = new AppModule().provideContactRepository();

        assertEquals("Jane", repository.findContact("+15551234567").getFirstName());
        assertEquals("Bob", repository.findContact("#42").getFirstName());
        assertEquals("Bob", repository.findContact("bob").getFirstName());
        assertNull(repository.findContact("+15550000000"));
    }
}
