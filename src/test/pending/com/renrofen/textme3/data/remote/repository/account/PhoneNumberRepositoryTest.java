package com.renrofen.textme3.data.remote.repository.account;

import static org.junit.Assert.assertEquals;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * Job 12: of the numbers the user holds, calls go out only on valid, unexpired, voice-capable ones,
 * in the user's order; a stored number is found again from its form without '+'.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberRepositoryTest {

    @Test
    public void onlyValidUnexpiredVoiceNumbersAreOfferedForCalls() {
        TextMe app = TextMe.getShared();
        PhoneNumberDao dao = DatabaseManager.getInstance(app).getPhoneNumberDao();
        dao.deleteAll();
        Date past = new Date(System.currentTimeMillis() - 86_400_000L);
        dao.insert(new PhoneNumber(null, "+15551230003", "Sms only", 0L, null, null, 0, true, false, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230002", "Second", 2L, null, null, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230001", "First", 1L, null, null, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230004", "Expired", 3L, null, past, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230005", "Pending", 4L, null, null, -1, true, true, false, "US", null, 0, null));

        List<PhoneNumber> forCalls = new PhoneNumberRepository(app).getUnexpiredVoiceNumbers();

        assertEquals(2, forCalls.size());
        assertEquals("+15551230001", forCalls.get(0).getNumber());
        assertEquals("+15551230002", forCalls.get(1).getNumber());
        assertEquals("Second", PhoneNumber.retrieve(app, "15551230002").getLabel());
    }
}
