/*
 * Declares the account web-service calls as a Retrofit interface: sign-up, username/password and
 * social token logins, a VoIP token, password change and reset, token refresh, field checks,
 * social sign-up, QR web login and campaign attribution. Methods ending in a Callback parameter
 * run asynchronously and deliver the converted body to that callback. The two methods that return
 * a value block the calling thread and throw RetrofitError on failure. Paths are relative to the
 * adapter's base URL, which AuthServiceFactory ends with "/api".
 */
package com.renrofen.textme3.data.remote.retrofit.authentication;

import com.renrofen.textme3.data.local.entity.auth.Token;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.AuthToken;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CampaignSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SocialSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.StringValue;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.PATCH;
import retrofit.http.POST;

/**
 * Retrofit for webservice : Account
 */
public interface AuthService {


    @FormUrlEncoded
    @POST("/signup/")
    void signUp(
            @Field("username") String username,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("gender") String gender,
            @Field("age") Integer age,
            @Field("phone") String phone_number,
            @Field("social_token") String social_token,
            @Field("bundle_id") String bundle_id,
            @Field("social_backend") String social_backend,
            @Field("password") String password,
            @Field("email") String email,
            @Field("device_uid") String device_uid,
            @Field("verification_token") String verificationToken,
            @Field("age_range") Boolean ageRange,
            Callback<SignUpResponse> cb);

    /**
     * Same request as signUp, but the check value goes in the re_captcha_response field instead of
     * verification_token.
     */
    @FormUrlEncoded
    @POST("/signup/")
    void signUpWithSafetyNet(
            @Field("username") String username,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("gender") String gender,
            @Field("age") Integer age,
            @Field("phone") String phone_number,
            @Field("social_token") String social_token,
            @Field("bundle_id") String bundle_id,
            @Field("social_backend") String social_backend,
            @Field("password") String password,
            @Field("email") String email,
            @Field("device_uid") String device_uid,
            @Field("re_captcha_response") String safetyNetResponse,
            @Field("age_range") Boolean ageRange,
            Callback<SignUpResponse> cb);

    @FormUrlEncoded
    @POST("/auth-token/")
    void getAuthToken(
            @Field("username") String username,
            @Field("password") String password,
            @Field("bundle_id") String bundle_id,
            Callback<LoginState> cb);

    /**
     * Blocking form of getAuthToken. On Android it has to run off the main thread, because a
     * network call there fails.
     */
    @FormUrlEncoded
    @POST("/auth-token/")
    LoginState getAuthTokenSync(
            @Field("username") String username,
            @Field("password") String password,
            @Field("bundle_id") String bundle_id);

    /**
     * The social token is sent as "token" and the backend as "backend", not as the social_token
     * and social_backend field names that sign-up uses.
     */
    @FormUrlEncoded
    @POST("/auth-token-social/")
    void getSocialAuthToken(
            @Field("token") String access_token,
            @Field("backend") String social_backend,
            @Field("bundle_id") String bundle_id,
            Callback<LoginState> cb);

    @GET("/auth-token-voip-jwt/")
    void getVoipAuthToken(
        @Header("Authorization") String authorizationHeader,
        Callback<LoginState> cb);

    /**
     * The new password is sent twice, as new_password1 and new_password2.
     */
    @FormUrlEncoded
    @PATCH("/change-password/")
    void changePassword(
            @Header("Authorization") String authorization,
            @Field("old_password") String old_password,
            @Field("new_password1") String new_password1,
            @Field("new_password2") String new_password2,
            Callback<StringValue> cb);

    /**
     * Whatever is passed in goes out in the "token" field. The reply is converted to Token, while
     * the blocking variant below converts it to AuthToken.
     */
    @FormUrlEncoded
    @POST("/auth-token-refresh/")
    void refreshToken(
            @Field("token") String username,
            Callback<Token> cb);

    @FormUrlEncoded
    @POST("/auth-token-refresh/")
    AuthToken refreshTokenSynchronous(
            @Field("token") String token);

    /**
     * Callback<Response> hands back the raw HTTP response, with no body conversion.
     */
    @FormUrlEncoded
    @POST("/reset-password/")
    void resetPassword(
            @Field("email") String email,
            @Field("bundle_id") String bundle_id,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/signup/check-field/")
    void checkField(
            @Field("field_name") String field_name,
            @Field("field_value") String field_value,
            Callback<FieldEntry> callback);

    @FormUrlEncoded
    @POST("/social-signup/")
    void socialSignUp(
            @Field("social_token") String social_token,
            @Field("social_backend") String social_backend,
            Callback<SocialSignUpResponse> callback);

    @FormUrlEncoded
    @POST("/auth-web-easylogin/")
    void webEasyLogin(
            @Header("Authorization") String authorizationHeader,
            @Field("qr_id") String qrId,
            Callback<Response> callback);

    /**
     * The static Accept header asks for API version 1.1, and only on this endpoint.
     */
    @Headers("Accept:application/json; version=1.1")
    @FormUrlEncoded
    @POST("/campaign/")
    void campaignSignUp(@Field("referrer") String referrer,
                        @Field("campaign_infos") String campaignInfos,
                        @Field("google_ad_id") String advertisingId,
                        Callback<CampaignSignUpResponse> campaignSignUpResponseCallback);
}
