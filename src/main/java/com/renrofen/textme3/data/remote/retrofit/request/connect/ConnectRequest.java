/*
 * Request that passes its Activity and Otto Bus to AbstractApiRequest and adds no state of its
 * own.
 */
package com.renrofen.textme3.data.remote.retrofit.request.connect;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class ConnectRequest extends AbstractApiRequest{

    public ConnectRequest(Activity activity, Bus bus) {
        super(activity, bus);
    }
}
