/*
 * Converts a MoPub ImpressionData into a Core Api request whose fields Gson serializes under the
 * names given in @SerializedName. The constructor calls the base constructor, Java then runs the
 * field initializers, and only after that does populateFrom overwrite every field from the
 * impression.
 */
package com.renrofen.textme3.data.remote.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mopub.network.ImpressionData;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;

/**
 * Core Api request carrying ad impression information.
 */
public final class AdImpressionRequest extends AbstractCoreApiRequest {

    @Expose
    @SerializedName ("id")
    private String impressionId;

    @Expose
    @SerializedName("adunit_id")
    private String adUnitId = null;

    @Expose
    @SerializedName("adunit_name")
    private String adUnitName = null;

    @Expose
    @SerializedName("adunit_format")
    private String adUnitFormat = null;

    @Expose
    @SerializedName("country")
    private String country = null;

    @Expose
    @SerializedName("adgroup_id")
    private String adGroupId = null;

    @Expose
    @SerializedName("adgroup_name")
    private String adGroupName = null;

    @Expose
    @SerializedName("adgroup_type")
    private String adGroupType = null;

    @Expose
    @SerializedName("adgroup_priority")
    private int adGroupPriority = 0;


    @Expose
    @SerializedName("precision")
    private String precision = null;

    @Expose
    @SerializedName("network_name")
    private String networkName = null;

    @Expose
    @SerializedName("network_placement_id")
    private String networkPlacementId = null;

    /**
     * Boxed Double so a missing revenue can stay null in the JSON instead of becoming 0.0.
     */
    @Expose
    @SerializedName("publisher_revenue")
    private Double publisherRevenue = null;

    @Expose
    @SerializedName("currency")
    private String currency = null;

    /**
     * Copies each serialized field from impressionData one to one. A null impressionData throws
     * NullPointerException at the first getter.
     */
    private void populateFrom(ImpressionData impressionData) {
        adGroupId = impressionData.getAdGroupId();
        adGroupName = impressionData.getAdGroupName();
        adGroupPriority = impressionData.getAdGroupPriority();
        adGroupType = impressionData.getAdGroupType();
        adUnitFormat = impressionData.getAdUnitFormat();
        adUnitId = impressionData.getAdUnitId();
        adUnitName = impressionData.getAdUnitName();
        country = impressionData.getCountry();
        impressionId = impressionData.getImpressionId();
        precision = impressionData.getPrecision();
        publisherRevenue = impressionData.getPublisherRevenue();
        networkName = impressionData.getNetworkName();
        networkPlacementId = impressionData.getNetworkPlacementId();
        currency = impressionData.getCurrency();
    }

    /**
     * Field initializers run after super() returns and before populateFrom, so the null and 0
     * defaults never survive the copy.
     */
    public AdImpressionRequest(ImpressionData impressionData) {
        super();
        populateFrom(impressionData);
    }
}
