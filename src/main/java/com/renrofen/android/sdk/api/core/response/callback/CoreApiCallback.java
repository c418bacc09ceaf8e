/*
 * Callback type for core API calls, adding nothing to ApiCallback's onSuccess and onFailure.
 */
package com.renrofen.android.sdk.api.core.response.callback;

import com.renrofen.android.sdk.api.util.ApiCallback;

public interface CoreApiCallback<AbstractApiResponse> extends ApiCallback {

}
