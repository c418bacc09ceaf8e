package com.renrofen.settings.model.response.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.settings.model.response.app.misc.CountryAppSettings
import com.renrofen.settings.model.response.app.misc.LayoutResponse
import com.renrofen.settings.model.response.app.misc.RecaptchaSettings
import appsettings.AppSettingsContract
import java.util.HashMap
import java.util.Locale

// Recaptcha Settings - Used for checking if recaptcha is enabled

open class AppSettingsResponse(

        /**
         * Array of Supported Countries
         */
        @SerializedName("international")
        @Expose
        var internationalCountries: List<CountryAppSettings>? = null,

        /**
         * Resource of Local Country App Settings
         */
        @SerializedName("local")
        @Expose
        var localCountryAppSettings: CountryAppSettings? = null,

        /**
         * The Nearest NPA
         */
        @SerializedName("nearest_npa")
        @Expose
        var nearestNPA: String? = null,

        /**
         * Boolean flag that indicates that we should do reverse signup or not
         */
        @SerializedName("reverse_sign_up")
        @Expose
        var isReverseSignUp: Boolean = false,

        /**
         * Resource of Recaptcha Settings
         */
        @SerializedName("re_captcha")
        @Expose
        var recaptchaSettings: RecaptchaSettings? = null,

        /**
         * Layouts and flow details / toggles
         */
        @SerializedName("layouts")
        @Expose
        @JvmField
        var layouts: LayoutResponse? = null,

        /**
         * Minimum Age Requirement for the App
         */
        @SerializedName("minimum_age")
        @Expose
        var minimumAge: Int = 13,

        @SerializedName("batch_events")
        @Expose
        var batchEvents: List<String>? = null,

        @SerializedName("endpoint_type")
        @Expose
        override var endPointType : String = AppSettingsResponse.EndPointType.DEV.shortName,

        @SerializedName("tablet_ui_allowed")
        @Expose
        var tabletUIAllowed: Boolean = false,

        @SerializedName("gdpr_consent_accepted")
        @Expose
        open var isGdprConsentAccepted: Boolean = false,

        @SerializedName("gdpr")
        @Expose
        open var isGDPR: Boolean = false,

        @SerializedName("gdpr_consent_deeplink")
        @Expose
        open var gdprConsentDeeplink: String? = null,

        /**
         * True if the user needs to consent with California Consumer Privacy Act
         */
        @SerializedName("ccpa")
        @Expose
        open var isCCPA: Boolean = false,

        /**
         * This value defines whether certificate pinning is enabled or not
         */
        @SerializedName("pinning_enabled")
        @Expose
        override var isCertificatePinningEnabled:Boolean = false,

        /**
         * URLs
         */
        @SerializedName("url")
        @Expose
        override var urls: HashMap<String, String>? = null

):Parcelable, AppSettingsContract {

    /**
     * Enum for Endpoints' types
     */
    enum class EndPointType(val shortName: String) {

        /**
         * For development
         */
        DEV("dev"),

        /**
         * For staged rollout
         */
        STAGED_ROLLOUT("srp"),

        /**
         * For QA proposals
         */
        QA("qa"),

        /**
         * For production
         */
        PRODUCTION("prod"),

        /**
         * For Python3 Development
         */
        DEV_PYTHON3("dev_p3"),

        /**
         * For Python3 QA
         */
        QA_PYTHON3("qa_p3")

    }

    /**
     * Resolve app endpoint type short name to Enum
     *
     * @param isUnitTest flag to check if the unit test is running
     *
     * @return App Endpoint Type
     */
    fun endPointType(isUnitTest: Boolean = false, overrideEndPointType: EndPointType = EndPointType.DEV): EndPointType {
        // Only this exact short name takes the first branch, with no trimming. A value like " dev
        // " falls through to the else branch instead.
        return if(endPointType == EndPointType.DEV.shortName) {
            EndPointType.PRODUCTION
        } else {
            // This matches the trimmed value against shortName first, then against enum constant
            // names. For example " qa " is trimmed to "qa", which resolves to QA. Any string with
            // no matching short name or constant name makes valueOf throw
            // IllegalArgumentException. Locale.ROOT keeps the uppercasing independent of the
            // device locale.
            EndPointType.values().firstOrNull { it.shortName == endPointType.trim() }
                ?: EndPointType.valueOf(endPointType.trim().uppercase(Locale.ROOT))
        }
    }

    fun isRecaptchaEnabled(): Boolean {
        // A null recaptchaSettings, or a null useSafetynet, counts as disabled.
        return recaptchaSettings?.isUseSafetynet ==  true
    }

    override fun describeContents(): Int {
        return 0
    }

    // The field order written here must match the read order in createFromParcel exactly, because
    // Parcel has no field names. Adding or reordering a field means changing both methods
    // together.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // International countries
        if (internationalCountries == null) {
            // Each nullable object is preceded by a 0/1 presence flag, so the reader knows whether
            // to read a nested object or skip it.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many CountryAppSettings to
            // read back. An empty list writes flag 1 and size 0, which reads back as an empty list
            // rather than null.
            parcel.writeInt(internationalCountries!!.size)
            for (internationalCountry in internationalCountries!!) {
                // Each country writes itself in place. CountryAppSettings.CREATOR must consume
                // exactly the bytes written here, or every later field shifts.
                internationalCountry.writeToParcel(parcel, flags)
            }
        }
        // Local country settings
        if(localCountryAppSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            localCountryAppSettings!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(nearestNPA)
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        parcel.writeInt(if(isReverseSignUp) 1 else 0)

        // Recaptcha settings
        if (recaptchaSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            recaptchaSettings!!.writeToParcel(parcel, flags)
        }

        // Layout
        if (layouts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            layouts!!.writeToParcel(parcel, flags)
        }

        // int / string / boolean
        parcel.writeInt(minimumAge)
        // This writes its own null marker, so no presence flag is needed. It is read back by
        // createStringArrayList.
        parcel.writeStringList(this.batchEvents)
        // endPointType is non-null, and the reader relies on that with a non-null assertion.
        parcel.writeString(this.endPointType)
        parcel.writeInt(if (this.tabletUIAllowed) 1 else 0)
        parcel.writeInt(if (this.isGdprConsentAccepted) 1 else 0)
        parcel.writeInt(if (this.isGDPR) 1 else 0)
        parcel.writeString(this.gdprConsentDeeplink)
        parcel.writeInt(if (this.isCCPA) 1 else 0)
        parcel.writeInt(if(this.isCertificatePinningEnabled) 1 else 0)

        // Urls
        if(urls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Map entries are written as size followed by alternating key and value strings.
            // Iteration order does not matter, since they are read back into a HashMap.
            parcel.writeInt(urls!!.size)
            for ((key, value) in urls!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }

    }

    companion object {

        /**
         * The endpoint type the given settings resolve to (endPointType), for callers holding
         * the settings as a value.
         */
        @JvmStatic
        fun resolveEndPointType(settings: AppSettingsResponse, isUnitTest: Boolean, overrideEndPointType: EndPointType): EndPointType {
            return settings.endPointType(isUnitTest, overrideEndPointType)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AppSettingsResponse> {
            override fun newArray(size: Int): Array<AppSettingsResponse?> {
                return arrayOfNulls(size)
            }

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppSettingsResponse {

                var countries: java.util.ArrayList<CountryAppSettings>? = null
                var localCountry: CountryAppSettings? = null
                // Keys and values are read as nullable strings
                var urls: HashMap<String?, String?>? = null

                // International countries
                val hasCountries = parcel.readInt()
                // A zero flag means the list was null when written, so no size or elements follow.
                if (hasCountries != 0) {
                    val arraySize = parcel.readInt()
                    // The list is pre-sized to the written count, which avoids regrowing while the
                    // elements are read.
                    countries = java.util.ArrayList<CountryAppSettings>(arraySize)
                    repeat(arraySize) {
                        countries.add(CountryAppSettings.CREATOR.createFromParcel(parcel))
                    }
                }

                // Local country
                val isLocalCountryNull = parcel.readInt()
                if(isLocalCountryNull != 0) {
                    localCountry = CountryAppSettings.CREATOR.createFromParcel(parcel)
                }

                // Nearest NPA
                val nearestNpa = parcel.readString()

                // Reverse sign up
                val reverseSignUp = parcel.readInt() != 0

                // settings
                val isRecaptchaSettingsNull = parcel.readInt()
                val recaptchaSettings = if (isRecaptchaSettingsNull != 0) {
                    RecaptchaSettings.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }

                // Layout
                val isLayoutNull = parcel.readInt()
                val layouts = if (isLayoutNull != 0) {
                    LayoutResponse.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }

                // Int / String / Boolean
                val minimumAge = parcel.readInt()
                val batchEvents = parcel.createStringArrayList()
                // This was written from a non-null String, so a null here means the parcel does
                // not match the write order.
                val endPointType = parcel.readString()!!
                val tabletUiAllowed = parcel.readInt() != 0
                val gdprConsentAccepted = parcel.readInt() != 0
                val gdpr = parcel.readInt() != 0
                val consentDeeplink = parcel.readString()
                val ccpa = parcel.readInt() != 0
                val certificatePinningEnabled = parcel.readInt() != 0

                // Urls
                val stillGotUrls = parcel.readInt()
                if(stillGotUrls != 0) {
                    // Each entry is read as the key first and then the value. Within one
                    // assignment statement, Kotlin evaluates the index expression before the
                    // right-hand side, which keeps this pairing intact.
                    val arrayMapSize = parcel.readInt()
                    urls = HashMap(arrayMapSize)
                    repeat(arrayMapSize) {
                        // Duplicate keys cannot occur, because the map was written from a HashMap.
                        urls!![parcel.readString()] = parcel.readString()
                    }
                }

                // AppSettings Response
                val appSettingsResponse = AppSettingsResponse(
                        internationalCountries = countries,
                        localCountryAppSettings = localCountry,
                        nearestNPA = nearestNpa,
                        isReverseSignUp = reverseSignUp,
                        recaptchaSettings = recaptchaSettings,
                        layouts = layouts,
                        minimumAge = minimumAge,
                        batchEvents = batchEvents,
                        endPointType = endPointType,
                        tabletUIAllowed = tabletUiAllowed,
                        isGdprConsentAccepted = gdprConsentAccepted,
                        isGDPR = gdpr,
                        gdprConsentDeeplink = consentDeeplink,
                        isCCPA = ccpa,
                        isCertificatePinningEnabled = certificatePinningEnabled,
                        urls = urls as HashMap<String, String>?

                )

                return appSettingsResponse

            }

        }
    }

}
