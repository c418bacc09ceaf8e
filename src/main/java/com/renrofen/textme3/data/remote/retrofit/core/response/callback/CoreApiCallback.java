package com.renrofen.textme3.data.remote.retrofit.core.response.callback;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;

/**
 * An ApiCallback of the core API, bound to the response class that the request gives back.
 */
public interface CoreApiCallback<AbstractApiResponse> extends ApiCallback<AbstractApiResponse> {

}
