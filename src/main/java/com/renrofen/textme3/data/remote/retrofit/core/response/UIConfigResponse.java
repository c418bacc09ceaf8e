/*
 * Holds the navigation item lists of the UI config, and its getters pick between the phone and
 * tablet lists by checking the device. defaultUIConfigResponse builds a local fallback from a
 * string-array resource. The nested deserializer accepts either a plain JSON array, taken as the
 * phone drawer items only, or an object mapped field by field.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UIConfigResponse {

    @SerializedName("drawer_items")
    @Expose
    List<String> drawerItems;

    @SerializedName("tablet_drawer_items")
    @Expose
    List<String> tabletDrawerItems;

    @SerializedName("bottom_navigation_items")
    @Expose
    List<String> bottomNavigationItems;

    public void setTabletDrawerItems(List<String> tabletDrawerItems) {
        this.tabletDrawerItems = tabletDrawerItems;
    }

    /**
     * The drawer items; on a tablet the tablet list, with no fallback to the phone list.
     */
    public List<String> getDrawerItems(Context context) {
        if (DeviceUtils.isTablet(context)) {
            return tabletDrawerItems;
        }
        return drawerItems;
    }

    public void setDrawerItems(List<String> drawerItems) {
        this.drawerItems = drawerItems;
    }

    public List<String> getBottomNavigationItems(Context context) {
        // On tablets, bottom navigation items are always null, whatever the server sent.
        if (DeviceUtils.isTablet(context)) {
            return null;
        }
        return bottomNavigationItems;
    }

    /**
     * Both drawer lists come from the same resource array, and the bottom navigation list stays
     * null. Arrays.asList gives fixed-size lists, so adding to or removing from them throws
     * UnsupportedOperationException.
     */
    public static UIConfigResponse defaultUIConfigResponse(Context context) {
        UIConfigResponse fake = new UIConfigResponse();
        fake.setDrawerItems(Arrays.asList(context.getResources().getStringArray(R.array.default_ui_config)));
        fake.setTabletDrawerItems(Arrays.asList(context.getResources().getStringArray(R.array.default_ui_config)));
        return fake;
    }

    /**
     * UI config deserializer; a plain array is read as the drawer items
     */
    public static class UIConfigResponseDeserializer implements JsonDeserializer<UIConfigResponse> {

        @Override
        public UIConfigResponse deserialize(JsonElement json, Type typeOfT,
                                            JsonDeserializationContext context) {
            return parseConfig(json, typeOfT, context);
        }

        public UIConfigResponse parseConfig(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A fresh Gson has no registered adapters, so the object branch maps fields directly
            // instead of coming back into this deserializer.
            Gson gson = new Gson();
            if (json.isJsonArray()) {
                UIConfigResponse response = new UIConfigResponse();
                // Only drawerItems is filled. ["inbox","calls"] becomes those two strings, while
                // the tablet and bottom navigation lists stay null, so a tablet gets no drawer
                // items. The raw ArrayList keeps JSON strings as String, but JSON numbers would
                // become Double.
                response.setDrawerItems(gson.fromJson(json.getAsJsonArray(), ArrayList.class));
                return response;
            } else {
                // The object branch turns the element back into text and parses it as
                // UIConfigResponse by its SerializedName keys.
                return gson.fromJson(json.toString(), UIConfigResponse.class);
            }
        }
    }
}
