/*
 * Retrofit declaration of the two attachment endpoints, resolved under the /api/attachment/ base
 * that AttachmentApi sets. Both calls are asynchronous: they return void and deliver either the
 * result or a RetrofitError to the Callback.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment;

import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse;
import com.renrofen.textme3.data.remote.retrofit.attachment.response.GetUploadUrlResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IAttachmentApi {

    /**
     * name and content_type are sent as query parameters, and the response holds the URL the file
     * is later PUT to.
     */
    @GET("/get-upload-url/")
    void getUploadUrl(@Header("Authorization") String header, @Query("name") String name, @Query("content_type") String content_type, Callback<GetUploadUrlResponse> callback);

    /**
     * Fetch metadata for a given attachment
     */
    @GET("/{type}/{provider}/{attachment_id}/")
    void getAttachmentMetadata(@Header("Authorization") String header, @Path("type") String type, @Path("provider") String provider, @Path("attachment_id") String attachment_id, Callback<AttachmentMetadataResponse> callback);

}
