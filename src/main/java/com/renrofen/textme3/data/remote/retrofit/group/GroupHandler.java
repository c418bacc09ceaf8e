/*
 * Sends add-member and leave-group calls to the group API and reports each result on the bus
 * carried by the request. Both entry points are marked as Otto subscribers. Each one checks for a
 * network, builds a GroupService through getService and sends the JWT header from
 * getAuthorization. Retrofit calls back asynchronously. On success the parsed response goes to the
 * request's response bus. On failure the add call shows the server's error body as a toast, and
 * the leave call posts a LeaveGroupFailedEvent. With no network nothing is sent and nothing is
 * posted, so a listener waiting on the bus gets no reply.
 */
package com.renrofen.textme3.data.remote.retrofit.group;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.data.remote.retrofit.group.event.LeaveGroupFailedEvent;
import com.renrofen.textme3.data.remote.retrofit.group.request.AddGroupMemberRequest;
import com.renrofen.textme3.data.remote.retrofit.group.request.LeaveGroupRequest;
import com.renrofen.textme3.data.remote.retrofit.group.response.AddGroupMemberResponse;
import com.renrofen.textme3.data.remote.retrofit.group.response.LeaveGroupResponse;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class GroupHandler {

    /**
     * Log tag for the success messages, read by the callbacks through getTag.
     */
    private final static String TAG = "com.renrofen.textme3.data.remote.retrofit.i.b";

    /**
     * Package-visible accessor that the anonymous callbacks use for log output.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * @param request
     * PATCH /{group_id}/
     */
    @Subscribe
    public static void addGroupMember(final AddGroupMemberRequest request) {

        // The request's context drives the network check, the service setup, the header and the
        // failure toast.
        final Context context = request.getContext();

        // The network is checked once before the call; a connection lost afterwards ends up in
        // failure instead.
        if (NetworkUtils.isNetworkAvailable(context)) {

            // The user id is sent as a decimal string form field, so userId 42 becomes user_id=42.
            // The call is queued and this method returns at once.
            getService(context).addGroupMember(getAuthorization(context), request.getGroupId(), String.valueOf(request.getUserId()), new Callback<AddGroupMemberResponse>() {
                @Override
                public void success(AddGroupMemberResponse addGroupMemberResponse, Response response) {
                    handleResponse(addGroupMemberResponse, response);
                }

                public void handleResponse(AddGroupMemberResponse addGroupMemberResponse, Response response) {
                    // The response is posted on the bus held by this request, so only listeners on
                    // that bus see it.
                    request.getResponseBus().post(addGroupMemberResponse);
                    Log.d(getTag(), "Success");
                }

                // Any failure without a byte-array body ends silently, and nothing is posted to
                // the response bus.
                @Override
                public void failure(RetrofitError error) {
                    // Network errors carry no response to show
                    if (error.getResponse() != null && error.getResponse().getBody() instanceof TypedByteArray) {
                        // Only a TypedByteArray error body is shown; the raw bytes are shown to
                        // the user as text with the platform default charset.
                        Toast.makeText(context, new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    }

    /**
     * @param request
     * POST /{group_id}/leave/
     */
    @Subscribe
    public static void leaveGroup(final LeaveGroupRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // The empty string fills the form field GroupService requires, because a form-encoded
            // Retrofit method needs at least one field; the group id goes in the path.
            getService(context).leaveGroup(getAuthorization(context), request.getGroupId(), "", new Callback<LeaveGroupResponse>() {
                @Override
                public void success(LeaveGroupResponse leaveGroupResponse, Response response) {
                    handleResponse(leaveGroupResponse, response);
                }

                public void handleResponse(LeaveGroupResponse leaveGroupResponse, Response response) {
                    request.getResponseBus().post(leaveGroupResponse);
                    Log.d(getTag(), "Success");
                }

                @Override
                public void failure(RetrofitError error) {
                    // Every failure, network or HTTP, becomes the same event, and the error
                    // details are dropped.
                    request.getResponseBus().post(new LeaveGroupFailedEvent());
                }

            });
        }
    }


    /**
     * Get the api service
     * @param context for ApiClient and Retrofit
     * @return the service
     */
    private static GroupService getService(Context context) {
        // getService runs again for every request, building the service from the current base URL
        // and a user-agent interceptor.
        return GroupServiceFactory.createService(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }


    /**
     * Create the authorization header
     *
     * @param context context algo needed to build the JWT header
     * @return the authorization JWT header
     */
    public static String getAuthorization(Context context) {
        // Returns whatever ApiClient builds for the Authorization header, which both calls send
        // unchanged.
        return ApiClient.getJwtHeader(context);
    }
}
