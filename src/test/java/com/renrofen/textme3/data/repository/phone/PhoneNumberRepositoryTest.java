/*
 * Robolectric test, run with user 14 signed in, of saving the server's list of the user's numbers
 * through the user repository. It seeds one stored number, parses a two-number list with Gson,
 * saves it, then checks the valid numbers, the unexpired voice numbers and the seeded number's
 * status.
 */
package com.renrofen.textme3.data.repository.phone;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 12: the numbers the server lists for the user, saved as sign-in saves the profile's numbers
 * (through the app's user repository): they become the user's numbers in the server's rank order
 * with their capabilities, and a stored number the server no longer lists drops out.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberRepositoryTest {

    @Before
    public void signIn() {
        SignedInUser.signIn(14L);
    }

    @After
    public void signOut() {
        SignedInUser.signOut();
    }

    @Test
    public void serverListReplacesTheUsersNumbers() {
        TextMe app = (TextMe) RuntimeEnvironment.getApplication();
        // This seeded number is absent from the server list below.
        DatabaseManager.getDefaultInstance().getPhoneNumberDao().insert(
                new PhoneNumber(null, "+15551230001", "Burnt", 0L, null, null, 0, true, true, false, "US", null, 0, null));
        // The ranks are 1 for 0002 and 0, so 0003 must come first; only 0002 is voice-enabled.
        List<TMLPhoneNumberResponse> listed = new Gson().fromJson("["
                + "{\"phone_number\":\"+15551230002\",\"label\":\"Work\",\"rank\":1,\"iso_country\":\"US\",\"sms_enabled\":true,\"voice_enabled\":true},"
                + "{\"phone_number\":\"+15551230003\",\"label\":\"Texts\",\"rank\":0,\"iso_country\":\"US\",\"sms_enabled\":true,\"voice_enabled\":false}]",
                new TypeToken<List<TMLPhoneNumberResponse>>() { }.getType());

        app.getUserRepository().savePhoneNumbers(app.getUserRepository().get(), listed);

        List<String> valid = new ArrayList<>();
        for (PhoneNumber number : PhoneNumber.getValidPhoneNumbers(app)) valid.add(number.getNumber());
        // Valid numbers come back in ascending rank order.
        assertEquals(List.of("+15551230003", "+15551230002"), valid);
        List<PhoneNumber> forCalls = PhoneNumber.getUnexpiredPhoneNumbersForVoice(app);
        assertEquals(1, forCalls.size());
        assertEquals("Work", forCalls.get(0).getLabel());
        // retrieve still finds the unlisted number, but with status -1. A null result would throw
        // here and fail the test.
        assertEquals(Integer.valueOf(-1), PhoneNumber.retrieve(app, "+15551230001").getStatus());
    }
}
