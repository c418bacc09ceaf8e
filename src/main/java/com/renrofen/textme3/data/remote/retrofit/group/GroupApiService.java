/*
 * Handles group requests that arrive over an Otto bus. Each handler takes the Context from the
 * request and does nothing when the device is offline. Otherwise it builds a fresh IGroupApi with
 * the logged-in interceptor and Authorization header and calls the server asynchronously. Results
 * come back on the bus carried by the request, not as return values, so callers subscribe there.
 */
package com.renrofen.textme3.data.remote.retrofit.group;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.util.api.ApiUtil;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.data.remote.retrofit.group.error.LeaveGroupError;
import com.renrofen.textme3.data.remote.retrofit.group.request.AddGroupMemberRequest;
import com.renrofen.textme3.data.remote.retrofit.group.request.LeaveGroupRequest;
import com.renrofen.textme3.data.remote.retrofit.group.response.PatchGroupResponse;
import com.renrofen.textme3.data.remote.retrofit.group.response.PostGroupResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GroupApiService {
    private static final String TAG = GroupApiService.class.getName();

    // ------
    // Groups
    // ------

    @Subscribe
    public static void addGroupMember(final AddGroupMemberRequest request) {
        final Context context = request.getContext();

        // When offline, nothing is sent and nothing is posted to the response bus.
        if (Network.isConnected(context)) {
            final IGroupApi groupApi = getGroupApi(context);
            // The remote user id is sent in decimal string form because the form field is a
            // String, e.g. 42L becomes "42".
            groupApi.addGroupMember(getAuthorisationHeader(context), request.getGroupId(), String.valueOf(request.getUserId()), new Callback<PatchGroupResponse>() {
                @Override
                public void success(PatchGroupResponse patchGroupResponse, Response response) {
                    // The reply is posted unchanged on the request's own bus, so the subscriber
                    // that issued the request receives it.
                    request.getResponseBus().post(patchGroupResponse);
                    Log.d(TAG, "Success");
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    @Subscribe
    public static void leaveGroup(final LeaveGroupRequest request) {
        final Context context = request.getContext();

        if (Network.isConnected(context)) {
            final IGroupApi groupApi = getGroupApi(context);
            // An empty string fills the form field that the leave call declares; only the group id
            // varies per call.
            groupApi.leaveGroup(getAuthorisationHeader(context), request.getGroupId(), "", new Callback<PostGroupResponse>() {
                @Override
                public void success(PostGroupResponse pstGroupResponse, Response response) {
                    request.getResponseBus().post(pstGroupResponse);
                    Log.d(TAG, "Success");
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed leave posts a LeaveGroupError, which carries none of the
                    // RetrofitError details.
                    request.getResponseBus().post(new LeaveGroupError());
                }
            });
        }
    }

    /**
     * Get the api interface
     */
    private static IGroupApi getGroupApi(Context context) {
        // A new adapter is built on every call, so the next request picks up whatever endpoint and
        // interceptor ApiUtil returns at that moment.
        return GroupApi.getInterface(context, ApiUtil.getBaseUrl(context, null), ApiUtil.createAppHeadersInterceptor(context));
    }

    /**
     * Build the authorisation header
     */
    public static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorizationHeader(context);
    }

}
