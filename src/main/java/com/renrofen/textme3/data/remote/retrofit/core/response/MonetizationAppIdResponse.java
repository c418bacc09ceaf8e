/*
 * Gson fills five ad-network id objects from the JSON keys tapjoy, amazon, ogury, adcolony and
 * vungle, and the getters return them as read. Tapjoy, Ogury and Vungle are compared with their
 * own equals, while Amazon and AdColony are compared through their inner values by private
 * helpers.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.ads.data.local.model.mediations.ogury.OguryAppId;
import com.renrofen.ads.data.local.model.mediations.tapjoy.TapjoyAppId;
import com.renrofen.ads.data.local.model.mediations.vungle.VungleAppId;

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

    @Expose
    @SerializedName("ogury")
    OguryAppId oguryAppId;

    @Expose
    @SerializedName("adcolony")
    AdColonyAppId adColonyAppId;

    @Expose
    @SerializedName("vungle")
    VungleAppId vungleAppId;

    public TapjoyAppId getTapjoyAppId() {
        return tapjoyAppId;
    }

    public AmazonAppId getAmazonAppId() {
        return amazonAppId;
    }

    public OguryAppId getOguryAppId() {
        return oguryAppId;
    }

    public AdColonyAppId getAdColonyAppId() {
        return adColonyAppId;
    }

    public VungleAppId getVungleAppId() {
        return vungleAppId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MonetizationAppIdResponse)) return false;
        MonetizationAppIdResponse that = (MonetizationAppIdResponse) o;
        // All five checks must pass; for the three plain fields a null matches only a null.
        return Objects.equals(tapjoyAppId, that.tapjoyAppId)
                && sameAmazon(amazonAppId, that.amazonAppId)
                && Objects.equals(oguryAppId, that.oguryAppId)
                && sameAdColony(adColonyAppId, that.adColonyAppId)
                && Objects.equals(vungleAppId, that.vungleAppId);
    }

    private static boolean sameAmazon(AmazonAppId a, AmazonAppId b) {
        // Two nulls count as the same; one null against a value does not.
        if (a == null || b == null) return a == b;
        // Ids that match but have different slots make the answers differ.
        return Objects.equals(a.getAppId(), b.getAppId()) && Objects.equals(a.getAmazonSlots(), b.getAmazonSlots());
    }

    private static boolean sameAdColony(AdColonyAppId a, AdColonyAppId b) {
        if (a == null || b == null) return a == b;
        // Same rule as sameAmazon, on the id and zone ids read straight from the fields.
        return Objects.equals(a.appId, b.appId) && Objects.equals(a.zoneIds, b.zoneIds);
    }

    @Override
    public int hashCode() {
        // Only the Amazon and AdColony app ids enter the hash, not slots or zones. Equal objects
        // share those ids, so they still hash alike; two answers differing only in Amazon slots
        // are unequal yet hash the same.
        return Objects.hash(tapjoyAppId, amazonAppId == null ? null : amazonAppId.getAppId(), oguryAppId,
                adColonyAppId == null ? null : adColonyAppId.appId, vungleAppId);
    }
}
