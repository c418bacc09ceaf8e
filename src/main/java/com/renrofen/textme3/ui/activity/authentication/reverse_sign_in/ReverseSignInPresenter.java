/*
 * Validates the reverse sign-in credentials, requests an auth token, and routes the result either
 * to the host AuthenticationActivity or back to the fragment as an error message. It also looks up
 * an email account on the device for the fragment to prefill. Every method reaches the fragment
 * through getView, so each must run only after the fragment has attached itself.
 */
package com.renrofen.textme3.ui.activity.authentication.reverse_sign_in;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.reversesignup.MvpPresenter;
import com.renrofen.textme3.util.auth.AccountUtils;

public class ReverseSignInPresenter extends MvpPresenter<Object, ReverseSignInFragment> {
    public void onViewAttached() {
    }

    public void login(String email, String password) {
        // The keyboard is closed before validation, so it is dismissed even when the input is
        // rejected and an error is shown.
        TextMeUp.getBus().post(new KeyboardConfiguration(getView().getActivity()).withKeyboardClosed());

        if (email.length() < 3) {
            getView().showError(getView().getString(R.string.wrong_email));
            return;
        }

        // Passwords must be 6 to 40 characters long. "abcde" (5) and any 41-character string are
        // rejected, while "abcdef" passes.
        if (password.isEmpty() || password.length() <= 5 || password.length() > 40) {
            getView().showError(getView().getString(R.string.invalid_password_format));
            return;
        }

        TextMeUp.getBus().post(new AnalyticsEvent("login_register").putParam("type", "reverse"));
        AuthRequests.requestAuthToken(new GetTextMeAuthTokenRequest(getView().getContext(), null, email, password, new ApiCallback<LoginState>() {
            @Override
            public void onSuccess(LoginState loginState) {
                AuthenticationActivity activity = (AuthenticationActivity) getView().getActivity();
                if (activity != null) {
                    activity.onGetAuthTokenResponse(loginState);
                } else {
                    timber.log.Timber.e("activity is null");
                }
            }

            @Override
            public void onFailure(ApiError error) {

                // A null error is reported as no connection, and only while the fragment is still
                // added, because getString needs an attached fragment.
                if (error == null) {
                    if (getView().isAdded()) {
                        getView().showError(getView().getString(R.string.error_no_connection));
                    }
                } else {
                    getView().showError(error.getLocalizedMessage());
                }
            }
        }).setProgressMessageId(R.string.connecting));
    }

    public void requestSavedEmail() {
        String email = AccountUtils.findEmailAccount(getView().getContext());
        getView().prefillEmail(email);
    }
}
