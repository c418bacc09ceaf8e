/*
 * Read-only holder for the reward, invite count, terms URL, title color and carrier parsed from
 * JSON. There are no setters, so the values come only from deserialization.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AqutoSettings {

    @SerializedName("reward")
    @Expose
    private String reward;

    /**
     * A missing key leaves this at 0, which cannot be told apart from an explicit zero. The string
     * fields are null when their keys are absent.
     */
    @SerializedName("invites_required")
    @Expose
    private int invitesRequired;

    @SerializedName("tc_url")
    @Expose
    private String termsAndConditionsUrl;

    @SerializedName("title_color")
    @Expose
    private String titleColor;

    @SerializedName("carrier")
    @Expose
    private String carrier;

    public String getReward() {
        return reward;
    }

    public int getInvitesRequired() {
        return invitesRequired;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getCarrier() {
        return carrier;
    }
}
