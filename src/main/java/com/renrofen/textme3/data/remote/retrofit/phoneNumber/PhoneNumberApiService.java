/*
 * Static gateway between the app and the server's phone-number endpoints: each public method
 * checks connectivity, builds a Retrofit client rooted at "/api/phone-number", sends the request
 * with the stored authorization header, and delivers the result by callback or Observable. Most
 * answers are posted to the bus carried by the request object, while progress-dialog control, burn
 * and mute events go to the global TextMe event bus. Several handlers also write the result into
 * local storage (the greenDAO phone-number table or TML page caches) before or after notifying
 * listeners. No state is kept between calls; each call creates a fresh API client.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.push.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.Database;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.android.sdk.navigation.request.PopBackStackRequest;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.event.MuteDialogCancelledEvent;
import com.renrofen.textme3.event.PhoneNumberBurnedEvent;
import com.renrofen.textme3.data.local.manager.network.NetworkManager;
import com.renrofen.textme3.data.remote.retrofit.event.request.BurnNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.MuteNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.event.response.MuteNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ChoosePhoneNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ChooseReverseNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetAvailableCountryListRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetAvailablePhoneNumberListRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetMyPhoneNumberListRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetPhoneNumberDataRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetPropertiesRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetReverseNumbersRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetMultiplePropertiesRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetPropertiesRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailableCountryListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailablePhoneNumberListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetMyPhoneNumberListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetPropertiesAfterPurchaseResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetPropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetMultiplePropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.data.repository.phone.PhoneNumberRepository;
import com.renrofen.textme3.util.api.ApiUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.renrofen.textme3.util.DateUtils2;

import com.renrofen.textme3.data.remote.repository.tml.TmlRepository;

import com.renrofen.textme3.util.connectivity.NetworkUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;

/**
 * PhoneNumber API Service to include common calls to API
 */
public class PhoneNumberApiService {

    /**
     * Used for log lines and as the tag of every ProgressDialogConfiguration posted here, so show
     * and dismiss requests from this class carry the same tag.
     */
    private static final String TAG = PhoneNumberApiService.class.getName();

    /*******************************************
     *******   NUMBER
     */


    /**
     * Get a new PhoneNumber
     */
    public static void choosePhoneNumber(ChoosePhoneNumberRequest request) {

        if (request.getContext() != null) {
            new StringBuilder().append("choosePhoneNumber for : ").append(request.getContext().getClass().getSimpleName());
        }

        // Captured as final so the anonymous callback below can use it for toasts after the
        // request returns.
        final Context _context = request.getContext();
        // When offline, no request is sent and the request object itself is handed to the snackbar
        // helper instead.
        if (NetworkUtils.isConnected(_context)) {
            IPhoneNumberApi api = getPhoneNumberApi(_context);

            Callback<ChoosePhoneNumberResponse> callback = new Callback<ChoosePhoneNumberResponse>() {
                @Override
                public void success(ChoosePhoneNumberResponse choosePhoneNumberResponse, Response response) {
                    // A successful HTTP result can still carry a null body; that case is shown to
                    // the user as a failure toast rather than posted to listeners.
                    if (choosePhoneNumberResponse != null) {
                        // Process if phone number exist.
                        choosePhoneNumberResponse.setRank(request.getOrder());
                        // The answer goes to the bus owned by this request, not the global event
                        // bus, so only the requester's subscribers receive it.
                        request.getResponseBus().post(choosePhoneNumberResponse);
                    } else {
                        Toast.makeText(_context, "Unable to choose this number", Toast.LENGTH_SHORT).show();
                    }

                    // dismiss progress
                    TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                }

                // Both outcomes dismiss the progress dialog, so a spinner shown before this call
                // is closed whether the server accepts or rejects the choice.
                @Override
                public void failure(RetrofitError retrofitError) {
                    TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    Toast.makeText(_context, "Unable to choose this number", Toast.LENGTH_SHORT).show();
                }
            };

            // The bundle id is taken from the TextMeUp singleton, not from the request, so every
            // choice is tied to the running app's bundle.
            api.choosePhoneNumber(getAuthorisationHeader(_context), request.getCountryCode(), request.getPhoneNumber(), TextMeUp.getInstance().getBundleId(), callback);
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Get the available phone number list, answered through the request's own callback
     */
    public static void getNumbersListAfterLogin(GetAvailablePhoneNumberListRequest request) {

        // Unlike getAvailablePhoneNumberList, this variant builds no callback of its own and
        // passes the one supplied inside the request straight to Retrofit.
        final Context _context = request.getContext();
        // When offline this method does nothing at all: no snackbar and no callback invocation, so
        // the caller's callback never fires.
        if (NetworkUtils.isConnected(_context)) {
            IPhoneNumberApi api = getPhoneNumberApi(request.getContext());

            api.getAvailablePhoneNumberList(getAuthorisationHeader(_context), request.getIsoCode(), request.getAreaCode(), request.getCallback());

        }
    }

    /**
     * Get all available phone number list
     */
    public static void getAvailablePhoneNumberList(GetAvailablePhoneNumberListRequest request) {

        new StringBuilder().append("getAvailablePhoneNumberList for : ").append(request.getContext().getClass().getSimpleName());

        final Context _context = request.getContext();
        if (NetworkUtils.isConnected(_context)) {
            IPhoneNumberApi api = getPhoneNumberApi(_context);

            Callback<GetAvailablePhoneNumberListResponse> callback = new Callback<GetAvailablePhoneNumberListResponse>() {
                @Override
                public void success(GetAvailablePhoneNumberListResponse getAvailablePhoneNumberListResponse, Response response) {
                    // Only the null-body and failure branches dismiss the progress dialog here;
                    // when a list is returned, the dialog stays open after the response is posted.
                    if (getAvailablePhoneNumberListResponse != null) {
                        // Hook : set available Number list
                        request.getResponseBus().post(getAvailablePhoneNumberListResponse);
                    } else {
                        // dismiss progress
                        TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                        // A null body is treated as "no numbers for this country" and gets that
                        // specific message, while transport failures below get the generic
                        // request-error text.
                        Toast.makeText(_context, _context.getString(R.string.no_phone_number_for_this_country), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Toast.makeText(_context, _context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                    // dismiss progress
                    TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                }
            };

            // The ISO country code and area code come straight from the request; the response type
            // matches getNumbersListAfterLogin, but the result is posted to the request's bus.
            api.getAvailablePhoneNumberList(getAuthorisationHeader(_context), request.getIsoCode(), request.getAreaCode(), callback);

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }


    /**
     * Get back list of available reverse numbers
     */
    public static void getReverseNumbersList(GetReverseNumbersRequest request) {
        // No authorization header is sent for reverse-number lookups, and offline calls are
        // silently dropped without a snackbar.
        if (NetworkUtils.isConnected(request.getContext())) {
            IPhoneNumberApi api = getPhoneNumberApi(request.getContext());
            api.getReverseNumberList(request.getCountryCode(), request.getNpa(), request.getCallback());
        }
    }

    /**
     * Choose a reverse Number
     */
    public static void chooseReversePhoneNumber(ChooseReverseNumberRequest request) {
        Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {
            IPhoneNumberApi api = getPhoneNumberApi(context);
            // Device UID, bundle id and app version are all read from the request here, unlike
            // choosePhoneNumber which takes the bundle id from the app singleton; no authorization
            // header is sent.
            api.chooseNumberReverse(request.getCountryCode(), request.getPhoneNumber(), request.getDeviceUid(), request.getBundleId(), request.getAppVersion(), request.getCallback());

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Get all available Country List when creating a new Number
     */
    public static void getAvailableCountryList(GetAvailableCountryListRequest request) {

        final Context _context = request.getContext();
        if (NetworkUtils.isConnected(_context)) {
            IPhoneNumberApi api = getPhoneNumberApi(_context);

            Callback<GetAvailableCountryListResponse> callback = new Callback<GetAvailableCountryListResponse>() {
                // The response is posted as received, even when the body is null, so subscribers
                // must handle a null country list.
                @Override
                public void success(GetAvailableCountryListResponse getAvailableCountryListResponse, Response response) {
                    // Hook : set available country list
                    request.getResponseBus().post(getAvailableCountryListResponse);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // The failure path only shows a toast; it neither posts to the response bus
                    // nor dismisses any progress dialog.
                    if (_context != null) {
                        Toast.makeText(_context, _context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // Only the authorization header is sent; the country list does not depend on any
            // request field.
            api.getAvailableCountryList(getAuthorisationHeader(_context), callback);

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /*******************************************
     *******   PROPERTIES
     */

    /**
     * Get phone number Properties
     */
    public static void getProperties(GetPropertiesRequest request) {

        new StringBuilder().append("get Phone Number Properties for : ").append(request.getContext().getClass().getSimpleName());

        final Context _context = request.getContext();
        if (NetworkUtils.isConnected(_context)) {
            IPhoneNumberApi api = getPhoneNumberApi(_context);

            Callback<GetPropertiesResponse> callback = new Callback<GetPropertiesResponse>() {
                // The properties response is forwarded without a null check or any local caching.
                @Override
                public void success(GetPropertiesResponse getPropertiesResponse, Response response) {
                    request.getResponseBus().post(getPropertiesResponse);
                }

                // Failures are only logged, so subscribers of the response bus receive nothing
                // when the request fails.
                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.e(TAG, retrofitError.toString());
                }
            };

            // Properties are looked up by the phone number id from the request together with the
            // app's bundle id.
            api.getProperties(getAuthorisationHeader(_context), request.getPhoneNumberId(), TextMeUp.getInstance().getBundleId(), callback);

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Get the new number data after a purchase
     */
    public static void getPropertiesAfterPurchase(GetPhoneNumberDataRequest request) {

        new StringBuilder().append("getPhoneNumber data for : ").append(request.getContext().getClass().getSimpleName());

        final Context _context = request.getContext();

        // The next URL is parsed before the connectivity check; its "step" and "phone_number"
        // query values become the API arguments below.
        Uri next = Uri.parse(request.getNextURL());
        extractQueryParameters(next);

        if (NetworkUtils.isConnected(_context)) {
            IPhoneNumberApi api = getPhoneNumberApi(_context);

            Callback<GetPropertiesAfterPurchaseResponse> callback = new Callback<GetPropertiesAfterPurchaseResponse>() {
                @Override
                public void success(GetPropertiesAfterPurchaseResponse getPhoneNumberDataResponse, Response response) {

                    // Every online outcome posts exactly one response: the server's body, an empty
                    // response for a null body, or an empty response on failure, so listeners
                    // waiting for this step are never left without an answer.
                    if (getPhoneNumberDataResponse != null) {
                        // Hook : set new PhoneNumber
                        request.getResponseBus().post(getPhoneNumberDataResponse);
                    } else {

                        // Hook : set new PhoneNumber
                        request.getResponseBus().post(new GetPropertiesAfterPurchaseResponse());

                    }

                    // dismiss progress
                    TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    // The toast, the dialog dismissal and the empty response all happen on
                    // failure, in that order.
                    Toast.makeText(_context, _context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();

                    // dismiss progress
                    TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    // Hook : set new PhoneNumber
                    request.getResponseBus().post(new GetPropertiesAfterPurchaseResponse());
                }
            };

            // If the next URL lacks either query key, getQueryParameter yields null and that null
            // is passed on as the API argument.
            api.getPhoneNumberDataAfterPurchase(getAuthorisationHeader(_context), next.getQueryParameter("step"), next.getQueryParameter("phone_number"), callback);

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Convert url params into a map
     */
    private static Map<String, String> extractQueryParameters(Uri next) {
        // The map is sized to the number of distinct parameter names; for a repeated name such as
        // "a=1&a=2", getQueryParameter returns only the first value, so the map holds "a" -> "1".
        Map<String, String> params = new HashMap<>(next.getQueryParameterNames().size());
        for (String param : next.getQueryParameterNames()) {
            params.put(param, next.getQueryParameter(param));
        }
        return params;
    }


    /**
     * Set phone number Properties
     */
    public static Observable<SetPropertiesResponse> setProperties(SetPropertiesRequest request, User user, TmlRepository tmlRepository) {

        new StringBuilder().append("set Phone Number Properties for : ").append(request.getContext().getClass().getSimpleName());

        Context context = request.getContext();
        PhoneNumber updatedNumber = request.getUpdatedPhoneNumber();

        // Builds the form-style property map; keys whose value is null are still put into the map.
        Map<String, String> params = new HashMap<>();
        params.put("color", updatedNumber.getColorCode());
        params.put("label", updatedNumber.getLabel());
        // Tri-state value: null when the number has no call-forward settings, otherwise "true" or
        // "false" from the enabled flag.
        params.put("call_forward_enabled", updatedNumber.getCallForward() == null ? null : updatedNumber.getCallForward().isEnabled() ? "true" : "false");

        // The forwarding target is only sent when a call-forward object exists and its number is
        // non-empty, so an empty target never overwrites the server's value.
        if (updatedNumber.getCallForward() != null && !TextUtils.isEmpty(updatedNumber.getCallForward().getPhoneNumber())) {
            params.put("call_forward_phone_number", updatedNumber.getCallForward() == null ? null : updatedNumber.getCallForward().getPhoneNumber());
        }

        // Mute timestamp resolution: the updated number's timestamp wins; otherwise the original
        // number's timestamp is sent, and "0" when there is no original number at all.
        if (updatedNumber.getMuteTimeStamp() != null) {
            params.put("muted_until", updatedNumber.getMuteTimeStamp());
        } else {
            params.put("muted_until", request.getOriginalPhoneNumber() == null ? "0" : request.getOriginalPhoneNumber().getMuteTimeStamp());
        }

        // Offline, no progress dialog is shown and the method returns null instead of an
        // Observable, so callers must null-check the result before subscribing.
        if (NetworkUtils.isConnected(context)) {
            // show progress
            TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.saving));

            // The "+" is stripped from the number used in the path, e.g. "+15550001111" becomes
            // "15550001111"; the map step below runs on each emitted response.
            return getPhoneNumberApi(context).setProperties(getAuthorisationHeader(context), updatedNumber.getNumber().replace("+", ""), params).map(setPropertiesResponse -> {
                // The number-list pages are cached for the user only when the response carries a
                // non-empty layout list.
                if (setPropertiesResponse.getNumberListLayout() != null && setPropertiesResponse.getNumberListLayout().size() > 0)
                    tmlRepository.saveTMLPages(user.getIdText(), setPropertiesResponse.getNumberListLayout());


                // add the mute time when updated
                if (setPropertiesResponse.getMutedUntil() != null) {
                    // The server's mute time string is parsed into a Date and written onto the
                    // local PhoneNumber object, which is then attached to the response for
                    // subscribers.
                    updatedNumber.setMutedUntil(DateUtils2.parseDate(setPropertiesResponse.getMutedUntil()));
                }

                setPropertiesResponse.setUpdatedNumber(updatedNumber);

                // The single-number page is cached under that number's own TML cache key, separate
                // from the list pages saved above.
                if (setPropertiesResponse.getLayout() != null && setPropertiesResponse.getLayout().size() > 0)
                    tmlRepository.saveTMLPage(user.getIdText(), updatedNumber.getTmlCacheKey(), setPropertiesResponse.getLayout());

                // stop progress
                TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                // The dialog is dismissed inside map on success and in doOnError on failure, so
                // both paths close the spinner shown before the call.
                return setPropertiesResponse;
            }).doOnError(throwable -> TextMe.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss()));
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
            return null;
        }
    }

    /**
     * Set phone number Properties
     */
    public static void setProperties(SetMultiplePropertiesRequest request) {

        // Overload for several numbers at once: the body is a prebuilt JSON string from the
        // request rather than a field map.
        new StringBuilder().append("setProperties for : ").append(request.getContext().getClass().getSimpleName());

        final Context context = request.getContext();
        final List<PhoneNumber> updatedPhoneNumbers = request.getUpdatedPhoneNumbers();

        if (NetworkUtils.isConnected(context)) {
            IPhoneNumberApi api = getPhoneNumberApi(context);

            Callback<SetMultiplePropertiesResponse> callback = new Callback<SetMultiplePropertiesResponse>() {
                @Override
                public void success(SetMultiplePropertiesResponse setPropertiesResponse, Response response) {
                    // set updated phone Numbers list in the response
                    setPropertiesResponse.setUpdatedPhoneNumbers(updatedPhoneNumbers);

                    // Hook : send back set properties response
                    request.getResponseBus().post(setPropertiesResponse);
                }

                // Failures are ignored entirely; nothing is posted, logged or shown.
                @Override
                public void failure(RetrofitError retrofitError) {
                }
            };

            api.setProperties(getAuthorisationHeader(context), request.getJsonRequest(), callback);

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Builds a new REST adapter on every call; the base URL depends on the endpoint type in the
     * current settings, with "/api/phone-number" appended.
     */
    public static IPhoneNumberApi getPhoneNumberApi(Context mContext) {
        String endpoint = ApiUtil.getBaseUrl(mContext, TextMe.getSettings().getEndPointType());

        return ApiUtil.createDefaultRestAdapter(mContext, endpoint + "/api/phone-number", ApiUtil.createAppHeadersInterceptor(mContext), false)
                .create(IPhoneNumberApi.class);
    }


    /**
     * Lower-level burn: no connectivity check, no local database changes and no events; the
     * caller's callback handles everything.
     */
    public static void burnNumber2(Context context, BurnNumberRequest request, Callback<SetPropertiesResponse> callback) {
        String authHeader = getAuthorisationHeader(context);
        IPhoneNumberApi api = getPhoneNumberApi(context);

        api.burnNumber(authHeader, request.getNumber().replace("+", ""), callback);
    }

    /**
     * Burns a number and, on success, removes it locally and refreshes the number list; when
     * offline nothing happens and no snackbar is shown.
     */
    public static void burnNumber(BurnNumberRequest request, User user, TmlRepository tmlRepository) {
        Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {
            String authHeader = getAuthorisationHeader(context);
            IPhoneNumberApi api = getPhoneNumberApi(context);

            Callback<SetPropertiesResponse> callback = new Callback<SetPropertiesResponse>() {
                @Override
                public void success(SetPropertiesResponse response, Response response2) {
                    // The local lookup uses the request number as given, including any "+", while
                    // the API call below uses the stripped form; unique() yields the single
                    // matching row.
                    PhoneNumber phoneNumber = Database.getShared(request.getContext()).getPhoneNumberDao().queryBuilder()
                            .where(PhoneNumberDao.Properties.Number.eq(request.getNumber())).unique();
                    new StringBuilder().append("Feel the bern, burned ").append(phoneNumber.getNumber()).append(" with success");

                    // Delete the burned phone number from db
                    Database.getShared(request.getContext()).getPhoneNumberDao().delete(phoneNumber);
                    // Notify user via the interface
                    TextMe.getEventBus().post(new PhoneNumberBurnedEvent(phoneNumber));
                    Toast.makeText(request.getContext(), phoneNumber.getNumber() + " was burned", Toast.LENGTH_LONG).show();

                    // Save the new numbers list TML page
                    tmlRepository.saveTMLPages(user.getIdText(), response.getNumberListLayout());
                    TextMe.getEventBus().post(new PopBackStackRequest(null, false));

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Failures only log; the local row stays in the database.
                    Log.e(TAG, "FAIL the bern, unable to burn " + request.getNumber() + " " + retrofitError);
                }
            };

            api.burnNumber(authHeader, request.getNumber().replace("+", ""), callback);

        }
    }

    /**
     * Sends a new mute timestamp for a number; as with burnNumber, offline calls are dropped
     * silently.
     */
    public static void toggleMuteNumber(MuteNumberRequest request) {
        Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {
            String authHeader = getAuthorisationHeader(context);
            IPhoneNumberApi api = getPhoneNumberApi(context);

            Callback<MuteNumberResponse> callback = new Callback<MuteNumberResponse>() {
                @Override
                public void success(MuteNumberResponse response, Response response2) {

                    updateMutedUntilInDB(request.getContext(), response);

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.e(TAG, "Mute number failure " + retrofitError);
                }
            };

            // The timestamp is sent through the generic string-property endpoint using the number
            // without its "+".
            api.updatePhoneNumberPropertyString(authHeader, request.getPhoneNumber().replace("+", ""), request.getTimestamp(), callback);

        }
    }

    /**
     * Applies the server's mute result locally: the UTC string is parsed, the matching row is
     * found by the number the server echoes back, updated in place, and a MuteDialogCancelledEvent
     * with a null payload is posted once the write is done.
     */
    private static void updateMutedUntilInDB(Context context, MuteNumberResponse response) {

        Date mutedUntil = DateUtils2.parseDate(response.getMutedUntilUTCFormat());
        new StringBuilder().append("Muted number ").append(response.getPhoneNumber()).append(" until ").append(mutedUntil);

        // Lookup is by the response's phone number, so the row updated is the one the server
        // reports, not necessarily the string the request was built with.
        PhoneNumber phoneNumber = Database.getShared(context).getPhoneNumberDao().queryBuilder()
                .where(PhoneNumberDao.Properties.Number.eq(response.getPhoneNumber())).unique();
        phoneNumber.setMutedUntil(mutedUntil);

        Database.getShared(context).getPhoneNumberDao().update(phoneNumber);

        TextMe.getEventBus().post(new MuteDialogCancelledEvent(null));
    }


    /**
     * Single point for the authorization header so every endpoint here sends it the same way
     * through ApiUtil.
     */
    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorizationHeader(context);
    }

    /**
     * Variant with a caller-supplied callback: the separate context argument drives the
     * connectivity check and API client, while the request is only used for the snackbar when
     * offline.
     */
    public static void getMyPhoneNumberList(final Context context, GetMyPhoneNumberListRequest request, Callback<GetMyPhoneNumberListResponse> callback) {
        new StringBuilder().append("get my Phone Number List for : ").append(request.getContext().getClass().getSimpleName());

        if (NetworkUtils.isConnected(context)) {
            IPhoneNumberApi api = getPhoneNumberApi(context);
            api.getMyPhoneNumberList(getAuthorisationHeader(context), TextMeUp.getInstance().getBundleId(), callback);
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Variant that caches the result: the response is posted first, then the layout pages and the
     * numbers are saved for the user, so subscribers may run before the database writes finish.
     */
    public static void getMyPhoneNumberList(GetMyPhoneNumberListRequest request, final User user, final PhoneNumberRepository phoneNumberRepository) {

        new StringBuilder().append("get my Phone Number List for : ").append(request.getContext().getClass().getSimpleName());

        final Context context = request.getContext();
        if (NetworkUtils.isConnected(context)) {
            IPhoneNumberApi api = getPhoneNumberApi(context);

            Callback<GetMyPhoneNumberListResponse> callback = new Callback<GetMyPhoneNumberListResponse>() {
                @Override
                public void success(GetMyPhoneNumberListResponse getMyPhoneNumberListResponse, Response response) {
                    request.getResponseBus().post(getMyPhoneNumberListResponse);

                    // Each part is saved only when present, so a response without a layout leaves
                    // the cached pages untouched.
                    if (getMyPhoneNumberListResponse.getPhoneNumbersListLayout() != null) {
                        // add to db
                        phoneNumberRepository.saveTMLPages(user, getMyPhoneNumberListResponse.getPhoneNumbersListLayout());
                    }
                    if (getMyPhoneNumberListResponse.getPhoneNumbers() != null) {
                        // add to db
                        phoneNumberRepository.savePhoneNumbers(user, getMyPhoneNumberListResponse.getPhoneNumbers());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Failure only shows a toast; no event is posted to the response bus.
                    Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();

                }
            };

            // Same call as the callback overload above, with the bundle id taken from the app
            // singleton.
            api.getMyPhoneNumberList(getAuthorisationHeader(context), TextMeUp.getInstance().getBundleId(), callback);

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }
}
