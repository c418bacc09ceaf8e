package com.renrofen.android.sdk.api.util;

/**
 * Interface of Callback implemented on all requests
 *
 *
 * @param <T>
 *            The reponse from the API, it can be an instance of
 *            {@link retrofit.client.Response} if not matching any model
 */
public interface ApiCallback<T> {

    /**
     * Callback launches when success
     *
     * @param t
     */
    void onSuccess(T t);

    /**
     * Callback launches when an error occured
     *
     * @param error The error {@link AbstractApiError}
     *
     */
    void onFailure(AbstractApiError error);

}
