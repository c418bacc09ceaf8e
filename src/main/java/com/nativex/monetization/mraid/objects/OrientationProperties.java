/*
 * Holds MRAID orientation settings that Gson maps from JSON. The forced orientation is kept as its
 * raw string and turned into an Orientation only when read, so it can be set from either form.
 */
package com.nativex.monetization.mraid.objects;

import com.google.gson.annotations.SerializedName;
import com.nativex.monetization.mraid.MRAIDUtils.Orientation;

public class OrientationProperties {

    @SerializedName("allowOrientationChange")
    private Boolean allowOrientationChange;

    @SerializedName("forceOrientation")
    private String forceOrientation;

    public Boolean getAllowOrientationChange() {
        return allowOrientationChange;
    }

    public void setAllowOrientationChange(Boolean allowOrientationChange) {
        this.allowOrientationChange = allowOrientationChange;
    }

    /**
     * Converts on every call, so a stored string is turned into an Orientation each time it is
     * read.
     */
    public Orientation getForceOrientation() {
        return Orientation.getOrientation(forceOrientation);
    }

    public void setForceOrientation(String forceOrientation) {
        this.forceOrientation = forceOrientation;
    }
    
    /**
     * Stores the enum's string value; passing null throws a NullPointerException.
     */
    public void setForceOrientation(Orientation orientation) {
        this.forceOrientation = orientation.getValue();
    }

}
