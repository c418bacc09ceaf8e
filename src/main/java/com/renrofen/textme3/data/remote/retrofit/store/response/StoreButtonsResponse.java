/*
 * A store layout whose extra part is the list of buttons Gson reads from the "buttons" key; the
 * list is null if the key is absent.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreButtonsResponse extends StoreLayoutResponse {

    @Expose
    @SerializedName("buttons")
    List<StoreButtonResponse> buttons;


    public List<StoreButtonResponse> getButtons() {
        return buttons;
    }

}
