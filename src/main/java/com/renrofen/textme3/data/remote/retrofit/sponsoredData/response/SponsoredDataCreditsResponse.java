/*
 * Gson model of the purchase reply, holding the credit count read from the JSON key "credits".
 */
package com.renrofen.textme3.data.remote.retrofit.sponsoredData.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponsoredDataCreditsResponse {

    @SerializedName("credits")
    @Expose
    int credits;

    public int getCredits() {
        return credits;
    }
}
