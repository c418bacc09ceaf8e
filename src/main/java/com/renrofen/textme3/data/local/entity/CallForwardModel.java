package com.renrofen.textme3.data.local.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

import java.util.Objects;

/**
 * The call-forwarding screen's state, bound by CallForwardBinding: each setter that changes a value
 * notifies the binding under the field id that CallForwardBinding listens for.
 */
public class CallForwardModel extends BaseObservable {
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
    private String forwardPrice;
    private boolean forwardingEnabled;
    private StoreLayoutResponse inAppProduct;
    private int phoneComposerTextColor;
    private boolean premium;
    private boolean showInternationalRate;
    private String country;
    private int countryImage;
    private String inAppPrice;

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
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
        if (!Objects.equals(this.forwardPrice, forwardPrice)) {
            this.forwardPrice = forwardPrice;
            notifyPropertyChanged(18);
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

    public StoreLayoutResponse getInAppProduct() {
        return inAppProduct;
    }

    public void setInAppProduct(StoreLayoutResponse inAppProduct) {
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

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        if (this.premium != premium) {
            this.premium = premium;
            notifyPropertyChanged(30);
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
        String name = country != null ? country.getName() : null;
        int image = country != null && context != null ? country.getFlagDrawableId(context) : 0;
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
        this.inAppPrice = inAppPrice;
    }
}
