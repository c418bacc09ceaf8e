/*
 * Checks that rate-finder prices arrive per own number, using a Robolectric test against the local
 * server account. Each test signs in, stores two own numbers and builds the view model the way the
 * main screen's injector does. requestPricing sends a PricingRequest, waits for the
 * PricingResponse that onPricingReceived takes from the UI bus through the shared `received`
 * field, and loads it into the view model's pricing provider. The first test reads the call and
 * text prices of each row. The second binds one reused row holder to two rows and checks the
 * expired label.
 */
package com.renrofen.textme3.ui.activity.main.ratefinder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.provider.PricingAdapter;
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService;
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Job 9: the rate finder prices a call (and a text) to the entered number from each of the user's numbers, as
 * the pricing server answers: a rate where the server has one, -2 where it has none. The view
 * model is the one the app's graph gives RateFinderFragment in the main screen (NewMainActivity2),
 * and the prices are fetched as the fragment's requestPricing does, from the local API server.
 */
@RunWith(RobolectricTestRunner.class)
public class RateFinderViewModelTest {

    /**
     * Written only by onPricingReceived; requestPricing nulls it before each request so the wait
     * ends on the new response rather than on one left from an earlier request.
     */
    private PricingResponse received;

    /**
     * One local server serves every test of the class.
     */
    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @After
    public void signOut() {
        // Signs the account out after each test so one test's sign-in does not carry into the
        // next.
        LocalServerAccount.signOut();
    }

    @Test
    public void ratesFromServerArePricedPerOwnNumber() {
        TextMe app = (TextMe) RuntimeEnvironment.getApplication();
        LocalServerAccount.signIn();
        PhoneNumberDao dao = DatabaseManager.getDefaultInstance().getPhoneNumberDao();
        // Two own numbers give the pricing provider rows 0 and 1, which the loop below walks.
        dao.insert(new PhoneNumber(null, "+15551230001", "Work", 0L, null, null, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230002", "Home", 1L, null, null, 0, true, true, false, "US", null, 0, null));

        RateFinderFragment fragment = new RateFinderFragment();
        NewMainActivity2 mainActivity = new NewMainActivity2();
        // The activity must be injected first, since the fragment is injected through the
        // activity's injector; the fragment is never attached, only its view model factory is
        // used.
        app.androidInjector().inject(mainActivity);
        mainActivity.androidInjector().inject(fragment);
        RateFinderViewModel viewModel = fragment.viewModelFactory.create(RateFinderViewModel.class);

        // Both own numbers expect the same answer: a call price of exactly 0.05 and a text price
        // of exactly 2, compared with zero tolerance.
        requestPricing(app, viewModel, "+33612345678");
        for (int i = 0; i < 2; i++) {
            PricingAdapter.Pricing call = viewModel.getPricingDataProvider().getPricingsFor(i).get(0);
            assertEquals(PricingAdapter.PricingMode.CALL, call.getMode());
            assertEquals(0.05f, call.getPrice(), 0f);
            // A text is priced in whole credits, as RatesAdapter shows it
            PricingAdapter.Pricing text = viewModel.getPricingDataProvider().getPricingsFor(i).get(1);
            assertEquals(PricingAdapter.PricingMode.TEXT, text.getMode());
            assertEquals(2f, text.getPrice(), 0f);
        }
        // A second request replaces the loaded prices; the server has no rate for this number, so
        // row 0's call price becomes -2.
        requestPricing(app, viewModel, "+8881234567");
        assertEquals(-2f, viewModel.getPricingDataProvider().getPricingsFor(0).get(0).getPrice(), 0f);
    }

    @Test
    public void aRowRecycledFromAnExpiredNumberShowsAnActiveOneAsActive() {
        TextMe app = (TextMe) RuntimeEnvironment.getApplication();
        LocalServerAccount.signIn();
        PhoneNumberDao dao = DatabaseManager.getDefaultInstance().getPhoneNumberDao();
        dao.insert(new PhoneNumber(null, "+15551230001", "Work", 0L, null, null, 0, true, true, false, "US", null, 0, null));
        dao.insert(new PhoneNumber(null, "+15551230002", "Home", 1L, null, null, 0, true, true, false, "US", null, 0, null));

        RateFinderFragment fragment = new RateFinderFragment();
        NewMainActivity2 mainActivity = new NewMainActivity2();
        app.androidInjector().inject(mainActivity);
        mainActivity.androidInjector().inject(fragment);
        RateFinderViewModel viewModel = fragment.viewModelFactory.create(RateFinderViewModel.class);
        // Prices are loaded before the expiry is set, so the rows exist when the number is
        // changed.
        requestPricing(app, viewModel, "+33612345678");

        // The Work number expires while its rates are shown
        viewModel.getPricingDataProvider().getPhoneNumber(0).setExpiration(new Date(1000L));

        // The adapter as RateFinderFragment.onCreate makes it; one row holder bound to each number in turn
        RatesAdapter adapter = new RatesAdapter(app, null, viewModel.getPricingDataProvider());
        // The themed wrapper lets the row layout resolve the app theme's attributes when it is
        // inflated.
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        // A single holder is bound to row 0 and then row 1, the way a recycled row is reused. The
        // second bind must hide the label that the first one showed, rather than keep it.
        RatesAdapter.RateViewHolder holder = (RatesAdapter.RateViewHolder) adapter.onCreateViewHolder(new FrameLayout(themed), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.callPriceView.expiredTextView.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.callPriceView.expiredTextView.getVisibility());
        assertEquals(View.GONE, holder.textPriceView.expiredTextView.getVisibility());
    }

    /** As RateFinderFragment.requestPricing and onPricingReceived do. */
    private void requestPricing(Context context, RateFinderViewModel viewModel, String phoneNumber) {
        // Cleared first, so the await below cannot succeed on the previous call's response.
        received = null;
        PricingRequest request = new PricingRequest(context, TextMeUp.getUiBus());
        List<String> textMeNumbers = new ArrayList<>();
        // The "from" side of the request is every own number the view model holds, so the response
        // carries a price for each row.
        for (PhoneNumber p : viewModel.getTextMePhoneNumbers()) {
            textMeNumbers.add(p.getNumber());
        }
        request.setTextmeNumbers(textMeNumbers);
        request.setPhoneNumbers(Collections.singletonList(phoneNumber));
        request.setTextRate(true);
        request.setVoiceRate(true);
        // Registered before the request is sent so a response posted at once is still delivered to
        // onPricingReceived.
        TextMeUp.getUiBus().register(this);
        try {
            PricingService.getPricing(request);
            LocalServerAccount.await(() -> received != null);
        } finally {
            // Unregistered even when the wait throws, so this test object is not left on the
            // shared UI bus.
            TextMeUp.getUiBus().unregister(this);
        }
        // Loaded only after the wait has seen a non-null response.
        viewModel.getPricingDataProvider().loadRemotePrices(received);
    }

    @Subscribe
    public void onPricingReceived(PricingResponse response) {
        // The only writer of `received`; the await in requestPricing polls it.
        received = response;
    }
}
