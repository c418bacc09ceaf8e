/*
 * Request type that passes an activity and an event bus to the base API request and adds no fields
 * or behavior of its own.
 */
package com.renrofen.android.sdk.authentication.provider.facebook;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

public class GetFacebookAuthTokenRequest extends AbstractApiRequest {

    public GetFacebookAuthTokenRequest(Activity activity, Bus bus) {
        super(activity, bus);
    }

}
