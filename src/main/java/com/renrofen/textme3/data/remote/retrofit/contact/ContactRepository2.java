/*
 * Sends contact calls through a Retrofit ContactService and returns the parsed answers to the
 * caller, mostly by posting them on the request's own Otto response bus. Each public method builds
 * a fresh service with createService and an Authorization value with getAuthToken, then gives
 * Retrofit an anonymous callback. The three @Subscribe methods start a call only when NetworkUtils
 * reports a network; otherwise they return without posting anything. On failure, getContact and
 * sendInviteMessage only log, getInviteMessage also dismisses the progress dialog, and
 * getContactWithCustomCallback passes the error on to the caller.
 */
package com.renrofen.textme3.data.remote.retrofit.contact;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.remote.retrofit.contact.request.InviteMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.contact.request.SendInviteRequest;
import com.renrofen.textme3.data.remote.retrofit.contact.request.UserInfoRequest;
import com.renrofen.textme3.data.remote.retrofit.contact.response.InviteMessageResponse;
import com.renrofen.textme3.data.remote.retrofit.contact.response.SendInviteResponse;
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Repository for all contacts requests
 */
public class ContactRepository2
{
    /**
     * Serves as the log tag and, in getInviteMessage, as the key of the
     * ProgressDialogConfiguration posted to dismiss the dialog.
     */
    private static final String TAG = "com.renrofen.textme3.data.remote.retrofit.d.b";

    /**
     * Get details of a user and post them on the request's response bus
     *
     * @param request the user info request
     */
    @Subscribe
    public static void getContact(final UserInfoRequest request)
    {

        Log.d(TAG, "getContact");
        Context context = request.getContext();

        // With no network, no call is made and nothing is posted, so subscribers waiting for a
        // UserInfoResponse receive nothing.
        if (NetworkUtils.isNetworkAvailable(context))
        {
            ContactService service = ContactRepository2.createService(context);
            final String authorization = getAuthToken(context);
            service.getContact(authorization, request.getUserId(), new Callback<UserInfoResponse>()
            {
                @Override
                public void success(UserInfoResponse response, Response response2)
                {
                    handleSuccess(response, response2);
                }

                public void handleSuccess(UserInfoResponse t, Response response)
                {
                    // UserInfoResponse.userId has no @Expose or @SerializedName mapping, so the id
                    // is copied from the request before posting, letting subscribers tell which
                    // user's details arrived.
                    t.setUserId(request.getUserId());
                    request.getResponseBus().post(t);
                    Log.d(TAG, "Success");
                }

                @Override
                public void failure(RetrofitError error)
                {
                    Log.d(TAG, "failure");
                }
            });

        }
    }

    /**
     * Get details of a user and hand them to the caller's callback instead of the bus. The user id
     * is copied from the request onto the answer, as getContact does.
     */
    public static void getContactWithCustomCallback(final UserInfoRequest request, final Callback<UserInfoResponse> callback)
    {
        // Unlike getContact, there is no network check here: the call is always started and its
        // outcome goes to the caller's callback.
        Context context = request.getContext();
        ContactService service = ContactRepository2.createService(context);
        service.getContact(getAuthToken(context), request.getUserId(), new Callback<UserInfoResponse>()
        {
            @Override
            public void success(UserInfoResponse response, Response response2)
            {
                // The null guard only protects setUserId; callback.success still receives a null
                // response when there is one.
                if (response != null)
                {
                    response.setUserId(request.getUserId());
                }
                callback.success(response, response2);
            }

            @Override
            public void failure(RetrofitError error)
            {
                callback.failure(error);
            }
        });
    }

    /**
     * Get default invite message
     *
     * @param request the invite message request
     */
    @Subscribe
    public static void getInviteMessage(final InviteMessageRequest request)
    {

        Context context = request.getContext();

        // As in getContact, there is no call and no post without a network, and the progress
        // dialog is not dismissed here either.
        if (NetworkUtils.isNetworkAvailable(context))
        {
            ContactService service = ContactRepository2.createService(context);
            String authHeader = getAuthToken(context);
            // The request's referral flag becomes the boolean referral query parameter of the GET.
            service.getInviteMessage(authHeader, request.getReferral(), new Callback<InviteMessageResponse>()
            {
                @Override
                public void success(InviteMessageResponse response, Response response2)
                {
                    handleSuccess(response, response2);
                }

                public void handleSuccess(InviteMessageResponse t, Response response)
                {
                    request.getResponseBus().post(t);
                    // The dialog keyed by TAG is dismissed on both success and failure, after the
                    // response is posted.
                    TextMeUp.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                }

                @Override
                public void failure(RetrofitError error)
                {
                    Log.d(TAG, "failure");
                    TextMeUp.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                }
            });

        }

    }

    /**
     * Send an invitation to the request's recipients
     *
     * @param request the send invite request
     */
    @Subscribe
    public static void sendInviteMessage(final SendInviteRequest request)
    {
        Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context))
        {
            ContactService service = ContactRepository2.createService(context);
            String authHeader = getAuthToken(context);
            // build() copies the invitation text and recipients into an InviteBody, which is sent
            // as the JSON body of the POST.
            service.sendInviteMessage(authHeader, request.build(), new Callback<SendInviteResponse>()
            {
                @Override
                public void success(SendInviteResponse response, Response response2)
                {
                    handleSuccess(response, response2);
                }

                public void handleSuccess(SendInviteResponse t, Response response)
                {
                    // SendInviteResponse has no fields, so this post only tells subscribers that
                    // the invite succeeded.
                    request.getResponseBus().post(t);
                }

                @Override
                public void failure(RetrofitError error)
                {
                    Log.d(TAG, "failure");
                }
            });

        }


    }


    /**
     * Supplies the JWT header from ApiClient, which every call here sends as the Authorization
     * header.
     */
    private static String getAuthToken(Context context)
    {
        return ApiClient.getJwtHeader(context);
    }


    /**
     * The factory appends "/api" to ApiClient's base URL, so with base B, getContact for id 42
     * requests B/api/user-info/42/.
     */
    private static ContactService createService(Context context)
    {
        return ContactServiceFactory.createContactService(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }
}
