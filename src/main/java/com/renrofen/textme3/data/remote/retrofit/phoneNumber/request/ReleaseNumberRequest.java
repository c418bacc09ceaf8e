/*
 * Request with no payload beyond the Context and Bus that it passes to AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class ReleaseNumberRequest extends AbstractApiRequest {

    public ReleaseNumberRequest(Context context, Bus client) {
        super(context, client);
    }
}
