/*
 * A styled store text that also carries where the ribbon sits, as the ImagePosition Gson reads
 * from the "position" key.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StorePromoRibbonResponse extends StoreTextResponse {

    @Expose
    @SerializedName("position")
    ImagePosition position;

    public ImagePosition getPosition() {
        return position;
    }

    @Override
    public String toString() {
        // Reads the inherited fields directly, since they are package-private in
        // StoreTextResponse. Padding, gravity, uppercase and the trial and introductory texts are
        // not printed.
        return "StorePromoRibbonResponse{" +
                "position=" + position +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", maxLine=" + maxLine +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", style=" + style +
                ", textSize=" + textSize +
                ", fontFamily=" + fontFamily +
                ", marginStart=" + marginStart +
                '}';
    }
}
