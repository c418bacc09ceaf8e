/*
 * Holds the app settings that Gson reads from JSON, each field bound to a key by @SerializedName,
 * and exposes them through getters that fill in defaults when a value is missing. Field
 * initializers give defaults such as PRODUCTION for the endpoint and 13 for the minimum age; some
 * getters add further fallbacks. When a Parcel is involved, the whole object is written as a
 * single Gson JSON string. The Parcel constructor parses that string back and copies each field
 * onto the new instance. AppsFlyer events are wrapped lazily on first request and cached in a
 * field that the Parcel constructor does not copy.
 */
package com.renrofen.textme3.data.remote.retrofit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.CountryAppSettings;
import com.renrofen.textme3.data.remote.retrofit.core.response.AppsFlyerEvent;
import com.renrofen.textme3.data.remote.retrofit.core.response.AppsFlyerEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AppSettingsResponse implements Parcelable {

    /**
     * Starts as PRODUCTION so a response without the key still has an environment; getEndPointType
     * also guards against null and DEV.
     */
    @Expose
    @SerializedName("endpoint_type")
    Environment endPointType = Environment.PRODUCTION;

    /**
     * Boxed so null can stand for no answer, as distinct from an explicit true or false.
     */
    @Expose
    @SerializedName("gdpr_consent_accepted")
    private Boolean gdprConsentAccepted = null;

    public static final Creator<AppSettingsResponse> CREATOR = new Creator<AppSettingsResponse>() {
        @Override
        public AppSettingsResponse createFromParcel(Parcel in) {
            return new AppSettingsResponse(in);
        }

        @Override
        public AppSettingsResponse[] newArray(int size) {
            return new AppSettingsResponse[size];
        }
    };

    /**
     * Boxed and may stay null; isCCPA() reads null as false.
     */
    @Expose
    @SerializedName("ccpa")
    Boolean isCCPA;

    @Expose
    @SerializedName("gdpr")
    boolean isGDPR = false;

    @Expose
    @SerializedName("re_captcha")
    public RecaptchaSettings recaptchaSettings;

    @Expose
    @SerializedName("layouts")
    public LayoutResponse layouts;

    public RecaptchaSettings getRecaptchaSettings() {
        return recaptchaSettings;
    }

    public LayoutResponse getLayouts() {
        return layouts;
    }

    @Expose
    @SerializedName("gdpr_consent_deeplink")
    public String gdprContentDeeplink = null;

    /**
     * Starts at 13, and getMinimumAge also turns a 0 into 13.
     */
    @Expose
    @SerializedName("minimum_age")
    public int minimumAge = 13;

    @Expose
    @SerializedName("reverse_sign_up")
    public boolean isReverseSignUp;


    /**
     * Analytics events - Firebase, Amplitude, Mixpanel, Batch, AppsFlyer
     */
    @Expose
    @SerializedName("amplitude_events")
    private List<String> amplitudeEvents;

    @Expose
    @SerializedName("mixpanel_events")
    private List<String> mixPanelEvents;

    @Expose
    @SerializedName("batch_events")
    List<String> batchEvents;

    @Expose
    @SerializedName("firebase_events")
    private List<String> firebaseEvents;

    @Expose
    @SerializedName("af_events")
    private HashMap<String, AppsFlyerEvent> afEvents;

    /**
     * Cache of the wrapped afEvents map, filled by getAppsFlyerEvents; stays null until that first
     * call.
     */
    AppsFlyerEvents _afEvents = null;

    @Expose
    @SerializedName("tablet_ui_allowed")
    Boolean tabletUIAllowed;

    public Boolean isGdprConsentAccepted() {
        return gdprConsentAccepted;
    }

    public boolean isGDPR() {
        return isGDPR;
    }

    public String getGdprConsentDeeplink() {
        return gdprContentDeeplink;
    }

    /**
     * App minimum required age.
     */
    public int getMinimumAge() {
        // Treats 0 as unset, so "minimum_age": 0 yields 13; the field is overwritten, so later
        // calls return 13 directly.
        if(minimumAge == 0) {
            minimumAge = 13;
        }
        return minimumAge;
    }

    /**
     * Reverse Sign up flow must be used
     */
    public boolean isReverseSignUp() {
        return isReverseSignUp;
    }

    /**
     * Events to track in Amplitude
     */
    public List<String> getAmplitudeEvents() {
        return amplitudeEvents;
    }

    /**
     * Events to track in Mixpanel (falls back to the Amplitude events)
     */
    public List<String> getMixPanelEvents() {
        // If "mixpanel_events" is absent, the Amplitude list (possibly null) is returned; an empty
        // Mixpanel list is kept as is.
        return mixPanelEvents == null ? getAmplitudeEvents() : mixPanelEvents;
    }

    /**
     * Events to track in AppsFlyer
     */
    public AppsFlyerEvents getAppsFlyerEvents() {
        // Builds the wrapper once; while afEvents is null this returns null on every call.
        if (_afEvents == null && afEvents != null) {
            _afEvents = new AppsFlyerEvents(afEvents);
        }
        return _afEvents;
    }

    /**
     * Events to track in Firebase
     */
    public List<String> getFirebaseEvents() {
        if (this.firebaseEvents == null) {
            // A fresh list is built on each call, so a caller changing it does not affect later
            // calls.
            return new ArrayList<String>(Arrays.asList("send_message", "call_out"));
        }
        return this.firebaseEvents;
    }

    @Expose
    @SerializedName("nearest_npa")
    public String nearestNPA;

    @Expose
    @SerializedName("local")
    public CountryAppSettings local;

    @Expose
    @SerializedName("international")
    public List<CountryAppSettings> international;

    public AppSettingsResponse() {
    }

    /**
     * Rebuilds from the JSON written by writeToParcel, copying the settings fields back.
     */
    protected AppSettingsResponse(Parcel in) {
        // Fields are copied one by one because a constructor cannot replace this with the parsed
        // object; _afEvents is not copied and is rebuilt on demand.
        Gson gson = new Gson();
        String json = in.readString();
        AppSettingsResponse response = gson.fromJson(json, AppSettingsResponse.class);

        this.international = response.international;
        this.local = response.local;
        this.nearestNPA = response.nearestNPA;
        this.isReverseSignUp = response.isReverseSignUp;
        this.recaptchaSettings = response.recaptchaSettings;
        this.layouts = response.layouts;
        this.endPointType = response.endPointType;
        this.gdprConsentAccepted = response.gdprConsentAccepted;
        this.isCCPA = response.isCCPA;
        this.isGDPR = response.isGDPR;
        this.gdprContentDeeplink = response.gdprContentDeeplink;
        this.minimumAge = response.minimumAge;
        this.amplitudeEvents = response.amplitudeEvents;
        this.mixPanelEvents = response.mixPanelEvents;
        this.batchEvents = response.batchEvents;
        this.firebaseEvents = response.firebaseEvents;
        this.afEvents = response.afEvents;
        this.tabletUIAllowed = response.tabletUIAllowed;
    }

    public boolean isTabletUIAllowed() {
        // An absent key means tablet UI is allowed.
        if (tabletUIAllowed == null) {
            return true;
        }

        return tabletUIAllowed.booleanValue();
    }

    /**
     * Environment control
     */
    public enum Environment {

        @Expose
        @SerializedName("dev")
        DEV,

        @Expose
        @SerializedName("staged_rollout")
        STAGED_ROLLOUT,

        @Expose
        @SerializedName("qa")
        QA,

        @Expose
        @SerializedName("production")
        PRODUCTION;

        /**
         * Short suffix naming the environment, empty for production.
         */
        public String getCondensedName() {
            // Each non-empty suffix starts with a space so it can be appended straight after other
            // text; PRODUCTION falls to the default and gives "".
            switch (this) {
                case DEV:
                    return " dev";
                case QA:
                    return " qa";
                case STAGED_ROLLOUT:
                    return " srp";
                default:
                    return "";
            }
        }
    }

    public Environment getEndPointType() {

        // override DEV to PRODUCTION
        if (endPointType == Environment.DEV) {
            return Environment.PRODUCTION;
        }

        return (endPointType != null) ? endPointType : Environment.PRODUCTION;
    }

    public CountryAppSettings getLocalCountryAppSettings() {
        return local;
    }

    public List<CountryAppSettings> getInternationalCountries() {
        return international;
    }

    public String getNearestNPA() {
        return nearestNPA;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string; the Parcel constructor reads exactly one string back, so both
        // sides must stay in step.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        dest.writeString(json);
    }

    public List<String> getBatchEvents() {
        return batchEvents;
    }

    public boolean isUseCapthcha() {
        // False when there are no reCAPTCHA settings at all.
        return getRecaptchaSettings() != null && getRecaptchaSettings().isUseSafetyNet();
    }

    public boolean isCCPA() {
        // Null-safe unboxing: null and false both give false.
        return isCCPA != null && isCCPA;
    }

}
