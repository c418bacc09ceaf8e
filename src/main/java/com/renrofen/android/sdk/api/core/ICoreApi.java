/*
 * Declares the core account endpoints as a Retrofit 1 interface, so Retrofit builds the
 * implementation and each method's annotations alone fix its HTTP verb, relative path, form
 * fields, multipart parts and query values. Every call takes the Authorization header value first
 * and a Callback last. It returns void and delivers its result asynchronously through that
 * callback. Voicemail greetings come in pairs: the form without a phone acts on the main greeting,
 * and the other puts a phone number into the path. Profile, picture, settings and device calls use
 * the same header-plus-callback shape.
 */
package com.renrofen.android.sdk.api.core;

import com.renrofen.android.sdk.api.core.response.ChangeProfilePictureResponse;
import com.renrofen.android.sdk.api.core.response.ChangeVoiceMailResponse;
import com.renrofen.android.sdk.api.core.response.DeleteAccountResponse;
import com.renrofen.android.sdk.api.core.response.DeleteProfilePictureResponse;
import com.renrofen.android.sdk.api.core.response.DeleteVoiceMailResponse;
import com.renrofen.android.sdk.api.core.response.GetProfilePictureResponse;
import com.renrofen.android.sdk.api.core.response.GetVoiceMailResponse;
import com.renrofen.android.sdk.api.core.response.RegisterDeviceResponse;
import com.renrofen.android.sdk.api.core.response.SettingsResponse;
import com.renrofen.android.sdk.api.core.response.UnregisterDeviceResponse;
import com.renrofen.android.sdk.api.core.response.UpdateUserResponse;
import com.renrofen.android.sdk.api.core.response.base.UserProfileResponse;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * <b>WEB INTERFACE</b> un wrapper pour construire une requete HTTP avec des annotations speciales
 * RETROFIT se charge d'implementer les Methodes.
 */
public interface ICoreApi {

    /**
     * Sends eight form fields in a URL-encoded body. Retrofit 1 leaves a field out of the body
     * when its value is null rather than sending it empty, so callers can omit any of them.
     */
    @POST("/register-device/")
    @FormUrlEncoded
    void registerDevice(@Header("Authorization") String authorization, @Field("device_uid") String deviceUid,
                        @Field("device_token") String deviceToken, @Field("bundle_id") String bundleId,
                        @Field("android_id") String androidId, @Field("google_ad_id") String googleAdId,
                        @Field("device_model") String deviceModel, @Field("carrier") String phoneCarrier,
                        @Field("textme_version") String textmeVersion,
                        Callback<RegisterDeviceResponse> cb);

    /**
     * device_uid is URL-encoded into the path, so slashes or spaces in it are escaped rather than
     * creating extra path segments.
     */
    @DELETE("/unregister-device/{device_uid}/")
    void unregisterDevice(@Header("Authorization") String authorization,
                          @Path("device_uid") String deviceUid,
                          Callback<UnregisterDeviceResponse> cb);


    /**
     * PUT to the user's own path with five profile fields. A null field is dropped from the form,
     * so only the non-null values reach the server.
     */
    @PUT("/users/{user_id}/")
    @FormUrlEncoded
    void updateUser(
            @Header("Authorization") String authorization,
            @Path("user_id") String userId,
            @Field("username") String username,
            @Field("email") String email,
            @Field("first_name") String firstName,
            @Field("last_name") String lastName,
            @Field("phone") String phone,
            Callback<UpdateUserResponse> cb);

    /**
     * Shares the /users/{user_id}/ path with deleteAccount; only the verb differs, GET here
     * reading the profile and DELETE there removing the account.
     */
    @GET("/users/{user_id}/")
    void getUserProfile(@Header("Authorization") String authorization,
                        @Path("user_id") String userId,
                        Callback<UserProfileResponse> cb);

    @DELETE("/users/{user_id}/")
    void deleteAccount(@Header("Authorization") String authorization,
                       @Path("user_id") String userId,
                       Callback<DeleteAccountResponse> cb);

    /**
     * Multipart upload with the recording as the part named "file"; the TypedFile supplies both
     * the bytes and the part's mime type.
     */
    @Multipart
    @POST("/voicemail/greeting/")
    void changeMainVoiceMail(@Header("Authorization") String authorization,
                             @Part("file") TypedFile recording,
                             Callback<ChangeVoiceMailResponse> cb);

    /**
     * Same upload as the main greeting, but the phone number fills the {phone} path segment, so it
     * targets that number's greeting.
     */
    @Multipart
    @POST("/voicemail/greeting/{phone}/")
    void changePhoneVoiceMail(@Header("Authorization") String authorization,
                              @Path("phone") String phoneNumber,
                              @Part("file") TypedFile recording,
                              Callback<ChangeVoiceMailResponse> cb);

    /**
     * Main-greeting read; getPhoneVoiceMail is the per-number counterpart and shares the
     * GetVoiceMailResponse type.
     */
    @GET("/voicemail/greeting/")
    void getMainVoiceMail(@Header("Authorization") String authorization,
                          Callback<GetVoiceMailResponse> cb);

    @GET("/voicemail/greeting/{phone}/")
    void getPhoneVoiceMail(@Header("Authorization") String authorization,
                           @Path("phone") String phoneNumber,
                           Callback<GetVoiceMailResponse> cb);


    /**
     * Main and per-number deletes mirror the get and change pairs, with the phone again placed in
     * the path.
     */
    @DELETE("/voicemail/greeting/")
    void deleteMainVoiceMail(@Header("Authorization") String authorization,
                             Callback<DeleteVoiceMailResponse> cb);

    @DELETE("/voicemail/greeting/{phone}/")
    void deletePhoneVoiceMail(@Header("Authorization") String authorization,
                              @Path("phone") String phoneNumber,
                              Callback<DeleteVoiceMailResponse> cb);


    /**
     * bundle_id travels as a query parameter because this is a GET with no form body.
     */
    @GET("/resend-email/")
    void resendEmailValidationLink(@Header("Authorization") String authorization,
                                   @Query("bundle_id") String bundleId,
                                   Callback<AbstractApiResponse> cb);


    /**
     * Uploads the picture as multipart part "file". Neither this nor deleteProfilePicture takes a
     * user id, unlike getProfilePicture.
     */
    @Multipart
    @POST("/profile-picture/")
    void changeProfilePicture(@Header("Authorization") String authorization,
                              @Part("file") TypedFile profilePicture,
                              Callback<ChangeProfilePictureResponse> cb);

    @DELETE("/profile-picture/")
    void deleteProfilePicture(@Header("Authorization") String authorization,
                              Callback<DeleteProfilePictureResponse> cb);

    /**
     * The user id goes in the path, so any user's picture can be requested, not only the caller's.
     */
    @GET("/profile-picture/{user_id}/")
    void getProfilePicture(@Header("Authorization") String authorization,
                           @Path("user_id") String userId,
                           Callback<GetProfilePictureResponse> cb);

    /**
     * Like resendEmailValidationLink, bundle_id is a query parameter on a bodyless GET.
     */
    @GET("/settings/")
    void getSettings(@Header("Authorization") String authorization,
                     @Query("bundle_id") String bundleId,
                     Callback<SettingsResponse> cb);

    /**
     * PATCH updates one key/value pair per call. The response body is converted into a plain
     * string map instead of a dedicated response class.
     */
    @PATCH("/settings/")
    @FormUrlEncoded
    void updateSettings(@Header("Authorization") String authorization,
                        @Field("key") String key,
                        @Field("value") String value,
                        Callback<Map<String, String>> cb);
}
