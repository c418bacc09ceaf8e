package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.ads.data.local.model.mediations.tapjoy.TapjoyAppId;

import java.util.Objects;

/**
 * The ad networks' app ids of the user's settings ("monetization_id"). The user compares the old
 * and new value to know whether the networks must be set up again.
 */
public class MonetizationAppIdResponse {

    @Expose
    @SerializedName("tapjoy")
    TapjoyAppId tapjoyAppId;

    @Expose
    @SerializedName("amazon")
    AmazonAppId amazonAppId;

    public TapjoyAppId getTapjoyAppId() {
        return tapjoyAppId;
    }

    public AmazonAppId getAmazonAppId() {
        return amazonAppId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MonetizationAppIdResponse)) return false;
        MonetizationAppIdResponse that = (MonetizationAppIdResponse) o;
        return Objects.equals(tapjoyAppId, that.tapjoyAppId)
                && sameAmazon(amazonAppId, that.amazonAppId);
    }

    private static boolean sameAmazon(AmazonAppId a, AmazonAppId b) {
        if (a == null || b == null) return a == b;
        return Objects.equals(a.getAppId(), b.getAppId()) && Objects.equals(a.getAmazonSlots(), b.getAmazonSlots());
    }

    @Override
    public int hashCode() {
        return Objects.hash(tapjoyAppId, amazonAppId == null ? null : amazonAppId.getAppId());
    }
}
