/*
 * Request bundling a name, CampaignInfo, a reference string and a Callback<CampaignSignUpResponse>
 * with the base activity and bus. All four values are fixed in the constructor. The
 * progress-message overrides route through typed setters, which call the superclass methods and
 * return this for chaining. The setActivity and setContext overrides only delegate to the
 * inherited behaviour.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.CampaignInfo;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CampaignSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import retrofit.Callback;

public class CampaignSignUpRequest extends AbstractApiRequest {

    String name;
    CampaignInfo campaignInfo;
    String reference;
    /**
     * This field has no getter in this class, unlike the other three values.
     */
    Callback<CampaignSignUpResponse> callback;

    /**
     * Reaches the base implementation through setProgressMessage's super call, which avoids
     * re-entering this override.
     */
    @Override
    public AbstractApiRequest progressDialogMessage(String message) {
        return setProgressMessage(message);
    }

    @Override
    public AbstractApiRequest progressDialogMessageId(int messageId) {
        return setProgressMessageId(messageId);
    }

    public CampaignSignUpRequest(Activity activity, Bus bus, String name, CampaignInfo campaignInfo, String reference, Callback<CampaignSignUpResponse> callback) {
        super(activity, bus);
        this.name = name;
        this.campaignInfo = campaignInfo;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
    }

    public String getName() {
        return name;
    }

    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Returns the concrete type so callers can keep chaining after setting the message id.
     */
    public CampaignSignUpRequest setProgressMessageId(int value) {
        super.progressDialogMessageId(value);
        return this;
    }

    public CampaignSignUpRequest setProgressMessage(String value) {
        super.progressDialogMessage(value);
        return this;
    }
}
