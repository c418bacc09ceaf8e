/*
 * Stores five numbers in the signed-in user's database and asks for the numbers offered for calls
 * through the dialer's view model. The view model is built by the same injection chain the app
 * uses: the application injects the main activity, and the activity injects the dialpad fragment.
 * Only two rows should pass the filter, in a set order. The test also looks up a stored number by
 * its digits without '+'.
 */
package com.renrofen.textme3.data.remote.repository.account;

import static org.junit.Assert.assertEquals;

import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/**
 * Job 12: of the numbers the user holds, calls go out only on valid, unexpired, voice-capable ones,
 * in the user's order (as the dialer's view model, made by the app's graph, offers them); a stored
 * number is found again from its form without '+'.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberRepositoryTest {

    @Before
    public void signIn() {
        // Every test runs signed in, and the sign-out below clears that state so the next test
        // starts from nothing.
        SignedInUser.signIn(12L);
    }

    @After
    public void signOut() {
        SignedInUser.signOut();
    }

    @Test
    public void onlyValidUnexpiredVoiceNumbersAreOfferedForCalls() {
        TextMe app = (TextMe) RuntimeEnvironment.getApplication();
        PhoneNumberDao dao = DatabaseManager.getDefaultInstance().getPhoneNumberDao();
        // 86,400,000 ms is 24 × 60 × 60 × 1000, so this expiry date lies one day before now.
        Date past = new Date(System.currentTimeMillis() - 86_400_000L);
        // Each rejected row differs from the kept ones in one argument: this one has false in the
        // ninth position, the expired row has a past sixth value, and the pending row has -1 in
        // the seventh.
        dao.insert(new PhoneNumber(null, "+15551230003", "Sms only", 0L, null, null, 0, true, false, false, "US", null, 0, null));
        // "Second" goes in before "First", so the expected First-then-Second result follows from
        // the fourth argument (1 before 2), not from insertion order.
        dao.insert(new PhoneNumber(null, "+15551230002", "Second", 2L, null, null, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230001", "First", 1L, null, null, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230004", "Expired", 3L, null, past, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230005", "Pending", 4L, null, null, -1, true, true, false, "US", null, 0, null));

        DialpadFragment dialpad = new DialpadFragment();
        NewMainActivity2 mainActivity = new NewMainActivity2();
        // The activity must be injected first, because the fragment is then injected through the
        // activity's own injector.
        app.androidInjector().inject(mainActivity);
        mainActivity.androidInjector().inject(dialpad);
        List<PhoneNumber> forCalls = dialpad.viewModelFactory.create(DialpadViewModel.class).getUnexpiredPhoneNumbersForVoice();

        assertEquals(2, forCalls.size());
        assertEquals("+15551230001", forCalls.get(0).getNumber());
        assertEquals("+15551230002", forCalls.get(1).getNumber());
        // The lookup key is "15551230002" with no '+', but it still finds the row stored as
        // "+15551230002".
        assertEquals("Second", PhoneNumber.retrieve(app, "15551230002").getLabel());
    }
}
