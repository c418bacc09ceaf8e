package com.renrofen.textme3.data.local.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The ad campaign that an install came from, sent as JSON with a campaign sign-up.
 */
public class CampaignInfo {

    @SerializedName("campaign_id")
    private final String campaignId;

    public CampaignInfo(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
