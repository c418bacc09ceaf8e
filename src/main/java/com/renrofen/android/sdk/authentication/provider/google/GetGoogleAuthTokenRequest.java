/*
 * Google counterpart of the Facebook token request; it only passes the activity and bus to the
 * base request.
 */
package com.renrofen.android.sdk.authentication.provider.google;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

public class GetGoogleAuthTokenRequest extends AbstractApiRequest {

    public GetGoogleAuthTokenRequest(Activity activity, Bus bus) {
        super(activity, bus);
    }

}
