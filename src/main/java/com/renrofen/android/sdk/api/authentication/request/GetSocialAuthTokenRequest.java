/*
 * Request with no payload beyond the Activity and Bus passed to AbstractApiRequest, so its type
 * alone identifies it.
 */
package com.renrofen.android.sdk.api.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

/*
 * Request used to do the social authentication
 */
public class GetSocialAuthTokenRequest extends AbstractApiRequest {

    public GetSocialAuthTokenRequest(Activity activity, Bus bus) {
        super(activity, bus);
    }
}
