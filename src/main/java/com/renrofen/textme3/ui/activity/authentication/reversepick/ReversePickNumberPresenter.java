package com.renrofen.textme3.ui.activity.authentication.reversepick;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.PhoneNumberCallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ReverseNumberCallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ReverseNumberLookupRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ReverseNumbersResponse;
import com.renrofen.textme3.ui.activity.authentication.reversesignup.MvpPresenter;

import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the numbers a new user can pick in an area code (without an account, or for a signed-in
 * user asking for a new number), reserves the picked one, and hands the countdown sign-up its
 * arguments: the number, the country, and how long the reservation holds.
 */
public class ReversePickNumberPresenter extends MvpPresenter<GetReverseNumbersResponse, ReversePickNumberView> {

    public static final String TAG = "ReversePickNumberPresenter";

    /** Reservation answers with these HTTP codes mean the number is no longer held. */
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_GONE = 410;

    private Context context;

    /**
     * Numbers for the area code before sign-up. The server needs no token for this list.
     */
    public void requestReverseNumbers(Context context, String countryCode, String npa) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        onLoading(countryCode, npa);
        PhoneNumberApi2.getReverseNumberList(new ReverseNumberCallbackRequest(context, TextMeUp.getBus(), countryCode, npa,
                new Callback<GetReverseNumbersResponse>() {
                    @Override
                    public void success(GetReverseNumbersResponse response, Response httpResponse) {
                        setModel(response);
                        showNumbers(response == null ? null : response.numbers);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onFailed();
                    }
                }));
    }

    /**
     * Numbers for the area code when a signed-in user asks for a new number.
     */
    public void requestNumberDetails(Context context, String countryCode, String npa) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        onLoading(countryCode, npa);
        PhoneNumberApi2.fetchAvailablePhoneNumberList(new PhoneNumberCallbackRequest(context, TextMeUp.getBus(), countryCode, npa,
                new Callback<ReverseNumbersResponse>() {
                    @Override
                    public void success(ReverseNumbersResponse response, Response httpResponse) {
                        showNumbers(response == null ? null : response.getNumbers());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onFailed();
                    }
                }));
    }

    /**
     * Reserves the picked number for the sign-up. With no number (the user declined every one)
     * the sign-up goes on without a number.
     */
    public void fetchReverseNumbers(final String countryCode, final String number) {
        if (countryCode == null || number == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_NUMBER_DECLINED", true);
            bundle.putString("EXTRA_COUNTRY_CODE", countryCode);
            if (getView() != null) {
                getView().showCountdownSignup(bundle);
            }
            return;
        }
        if (context == null) {
            return;
        }
        if (getView() != null) {
            getView().showProgress();
        }
        // The request's getters feed the call's path and form fields in this order:
        // order -> country code, label -> phone number, countryCode -> device uid,
        // number -> bundle id, isoCountry -> app version.
        PhoneNumberApi2.chooseNumberReverse(new ReverseNumberLookupRequest(context, TextMeUp.getBus(),
                TextMeUp.getShared().getBundleId(),
                DeviceHelper.getDeviceUuid2(context),
                TextMeUp.getShared().getAppVersion(),
                countryCode,
                number,
                new Callback<GetReverseNumbersResponse>() {
                    @Override
                    public void success(GetReverseNumbersResponse response, Response httpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        if (response == null) {
                            getView().handleRequestResult("failed");
                            return;
                        }
                        getView().handleRequestResult("success");
                        response.setNumber(number);
                        response.setLabel(countryCode);
                        setModel(response);
                        // Terms to accept first when the server sends them; accepting comes back
                        // through onNumbersLoaded.
                        if (!TextUtils.isEmpty(response.getTcUrl())) {
                            getView().showReverseTerms(response);
                        } else {
                            onNumbersLoaded(response);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getView() == null) {
                            return;
                        }
                        Response httpResponse = error.getResponse();
                        if (httpResponse != null && (httpResponse.getStatus() == HTTP_GONE || httpResponse.getStatus() == HTTP_NOT_FOUND)) {
                            getView().handleRequestResult("expired");
                            getView().showExpiredDialog(httpResponse.getReason());
                        } else {
                            getView().handleRequestResult("failed");
                        }
                    }
                }));
    }

    /**
     * The reserved number is confirmed (its terms accepted, or none to accept): the countdown
     * sign-up starts for it.
     */
    public void onNumbersLoaded(GetReverseNumbersResponse response) {
        if (response == null || getView() == null) {
            return;
        }
        setModel(response);
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_TIMEOUT", response.timeout);
        bundle.putInt("EXTRA_MAX_TIMEOUT", response.maxTimeout);
        bundle.putString("EXTRA_NUMBER", response.getNumber());
        bundle.putString("EXTRA_COUNTRY_CODE", response.getLabel());
        bundle.putBoolean("EXTRA_NUMBER_DECLINED", false);
        getView().showCountdownSignup(bundle);
    }

    private void onLoading(String countryCode, String npa) {
        ReversePickNumberView view = getView();
        if (view == null) {
            return;
        }
        view.showProgress();
        view.clearNumbers();
        String location = countryCode == null ? null : new Locale("", countryCode).getDisplayCountry();
        view.showAreaCodeAndLocation(npa, location);
    }

    private void showNumbers(List<String> numbers) {
        ReversePickNumberView view = getView();
        if (view == null) {
            return;
        }
        view.handleRequestResult(numbers == null ? "failed" : "success");
        if (numbers == null || numbers.isEmpty()) {
            view.clearNumbers();
        } else {
            view.updateNumbers(numbers, null);
        }
    }

    private void onFailed() {
        if (getView() != null) {
            getView().handleRequestResult("failed");
        }
    }
}
