package com.renrofen.textme3.ui.activity.authentication.reversepick;

import android.os.Bundle;

import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;

import java.util.List;

/**
 * What ReversePickNumberPresenter drives on the number picking screen.
 */
public interface ReversePickNumberView {

    void updateNumbers(List<String> numbers, String selectedNum);

    void clearNumbers();

    void showAreaCodeAndLocation(String areaCode, String location);

    void showProgress();

    /** Hides the progress; the result "failed" tells the user the request went wrong. */
    void handleRequestResult(String result);

    void showCountdownSignup(Bundle bundle);

    void showExpiredDialog(String expiringTimeout);

    void showReverseTerms(GetReverseNumbersResponse response);
}
