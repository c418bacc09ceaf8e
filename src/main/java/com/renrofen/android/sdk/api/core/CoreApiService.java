/*
 * Turns SDK request events into asynchronous calls on the core REST API and routes each result
 * back to whoever asked. Every public method is a static Otto @Subscribe handler that reads the
 * Context from its request, usually checks connectivity, builds an ICoreApi through
 * getLoggedInCoreApi, and passes the authorisation header plus the request's own fields to a
 * Retrofit Callback. On success the response goes to the request's callback when one is set,
 * otherwise to its response bus. On failure most handlers turn the RetrofitError into a typed
 * error and give CoreApiErrorManager first refusal, then report any unhandled error the same way.
 * The voicemail handlers use the bus only and handle errors more simply.
 */
package com.renrofen.android.sdk.api.core;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.api.core.error.ChangeProfilePictureError;
import com.renrofen.android.sdk.api.core.error.ChangeVoiceMailError;
import com.renrofen.android.sdk.api.core.error.DeleteAccountError;
import com.renrofen.android.sdk.api.core.error.DeleteProfilePictureError;
import com.renrofen.android.sdk.api.core.error.DeleteVoiceMailError;
import com.renrofen.android.sdk.api.core.error.GetProfilePictureError;
import com.renrofen.android.sdk.api.core.error.GetSettingsError;
import com.renrofen.android.sdk.api.core.error.GetUserProfileError;
import com.renrofen.android.sdk.api.core.error.RegisterDeviceError;
import com.renrofen.android.sdk.api.core.error.ResendEmailValidationLinkError;
import com.renrofen.android.sdk.api.core.error.UpdateUserError;
import com.renrofen.android.sdk.api.core.error.manager.CoreApiErrorManager;
import com.renrofen.android.sdk.api.core.request.ChangeProfilePictureRequest;
import com.renrofen.android.sdk.api.core.request.DeleteAccountRequest;
import com.renrofen.android.sdk.api.core.request.DeleteProfilePictureRequest;
import com.renrofen.android.sdk.api.core.request.GetProfilePictureRequest;
import com.renrofen.android.sdk.api.core.request.GetSettingsRequest;
import com.renrofen.android.sdk.api.core.request.GetUserProfileRequest;
import com.renrofen.android.sdk.api.core.request.RegisterDeviceRequest;
import com.renrofen.android.sdk.api.core.request.ResendEmailValidationLinkRequest;
import com.renrofen.android.sdk.api.core.request.UnregisterDeviceRequest;
import com.renrofen.android.sdk.api.core.request.UpdateSettingsRequest;
import com.renrofen.android.sdk.api.core.request.UpdateUserRequest;
import com.renrofen.android.sdk.api.core.request.voicemail.ChangeMainVoiceMailRequest;
import com.renrofen.android.sdk.api.core.request.voicemail.ChangePhoneVoiceMailRequest;
import com.renrofen.android.sdk.api.core.request.voicemail.DeleteMainVoiceMailRequest;
import com.renrofen.android.sdk.api.core.request.voicemail.DeletePhoneVoiceMailRequest;
import com.renrofen.android.sdk.api.core.request.voicemail.GetMainVoiceMailRequest;
import com.renrofen.android.sdk.api.core.request.voicemail.GetPhoneVoiceMailRequest;
import com.renrofen.android.sdk.api.core.response.ChangeProfilePictureResponse;
import com.renrofen.android.sdk.api.core.response.ChangeVoiceMailResponse;
import com.renrofen.android.sdk.api.core.response.DeleteAccountResponse;
import com.renrofen.android.sdk.api.core.response.DeleteProfilePictureResponse;
import com.renrofen.android.sdk.api.core.response.DeleteVoiceMailResponse;
import com.renrofen.android.sdk.api.core.response.GetProfilePictureResponse;
import com.renrofen.android.sdk.api.core.response.GetVoiceMailResponse;
import com.renrofen.android.sdk.api.core.response.RegisterDeviceResponse;
import com.renrofen.android.sdk.api.core.response.SettingsResponse;
import com.renrofen.android.sdk.api.core.response.UnregisterDeviceResponse;
import com.renrofen.android.sdk.api.core.response.UpdateUserResponse;
import com.renrofen.android.sdk.api.core.response.base.UserProfileResponse;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.AbstractApiErrorManager;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.event.UpdateSettingsEvent;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.android.sdk.util.network.NetworkManager;

import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Defines the subscriber for request event for the core api
 * <p>
 * All methods are statics.
 * </p>
 */
public class CoreApiService {

    /**
     * Matched exactly and case-sensitively against the message of an HTTP-kind RetrofitError in
     * the two voicemail fetch handlers. A 404 whose message reads this way becomes an empty
     * GetVoiceMailResponse instead of being dropped; a 404 reported with other wording is not
     * matched.
     */
    private static final String ERROR_NOT_FOUND = "404 NOT FOUND";

    /**
     * Log tag for every handler, derived from the class name so it changes if the class is
     * renamed.
     */
    private static final String TAG = CoreApiService.class.getSimpleName();

    /**
     * Fetches the server-side settings for this app bundle. Unlike most handlers it logs the raw
     * RetrofitError first. When offline it calls onFailure with null instead of an error object,
     * and posts nothing to the bus.
     */
    @Subscribe
    public static void getSettings(final GetSettingsRequest pRequest) {
        Log.d(TAG, "getSettings");
        final Context c = pRequest.getContext();

        // Offline requests never reach Retrofit; the else branch below is their only outcome.
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            // The bundle ID comes from the application for this Context, not from the request, so
            // every caller gets the same app's settings.
            coreApi.getSettings(getAuthorisationHeader(c), AbstractBaseApplication.getBundleID(c), new Callback<SettingsResponse>() {

                @Override
                public void success(SettingsResponse settingsResponse, Response response) {
                    // The callback takes precedence and the bus is then skipped. When there is no
                    // callback the bus must be non-null, because this branch does not check it.
                    if (pRequest.getCallback() != null) {
                        pRequest.getCallback().onSuccess(settingsResponse);
                    } else {
                        pRequest.getResponseBus().post(settingsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The null check guards only the log line; the extraction below still receives
                    // the error as it is.
                    if (error != null)
                        Log.e(TAG, error.toString());

                /* Handle special error in error manager */
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        // Converts the Retrofit failure into a GetSettingsError. The cast assumes
                        // extractInternalError returns an instance of the class it was given.
                        GetSettingsError mError = (GetSettingsError) AbstractApiErrorManager.extractInternalError(GetSettingsError.class, error);
                        // A true result means the error manager consumed the error, so neither the
                        // callback nor the bus hears about it. Only false lets the failure reach
                        // the caller.
                        boolean handled = errorManager.handleError(mError, pRequest);

                        if (handled == false) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onFailure(mError);
                            } else {
                                pRequest.getResponseBus().post(mError);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception from extraction, handling or delivery stops here after a
                        // stack trace, so the caller gets no failure notice at all.
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Show message
            NetworkManager.get().showNoConnectionSnackBar(pRequest);
            // Offline callers with a callback get onFailure(null), so their onFailure must
            // tolerate a null error. Bus-only callers get only the snackbar.
            if (pRequest.getCallback() != null) {
                pRequest.getCallback().onFailure(null);
            }
        }
    }

    /**
     * Loads the profile of the user whose id the request carries. It is one of the few handlers
     * that reports offline to the caller with a real error object.
     */
    @Subscribe
    public static void getUserProfile(final GetUserProfileRequest pRequest) {
        Log.d(TAG, "getUserProfile");

        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            // The numeric user id is sent as its decimal string, for example 42 becomes "42".
            coreApi.getUserProfile(getAuthorisationHeader(c), String.valueOf(pRequest.getUserId()), new Callback<UserProfileResponse>() {

                @Override
                public void success(UserProfileResponse apiResponse, Response response) {
                    if (pRequest.getCallback() != null) {
                        pRequest.getCallback().onSuccess(apiResponse);
                    } else if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(apiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    CoreApiErrorManager manager = new CoreApiErrorManager();

                    try {
                        GetUserProfileError mError = (GetUserProfileError) AbstractApiErrorManager.extractInternalError(GetUserProfileError.class, error);
                        boolean handled = manager.handleError(mError, pRequest);

                        if (handled == false) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onFailure(mError);
                            } else {
                                pRequest.getResponseBus().post(mError);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        } else {
            // Show message
            NetworkManager.get().showNoConnectionSnackBar(pRequest);
            // Notify events
            GetUserProfileError mError = (GetUserProfileError) AbstractApiErrorManager.createInternalError(GetUserProfileError.class, AbstractApiError.ERROR_KIND.NETWORK, 0, "", "", "", null);
            // The synthetic error is built with kind NETWORK and code 0, so listeners can tell it
            // apart from a server failure. It goes to the callback if set, otherwise to the bus.
            if (pRequest.getCallback() != null) {
                pRequest.getCallback().onFailure(mError);
            } else {
                pRequest.getResponseBus().post(mError);
            }
        }
    }

    /**
     * Sends a single key/value setting change. There is no callback path and no offline branch, so
     * offline requests are dropped with no snackbar and no event.
     */
    @Subscribe
    public static void updateSettings(final UpdateSettingsRequest pRequest) {
        final Context c = pRequest.getContext();

        if (Network.isConnected(c)) {
            // The callback is built before the call so it can be handed over on the last line; the
            // order does not matter because Retrofit calls it asynchronously.
            Callback<Map<String, String>> callback = new Callback<Map<String, String>>() {
                @Override
                public void success(Map<String, String> pSettings, Response response) {
                    // Notify the changes
                    if (pRequest.getResponseBus() != null) {
                        // The map the server returns, not the key and value that were sent, is
                        // wrapped in the event, so subscribers see the server's view of the
                        // changed settings.
                        pRequest.getResponseBus().post(new UpdateSettingsEvent(pSettings));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures are only logged; no error reaches the bus or any callback.
                    Log.e(TAG, "Update settings failure " + error);
                }
            };

            // The request's key and value are passed through unchanged.
            getLoggedInCoreApi(c).updateSettings(getAuthorisationHeader(c), pRequest.getKey(), pRequest.getValue(), callback);
        }
    }

    /**
     * Pushes edited profile fields for the given user id. Offline requests get only the snackbar,
     * with no failure callback or bus event.
     */
    @Subscribe
    public static void updateUser(final UpdateUserRequest pRequest) {
        Log.d(TAG, "updateUser");

        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            // All five profile fields are forwarded exactly as the request holds them. What the
            // server does with a null field depends on ICoreApi and the server.
            coreApi.updateUser(getAuthorisationHeader(c), String.valueOf(pRequest.getUserId()),
                    pRequest.getUserName(), pRequest.getEmail(), pRequest.getFirstName(),
                    pRequest.getLastName(), pRequest.getPhoneNumber(), new Callback<UpdateUserResponse>() {
                        @Override
                        public void success(UpdateUserResponse apiResponse, Response response) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onSuccess(apiResponse);
                            } else {
                                pRequest.getResponseBus().post(apiResponse);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            CoreApiErrorManager manager = new CoreApiErrorManager();

                            try {
                                UpdateUserError mError = (UpdateUserError) AbstractApiErrorManager.extractInternalError(UpdateUserError.class, error);
                                boolean handled = manager.handleError(mError, pRequest);

                                if (handled == false) {
                                    if (pRequest.getCallback() != null) {
                                        pRequest.getCallback().onFailure(mError);
                                    } else {
                                        pRequest.getResponseBus().post(mError);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } else {
            // Show message
            NetworkManager.get().showNoConnectionSnackBar(pRequest);
        }
    }

    /**
     * Deletes the account of the request's user id and uses the standard success and failure
     * routing. Offline it shows only the snackbar.
     */
    @Subscribe
    public static void deleteAccount(final DeleteAccountRequest pRequest) {
        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            coreApi.deleteAccount(getAuthorisationHeader(c), String.valueOf(pRequest.getUserId()), new Callback<DeleteAccountResponse>() {
                        @Override
                        public void success(DeleteAccountResponse deleteAccountResponse, Response response) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onSuccess(deleteAccountResponse);
                            } else {
                                pRequest.getResponseBus().post(deleteAccountResponse);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            CoreApiErrorManager manager = new CoreApiErrorManager();

                            try {
                                DeleteAccountError mError = (DeleteAccountError) AbstractApiErrorManager.extractInternalError(DeleteAccountError.class, error);
                                boolean handled = manager.handleError(mError, pRequest);

                                if (handled == false) {
                                    if (pRequest.getCallback() != null) {
                                        pRequest.getCallback().onFailure(mError);
                                    } else {
                                        pRequest.getResponseBus().post(mError);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } else {
            // Show message
            NetworkManager.get().showNoConnectionSnackBar(pRequest);

        }
    }

    /**
     * Registers this device for push with the server. There is no connectivity check, so when
     * offline the request still goes out and its failure arrives through the normal failure path.
     */
    @Subscribe
    public static void registerDevice(final RegisterDeviceRequest pRequest) {
        Log.d(TAG, "registerDevice");

        final Context c = pRequest.getContext();
        ICoreApi coreApi = getLoggedInCoreApi(c);
        // Device identity comes from Device and the application (UUID, advertising id, model,
        // carrier). Only the push id, bundle id and version come from the request.
        coreApi.registerDevice(getAuthorisationHeader(c), Device.getUUID(c), pRequest.getPushId(),
                pRequest.getBundleId(), Device.getUUID(c), AbstractBaseApplication.getShared().getAdvertisingId(), Device.getModel(), Device.getShared(c).getCarrier(),
                pRequest.getVersion(), new Callback<RegisterDeviceResponse>() {
                    @Override
                    public void success(RegisterDeviceResponse apiResponse, Response response) {
                        if (pRequest.getCallback() != null) {
                            pRequest.getCallback().onSuccess(apiResponse);
                        } else {
                            pRequest.getResponseBus().post(apiResponse);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        CoreApiErrorManager manager = new CoreApiErrorManager();

                        try {
                            RegisterDeviceError mError = (RegisterDeviceError) AbstractApiErrorManager.extractInternalError(RegisterDeviceError.class, error);
                            boolean handled = manager.handleError(mError, pRequest);

                            if (handled == false) {
                                if (pRequest.getCallback() != null) {
                                    pRequest.getCallback().onFailure(mError);
                                } else {
                                    pRequest.getResponseBus().post(mError);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Unregisters the device whose UUID the request carries, which need not be the current device.
     * Offline it shows only the snackbar.
     */
    @Subscribe
    public static void unregisterDevice(final UnregisterDeviceRequest pRequest) {
        Log.d(TAG, "unregisterDevice");

        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            coreApi.unregisterDevice(getAuthorisationHeader(c), pRequest.getDeviceUUId(),
                    new Callback<UnregisterDeviceResponse>() {
                        @Override
                        public void success(UnregisterDeviceResponse unregisterDeviceResponse, Response response) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onSuccess(unregisterDeviceResponse);
                            } else {
                                pRequest.getResponseBus().post(unregisterDeviceResponse);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Failure skips the error manager and the bus. Only a callback is
                            // told, and it receives null, so bus-only callers never learn of the
                            // failure.
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onFailure(null);
                            }
                        }

                    }
            );
        } else {
            // Show message
            NetworkManager.get().showNoConnectionSnackBar(pRequest);
        }
    }

    /**
     * Uploads a new profile picture from the request's TypedFile and uses the standard routing of
     * results and errors.
     */
    @Subscribe
    public static void changeProfilePicture(final ChangeProfilePictureRequest pRequest) {
        final Context c = pRequest.getContext();
        if(Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            // The TypedFile is handed straight to Retrofit as the upload body; its file and mime
            // type come entirely from the request.
            coreApi.changeProfilePicture(getAuthorisationHeader(c), pRequest.getTypedFile(), new Callback<ChangeProfilePictureResponse>() {
                @Override
                public void success(ChangeProfilePictureResponse changeProfilePictureResponse, Response response) {
                    if (pRequest.getCallback() != null) {
                        pRequest.getCallback().onSuccess(changeProfilePictureResponse);
                    } else if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(changeProfilePictureResponse);
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    CoreApiErrorManager manager = new CoreApiErrorManager();

                    try {
                        ChangeProfilePictureError mError = (ChangeProfilePictureError) AbstractApiErrorManager.extractInternalError(ChangeProfilePictureError.class, error);
                        boolean handled = manager.handleError(mError, pRequest);

                        if (handled == false) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onFailure(mError);
                            } else {
                                pRequest.getResponseBus().post(mError);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } );

        } else {
            // Show message
            NetworkManager.get().showNoConnectionSnackBar(pRequest);
        }
    }

    /**
     * Asks the server to send the email validation link again for this app's bundle ID.
     */
    @Subscribe
    public static void resendEmailValidationLink(final ResendEmailValidationLinkRequest pRequest) {
        final Context c = pRequest.getContext();
        if(Network.isConnected(c)){
            ICoreApi coreApi = getLoggedInCoreApi(c);
            coreApi.resendEmailValidationLink(getAuthorisationHeader(c), AbstractBaseApplication.getBundleID(c), new Callback<AbstractApiResponse>() {
                @Override
                public void success(AbstractApiResponse apiResponse, Response response) {
                    // Unlike most handlers, success is delivered to both the bus and the callback
                    // when both are set, so a caller with both hears it twice.
                    if (pRequest.getResponseBus() != null){
                        pRequest.getResponseBus().post(apiResponse);
                    }
                    if (pRequest.getCallback() != null) {
                        pRequest.getCallback().onSuccess(apiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    CoreApiErrorManager manager = new CoreApiErrorManager();

                    try {
                        ResendEmailValidationLinkError mError = (ResendEmailValidationLinkError) AbstractApiErrorManager.extractInternalError(ResendEmailValidationLinkError.class, error);
                        boolean handled = manager.handleError(mError, pRequest);

                        if (handled == false) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onFailure(mError);
                            } else {
                                pRequest.getResponseBus().post(mError);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Show message
            NetworkManager.get().showNoConnectionSnackBar(pRequest);
        }
    }

    /**
     * Removes the current user's profile picture. No user id is sent, so the authorisation header
     * alone decides whose picture is removed.
     */
    @Subscribe
    public static void deleteProfilePicture(final DeleteProfilePictureRequest pRequest) {
        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            coreApi.deleteProfilePicture(getAuthorisationHeader(c), new Callback<DeleteProfilePictureResponse>() {
                @Override
                public void success(DeleteProfilePictureResponse deleteProfilePictureResponse, Response response) {
                    if (pRequest.getCallback() != null) {
                        pRequest.getCallback().onSuccess(deleteProfilePictureResponse);
                    } else {
                        pRequest.getResponseBus().post(deleteProfilePictureResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    CoreApiErrorManager manager = new CoreApiErrorManager();

                    try {
                        DeleteProfilePictureError mError = (DeleteProfilePictureError) AbstractApiErrorManager.extractInternalError(DeleteProfilePictureError.class, error);
                        boolean handled = manager.handleError(mError, pRequest);

                        if (handled == false) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onFailure(mError);
                            } else {
                                pRequest.getResponseBus().post(mError);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } );

        } else {
            // Show message
            NetworkManager.get().showNoConnectionSnackBar(pRequest);
        }
    }

    /**
     * Fetches a user's profile picture data. Success goes to the callback when one is set,
     * otherwise to the bus. Offline the method does nothing: no snackbar and no callback.
     */
    @Subscribe
    public static void getProfilePicture(final GetProfilePictureRequest pRequest) {
        final Context c = pRequest.getContext();
        if(Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            // The user id is passed in the request's own type, without the String.valueOf
            // conversion the other user handlers use.
            coreApi.getProfilePicture(getAuthorisationHeader(c), pRequest.getUserId(), new Callback<GetProfilePictureResponse>() {
                @Override
                public void success(GetProfilePictureResponse apiResponse, Response response) {
                    if (pRequest.getCallback() != null) {
                        pRequest.getCallback().onSuccess(apiResponse);
                    } else if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(apiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    CoreApiErrorManager manager = new CoreApiErrorManager();

                    try {
                        GetProfilePictureError mError = (GetProfilePictureError) AbstractApiErrorManager.extractInternalError(GetProfilePictureError.class, error);
                        boolean handled = manager.handleError(mError, pRequest);

                        if (handled == false) {
                            if (pRequest.getCallback() != null) {
                                pRequest.getCallback().onFailure(mError);
                            } else {
                                pRequest.getResponseBus().post(mError);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } );

        }
    }

    /**
     * Fetches the account's main voicemail greeting and reports only through the response bus;
     * request callbacks are never used. Offline the method does nothing.
     */
    @Subscribe
    public static void getMainVoiceMail(final GetMainVoiceMailRequest pRequest) {

        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);

            coreApi.getMainVoiceMail(getAuthorisationHeader(c), new Callback<GetVoiceMailResponse>() {
                @Override
                public void success(GetVoiceMailResponse apiResponse, Response response) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(apiResponse);
                    }
                }

                // Only an HTTP 404 whose message equals ERROR_NOT_FOUND gets an answer: a fresh
                // empty GetVoiceMailResponse, meaning no greeting is set. Every other failure,
                // including network errors, is silently ignored.
                @Override
                public void failure(RetrofitError error) {
                    // Redirect 404 to empty response
                    if(error.getKind().equals(RetrofitError.Kind.HTTP) && error.getMessage().equals(ERROR_NOT_FOUND)) {
                        if (pRequest.getResponseBus() != null) {
                            pRequest.getResponseBus().post(new GetVoiceMailResponse());
                        }
                    }
                }
            });
        }
    }

    /**
     * Same as getMainVoiceMail but for the greeting of one phone number from the request. A 404
     * again becomes an empty response, and every other failure is ignored.
     */
    @Subscribe
    public static void getPhoneVoiceMail(final GetPhoneVoiceMailRequest pRequest) {
        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            // The phone value is sent exactly as the request supplies it, with no formatting here.
            coreApi.getPhoneVoiceMail(getAuthorisationHeader(c), pRequest.getPhone(),new Callback<GetVoiceMailResponse>() {
                @Override
                public void success(GetVoiceMailResponse apiResponse, Response response) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(apiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Redirect 404 to empty response
                    if(error.getKind().equals(RetrofitError.Kind.HTTP) && error.getMessage().equals(ERROR_NOT_FOUND)) {
                        if (pRequest.getResponseBus() != null) {
                            pRequest.getResponseBus().post(new GetVoiceMailResponse());
                        }
                    }
                }
            });
        }
    }

    /**
     * Uploads a new main voicemail greeting from the request's TypedFile. Results go only to the
     * bus, and offline the request is dropped without notice.
     */
    @Subscribe
    public static void changeMainVoiceMail(final ChangeMainVoiceMailRequest pRequest) {
        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            coreApi.changeMainVoiceMail(getAuthorisationHeader(c), pRequest.getTypedFile(), new Callback<ChangeVoiceMailResponse>() {
                @Override
                public void success(ChangeVoiceMailResponse apiResponse, Response response) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(apiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (pRequest.getResponseBus() != null) {
                        // The failure is reported as a new ChangeVoiceMailError with no details
                        // from the RetrofitError copied in, so subscribers learn only that the
                        // upload failed.
                        pRequest.getResponseBus().post(new ChangeVoiceMailError());
                    }
                }
            });
        }
    }

    /**
     * Uploads a greeting for the request's phone number; success and failure routing match
     * changeMainVoiceMail.
     */
    @Subscribe
    public static void changePhoneVoiceMail(final ChangePhoneVoiceMailRequest pRequest) {
        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            coreApi.changePhoneVoiceMail(getAuthorisationHeader(c), pRequest.getPhoneNumber(), pRequest.getTypedFile(), new Callback<ChangeVoiceMailResponse>() {
                @Override
                public void success(ChangeVoiceMailResponse apiResponse, Response response) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(apiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(new ChangeVoiceMailError());
                    }
                }
            });
        }
    }

    /**
     * Deletes the main voicemail greeting. A fresh DeleteVoiceMailError on the bus is the only
     * failure signal, and offline the request is dropped.
     */
    @Subscribe
    public static void deleteMainVoiceMail(final DeleteMainVoiceMailRequest pRequest) {
        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            coreApi.deleteMainVoiceMail(getAuthorisationHeader(c), new Callback<DeleteVoiceMailResponse>() {
                @Override
                public void success(DeleteVoiceMailResponse apiResponse, Response response) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(apiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(new DeleteVoiceMailError());
                    }
                }
            });
        }
    }

    /**
     * Deletes the greeting tied to the request's phone number, with the same bus-only reporting as
     * deleteMainVoiceMail.
     */
    @Subscribe
    public static void deletePhoneVoiceMail(final DeletePhoneVoiceMailRequest pRequest) {
        final Context c = pRequest.getContext();
        if (Network.isConnected(c)) {
            ICoreApi coreApi = getLoggedInCoreApi(c);
            coreApi.deletePhoneVoiceMail(getAuthorisationHeader(c), pRequest.getPhoneNumber(), new Callback<DeleteVoiceMailResponse>() {
                @Override
                public void success(DeleteVoiceMailResponse apiResponse, Response response) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(apiResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (pRequest.getResponseBus() != null) {
                        pRequest.getResponseBus().post(new DeleteVoiceMailError());
                    }
                }
            });
        }
    }

    /**
     * CoreApi call
     **/

    private static ICoreApi getLoggedInCoreApi(Context pContext) {
        // Every handler calls this once per request, so the endpoint and logged-in interceptor are
        // read from ApiUtil each time. Any change to them applies to the next request without
        // restarting.
        String endpoint = ApiUtil.getEndPoint(pContext);
        RequestInterceptor interceptor = ApiUtil.getLoggedInRequestInterceptor(pContext);

        return CoreApi.getInterface(pContext, endpoint, interceptor);
    }

    private static ICoreApi getLoggedOutCoreApi(Context pContext) {
        String endpoint = ApiUtil.getEndPoint(pContext);
        RequestInterceptor interceptor = ApiUtil.getLoggedOutRequestInterceptor(pContext);

        return CoreApi.getInterface(pContext, endpoint, interceptor);
    }

    /**
     * Auth header
     *
     * @return the authorisation header
     **/
    private static String getAuthorisationHeader(Context pContext) {
        // Used as the first argument of every ICoreApi call here. The header is read from ApiUtil
        // on each call, not cached in this class.
        return ApiUtil.getAuthorisationHeader(pContext);
    }


}
