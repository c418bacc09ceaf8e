/*
 * Holds the bindable state of a call-forwarding entry and of the call-forwarding screen for
 * Android data binding. Most setters compare the new value with the stored one and call
 * notifyPropertyChanged with a fixed id only when it differs, so bound views refresh only on real
 * changes. applyCountry and setCountry derive the prefix, sort order, country name and flag from a
 * Country. The entry fields, but none of the screen-state fields, travel through a Parcel, and the
 * write and read sequences must stay in the same order.
 */
package com.renrofen.textme3.callforward.model;

import android.content.Context;
import androidx.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrofen.textme3.data.local.entity.Country;

import java.util.Objects;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

/**
 * BaseObservable supplies the property-change notifications the setters fire, and Parcelable lets
 * an instance be put in an Intent or Bundle.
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
     * Holds a color resource id, not a resolved color value, like backgroundColor below.
     */
    private int textColor = R.color.black_light;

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

    /**
     * Store item tied to the entry; it is not parcelled, so an instance rebuilt from a Parcel has
     * it null.
     */
    private StoreLayoutResponse option;

    private float scale;

    /**
     * applyCountry fills this with the country's flag drawable id.
     */
    private int sortOrder;

    /**
     * In the shown code this is only read from and written to the Parcel.
     */
    private String statusMessage;

    
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Returning without a notification when nothing changed keeps repeated binds from
        // triggering redundant view updates.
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
        // equals is called on the stored string, which starts as an empty string, so an equal but
        // distinct string does not notify.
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
        // A null name is skipped and the current name is kept.
        if (!this.displayName.equals(displayName) && displayName != null) {
            this.displayName = displayName;
            notifyPropertyChanged(22);
        }
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Floats are compared with !=, so any exact difference notifies; a NaN never equals
        // itself, so setting NaN notifies on every call.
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
            notifyPropertyChanged(30);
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
        // Reference comparison: a different Drawable instance notifies even if it draws the same
        // image.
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
            notifyPropertyChanged(19);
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

    public void setFallbackNumber(String fallbackNumber) {
        if (!this.fallbackNumber.equals(fallbackNumber)) {
            this.fallbackNumber = fallbackNumber;
            notifyPropertyChanged(4);
        }
    }

    // Call-forwarding screen state bound by CallForwardBinding (field ids as that binding reads them).
    private String actionTitle;
    private String buttonLabel;
    private boolean callButtonForwardEnabled;
    private Drawable callForwardBg;
    private int callForwardButtonTextColor;
    private String currentBalance;
    private String destinationNumber;
    private int divider2Background;
    private float enableCallFwdLayoutAlpha;
    private boolean enterPhoneNumberLayoutVisible;
    private boolean errorMesgVisible;
    private String errorMessage;
    private boolean forwardLayoutVisible;
    private String forwardPrice = "";
    private StoreLayoutResponse inAppProduct;
    private int phoneComposerTextColor;
    private boolean showInternationalRate;
    private String country;
    private int countryImage;
    private String inAppPrice;

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        // Objects.equals accepts null on either side, so these screen-state values can be cleared
        // to null and set again without a NullPointerException in the check.
        if (!Objects.equals(this.actionTitle, actionTitle)) {
            this.actionTitle = actionTitle;
            notifyPropertyChanged(1);
        }
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        if (!Objects.equals(this.buttonLabel, buttonLabel)) {
            this.buttonLabel = buttonLabel;
            notifyPropertyChanged(2);
        }
    }

    public boolean isCallButtonForwardEnabled() {
        return callButtonForwardEnabled;
    }

    public void setIsCallForwardButtonEnabled(boolean callButtonForwardEnabled) {
        if (this.callButtonForwardEnabled != callButtonForwardEnabled) {
            this.callButtonForwardEnabled = callButtonForwardEnabled;
            notifyPropertyChanged(3);
        }
    }

    public Drawable getCallForwardBg() {
        return callForwardBg;
    }

    public void setCallForwardBg(Drawable callForwardBg) {
        // Objects.equals falls back on the Drawable's own equals method for two non-null values.
        if (!Objects.equals(this.callForwardBg, callForwardBg)) {
            this.callForwardBg = callForwardBg;
            notifyPropertyChanged(4);
        }
    }

    public int getCallForwardButtonTextColor() {
        return callForwardButtonTextColor;
    }

    public void setCallForwardButtonTextColor(int callForwardButtonTextColor) {
        if (this.callForwardButtonTextColor != callForwardButtonTextColor) {
            this.callForwardButtonTextColor = callForwardButtonTextColor;
            notifyPropertyChanged(5);
        }
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        if (!Objects.equals(this.currentBalance, currentBalance)) {
            this.currentBalance = currentBalance;
            notifyPropertyChanged(8);
        }
    }

    public String getDestinationNumber() {
        return destinationNumber;
    }

    public void setDestinationNumber(String destinationNumber) {
        if (!Objects.equals(this.destinationNumber, destinationNumber)) {
            this.destinationNumber = destinationNumber;
            notifyPropertyChanged(10);
        }
    }

    public int getDivider2Background() {
        return divider2Background;
    }

    public void setDivider2Background(int divider2Background) {
        if (this.divider2Background != divider2Background) {
            this.divider2Background = divider2Background;
            notifyPropertyChanged(11);
        }
    }

    public float getEnableCallFwdLayoutAlpha() {
        return enableCallFwdLayoutAlpha;
    }

    public void setEnableCallFwdLayoutAlpha(float enableCallFwdLayoutAlpha) {
        // Exact float comparison, so an alpha of 0.5f replaced by 0.5f does not notify, while 0.5f
        // replaced by 0.50001f does.
        if (this.enableCallFwdLayoutAlpha != enableCallFwdLayoutAlpha) {
            this.enableCallFwdLayoutAlpha = enableCallFwdLayoutAlpha;
            notifyPropertyChanged(12);
        }
    }

    public boolean isEnterPhoneNumberLayoutVisible() {
        return enterPhoneNumberLayoutVisible;
    }

    public void setIsEnterPhoneNumberLayoutVisible(boolean enterPhoneNumberLayoutVisible) {
        if (this.enterPhoneNumberLayoutVisible != enterPhoneNumberLayoutVisible) {
            this.enterPhoneNumberLayoutVisible = enterPhoneNumberLayoutVisible;
            notifyPropertyChanged(13);
        }
    }

    public boolean isErrorMesgVisible() {
        return errorMesgVisible;
    }

    public void setIsErrorMesgVisible(boolean errorMesgVisible) {
        if (this.errorMesgVisible != errorMesgVisible) {
            this.errorMesgVisible = errorMesgVisible;
            notifyPropertyChanged(15);
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        if (!Objects.equals(this.errorMessage, errorMessage)) {
            this.errorMessage = errorMessage;
            notifyPropertyChanged(16);
        }
    }

    public boolean isForwardLayoutVisible() {
        return forwardLayoutVisible;
    }

    public void setIsForwardLayoutVisible(boolean forwardLayoutVisible) {
        if (this.forwardLayoutVisible != forwardLayoutVisible) {
            this.forwardLayoutVisible = forwardLayoutVisible;
            notifyPropertyChanged(17);
        }
    }

    public String getForwardPrice() {
        return forwardPrice;
    }

    public void setForwardPrice(String forwardPrice) {
        // Unlike the other screen-state strings, the price starts as an empty string rather than
        // null.
        if (!Objects.equals(this.forwardPrice, forwardPrice)) {
            this.forwardPrice = forwardPrice;
            notifyPropertyChanged(18);
        }
    }

    public StoreLayoutResponse getInAppProduct() {
        return inAppProduct;
    }

    public void setInAppProduct(StoreLayoutResponse inAppProduct) {
        // Whether an equal but distinct product notifies depends on how StoreLayoutResponse
        // implements equals.
        if (!Objects.equals(this.inAppProduct, inAppProduct)) {
            this.inAppProduct = inAppProduct;
            notifyPropertyChanged(25);
        }
    }

    public int getPhoneComposerTextColor() {
        return phoneComposerTextColor;
    }

    public void setPhoneComposerTextColor(int phoneComposerTextColor) {
        if (this.phoneComposerTextColor != phoneComposerTextColor) {
            this.phoneComposerTextColor = phoneComposerTextColor;
            notifyPropertyChanged(29);
        }
    }

    public boolean getShowInternationalRate() {
        return showInternationalRate;
    }

    public void setShowInternationalRate(boolean showInternationalRate) {
        if (this.showInternationalRate != showInternationalRate) {
            this.showInternationalRate = showInternationalRate;
            notifyPropertyChanged(34);
        }
    }

    public String getCountry() {
        return country;
    }

    public int getCountryImage() {
        return countryImage;
    }

    /** Shows the country's name and flag on the forwarding number row. */
    public void setCountry(Country country, Context context) {
        // A null country sets the name to null and the flag to 0; a country with a null context
        // keeps its name but gets flag 0.
        String name = country != null ? country.getName() : null;
        int image = country != null && context != null ? country.getFlagDrawableId(context) : 0;
        // Name and flag are checked separately, so each notifies on its own only when it changed.
        if (!Objects.equals(this.country, name)) {
            this.country = name;
            notifyPropertyChanged(6);
        }
        if (this.countryImage != image) {
            this.countryImage = image;
            notifyPropertyChanged(7);
        }
    }

    public String getInAppPrice() {
        return inAppPrice;
    }

    public void setInAppPrice(String inAppPrice) {
        // Assigns directly, with no comparison and no change notification.
        this.inAppPrice = inAppPrice;
    }

    /**
     * Copies a country's name, minus any history marker, into prefix and its flag drawable id into
     * sortOrder; a null country or null context leaves both untouched.
     */
    public void applyCountry(Country country, Context context) {

        if (country == null) {
            return;
        }

        if (context == null) {
            return;
        }

        String countryName = country.getName();

        // Strip the history prefix from historical entries
        if (country.getName().startsWith("history_prefix_")) {
            // replace removes every occurrence of the marker, not only the leading one; for
            // example "history_prefix_Peru" becomes "Peru".
            countryName = countryName.replace("history_prefix_", "");
        }

        // Each of these setters notifies only if its value actually changed.
        setPrefix(countryName);
        setSortOrder(country.getFlagDrawableId(context));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte each, 1 for true and 0 for false; the constructor reads
        // any nonzero byte as true.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeByte((byte) (this.checked ? 1 : 0));
        // Each write here must match the read at the same position in the Parcel constructor;
        // inserting or reordering one field shifts every later read.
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
        // voicemail, fallbackNumber and then voicemailGreeting are read back in exactly this
        // order.
        dest.writeString(this.voicemail);
        dest.writeString(this.fallbackNumber);
        dest.writeString(this.voicemailGreeting);
        dest.writeString(this.statusMessage);
        // Fields not written here, namely icon, option and every screen-state field from
        // actionTitle on, are not restored; a rebuilt instance gets their declared defaults, such
        // as forwardPrice "" and null, 0 or false for the rest.
        dest.writeFloat(this.scale);
    }

    /**
     * Field initializers run before this body, so the parcelled fields overwrite them and the
     * others keep their declared defaults.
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
        // scale is read last, matching the final writeFloat.
        scale = in.readFloat();
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the Parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CallForwardModel> CREATOR = new Parcelable.Creator<CallForwardModel>() {
        @Override
        public CallForwardModel createFromParcel(Parcel source) {
            return new CallForwardModel(source);
        }

        @Override
        public CallForwardModel[] newArray(int size) {
            // Returns an array of the requested size with all slots null, for the framework to
            // fill when unpacking a typed array.
            return new CallForwardModel[size];
        }
    };
}
