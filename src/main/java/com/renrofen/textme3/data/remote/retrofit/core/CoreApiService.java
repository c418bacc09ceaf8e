/*
 * Turns request objects posted on an Otto bus into calls on the core REST API and routes each
 * result back to whoever asked. Each @Subscribe handler reads the request's context, usually
 * checks connectivity, asks CoreApi for an ICoreApi client, and passes it a Retrofit callback. The
 * logged-in client carries a user-agent interceptor and gets a JWT header per call; the logged-out
 * client carries a device interceptor instead. On success most handlers give the response to the
 * request's callback if one is set and otherwise post it on the request's response bus. On failure
 * most extract a typed error, offer it to a new CoreApiErrorManager, and deliver it the same way
 * only if the manager does not consume it. The class keeps no mutable state beyond two constants.
 */
package com.renrofen.textme3.data.remote.retrofit.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.appsflyer.AppsFlyerLib;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializationRequestEvent;
import com.renrofen.textme3.data.local.events.ParametersEvent;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.data.local.entity.error.ChangeProfilePictureError;
import com.renrofen.textme3.data.local.entity.error.ChangeVoiceMailError;
import com.renrofen.textme3.data.local.entity.error.DeleteAccountError;
import com.renrofen.textme3.data.local.entity.error.DeleteProfilePictureError;
import com.renrofen.textme3.data.local.entity.error.DeleteVoiceMailError;
import com.renrofen.textme3.data.local.entity.error.GetProfilePictureError;
import com.renrofen.textme3.data.local.entity.error.GetSettingsError;
import com.renrofen.textme3.data.local.entity.error.GetUserProfileError;
import com.renrofen.textme3.data.local.entity.error.RegisterDeviceError;
import com.renrofen.textme3.data.local.entity.error.ResendEmailValidationLinkError;
import com.renrofen.textme3.data.local.entity.error.UpdateUserError;
import com.renrofen.textme3.data.local.entity.error.manager.CoreApiErrorManager;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.core.request.ChangeProfilePictureRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.DeleteAccountRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.DeleteProfilePictureRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetDeleteAccountOverlayRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetOverlayRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetProfilePictureRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetSettingsRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUiConfigRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUserProfileRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.RegisterDeviceRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.ReportingRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.ResendEmailValidationLinkRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.UnlockPromotionRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.UnregisterDeviceRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateUserRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.ChangeMainVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.ChangePhoneVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.DeleteMainVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.DeletePhoneVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.GetMainVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.GetPhoneVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.ChangeProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.ChangeVoiceMailResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteAccountOverlayResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteAccountResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteVoiceMailResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.GetProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.GetVoiceMailResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.RegisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.ReportingDataResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UIConfigResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UnlockPromotionResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UnregisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UpdateUserResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.request.CallbackApiRequest;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.response.DeepLinkResponse;
import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.Map;
import java.util.function.Consumer;

import retrofit.Callback;
import x5.AppInfo;
import retrofit.RetrofitError;
import retrofit.client.Response;
import timber.log.Timber;

public class CoreApiService {

    /**
     * Log tag for this class, also passed to every ProgressDialogConfiguration the handlers post,
     * both when showing the loading dialog and when dismissing it.
     */
    public static final String TAG = "CoreApiService";
    /**
     * Timeout handed to getLoggedOutCoreApiWithTimeout; only getWelcomeSettingsSync uses it, and
     * its unit is whatever CoreApi.getInterface expects.
     */
    private static final int WELCOME_SETTINGS_TIMEOUT = 750;

    /**
     * Fetches the legacy settings response for the signed-in user, unless the request carries a
     * settings-module callback, in which case the whole request is handed to getUserSettings. The
     * result goes to the request's callback when present, otherwise to its response bus, and a
     * successful response with ads enabled also triggers an ads SDK initialization request on the
     * ads bus.
     */
    @Subscribe
    public static void getSettings(final GetSettingsRequest request) {

        final Context context = request.getContext();

        // This check must come first: a request built by the settings repositories carries
        // getSettingsCallback(), and sending it down the legacy path would parse the wrong
        // response type and never reach that callback.
        if (request.getSettingsCallback() != null) {
            getUserSettings(request);
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {

            // The bundle id is sent with the JWT header so the server answers for this app build;
            // the call returns at once and the callback runs when Retrofit finishes.
            getLoggedInCoreApi(context).getSettings(getAuthorisationHeader(context), TextMeUp.getInstance().getBundleId(), new Callback<SettingsResponse>() {

                @Override
                public void success(SettingsResponse settingsResponse, Response response) {
                    // The ads event is posted before the result is delivered, so ads start
                    // initializing regardless of which consumer receives the settings; a null
                    // response or adsEnabled() false skips it.
                    if (settingsResponse != null && settingsResponse.adsEnabled()) {
                        TextMeUp.getAdsBus().post(new MoPubSDKInitializationRequestEvent());
                    }

                    // Exactly one consumer gets the result: a set callback wins, and the bus is
                    // used only when there is no callback, without a null check on the bus.
                    if (request.getCallback() != null) {
                        request.getCallback().onSuccess(settingsResponse);
                    } else {
                        request.getResponseBus().post(settingsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure goes through the shared onSettingsFailure path, and the lambda picks
                    // the same callback-or-bus target as the success path for an error the manager
                    // left unhandled.
                    onSettingsFailure(error, request, settingsError -> {
                        if (request.getCallback() != null) {
                            request.getCallback().onFailure(settingsError);
                        } else {
                            request.getResponseBus().post(settingsError);
                        }
                    });
                }
            });

        } else {
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
            // Offline, a callback receives null instead of a typed error, unlike getUserSettings,
            // and a bus-only request gets nothing apart from the snackbar.
            if (request.getCallback() != null) {

                request.getCallback().onFailure(null);

            }
        }
    }

    /**
     * getSettings for a request holding the repositories' callback: the same call and error
     * handling, with the result read as the settings module's response.
     */
    private static void getUserSettings(final GetSettingsRequest request) {

        // The context comes from the request, so the connectivity check and the client both use
        // the caller's context.
        final Context context = request.getContext();
        // Never null here, because getSettings only routes a request to this method after checking
        // getSettingsCallback().
        final ApiCallback<com.renrofen.settings.model.response.user.SettingsResponse> callback = request.getSettingsCallback();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // The response type is written with its full package so it does not clash with the
            // imported legacy SettingsResponse that getSettings parses.
            getLoggedInCoreApi(context).getUserSettings(getAuthorisationHeader(context), TextMeUp.getInstance().getBundleId(), new Callback<com.renrofen.settings.model.response.user.SettingsResponse>() {

                @Override
                public void success(com.renrofen.settings.model.response.user.SettingsResponse settingsResponse, Response response) {
                    // Ads are on as the older response counts them: neither no-ads nor the CCPA do-not-sell flag.
                    if (settingsResponse != null && !(settingsResponse.isNoAds() || settingsResponse.getDoNotSell())) {
                        // The event is posted before the callback runs, so ads initialization
                        // starts even if the callback throws; a null response skips it.
                        TextMeUp.getAdsBus().post(new MoPubSDKInitializationRequestEvent());
                    }
                    // The response, possibly null, goes straight to the callback; this path never
                    // posts on a bus.
                    callback.onSuccess(settingsResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    // The callback's onFailure is the delivery, so an error the manager consumes
                    // never reaches the repository callback.
                    onSettingsFailure(error, request, callback::onFailure);
                }
            });

        } else {
            // The snackbar is driven by the request object, the same way every other handler here
            // reports being offline.
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
            // A NETWORK-kind GetSettingsError is built locally so the callback can tell an offline
            // failure apart from a server error without a null check.
            callback.onFailure(new GetSettingsError().kind(ApiError.ErrorKind.NETWORK));
        }
    }

    /**
     * The settings calls' failure handling: logs the error and hands the extracted GetSettingsError to
     * the error manager first; only an unconsumed error reaches the delivery.
     */
    private static void onSettingsFailure(RetrofitError error, GetSettingsRequest request, Consumer<GetSettingsError> delivery) {

        // Logging is skipped for a null error, but the error, null or not, still goes on to
        // extraction below.
        if(error != null) {
            // The same text goes to both the app log writer and Timber under TAG, so it appears in
            // the persisted app log as well as logcat.
            AppLogger.LogWriter.log(Log.ERROR, TAG, error.toString());
            Timber.tag(TAG).e(error.toString());
        }

        // Let the error manager try to handle the error first
        CoreApiErrorManager errorManager = new CoreApiErrorManager();

        try {
            // extractInternalError parses the Retrofit error into the requested error class; the
            // cast relies on it returning an instance of the class it was given.
            GetSettingsError settingsError = (GetSettingsError) ErrorHandler.extractInternalError(GetSettingsError.class, error);
            // handleError returning true means the manager has dealt with the error itself (for
            // example through the request), so delivery is skipped; false passes it on.
            if (!errorManager.handleError(settingsError, request)) {
                delivery.accept(settingsError);
            }
        } catch (Exception e) {
            // Any exception from extraction, the cast, the manager or the delivery itself ends
            // here after a stack trace, so the caller then receives no result at all.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the UI configuration and stores it in the shared user's settings; nothing is
     * returned to the request, and a failed call changes nothing.
     */
    @Subscribe
    public static void getUiConfig(final GetUiConfigRequest request) {
        final Context context = request.getContext();
        // Offline, only the snackbar is shown; the stored UI settings keep their previous value.
        if (NetworkUtils.isNetworkAvailable(context)) {
            getLoggedInCoreApi(context).getUiConfig(getAuthorisationHeader(context), new Callback<UIConfigResponse>() {
                @Override
                public void success(UIConfigResponse uiConfigResponse, Response response) {
                    try {
                        // The shared user can be null, for example before a user is loaded, in
                        // which case the fetched config is dropped.
                        User user = User.getShared(context);
                        if (user != null) {
                            // Settings are read with this context and the UI part is replaced with
                            // the new response.
                            user.getSettings(context).setUiSettings(uiConfigResponse);
                        }
                    } catch (Exception e) {
                        // Errors while storing are printed and sent to the app logger, so a bad
                        // settings object does not escape into Retrofit's callback thread.
                        e.printStackTrace();
                        AppLogger.LogWriter.e(e);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);

        }
    }

    /**
     * Shows a loading dialog, fetches the overlay with the request's overlay id, dismisses the
     * dialog on either outcome, and on success asks the overlay holder to display it with the
     * request's callback data.
     */
    @Subscribe
    public static void getOverlay(final GetOverlayRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // The dialog is posted before the call so it covers the whole round trip; both
            // callback branches post a matching dismiss under the same TAG.
            TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));

            // Logged-in client: the overlay endpoint is authorised by the JWT header sent with the
            // call.
            ICoreApi api = getLoggedInCoreApi(context);

            // The overlay id comes from the request unchanged.
            api.getOverlay(getAuthorisationHeader(context), request.getOverlayId(), new Callback<OverlayData>() {

                @Override
                public void success(OverlayData overlay, Response response) {

                    // Dismissing first means the dialog is gone before the overlay appears on top.
                    TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                    // Show the overlay
                    TextMeUp.getOverlayHolder().showWithEvent(context, overlay, request.getCallbackData());

                }

                // Failure only hides the dialog; no error is shown or delivered to the request.
                @Override
                public void failure(RetrofitError error) {
                    // Hide progress dialog
                    TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                }
            });

        } else {
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);

        }
    }

    /**
     * Unlocks a promotion by id with the request's hash, showing a loading dialog during the call
     * and posting a non-null response on the request's response bus. Offline there is no snackbar,
     * dialog or result.
     */
    @Subscribe
    public static void unlockPromotion(final UnlockPromotionRequest request) {

        // The context drives both the connectivity check and the client.
        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Show loading progress
            TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));

            // Logged-in client, so the unlock is tied to the signed-in user through the JWT
            // header.
            ICoreApi api = getLoggedInCoreApi(context);

            // Promotion id and hash are sent together; their meaning is defined by the server.
            api.unlockPromotion(getAuthorisationHeader(context), request.getPromotionId(), request.getHash(), new Callback<UnlockPromotionResponse>() {
                @Override
                public void success(UnlockPromotionResponse unlockPromotionResponse, Response response) {
                    // The dialog is dismissed before the null check, so it closes even when there
                    // is nothing to post.
                    TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    // A null body leaves subscribers without any event for this request.
                    if (unlockPromotionResponse != null) {
                        request.getResponseBus().post(unlockPromotionResponse);
                    }
                }

                // No error object is built or posted, so subscribers learn of a failure only by
                // never receiving a response.
                @Override
                public void failure(RetrofitError error) {
                    // Hide progress dialog
                    TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                }
            });

        }

    }

    /**
     * Fetches a user's profile by numeric id and delivers the response or a typed
     * GetUserProfileError to the callback or the response bus; offline it builds a NETWORK error
     * so the caller always hears back.
     */
    @Subscribe
    public static void getUserProfile(final GetUserProfileRequest request) {
        // Debug log of the entry, written to logcat only.
        Log.d(TAG, "getUserProfile");

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            // Logged-in client; the profile is fetched with the signed-in user's JWT header.
            ICoreApi api = getLoggedInCoreApi(context);

            // The user id is turned into a string with String.valueOf for the API call.
            api.getUserProfile(getAuthorisationHeader(context), String.valueOf(request.getUserId()), new Callback<UserProfileResponse>() {

                @Override
                public void success(UserProfileResponse userProfileResponse, Response response) {
                    // Execute the callback
                    if (request.getCallback() != null) {
                        // On success the bus is used only when there is no callback and the bus is
                        // non-null, so a request with neither gets no result.
                        request.getCallback().onSuccess(userProfileResponse);
                    } else if (request.getResponseBus() != null) {
                        request.getResponseBus().post(userProfileResponse);
                    }
                }


                @Override
                public void failure(RetrofitError error) {

                    // Let the error manager try to handle the error first
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        // The failure is parsed into GetUserProfileError so callers get the same
                        // type in every failure case.
                        GetUserProfileError getUserProfileError = (GetUserProfileError) ErrorHandler.extractInternalError(GetUserProfileError.class, error);

                        // Only an error the manager does not consume is delivered.
                        if (!errorManager.handleError(getUserProfileError, request)) {
                            // Handle the error otherwise
                            if (request.getCallback() != null) {
                                // The error goes to the callback when there is one; otherwise it
                                // is posted on the response bus.
                                request.getCallback().onFailure(getUserProfileError);
                            } else {
                                request.getResponseBus().post(getUserProfileError);
                            }
                        }
                    } catch (Exception e) {
                        // An exception from parsing or delivery is printed and the caller gets
                        // nothing.
                        e.printStackTrace();
                    }
                }
            });

        } else {

            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);

            // Create a network error for the caller
            GetUserProfileError updateUserError = (GetUserProfileError) ErrorHandler.createInternalError(GetUserProfileError.class, ApiError.ErrorKind.NETWORK, 0, "", "", "", null);

            // Same routing as the online path: callback first, otherwise the response bus.
            if (request.getCallback() != null) {
                request.getCallback().onFailure(updateUserError);
            } else {
                request.getResponseBus().post(updateUserError);
            }
        }
    }

    /**
     * Runs one settings update for the request's key and value and reports it through a new
     * LiveData: a loading value at once, then one success or error value when the call ends. It is
     * an instance method rather than a bus handler and uses the context parameter, not the
     * request's. Because postValue only keeps the latest pending value, an observer may never see
     * the loading state; offline, the loading and error values are posted back to back and usually
     * only the error arrives.
     */
    public MutableLiveData<LiveDataWrapper<Response>> getUpdateSettingsLiveData(final Context context, final UpdateSettingsRequest request){
        // A fresh LiveData per call, so observers of one update never see another update's
        // results.
        final MutableLiveData<LiveDataWrapper<Response>> data = new MutableLiveData<>();
        // postValue lets this run on any thread; the value reaches observers on the main thread.
        data.postValue(LiveDataWrapper.Companion.loading(null, "Settings update in progress"));

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Success and failure both publish to the same LiveData, so an observer sees exactly
            // one final state after loading.
            Callback<Map<String, String>> myCallback = new Callback<Map<String, String>>() {

                @Override
                public void success(Map<String, String> parameters, Response response) {
                    // Logged at info level for each successful update.
                    Log.i(TAG, "Update settings successful");

                    // Publish the result
                    LiveDataWrapper<Response> syncResponse = LiveDataWrapper.Companion.success(response);
                    // The success value wraps Retrofit's raw Response, not the parsed parameters
                    // map the server returned.
                    data.postValue(syncResponse);
                }

                @Override
                public void failure(RetrofitError error) {

                    // The error is included in the log text.
                    Log.e(TAG, "Update settings failure " + error);

                    // Hide progress dialog
                    TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    // Publish the failure
                    LiveDataWrapper<Response> syncResponse = LiveDataWrapper.Companion.error(null, "");
                    // The error value has null data and an empty message, so observers know only
                    // that the update failed.
                    data.postValue(syncResponse);
                }
            };

            // Key and value are sent as they are; the callback above decides what the LiveData
            // reports.
            getLoggedInCoreApi(context).updateSettings(getAuthorisationHeader(context), request.getKey(), request.getValue(), myCallback);



        } else {
            // Report the offline state
            data.postValue(LiveDataWrapper.Companion.error(null, "Network is offline", LiveDataWrapper.Reason.NO_NETWORK));
        }

        // Returned before the network call completes, so callers must observe it to learn the
        // outcome.
        return data;
    }

    /**
     * Bus version of the settings update: sends the request's key and value and posts the returned
     * parameters as a ParametersEvent. A failure is only logged and clears any TAG dialog, and
     * offline nothing happens.
     */
    @Subscribe
    public static void updateSettings(final UpdateSettingsRequest request) {

        // The request's own context is used here, unlike the LiveData version, which takes it as a
        // parameter.
        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Prepare callback
            Callback<Map<String, String>> myCallback = new Callback<Map<String, String>>() {

                @Override
                public void success(Map<String, String> parameters, Response response) {
                    // Logged at info level on each successful update.
                    Log.i(TAG, "Update settings successful");

                    // Post the updated parameters
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(new ParametersEvent(parameters));
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    // The failure is logged at error level with its details.
                    Log.e(TAG, "Update settings failure " + error);

                    // Hide progress dialog
                    TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                }
            };

            // Sent with the JWT header; key and value come straight from the request.
            getLoggedInCoreApi(context).updateSettings(getAuthorisationHeader(context), request.getKey(), request.getValue(), myCallback);


        }


    }

    /**
     * Sends the user's id and profile fields to the server and delivers the response or a typed
     * UpdateUserError to the callback or response bus. Offline only the snackbar is shown and the
     * caller gets no result.
     */
    @Subscribe
    public static void updateUser(final UpdateUserRequest request) {

        // Debug log of the entry, logcat only.
        Log.d(TAG, "updateUser");

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            // Logged-in client; the update is authorised by the JWT header.
            ICoreApi api = getLoggedInCoreApi(context);

            // The id is made a string and the five profile fields are sent in this order, which
            // must match ICoreApi.updateUser's parameter order.
            api.updateUser(getAuthorisationHeader(context), String.valueOf(request.getUserId()), request.getUserName(), request.getEmail(), request.getFirstName(), request.getLastName(), request.getPhoneNumber(), new Callback<UpdateUserResponse>() {

                @Override
                public void success(UpdateUserResponse updateUserResponse, Response response) {
                    // Execute the callback
                    if (request.getCallback() != null) {
                        // With no callback the response goes to the bus, which is not null-checked
                        // here.
                        request.getCallback().onSuccess(updateUserResponse);
                    } else {
                        request.getResponseBus().post(updateUserResponse);
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    // Let the error manager try to handle the error first
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {

                        // The failure is parsed into UpdateUserError so callers see field-level
                        // server errors in one type.
                        UpdateUserError updateUserError = (UpdateUserError) ErrorHandler.extractInternalError(UpdateUserError.class, error);

                        // A consumed error stops here; otherwise it goes to the callback or the
                        // bus.
                        if (!errorManager.handleError(updateUserError, request)) {

                            // Handle the error otherwise
                            if (request.getCallback() != null) {
                                request.getCallback().onFailure(updateUserError);
                            } else {
                                request.getResponseBus().post(updateUserError);
                            }
                        }
                    } catch (Exception e) {
                        // An exception during parsing or delivery is printed and the caller gets
                        // nothing.
                        e.printStackTrace();
                    }

                }
            });

        } else {
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);

        }
    }

    /**
     * Deletes the signed-in account and delivers the response or a typed DeleteAccountError to the
     * callback or response bus; offline only the snackbar is shown.
     */
    @Subscribe
    public static void deleteAccount(final DeleteAccountRequest request) {

        // The context chooses the client and the stored JWT.
        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client: the account is identified only by the JWT header, since no user id
            // is sent.
            ICoreApi api = getLoggedInCoreApi(context);

            // The call needs no body; the JWT header is its only argument.
            api.deleteAccount(getAuthorisationHeader(context), new Callback<DeleteAccountResponse>() {

                @Override
                public void success(DeleteAccountResponse deleteAccountResponse, Response response) {
                    // Execute callback
                    if (request.getCallback() != null) {
                        // Callback first, otherwise the response bus.
                        request.getCallback().onSuccess(deleteAccountResponse);
                    } else {
                        request.getResponseBus().post(deleteAccountResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    // Let the error manager try to handle the error first
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        // The failure is parsed into DeleteAccountError for callers.
                        DeleteAccountError deleteAccountError = (DeleteAccountError) ErrorHandler.extractInternalError(DeleteAccountError.class, error);

                        // The manager may consume the error, in which case nothing is delivered.
                        if (!errorManager.handleError(deleteAccountError, request)) {

                            // Handle the error otherwise
                            if (request.getCallback() != null) {
                                request.getCallback().onFailure(deleteAccountError);
                            } else {
                                request.getResponseBus().post(deleteAccountError);
                            }
                        }

                    } catch (Exception e) {
                        // An exception here is printed and nothing is delivered.
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Registers this device for the signed-in user with its identifiers, push id, carrier and
     * version data, delivering the response or a typed RegisterDeviceError. There is no
     * connectivity check, so offline the call is still made and its failure goes through the error
     * path.
     */
    @Subscribe
    public static void registerDevice(final RegisterDeviceRequest request) {
        // Debug log of the entry, logcat only.
        Log.d(TAG, "registerDevice");


        final Context context = request.getContext();

        // Logged-in client; registration ties the device to the JWT user.
        ICoreApi api = getLoggedInCoreApi(context);

        String authorisationHeader = getAuthorisationHeader(context);
        // The device id comes from DeviceHelper.getDeviceUuid2.
        String deviceId = DeviceHelper.getDeviceUuid2(context);
        // Push id and bundle id come from the request rather than being looked up here.
        String pushId = request.getPushId();
        String bundleId = request.getBundleId();
        // The same helper fills the device uid field, so both fields carry the same value.
        String deviceUid = DeviceHelper.getDeviceUuid2(context);
        // The advertising id is whatever the application instance currently holds, possibly null.
        String advertisingId = AbstractBaseApplication.getInstance().getAdvertisingId();
        // The device name as DeviceHelper gives it for a false flag.
        String deviceName = DeviceHelper.getDeviceName(false);
        DeviceHelper.getInstance(context);

        // Arguments are positional and must stay in ICoreApi.registerDevice's order; the carrier
        // falls back to an unknown name when none is available.
        api.registerDevice(
                authorisationHeader,
                deviceId,
                pushId,
                bundleId,
                deviceUid,
                advertisingId,
                deviceName,
                DeviceHelper.getCarrierNameOrUnknown(request.getContext()),
                request.getVersion(),
                DeviceHelper.getOsVersion(),
                new Callback<RegisterDeviceResponse>() {
                    @Override
                    public void success(RegisterDeviceResponse registerDeviceResponse, Response r) {
                        // Execute callback
                        if (request.getCallback() != null) {
                            // Callback first, otherwise the response bus.
                            request.getCallback().onSuccess(registerDeviceResponse);
                        } else {
                            request.getResponseBus().post(registerDeviceResponse);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // Let the error manager try to handle the error first
                        CoreApiErrorManager errorManager = new CoreApiErrorManager();

                        try {
                            // The failure is parsed into RegisterDeviceError; a network failure
                            // also comes this way, since the method does not check connectivity
                            // first.
                            RegisterDeviceError registerDeviceError = (RegisterDeviceError) ErrorHandler.extractInternalError(RegisterDeviceError.class, error);

                            // Only an error the manager leaves unhandled is delivered.
                            if (!errorManager.handleError(registerDeviceError, request)) {

                                // Handle the error otherwise
                                if (request.getCallback() != null) {
                                    request.getCallback().onFailure(registerDeviceError);
                                } else {
                                    request.getResponseBus().post(registerDeviceError);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions are printed and the caller gets no result.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unregisters the device with the request's UUID and delivers the response to the callback or
     * response bus. Any failure, online or offline, reaches only a callback and carries a null
     * error.
     */
    @Subscribe
    public static void unregisterDevice(final UnregisterDeviceRequest request) {
        // Debug log of the entry, logcat only.
        Log.d(TAG, "unregisterDevice");

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            // Logged-in client; the JWT user owns the registration being removed.
            ICoreApi api = getLoggedInCoreApi(context);
            // The UUID comes from the request, so callers can unregister a device other than the
            // current one.
            api.unregisterDevice(getAuthorisationHeader(context), request.getDeviceUUId(), new Callback<UnregisterDeviceResponse>() {
                @Override
                public void success(UnregisterDeviceResponse unregisterDeviceResponse, Response response) {
                    // Execute callback
                    if (request.getCallback() != null) {
                        // Callback first, otherwise the response bus.
                        request.getCallback().onSuccess(unregisterDeviceResponse);
                    } else {
                        request.getResponseBus().post(unregisterDeviceResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // No error manager and no typed error here; a bus-only request learns nothing
                    // of the failure.
                    if (request.getCallback() != null) {
                        request.getCallback().onFailure(null);
                    }
                }
            });

        } else {
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
            // Offline gives the same null failure as a server failure.
            if (request.getCallback() != null) {
                request.getCallback().onFailure(null);
            }
        }
    }

    /**
     * Uploads a new profile picture from the request's file and delivers the response or a typed
     * ChangeProfilePictureError; offline only the snackbar is shown.
     */
    @Subscribe
    public static void changeProfilePicture(final ChangeProfilePictureRequest request) {
        final Context context = request.getContext();
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Logged-in client; the picture is stored for the JWT user.
            ICoreApi api = getLoggedInCoreApi(context);
            // The request supplies the file ready to send as the upload body.
            api.changeProfilePicture(getAuthorisationHeader(context), request.getTypedFile(), new Callback<ChangeProfilePictureResponse>() {

                @Override
                public void success(ChangeProfilePictureResponse changeProfilePictureResponse, Response response) {

                    // Execute the callback
                    if (request.getCallback() != null) {
                        // With no callback the bus is used only when it is non-null.
                        request.getCallback().onSuccess(changeProfilePictureResponse);
                    } else if (request.getResponseBus() != null) {
                        request.getResponseBus().post(changeProfilePictureResponse);
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    // Let the error manager try to handle the error first
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        // The failure is parsed into ChangeProfilePictureError for callers.
                        ChangeProfilePictureError changeProfilePictureError = (ChangeProfilePictureError) ErrorHandler.extractInternalError(ChangeProfilePictureError.class, error);

                        // A consumed error stops here; otherwise callback first, then the bus.
                        if (!errorManager.handleError(changeProfilePictureError, request)) {
                            // Handle the error otherwise
                            if (request.getCallback() != null) {
                                request.getCallback().onFailure(changeProfilePictureError);
                            } else {
                                request.getResponseBus().post(changeProfilePictureError);
                            }

                        }
                    } catch (Exception e) {
                        // This handler writes the exception to logcat under TAG rather than
                        // printing a stack trace.
                        Log.e(TAG, Log.getStackTraceString(e));
                    }

                }
            });
        }else{
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Asks the server to resend the email validation link for this app's bundle and delivers the
     * result; offline only the snackbar is shown.
     */
    @Subscribe
    public static void resendEmailValidationLink(final ResendEmailValidationLinkRequest request) {
        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client; the link goes to the email the server holds for the JWT user.
            ICoreApi api = getLoggedInCoreApi(context);

            // The success body is an EmptyErrorHolder, so a success carries no data beyond the
            // call having worked.
            api.resendEmailValidationLink(getAuthorisationHeader(context), TextMeUp.getInstance().getBundleId(), new Callback<EmptyErrorHolder>() {

                @Override
                public void success(EmptyErrorHolder v, Response response) {

                    // Unlike the other handlers, success is given to both the bus and the callback
                    // when both are set.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(v);
                    }
                    // The callback runs after the bus post.
                    if (request.getCallback() != null) {
                        request.getCallback().onSuccess(v);
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    // Let the error manager try to handle the error first
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        // The failure is parsed into ResendEmailValidationLinkError.
                        ResendEmailValidationLinkError resendEmailValidationLinkError = (ResendEmailValidationLinkError) ErrorHandler.extractInternalError(ResendEmailValidationLinkError.class, error);

                        // Failures are exclusive again: callback first, otherwise the bus.
                        if (!errorManager.handleError(resendEmailValidationLinkError, request)) {
                            // Handle the error otherwise
                            if (request.getCallback() != null) {
                                request.getCallback().onFailure(resendEmailValidationLinkError);
                            } else {
                                request.getResponseBus().post(resendEmailValidationLinkError);
                            }

                        }
                    } catch (Exception e) {
                        // Exceptions are printed and nothing is delivered.
                        e.printStackTrace();
                    }

                }
            });

        } else {
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Deletes the signed-in user's profile picture and delivers the response or a typed
     * DeleteProfilePictureError; offline only the snackbar is shown.
     */
    @Subscribe
    public static void deleteProfilePicture(final DeleteProfilePictureRequest request) {
        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client; no user id is sent, so the JWT decides whose picture is removed.
            ICoreApi api = getLoggedInCoreApi(context);
            api.deleteProfilePicture(getAuthorisationHeader(context), new Callback<DeleteProfilePictureResponse>() {

                @Override
                public void success(DeleteProfilePictureResponse deleteProfilePictureResponse, Response r) {

                    // Execute the callback
                    if (request.getCallback() != null) {
                        // Callback first, otherwise the response bus.
                        request.getCallback().onSuccess(deleteProfilePictureResponse);
                    } else {
                        request.getResponseBus().post(deleteProfilePictureResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    // Let the error manager try to handle the error first
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        // The failure is parsed into DeleteProfilePictureError.
                        DeleteProfilePictureError deleteProfilePictureError = (DeleteProfilePictureError) ErrorHandler.extractInternalError(DeleteProfilePictureError.class, error);

                        // Only an unconsumed error is delivered.
                        if (!errorManager.handleError(deleteProfilePictureError, request)) {
                            // Handle the error otherwise
                            if (request.getCallback() != null) {
                                request.getCallback().onFailure(deleteProfilePictureError);
                            } else {
                                request.getResponseBus().post(deleteProfilePictureError);
                            }

                        }
                    } catch (Exception e) {
                        // Exceptions are printed and the caller gets nothing.
                        e.printStackTrace();
                    }

                }
            });

        } else {
            // Show no network error and inform about failure
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Fetches a user's profile picture by id. Success reaches only a callback, while an unconsumed
     * error goes to the callback or else the bus; offline nothing happens, not even the snackbar.
     */
    @Subscribe
    public static void getProfilePicture(final GetProfilePictureRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client, authorised by the JWT header.
            ICoreApi api = getLoggedInCoreApi(context);
            // The user id from the request is passed to the API as it is.
            api.getProfilePicture(getAuthorisationHeader(context), request.getUserId(), new Callback<GetProfilePictureResponse>() {

                @Override
                public void success(GetProfilePictureResponse getProfilePictureResponse, Response r) {

                    // Execute the callback
                    if (request.getCallback() != null) {
                        // A bus-only request never receives the success response.
                        request.getCallback().onSuccess(getProfilePictureResponse);
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    // Let the error manager try to handle the error first
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        // The failure is parsed into GetProfilePictureError.
                        GetProfilePictureError getProfilePictureError = (GetProfilePictureError) ErrorHandler.extractInternalError(GetProfilePictureError.class, error);

                        // An unconsumed error goes to the callback, or to the bus when there is
                        // none.
                        if (!errorManager.handleError(getProfilePictureError, request)) {
                            // Handle the error otherwise
                            if (request.getCallback() != null) {
                                request.getCallback().onFailure(getProfilePictureError);
                            } else {
                                request.getResponseBus().post(getProfilePictureError);
                            }

                        }
                    } catch (Exception e) {
                        // Exceptions are printed and nothing is delivered.
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Fetches the main voicemail greeting and posts the result on the response bus; offline
     * nothing happens.
     */
    @Subscribe
    public static void getMainVoiceMail(final GetMainVoiceMailRequest request){
        Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client for the JWT user's main voicemail.
            ICoreApi api = getLoggedInCoreApi(context);
            api.getMainVoiceMail(getAuthorisationHeader(context), new Callback<GetVoiceMailResponse>() {

                @Override
                public void success(GetVoiceMailResponse getVoiceMailResponse, Response r) {

                    // Results go only to the bus, and only when the request has one.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(getVoiceMailResponse);
                    }


                }

                @Override
                public void failure(RetrofitError error) {

                    // A 404 is treated as an empty result: status 404 posts a new empty
                    // GetVoiceMailResponse, while a 500, or a network failure with no response at
                    // all, posts nothing.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(new GetVoiceMailResponse());
                        }
                    }

                }
            });

        }
    }

    /**
     * Fetches the voicemail greeting for one phone number and posts it on the response bus, with
     * the same 404 handling as the main greeting.
     */
    @Subscribe
    public static void getPhoneVoiceMail(final GetPhoneVoiceMailRequest request){
        Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client; the phone number selects which greeting is read.
            ICoreApi api = getLoggedInCoreApi(context);
            // The phone value comes from the request as given.
            api.getPhoneVoiceMail(getAuthorisationHeader(context), request.getPhone(), new Callback<GetVoiceMailResponse>() {

                @Override
                public void success(GetVoiceMailResponse getVoiceMailResponse, Response r) {

                    // Posted only when the request has a response bus.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(getVoiceMailResponse);
                    }


                }

                @Override
                public void failure(RetrofitError error) {

                    // Status 404 yields an empty GetVoiceMailResponse; any other failure,
                    // including one with no HTTP response, is dropped.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(new GetVoiceMailResponse());
                        }
                    }


                }
            });

        }
    }

    /**
     * Uploads a new main voicemail greeting and posts the response, or a bare ChangeVoiceMailError
     * on failure, on the response bus.
     */
    @Subscribe
    public static void changeMainVoiceMail(final ChangeMainVoiceMailRequest request){
        Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client for the JWT user.
            ICoreApi api = getLoggedInCoreApi(context);
            // The greeting is sent as the request's file body.
            api.changeMainVoiceMail(getAuthorisationHeader(context), request.getTypedFile(), new Callback<ChangeVoiceMailResponse>() {

                @Override
                public void success(ChangeVoiceMailResponse changeVoiceMailResponse, Response r) {

                    // Posted only when the request has a response bus.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(changeVoiceMailResponse);
                    }


                }

                @Override
                public void failure(RetrofitError error) {

                    // The error is created empty instead of being parsed from the Retrofit error,
                    // so subscribers learn only that the change failed.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(new ChangeVoiceMailError());
                    }


                }
            });

        }
    }

    /**
     * Uploads a voicemail greeting for one phone number and posts the response, or a bare
     * ChangeVoiceMailError, on the response bus.
     */
    @Subscribe
    public static void changePhoneVoiceMail(final ChangePhoneVoiceMailRequest request){
        Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client for the JWT user.
            ICoreApi api = getLoggedInCoreApi(context);
            // Phone number and file are both taken from the request.
            api.changePhoneVoiceMail(getAuthorisationHeader(context), request.getPhoneNumber(), request.getTypedFile(), new Callback<ChangeVoiceMailResponse>() {

                @Override
                public void success(ChangeVoiceMailResponse changeVoiceMailResponse, Response r) {

                    // Posted only when a response bus is present.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(changeVoiceMailResponse);
                    }


                }

                @Override
                public void failure(RetrofitError error) {

                    // No server details reach subscribers; every failure becomes the same empty
                    // error.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(new ChangeVoiceMailError());
                    }


                }
            });

        }

    }

    /**
     * Deletes the main voicemail greeting and posts the response, or a bare DeleteVoiceMailError,
     * on the response bus.
     */
    @Subscribe
    public static void deleteMainVoiceMail(final DeleteMainVoiceMailRequest request){
        Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client; the JWT user's main greeting is removed.
            ICoreApi api = getLoggedInCoreApi(context);
            api.deleteMainVoiceMail(getAuthorisationHeader(context), new Callback<DeleteVoiceMailResponse>() {

                @Override
                public void success(DeleteVoiceMailResponse deleteVoiceMailResponse, Response r) {

                    // Posted only when a response bus is present.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(deleteVoiceMailResponse);
                    }


                }

                @Override
                public void failure(RetrofitError error) {

                    // Any failure, whatever its status, becomes the same empty
                    // DeleteVoiceMailError.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(new DeleteVoiceMailError());
                    }


                }
            });

        }
    }

    /**
     * Deletes the voicemail greeting for one phone number and posts the response, or a bare
     * DeleteVoiceMailError, on the response bus.
     */
    @Subscribe
    public static void deletePhoneVoiceMail(final DeletePhoneVoiceMailRequest request){
        Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client; the phone number picks the greeting.
            ICoreApi api = getLoggedInCoreApi(context);
            api.deletePhoneVoiceMail(getAuthorisationHeader(context), request.getPhoneNumber(), new Callback<DeleteVoiceMailResponse>() {

                @Override
                public void success(DeleteVoiceMailResponse deleteVoiceMailResponse, Response r) {

                    // Posted only when a response bus is present.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(deleteVoiceMailResponse);
                    }


                }

                @Override
                public void failure(RetrofitError error) {

                    // Every failure produces the same empty error, with no status or message.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(new DeleteVoiceMailError());
                    }


                }
            });

        }

    }

    /**
     * Asynchronous welcome-settings call on the unauthenticated client, sending the bundle id and
     * version that appInfo gives; the result goes to the callback.
     */
    public static void getWelcomeSettings(Context context, AppInfo appInfo, Callback<WelcomeSettings> callback) {
        // The device UUID and the AppsFlyer UID are sent alongside the app data so the server can
        // tell installs apart before any login.
        getLoggedOutCoreApi(context).getWelcomeSettings(
                DeviceHelper.getDeviceUuid2(context),
                appInfo.getBundleId(),
                appInfo.getAppVersion(),
                AppsFlyerLib.getInstance().getAppsFlyerUID(context),
                callback);
    }

    /**
     * Blocking version of the welcome-settings call: it runs on the calling thread until the
     * response arrives or WELCOME_SETTINGS_TIMEOUT expires. Android forbids network work on the
     * main thread, so it must be called from a background thread, and Retrofit's synchronous calls
     * report failure by throwing RetrofitError instead of returning null. It uses the application
     * context and TextMeUp's bundle id and version rather than parameters.
     */
    public static WelcomeSettings getWelcomeSettingsSync() {

        // The timeout client is logged out and carries only the device interceptor, so this works
        // before any user has signed in.
        return getLoggedOutCoreApiWithTimeout(TextMeUp.getAppContext(), WELCOME_SETTINGS_TIMEOUT).getWelcomeSettingsSync(
                DeviceHelper.getDeviceUuid2(TextMeUp.getAppContext()),
                TextMeUp.getInstance().getBundleId(),
                TextMeUp.getInstance().getAppVersion(),
                AppsFlyerLib.getInstance().getAppsFlyerUID(TextMeUp.getAppContext())
        );

    }

    /**
     * Fetches app settings with the logged-out client and hands the outcome to the request's
     * callback, which must be non-null because both branches call it directly. No connectivity
     * check is made, so an offline device reaches the failure branch.
     */
    public static void getAppSettings(final CallbackApiRequest request) {

        // Device UUID, bundle id, app version and AppsFlyer UID identify the install, since no JWT
        // is available here.
        getLoggedOutCoreApi(request.getContext()).getAppSettings(DeviceHelper.getDeviceUuid2(request.getContext()),
                TextMeUp.getInstance().getBundleId(),
                TextMeUp.getInstance().getAppVersion(),
                AppsFlyerLib.getInstance().getAppsFlyerUID(request.getContext()),
                new Callback<AppSettingsResponse>() {
            @Override
            public void success(AppSettingsResponse appSettingsResponse, Response response) {
                AppLogger.LogWriter.i("CoreApiService - getAppSettings() - SUCCESS");
                // The parsed response is passed on without a null check.
                request.getCallback().onSuccess(appSettingsResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                AppLogger.LogWriter.i("CoreApiService - getAppSettings() - FAILURE");
                // Failures, network or server, all reach the callback as a null error.
                request.getCallback().onFailure(null);
            }
        });
    }

    /**
     * Fetches the delete-account overlay and posts it on the response bus wrapped with the
     * request's pre-cache flag, so subscribers can tell a prefetch from a request to show it.
     * Failure shows a short toast, and offline nothing happens.
     */
    @Subscribe
    public static void getDeleteAccountOverlay(final GetDeleteAccountOverlayRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Logged-in client; the overlay is chosen for the JWT user.
            ICoreApi api = getLoggedInCoreApi(context);

            api.getDeleteAccountOverlay(getAuthorisationHeader(context), new Callback<OverlayData>() {
                @Override
                public void success(OverlayData overlay, Response response) {

                    // Send overlay data to bus
                    request.getResponseBus().post(new DeleteAccountOverlayResponse(overlay, request.isPreCache()));

                }

                @Override
                public void failure(RetrofitError error) {
                    // The toast uses the context taken from the request, so it needs a context
                    // that can show toasts.
                    Toast.makeText(context, com.renrofen.freetone.R.string.error_unexpected, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reports a fresh install to the server with the logged-out client; the outcome is only
     * logged. There is no connectivity check, so offline the call fails into the failure log.
     */
    public static void logNewInstall(Context context) {

        // Device UUID, bundle id and app version identify the install.
        getLoggedOutCoreApi(context).logNewInstall(DeviceHelper.getDeviceUuid2(context), TextMeUp.getInstance().getBundleId(), TextMeUp.getInstance().getAppVersion(), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // Debug log only; nothing else reacts to success.
                Log.d(TAG, "Success");
            }

            @Override
            public void failure(RetrofitError error) {
                // The error is written to logcat at error level.
                Log.e(TAG, "Fail " + error);
            }
        });
    }

    /**
     * Sends the request's JSON reporting body with the JWT header; the outcome is only logged and
     * nothing is delivered back. There is no connectivity check.
     */
    @Subscribe
    public static void sendReportingData(final ReportingRequest request) {

        final Context context = request.getContext();

        // Logged-in client, so reporting is tied to the signed-in user.
        getLoggedInCoreApi(context).sendReportingData(getAuthorisationHeader(context), request.getJsonBody(),
                new Callback<ReportingDataResponse>() {

               @Override
               public void success(ReportingDataResponse reportingDataResponse, Response response) {

                   // Debug log only.
                   Log.d(TAG, "SUCCESS");

               }

               @Override
               public void failure(RetrofitError error) {

                   // The RetrofitError is not included in this log line.
                   Log.e(TAG, "ERROR");

               }
             });
    }

    /**
     * Records GDPR consent on the server, using the logged-in client with the JWT header when an
     * auth token exists and the logged-out client with a null header otherwise. On success it
     * opens the deep link the server returns; failure is silent.
     */
    public static void acceptGDPRConsent(final Context context) {
        // One callback serves both branches, so the result is handled the same way whether or not
        // a user is signed in.
        Callback<DeepLinkResponse> callback = new Callback<DeepLinkResponse>() {
            @Override
            public void success(DeepLinkResponse deepLinkResponse, Response response) {
                // The response is not null-checked before its deep link is read.
                DeepLink.openHelper(context, deepLinkResponse.getDeeplink());
            }

            @Override
            public void failure(RetrofitError error) {
            }
        };

        // isLoggedIn only checks that ApiClient has an auth token; it does not check whether the
        // token is still valid.
        if (CoreApiService.isLoggedIn(context)) {
            // The device UUID, bundle id and app version are sent in both branches; only the
            // header and client differ.
            getLoggedInCoreApi(context).acceptGDPRConsent(getAuthorisationHeader(context), DeviceHelper.getDeviceUuid2(context), TextMeUp.getInstance().getBundleId(), TextMeUp.getInstance().getAppVersion(), callback);
        } else {
            // The logged-out branch passes null for the authorisation header, leaving
            // identification to the device data.
            getLoggedOutCoreApi(context).acceptGDPRConsent(null, DeviceHelper.getDeviceUuid2(context), TextMeUp.getInstance().getBundleId(), TextMeUp.getInstance().getAppVersion(), callback);
        }
    }

    /**
     * Sends the CCPA do-not-sell choice to the server. On success it opens any returned deep link,
     * stores the flag in the user's settings, and shows a dialog that can only be closed by OK,
     * which ends the task and restarts the app. Failure is silent.
     */
    public static void ccpaDoNotSellStatus(final Activity activity, boolean isOptOut) {
        // The activity is required: it drives the client, the deep link, the preference save and
        // the dialog, so a null one is logged and ignored.
        if (activity == null) {
            AppLogger.LogWriter.e("ccpaDoNotSellStatus activity should not be null");
            return;
        }

        Callback<DeepLinkResponse> callback = new Callback<DeepLinkResponse>() {
            @Override
            public void success(DeepLinkResponse deepLinkResponse, Response response) {

                // An empty or null deep link is skipped; the settings update and restart dialog
                // still happen.
                if (!TextUtils.isEmpty(deepLinkResponse.getDeeplink())) {
                    DeepLink.openHelper(activity, deepLinkResponse.getDeeplink());
                }

                // The flag is saved locally only after the server has accepted it; a local failure
                // is logged, and the dialog is shown anyway.
                try {
                    // The same flag is read back through getDoNotSell() when getUserSettings
                    // decides whether to start ads.
                    User.getShared().getSettings().setCCPADoNotSell(isOptOut);
                    User.getShared().saveSettingsToPreferences(activity);
                } catch (Exception e) {
                    AppLogger.LogWriter.e(e);
                }

                // Not cancelable and, below, not closable by an outside touch, so OK is the only
                // way out of the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle)
                        .setCancelable(false)
                        .setMessage(activity.getResources().getString(com.renrofen.freetone.R.string.app_restart_apply_ccpa,
                                activity.getResources().getString(R.string.app_name)))
                        .setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> {
                            //finish and clear the app task to flush the whole app instance
                            activity.finishAndRemoveTask();
                            // Runs after the task is finished and removed, so the app comes back
                            // as a new instance.
                            TextMeUp.getInstance().restartApp(activity);
                        })
                        .create();
                // Together with setCancelable(false), this keeps the user from skipping the
                // restart.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        };

        // Always the logged-in client; isOptOut is sent after the device, bundle and version
        // fields.
        getLoggedInCoreApi(activity).ccpaDoNotSellStatus(getAuthorisationHeader(activity), DeviceHelper.getDeviceUuid2(activity), TextMeUp.getInstance().getBundleId(), TextMeUp.getInstance().getAppVersion(),
                isOptOut, callback);
    }

    /**
     * Client for signed-in calls: base URL plus a user-agent interceptor. The JWT is not on the
     * client; each handler passes getAuthorisationHeader as a call argument.
     */
    private static ICoreApi getLoggedInCoreApi(Context context) {
        return com.renrofen.textme3.data.remote.retrofit.core.CoreApi.getInterface(context,
                ApiClient.getBaseUrl(context),
                ApiClient.createUserAgentInterceptor(context)
        );
    }

    /**
     * Client for calls made before login, carrying a device interceptor in place of the user-agent
     * one.
     */
    private static ICoreApi getLoggedOutCoreApi(Context context) {
        return com.renrofen.textme3.data.remote.retrofit.core.CoreApi.getInterface(context,
                ApiClient.getBaseUrl(context), ApiClient.createDeviceInterceptor(context), false);
    }

    /**
     * Same logged-out setup as getLoggedOutCoreApi but using the getInterface overload that also
     * takes a timeout, with the flag placed before the interceptor.
     */
    private static ICoreApi getLoggedOutCoreApiWithTimeout(Context context, final int timeout) {
        return com.renrofen.textme3.data.remote.retrofit.core.CoreApi.getInterface(context,
                ApiClient.getBaseUrl(context), false, ApiClient.createDeviceInterceptor(context), timeout);
    }

    /**
     * Whatever ApiClient returns, possibly null, goes into each logged-in call as its
     * authorisation header.
     */
    private static String getAuthorisationHeader(Context context) {
        return ApiClient.getJwtHeader(context);
    }

    /**
     * Picks the client in acceptGDPRConsent: any stored auth token counts as logged in.
     */
    private static boolean isLoggedIn(Context context) {
        return ApiClient.getAuthToken(context) != null;
    }

}
