/*
 * Retrofit interface for the group endpoints, resolved under the base path set by
 * GroupServiceFactory, with each call asynchronous through a Callback.
 */
package com.renrofen.textme3.data.remote.retrofit.group;

import com.renrofen.textme3.data.remote.retrofit.group.response.AddGroupMemberResponse;
import com.renrofen.textme3.data.remote.retrofit.group.response.LeaveGroupResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;

public interface GroupService {
    /**
     * Form-encoded PATCH: user_id goes in the body and the group id in the path.
     */
    @FormUrlEncoded
    @PATCH("/{group_id}/")
    void addGroupMember(@Header("Authorization") String jwtAuthorization, @Path("group_id") String groupId, @Field("user_id") String userId, Callback<AddGroupMemberResponse> callback);

    /**
     * Retrofit rejects a form-encoded method with no fields, so this field is sent with whatever
     * value the caller passes; GroupHandler passes an empty string.
     */
    @FormUrlEncoded
    @POST("/{group_id}/leave/")
    void leaveGroup(@Header("Authorization") String jwtAuthorization, @Path("group_id") String groupId, @Field("whatever") String toAvoidMethodErrorForNoFields, Callback<LeaveGroupResponse> callback);
}
