/*
 * A Robolectric test that builds the call-forward view model through its factory on the shared
 * application, then feeds it a country and national digits as the screen would. It checks the same
 * ten digits against two countries, which shows the refusal depends on the country chosen and not
 * on the digits alone.
 */
package com.renrofen.textme3.ui.activity.main.callforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.callforward.model.CallForwardModel;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: a US or Canadian forwarding number of the 844 range is refused with its own error while
 * the forward button is off; the same digits elsewhere are not refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForwardViewModelTest {

    @Test
    public void unsupportedNorthAmericanNumberIsRefusedWithItsError() {
        TextMe app = TextMe.getShared();
        CallForwardViewModel viewModel = CallForwardViewModelFactory.newInstance(app, new PhoneNumberRepository(app));
        viewModel.initializeModel();
        viewModel.updateCountry(Country.getFromIso("US"));
        viewModel.updatePhoneNumber("8445551234");

        // The call returns whether the number is refused; the model read next shows that it also
        // records the error message and makes it visible.
        assertTrue(viewModel.showNotSupportedError("8445551234"));
        CallForwardModel model = viewModel.getCallForwardLiveData().getValue();
        assertTrue(model.isErrorMesgVisible());
        assertEquals(app.getString(R.string.sorry_we_do_not_support_phone_number), model.getErrorMessage());

        viewModel.updateCountry(Country.getFromIso("FR"));
        // The same digits under France return false.
        assertFalse(viewModel.showNotSupportedError("8445551234"));
    }
}
