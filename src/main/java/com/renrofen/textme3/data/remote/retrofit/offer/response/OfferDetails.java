/*
 * Gson model of one offer's details: icon, description, title, rewards and link come from the
 * JSON, while url has no JSON name and is set separately by code.
 */
package com.renrofen.textme3.data.remote.retrofit.offer.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferDetails {

    @Expose
    @SerializedName("icon")
    String icon;

    @Expose
    @SerializedName("description")
    String description;

    @Expose
    @SerializedName("title")
    String title;

    /**
     * Boxed Float, so it stays null when the JSON has no rewards value.
     */
    @Expose
    @SerializedName("rewards")
    Float rewards;

    @Expose
    @SerializedName("link")
    String link;

    private String url;

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public Float getRewards() {
        return rewards;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
