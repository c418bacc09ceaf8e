package com.renrofen.textme3.data.local.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.events.PhoneNumberEvent;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.PhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationIdRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneNumberItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PHONE_NUMBER": one of the user's own phone numbers, filled from the
 * server's JSON and stored. Status 0 is a valid number, -1 a pending one.
 */
public class PhoneNumber implements Parcelable {

    private static final String TAG = PhoneNumber.class.getSimpleName();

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
    @SerializedName("number_type")
    @Expose
    private Integer numberType = 0;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("call_forward")
    @Expose
    private CallForward callForward;

    private transient Phonenumber.PhoneNumber libPhoneNumberObject;

    /**
     * The mute time sent to the server with the number's properties, in epoch milliseconds ("0"
     * to unmute); null leaves the stored mute as it is.
     */
    private String muteTimeStamp;

    public PhoneNumber() {
    }

    public PhoneNumber(Long id) {
        this.id = id;
    }

    /**
     * A number as a phone-number reply describes it (ChoosePhoneNumberResponse.toPhoneNumber), not
     * stored yet: number, label, colour, expiry and its place in the list.
     */
    public PhoneNumber(String number, String label, String colorCode, Date expiration, long order) {
        this.number = number;
        this.label = label;
        this.colorCode = colorCode;
        this.expiration = expiration;
        this.order = order;
    }

    public PhoneNumber(Long id, String number, String label, Long order, String colorCode, Date expiration,
                       Integer status, Boolean smsEnabled, Boolean callEnabled, Boolean mmsEnabled,
                       String isoCountry, Date mutedUntil, Integer numberType, String region) {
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
        this.region = region;
        this.muteTimeStamp = mutedUntil == null ? null : Long.toString(mutedUntil.getTime());
    }

    protected PhoneNumber(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.number = in.readString();
        this.label = in.readString();
        this.order = (Long) in.readValue(Long.class.getClassLoader());
        this.colorCode = in.readString();
        this.expiration = (Date) in.readSerializable();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.smsEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.callEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mmsEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isoCountry = in.readString();
        this.mutedUntil = (Date) in.readSerializable();
        this.numberType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.region = in.readString();
        this.muteTimeStamp = in.readString();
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
        if (this.number == null ? number != null : !this.number.equals(number)) {
            this.region = null;
        }
        this.number = number;
        this.libPhoneNumberObject = null;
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

    public void setRegion(String region) {
        this.region = region;
    }

    public String getMuteTimeStamp() {
        return muteTimeStamp;
    }

    public void setMuteTimeStamp(String muteTimeStamp) {
        this.muteTimeStamp = muteTimeStamp;
    }

    public CallForward getCallForward() {
        return callForward;
    }

    public PhoneNumber setCallForward(CallForward callForward) {
        this.callForward = callForward;
        return this;
    }

    public ColorSet getColorSet() {
        return new ColorSet(getColorCode());
    }

    /** When the server has not said, calls and SMS are enabled and MMS is not. */
    public boolean isVoiceCapable() {
        return callEnabled != null ? callEnabled : true;
    }

    public boolean isSmsCapable() {
        return smsEnabled != null ? smsEnabled : true;
    }

    public boolean isMmsCapable() {
        return mmsEnabled != null ? mmsEnabled : false;
    }

    /** A number without an expiration date never expires. */
    public boolean isExpired() {
        return expiration != null && expiration.before(new Date());
    }

    /** Muted while mutedUntil lies in the future. */
    public boolean isMuted() {
        return mutedUntil != null && mutedUntil.getTime() > System.currentTimeMillis();
    }

    public boolean isPending() {
        return status != null && status == -1;
    }

    /** Taken back from the user: neither valid (status 0) nor pending (status -1). */
    public boolean isWithdrew() {
        return status != null && status != 0 && status != -1;
    }

    /** Posts a copy with the mute's end "0", as the mute dialog posts a mute: the screen showing it sends it and stores the answer. */
    public void unmute(Context context) {
        PhoneNumber unmuted = getCopy(this);
        unmuted.setMuteTimeStamp("0");
        TextMeUp.getBus().post(new PhoneNumberEvent(unmuted));
    }

    /**
     * Takes the number's properties from the server's answer, as User.savePhoneNumbers does: label,
     * number, colour, capabilities, country, rank, mute end and type; the expiration follows the
     * server's (cleared when it sends none).
     */
    public void setProperties(PhoneNumberResponse response) {
        if (response == null) {
            return;
        }
        setLabel(response.getLabel());
        setNumber(response.getNumber());
        setColorCode(response.getColor());
        setSmsEnabled(response.canText());
        setCallEnabled(response.canCall());
        setMmsEnabled(response.canMMS());
        setIsoCountry(response.getIsoCountry());
        setOrder((long) response.getRank());
        setMutedUntil(response.getMutedUntil());
        setNumberType(response.getNumberType());
        setExpiration(response.getExpirationDate());
    }

    /** The region of the number: the one the server gave, else the one libphonenumber finds. */
    public String getRegion() {
        if (region == null) {
            Phonenumber.PhoneNumber parsed = getLibPhoneNumberObject();
            if (parsed != null) {
                region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(parsed);
            }
        }
        return region;
    }

    /** The number parsed by libphonenumber (numbers are stored in international form), or null. */
    public Phonenumber.PhoneNumber getLibPhoneNumberObject() {
        if (libPhoneNumberObject == null && number != null) {
            try {
                libPhoneNumberObject = PhoneNumberUtil.getInstance().parse(number, isoCountry);
            } catch (NumberParseException e) {
                Log.w(TAG, "Unable to parse " + number);
            }
        }
        return libPhoneNumberObject;
    }

    /** Any number parsed by libphonenumber for the region (ISO code), or null when it can't be. */
    public static Phonenumber.PhoneNumber getLibPhoneNumberObject(String region, String number) {
        if (number == null) {
            return null;
        }
        try {
            return PhoneNumberUtil.getInstance().parse(number, region);
        } catch (NumberParseException e) {
            Log.w(TAG, "Unable to parse " + number);
            return null;
        }
    }

    /** The number in international format; the stored text when it cannot be parsed. */
    public String getFormattedNumber() {
        Phonenumber.PhoneNumber parsed = getLibPhoneNumberObject();
        if (parsed == null) {
            return number;
        }
        return PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /** The key of the number's server page in the TML cache, e.g. "phone_number_15551234567". */
    public String getTmlCacheKey() {
        return "phone_number_" + number.replace("+", "");
    }

    /** A copy of the stored fields, for editing without touching the stored number. */
    public static PhoneNumber getCopy(PhoneNumber other) {
        PhoneNumber copy = new PhoneNumber(other.id, other.number, other.label, other.order, other.colorCode,
                other.expiration, other.status, other.smsEnabled, other.callEnabled, other.mmsEnabled,
                other.isoCountry, other.mutedUntil, other.numberType, other.region);
        copy.callForward = other.callForward;
        copy.muteTimeStamp = other.muteTimeStamp;
        return copy;
    }

    /** The valid numbers (status 0), in the user's order, expired ones included. */
    public static List<PhoneNumber> getValidAndExpiredPhoneNumbers(Context context) {
        return DatabaseManager.getInstance(context).getPhoneNumberDao().queryBuilder()
                .where(PhoneNumberDao.Properties.Status.eq(0))
                .orderAsc(PhoneNumberDao.Properties.Order)
                .list();
    }

    /** The valid numbers that have not expired, in the user's order. */
    public static List<PhoneNumber> getValidPhoneNumbers(Context context) {
        return getUnexpired(getValidAndExpiredPhoneNumbers(context));
    }

    public static List<PhoneNumber> getUnexpiredPhoneNumbers(Context context) {
        return getValidPhoneNumbers(context);
    }

    /** The valid, unexpired numbers that can place calls. */
    public static List<PhoneNumber> getUnexpiredPhoneNumbersForVoice(Context context) {
        List<PhoneNumber> callable = new ArrayList<>();
        for (PhoneNumber number : getValidPhoneNumbers(context)) {
            if (number.isVoiceCapable()) {
                callable.add(number);
            }
        }
        return callable;
    }

    public static List<PhoneNumber> getUnexpired(List<PhoneNumber> numbers) {
        List<PhoneNumber> unexpired = new ArrayList<>();
        if (numbers != null) {
            for (PhoneNumber number : numbers) {
                if (!number.isExpired()) {
                    unexpired.add(number);
                }
            }
        }
        return unexpired;
    }

    /**
     * The stored number equal to the given one. A leading space stands for a '+' lost in URL
     * decoding, and a missing '+' is added: "15551234567" finds "+15551234567".
     */
    public static PhoneNumber retrieve(Context context, String number) {
        if (number == null) {
            return null;
        }
        String finalNumber = number.startsWith(" ") ? "+" + number.substring(1) : number;
        if (!finalNumber.startsWith("+")) {
            finalNumber = "+" + finalNumber;
        }
        List<PhoneNumber> numbers = DatabaseManager.getInstance(context).getPhoneNumberDao().queryBuilder()
                .where(PhoneNumberDao.Properties.Number.eq(finalNumber))
                .limit(1)
                .list();
        return numbers.isEmpty() ? null : numbers.get(0);
    }

    /** Asks the server to release the number; the service removes it locally once done. */
    public static void burnNumber(PhoneNumberItem phoneNumberItem) {
        Context context = TextMe.getShared().getApplicationContext();
        PhoneNumberApi2.burnNumber(new ConversationIdRequest(context, BusProvider.getInstance("Event_Common_Bus"))
                .setConversationId(phoneNumberItem.getPhoneNumber().getNumber()));
    }

    /** Deletes the messages of every conversation held on the number; the conversations stay. */
    public static void deleteMessages(PhoneNumberItem phoneNumberItem) {
        Context context = TextMe.getShared().getApplicationContext();
        List<Conversation> conversations = DatabaseManager.getInstance(context).getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.PhoneNumberId.eq(phoneNumberItem.getPhoneNumber().getId()))
                .list();
        MessageDao messageDao = DatabaseManager.getInstance(context).getMessageDao();
        for (Conversation conversation : conversations) {
            messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationId.eq(conversation.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            conversation.update();
        }
    }

    @Override
    public String toString() {
        return "PhoneNumber{id=" + id + ", number='" + number + "', label='" + label + "', order=" + order
                + ", colorCode='" + colorCode + "', expiration=" + expiration + ", status=" + status
                + ", numberType=" + numberType + ", muteTimeStamp=" + muteTimeStamp + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(number);
        dest.writeString(label);
        dest.writeValue(order);
        dest.writeString(colorCode);
        dest.writeSerializable(expiration);
        dest.writeValue(status);
        dest.writeValue(smsEnabled);
        dest.writeValue(callEnabled);
        dest.writeValue(mmsEnabled);
        dest.writeString(isoCountry);
        dest.writeSerializable(mutedUntil);
        dest.writeValue(numberType);
        dest.writeString(region);
        dest.writeString(muteTimeStamp);
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel source) {
            return new PhoneNumber(source);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
