/*
 * Declares the group endpoints as asynchronous Retrofit calls relative to the /api/group base set
 * by GroupApi. Each call takes the Authorization value, puts the group id into the path, sends a
 * form-encoded body and hands the parsed reply to a Callback.
 */
package com.renrofen.textme3.data.remote.retrofit.group;

import com.renrofen.textme3.data.remote.retrofit.group.response.PatchGroupResponse;
import com.renrofen.textme3.data.remote.retrofit.group.response.PostGroupResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;

public interface IGroupApi {

    /**
     * Add an user to my group
     *
     * @param authorization
     * @param callback
     */
    @FormUrlEncoded
    @PATCH("/{group_id}/")
    void addGroupMember(@Header("Authorization") String authorization, @Path("group_id") String group_id ,@Field("user_id") String userId , Callback<PatchGroupResponse> callback);

    /**
     * Leave a group
     *
     * @param authorization
     * @param callback
     */
    @FormUrlEncoded
    @POST("/{group_id}/leave/")
    void leaveGroup(@Header("Authorization") String authorization,@Path("group_id") String group_id, @Field("whatever") String whatever, Callback<PostGroupResponse> callback);


}
