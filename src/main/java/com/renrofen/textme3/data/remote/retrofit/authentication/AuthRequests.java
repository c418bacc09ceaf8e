/*
 * Wraps each call of a Retrofit AuthService in a static method that checks connectivity,
 * optionally posts a progress-dialog request, builds a service instance and routes the outcome to
 * the request's response bus and/or callback. On failure the RetrofitError is turned into a typed
 * error by AuthErrorHandler, which gets the first chance to consume it through handleError; only
 * when that returns false does the error go on to the bus and callback. Three private factories
 * decide which request interceptor and auth flag the service is built with, and every public
 * method picks one of them. Each asynchronous method shows a no-network snackbar instead of
 * calling the server when offline, while the two synchronous methods skip that check and return
 * the server's result directly on the calling thread.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.local.entity.auth.Credentials;
import com.renrofen.textme3.data.local.entity.auth.Token;
import com.renrofen.textme3.data.local.entity.error.auth.CampaignSignUpError;
import com.renrofen.textme3.data.local.entity.error.auth.ChangePasswordError;
import com.renrofen.textme3.data.local.entity.error.auth.CheckFieldError;
import com.renrofen.textme3.data.local.entity.error.auth.GetAuthTokenError;
import com.renrofen.textme3.data.local.entity.error.auth.RefreshTokenError;
import com.renrofen.textme3.data.local.entity.error.auth.ResetPasswordError;
import com.renrofen.textme3.data.local.entity.error.auth.SignUpError;
import com.renrofen.textme3.data.local.entity.error.auth.SocialSignUpError;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.WebEasyLoginErrorEvent;
import com.renrofen.textme3.data.local.events.WebEasyLoginSuccessEvent;
import com.renrofen.textme3.data.local.manager.b.AuthErrorHandler;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.AuthResponseRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.CallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.CampaignSignUpRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.CredentialsRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.ResponseCallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.SignUpRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.SingleTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TextInputRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.AuthToken;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CampaignSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.DefaultAuthResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.RefreshTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SocialSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.StringValue;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;
import com.renrofen.textme3.data.remote.retrofit.listener.SignUpCallback;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * AuthRequests class implements requests of the retrofit
 * AuthService created by the AuthServiceFactory.
 * It calls the proper methods of the service and dispatches
 * the responses on the bus and callback defined by the request.
 */

public class AuthRequests {

    /**
     * The same tag is used for log output and is passed to every ProgressDialogConfiguration
     * posted here, so all progress dialogs opened by these methods share this one tag.
     */
    private static final String logTag = "b";

    /**
     * Package-private accessor used by the anonymous Retrofit callbacks for their log calls; it
     * returns the same constant as the field.
     */
    static String getTag() {
        return logTag;
    }

    /**
     * Request a Auth Token given a username and a password
     *
     * @param request
     */
    public static void requestAuthToken(final GetTextMeAuthTokenRequest request) {

        // Unlike most methods here, the offline branch of this one also reports the failure to the
        // callback, so callers always get an answer.
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                // The dialog request goes to the UI bus only when the request carries a message; a
                // null message means the call runs with no dialog.
                TextMeUp.getUIBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            // The application key is sent with the username and password as the third argument of
            // getAuthToken.
            String key = TextMeUp.getInstance().getAppKey();

            // Uses the unauthenticated service (device interceptor, auth flag false), since the
            // user has no token yet; Retrofit then calls exactly one of success or failure below.
            createAuthApi(request.getContext()).getAuthToken(request.getUsername(), request.getPassword(), key, new Callback<LoginState>() {

                @Override
                public void success(LoginState loginState, Response response) {
                    Log.d(getTag(), "getAuthToken success");

                    // The credentials that produced this login are attached to the returned state
                    // before it is delivered, so every receiver gets the username and password
                    // along with the server's reply.
                    loginState.setCredentials(new Credentials(request.getUsername(), request.getPassword()));

                    // Bus and callback are independent: when both are set, the bus is notified
                    // first and then the callback.
                    if (request.getResponseBus() != null)
                        request.getResponseBus().post(loginState);

                    if (request.getCallback() != null)
                        request.getCallback().onSuccess(loginState);

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(getTag(), "getAuthToken failure");

                    // A fresh handler is created for every failure; it both converts the
                    // RetrofitError and decides whether the error is consumed.
                    AuthErrorHandler errorHandler = new AuthErrorHandler();
                    GetAuthTokenError authTokenError = null;

                    try {
                        // Converts the transport or HTTP error into a GetAuthTokenError so
                        // receivers get a typed error object instead of the raw RetrofitError.
                        authTokenError = (GetAuthTokenError) errorHandler.extractInternalError(GetAuthTokenError.class, error);

                        // handleError returning true means the handler consumed the error, and
                        // then neither the bus nor the callback hears about it.
                        if (!errorHandler.handleError(authTokenError, request)) {

                            // Error is not handled by the manager, proceed with cascade
                            if (request.getResponseBus() != null)
                                request.getResponseBus().post(authTokenError);

                            if (request.getCallback() != null)
                                request.getCallback().onFailure(authTokenError);


                        }

                    } catch (NullPointerException npe) {
                        // authTokenError is non-null here only if the NullPointerException was
                        // raised after extraction succeeded, for example inside handleError or a
                        // receiver; in that case the callback still gets onFailure with the
                        // extracted error.
                        Log.wtf(getTag(), "The RetrofitError is null");
                        npe.printStackTrace();

                        if (request.getCallback() != null && authTokenError != null) {
                            request.getCallback().onFailure(authTokenError);
                        }
                    }

                }
            });

        } else {
            // Offline: the snackbar is shown and the callback is told of the failure with a null
            // error, so callback implementations must accept null in onFailure.
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
            if (request.getCallback() != null)
                request.getCallback().onFailure(null);
        }
    }

    /**
     * Request a Auth Token synchronously given a username and a password
     *
     * @param request
     */
    public static LoginState getAuthTokenSync2(final GetTextMeAuthTokenRequest request) {

        // Synchronous variant: no connectivity check and no progress dialog; the call blocks the
        // calling thread until the server answers, and Retrofit reports errors by throwing rather
        // than through the error handler used by the asynchronous paths.
        String key = TextMeUp.getInstance().getAppKey();
        return createAuthApi(request.getContext()).getAuthTokenSync(request.getUsername(), request.getPassword(), key);

    }


    /**
     * Request an auth token from authorization server for a social network
     *
     * @param request will contain the social auth token and the social auth provider
     */
    public static void requestSocialAuthToken(final AuthResponseRequest request) {

        // The application key is read before the connectivity check here; it is only used if the
        // network is available.
        String key = TextMeUp.getInstance().getAppKey();
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                TextMeUp.getUIBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            // The social network's token and provider name are sent with the application key, on
            // the unauthenticated service.
            createAuthApi(request.getContext()).getSocialAuthToken(
                    request.getToken(),
                    request.getProvider(),
                    key,
                    new Callback<LoginState>() {
                        @Override
                        public void success(LoginState state, Response response) {
                            // A null body in a successful response is treated as an error: the
                            // else branch builds a GetAuthTokenError from the raw HTTP response
                            // instead of delivering an empty state.
                            if (state != null) {
                                // The provider is stored through setSessionId and the social token
                                // through setLoginAction on the returned state before it is
                                // delivered.
                                state.setSessionId(request.getProvider());
                                state.setLoginAction(request.getToken());
                                if (request.getResponseBus() != null)
                                    request.getResponseBus().post(state);

                                if (request.getCallback() != null)
                                    request.getCallback().onSuccess(state);
                            } else {

                                AuthErrorHandler errorHandler = new AuthErrorHandler();
                                // Builds an HTTP-kind error from the raw response's status,
                                // extracted message, reason and body, so a 200 with an empty body
                                // still reaches receivers as a GetAuthTokenError carrying that
                                // status.
                                GetAuthTokenError getAuthTokenError = (GetAuthTokenError) errorHandler.createInternalError(GetAuthTokenError.class, ApiError.ErrorKind.HTTP, response.getStatus(), ErrorHandler.extractErrorMessage(response), null, response.getReason(), response.getBody());
                                // The fluent setters tag the error with the provider and token
                                // used, so receivers can tell which social login failed.
                                getAuthTokenError.socialAuthProvider(request.getProvider())
                                        .socialAuthToken(request.getToken());

                                // Error is not handled by the manager, proceed with cascade
                                if (!errorHandler.handleError(getAuthTokenError, request)) {
                                    if (request.getResponseBus() != null)
                                        request.getResponseBus().post(getAuthTokenError);

                                    if (request.getCallback() != null)
                                        request.getCallback().onFailure(getAuthTokenError);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Same routing as the null-body branch above, but the error is
                            // extracted from the RetrofitError instead of being built from a
                            // response.
                            AuthErrorHandler errorHandler = new AuthErrorHandler();
                            GetAuthTokenError getAuthTokenError = null;
                            try {

                                getAuthTokenError = (GetAuthTokenError) errorHandler.extractInternalError(GetAuthTokenError.class, error);
                                getAuthTokenError.socialAuthProvider(request.getProvider())
                                        .socialAuthToken(request.getToken());

                                // Error is not handled by the manager, proceed with cascade
                                if (!errorHandler.handleError(getAuthTokenError, request)) {
                                    if (request.getResponseBus() != null)
                                        request.getResponseBus().post(getAuthTokenError);

                                    if (request.getCallback() != null)
                                        request.getCallback().onFailure(getAuthTokenError);
                                }

                            } catch (NullPointerException npe) {
                                // When the NullPointerException is caught here, only the log
                                // records it: neither bus nor callback is told about this failure.
                                Log.wtf(getTag(), "The RetrofitError is null");
                                npe.printStackTrace();
                            }
                        }
                    }
            );
        } else {
            // Offline: only the snackbar is shown; unlike requestAuthToken, the callback is not
            // notified.
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Reset API password
     *
     * @param request that contains the recipient, context and callback
     */
    public static void resetPassword2(final CallbackRequest request) {

        // The request's name is the recipient sent to resetPassword together with the application
        // key.
        Context context = request.getContext();
        String key = TextMeUp.getInstance().getAppKey();
        if (NetworkUtils.isNetworkAvailable(context)) {

            if (request.getProgressDialogMessage() != null) {
                TextMeUp.getUIBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            // The callback is typed on the raw Response, so success receives the converted body as
            // a Response and the raw Retrofit Response as its second argument.
            createAuthApi(context).resetPassword(request.getName(), key, new Callback<Response>() {

                @Override
                public void success(Response response, Response retrofitResponse) {
                    // Only a status of exactly 200 counts as success; for example a 204 goes to
                    // the error branch, which builds a ResetPasswordError directly (with no
                    // handleError step), posts it on the bus and hands the callback a
                    // RetrofitError made with httpError from the response's URL, so the callback
                    // sees the same failure type as a transport error.
                    if (response.getStatus() == 200) {

                        // Send success
                        DefaultAuthResponse authResponse = new DefaultAuthResponse();

                        // The success marker posted on the bus is an empty DefaultAuthResponse; it
                        // carries no data from the server.
                        if (request.getResponseBus() != null) {
                            // Send the success to the bus
                            request.getResponseBus().post(authResponse);
                        }

                        // Return the success on the callback
                        if (request.getCallback() != null) {
                            // The callback here is a Retrofit Callback, so it receives both
                            // Response objects unchanged rather than a converted result.
                            request.getCallback().success(response, retrofitResponse);
                        }

                    } else {

                        // Send error
                        ResetPasswordError resetPasswordError = (ResetPasswordError) AuthErrorHandler.createInternalError(ResetPasswordError.class, ApiError.ErrorKind.HTTP, response.getStatus(), ErrorHandler.extractErrorMessage(response), null, response.getReason(), response.getBody());

                        // Send the error to the bus
                        if (request.getResponseBus() != null)
                            request.getResponseBus().post(resetPasswordError);

                        // Return the failure on the callback
                        if (request.getCallback() != null)
                            request.getCallback().failure(RetrofitError.httpError(response.getUrl(), response, null, null));

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    AuthErrorHandler errorHandler = new AuthErrorHandler();
                    try {
                        // On this path the bus gets the typed ResetPasswordError while the
                        // callback gets the original RetrofitError.
                        ResetPasswordError resetPasswordError = (ResetPasswordError) errorHandler.extractInternalError(ResetPasswordError.class, error);

                        // Error is not handled by the manager, proceed with cascade
                        if (!errorHandler.handleError(resetPasswordError, request)) {

                            // Send the error to the bus
                            if (request.getResponseBus() != null)
                                request.getResponseBus().post(resetPasswordError);

                            // Return the failure on the callback
                            if (request.getCallback() != null)
                                request.getCallback().failure(error);

                        }
                    } catch (NullPointerException npe) {
                        // A NullPointerException here is only printed; neither bus nor callback is
                        // informed.
                        npe.printStackTrace();
                    }
                }
            });

        } else {
            // Offline: only the snackbar is shown and no callback is made.
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * This live data function checks the field with the
     * given information against the server.
     *
     * @param request
     */
    public static LiveData<LiveDataWrapper<FieldEntry>> checkFieldLive(final TextInputRequest request) {
        // isRequired is logged as whether the user is logged in and, below, picks which service is
        // used for the check.
        Log.d(logTag, "checkField - user loggedIn ? " + request.isRequired());
        // The raw MutableLiveData holds LiveDataWrapper values, not bare FieldEntry objects, which
        // is what the declared return type expects when it is handed back.
        final MutableLiveData temporaryLiveData = new MutableLiveData<FieldEntry>();
        // postValue delivers on the main thread later; when several values are posted before it
        // runs, observers see only the last, so in the offline case the loading state may never be
        // observed and only the error arrives.
        temporaryLiveData.postValue(LiveDataWrapper.Companion.loading(null,"loading"));
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {
            AuthService authService;
            // A logged-in check uses the user-agent interceptor service; otherwise the
            // unauthenticated device-interceptor service is used.
            if (request.isRequired()) {

                authService = createLoggedInAuthApi(request.getContext());

            } else {
                authService = createAuthApi(request.getContext());
            }

            // The request's hint is sent as the field name and its value as the text to validate.
            authService.checkField(request.getHint(), request.getValue(), new Callback<FieldEntry>() {

                @Override
                public void success(FieldEntry value, Response response) {
                    // Success needs both a body and a status of exactly 200; a 201 with a body,
                    // for example, is reported as an error wrapper.
                    if (value != null && response.getStatus() == 200) {
                        LiveDataWrapper<FieldEntry> wrapperResponse = LiveDataWrapper.Companion.success(value);
                        temporaryLiveData.postValue(wrapperResponse);
                    } else {
                        LiveDataWrapper<FieldEntry> wrapperResponse = LiveDataWrapper.Companion.error(null,"Error: Field Validation returned  null");
                        temporaryLiveData.postValue(wrapperResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // For errors that have no HTTP response, getResponse returns null, so the
                    // message then ends with the text null.
                    LiveDataWrapper<FieldEntry> wrapperResponse = LiveDataWrapper.Companion.error(null,"Retrotfit Failure response: " + error.getResponse());
                    temporaryLiveData.postValue(wrapperResponse);
                }
            });
        } else {
            // Offline: an error wrapper is posted and the server is never contacted; the snackbar
            // is shown as well.
            temporaryLiveData.postValue(LiveDataWrapper.Companion.error(null,"no internet"));
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
        // Returned at once while the request is in flight; the loading, success or error states
        // arrive on it afterwards.
        return temporaryLiveData;
    }

    /**
     * This function checks the field with the
     * given information against the server.
     * @param request
     */
    public static void checkField2(final TextInputRequest request) {

        // Same field check as checkFieldLive, but results are delivered on the request's response
        // bus instead of through LiveData.
        Log.d(logTag, "checkField - user loggedIn ? " + request.isRequired());
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            AuthService authService;
            // Chooses the service the same way as checkFieldLive, based on isRequired.
            if (request.isRequired()) {

                authService = createLoggedInAuthApi(request.getContext());

            } else {
                authService = createAuthApi(request.getContext());
            }

            authService.checkField(request.getHint(), request.getValue(), new Callback<FieldEntry>() {

                @Override
                public void success(FieldEntry value, Response response) {
                    // A null body is only logged, and a non-2xx status with a body is dropped
                    // without any notice, so in these cases the bus receives nothing.
                    if (value != null) {
                        // The value is posted only when the HTTP status is 2xx.
                        if(response.getStatus() >= 200 && response.getStatus() < 300){
                            if(request.getResponseBus() != null) {
                                request.getResponseBus().post(value);
                            }
                        }
                    } else {
                        com.orhanobut.logger.Logger.e("Error: Field Validation returned  null");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    AuthErrorHandler errorHandler = new AuthErrorHandler();
                    try {
                        // The error is tagged with the request's input field and its field name,
                        // so bus receivers get both with the error.
                        CheckFieldError checkFieldError = (CheckFieldError) errorHandler.extractInternalError(CheckFieldError.class, error);
                        checkFieldError.setEditText(request.getInputField());
                        checkFieldError.setFieldType(request.getHint());
                        // Error is not handled by the manager, proceed with cascade
                        if (!errorHandler.handleError(checkFieldError, request)) {
                            // Send the error to the bus
                            if (request.getResponseBus() != null)
                                request.getResponseBus().post(checkFieldError);
                        }
                    } catch (NullPointerException npe) {
                        // A NullPointerException here is only printed; nothing is posted on the
                        // bus.
                        npe.printStackTrace();
                    }
                }
            });
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }


    /**
     * Sign up processed by the Authentication Manager
     *
     * @param request    containing the sign-up fields
     */
    public static void signUp2(final SignUpRequest request, boolean useSafetyNet) {

        // useSafetyNet selects between the signUpWithSafetyNet and signUp endpoints; both receive
        // exactly the same arguments and the same callback.
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                TextMeUp.getUIBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            // One callback instance is built first and shared by both endpoints, so the result
            // handling is identical whichever endpoint is called.
            Callback<SignUpResponse> signUpResponseCallback = new Callback<SignUpResponse>() {
                @Override
                public void success(SignUpResponse signUpResponse, Response response) {
                    // A null body delivers nothing to either the bus or the callback.
                    if (signUpResponse != null) {

                        // The password and email from the request are copied onto the response
                        // before delivery, so receivers get them with the server's reply.
                        signUpResponse.setPassword(request.getPassword());
                        signUpResponse.setEmail(request.getEmail());
                        if (request.getResponseBus() != null)
                            request.getResponseBus().post(signUpResponse);

                        // The callback is a Retrofit Callback and receives the response plus the
                        // raw Retrofit Response.
                        if (request.getCallback() != null)
                            request.getCallback().success(signUpResponse, response);

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    AuthErrorHandler errorHandler = new AuthErrorHandler();
                    try {
                        SignUpError signUpError = (SignUpError) errorHandler.extractInternalError(SignUpError.class, error);

                        // Error is not handled by the manager, proceed with cascade
                        if (!errorHandler.handleError(signUpError, request)) {

                            // Send the error to the bus
                            if (request.getResponseBus() != null)
                                request.getResponseBus().post(signUpError);

                            // Return the failure on the callback
                            if (request.getCallback() != null) {
                                // A SignUpCallback is first given the localized error message with
                                // the context; either kind of callback then receives the original
                                // RetrofitError rather than the typed SignUpError.
                                if (request.getCallback() instanceof SignUpCallback) {
                                    ((SignUpCallback) request.getCallback()).setErrorMessage(request.getContext(), signUpError.getLocalizedMessage());
                                    request.getCallback().failure(error);
                                } else {
                                    request.getCallback().failure(error);
                                }
                            }

                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            };
            if (useSafetyNet) {

                // Besides the form fields, the request sends a device UUID from DeviceHelper, the
                // captcha verification token and the age-range value.
                createAuthApi(request.getContext()).signUpWithSafetyNet(request.getUsername(),
                        request.getFirstName(), request.getLastName(),
                        request.getGender(), request.getAge(),
                        request.getPhone(), request.getSocialToken(),
                        request.getBundleId(), request.getSocialBackEnd(),
                        request.getPassword(), request.getEmail(),
                        DeviceHelper.getDeviceUuid2(request.getContext()), request.getCaptchaVerificationToken(),
                        request.getAgeIsInARange(), signUpResponseCallback);
            } else {
                createAuthApi(request.getContext()).signUp(request.getUsername(),
                        request.getFirstName(), request.getLastName(),
                        request.getGender(), request.getAge(),
                        request.getPhone(), request.getSocialToken(),
                        request.getBundleId(), request.getSocialBackEnd(),
                        request.getPassword(), request.getEmail(),
                        DeviceHelper.getDeviceUuid2(request.getContext()), request.getCaptchaVerificationToken(),
                        request.getAgeIsInARange(), signUpResponseCallback);
            }


        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Campaign Sign up
     * @param request
     */
    public static void campaignSignUp2(final CampaignSignUpRequest request) {

        // Campaign sign-up delivers its result only on the response bus; the request has no
        // callback path here.
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                // This dialog request is posted on the bus returned by getBus, while the other
                // methods here use the UI bus.
                TextMeUp.getBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            // The campaign information is serialized to a JSON string with a new Gson instance and
            // sent with the name and reference.
            createAuthApi(request.getContext()).campaignSignUp(request.getName(), new Gson().toJson(request.getCampaignInfo()), request.getReference(), new Callback<CampaignSignUpResponse>() {

                @Override
                public void success(CampaignSignUpResponse response, Response response2) {
                    // A null body is ignored; nothing is posted.
                    if (response != null) {
                        if (request.getResponseBus() != null)
                            request.getResponseBus().post(response);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    try {
                        // The RetrofitError's details are not used: an empty CampaignSignUpError
                        // is posted, and a null response bus raises a NullPointerException that
                        // the catch prints.
                        CampaignSignUpError signUpError = new CampaignSignUpError();

                        // Send the error to the bus
                        request.getResponseBus().post(signUpError);

                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                }
            });

        } else NetworkErrorSnackbar.getInstance().showNoNetworkError(request);

    }

    /**
     * Request a Social Sign-Up
     *
     * @param request
     */
    public static void socialSignUp2(final ResponseCallbackRequest request) {
        // Social sign-up sends only the social token and provider, without the application key, on
        // the unauthenticated service.
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                TextMeUp.getUIBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            // Success is delivered to the bus and then to the callback as the response plus the
            // raw Retrofit Response.
            createAuthApi(request.getContext()).socialSignUp(request.getToken(), request.getProvider(), new Callback<SocialSignUpResponse>() {
                @Override
                public void success(SocialSignUpResponse signUpResponse, Response response) {
                    // A null body delivers nothing to either receiver.
                    if (signUpResponse != null) {
                        if (request.getResponseBus() != null)
                            request.getResponseBus().post(signUpResponse);

                        if (request.getCallback() != null)
                            request.getCallback().success(signUpResponse, response);

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    AuthErrorHandler errorHandler = new AuthErrorHandler();
                    try {
                        SocialSignUpError signUpError = (SocialSignUpError) errorHandler.extractInternalError(SocialSignUpError.class, error);

                        // The social token that was rejected is recorded on the error before it is
                        // routed.
                        signUpError.wrongSocialToken(request.getToken());

                        // Error is not handled by the manager, proceed with cascade
                        if (!errorHandler.handleError(signUpError, request)) {

                            // Send the error to the bus
                            if (request.getResponseBus() != null)
                                request.getResponseBus().post(signUpError);

                            // Return the failure on the callback
                            if (request.getCallback() != null)
                                request.getCallback().failure(error);

                        }

                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            });

        } else NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
    }

    /**
     * Request refresh auth token
     *
     * @param request
     */
    public static void refreshToken2(final TokenRequest request) {

        // Token refresh runs on the logged-in service built with the user-agent interceptor.
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                TextMeUp.getUIBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            createLoggedInAuthApi(request.getContext()).refreshToken(
                    request.getToken(),
                    new Callback<Token>() {

                        @Override
                        public void success(Token token, Response response) {
                            if (token != null) {

                                // The refreshed token value is combined with the request's name
                                // and secret into one RefreshTokenResponse, so receivers get a
                                // complete set without keeping the old request.
                                RefreshTokenResponse refreshTokenResponse = new RefreshTokenResponse(request.getName(), request.getSecret(), token.getValue());

                                // The response goes to the bus first and then to the callback's
                                // onSuccess; a null token means neither is called.
                                if (request.getResponseBus() != null)
                                    // Send response to the bus
                                    request.getResponseBus().post(refreshTokenResponse);

                                if (request.getCallback() != null)
                                    request.getCallback().onSuccess(refreshTokenResponse);

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AuthErrorHandler errorHandler = new AuthErrorHandler();
                            try {
                                // The callback gets the typed RefreshTokenError via onFailure,
                                // unlike the sign-up methods that pass the raw RetrofitError.
                                RefreshTokenError refreshTokenError = (RefreshTokenError) errorHandler.extractInternalError(RefreshTokenError.class, error);

                                // Error is not handled by the manager, proceed with cascade
                                if (!errorHandler.handleError(refreshTokenError, request)) {
                                    // Send the error to the bus
                                    if (request.getResponseBus() != null)
                                        request.getResponseBus().post(refreshTokenError);

                                    // Return the failure on the callback
                                    if (request.getCallback() != null)
                                        request.getCallback().onFailure(refreshTokenError);

                                }
                            } catch (NullPointerException npe) {
                                // A NullPointerException here is only printed; neither receiver is
                                // told.
                                npe.printStackTrace();
                            }
                        }
                    }
            );

        } else NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
    }

    /**
     * Login using a single token
     *
     * @param request
     */
    public static void webEasyLogin2(final SingleTokenRequest request) {

        // Logs in with a single token, on the logged-in service, and reports only through the
        // response bus.
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                TextMeUp.getUIBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            // The first argument is the JWT header from getApiKey, not the application key used by
            // the unauthenticated calls.
            createLoggedInAuthApi(request.getContext()).webEasyLogin(
                    getApiKey(request.getContext()),
                    request.getToken(),
                    new Callback<Response>() {

                        @Override
                        public void success(Response response, Response response2) {
                            // Success and failure are signalled only by payload-free events; the
                            // response body and the error details are not passed on.
                            if (request.getResponseBus() != null)
                                request.getResponseBus().post(new WebEasyLoginSuccessEvent());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (request.getResponseBus() != null)
                                request.getResponseBus().post(new WebEasyLoginErrorEvent());
                        }
                    }
            );

        } else NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
    }

    /**
     * Refresh Token in synchronous mode after Auth Token expiration
     *
     * @param request containing the token
     * @return the authorization Token
     */
    public static AuthToken refreshTokenSynchronous2(TokenRequest request) {
        // Builds the service with the user-agent interceptor but with requiresAuth false, and
        // calls it synchronously with no connectivity check, so it blocks the calling thread and
        // returns the server's AuthToken directly.
        return createAuthApiWithFlag(request.getContext(), false).refreshTokenSynchronous(request.getToken());
    }

    /**
     * Change password
     *
     * @param request
     */
    public static void changePassword2(CredentialsRequest request) {

        // The context must be an Activity: any other context makes this cast throw before the
        // connectivity check; the activity is also captured by the callback to store the new
        // password.
        Activity activity = (Activity) request.getContext();

        if (NetworkUtils.isNetworkAvailable(activity)) {

            if (request.getProgressDialogMessage() != null) {
                TextMeUp.getUIBus().post(new ProgressDialogConfiguration(logTag).withMessage(request.getProgressDialogMessage()));
            }

            // Sends the JWT header, the username, the new password and the request's source to the
            // logged-in service.
            createLoggedInAuthApi(request.getContext()).changePassword(
                    getApiKey(request.getContext()),
                    request.getUsername(),
                    request.getPassword(),
                    request.getSource(),
                    new Callback<StringValue>() {
                        @Override
                        public void success(StringValue stringValue, Response response) {
                            // The change counts as successful only when the status is 2xx.
                            // The new password is saved locally before it is
                            // broadcast, so listeners see the stored value.
                            if (response != null && response.getStatus() >= 200 && response.getStatus() < 300) {
                                AuthenticationManager.setPassword2(activity, request.getPassword());

                                // What is posted is a new StringValue holding the requested
                                // password, not the value returned by the server.
                                if (request.getResponseBus() != null)
                                    request.getResponseBus().post(new StringValue(request.getPassword()));

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AuthErrorHandler errorHandler = new AuthErrorHandler();
                            try {
                                ChangePasswordError changePasswordError = (ChangePasswordError) errorHandler.extractInternalError(ChangePasswordError.class, error);

                                // Error is not handled by the manager, proceed with cascade
                                if (!errorHandler.handleError(changePasswordError, request)) {

                                    // This method has no callback path: an unhandled error is only
                                    // broadcast on the bus.
                                    if (request.getResponseBus() != null)
                                        // Broadcast the error
                                        request.getResponseBus().post(changePasswordError);

                                }
                            } catch (NullPointerException npe) {
                                // A NullPointerException here is only printed and nothing is
                                // posted.
                                npe.printStackTrace();
                            }
                        }
                    }
            );

        } else NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
    }

    /**
     * Request TextMe Auth Token for VoIP tasks.
     * The result is only delivered on the request's callback.
     *
     * @param request the request pre-filled containing the user's session context
     */
    public static void requestVoipAuthToken(final GetTextMeAuthTokenRequest request) {

        if (NetworkUtils.isNetworkAvailable(request.getContext())) {

            TextMeUp.getInstance().getAppKey();
            // The VoIP token is requested with only the JWT header on the logged-in service; there
            // is no progress dialog and the response bus is never used.
            createLoggedInAuthApi(request.getContext()).getVoipAuthToken(getApiKey(request.getContext()), new Callback<LoginState>() {

                @Override
                public void success(LoginState loginState, Response response) {
                    Log.d(getTag(), "getVoipAuthToken success");

                    // The state is passed on unchanged: unlike requestAuthToken, no credentials
                    // are attached.
                    if (request.getCallback() != null)
                        request.getCallback().onSuccess(loginState);

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(getTag(), "getVoipAuthToken failure");

                    AuthErrorHandler errorHandler = new AuthErrorHandler();

                    try {
                        // An unhandled error goes only to the callback's onFailure, as the typed
                        // GetAuthTokenError.
                        GetAuthTokenError authTokenError = (GetAuthTokenError) errorHandler.extractInternalError(GetAuthTokenError.class, error);

                        // Error is not handled by the manager, proceed with cascade
                        if (!errorHandler.handleError(authTokenError, request)) {

                            if (request.getCallback() != null)
                                request.getCallback().onFailure(authTokenError);


                        }

                    } catch (NullPointerException npe) {
                        // After this NullPointerException the callback is not informed, so the
                        // caller receives no answer for this request.
                        Log.wtf(getTag(), "The RetrofitError is null");
                        npe.printStackTrace();
                    }

                }
            });

        } else {
            // Offline: only the snackbar is shown; the callback is not called, unlike the offline
            // branch of requestAuthToken.
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    //****************************************************************
    // API factory
    //****************************************************************

    /**
     * This method creates an instance of the AuthService.
     *
     * @param context
     * @return
     */
    private static AuthService createAuthApi(Context context) {
        // Used for calls made before the user holds a token: the device interceptor is added and
        // the auth flag passed to the factory is false.
        RequestInterceptor requestInterceptor = ApiClient.createDeviceInterceptor(context);
        return AuthServiceFactory.createService(context, ApiClient.getBaseUrl(context), requestInterceptor, false);
    }

    /**
     * This method creates an instance of the AuthService
     * for user logged into the app.
     *
     * @param context
     * @return
     */
    private static AuthService createLoggedInAuthApi(Context context) {
        // Used for calls made by a logged-in user: the user-agent interceptor is added and the
        // three-argument createService is used, so the factory decides the auth flag.
        RequestInterceptor requestInterceptor = ApiClient.createUserAgentInterceptor(context);
        return AuthServiceFactory.createService(context, ApiClient.getBaseUrl(context), requestInterceptor);
    }

    /**
     * This method creates an instance of the AuthService.
     *
     * @param context
     * @return
     */
    private static AuthService createAuthApiWithFlag( Context context, boolean requiresAuth) {
        // Same user-agent interceptor as the logged-in service, but the caller sets the auth flag
        // explicitly; refreshTokenSynchronous2 passes false.
        RequestInterceptor requestInterceptor = ApiClient.createUserAgentInterceptor(context);
        return AuthServiceFactory.createService(context, ApiClient.getBaseUrl(context), requestInterceptor, requiresAuth);
    }

    //****************************************************************
    // Utility
    //****************************************************************

    /**
     * Get the API Key
     *
     * @param context
     */
    private static String getApiKey(Context context) {
        // The key returned here is the JWT header from ApiClient, not the application key read
        // from the application class; it is used by webEasyLogin2, changePassword2 and
        // requestVoipAuthToken.
        return ApiClient.getJwtHeader(context);
    }

}
