/*
 * Runs contact API calls requested as Otto bus events. Each handler takes a request, skips the
 * call entirely when Network reports no connection, builds a fresh API proxy with the logged-in
 * interceptor and the authorisation header, and posts the server's response on the bus the request
 * supplies. Three calls use asynchronous Retrofit callbacks. discoverFriends is synchronous and
 * returns its result instead of posting it. Failures are only logged, so a subscriber waiting for
 * a response receives nothing when the call fails or the device is offline.
 */
package com.renrofen.android.sdk.api.contact;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.api.contact.request.DiscoverFriendsRequest;
import com.renrofen.android.sdk.api.contact.request.GetContactRequest;
import com.renrofen.android.sdk.api.contact.request.GetInviteMessageRequest;
import com.renrofen.android.sdk.api.contact.request.SendInviteMessageRequest;
import com.renrofen.android.sdk.api.contact.response.DiscoverFriendsResponse;
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse;
import com.renrofen.android.sdk.api.contact.response.GetInviteMessageResponse;
import com.renrofen.android.sdk.api.contact.response.SendInviteMessageResponse;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.network.Network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactApiService {

    private final static String TAG = ContactApiService.class.getName();

    @Subscribe
    public static void getContact(final GetContactRequest request) {
        Log.d(TAG, "getContact");

        Context context = request.getContext();

        if (Network.isConnected(context)) {
            // On success the request's user id is copied onto the response before posting, so
            // subscribers can match it to the user that was asked for.
            getContactApi(context).getContact(getAuthorisationHeader(context), request.getUserId(), new Callback<UserInfoResponse>() {
                @Override
                public void success(UserInfoResponse response, Response rawResponse) {
                    response.setUserId(request.getUserId());
                    request.getResponseBus().post(response);
                    Log.d(TAG, "Success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "failure");
                }
            });
        }
    }

    @Subscribe
    public static DiscoverFriendsResponse discoverFriends(final DiscoverFriendsRequest request) throws Exception {
        Log.d(TAG, "discoverFriends");

        // Starts from an empty response, so when offline the method still returns an object and
        // not null.
        DiscoverFriendsResponse response = new DiscoverFriendsResponse();
        Context context = request.getContext();
        if (Network.isConnected(context)) {
            // This Retrofit call takes no callback, so it blocks the calling thread until the
            // server answers, and any failure is thrown out of the method.
            response = getContactApi(context).discoverFriends(getAuthorisationHeader(context), request.getJsonRequest());
        }
        // Dirty contacts are copied onto either the server response or the empty one, so the
        // caller always gets them back.
        response.setDirtyContacts(request.getDirtyContacts());
        return response;
    }

    @Subscribe
    public static void getInviteMessage(final GetInviteMessageRequest request) {
        Context context = request.getContext();
        if (Network.isConnected(context)) {
            getContactApi(context).getInviteMessage(getAuthorisationHeader(context), new Callback<GetInviteMessageResponse>() {
                @Override
                public void success(GetInviteMessageResponse response, Response rawResponse) {
                    request.getResponseBus().post(response);
                    // The progress dialog tagged with this class name is dismissed on both success
                    // and failure, so it does not stay open after the call ends.
                    TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "failure");
                    TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
                }
            });
        }
    }

    @Subscribe
    public static void sendInviteMessage(final SendInviteMessageRequest request) {
        Context context = request.getContext();
        if (Network.isConnected(context)) {
            getContactApi(context).sendInviteMessage(getAuthorisationHeader(context), request.getBody(), new Callback<SendInviteMessageResponse>() {
                @Override
                public void success(SendInviteMessageResponse response, Response rawResponse) {
                    request.getResponseBus().post(response);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "failure");
                }
            });
        }
    }

    private static IContactApi getContactApi(Context context) {
        // Called once per request, so every call builds a new proxy from the endpoint current at
        // that moment.
        return ContactApi.getInterface(context, ApiUtil.getEndPoint(context), ApiUtil.getLoggedInRequestInterceptor(context));
    }

    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorisationHeader(context);
    }
}
