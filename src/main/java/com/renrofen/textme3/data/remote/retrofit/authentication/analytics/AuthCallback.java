/*
 * Contract for an asynchronous result: exactly one of the two methods is expected to receive
 * either the typed success value or an Error.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.analytics;

public interface AuthCallback<T> {

    void onSuccess(T label);
    void onError(Error error);

}
