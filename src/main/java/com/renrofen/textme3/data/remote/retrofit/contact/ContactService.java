package com.renrofen.textme3.data.remote.retrofit.contact;

import com.renrofen.textme3.data.remote.retrofit.contact.request.FetchContactsRequest;
import com.renrofen.textme3.data.remote.retrofit.contact.request.SendInviteRequest;
import com.renrofen.textme3.data.remote.retrofit.contact.response.FetchContactsResponse;
import com.renrofen.textme3.data.remote.retrofit.contact.response.InviteMessageResponse;
import com.renrofen.textme3.data.remote.retrofit.contact.response.SendInviteResponse;
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit REST service for contact information
 */
public interface ContactService
{

    /**
     * Get a single contact information from the server
     *
     * @param authHeader authentication header
     * @param userId     id of the user to look up
     * @param callback   receives the user info
     */
    @GET("/user-info/{user_id}/")
    void getContact(@Header("Authorization") String authHeader, @Path("user_id") String userId, Callback<UserInfoResponse> callback);

    /**
     * To ask for a default invite message
     *
     * @param authHeader authentication header
     * @param referral   whether the invitation is a referral
     * @param callback   receives the invite message
     */
    @GET("/contact/invite/")
    void getInviteMessage(@Header("Authorization") String authHeader, @Query("referral") boolean referral, Callback<InviteMessageResponse> callback);

    /**
     * Send invitation to recipients by posting request
     *
     * @param authHeader authentication header
     * @param body       invitation text and recipients
     * @param callback   receives the send result
     */
    @POST("/contact/invite/")
    void sendInviteMessage(@Header("Authorization") String authHeader, @Body SendInviteRequest.InviteBody body, Callback<SendInviteResponse> callback);


    /**
     * Discover the friends among contacts
     *
     * @param authHeader authentication header
     * @param body       request body
     */
    @POST("/fetch-contacts/")
    public FetchContactsResponse discoverFriends(@Header("Authorization") String authHeader, @Body FetchContactsRequest.FetchContactsBody body);

}
