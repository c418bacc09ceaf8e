package com.renrofen.core.auth.data.local.model.token

import com.google.gson.annotations.SerializedName
import com.renrofen.textme3.util.auth.TokenUtils

/**
 * An encoded auth token, as the auth API returns it ("token") or as the account holds it. Its
 * expiry is read from the token itself; toString() gives the encoded value back.
 */
class AuthToken(
    @SerializedName("token")
    val token: String? = null
) {

    /** True once the token's expiry has passed, or when the token cannot be read. */
    fun isExpired(): Boolean = TokenUtils.isTokenExpired(token)

    /** True when the token is near its expiry, so a refresh is due. */
    fun isAlmostExpired(): Boolean = TokenUtils.isTokenExpiringSoon(token)

    override fun toString(): String = token ?: ""
}
