/*
 * Declares the Retrofit calls of the event service, all resolved under the endpoint plus "/event"
 * that EventApi sets. Each call takes the Authorization header from EventApiService and delivers
 * its result asynchronously through a Retrofit Callback. The calls cover reading events (feed,
 * refresh and per-conversation), posting and patching messages, patching one conversation
 * property, and looking up conversations by recipients.
 */
package com.renrofen.textme3.data.remote.retrofit.event;

import android.support.annotation.Nullable;

import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateMessagesRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.PatchEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.PostEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse2;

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
 *
 * Event api interface
 * TEXTME app extension
 *
 */
public interface IEventApi {

    /**
     * Sync messages according to filled parameters
     *
     * @param Authorization authorization header
     * @param last UUID (optional)
     * @param next UUID (optional)
     * @param max Maximum number of messages to broadcast
     * @param callback
     */
    @GET("/")
    void syncMessages(@Header("Authorization") String Authorization, @Query("last") @Nullable String last, @Query("next") @Nullable String next, @Query("max") int max, Callback<SyncEventResponse> callback);

    /**
     * Takes the same query parameters as the feed sync, but under /refresh/. EventApiService uses
     * it for pull-to-reload.
     */
    @GET("/refresh/")
    void pullToReload(@Header("Authorization") String Authorization, @Query("last") @Nullable String last, @Query("next") @Nullable String next, @Query("max") int max, Callback<SyncEventResponse> callback);

    /**
     * This overload adds the conversation id as a path segment, e.g. id abc gives /event/abc/. The
     * id comes after max among the arguments, though it is first in the URL.
     */
    @GET("/{conversation_id}/")
    void syncMessages(@Header("Authorization") String Authorization, @Query("last") @Nullable String last, @Query("next") @Nullable String next, @Query("max") int max, @Path("conversation_id") String discussionId, Callback<SyncEventResponse> callback);

    /**
     * Gson serializes the request's JSonSendMessageRequest as the JSON body.
     */
    @POST("/")
    void sendMessage(@Header("Authorization") String Authorization, @Body SendMessageRequest.JSonSendMessageRequest body, Callback<PostEventResponse> callback);

    /**
     * Gson serializes the request's JSONBody as the JSON body of the PATCH.
     */
    @PATCH("/")
    void updateMessages(@Header("Authorization") String Authorization, @Body UpdateMessagesRequest.JSONBody body, Callback<PatchEventResponse> callback);

    /**
     * A form-encoded PATCH that sends value and key fields to the conversation's path. The boolean
     * and string variants share the same URL and differ only in the type of value.
     */
    @FormUrlEncoded
    @PATCH("/{discussion_id}/")
    void updateConversationPropertyBoolean(@Header("Authorization") String Authorization, @Path("discussion_id") String discussionId, @Field("value") Boolean value, @Field("key") String key, Callback<ConversationResponse> responseCallback);

    @FormUrlEncoded
    @PATCH("/{discussion_id}/")
    void updateConversationPropertyString(@Header("Authorization") String Authorization, @Path("discussion_id") String discussionId, @Field("value") String value, @Field("key") String key, Callback<ConversationResponse> responseCallback);

    /**
     * Get conversation information
     *
     * @param authorisationHeader authorization header
     * @param recipients ContactRecipient phone numbers array to fetch the conversation information
     * @param fromNumber Number to filter sync messages
     * @param callback
     */

    @GET("/conversation/")
    void getConversation(@Header("Authorization") String authorisationHeader, @Query("recipients") ArrayList<String> recipients, @Query("from_phone") @Nullable String fromNumber, Callback<GetConversationResponse> callback);

    /**
     * Returns a list instead of a single conversation, and adds group as a query flag.
     * EventApiService always passes false for group.
     */
    @GET("/conversations/")
    void getConversations(@Header("Authorization") String authorisationHeader, @Query("recipients") ArrayList<String> recipients, @Query("from_phone") @Nullable String fromNumber, @Query("group") boolean group, Callback<List<GetConversationResponse>> callback);

    /**
     * Asks whether the recipients may form a group from the given number. A refusal comes back
     * as an HTTP error whose body has the same shape.
     */
    @GET("/group/")
    void getGroupMessageEligibility(@Header("Authorization") String authorization, @Query("recipients") ArrayList<String> recipients, @Query("from_phone") @Nullable String fromPhone, Callback<GroupMessageEligibilityResponse> callback);

    /**
     * The second sync API: the same feed as syncMessages, answered as a SyncEventResponse2.
     */
    @GET("/")
    void syncMessages2(@Header("Authorization") String Authorization, @Query("last") @Nullable String last, @Query("next") @Nullable String next, @Query("max") int max, Callback<SyncEventResponse2> callback);

    /**
     * syncMessages2 limited to the given conversations.
     */
    @GET("/")
    void syncMessages2(@Header("Authorization") String Authorization, @Query("last") @Nullable String last, @Query("next") @Nullable String next, @Query("max") int max, @Query("conversation_id") ArrayList<String> conversationIds, Callback<SyncEventResponse2> callback);

    /**
     * pullToReload on the second sync API.
     */
    @GET("/refresh/")
    void pullToReload2(@Header("Authorization") String Authorization, @Query("last") @Nullable String last, @Query("next") @Nullable String next, @Query("max") int max, Callback<SyncEventResponse2> callback);
}
