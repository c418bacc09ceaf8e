/*
 * Request carrying a new label, color and rank for a phone number, with an optional display name.
 * The display name is stored as given but read back through a getter that normalizes blanks.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class UpdatePhoneNumberRequest extends AbstractApiRequest {

    private String label;
    private String color;
    private long rank;
    private final String displayName;

    /**
     * Leaves displayName null, which getDisplayName treats the same as an empty name passed to the
     * other constructor.
     */
    public UpdatePhoneNumberRequest(Context context, Bus bus, String label, String color, long rank) {
        super(context, bus);
        this.label = label;
        this.color = color;
        this.rank = rank;
        this.displayName = null;
    }

    public UpdatePhoneNumberRequest(Context context, Bus bus, String label, String color, long rank, String displayName) {
        super(context, bus);
        this.label = label;
        this.color = color;
        this.rank = rank;
        this.displayName = displayName;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }

    public long getRank() {
        return rank;
    }

    /**
     * Treats an empty name like a missing one: both "" and null come back as null, while "Work"
     * comes back unchanged.
     */
    public String getDisplayName() {
        return displayName != null && displayName.length() > 0 ? displayName : null;
    }

}
