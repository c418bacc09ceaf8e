/*
 * Carries the context and response bus for getInviteMessage, plus a referral flag fixed at
 * construction that ContactRepository2 sends as the referral query parameter.
 */
package com.renrofen.textme3.data.remote.retrofit.contact.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class InviteMessageRequest extends AbstractApiRequest
{

    private final boolean referral;

    public InviteMessageRequest(Context context, Bus responseBus, boolean referral)
    {
        super(context, responseBus);
        this.referral = referral;
    }

    public boolean getReferral()
    {
        return referral;
    }
}
