/*
 * Says which side an image sits on; Gson maps the JSON strings start and end to the two constants.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum  ImagePosition {
    @Expose
    @SerializedName("start")
    POSITION_START,
    @Expose
    @SerializedName("end")
    POSITION_END

}
