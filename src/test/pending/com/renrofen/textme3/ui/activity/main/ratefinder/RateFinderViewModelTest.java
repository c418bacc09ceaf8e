package com.renrofen.textme3.ui.activity.main.ratefinder;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.provider.PricingAdapter;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 9: the rate finder prices a call to the entered number from each of the user's numbers, as
 * the pricing server answers: a rate where the server gives one, -2 where it has none.
 */
@RunWith(RobolectricTestRunner.class)
public class RateFinderViewModelTest {

    @Test
    public void ratesFromServerAnswerArePricedPerOwnNumber() {
        TextMe app = TextMe.getShared();
        PhoneNumberDao dao = DatabaseManager.getInstance(app).getPhoneNumberDao();
        dao.deleteAll();
        dao.insert(new PhoneNumber(null, "+15551230001", "Work", 0L, null, null, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230002", "Home", 1L, null, null, 0, true, true, false, "US", null, 0, null));

        RateFinderViewModel viewModel = new RateFinderViewModel(app, new PhoneNumberRepository(app));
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
