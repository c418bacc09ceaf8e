package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;

/**
 * Asks for the user's UI configuration; the answer is stored on the user's settings.
 */
public class GetUiConfigRequest extends AbstractCoreApiRequest {

    public GetUiConfigRequest(Context context) {
        super(context, null, null);
    }
}
