package com.renrofen.textme3.data.remote.retrofit.attachment;

import com.renrofen.textme3.data.remote.retrofit.message.response.LocationPayload;
import com.renrofen.textme3.data.remote.retrofit.message.response.UrlAttachmentPayload;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

public interface AttachmentService {

    /**
     * Asks the server where to send the bytes; the reply's URL is where the body is later sent by
     * OkHttp.
     */
    @GET("/get-upload-url/")
    void getUploadUrl(@Header("Authorization") String authorizationHeader,
                      @Query("name") String name,
                      @Query("content_type") String contentType,
                      Callback<UrlAttachmentPayload> cb);

    /**
     * The three path values come from the last three segments of the search link, in the order
     * type, provider, id.
     */
    @GET("/{type}/{provider}/{attachment_id}/")
    void getAttachmentMetadata(@Header("Authorization") String authorizationHeader,
                               @Path("type") String type,
                               @Path("provider") String provider,
                               @Path("attachment_id") String id,
                               Callback<LocationPayload> cb);

}
