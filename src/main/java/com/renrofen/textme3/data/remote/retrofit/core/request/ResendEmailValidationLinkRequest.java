/*
 * Fieldless request for resending the email validation link. The bundle_id query value is not
 * stored here, so only the activity, bus and a callback for a plain AbstractCoreApiResponse reach the
 * base class.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractCoreApiResponse;

public class ResendEmailValidationLinkRequest extends AbstractCoreApiRequest {
    public ResendEmailValidationLinkRequest(Activity context, Bus responseBus, CoreApiCallback<AbstractCoreApiResponse> callback) {
        super(context, responseBus, callback);
    }
}
