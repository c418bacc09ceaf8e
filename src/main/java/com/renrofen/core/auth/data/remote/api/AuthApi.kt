/*
 * Declares the HTTP endpoints that issue, exchange and refresh auth tokens. The two methods that
 * return AuthToken? run synchronously. The two that take a trailing Callback return nothing and
 * deliver their result through that callback. The POST calls send form-encoded fields.
 */
package com.renrofen.core.auth.data.remote.api

import com.renrofen.core.auth.data.local.model.token.AuthToken
import retrofit.Callback
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.Header
import retrofit.http.POST

interface AuthApi {

    /**
     * The result comes back directly, so this call blocks the thread that makes it; da_token
     * carries the device attestation token.
     */
    @FormUrlEncoded
    @POST("/api/auth-token/")
    fun requestToken(
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("bundle_id") bundle_id: String?,
        @Field("da_token") deviceAttestationToken: String?
    ): AuthToken?

    @FormUrlEncoded
    @POST("/api/auth-token-social/")
    fun getSocialAuthToken(
        @Field("token") token: String?,
        @Field("backend") backend: String?,
        @Field("bundle_id") bundleId: String?,
        callback: Callback<AuthToken>
    )

    @GET("/api/auth-token-voip-jwt/")
    fun getVoipAuthToken(
        @Header("Authorization") authorization: String?,
        callback: Callback<AuthToken>
    )

    /**
     * This is synchronous like requestToken, so it must not run on a thread that cannot block.
     */
    @FormUrlEncoded
    @POST("/api/auth-token-refresh/")
    fun refreshToken(@Field("token") token: String?): AuthToken?
}
