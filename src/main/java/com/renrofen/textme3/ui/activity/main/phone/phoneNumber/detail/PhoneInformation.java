/*
 * Row with an icon and text, and the base of PhoneDetailExpiration and PhoneDetailInformation. Its
 * view type is 4 unless the five-argument constructor is given another. It stores a title,
 * subtitle, icon resource id and an optional list of Capability values. Gson maps JSON strings
 * onto the Capability constants through their SerializedName annotations. The stored subtitle is
 * exposed through getSubtitleText, because the ListItem getSubtitle override returns null.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.color.ColorSet;

import java.util.List;

public class PhoneInformation extends ListItem {

    private final int iconResourceId;

    private final String title;

    private final String subtitle;

    /**
     * May be null: both PhoneDetailExpiration and PhoneDetailInformation pass null, so check it
     * before iterating.
     */
    private final List<Capability> capabilities;

    public List<Capability> getCapabilities() {
        return capabilities;
    }

    /**
     * Enumeration of the phone capabilities
     */
    public enum Capability {
        @SerializedName("sms")
        @Expose
        SMS_CAPABLE,
        @SerializedName("voice")
        @Expose
        VOICE_CAPABLE,
        @SerializedName("mms")
        @Expose
        MMS_CAPABLE,
        @SerializedName("premium")
        @Expose
        PREMIUM,
        @SerializedName("subscription")
        @Expose
        SUBSCRIPTION
    }

    /**
     * Full constructor. The four-argument one delegates here with type 4.
     */
    public PhoneInformation(int type, String title, String subtitle, int iconResourceId, List<Capability> capabilities) {
        super(type);
        this.title = title;
        this.subtitle = subtitle;
        this.iconResourceId = iconResourceId;
        this.capabilities = capabilities;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getSubtitleText() {
        return subtitle;
    }

    public PhoneInformation(String title, String subtitle, int iconResourceId, List<Capability> capabilities) {
        this(4, title, subtitle, iconResourceId, capabilities);
    }

    /**
     * Returns null even though a subtitle is stored, so code that reads rows only through ListItem
     * sees no subtitle here. Call getSubtitleText for the stored value.
     */
    @Override
    public String getSubtitle() {
        return null;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public String getPriceText() {
        return null;
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public ColorSet getColorSet() {
        return null;
    }

    /**
     * Capabilities are left out of this text.
     */
    @Override
    public String toString() {
        return "PhoneInformation{" +
                "iconResourceId=" + iconResourceId +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }

    @Override
    public int getType() {
        return super.getType();
    }


}
