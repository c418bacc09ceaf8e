package com.renrofen.textme3.data.remote.retrofit.core.response.callback;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;

/**
 * The type parameter only names a type variable and is not bound to any response class.
 */
public interface CoreApiCallback<AbstractApiResponse> extends ApiCallback {

}
