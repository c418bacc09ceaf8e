package com.renrofen.textme3.data.remote.retrofit.request.connect;

import android.app.Activity;

import com.squareup.a.b_2;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * Adds no fields; only the type tells it apart from other requests.
 */
public class ConnectRequest extends AbstractApiRequest{

    public ConnectRequest(Activity activity, b_2 bus) {
        super(activity, bus);
    }
}
