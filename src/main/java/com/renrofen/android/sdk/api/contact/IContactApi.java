/*
 * Declares the contact endpoints for Retrofit. ContactApi turns this interface into a proxy whose
 * paths sit under the endpoint's "/api" prefix. Every method sends the authorisation header.
 * Methods that take a Callback run asynchronously and report through it, while discoverFriends
 * returns its result directly and so blocks its caller. getInviteMessage and sendInviteMessage
 * share the path "/contact/invite/" and differ only by HTTP method: GET fetches the invitation
 * text and POST sends the message body.
 */
package com.renrofen.android.sdk.api.contact;

import com.renrofen.android.sdk.api.contact.request.DiscoverFriendsRequest;
import com.renrofen.android.sdk.api.contact.request.SendInviteMessageRequest;
import com.renrofen.android.sdk.api.contact.response.DiscoverFriendsResponse;
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse;
import com.renrofen.android.sdk.api.contact.response.GetInviteMessageResponse;
import com.renrofen.android.sdk.api.contact.response.SendInviteMessageResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Interface for Contact api.
 */
public interface IContactApi {

    /**
     * Retrieve basic contact information for the given user id (i.e., {@code user_id}.
     *
     * @param callback   Interface of action defined to handle the API response
     * @param userId     Internal identification of a user
     * @param authHeader The authorisation header
     */
    @GET("/user-info/{user_id}/")
    void getContact(@Header("Authorization") String authHeader, @Path("user_id") String userId, Callback<UserInfoResponse> callback);

    /**
     * POSTs the discovery payload as the JSON body and returns the parsed response; because it is
     * synchronous, Retrofit throws a RetrofitError on a network or HTTP failure instead of calling
     * a callback.
     */
    @POST("/fetch-contacts/")
    DiscoverFriendsResponse discoverFriends(@Header("Authorization") String authHeader,
                                 @Body DiscoverFriendsRequest.AbstractFriendsDiscovery postData);
    /**
     * Retrieve the message with which to invite friends.
     *
     * @param callback   Interface of action defined to handle API response or failure.
     * @param authHeader The authorisation header
     */
    @GET("/contact/invite/")
    void getInviteMessage(@Header("Authorization") String authHeader, Callback<GetInviteMessageResponse> callback);

    /**
     * Saves the invitation message into backend and sends it to the given phone number.
     *
     * @param callback   Interface of action defined to handle API response or failure.
     * @param authHeader The authorisation header
     * @param body       The body with which to send the message.
     */
    @POST("/contact/invite/")
    void sendInviteMessage(@Header("Authorization") String authHeader,
                           @Body SendInviteMessageRequest.JsonBody body,
                           Callback<SendInviteMessageResponse> callback);
}
