/*
 * Fieldless request for resending the email validation link. The bundle_id query value is not
 * stored here, so only the activity, bus and a callback for a plain AbstractApiResponse reach the
 * base class.
 */
package com.renrofen.android.sdk.api.core.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.request.base.AbstractCoreApiRequest;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class ResendEmailValidationLinkRequest extends AbstractCoreApiRequest {
    public ResendEmailValidationLinkRequest(Activity context, Bus responseBus, CoreApiCallback<AbstractApiResponse> callback) {
        super(context, responseBus, callback);
    }
}
