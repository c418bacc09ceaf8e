package com.renrofen.textme3.ui.activity.main.ratefinder;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.provider.PricingAdapter;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 9: the rate finder prices a call to the entered number from each of the user's numbers, as
 * the pricing server answers: a rate where the server gives one, -2 where it has none. The view
 * model is the one the app's graph gives RateFinderFragment in the main screen (NewMainActivity2).
 */
@RunWith(RobolectricTestRunner.class)
public class RateFinderViewModelTest {

    @Before
    public void signIn() {
        SignedInUser.signIn(9L);
    }

    @After
    public void signOut() {
        SignedInUser.signOut();
    }

    @Test
    public void ratesFromServerAnswerArePricedPerOwnNumber() {
        TextMe app = (TextMe) RuntimeEnvironment.getApplication();
        PhoneNumberDao dao = DatabaseManager.getDefaultInstance().getPhoneNumberDao();
        dao.insert(new PhoneNumber(null, "+15551230001", "Work", 0L, null, null, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230002", "Home", 1L, null, null, 0, true, true, false, "US", null, 0, null));

        RateFinderFragment fragment = new RateFinderFragment();
        NewMainActivity2 mainActivity = new NewMainActivity2();
        app.androidInjector().inject(mainActivity);
        mainActivity.androidInjector().inject(fragment);
        RateFinderViewModel viewModel = fragment.viewModelFactory.create(RateFinderViewModel.class);
        PricingResponse response = new Gson().fromJson(
                "{\"voice_rates\":{\"+15551230001\":{\"33\":0.05},\"+15551230002\":{}}}", PricingResponse.class);
        viewModel.getPricingDataProvider().loadRemotePrices(response);

        List<PricingAdapter.Pricing> first = viewModel.getPricingDataProvider().getPricingsFor(0);
        List<PricingAdapter.Pricing> second = viewModel.getPricingDataProvider().getPricingsFor(1);
        assertEquals(1, first.size());
        assertEquals(0.05f, first.get(0).getPrice(), 0f);
        assertEquals(PricingAdapter.PricingMode.CALL, first.get(0).getMode());
        assertEquals(-2f, second.get(0).getPrice(), 0f);
    }
}
