/*
 * Sends authentication calls (field checks, login and VoIP tokens, token refresh, password reset
 * and change, sign-ups and web easy login) through Retrofit 1 callbacks and routes each outcome
 * back to the caller. A typical async method checks connectivity, may post a
 * ProgressDialogConfiguration on the app event bus, builds an API interface from one of the two
 * private factories, and then reports to the request's response bus and/or callback. The logged-in
 * factory adds app headers and can add authorization; the logged-out factory adds device headers
 * only. Many failures are turned into typed error objects by ErrorHandler and offered to
 * AuthErrorHandler first, so the bus and callback only see errors it did not handle. The
 * synchronous variants skip the connectivity check and return the server reply directly.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.AuthToken;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;
import com.renrofen.settings.model.response.app.AppSettingsResponse;
import com.renrofen.textme3.TextMe;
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
import com.renrofen.textme3.data.local.manager.device.Device;
import com.renrofen.textme3.data.local.manager.network.NetworkManager;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.CampaignSignUpRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.ChangePasswordRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.CheckFieldRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.GetTMSocialAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.RefreshTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.ResetPasswordRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.SignUpRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.SocialSignUpRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.WebEasyLoginRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CampaignSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.ChangePasswordResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CheckFieldResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.RefreshTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.ResetPasswordResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SocialSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SynchronousRefreshTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.listener.SignUpCallback;
import com.renrofen.textme3.util.api.ApiUtil;

import com.renrofen.textme3.data.local.entity.auth.Credentials;

import com.renrofen.textme3.util.connectivity.NetworkUtils;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

import resource.Resource;

/**
 * Has no instance state: every member is static, and each call builds its own API interface and
 * its own AuthErrorHandler.
 */
public class AuthenticationApiService {

    private static final boolean DEBUG = false;
    /**
     * Used as the tag of every ProgressDialogConfiguration posted here and as the Log tag in the
     * token methods.
     */
    private static final String TAG = AuthenticationApiService.class.getSimpleName();

    /**
     * Returns the LiveData at once and fills it later. Because postValue only delivers the last
     * value set before the main thread runs, the offline branch, which posts loading and then
     * error straight away, may show observers only the error. Success requires a non-null body and
     * status exactly 200, so a 204 or 201 reply is reported as an error here.
     */
    public static LiveData<Resource<CheckFieldResponse>> checkFieldLiveData(final CheckFieldRequest request) {

        final MutableLiveData<Resource<CheckFieldResponse>> data = new MutableLiveData<>();

        data.postValue(Resource.Companion.loading(null, "loading"));

        if (NetworkUtils.isConnected(request.getContext())) {

            IAuthenticationApi api = null;

            // Logged-in users get the authorized API with the lazy-update flag from settings;
            // otherwise the device-header API is used.
            if (request.isUserLogged()) {
                api = AuthenticationApiService.getLoggedInAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType(), true, TextMe.Companion.getSettings().isLazyUpdateEnabled());
            } else {
                api = AuthenticationApiService.getLoggedOutAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType());
            }

            api.checkField(request.getFieldType(), request.getFieldValue(), new Callback<CheckFieldResponse>() {

                @Override
                public void failure(RetrofitError error) {
                    // For a failure that has no HTTP response, string concatenation turns the null
                    // response into the text null inside the message.
                    Resource<CheckFieldResponse> response = Resource.Companion.error(null, "Retrotfit Failure response: " + error.getResponse());
                    data.postValue(response);
                }

                @Override
                public void success(CheckFieldResponse checkFieldResponse, Response response) {

                    // Any status other than 200 takes the error branch even when a body was
                    // parsed, which is stricter than the 2xx range accepted by checkField.
                    if (checkFieldResponse != null && response.getStatus() == 200) {

                        Resource<CheckFieldResponse> liveData = Resource.Companion.success(checkFieldResponse);
                        data.postValue(liveData);

                    } else {
                        Resource<CheckFieldResponse> liveData = Resource.Companion.error(null, "Error: Field Validation returned  null");
                        data.postValue(liveData);
                    }

                }
            });
        } else {
            Resource<CheckFieldResponse> liveData = Resource.Companion.error(null, "no internet");
            data.postValue(liveData);

            // The snackbar comes after the error is posted, so observers are already told before
            // the UI reacts.
            NetworkManager.get().showNoConnectionSnackBar(request);
        }

        return data;
    }

    /**
     * Event-bus variant of checkFieldLiveData: it returns nothing, and results reach subscribers
     * of the request's response bus, if one is set.
     */
    public static void checkField(final CheckFieldRequest checkFieldRequest) {

        if(NetworkUtils.isConnected(checkFieldRequest.getContext())) {

            IAuthenticationApi api = null;

            if (checkFieldRequest.isUserLogged()) {
                api = AuthenticationApiService.getLoggedInAuthenticationApi(checkFieldRequest.getContext(), TextMe.Companion.getSettings().getEndPointType(), true, TextMe.Companion.getSettings().isLazyUpdateEnabled());
            } else {
                api = AuthenticationApiService.getLoggedOutAuthenticationApi(checkFieldRequest.getContext(), TextMe.Companion.getSettings().getEndPointType());
            }

            api.checkField(checkFieldRequest.getFieldType(), checkFieldRequest.getFieldValue(), new Callback<CheckFieldResponse>() {
                @Override
                public void failure(RetrofitError error) {
                    // The field type and edit text are copied onto the error so that
                    // AuthErrorHandler and bus subscribers can tie the failure to the input that
                    // caused it.
                    AuthErrorHandler errorManager = new AuthErrorHandler();
                    try {
                        CheckFieldError checkFieldError = ErrorHandler.extractInternalError(CheckFieldError.class, error);
                        checkFieldError.setEditText(checkFieldRequest.getEditText());
                        checkFieldError.setFieldType(checkFieldRequest.getFieldType());
                        boolean errorManaged = errorManager.handleError(checkFieldError, checkFieldRequest);
                        // The bus only sees errors that AuthErrorHandler did not handle.
                        if (!errorManaged && checkFieldRequest.getResponseBus() != null) {
                            checkFieldRequest.getResponseBus().post(checkFieldError);
                        }
                    } catch (NullPointerException npe) {
                        // If any step above throws NullPointerException, it is only printed, and
                        // neither the handler nor the bus is told of the failure.
                        npe.printStackTrace();
                    }
                }

                @Override
                public void success(CheckFieldResponse checkFieldResponse, Response response) {

                    // A null body is only logged, and no event reaches the bus.
                    if (checkFieldResponse != null) {

                        // The value is posted only when the HTTP status is 2xx.
                        if (response.getStatus() >= 200 && response.getStatus() < 300) {
                            if (checkFieldRequest.getResponseBus() != null) {
                                checkFieldRequest.getResponseBus().post(checkFieldResponse);
                            }
                        }

                    } else {
                        Logger.e("Error: Field Validation returned  null");
                    }

                }
            });

        }
        else {
            // Offline, no request is sent and nothing is posted to the bus; the only feedback is
            // the snackbar.
            NetworkManager.get().showNoConnectionSnackBar(checkFieldRequest);
        }
    }


    /**
     * Builds the header value that is passed explicitly to the endpoints taking one: VoIP token,
     * change password and web easy login.
     */
    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorizationHeader(context);
    }

    /**
     * Requests an auth token, attaching a device attestation token when one is available.
     *
     * @param request the login request
     */
    public static void getAuthToken(GetTextMeAuthTokenRequest request) {
        // The login runs inside the attestation callback, so nothing is sent until ApiUtil
        // answers. A null token leaves the request's current attestation value as it is and still
        // lets the login proceed.
        ApiUtil.requestAttestation(request.getContext(), deviceAttestationToken -> {
            if (deviceAttestationToken != null) {
                request.setDeviceAttestationToken(deviceAttestationToken);
            }

            _getAuthToken(request);
        });
    }

    /**
     * Validates its inputs before any network work. A null context, an empty email or password, or
     * an empty app token calls failure(null), so the caller's failure handler must accept a null
     * RetrofitError. There is no connectivity check and no bus; the result goes only to the given
     * callback.
     */
    public static void getAuthTokenAsync(Context context, String email, String password, @NonNull Callback<GetAuthTokenResponse> callback) {
        String appToken = TextMe.Companion.getSettings().getAppToken();

        if (context == null || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            callback.failure(null);
            return;
        }

        if (TextUtils.isEmpty(appToken)) {
            callback.failure(null);
            return;
        }

        Timber.e("getAuthTokenAsync");
        // Unlike getAuthToken, the attestation token is passed to the API as received, even when
        // it is null.
        ApiUtil.requestAttestation(context, (String attestationToken) -> {
            AuthenticationApiService.getLoggedOutAuthenticationApi(context, TextMe.Companion.getSettings().getEndPointType())
                .getAuthToken(email, password, appToken, attestationToken, callback);
        });
    }

    /**
     * Synchronously requests an auth token.
     *
     * @param request the login request
     * @return the authentication token response
     */
    public static GetAuthTokenResponse getAuthTokenSynchronous(GetTextMeAuthTokenRequest request) {

        // Does no connectivity check and requests no attestation; it sends whatever attestation
        // token the request already holds. Retrofit 1 runs synchronous interface methods on the
        // calling thread and throws RetrofitError on failure, so this belongs on a background
        // thread and callers must catch that error.
        String appToken = TextMe.Companion.getSettings().getAppToken();
        GetAuthTokenResponse response = AuthenticationApiService.getLoggedOutAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType()).getAuthTokenSync(request.getUsername(), request.getPassword(), appToken, request.getDeviceAttestationToken());
        return response;
    }

    /**
     * Package-private second half of getAuthToken, run once attestation has finished. It reports
     * to both the response bus and the authentication callback.
     */
    static void _getAuthToken(final GetTextMeAuthTokenRequest request) {

        if (NetworkUtils.isConnected(request.getContext())) {
            if (request.getProgressDialogMessage() != null) {
                // Posted on the app-wide bus before the request, so whatever shows the dialog gets
                // it before any result can arrive.
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }

            String appToken = TextMe.Companion.getSettings().getAppToken();
            AuthenticationApiService.getLoggedOutAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType()).getAuthToken(request.getUsername(), request.getPassword(), appToken, request.getDeviceAttestationToken(), new Callback<GetAuthTokenResponse>() {
                @Override
                public void failure(RetrofitError retroError) {

                    AuthErrorHandler errorManager = new AuthErrorHandler();

                    // Declared outside the try so that the catch block can still report the error
                    // object if extraction worked but a later step threw. For example, if
                    // handleError throws NullPointerException, the callback still gets
                    // onFailure(error), but the bus gets nothing.
                    GetAuthTokenError error = null;
                    try {
                        error = ErrorHandler.extractInternalError(GetAuthTokenError.class, retroError);
                        boolean errorManaged = errorManager.handleError(error, request);
                        if (!errorManaged) {
                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(error);
                            }

                            if (request.getAuthenticationCallback() != null) {
                                request.getAuthenticationCallback().onFailure(error);
                            }
                        }
                    } catch (NullPointerException np) {
                        Log.wtf(TAG, "The RetrofitError is null");
                        np.printStackTrace();

                        if (request.getAuthenticationCallback() != null) {
                            if (error != null) {
                                request.getAuthenticationCallback().onFailure(error);
                            }
                        }
                    }
                }

                @Override
                public void success(GetAuthTokenResponse posterousResponse, Response response) {

                    // Attaches the username and password that were sent to the response, so
                    // subscribers receive the credentials together with the token.
                    Credentials credentials = new Credentials(request.getUsername(), request.getPassword());

                    posterousResponse.setCredentials(credentials);

                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(posterousResponse);
                    }

                    if (request.getAuthenticationCallback() != null) {
                        request.getAuthenticationCallback().onSuccess(posterousResponse);
                    }
                }
            });

        } else {
            // Offline, the callback is told with onFailure(null), so implementations must accept a
            // null error. The bus gets nothing.
            NetworkManager.get().showNoConnectionSnackBar(request);

            if (request.getAuthenticationCallback() != null) {
                request.getAuthenticationCallback().onFailure(null);
            }

        }
    }


    /**
     * Requests an auth token for a social account.
     *
     * @param request the social login request
     */
    public static void getSocialAuthToken(final GetTMSocialAuthTokenRequest request) {

        // The app token is read before the connectivity check, so it is read even when no request
        // is sent.
        String appToken = TextMe.Companion.getSettings().getAppToken();

        if (NetworkUtils.isConnected(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }

            AuthenticationApiService.getLoggedOutAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType()).getSocialAuthToken(request.getSocialAuthToken(), request.getSocialAuthProvider(), appToken, new Callback<GetAuthTokenResponse>() {
                @Override
                public void failure(RetrofitError retroError) {

                    AuthErrorHandler errorManager = new AuthErrorHandler();

                    try {
                        GetAuthTokenError error = ErrorHandler.extractInternalError(GetAuthTokenError.class, retroError);
                        // Tags the error with the provider and token that were used, so the
                        // handler and subscribers know which social account failed.
                        error.socialAuthProvider(request.getSocialAuthProvider())
                                .socialAuthToken(request.getSocialAuthToken());
                        boolean errorManaged = errorManager.handleError(error, request);
                        if (!errorManaged) {
                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(error);
                            }

                            if (request.getAuthenticationCallback() != null) {
                                request.getAuthenticationCallback().onFailure(error);
                            }
                        }
                    } catch (NullPointerException np) {
                        Log.wtf(TAG, "The RetrofitError is null");
                        np.printStackTrace();
                    }
                }

                @Override
                public void success(GetAuthTokenResponse posterousResponse, Response response) {

                    // A successful call whose body is null is not treated as success. It becomes a
                    // synthetic HTTP error built from the raw response's status, message, reason
                    // and body, and then goes through the same handler, bus and callback path as a
                    // real failure.
                    if (posterousResponse != null) {
                        posterousResponse.setSocialAuthenticationProvider(request.getSocialAuthProvider());
                        posterousResponse.setSocialAuthenticationToken(request.getSocialAuthToken());

                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(posterousResponse);
                        }

                        if (request.getAuthenticationCallback() != null) {
                            request.getAuthenticationCallback().onSuccess(posterousResponse);
                        }
                    } else {

                        AuthErrorHandler errorManager = new AuthErrorHandler();

                        // For example, a 2xx reply that converted to a null body yields a
                        // GetAuthTokenError whose status is that 2xx code.
                        GetAuthTokenError error = ErrorHandler.createInternalError(GetAuthTokenError.class, ApiError.ErrorKind.HTTP, response.getStatus(), ErrorHandler.extractErrorMessage(response), null, response.getReason(), response.getBody());
                        error.socialAuthProvider(request.getSocialAuthProvider())
                                .socialAuthToken(request.getSocialAuthToken());

                        boolean errorManaged = errorManager.handleError(error, request);
                        if (!errorManaged) {
                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(error);
                            }

                            if (request.getAuthenticationCallback() != null) {
                                request.getAuthenticationCallback().onFailure(error);
                            }
                        }

                    }
                }
            });
        } else {
            // Offline, only the snackbar is shown; unlike _getAuthToken, the authentication
            // callback is not called.
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Requests a VoIP auth token for the logged-in user.
     *
     * @param request the login request
     */
    public static void getVoipAuthToken(final GetTextMeAuthTokenRequest request) {

        if (NetworkUtils.isConnected(request.getContext())) {

            String appToken = TextMe.Companion.getSettings().getAppToken();

            // Uses the authorized logged-in API and also passes the authorization header
            // explicitly in the call.
            AuthenticationApiService.getLoggedInAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType(), true, TextMe.Companion.getSettings().isLazyUpdateEnabled()).getVoipAuthToken(getAuthorisationHeader(request.getContext()), new Callback<GetAuthTokenResponse>() {
                @Override
                public void failure(RetrofitError retroError) {

                    AuthErrorHandler errorManager = new AuthErrorHandler();

                    try {
                        GetAuthTokenError error = ErrorHandler.extractInternalError(GetAuthTokenError.class, retroError);
                        boolean errorManaged = errorManager.handleError(error, request);
                        // Errors here go only to the authentication callback; nothing is posted to
                        // a response bus.
                        if (!errorManaged) {
                            if (request.getAuthenticationCallback() != null) {
                                request.getAuthenticationCallback().onFailure(error);
                            }
                        }
                    } catch (NullPointerException np) {
                        Log.wtf(TAG, "The RetrofitError is null");
                        np.printStackTrace();
                    }
                }

                @Override
                public void success(GetAuthTokenResponse posterousResponse, Response response) {

                    // The body is passed on without a null check, so the callback may receive
                    // null.
                    if (request.getAuthenticationCallback() != null) {
                        request.getAuthenticationCallback().onSuccess(posterousResponse);
                    }

                }
            });

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Builds the logged-in API with the authorization flag false, while refreshToken passes true;
     * the token to refresh is sent in the call itself. It does no connectivity check, and any
     * RetrofitError from the synchronous call goes to the caller.
     */
    public static SynchronousRefreshTokenResponse refreshTokenSynchronous(RefreshTokenRequest request) {

        IAuthenticationApi api = AuthenticationApiService.getLoggedInAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType(), false, TextMe.Companion.getSettings().isLazyUpdateEnabled());

        return api.refreshTokenSynchronous(request.getAuthToken());
    }

    /**
     * Get a new authentication token by providing the actual one
     *
     * @param request the refresh request
     */
    public static void refreshToken(final RefreshTokenRequest request) {

        if (NetworkUtils.isConnected(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }

            IAuthenticationApi api = AuthenticationApiService.getLoggedInAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType(), true, TextMe.Companion.getSettings().isLazyUpdateEnabled());

            // Both outcomes go to the bus first and then to the callback, but only when
            // AuthErrorHandler does not handle the failure.
            api.refreshToken(request.getAuthToken(), new Callback<AuthToken>() {
                @Override
                public void failure(RetrofitError retroError) {

                    AuthErrorHandler errorManager = new AuthErrorHandler();

                    try {
                        RefreshTokenError error = ErrorHandler.extractInternalError(RefreshTokenError.class, retroError);
                        boolean errorManaged = errorManager.handleError(error, request);
                        if (!errorManaged) {
                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(error);
                            }

                            if (request.getCallback() != null) {
                                request.getCallback().onFailure(error);
                            }
                        }
                    } catch (NullPointerException np) {
                        np.printStackTrace();
                    }
                }

                @Override
                public void success(AuthToken authToken, Response response) {
                    // A null token in a successful reply reports nothing to either the bus or the
                    // callback.
                    if (authToken != null) {

                        // Wraps the new token with the account type and token type taken from the
                        // request, so receivers know which stored token to replace.
                        RefreshTokenResponse refreshResponse = new RefreshTokenResponse(request.getAccountType(), request.getAuthTokenType(), authToken.getToken());

                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(refreshResponse);
                        }

                        if (request.getCallback() != null) {
                            request.getCallback().onSuccess(refreshResponse);
                        }
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Reset password
     *
     * @param request the reset request
     */
    public static void resetPassword(final ResetPasswordRequest request) {

        String appToken = TextMe.Companion.getSettings().getAppToken();
        Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {

            if (request.getProgressDialogMessage() != null) {
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }

            // Declared with Callback<Response>, so the raw HTTP response reaches success and its
            // status is checked there.
            AuthenticationApiService.getLoggedOutAuthenticationApi(context, TextMe.Companion.getSettings().getEndPointType()).resetPassword(request.getUsernameOrEmailAddress(), appToken, new Callback<Response>() {
                @Override
                public void failure(RetrofitError retroError) {

                    AuthErrorHandler errorManager = new AuthErrorHandler();

                    try {
                        ResetPasswordError error = ErrorHandler.extractInternalError(ResetPasswordError.class, retroError);
                        boolean errorManaged = errorManager.handleError(error, request);
                        if (!errorManaged) {
                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(error);
                            }

                            if (request.getCallback() != null) {
                                // The callback gets the raw RetrofitError, not the extracted
                                // ResetPasswordError; only bus subscribers see the typed error.
                                request.getCallback().failure(retroError);
                            }
                        }
                    } catch (NullPointerException np) {
                        np.printStackTrace();
                    }
                }

                @Override
                public void success(Response resetResponse, Response retrofitResponse) {

                    // Only status 200 counts as a reset. For example, a 202 reply builds a
                    // ResetPasswordError and posts it to the bus, and the callback gets no call
                    // for that reply.
                    if (resetResponse.getStatus() == 200) {
                        // The posted ResetPasswordResponse carries no data from the server; it
                        // only signals that the reset went through.
                        ResetPasswordResponse resetPasswordResponse = new ResetPasswordResponse();

                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(resetPasswordResponse);
                        }

                        if (request.getCallback() != null) {
                            request.getCallback().success(resetResponse, retrofitResponse);
                        }
                    } else {
                        // This synthetic error bypasses AuthErrorHandler, unlike errors from
                        // failure().
                        ResetPasswordError error = ErrorHandler.createInternalError(ResetPasswordError.class, ApiError.ErrorKind.HTTP, resetResponse.getStatus(), ErrorHandler.extractErrorMessage(resetResponse), null, resetResponse.getReason(), resetResponse.getBody());
                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(error);
                        }
                    }


                }
            });

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Change password
     *
     * @param request the change password request
     */
    public static void changePassword(final ChangePasswordRequest request) {

        // The request's context must be an Activity, since it is cast here before anything else;
        // any other Context throws ClassCastException before a request is sent.
        final Activity activity = (Activity) request.getContext();

        if (NetworkUtils.isConnected(activity)) {

            if (request.getProgressDialogMessage() != null) {
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }

            // Sends the old password and both copies of the new one; any comparison of the two
            // copies is not done in this method.
            AuthenticationApiService.getLoggedInAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType(), true, TextMe.Companion.getSettings().isLazyUpdateEnabled()).changePassword(getAuthorisationHeader(request.getContext()), request.getOldPassword(), request.getNewPassword1(), request.getNewPassword2(), new Callback<ChangePasswordResponse>() {
                @Override
                public void success(ChangePasswordResponse changePasswordResponse, Response response) {
                    // Only a 2xx status updates the stored password and posts the event.
                    if (response != null && response.getStatus() >= 200 && response.getStatus() < 300) {

                        // Change password locally
                        AuthenticationManager.setPassword(activity, request.getNewPassword1());

                        if (request.getResponseBus() != null) {
                            // Subscribers get a fresh response holding the first new password, not
                            // the parsed server body.
                            request.getResponseBus().post(new ChangePasswordResponse(request.getNewPassword1()));
                        }
                    }

                }

                @Override
                public void failure(RetrofitError retroError) {
                    AuthErrorHandler errorManager = new AuthErrorHandler();

                    try {
                        ChangePasswordError error = ErrorHandler.extractInternalError(ChangePasswordError.class, retroError);
                        boolean errorManaged = errorManager.handleError(error, request);
                        // Failures go only to the bus; there is no callback for this request.
                        if (!errorManaged) {
                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(error);
                            }
                        }
                    } catch (NullPointerException np) {
                        np.printStackTrace();
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Use this method to register a customer
     * @param request contains various params
     * @param useSafetyNet whether to sign up through the SafetyNet endpoint
     */
    public static void signUp(final SignUpRequest request, boolean useSafetyNet) {

        if (NetworkUtils.isConnected(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }

            Callback<SignUpResponse> callback = new Callback<SignUpResponse>() {
                @Override
                public void failure(RetrofitError retroError) {

                    AuthErrorHandler errorManager = new AuthErrorHandler();

                    try {
                        SignUpError error = ErrorHandler.extractInternalError(SignUpError.class, retroError);
                        boolean errorManaged = errorManager.handleError(error, request);
                        if (!errorManaged) {
                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(error);
                            }
                            if (request.getCallback() != null) {
                                // When the callback is a SignUpCallback, it gets the error's
                                // localized message before failure() is called, so it has the text
                                // ready to show when failure runs.
                                if (request.getCallback() instanceof SignUpCallback)
                                    ((SignUpCallback) request.getCallback()).setErrorMessage(request.getContext(), error.getLocalizedMessage());
                                request.getCallback().failure(retroError);
                            }
                        }
                    } catch (NullPointerException np) {
                        np.printStackTrace();
                    }
                }

                @Override
                public void success(SignUpResponse signUpResponse, Response response) {

                    if (signUpResponse != null) {
                        // Copies the password and email that were sent into the response, so
                        // subscribers can go on to log in with them.
                        signUpResponse.setPassword(request.getPassword());
                        signUpResponse.setEmail(request.getEmail());
                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(signUpResponse);
                        }

                        if (request.getCallback() != null) {
                            request.getCallback().success(signUpResponse, response);
                        }
                    }
                }
            };

            if (useSafetyNet) {
                // The device UUID is added from Device on every sign-up; it is not part of the
                // request object.
                AuthenticationApiService.getLoggedOutAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType()).signUpWithSafetyNet(request.getUsername(), request.getFirstName(), request.getLastName(), request.getGender(), request.getAge(), request.getPhone(), request.getSocialToken(), request.getBundleId(), request.getSocialBackEnd(), request.getPassword(), request.getEmail(), Device.getUUID(request.getContext()), request.getCaptchaVerificationToken(), request.getAgeIsInARange(), callback);
            } else {
                AuthenticationApiService.getLoggedOutAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType()).signUp(request.getUsername(), request.getFirstName(), request.getLastName(), request.getGender(), request.getAge(), request.getPhone(), request.getSocialToken(), request.getBundleId(), request.getSocialBackEnd(), request.getPassword(), request.getEmail(), Device.getUUID(request.getContext()), request.getCaptchaVerificationToken(), request.getAgeIsInARange(), callback);
            }

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Use this method to register a campaign sign up
     *
     * @param request the campaign sign up request
     */
    public static void campaignSignUp(final CampaignSignUpRequest request) {

        if (NetworkUtils.isConnected(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }
            // The campaign info is serialized to JSON with a new Gson instance and sent as a
            // single string argument.
            AuthenticationApiService.getLoggedOutAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType()).campaignSignUp(request.getReferrer(), new Gson().toJson(request.getCampaignInfo()), request.getGoogleAdId(), new Callback<CampaignSignUpResponse>() {
                @Override
                public void failure(RetrofitError retroError) {
                    try {
                        // Posts a bare CampaignSignUpError without details from the RetrofitError,
                        // and AuthErrorHandler is not involved. If the response bus is null, the
                        // call throws NullPointerException, which is caught and printed.
                        request.getResponseBus().post(new CampaignSignUpError());
                    } catch (NullPointerException np) {
                        np.printStackTrace();
                    }
                }

                @Override
                public void success(CampaignSignUpResponse campaignSignUpResponse, Response response) {
                    // A null body or a null bus means no event at all for a successful call.
                    if (campaignSignUpResponse != null && request.getResponseBus() != null) {
                        request.getResponseBus().post(campaignSignUpResponse);
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Use this method to social-register a customer
     *
     * @param request the social sign up request
     */
    public static void socialSignUp(final SocialSignUpRequest request) {

        if (NetworkUtils.isConnected(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }
            AuthenticationApiService.getLoggedOutAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType()).socialSignUp(request.getSocialAuthToken(), request.getSocialAuthProvider(), new Callback<SocialSignUpResponse>() {
                @Override
                public void failure(RetrofitError retroError) {

                    AuthErrorHandler errorManager = new AuthErrorHandler();

                    try {
                        SocialSignUpError error = ErrorHandler.extractInternalError(SocialSignUpError.class, retroError);
                        // Records the social token that was used on the error so that subscribers
                        // can tell which token the server rejected.
                        error.wrongSocialToken(request.getSocialAuthToken());
                        boolean errorManaged = errorManager.handleError(error, request);
                        if (!errorManaged) {
                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(error);
                            }
                            if (request.getCallback() != null) {
                                request.getCallback().failure(retroError);
                            }
                        }
                    } catch (NullPointerException np) {
                        np.printStackTrace();
                    }

                }

                @Override
                public void success(SocialSignUpResponse signUpResponse, Response response) {

                    if (signUpResponse != null) {
                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(signUpResponse);
                        }

                            if (request.getCallback() != null) {
                                request.getCallback().success(signUpResponse, response);
                            }
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * WEB EASY LOGIN
     *
     * @param request the web login request
     */
    public static void webEasyLogin(WebEasyLoginRequest request) {

        if (NetworkUtils.isConnected(request.getContext())) {

            if (request.getProgressDialogMessage() != null) {
                ProgressDialogConfiguration pdc = new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage());
                TextMe.getEventBus().post(pdc);
            }

            IAuthenticationApi api = AuthenticationApiService.getLoggedInAuthenticationApi(request.getContext(), TextMe.Companion.getSettings().getEndPointType(), true, TextMe.Companion.getSettings().isLazyUpdateEnabled());
            // Sends the scanned QR code id with the authorization header of the logged-in user.
            api.webEasyLogin(getAuthorisationHeader(request.getContext()), request.getQRCodeId(), new Callback<Response>() {
                @Override
                public void failure(RetrofitError error) {
                    if (request.getResponseBus() != null) {
                        // Every failure becomes the same WebEasyLoginErrorEvent; the
                        // RetrofitError's details are not passed on.
                        request.getResponseBus().post(new WebEasyLoginErrorEvent());
                    }
                }

                @Override
                public void success(Response response, Response response2) {
                    if (request.getResponseBus() != null) {
                        // Any successful call posts the success event; the response content is not
                        // examined.
                        request.getResponseBus().post(new WebEasyLoginSuccessEvent());
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Base URL comes from the endpoint type given. The app headers interceptor is always added,
     * and isWithAuthorization and withLazyUpdate are handed to AuthenticationApi.getInterface,
     * which builds the interface.
     */
    private static IAuthenticationApi getLoggedInAuthenticationApi(Context context, AppSettingsResponse.EndPointType endPointId, boolean isWithAuthorization, boolean withLazyUpdate) {

        RequestInterceptor appHeadersInterceptor = ApiUtil.createAppHeadersInterceptor(context);

        IAuthenticationApi api = AuthenticationApi.getInterface(context, ApiUtil.getBaseUrl(context, endPointId), appHeadersInterceptor, isWithAuthorization, withLazyUpdate);

        return api;
    }

    /**
     * Same as the logged-in factory but with the device headers interceptor and both authorization
     * and lazy update set to false. It is used for calls made before a user session exists, such
     * as login, reset and sign-up.
     */
    private static IAuthenticationApi getLoggedOutAuthenticationApi(Context context, AppSettingsResponse.EndPointType endPointId) {

        RequestInterceptor deviceHeadersInterceptor = ApiUtil.createDeviceHeadersInterceptor(context);

        IAuthenticationApi api = AuthenticationApi.getInterface(context, ApiUtil.getBaseUrl(context, endPointId), deviceHeadersInterceptor, false, false);

        return api;
    }

}
