package com.renrofen.android.sdk.api.authentication;

import android.support.annotation.Nullable;

import com.renrofen.android.sdk.api.authentication.response.ChangePasswordResponse;
import com.renrofen.android.sdk.api.authentication.response.CheckFieldResponse;
import com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse;
import com.renrofen.android.sdk.api.authentication.response.SignUpResponse;
import com.renrofen.android.sdk.api.authentication.response.SocialSignUpResponse;
import com.renrofen.android.sdk.api.authentication.response.SynchronousRefreshTokenResponse;
import com.renrofen.android.sdk.authentication.model.Token;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;

/**
 * Interface representing requests that can be sent to the Authentication API.
 */
public interface IAuthenticationApi {

    /*
     * The following url is exposed to sign up a set of attribute of a given user.
     */
    public static final String SIGNUP_URL = "/signup/";

    /*
     * The following url is exposed to do the social sign up.
     */
    public static final String SOCIAL_SIGNUP_URL = "/social-signup/";

    /*
     * The following url is exposed to check a field
     */
    public static final String CHECK_FIELD_URL = "/signup/check-field/";

    /**
     * The following url is exposed to refresh
     */
    public static final String REFRESH_TOKEN_URL = "/auth-token-refresh/";

    /**
     * The following url is exposed to get an voip validation token
     */
    public static final String VOIP_AUTH_TOKEN_URL = "/auth-token-voip-jwt/";

    /*
     * Returns a token used to authenticate requests
     */
    public static final String TEXTME_AUTH_TOKEN_URL = "/auth-token/";

    /*
     * Returns a token used to authenticate requests from a social token
     */
    public static final String SOCIAL_AUTH_TOKEN_URL = "/auth-token-social/";

    /**
     * Forgotten password/username url
     */
    public static final String RESET_PASSWORD_URL = "/reset-password/";

    /**
     * Change password
     */
    public static final String CHANGE_PASSWORD_URL = "/change-password/";

    /*
     * Synchronously get the session and authentication token for a given textme user
     * @param username The username
     * @param password The password
     * @param bundle_id The bundle ID used to identify the caller
     */
    @FormUrlEncoded
    @POST(TEXTME_AUTH_TOKEN_URL)
    GetAuthTokenResponse getAuthTokenSync(@Field("username") String username,
                                          @Field("password") String password,
                                          @Field("bundle_id") String bundle_id);

    /*
     * Get the session and authentication token for a given textme user
     * @param username The username
     * @param password The password
     * @param bundle_id The bundle ID used to identify the caller
     */
    @FormUrlEncoded
    @POST(TEXTME_AUTH_TOKEN_URL)
    void getAuthToken(@Field("username") String username,
                      @Field("password") String password,
                      @Field("bundle_id") String bundle_id,
                      Callback<GetAuthTokenResponse> callback);

    /*
     * This allows you to change the password of the account
     * @param old password the old password
     * @param new password 1 the new password
     * @param new password 2 the new password
     */
    @FormUrlEncoded
    @PATCH(CHANGE_PASSWORD_URL)
    void changePassword(@Header("Authorization") String authorization,
                        @Field("old_password") String oldPassword,
                        @Field("new_password1") String newPassword1,
                        @Field("new_password2") String newPassword2,
                        Callback<ChangePasswordResponse> changePasswordResponseCallback);

    /**
     * The following url is exposed to get the social token
     */
    @FormUrlEncoded
    @POST(SOCIAL_AUTH_TOKEN_URL)
    void getSocialAuthToken(@Field("token") String social_token, @Field("backend") String backEnd, @Field("bundle_id") String bundle_id, final Callback<GetAuthTokenResponse> callback);

    /**
     * The following url is exposed to get an voip validation token
     */
    @GET(VOIP_AUTH_TOKEN_URL)
    void getVoipAuthToken(@Header("Authorization") String authorization,
                          Callback<GetAuthTokenResponse> callback);


    /**
     * The following url is exposed to sign up a set of attribute of a given user.
     */
    @FormUrlEncoded
    @POST(SIGNUP_URL)
    void signUp(@Field("username") String username,
                @Field("first_name") @Nullable String first_name, @Field("last_name") @Nullable String last_name,
                @Field("gender") @Nullable String gender, @Field("age") @Nullable String age,
                @Field("phone") @Nullable String phone,
                @Field("social_token") @Nullable String social_token,
                @Field("bundle_id") String bundle_id,
                @Field("social_backend") @Nullable String social_backend,
                @Field("password") String password,
                @Field("email") String email,
                @Field("device_uid") String deviceUid,
                Callback<SignUpResponse> callback);

    /*
     * Refresh the auth token
     */
    @FormUrlEncoded
    @POST(REFRESH_TOKEN_URL)
    void refreshToken(@Field("token") String token, Callback<Token> callback);

    /*
     * Synchronously refresh the auth token
     */
    @FormUrlEncoded
    @POST(REFRESH_TOKEN_URL)
    SynchronousRefreshTokenResponse refreshTokenSynchronous(@Field("token") String token);

    /*
     * This allows you to reset a forgotten password of an existing user
     * @param email the email of the corresponding account
     * @param bundle_id The bundle ID used to identify the caller
     */
    @FormUrlEncoded
    @POST(RESET_PASSWORD_URL)
    void resetPassword(@Field("email") String email, @Field("bundle_id") String bundle_id, Callback<Response> resetPasswordCallback);

    /*
     * This allows you to do the social auth
     * @param social_auth_token the token in form of a String
     * @param social_auth_provider the provider of the token for example "facebook"
     */
    @FormUrlEncoded
    @POST(SOCIAL_SIGNUP_URL)
    void socialSignUp(@Field("social_token") String social_auth_token,@Field("social_backend") String social_auth_provider, Callback<SocialSignUpResponse> socialSignUpCallback);

    /*
     * This allows you to check a field before the sign up
     * @param field_name the name of the field
     * @param field_value the value of the field
     */
    @FormUrlEncoded
    @POST(CHECK_FIELD_URL)
    void checkField(@Field("field_name") String field_name, @Field("field_value") String field_value, Callback<CheckFieldResponse> checkFieldCallback);


}
