/*
 * Gson model of the error body of a 412 lookup reply, holding only its deeplink value.
 */
package com.renrofen.textme3.data.remote.retrofit.lookup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LookupErrorBody {

    @Expose
    @SerializedName("deeplink")
    String deeplink;

    public String getDeeplink() {
        return deeplink;
    }
}
