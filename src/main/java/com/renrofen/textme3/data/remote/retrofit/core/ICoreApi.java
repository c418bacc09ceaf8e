package com.renrofen.textme3.data.remote.retrofit.core;

import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.core.request.ReportingRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.ChangeProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.ChangeVoiceMailResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteAccountResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteVoiceMailResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.GetProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.GetVoiceMailResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.RegisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.ReportingDataResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UIConfigResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UnlockPromotionResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UnregisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UpdateUserResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.response.DeepLinkResponse;
import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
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
 * All paths are relative to the "/api" base added by CoreApi; methods with a Callback run
 * asynchronously.
 */
public interface ICoreApi {

    /**
     * Send reporting data
     *
     * @param auth      User Secret-Key
     * @param request   Container of reporting data
     * @param callback  Collected response
     */
    @POST("/reporting/")
    void sendReportingData(
            @Header("Authorization") String auth,
            @Body ReportingRequest.Json request,
            Callback<ReportingDataResponse> callback);

    /**
     * Perform an unlock action
     *
     * @param auth      User Secret-key
     * @param promoId   Promotion ID to unlock
     * @param hash      Hash for the promo_id
     * @param callback  Registered response
     */
    @FormUrlEncoded
    @POST("/unlock/")
    void unlockPromotion(
            @Header("Authorization") String auth,
            @Field("promo_id") String promoId,
            @Field("h") String hash,
            Callback<UnlockPromotionResponse> callback);

    /**
     * Fetches the UI configuration for the authorized user.
     */
    @GET("/ui-config/")
    void getUiConfig(
            @Header("Authorization") String auth,
            Callback<UIConfigResponse> callback);

    /**
     * Get User Profile
     *
     * @param auth      User Secret-key
     * @param userId    User Identifier
     * @param callback  Registered response
     */
    @GET("/users/{user_id}/")
    void getUserProfile(
            @Header("Authorization") String auth,
            @Path("user_id") String userId,
            Callback<UserProfileResponse> callback);

    /**
     * Update user profile
     *
     * @param auth          User Secret-key
     * @param userId        User Identifier
     * @param username      Username
     * @param email         Email Address
     * @param firstName     First Name
     * @param lastName      Last Name
     * @param phone         Phone
     * @param callback      Registered response
     */
    @FormUrlEncoded
    @PUT("/users/{user_id}/")
    void updateUser(@Header("Authorization") String auth,
                    @Path("user_id") String userId,
                    @Field("username") String username,
                    @Field("email") String email,
                    @Field("first_name") String firstName,
                    @Field("last_name") String lastName,
                    @Field("phone") String phone,
                    Callback<UpdateUserResponse> callback);


    /**
     * Register Device
     *
     * @param auth           User Secret-key
     * @param deviceUid      Unique ID for the device
     * @param deviceToken    Push registration token
     * @param bundleId       Bundle App ID
     * @param androidId      "ANDROID_ID"
     * @param googleAdId     Google Services Advertising ID as a unique ID
     * @param deviceModel    Device information, Model
     * @param carrier        Mobile Carrier
     * @param appVersion     App Version
     * @param osVersion      AndroidOS Version
     * @param callback       Registered response
     */
    @FormUrlEncoded
    @POST("/register-device/")
    void registerDevice(
            @Header("Authorization") String auth,
            @Field("device_uid") String deviceUid,
            @Field("device_token") String deviceToken,
            @Field("bundle_id") String bundleId,
            @Field("android_id") String androidId,
            @Field("google_ad_id") String googleAdId,
            @Field("device_model") String deviceModel,
            @Field("carrier") String carrier,
            @Field("textme_version") String appVersion,
            @Field("os_version") String osVersion,
            Callback<RegisterDeviceResponse> callback);


    /**
     * Unregister Device
     *
     * @param auth      User Secret-key
     * @param deviceId  Unique ID for the device on which the user is connected
     * @param callback  Registered response
     */
    @DELETE("/unregister-device/{device_uid}/")
    void unregisterDevice(
            @Header("Authorization") String auth,
            @Path("device_uid") String deviceId,
            Callback<UnregisterDeviceResponse> callback);

    /**
     * Change User Profile Picture
     *
     * @param file Picture File to upload
     */
    @Multipart
    @POST("/profile-picture/")
    void changeProfilePicture(
            @Header("Authorization") String auth,
            @Part("file") TypedFile file,
            Callback<ChangeProfilePictureResponse> callback);


    /**
     * Get User Profile Picture
     */
    @GET("/profile-picture/{user_id}/")
    void getProfilePicture(
            @Header("Authorization") String auth,
            @Path("user_id") String userId,
            Callback<GetProfilePictureResponse> callback);


    /**
     * Delete User Profile Picture
     */
    @DELETE("/profile-picture/")
    void deleteProfilePicture(
            @Header("Authorization") String auth,
            Callback<DeleteProfilePictureResponse> callback);

    /**
     * Request a resend of the email validation link
     */
    @GET("/resend-email/")
    void resendEmailValidationLink(
            @Header("Authorization") String auth,
            @Query("bundle_id") String bundleId,
            Callback<EmptyErrorHolder> callback);


    /**
     * Sends no Authorization header, so it can run before any account exists; the raw Response is
     * returned unparsed.
     */
    @FormUrlEncoded
    @POST("/install/")
    void logNewInstall(
            @Field("device_uid") String deviceId,
            @Field("bundle_id") String bundle,
            @Field("textme_version") String appVersion,
            Callback<Response> callback);

    /**
     * Delete the current user's account
     *
     * @param auth      User Secret-key
     * @param callback  Registered response
     */
    @DELETE("/delete-user/")
    void deleteAccount(
            @Header("Authorization") String auth,
            Callback<DeleteAccountResponse> callback);


    /**
     * Get the current app's settings
     *
     * @param deviceId      Unique ID for the device
     * @param bundle        Bundle App ID
     * @param version       App Version
     * @param appsFlyerId   AppsFlyer ID
     * @param callback      Registered response
     */
    @GET("/app-settings/")
    void getAppSettings(
            @Query("device_uid") String deviceId,
            @Query("bundle_id") String bundle,
            @Query("app_version") String version,
            @Query("appsflyer_id") String appsFlyerId,
            Callback<AppSettingsResponse> callback);

    /**
     * Get the overlay shown for account deletion
     *
     * @param auth      User Secret-key
     * @param callback  Registered response
     */
    @GET("/delete-user/")
    void getDeleteAccountOverlay(
            @Header("Authorization") String auth,
            Callback<OverlayData> callback);


    /**
     * Get Welcome Settings for current app
     */

    @GET("/welcome-settings/")
    void getWelcomeSettings(
            @Query("device_uid") String deviceId,
            @Query("bundle_id") String bundle,
            @Query("app_version") String appVersion,
            @Query("appsflyer_id") String appsFlyerId,
            Callback<WelcomeSettings> callback);

    @GET("/welcome-settings/")
    WelcomeSettings getWelcomeSettingsSync(
            @Query("device_uid") String deviceId,
            @Query("bundle_id") String bundle,
            @Query("app_version") String appVersion,
            @Query("appsflyer_id") String appsFlyerId);


    /**
     * Update an application setting
     */
    @FormUrlEncoded
    @PATCH("/settings/")
    void updateSettings(
            @Header("Authorization") String auth,
            @Field("key") String key,
            @Field("value") String value,
            Callback<Map<String, String>> callback);

    /**
     * Get the application's public and private settings
     *
     * @param auth      User Secret-key
     * @param bundleId       Bundle App ID
     * @param callback  Registered response
     */
    @GET("/settings/")
    void getSettings(
            @Header("Authorization") String auth,
            @Query("bundle_id") String bundleId,
            Callback<SettingsResponse> callback);

    /**
     * The same settings call, read as the settings module's response (the repositories' type)
     */
    @GET("/settings/")
    void getUserSettings(
            @Header("Authorization") String auth,
            @Query("bundle_id") String bundleId,
            Callback<com.renrofen.settings.model.response.user.SettingsResponse> callback);

    /**
     * Get the current user's main voice mail
     *
     * @param auth      User Secret-key
     * @param callback  Registered response
     */
    @GET("/voicemail/greeting/")
    void getMainVoiceMail(
            @Header("Authorization") String auth,
            Callback<GetVoiceMailResponse> callback);


    /**
     * Get the current user's phone voice mail
     *
     * @param auth      User Secret-key
     * @param callback  Registered response
     */
    @GET("/voicemail/greeting/{phone}/")
    void getPhoneVoiceMail(
            @Header("Authorization") String auth,
            @Path("phone") String phoneNumber,
            Callback<GetVoiceMailResponse> callback);

    /**
     * Change the current user's main voice mail
     */
    @Multipart
    @POST("/voicemail/greeting/")
    void changeMainVoiceMail(
            @Header("Authorization") String auth,
            @Part("file") TypedFile file,
            Callback<ChangeVoiceMailResponse> callbak);

    /**
     * Change the voice mail for a phone number
     */
    @Multipart
    @POST("/voicemail/greeting/{phone}/")
    void changePhoneVoiceMail(
            @Header("Authorization") String auth,
            @Path("phone") String phoneNumber,
            @Part("file") TypedFile file,
            Callback<ChangeVoiceMailResponse> callback);


    /**
     * Delete the current user's main voice mail
     */
    @DELETE("/voicemail/greeting/")
    void deleteMainVoiceMail(
            @Header("Authorization") String auth,
            Callback<DeleteVoiceMailResponse> callbak);

    /**
     * Delete the voice mail for a phone number
     */
    @DELETE("/voicemail/greeting/{phone}/")
    void deletePhoneVoiceMail(
            @Header("Authorization") String auth,
            @Path("phone") String phoneNumber,
            Callback<DeleteVoiceMailResponse> callback);


    /**
     * Fetches a single overlay chosen by its id, sent as a query parameter.
     */
    @GET("/overlay/")
    void getOverlay(
            @Header("Authorization") String auth,
            @Query("overlay_id") String overlayId,
            Callback<OverlayData> callback);

    /**
     * Log CCPA Opt out for the Do Not Sell toggle
     *
     * @param deviceId      User Secret-key or Device Id
     * @param bundle        Bundle App ID
     * @param appVersion    App Version
     * @param optOut        Boolean to opt out or not
     * @param callback
     */
    @FormUrlEncoded
    @POST("/ccpa/donotsell/optout/")
    void ccpaDoNotSellStatus(
            @Header("Authorization") String auth,
            @Field("device_uid") String deviceId,
            @Field("bundle_id") String bundle,
            @Field("textme_version") String appVersion,
            @Field("opt_out") boolean optOut,
            Callback<DeepLinkResponse> callback);

    /**
     * Calls when accepting GDPR Consent
     *
     * @param deviceId      User Secret-key or Device Id
     * @param bundleId      Bundle App ID
     * @param appVersion    App Version
     * @param callback
     */
    @FormUrlEncoded
    @POST("/gdpr/accept/")
    void acceptGDPRConsent(@Header("Authorization") String auth,
                           @Field("device_uid") String deviceId,
                           @Field("bundle_id") String bundleId,
                           @Field("textme_version") String appVersion,
                           Callback<DeepLinkResponse> callback);
}
