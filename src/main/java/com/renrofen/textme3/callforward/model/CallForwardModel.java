package com.renrofen.textme3.callforward.model;

import android.content.Context;
import androidx.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrofen.sdk.model.Country;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

/**
 * Bindable model for a call-forwarding entry. Each setter notifies only when the value really
 * changes, so bound views skip redundant refreshes. The ints passed to notifyPropertyChanged are
 * binding field ids and must stay matched to the bound property.
 */
public class CallForwardModel extends BaseObservable implements Parcelable {

    /**
     * Flag to enable the number
     */
    private boolean enabled = true;

    /**
     * Flag that validate if the number is selected or not
     */
    private boolean checked;

    /**
     * International prefix
     */
    private String prefix = "";

    /**
     * Domestic area code
     */
    private String areaCode = "";

    private String forwardNumber = "";

    private String displayName = "";

    private boolean active;

    private boolean selected;

    private boolean verified;

    private int count;

    private boolean premium = false;

    /**
     * Holds a color resource id, not a resolved color value.
     */
    private int textColor = R.color.black_light;

    /**
     * Holds a color resource id, not a resolved color value.
     */
    private int backgroundColor = R.color.gray;

    private String label = "";

    private boolean forwardingEnabled;

    private String carrier = "";

    private String voicemail = "";

    private String voicemailGreeting = "";

    /**
     * Fallback number
     */
    private String fallbackNumber = "";

    /**
     * Phone number
     */
    private String phoneNumber = "";

    /**
     * Icon
     */
    private Drawable icon;

    private StoreLayoutResponse option;

    private float scale;

    private int sortOrder;

    private String statusMessage;

    
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            notifyPropertyChanged(33);
        }
    }

    /**
     * Empty constructor
     */
    public CallForwardModel() {

    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Compares on the stored value, so phoneNumber must never be null here; a null stored
        // value (which a parcel can restore) makes this throw.
        if (!this.phoneNumber.equals(phoneNumber)) {
            this.phoneNumber = phoneNumber;
            notifyPropertyChanged(3);
        }
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        if(this.sortOrder != sortOrder) {
            this.sortOrder = sortOrder;
            notifyPropertyChanged(24);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyPropertyChanged(11);
        }
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        // Same rule as above: the stored prefix must be non-null for equals to run.
        if (!this.prefix.equals(prefix)) {
            this.prefix = prefix;
            notifyPropertyChanged(1);
        }
    }

    public StoreLayoutResponse getOption() {
        return option;
    }

    public void setOption(StoreLayoutResponse option) {
        // Reference comparison: an equal but distinct store item still counts as a change and
        // notifies.
        if(this.option != option) {
            this.option = option;
            notifyPropertyChanged(10);
        }
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        if (!this.areaCode.equals(areaCode)) {
            this.areaCode = areaCode;
            notifyPropertyChanged(21);
        }
    }

    public String getForwardNumber() {
        return forwardNumber;
    }

    public void setForwardNumber(String forwardNumber) {
        if (!this.forwardNumber.equals(forwardNumber)) {
            this.forwardNumber = forwardNumber;
            notifyPropertyChanged(19);
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        // A null argument is ignored and keeps the current name, unlike the other string setters,
        // which accept null.
        if (!this.displayName.equals(displayName) && displayName != null) {
            this.displayName = displayName;
            notifyPropertyChanged(22);
        }
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Exact float comparison; any tiny difference notifies.
        if (this.scale != scale) {
            this.scale = scale;
            notifyPropertyChanged(14);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            notifyPropertyChanged(5);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            notifyPropertyChanged(9);
        }
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        if (this.verified != verified) {
            this.verified = verified;
            notifyPropertyChanged(30);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            notifyPropertyChanged(23);
        }
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        if (this.premium != premium) {
            this.premium = premium;
            notifyPropertyChanged(20);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        if (this.textColor != textColor) {
            this.textColor = textColor;
            notifyPropertyChanged(34);
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        if (this.backgroundColor!= backgroundColor) {
            this.backgroundColor = backgroundColor;
            notifyPropertyChanged(8);
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        if(this.icon != icon) {
            this.icon = icon;
            notifyPropertyChanged(2);
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        if(!this.label.equals(label)) {
            this.label = label;
            notifyPropertyChanged(7);
        }
    }

    public boolean isForwardingEnabled() {
        return forwardingEnabled;
    }

    public void setForwardingEnabled(boolean forwardingEnabled) {
        if (this.forwardingEnabled != forwardingEnabled) {
            this.forwardingEnabled = forwardingEnabled;
            notifyPropertyChanged(13);
        }
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        if (!this.carrier.equals(carrier)) {
            this.carrier = carrier;
            notifyPropertyChanged(18);
        }
    }

    /**
     * No getter exists, but the value is still written to and read from the parcel.
     */
    public void setFallbackNumber(String fallbackNumber) {
        if (!this.fallbackNumber.equals(fallbackNumber)) {
            this.fallbackNumber = fallbackNumber;
            notifyPropertyChanged(4);
        }
    }

    public void applyCountry(Country country, Context context) {

        // Null country or context leaves the model unchanged.
        if (country == null) {
            return;
        }

        if (context == null) {
            return;
        }

        String countryName = country.getName();

        // Strip the history prefix from historical entries
        if (country.getName().startsWith("history_prefix_")) {
            countryName = countryName.replace("history_prefix_", "");
        }

        setPrefix(countryName);
        // The flag resource id of the country is stored as the sort order.
        setSortOrder(country.getFlagResourceId(context));
    }

    /**
     * Field order here must match the Parcel constructor exactly; reordering either side shifts
     * every later value. Booleans travel as single bytes, 1 for true and 0 for false. icon and
     * option are not written, so they come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.prefix);
        dest.writeString(this.areaCode);
        dest.writeString(this.forwardNumber);
        dest.writeString(this.displayName);
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeByte((byte) (this.verified ? 1 : 0));
        dest.writeInt(this.count);
        dest.writeByte((byte) (this.premium ? 1 : 0));
        dest.writeInt(this.textColor);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.label);
        dest.writeByte((byte) (this.forwardingEnabled ? 1 : 0));
        dest.writeString(this.carrier);
        dest.writeString(this.voicemail);
        dest.writeString(this.fallbackNumber);
        dest.writeString(this.voicemailGreeting);
        dest.writeString(this.statusMessage);
        dest.writeFloat(this.scale);
    }

    /**
     * Reads in the same order as writeToParcel. A nonzero byte means true. Strings written as null
     * come back null, which breaks the equals checks in the setters.
     */
    protected CallForwardModel(Parcel in) {
        enabled = in.readByte() != 0;
        checked = in.readByte() != 0;
        phoneNumber = in.readString();
        sortOrder = in.readInt();
        prefix = in.readString();
        areaCode = in.readString();
        forwardNumber = in.readString();
        displayName = in.readString();
        active = in.readByte() != 0;
        selected = in.readByte() != 0;
        verified = in.readByte() != 0;
        count = in.readInt();
        premium = in.readByte() != 0;
        textColor = in.readInt();
        backgroundColor = in.readInt();
        label = in.readString();
        forwardingEnabled = in.readByte() != 0;
        carrier = in.readString();
        voicemail = in.readString();
        fallbackNumber = in.readString();
        voicemailGreeting = in.readString();
        statusMessage = in.readString();
        scale = in.readFloat();
    }

    @Override
    public int describeContents() {
        // No file descriptors are included in the parcel.
        return 0;
    }

    public static final Parcelable.Creator<CallForwardModel> CREATOR = new Parcelable.Creator<CallForwardModel>() {
        @Override
        public CallForwardModel createFromParcel(Parcel source) {
            return new CallForwardModel(source);
        }

        @Override
        public CallForwardModel[] newArray(int size) {
            return new CallForwardModel[size];
        }
    };
}
