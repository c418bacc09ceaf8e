/*
 * Gson-mapped model of a Giphy user profile, with five string fields bound to snake_case JSON keys
 * and plain getters and setters.
 */
package com.renrofen.textme3.data.local.entity.giphy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No field is initialised, so any key missing from the JSON leaves its field null.
 */
public final class GiphyUser {
    @Expose
    @SerializedName(value = "avatar_url")
    private String avatarUrl;
    @Expose
    @SerializedName(value = "banner_url")
    private String bannerUrl;
    @Expose
    @SerializedName(value = "profile_url")
    private String profileUrl;
    @Expose
    @SerializedName(value = "username")
    private String username;
    @Expose
    @SerializedName(value = "display_name")
    private String displayName;

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final String getProfileUrl() {
        return this.profileUrl;
    }

    public final void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
