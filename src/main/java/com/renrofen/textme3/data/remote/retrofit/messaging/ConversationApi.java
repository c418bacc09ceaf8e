/*
 * Declares the asynchronous Retrofit endpoints for messaging: sending messages, paging a message
 * sync for all conversations or for one, a refresh pull, patching message statuses, changing one
 * conversation property, looking up conversations by recipients, and checking group eligibility.
 * Every method takes the Authorization header value first and a Callback last, returns void, and
 * hands its parsed response to that callback. Request bodies come from the model package.
 * sendMessage posts a MessageRequest.Builder and updateMessages patches a
 * MessageStatusRequest.StatusBody, so the serialized field names of those two types define the
 * JSON sent. All paths are relative to the base URL the interface is bound to.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging;

import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageStatusRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.GetConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageSendRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageStatusBatchResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.SyncResponse2;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The paging methods share the last, next and max query parameters. The two syncMessages overloads
 * differ only in the conversation_id path segment, and pullToReload sends the same parameters to
 * /refresh/. Both updateConversationProperty methods send a form-encoded PATCH to the same path
 * with key and value fields, differing only in the value type, so the caller picks the method that
 * matches the property's type. getConversation, getConversations and getGroupMessageEligibility
 * pass recipients as an ArrayList together with from_phone. getConversations also sends a group
 * flag and returns a list rather than a single response.
 */
public interface ConversationApi {

    /**
     * Send a message
     */
    @POST("/")
    void sendMessage(@Header("Authorization") String authorizationToken, @Body MessageRequest.Builder messageRequest, Callback<MessageStatusBatchResponse> cb);


    /**
     * Retrieve all messages
     */
    @GET("/")
    void syncMessages(@Header("Authorization") String authorizationToken, @Query("last") String last, @Query("next") String next, @Query("max") int max, Callback<SyncResponse2> cb);

    /**
     * Retrieve the messages of one conversation
     */
    @GET("/{conversation_id}/")
    void syncMessages(@Header("Authorization") String authorizationToken,
                      @Query("last") String last,
                      @Query("next") String next,
                      @Query("max") int max,
                      @Path("conversation_id") String conversation_id,
                      Callback<SyncResponse2> cb);

    /**
     * Retrieve all messages
     */
    @GET("/refresh/")
    void pullToReload(@Header("Authorization") String authorizationToken, @Query("last") String last, @Query("next") String next, @Query("max") int max, Callback<SyncResponse2> cb);

    /**
     * Update a message status
     */
    @PATCH("/")
    void updateMessages(@Header("Authorization") String authorizationToken, @Body MessageStatusRequest.StatusBody messageStatusRequest, Callback<MessageSendRequest> cb);

    /**
     * Update a property of a conversation from a String value
     */
    @FormUrlEncoded
    @PATCH("/{discussion_id}/")
    void updateConversationPropertyString(@Header("Authorization") String authorizationToken,
                                          @Path("discussion_id") String conversation_id,
                                          @Field("value") String value,
                                          @Field("key") String key,
                                          Callback<ConversationResponse> cb);

    /**
     * Update a property of a conversation from a Boolean value
     */
    @FormUrlEncoded
    @PATCH("/{discussion_id}/")
    void updateConversationPropertyBoolean(@Header("Authorization") String authorizationToken,
                                           @Path("discussion_id") String conversation_id,
                                           @Field("value") Boolean value,
                                           @Field("key") String key,
                                           Callback<ConversationResponse> cb);

    /**
     * Get a conversation
     */
    @GET("/conversation/")
    void getConversation(@Header("Authorization") String authorizationToken,
                         @Query("recipients")ArrayList<String> recipients,
                         @Query("from_phone") String phone,
                         Callback<GetConversationResponse> cb);


    /**
     * Get the conversations matching the recipients
     */
    @GET("/conversations/")
    void getConversations(@Header("Authorization") String authorizationToken,
                          @Query("recipients")ArrayList<String> recipients,
                          @Query("from_phone") String phone,
                          @Query("group") boolean group,
                          Callback<List<GetConversationResponse>> cb);


    /**
     * Check whether the recipients can be messaged as a group
     */
    @GET("/group/")
    void getGroupMessageEligibility(@Header("Authorization") String authorizationToken,
                                    @Query("recipients")ArrayList<String> recipients,
                                    @Query("from_phone") String phone,
                                    Callback<GroupEligibility> cb);
}
