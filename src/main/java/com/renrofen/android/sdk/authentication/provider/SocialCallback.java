/*
 * Reports one asynchronous social login outcome: a typed response on success, or an Error on
 * failure.
 */
package com.renrofen.android.sdk.authentication.provider;

public interface SocialCallback<T> {
    public void success(T response);

    public void failure(Error e);
}
