/*
 * Holds the three values of a campaign sign-up, matching the referrer, campaign_infos and
 * google_ad_id fields of IAuthenticationApi.campaignSignUp.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.CampaignInfo;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * Sign-up from an install campaign: the referrer, the campaign details and the advertising id.
 */
public class CampaignSignUpRequest extends AbstractApiRequest {

    private final String referrer;
    /**
     * Kept as an object, while campaign_infos is a string field, so it has to be turned into text
     * before it is sent.
     */
    private final CampaignInfo campaignInfo;
    private final String googleAdId;

    /**
     * Values are stored as given, nulls included; the activity and the bus go to
     * AbstractApiRequest.
     */
    public CampaignSignUpRequest(Activity activity, Bus bus, String referrer, CampaignInfo campaignInfo, String googleAdId) {
        super(activity, bus);
        this.referrer = referrer;
        this.campaignInfo = campaignInfo;
        this.googleAdId = googleAdId;
    }

    public String getReferrer() {
        return referrer;
    }

    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }
}
