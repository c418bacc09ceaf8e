package com.renrofen.textme3.data.remote.retrofit.authentication.response;

/**
 * Answer of a blocking token refresh: the renewed token of AuthToken.
 */
public class SynchronousRefreshTokenResponse extends AuthToken {
}
