/*
 * Request with no state of its own that forwards the Activity and Otto Bus to AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.request.disconnect;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class DisconnectRequest extends AbstractApiRequest{

    public DisconnectRequest(Activity activity, Bus bus) {
        super(activity, bus);
    }
}
