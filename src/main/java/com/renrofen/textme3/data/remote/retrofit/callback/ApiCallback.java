/*
 * Callback contract with a success result or an ApiError.
 */
package com.renrofen.textme3.data.remote.retrofit.callback;

public interface ApiCallback<T> {
    void onSuccess(T result);
    void onFailure(ApiError apiError);
}
