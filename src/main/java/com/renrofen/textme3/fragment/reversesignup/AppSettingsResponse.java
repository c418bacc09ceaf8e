/*
 * Holds app settings parsed by Gson from JSON keys named in @SerializedName, and travels through
 * Parcels as one JSON string. writeToParcel serializes the whole object, and the Parcel
 * constructor parses that string into a second instance and copies each field across. Several
 * getters apply defaults: minimumAge 0 becomes 13, a null tabletUiAllowed counts as allowed, and a
 * DEV or null endpointType is reported as PRODUCTION. EndpointType maps JSON strings to constants
 * and gives a short name suffix for each of them.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.sdk.api.core.response.AppsFlyerEvents;
import com.renrofen.sdk.authentication.CountryAppSettings;

import java.util.List;

public class AppSettingsResponse implements Parcelable {

	@Expose
	@SerializedName("af_events")
	private AppsFlyerEvents appsFlyerEvents;

	@Expose
	@SerializedName("amplitude_events")
	private List<String> amplitudeEvents;

	@Expose
	@SerializedName("gdpr_consent_accepted")
	private Boolean gdprConsentAccepted = null;

	@Expose
	@SerializedName("gdpr")
	boolean gdpr = false;

	@Expose
	@SerializedName("gdpr_consent_deeplink")
	String gdprConsentDeeplink = null;

	/**
	 * Starts at 13; getMinimumAge also turns a stored 0 into 13.
	 */
	@Expose
	@SerializedName("minimum_age")
	int minimumAge = 13;

	@Expose
	@SerializedName("endpoint_type")
	EndpointType endpointType = EndpointType.PRODUCTION;

	@Expose
	@SerializedName("international")
	List<CountryAppSettings> international;

	public RecaptchaSettings getReCaptcha() {
		return reCaptcha;
	}

	public LayoutResponse getLayouts() {
		return layouts;
	}

	@Expose
	@SerializedName("re_captcha")
	RecaptchaSettings reCaptcha;

	@Expose
	@SerializedName("layouts")
	LayoutResponse layouts;

	/**
	 * A null here is read as allowed by isTabletUiAllowed.
	 */
	@Expose
	@SerializedName("tablet_ui_allowed")
	Boolean tabletUiAllowed;

	@Expose
	@SerializedName("local")
	CountryAppSettings local;

	@Expose
	@SerializedName("batch_events")
	List<String> batchEvents;

	@Expose
	@SerializedName("nearest_npa")
	String nearestNpa;

	@Expose
	@SerializedName("reverse_sign_up")
	boolean reverseSignUp;


	/**
	 * The parcel holds the whole object as JSON, and every field is copied back from it.
	 */
	protected AppSettingsResponse(Parcel in) {
		Gson gson = new Gson();
		// Fields are copied one by one, so any new field must be added to this list or it is lost
		// after the Parcel round trip.
		AppSettingsResponse data =  gson.fromJson(in.readString(), AppSettingsResponse.class);
		this.international = data.international;
		this.local = data.local;
		this.nearestNpa = data.nearestNpa;
		this.reverseSignUp = data.reverseSignUp;
		this.reCaptcha = data.reCaptcha;
		this.layouts = data.layouts;
		this.appsFlyerEvents = data.appsFlyerEvents;
		this.amplitudeEvents = data.amplitudeEvents;
		this.gdprConsentAccepted = data.gdprConsentAccepted;
		this.gdpr = data.gdpr;
		this.gdprConsentDeeplink = data.gdprConsentDeeplink;
		this.minimumAge = data.minimumAge;
		this.endpointType = data.endpointType;
		this.tabletUiAllowed = data.tabletUiAllowed;
		this.batchEvents = data.batchEvents;
	}

	public Boolean getGdprConsentAccepted() {
		return gdprConsentAccepted;
	}

	public boolean isGdpr() {
		return gdpr;
	}

	public String getGdprConsentDeeplink() {
		return gdprConsentDeeplink;
	}

	public int getMinimumAge() {
		// 0 counts as unset; the default 13 is written back into the field before it is returned.
		if(minimumAge == 0) {
			minimumAge = 13;
		}

		return minimumAge;
	}

	public boolean isReverseSignUp() {
		return reverseSignUp;
	}

	public List<String> getAmplitudeEvents() {
		return amplitudeEvents;
	}

	public AppsFlyerEvents getAppsFlyerEvents() {
		return appsFlyerEvents;
	}

	public boolean isTabletUiAllowed() {
		// A missing value (null) counts as allowed; only an explicit false disables the tablet UI.
		return tabletUiAllowed == null || tabletUiAllowed;
	}

	public EndpointType getEndpointType() {
		// DEV is never returned: both DEV and null map to PRODUCTION, while QA and STAGED_ROLLOUT
		// pass through unchanged.
		if (this.endpointType == EndpointType.DEV) {
			return EndpointType.PRODUCTION;
		}
		return (this.endpointType == null) ? EndpointType.PRODUCTION : this.endpointType;
	}

	public CountryAppSettings getLocal() {
		return local;
	}

	public List<CountryAppSettings> getInternational() {
		return international;
	}

	public String getNearestNpa() {
		return nearestNpa;
	}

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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		Gson gson = new Gson();
		// The single JSON string is the whole Parcel content, which is exactly what the Parcel
		// constructor reads back.
		parcel.writeString(gson.toJson(this));
	}

	public List<String> getBatchEvents() {
		return batchEvents;
	}

	public boolean isReCaptchaEnabled() {
		// With no reCaptcha settings, reCaptcha counts as disabled.
		return getReCaptcha() != null && getReCaptcha().isEnabled();
	}

	public enum EndpointType {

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
		 * Each suffix starts with a space, and PRODUCTION gets the empty string.
		 */
		public String getCondensedName() {
			switch (this) {
				case DEV:
					return " dev";
				case QA:
					return " qa";
				case STAGED_ROLLOUT:
					return " srp";
				case PRODUCTION:
					break;
			}
			return "";
		}
	}

}
