/*
 * Routes phone-number requests from the app's buses to the remote phone-number service and sends
 * the results back out. Each handler takes a request object carrying a Context, and usually a
 * response bus. It checks connectivity, builds a fresh client through getPhoneNumberApi with a JWT
 * header from getJwt, and issues one call; when offline, most handlers show the no-network
 * snackbar instead. Successful results are posted to the request's response bus, while layout data
 * is cached on the shared User and broadcast as PagesEvent on the UI bus. Progress dialogs keyed
 * by TAG are dismissed on the dialog bus, and burn and mute results delete or update local
 * PhoneNumber rows.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.android.sdk.navigation.request.PopBackStackRequest;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.DialogEvent;
import com.renrofen.textme3.data.local.events.PagesEvent;
import com.renrofen.textme3.data.local.events.PhoneNumberRequestEvent;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.PhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationIdRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationSummary;
import com.renrofen.textme3.data.remote.retrofit.sync.PhoneNumberResponse2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ChooseNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.NormalizeNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.PhoneNumberCallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.PhoneNumberPairRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ReleaseNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ReverseNumberCallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ReverseNumberLookupRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetNumberOrderRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.UpdatePhoneNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.CountryListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberDetailResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ReverseNumbersResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.util.DateUtils2;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;
import com.renrofen.textme3.util.profile.ProfileRefreshUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;

/**
 * The Phone Number API
 */

public class PhoneNumberApi2 {

    /**
     * Serves as the log tag and as the key given to every ProgressDialogConfiguration here, so the
     * dismiss posts in this class target the dialog that setProperties opens with the same key.
     */
    private static final String TAG = "com.renrofen.textme3.data.remote.retrofit.phoneNumber.c";

    static String getTag() {
        return TAG;
    }

    /**
     * Otto subscriber for ReleaseNumberRequest that fetches the user's own numbers together with
     * their layouts. It posts the raw response first and then refreshes the User cache and the
     * pages.
     */
    @Subscribe
    public static void getMyPhoneNumberList(final ReleaseNumberRequest request) {
        // request.getContext() is dereferenced before the connectivity check, so a request without
        // a Context throws here rather than reaching the snackbar path.
        Log.d(TAG, "get my Phone Number List for : " + request.getContext().getClass().getSimpleName());
        final Context context = request.getContext();
        if (NetworkUtils.isNetworkAvailable(context)) {
            getPhoneNumberApi(context).getMyPhoneNumberList(getJwt(context), TextMeUp.getInstance().getBundleId(), new Callback<PhoneNumberLayoutResponse>() {

                @Override
                public void success(PhoneNumberLayoutResponse phoneNumberLayoutResponse, Response response) {
                    Log.d(TAG, "Success");
                    // Posted before any caching below, so subscribers run before the User cache
                    // and PagesEvent updates when the bus dispatches synchronously.
                    request.getResponseBus().post(phoneNumberLayoutResponse);

                    // Store each tml in cache
                    // Store the number as well
                    ProfileRefreshUtil.savePhoneNumbersLocally(phoneNumberLayoutResponse.getLayout());

                    // A PagesEvent for the list layout is sent only when the server returned one;
                    // the local save just above receives the layout even when it is null.
                    if (phoneNumberLayoutResponse.getLayout() != null) {
                        TextMeUp.getUiBus().post(new PagesEvent(phoneNumberLayoutResponse.getLayout()));
                    }

                    // Without a shared User, or when the response has no numbers, nothing is saved
                    // on the user and the loop below still runs only if numbers exist.
                    if (User.getShared() != null && phoneNumberLayoutResponse.getNumbers() != null) {
                        User.getShared().savePhoneNumbers(context, phoneNumberLayoutResponse.getNumbers());
                    }

                    if (phoneNumberLayoutResponse.getNumbers() != null) {
                        for (PhoneNumberResponse numberResponse : phoneNumberLayoutResponse.getNumbers()) {
                            // Each number's key is resolved through User.getTmlCacheKey, and a
                            // null result skips that number entirely. A resolved key always
                            // receives the layout, even an empty or null one.
                            if (User.getShared() != null && User.getShared().getTmlCacheKey(numberResponse.getTmlCacheKey()) != null) {
                                User.getShared().saveTMLToCache(context, User.getShared().getTmlCacheKey(numberResponse.getTmlCacheKey()), numberResponse.getTmlLayout());

                                // Only a non-empty per-number layout triggers a PagesEvent; for
                                // example, a layout of size 0 is cached but not broadcast.
                                if (numberResponse.getTmlLayout() != null && numberResponse.getTmlLayout().size() > 0) {
                                    TextMeUp.getUiBus().post(new PagesEvent(numberResponse.getTmlLayout()));
                                }
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the user sees a generic toast and nothing is posted to the
                    // response bus, so a subscriber waiting for a response receives nothing.
                    Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }


    /**
     * Otto subscriber for ChooseNumberRequest that loads the countries in which numbers can be
     * picked and posts the list to the requester.
     */
    @Subscribe
    public static void getAvailableCountryList(final ChooseNumberRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            getPhoneNumberApi(context).getAvailableCountryList(getJwt(context), new Callback<CountryListResponse>() {
                @Override
                public void success(CountryListResponse countryListResponse, Response response) {
                    Log.d(TAG, "Success");
                    request.getResponseBus().post(countryListResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "failure");
                    // This is the only failure path that checks the Context for null before
                    // building the toast.
                    if (context != null)
                        Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }

    }

    /**
     * Otto subscriber for PhoneNumberCallbackRequest that searches available numbers using the
     * request's number and order, and posts the results to the response bus.
     */
    @Subscribe
    public static void getAvailablePhoneNumberList(final PhoneNumberCallbackRequest request) {
        Log.d(TAG, "getAvailablePhoneNumberList for : " + request.getContext().getClass().getSimpleName());
        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            getPhoneNumberApi(context).getAvailablePhoneNumberList(getJwt(context), request.getNumber(), request.getOrder(), new Callback<ReverseNumbersResponse>() {

                @Override
                public void success(ReverseNumbersResponse phoneNumberResponse, Response response) {
                    Log.d(TAG, "Success");
                    // A null body is treated as "no numbers for this country": the progress dialog
                    // is dismissed and a toast shown. On a non-null body this method leaves the
                    // dialog as it is.
                    if (phoneNumberResponse != null) {
                        request.getResponseBus().post(phoneNumberResponse);
                    } else {
                        // Close the progress bar
                        TextMeUp.getDialogBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                        Toast.makeText(context, context.getString(R.string.no_phone_number_for_this_country), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure also dismisses the progress dialog, so the spinner only stays up on
                    // a successful, non-null result.
                    Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                    // Close the progress bar
                    TextMeUp.getDialogBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                }
            });
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }

    }

    /**
     * Otto subscriber for NormalizeNumberRequest that fetches details for the already-normalized
     * number. A failure is only logged, with no toast and no bus post.
     */
    @Subscribe
    public static void getProperties(final NormalizeNumberRequest request) {
        Log.d(TAG, "get Phone Number Properties for : " + request.getContext().getClass().getSimpleName());
        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            getPhoneNumberApi(context).getProperties(getJwt(context), request.getNormalizedNumber(), TextMeUp.getInstance().getBundleId(), new Callback<PhoneNumberDetailResponse>() {

                @Override
                public void success(PhoneNumberDetailResponse phoneNumberDetailResponse, Response response) {
                    Log.d(TAG, "Success");
                    request.getResponseBus().post(phoneNumberDetailResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, error.toString());
                }
            });
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Set properties for given number requests
     */
    @Subscribe
    public static Observable<SetPropertiesResponse> setProperties(final PhoneNumberPairRequest request) {
        // Builds the string property map sent to the server from the new number, falling back to
        // the old number only for the mute timestamp.
        Log.d(TAG, "set Phone Number Properties for : " + request.getContext().getClass().getSimpleName());
        final Context context = request.getContext();
        final PhoneNumber number = request.getNewNumber();

        Map<String, String> properties = new HashMap<>();
        properties.put("color", number.getColorCode());

        properties.put("label", number.getLabel());
        // Tri-state value: no call-forward object puts a null entry, and an enabled one puts
        // "true", while a disabled one puts "false".
        properties.put("call_forward_enabled", number.getCallForward() == null ? null : number.getCallForward().isEnabled() ? "true" : "false");

        // The forward target is sent only when a call-forward object exists and its number is
        // non-empty, so an empty string never overwrites the server value.
        if (number.getCallForward() != null && !TextUtils.isEmpty(number.getCallForward().getPhoneNumber())) {
            properties.put("call_forward_phone_number", number.getCallForward() == null ? null : number.getCallForward().getPhoneNumber());
        }

        // Worked cases: the new timestamp is used if set; if it is unset and there is no old
        // number, "0" is sent; if it is unset and an old number exists, the old number's timestamp
        // is sent, which may itself be null.
        properties.put("muted_until", number.getMuteTimeStamp() == null ? request.getOldNumber() == null ? "0" : request.getOldNumber().getMuteTimeStamp() : number.getMuteTimeStamp());

        // When offline the snackbar is shown and the method returns null, so every caller must
        // handle a null Observable.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The saving dialog is opened here and closed in handleSetPropertiesResponse, or on an
            // error in the stream.
            TextMeUp.getDialogBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.saving));
            return getPhoneNumberApi(context).
                    setProperties(
                            getJwt(context),
                            number.getNumber().replace("+", ""),
                            properties
                    ).
                    map(setPropertiesResponse -> handleSetPropertiesResponse(context, number, setPropertiesResponse)).
                    doOnError(throwable -> TextMeUp.getDialogBus().post(new ProgressDialogConfiguration(TAG).dismiss()));
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }

        return null;
    }

    /**
     * Update response with number and pages, also cache layouts
     */
    private static SetPropertiesResponse handleSetPropertiesResponse(Context context, PhoneNumber number, SetPropertiesResponse response) {

        // The number-list layout is cached under the shared list key only when non-empty, so an
        // empty server list leaves the previous cached list in place.
        if (response.getNumberListLayout() != null && response.getNumberListLayout().size() > 0) {
            User.getShared().saveTMLToCache(context, User.getShared().getPhoneNumberListCacheKey(), response.getNumberListLayout());
        }

        if (response.getMutedUntil() != null) {
            // The variable aliases the caller's number, so the mute date is written onto the same
            // object that was sent and later attached to the response.
            PhoneNumber phoneNumber = number;
            phoneNumber.setMutedUntil(DateUtils2.parseDate(response.getMutedUntil()));
        }

        // The subscriber receives the locally built number, carrying any server mute date, rather
        // than a number parsed from the response.
        response.setUpdatedNumber(number);

        // The per-number layout is cached under the key derived from this number's cache key, and
        // only when non-empty.
        if (response.getLayout() != null && response.getLayout().size() > 0) {
            User.getShared().saveTMLToCache(context, User.getShared().getTmlCacheKey(number.getTmlCacheKey()), response.getLayout());
        }

        // Both PagesEvents are posted unconditionally, even for null or empty layouts that were
        // not cached above.
        TextMeUp.getUiBus().post(new PagesEvent(response.getLayout()));
        TextMeUp.getUiBus().post(new PagesEvent(response.getNumberListLayout()));

        // Close the progress bar
        TextMeUp.getDialogBus().post(new ProgressDialogConfiguration(TAG).dismiss());
        return response;
    }

    /**
     * Set the order and properties for a list of numbers
     */
    @Subscribe
    public static void setProperties(final SetNumberOrderRequest request) {
        // Otto subscriber for SetNumberOrderRequest that sends the prebuilt request body as-is and
        // updates order and properties for several numbers at once.
        Log.d(TAG, "setProperties for : " + request.getContext().getClass().getSimpleName());
        final Context context = request.getContext();
        // Captured before the call so the success handler can attach the caller's local list to
        // the response.
        final List<PhoneNumber> numbers = request.getNumbers();

        if (NetworkUtils.isNetworkAvailable(context)) {
            getPhoneNumberApi(context).setProperties(
                    getJwt(context), request.getBody(), new Callback<PhoneNumberListResponse>() {

                        @Override
                        public void success(PhoneNumberListResponse listResponse, Response response) {
                            Log.d(TAG, "Success");
                            // Replaces whatever numbers the response carried with the request's
                            // list before posting, so subscribers see the client-side order.
                            listResponse.setPhoneNumbers(numbers);
                            request.getResponseBus().post(listResponse);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.d(TAG, "failure ");
                            Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Not a bus subscriber, and sends no JWT. Results go straight to the callback carried by the
     * request, which receives the outcome.
     */
    public static void chooseNumberReverse(final ReverseNumberLookupRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            getPhoneNumberApi(context).chooseNumberReverse(request.getOrder(), request.getLabel(), request.getCountryCode(), request.getNumber(), request.getIsoCountry(), request.getCallback());
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Otto subscriber for UpdatePhoneNumberRequest that claims a number with the chosen label and
     * color for this app bundle.
     */
    @Subscribe
    public static void choosePhoneNumber(final UpdatePhoneNumberRequest request) {
        // Logging is guarded because this handler tolerates a missing Context at this point.
        if (request.getContext() != null)
            Log.d(TAG, "choosePhoneNumber for : " + request.getContext().getClass().getSimpleName());

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            getPhoneNumberApi(context).choosePhoneNumber(
                    getJwt(context), request.getLabel(), request.getColor(), TextMeUp.getInstance().getBundleId(), new Callback<ChoosePhoneNumberResponse>() {

                        @Override
                        public void success(ChoosePhoneNumberResponse phoneNumberResponse, Response response) {
                            Log.d(TAG, "Success");
                            if (phoneNumberResponse != null) {
                                // Rank and display name are not taken from the server; they are
                                // copied from the request onto the response before it is posted.
                                phoneNumberResponse.setRank(request.getRank());
                                phoneNumberResponse.setDisplayName(request.getDisplayName());
                                request.getResponseBus().post(phoneNumberResponse);
                            } else {
                                // A null body is reported with the same fixed message as a network
                                // failure, and the dialog is dismissed in both branches.
                                Toast.makeText(context, "Unable to choose this number", Toast.LENGTH_SHORT).show();
                            }
                            // Close the progress bar
                            TextMeUp.getDialogBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Close the progress bar
                            TextMeUp.getDialogBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                            Toast.makeText(context, "Unable to choose this number", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * Otto subscriber for ConversationIdRequest that treats the conversation id as the phone
     * number to burn. When offline nothing is sent and no feedback is shown.
     */
    @Subscribe
    public static void burnNumber(final ConversationIdRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            // The token is read once, before building the callback, and reused for the call below.
            final String jwt = getJwt(context);

            Callback<SetPropertiesResponse> callback = new Callback<SetPropertiesResponse>() {

                @Override
                public void success(SetPropertiesResponse propertiesResponse, Response response) {

                    // Finds the local record whose number equals the conversation id; this must
                    // happen before the delete below, because the record is still needed for the
                    // event and toast. Without such a record the pages are still updated.
                    PhoneNumber number = DatabaseManager.getInstance(request.getContext()).getPhoneNumberDao().queryBuilder()
                            .where(PhoneNumberDao.Properties.Number.eq(request.getConversationId()))
                            .unique();

                    if (number != null) {
                        Log.d(TAG, "Feel the bern, burned " + number.getNumber() + " with success");

                        // The row is deleted first, and the now-detached object is then still used
                        // for the event and toast.
                        DatabaseManager.getInstance((request.getContext())).getPhoneNumberDao().delete(number);

                        TextMeUp.getDataBus().post(new PhoneNumberRequestEvent(number));
                        Toast.makeText(request.getContext(), number.getNumber() + " was burned", Toast.LENGTH_LONG).show();
                    }

                    // Update pages
                    User.getShared().saveTMLToCache(request.getContext(), User.getShared().getPhoneNumberListCacheKey(), propertiesResponse.getNumberListLayout());
                    // The refreshed list layout is cached and broadcast, then the current screen
                    // is popped, even when no local row matched.
                    TextMeUp.getUiBus().post(new PagesEvent(propertiesResponse.getNumberListLayout()));
                    TextMeUp.getUiBus().post(new PopBackStackRequest(null, false));
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "FAIL the bern, unable to burn " + request.getConversationId() + " " + error);
                }
            };

            // The server gets the id without its plus sign, while the local lookup in the callback
            // compares against the unchanged id.
            getPhoneNumberApi(context).burnNumber(jwt, request.getConversationId().replace("+",""), callback);
        }
    }

    /**
     * Otto subscriber that uses a ConversationSummary as a mute toggle: the primary text, stripped
     * of its plus sign, names the number, and the secondary text is sent with it. When offline
     * nothing happens.
     */
    @Subscribe
    public static void toggleMuteNumber(final ConversationSummary summary) {

        final Context context = summary.getContext();
        if (NetworkUtils.isNetworkAvailable(context)) {
            String jwt = getJwt(context);
            Callback<PhoneNumberResponse2> callback = new Callback<PhoneNumberResponse2>() {

                @Override
                public void success(PhoneNumberResponse2 number, Response response) {
                    // On success the server's muted-until value is written to the local row; on
                    // failure only a log entry is made.
                    saveMutedUntil(summary.getContext(), number);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "Mute number failure " + error);
                }
            };

            getPhoneNumberApi(context).updatePhoneNumberPropertyString(jwt, summary.getPrimaryText().replace("+", ""), summary.getSecondaryText(), callback);
        }
    }

    /**
     * Not a bus subscriber: a reverse lookup by number and label that hands results to the
     * request's own callback, sends no JWT, and does nothing when offline.
     */
    public static void getReverseNumberList(final ReverseNumberCallbackRequest request) {
        if (NetworkUtils.isNetworkAvailable(request.getContext())) {
            getPhoneNumberApi(request.getContext()).getReverseNumberList(request.getNumber(), request.getLabel(), request.getCallback());
        }
    }

    /**
     * Same endpoint as getAvailablePhoneNumberList, but results go to the request's callback with
     * no dialog, toast or bus handling, and nothing happens when offline.
     */
    public static void fetchAvailablePhoneNumberList(final PhoneNumberCallbackRequest request) {
        Context context = request.getContext();
        if (NetworkUtils.isNetworkAvailable(context)) {
            getPhoneNumberApi(request.getContext()).getAvailablePhoneNumberList(getJwt(context), request.getNumber(), request.getOrder(), request.getCallback());
        }
    }

    /**
     * Build the {@link PhoneNumberApi} client for the given context
     */
    public static PhoneNumberApi getPhoneNumberApi(Context context) {
        // A new client is built on every call from the context's base URL and a user-agent
        // interceptor, so no client instance is shared between requests.
        return PhoneNumberApiFactory.createApi(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }


    /**
     * Get a token for the {@link PhoneNumberApi} network call
     */
    private static String getJwt(Context context) {
        return ApiClient.getJwtHeader(context);
    }

    /**
     * Store the muted-until date returned by the server on the local number
     */
    private static void saveMutedUntil(Context ctx, PhoneNumberResponse2 numberResponse) {
        // The server's muted-until string is parsed first so the same Date is logged and stored.
        Date mutedUntil = DateUtils2.parseDate(numberResponse.getMutedUntil());
        Log.d(TAG, "Muted number " + numberResponse.getPhoneNumber() + " until " + mutedUntil);

        // The local row is matched on the phone number exactly as the server returned it.
        PhoneNumber number = DatabaseManager.getInstance(ctx).getPhoneNumberDao().queryBuilder()
                .where(PhoneNumberDao.Properties.Number.eq(numberResponse.getPhoneNumber()))
                .unique();
        number.setMutedUntil(mutedUntil);
        // The changed mute date is persisted before the DialogEvent is posted, so listeners
        // reloading from the database see the new value.
        DatabaseManager.getInstance(ctx).getPhoneNumberDao().update(number);
        TextMeUp.getDataBus().post(new DialogEvent(null));
    }
}
