/*
 * Holds a phone number record as a Gson-mapped, Parcelable model and adds the number lookups and
 * actions built on it. Field values come from the JSON keys in the @SerializedName annotations,
 * from updateFrom, from the constructors or from a Parcel, and writeToParcel and the Parcel
 * constructor must handle fields in the same order. Region, country code, formatting and location
 * use libphonenumber, and the PhoneNumberUtil instance, region and parsed number are cached lazily
 * on the object. getRegionCode is the only place the cached util is filled in, so the other
 * parsing methods call it first. Static helpers query the app database for active, pending or
 * matching numbers, while release, burnNumber and deleteConversations send API requests or change
 * stored data through the SafeDK wrappers at the end.
 */
package com.renrofen.textme3.database.gen;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.api.core.response.data.ApiResponseData;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.phoneNumber.item.model.PhoneNumberItem;
import com.renrofen.textme3.api.burn.request.BurnNumberRequest;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApi;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetPropertiesRequest;
import com.renrofen.textme3.api.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.database.AppDatabase;

import de.greenrobot.dao.c.k;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhoneNumber implements Parcelable {

    private Long id;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("order")
    @Expose
    private Long order;
    @SerializedName("colorCode")
    @Expose
    private String colorCode;
    @SerializedName("expiration")
    @Expose
    private Date expiration;
    @SerializedName("status")
    @Expose
    private Integer status = 0;
    @SerializedName("sms_enabled")
    @Expose
    private Boolean smsEnabled;
    @SerializedName("voice_enabled")
    @Expose
    private Boolean callEnabled;
    @SerializedName("mms_enabled")
    @Expose
    private Boolean mmsEnabled;
    @SerializedName("iso_country")
    @Expose
    private String isoCountry;
    @SerializedName("muted_until")
    @Expose
    private Date mutedUntil;
    /**
     * This field is package-private, and neither the Parcel methods nor copy carry it, so
     * parcelled and copied instances have it null.
     */
    @SerializedName("call_forward")
    @Expose
    CallForward callForward;

    /**
     * isTypeFive and isTypeSix compare this value against 5 and 6, and the Parcel constructor
     * fills it from readInt.
     */
    @SerializedName("number_type")
    @Expose
    private Integer numberType = 0;

    @SerializedName("region")
    @Expose
    private String region;

    /**
     * This cache is filled only by getRegionCode. getCountryCode, getFormattedNumber and
     * getParsedNumber pass it to the wrappers, which is why they call getRegionCode first.
     */
    private PhoneNumberUtil phoneNumberUtil;
    /**
     * This holds the parsed form cached by getParsedNumber. setNumber does not clear it or region,
     * so both keep reflecting the number seen at the first lookup.
     */
    private Phonenumber.PhoneNumber libphoneNumberObject;
    /**
     * Field initializers run before any constructor body, and mutedUntil has no initializer above,
     * so this starts null on every instance and changes only through setMuteTimeStamp.
     */
    public String muteTimeStamp = mutedUntil == null ? null : Long.toString(mutedUntil.getTime());

    public PhoneNumber() {
    }

    /**
     * The constructor reads values in exactly the order writeToParcel writes them. A null id or
     * order comes back as 0, and a null flag comes back as false.
     */
    public PhoneNumber(Parcel in) {
        this.id = in.readLong();
        this.number = in.readString();
        this.label = in.readString();
        this.order = in.readLong();
        this.colorCode = in.readString();
        // Dates travel as Serializable objects, so a null Date written by writeSerializable is
        // read back as null.
        this.expiration = (Date) in.readSerializable();
        this.status = in.readInt();
        this.smsEnabled = (in.readByte() != 0);
        this.callEnabled = (in.readByte() != 0);
        this.mmsEnabled = (in.readByte() != 0);
        this.isoCountry = in.readString();
        this.mutedUntil = (Date) in.readSerializable();
        this.numberType = in.readInt();
    }

    /**
     * copy uses this constructor to set every parcelled field at once. region, callForward, the
     * caches and muteTimeStamp stay at their defaults.
     */
    public PhoneNumber(Long id, String number, String label, Long order, String colorCode,
                       Date expiration, Integer status, Boolean smsEnabled,
                       Boolean callEnabled, Boolean mmsEnabled, String isoCountry,
                       Date mutedUntil, Integer numberType) {
        this.id = id;
        this.number = number;
        this.label = label;
        this.order = order;
        this.colorCode = colorCode;
        this.expiration = expiration;
        this.status = status;
        this.smsEnabled = smsEnabled;
        this.callEnabled = callEnabled;
        this.mmsEnabled = mmsEnabled;
        this.isoCountry = isoCountry;
        this.mutedUntil = mutedUntil;
        this.numberType = numberType;
    }

    /**
     * id and the three flags stay null, and status and numberType keep their default of 0. A
     * number made here therefore reads as call- and SMS-enabled through isCallEnabled and
     * isSmsEnabled.
     */
    public PhoneNumber(String number, String label, String colorCode, Date expiration, long order) {
        this.number = number;
        this.label = label;
        this.colorCode = colorCode;
        this.order = order;
        this.expiration = expiration;
    }

    public String getMuteTimeStamp() {
        return muteTimeStamp;
    }

    public void setMuteTimeStamp(String muteTimeStamp) {
        this.muteTimeStamp = muteTimeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(Boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public Boolean getCallEnabled() {
        return callEnabled;
    }

    public void setCallEnabled(Boolean callEnabled) {
        this.callEnabled = callEnabled;
    }

    public Boolean getMmsEnabled() {
        return mmsEnabled;
    }

    public void setMmsEnabled(Boolean mmsEnabled) {
        this.mmsEnabled = mmsEnabled;
    }

    public String getIsoCountry() {
        return isoCountry;
    }

    public void setIsoCountry(String isoCountry) {
        this.isoCountry = isoCountry;
    }

    public Date getMutedUntil() {
        return mutedUntil;
    }

    public void setMutedUntil(Date mutedUntil) {
        this.mutedUntil = mutedUntil;
    }

    public Integer getNumberType() {
        return numberType;
    }

    public void setNumberType(Integer numberType) {
        this.numberType = numberType;
    }

    /**
     * The copy is field for field through the full constructor, so the same Date objects are
     * shared with the source. Anything that constructor does not take is not copied, which is why
     * release sets muteTimeStamp on the copy itself.
     */
    public static PhoneNumber copy(PhoneNumber otherNumber) {
        PhoneNumber newNumber = new PhoneNumber(otherNumber.getId(), otherNumber.getNumber(), otherNumber.getLabel(), otherNumber.getOrder(), otherNumber.getColorCode(), otherNumber.getExpiration(), otherNumber.getStatus(), otherNumber.getSmsEnabled(),
                otherNumber.getCallEnabled(),
                otherNumber.getMmsEnabled(), otherNumber.getIsoCountry(), otherNumber.getMutedUntil(), otherNumber.getNumberType());
        return newNumber;
    }


    /**
     * The numbers match only if id and number are equal, and then label, colorCode and order must
     * also be equal. A null label makes the result false even when the other number's label is
     * also null. id and number must be non-null on this instance.
     */
    public boolean isSameAs(PhoneNumber otherNumber) {
        boolean sameNumber = id.equals(otherNumber.getId()) && number.equals(otherNumber.getNumber());

        if (sameNumber) {
            sameNumber =
                    label != null &&
                            label.equals(otherNumber.getLabel()) &&
                            colorCode.equals(otherNumber.getColorCode()) &&
                            order.equals(otherNumber.getOrder());

        }

        return sameNumber;
    }

    /**
     * Each call builds a new ColorSet from the current colorCode, so a later setColorCode shows up
     * on the next call.
     */
    public ColorSet getColorSet() {
        return new ColorSet(getColorCode());
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is replaced with 0 on this object itself before writing, because writeLong
        // needs a primitive. After parcelling, getId returns 0 here as well.
        if (id == null) {
            id = 0L;
        }
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeString(label);
        // order gets the same treatment as id, and the object keeps the 0 afterwards.
        if (order == null) {
            order = 0L;
        }
        dest.writeLong(order);
        dest.writeString(colorCode);
        dest.writeSerializable(expiration);
        dest.writeInt(status);
        // A null flag is written as 0 and read back as false. This matters because isCallEnabled
        // and isSmsEnabled treat null as true, so a parcelled null flag changes from enabled to
        // disabled.
        dest.writeByte((byte) ((smsEnabled != null && smsEnabled) ? 1 : 0));
        dest.writeByte((byte) ((callEnabled != null && callEnabled) ? 1 : 0));
        dest.writeByte((byte) ((mmsEnabled != null && mmsEnabled) ? 1 : 0));
        dest.writeString(isoCountry);
        dest.writeSerializable(mutedUntil);
        dest.writeInt(numberType != null ? numberType : 0);
    }

    /**
     * Android finds the unparcelling factory through a public static field named CREATOR. Each
     * parcel is turned back into an object by the Parcel constructor.
     */
    public static final Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel source) {
            return new PhoneNumber(source);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

    /**
     * The region is resolved at most once and then cached. If the field was filled from JSON, no
     * lookup runs and phoneNumberUtil is left unset by this method.
     */
    public String getRegionCode() {
        if (region == null) {
            if (phoneNumberUtil == null) {
                phoneNumberUtil = safedkPhoneNumberUtilGetInstance();
            }
            try {
                // The region passed to the parse wrapper is null, so the stored number alone has
                // to be enough to find the region.
                region = safedkPhoneNumberUtilGetRegionCode(phoneNumberUtil,
                        safedkPhoneNumberUtilParse(phoneNumberUtil, getNumber(), null));
            } catch (NumberParseException e) {
                // When parsing fails, region stays null, so the next call tries again instead of
                // caching the failure.
                e.printStackTrace();
            }
        }
        return region;
    }

    /**
     * The result is 0 whenever getRegionCode yields null. The wrapper also returns 0 when the SDK
     * is disabled.
     */
    public int getCountryCode() {
        int countryCode = 0;
        if (this.getRegionCode() != null) {
            countryCode = safedkPhoneNumberUtilGetCountryCode(phoneNumberUtil, region);
        }
        return countryCode;
    }

    /**
     * The result falls back to the raw stored number when no parsed form is available. For
     * example, a number that fails to parse is returned unchanged.
     */
    public String getFormattedNumber() {
        String output = this.number;

        Phonenumber.PhoneNumber phone = getParsedNumber();

        if (phone != null) {
            output = safedkPhoneNumberUtilFormat(phoneNumberUtil, phone, safedkGetInternationalFormat());
        }

        return output;
    }

    /**
     * The region is resolved before parsing, both for use as the default region and because that
     * call is what fills phoneNumberUtil.
     */
    public Phonenumber.PhoneNumber getParsedNumber() {

        String regionCode = getRegionCode();

        // Only a successful parse is cached. A failure leaves the field null, so parsing is
        // attempted again on the next call.
        if (libphoneNumberObject == null) {

            try {
                libphoneNumberObject = safedkPhoneNumberUtilParse(phoneNumberUtil, number, regionCode);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }
        return libphoneNumberObject;
    }

    /**
     * This uncached variant fetches the util instance and parses on every call, without touching
     * any instance state. It returns null when parsing fails or when the parse wrapper skips the
     * call.
     */
    public static Phonenumber.PhoneNumber parseNumber(String regionCode, String number) {

        PhoneNumberUtil phoneNumberUtil = safedkPhoneNumberUtilGetInstance();

        Phonenumber.PhoneNumber libphoneNumberObject = null;
        try {
            libphoneNumberObject = safedkPhoneNumberUtilParse(phoneNumberUtil, number, regionCode);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        return libphoneNumberObject;
    }

    /**
     * getParsedNumber is called twice here, and the second call returns the cached object. The
     * location wrappers describe the number for the device's default locale.
     */
    public String getLocation() {
        String location = null;

        if (getParsedNumber() != null) {
            location = safedkLocationLookupDescribe(safedkLocationLookupGetInstance(), getParsedNumber(),
                    Locale.getDefault());
        }
        return location;
    }

    /**
     * The static form parses the same input twice, once for the null check and once for the
     * lookup, because nothing is cached between the two calls.
     */
    public static String getLocation(String regionCode, String number) {
        String location = null;

        if (parseNumber(regionCode, number) != null) {
            location = safedkLocationLookupDescribe(safedkLocationLookupGetInstance(),
                    parseNumber(regionCode, number), Locale.getDefault());
        }
        return location;
    }

    /**
     * A record with no expiration date never counts as expired.
     */
    public boolean isExpired() {

        if (getExpiration() == null) {
            return false;
        }

        // The check is strictly before the current time, so an expiration equal to the current
        // millisecond still counts as not expired.
        boolean expired = getExpiration().before(new Date());

        return expired;
    }

    /**
     * The DAO call chain is given the Status property compared with 0, and the Order property. The
     * resulting list is returned as is.
     */
    public static List<PhoneNumber> getActiveNumbers(Context context) {
        List<PhoneNumber> numbers = AppDatabase.with(context).getPhoneNumberDao().e()
                .a(PhoneNumberDao.Properties.Status.a(0), new k[0]) // status 0 = active
                .a(new de.greenrobot.dao.f[]{PhoneNumberDao.Properties.Order}).c();

        return numbers;
    }

    /**
     * The filtering happens in memory after the database query, so the database work is the same
     * as getActiveNumbers and only the returned list is smaller.
     */
    public static List<PhoneNumber> getNotExpired(Context context) {
        List<PhoneNumber> activeNumbers = new ArrayList<>();
        List<PhoneNumber> numbers = getActiveNumbers(context);

        for (PhoneNumber number : numbers) {
            if (!number.isExpired()) {
                activeNumbers.add(number);
            }
        }

        return activeNumbers;
    }

    /**
     * The filter uses isCallEnabled, so a number whose call flag is null is kept.
     */
    public static List<PhoneNumber> getCallable(Context context) {
        List<PhoneNumber> activeNumbers = new ArrayList<>();
        List<PhoneNumber> numbers = getActiveNumbers(context);

        for (PhoneNumber number : numbers) {
            if (!number.isExpired() && number.isCallEnabled()) {
                activeNumbers.add(number);
            }
        }

        return activeNumbers;
    }

    /**
     * A status of -1 marks a number as pending, the same value getPending queries for.
     */
    public boolean isPending() {
        return getStatus() == -1;
    }

    /**
     * This query has the same shape as getActiveNumbers, using -1 in place of 0.
     */
    public static List<PhoneNumber> getPending(Context context) {
        List<PhoneNumber> pendingNumbers = AppDatabase.with(context).getPhoneNumberDao().e()
                .a(PhoneNumberDao.Properties.Status.a(-1), new k[0]) // status -1 = pending
                .a(new de.greenrobot.dao.f[]{PhoneNumberDao.Properties.Order}).c();

        return pendingNumbers;
    }

    /**
     * A null mutedUntil means the number is not muted.
     */
    public boolean isMuted() {

        if (getMutedUntil() == null) {
            return false;
        }

        // The comparison is strict, so a mute that ends at the current millisecond already counts
        // as not muted.
        boolean isMuted = getMutedUntil().getTime() > new Date().getTime();


        return isMuted;

    }

    /**
     * This method clears the mute on this object, sends the server a copy whose muteTimeStamp is
     * "0", and then saves this object through the DAO.
     */
    public void release(Context context) {
        setMutedUntil(null);

        // A copy starts with a null muteTimeStamp because copy does not carry that field. The "0"
        // below is set only on the copy sent in the request, not on this object.
        PhoneNumber noLongerMutedNumber = PhoneNumber.copy(this);
        noLongerMutedNumber.setMuteTimeStamp("0");

        // The two lambdas route a SetPropertiesResponse to onMuteDisabled and a Throwable to
        // onMuteError. Both handlers are static, so they do not refer to this instance.
        PhoneNumberApi.setProperties(new SetPropertiesRequest(context, TextMeUp.getUiBus(), null, noLongerMutedNumber))
                .a(response -> PhoneNumber.onMuteDisabled(response),
                        error -> PhoneNumber.onMuteError(error));

        // Save to local DB
        AppDatabase.with(context).getPhoneNumberDao().i(this);


    }


    /**
     * The response is posted to TextMeUp.getBus(), not to the UI bus given to the request, and it
     * is dropped when the Otto SDK is disabled.
     */
    private static void onMuteDisabled(SetPropertiesResponse response) {
        safedkBusPost(TextMeUp.getBus(), response);
    }

    /**
     * Only the error message is logged. Neither the local mutedUntil nor the saved record is
     * restored on failure.
     */
    private static void onMuteError(Throwable error) {
        safedkTimberLog("Error disabling mute: ", new Object[]{error.getMessage()});
    }

    /**
     * The input is normalized to a leading "+" before matching. For example, " 15550100" becomes
     * "+15550100", and "15550100" becomes "+15550100".
     */
    public static PhoneNumber findByNumber(Context context, String number) {
        String finalNumber = number;

        // replace swaps every space, not only the first, so " 1 555" becomes "+1+555".
        if (finalNumber.startsWith(" ")) {
            finalNumber = finalNumber.replace(" ", "+");
        }
        if (!finalNumber.startsWith("+")) {
            finalNumber = "+" + finalNumber;
        }


        List<PhoneNumber> phoneNumbers = AppDatabase.with(context).getPhoneNumberDao().e()
                .a(PhoneNumberDao.Properties.Number.a(finalNumber), new k[0])
                .a(1)
                .c();

        // A null list, or any size other than exactly one, gives null.
        if (phoneNumbers != null && phoneNumbers.size() == 1) {
            return phoneNumbers.get(0);
        }
        return null;
    }

    @Override
    public String toString() {
        return "PhoneNumber{" +
                "id=" + id +
                ", number='" + number + '\'' +
                ", label='" + label + '\'' +
                ", order=" + order +
                ", colorCode='" + colorCode + '\'' +
                ", expiration=" + expiration +
                ", status=" + status +
                ", sms_enabled=" + smsEnabled +
                ", call_enabled=" + callEnabled +
                ", mms_enabled=" + mmsEnabled +
                ", iso_country='" + isoCountry + '\'' +
                ", muted_until=" + mutedUntil +
                ", callForward=" + callForward +
                ", number_type=" + numberType +
                ", region='" + region + '\'' +
                ", phoneNumberUtil=" + phoneNumberUtil +
                ", libphoneNumberObject=" + libphoneNumberObject +
                ", muteTimeStamp='" + muteTimeStamp + '\'' +
                '}';
    }

    /**
     * A null flag counts as enabled here, and isSmsEnabled below does the same.
     */
    public boolean isCallEnabled() {
        return callEnabled != null ? callEnabled : true;
    }

    public boolean isSmsEnabled() {
        return smsEnabled != null ? smsEnabled : true;
    }

    /**
     * Unlike the other two flags, a null MMS flag counts as disabled.
     */
    public boolean isMmsEnabled() {
        return mmsEnabled != null ? mmsEnabled : false;
    }

    /**
     * id, status, mutedUntil, region and the parse caches are left as they were. If the number
     * changes, the cached region and parsed form keep describing the old number.
     */
    public void updateFrom(ApiResponseData response) {
        setNumber(response.getNumber());
        setOrder(Long.valueOf(response.getOrder()));
        setLabel(response.getLabel());
        setColorCode(response.getColorCode());
        setSmsEnabled(response.getSmsEnabled());
        setCallEnabled(response.getCallEnabled());
        setMmsEnabled(response.getMmsEnabled());
        setExpiration(response.getExpiration());
        setNumberType(response.getNumberType());
        setIsoCountry(response.getIsoCountry());
    }

    /**
     * The method returns this so calls can be chained.
     */
    public PhoneNumber setCallForward(CallForward callForward) {
        this.callForward = callForward;
        return this;
    }

    public CallForward getCallForward() {
        return callForward;
    }

    public boolean isTypeFive(){
        return getNumberType() == 5;
    }

    public boolean isTypeSix(){
        return getNumberType() == 6;
    }

    /**
     * Every "+" is removed. For example, "+15550100" gives the key "phone_number_15550100".
     */
    public String getCacheKey() {
        return "phone_number_" + number.replace("+", "");
    }

    /**
     * The request is built with the application context and UI bus from TextMeUp, and it carries
     * only the item's number string.
     */
    public static void burnNumber(PhoneNumberItem phoneNumberItem) {
        BurnNumberRequest burnNumberRequest = new BurnNumberRequest(TextMeUp.getContext(), TextMeUp.getUiBus());
        burnNumberRequest.setNumber(phoneNumberItem.getPhoneNumber().getNumber());
        PhoneNumberApi.burnNumber(burnNumberRequest);
    }

    /**
     * This method looks up stored conversations by the item's phone number id and works on each
     * one in turn.
     */
    public static void deleteConversations(PhoneNumberItem phoneNumberItem) {
        Context context = TextMeUp.getContext();
        // The ConversationDao call chain is given PhoneNumberId compared with the item's id. Each
        // returned conversation then has deleteAllMessages called with the context, followed by
        // update.
        List<Conversation> conversations = AppDatabase.with(context).getConversationDao().e().a(ConversationDao.Properties.PhoneNumberId.a(phoneNumberItem.getPhoneNumber().getId()), new k[0]).c();
        for (Conversation conversation : conversations) {
            conversation.deleteAllMessages(context);
            conversation.update();
        }

    }

    // SafeDK wrappers: each call is logged, skipped when the SDK is disabled and timed otherwise.

    public static com.google.i18n.phonenumbers.a.a_2 safedkLocationLookupGetInstance() {
        // When the SDK is disabled, this returns null. safedkLocationLookupDescribe checks the
        // same SDK key, so it never uses that null lookup as long as the setting does not change
        // between the two calls.
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/a/a;->a()Lcom/google/i18n/phonenumbers/a/a;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return null;
        }
        // The stopMeasure label must be the same string passed to startMeasure. This holds in
        // every wrapper below.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/a/a;->a()Lcom/google/i18n/phonenumbers/a/a;");
        com.google.i18n.phonenumbers.a.a_2 lookup = com.google.i18n.phonenumbers.a.a_2.a();
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/a/a;->a()Lcom/google/i18n/phonenumbers/a/a;");
        return lookup;
    }

    public static String safedkLocationLookupDescribe(com.google.i18n.phonenumbers.a.a_2 lookup,
            Phonenumber.PhoneNumber phone, Locale locale) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/a/a;->b(Lcom/google/i18n/phonenumbers/l$a;Ljava/util/Locale;)Ljava/lang/String;");
        // When the SDK is disabled, the result is whatever DexBridge.generateEmptyObject gives for
        // a String.
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/a/a;->b(Lcom/google/i18n/phonenumbers/l$a;Ljava/util/Locale;)Ljava/lang/String;");
        String description = lookup.b(phone, locale);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/a/a;->b(Lcom/google/i18n/phonenumbers/l$a;Ljava/util/Locale;)Ljava/lang/String;");
        return description;
    }

    /**
     * This wrapper is used by onMuteError and passes the message and argument array through to the
     * logging call unchanged.
     */
    public static void safedkTimberLog(String message, Object[] args) {
        Logger.d("Timber|SafeDK: Call> La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("timber.log")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("timber.log", "La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
        a.a.a_2.c(message, args);
        instance.stopMeasure("La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
    }

    /**
     * This wrapper is used by onMuteDisabled. When Otto is disabled the event is never posted, so
     * subscribers get nothing.
     */
    public static void safedkBusPost(com.squareup.b.b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     * Reading the INTERNATIONAL constant is itself wrapped. When the SDK is disabled,
     * getFormattedNumber receives the generateEmptyObject result instead.
     */
    public static PhoneNumberUtil.PhoneNumberFormat safedkGetInternationalFormat() {
        Logger.d("LibPhoneNumber|SafeDK: SField> Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return (PhoneNumberUtil.PhoneNumberFormat) DexBridge.generateEmptyObject("Lcom/google/i18n/phonenumbers/j$c;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        PhoneNumberUtil.PhoneNumberFormat format = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        return format;
    }

    /**
     * The util passed in is the cached phoneNumberUtil. It is only dereferenced when the SDK is
     * enabled, which is also when getInstance returned a non-null util.
     */
    public static String safedkPhoneNumberUtilFormat(PhoneNumberUtil util, Phonenumber.PhoneNumber phone,
            PhoneNumberUtil.PhoneNumberFormat format) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        String formatted = util.a(phone, format);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        return formatted;
    }

    /**
     * NumberParseException passes straight through to the callers, which catch it and leave their
     * result null. When the SDK is disabled, the result is null without throwing.
     */
    public static Phonenumber.PhoneNumber safedkPhoneNumberUtilParse(PhoneNumberUtil util, CharSequence number,
            String regionCode) throws NumberParseException {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        Phonenumber.PhoneNumber parsed = util.a(number, regionCode);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        return parsed;
    }

    /**
     * A null return here marks the SDK as disabled. The parse, format, region and country code
     * wrappers check the same key before touching the util.
     */
    public static PhoneNumberUtil safedkPhoneNumberUtilGetInstance() {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        PhoneNumberUtil util = PhoneNumberUtil.a();
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        return util;
    }

    /**
     * 0 is also what getCountryCode returns when no region is known, so callers cannot tell the
     * two cases apart.
     */
    public static int safedkPhoneNumberUtilGetCountryCode(PhoneNumberUtil util, String regionCode) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->c(Ljava/lang/String;)I");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->c(Ljava/lang/String;)I");
        int countryCode = util.c(regionCode);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->c(Ljava/lang/String;)I");
        return countryCode;
    }

    /**
     * getRegionCode stores this result. When the SDK is disabled, the generateEmptyObject result
     * is what gets cached as region.
     */
    public static String safedkPhoneNumberUtilGetRegionCode(PhoneNumberUtil util, Phonenumber.PhoneNumber phone) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->d(Lcom/google/i18n/phonenumbers/l$a;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->d(Lcom/google/i18n/phonenumbers/l$a;)Ljava/lang/String;");
        String regionCode = util.d(phone);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->d(Lcom/google/i18n/phonenumbers/l$a;)Ljava/lang/String;");
        return regionCode;
    }
}
