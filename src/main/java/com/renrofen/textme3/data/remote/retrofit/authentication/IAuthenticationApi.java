/*
 * Declares the authentication endpoints as a Retrofit 1 interface that AuthenticationApi turns
 * into a client. Methods taking a Callback run asynchronously and hand the parsed body or the
 * error to that callback. getAuthTokenSync and refreshTokenSynchronous take no callback and return
 * the parsed body on the calling thread, which they block. Every method but getVoipAuthToken sends
 * a form-encoded body, and the three methods that need an Authorization header take its value as a
 * parameter on each call.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.AuthToken;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CampaignSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.ChangePasswordResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CheckFieldResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SocialSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SynchronousRefreshTokenResponse;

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
 * Requests of the authentication API, resolved under the base URL plus "/api" (see
 * AuthenticationApi).
 */
public interface IAuthenticationApi {

    /**
     * Creates an account. The form carries both the password field and the
     * social_token/social_backend pair, plus verification_token; age and age_range are boxed, so
     * they can be null. signUpWithSafetyNet sends the same fields with re_captcha_response in
     * place of verification_token.
     */
    @FormUrlEncoded
    @POST("/signup/")
    void signUp(@Field("username") String username,
                @Field("first_name") String firstName,
                @Field("last_name") String lastName,
                @Field("gender") String gender,
                @Field("age") Integer age,
                @Field("phone") String phone,
                @Field("social_token") String socialToken,
                @Field("bundle_id") String bundleId,
                @Field("social_backend") String socialBackend,
                @Field("password") String password,
                @Field("email") String email,
                @Field("device_uid") String deviceUid,
                @Field("verification_token") String verificationToken,
                @Field("age_range") Boolean ageRange,
                Callback<SignUpResponse> callback);

    /** Same endpoint as signUp; the captcha answer goes in re_captcha_response. */
    @FormUrlEncoded
    @POST("/signup/")
    void signUpWithSafetyNet(@Field("username") String username,
                             @Field("first_name") String firstName,
                             @Field("last_name") String lastName,
                             @Field("gender") String gender,
                             @Field("age") Integer age,
                             @Field("phone") String phone,
                             @Field("social_token") String socialToken,
                             @Field("bundle_id") String bundleId,
                             @Field("social_backend") String socialBackend,
                             @Field("password") String password,
                             @Field("email") String email,
                             @Field("device_uid") String deviceUid,
                             @Field("re_captcha_response") String safetyNetResponse,
                             @Field("age_range") Boolean ageRange,
                             Callback<SignUpResponse> callback);

    /**
     * Checks one field on the server, sent as a name and value pair; CheckFieldRequest holds the
     * two values as fieldType and fieldValue.
     */
    @FormUrlEncoded
    @POST("/signup/check-field/")
    void checkField(@Field("field_name") String fieldName, @Field("field_value") String fieldValue, Callback<CheckFieldResponse> callback);

    /**
     * Password login; device_attestation_token matches the optional token of
     * GetTextMeAuthTokenRequest.
     */
    @FormUrlEncoded
    @POST("/auth-token/")
    void getAuthToken(@Field("username") String username,
                      @Field("password") String password,
                      @Field("bundle_id") String bundleId,
                      @Field("device_attestation_token") String deviceAttestationToken,
                      Callback<GetAuthTokenResponse> callback);

    /**
     * Same endpoint and form as getAuthToken, but it blocks the calling thread until the response
     * is parsed, so on Android it cannot run on the main thread.
     */
    @FormUrlEncoded
    @POST("/auth-token/")
    GetAuthTokenResponse getAuthTokenSync(@Field("username") String username,
                                          @Field("password") String password,
                                          @Field("bundle_id") String bundleId,
                                          @Field("device_attestation_token") String deviceAttestationToken);

    /**
     * Login with a token issued by a social provider, named by backend; the answer has the same
     * type as a password login.
     */
    @FormUrlEncoded
    @POST("/auth-token-social/")
    void getSocialAuthToken(@Field("token") String socialToken, @Field("backend") String socialBackend, @Field("bundle_id") String bundleId, Callback<GetAuthTokenResponse> callback);

    /**
     * A GET with no body; the caller passes the whole Authorization header value, so any scheme
     * prefix is the caller's to add.
     */
    @GET("/auth-token-voip-jwt/")
    void getVoipAuthToken(@Header("Authorization") String authorization, Callback<GetAuthTokenResponse> callback);

    /**
     * Exchanges a token for a new one and answers with an AuthToken; refreshTokenSynchronous uses
     * the same endpoint but returns a SynchronousRefreshTokenResponse.
     */
    @FormUrlEncoded
    @POST("/auth-token-refresh/")
    void refreshToken(@Field("token") String token, Callback<AuthToken> callback);

    /**
     * Blocking form of refreshToken, for code that needs the new token before it can go on.
     */
    @FormUrlEncoded
    @POST("/auth-token-refresh/")
    SynchronousRefreshTokenResponse refreshTokenSynchronous(@Field("token") String token);

    /**
     * The callback gets the raw Response, so the body is not parsed into a model.
     */
    @FormUrlEncoded
    @POST("/reset-password/")
    void resetPassword(@Field("email") String email, @Field("bundle_id") String bundleId, Callback<Response> callback);

    /**
     * A PATCH with form fields; the new password goes twice, as new_password1 and new_password2,
     * the two values of ChangePasswordRequest.
     */
    @FormUrlEncoded
    @PATCH("/change-password/")
    void changePassword(@Header("Authorization") String authorization,
                        @Field("old_password") String oldPassword,
                        @Field("new_password1") String newPassword1,
                        @Field("new_password2") String newPassword2,
                        Callback<ChangePasswordResponse> callback);

    /**
     * Checks a social token before sign-up; the reply is parsed as a SocialSignUpResponse.
     */
    @FormUrlEncoded
    @POST("/social-signup/")
    void socialSignUp(@Field("social_token") String socialToken, @Field("social_backend") String socialBackend, Callback<SocialSignUpResponse> callback);

    /**
     * qr_id is the id read from the QR code; the reply is the raw Response, so the caller can only
     * judge it by status.
     */
    @FormUrlEncoded
    @POST("/auth-web-easylogin/")
    void webEasyLogin(@Header("Authorization") String authorization, @Field("qr_id") String qrId, Callback<Response> callback);

    /**
     * The only method with its own Accept header, which asks for version 1.1 of the JSON response;
     * google_ad_id carries the advertising id.
     */
    @Headers("Accept:application/json; version=1.1")
    @FormUrlEncoded
    @POST("/campaign/")
    void campaignSignUp(@Field("referrer") String referrer,
                        @Field("campaign_infos") String campaignInfos,
                        @Field("google_ad_id") String advertisingId,
                        Callback<CampaignSignUpResponse> callback);
}
