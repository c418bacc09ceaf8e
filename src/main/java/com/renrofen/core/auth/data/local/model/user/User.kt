/*
 * Holds one account's profile fields, mapped to JSON keys through Gson's SerializedName and Expose
 * annotations, and carries them between Android components as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and UserCreator reads them back in that same order to rebuild the
 * object. getAge works out the age from birthDate and caches it in the private age field, which is
 * the value that gets parceled. The loggedin, lastMessageUUID and nextMessageUUID fields have no
 * Gson annotations.
 */
package com.renrofen.core.auth.data.local.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

/**
 * The Creator is supplied by the CREATOR field in the companion object.
 */
@Suppress("ParcelCreator")
data class User(

    @SerializedName("id")
    @Expose
    var id: Long? = null,

    @SerializedName("username")
    @Expose
    var username: String = "",

    @SerializedName("first_name")
    @Expose
    var firstName: String? = null,

    @SerializedName("last_name")
    @Expose
    var lastName: String? = null,

    @SerializedName("email")
    @Expose
    var email: String = "",

    @SerializedName("sms_number")
    @Expose
    var textmeNumber: String? = null,

    @SerializedName("phone")
    @Expose
    var phone: String? = null,

    @SerializedName("credits")
    @Expose
    var credits: Int = 0,

    @SerializedName("profile_picture_url")
    @Expose
    var profilePictureUrl: String? = null,

    @SerializedName("iso_country")
    @Expose
    var smsCountry: String? = null,

    @SerializedName("social")
    @Expose
    var social: Boolean = false,

    @SerializedName("can_have_sms_number")
    @Expose
    var canHaveSmsNumber: Boolean = false,

    var loggedin: Boolean = false,

    @SerializedName("checkAge")
    @Expose
    private var age: Int = 0,

    /**
     * User's birth date
     */
    @SerializedName("birth_date")
    @Expose
    var birthDate: Date? = null,

    /**
     * User's gender
     */
    @Expose
    @SerializedName("gender")
    var gender: String? = null,

    @Expose
    @SerializedName("email_verified")
    var emailVerified: Boolean = false,

    var lastMessageUUID: String? = null,
    var nextMessageUUID: String? = null
) : Parcelable {

    /**
     * Read-only alias that always returns the current smsCountry value.
     */
    val country: String?
        get() = smsCountry

    fun getIdValue(): Long? {
        return this.id;
    }

    /**
     * Kotlin's toString on a null Long gives the text "null", so a user without an id yields
     * "null" here.
     */
    fun getIdText(): String {
        return this.id.toString()
    }

    fun getCreditsText(): String {
        return this.credits.toString()
    }

    /**
     * A last name without a first name is ignored, so the result is null. Both names give "First
     * Last", and a first name alone is returned unchanged.
     */
    fun getFullName(): String? {
        return if (this.firstName != null && this.lastName != null) {
            "${this.firstName} ${this.lastName}"
        } else if (this.firstName != null) {
            this.firstName
        } else {
            null
        }
    }

    /**
     * Takes the difference in calendar years, moves today back by that many years, and subtracts
     * one if the birth moment still lies after it. For example, with a birth in June of year Y and
     * today in March of Y+24, the difference is 24. Moving back gives March of Y, which is before
     * the birth, so the age is 23. Without a birthDate this returns 0 and leaves the cached age
     * untouched.
     */
    fun getAge(): Int {
        // Calculate age
        birthDate?.let {
            val now = Calendar.getInstance()
            val birthCal = Calendar.getInstance()
            birthCal.time = it
            val currentYear = now.get(Calendar.YEAR)
            val birthYear = birthCal.get(Calendar.YEAR)
            var age = currentYear - birthYear
            now.add(Calendar.YEAR, -age)
            // Calendar.after compares full instants, so on the birthday itself the time of day in
            // birthDate also affects the result.
            if (birthCal.after(now)) {
                age -= 1
            }
            // Update age value
            this.age = age
            return this.age
        } ?: run {
            return 0
        }
    }

    fun setAge(value: Int) {
        age = value
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly. The id is
     * written as a 0/1 presence flag followed by the long only when it is present, and booleans
     * are written as 0/1 ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id!!)
        }
        out.writeString(username)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(textmeNumber)
        out.writeString(phone)
        out.writeInt(credits)
        out.writeString(profilePictureUrl)
        out.writeString(smsCountry)
        out.writeInt(if (social == true) 1 else 0)
        out.writeInt(if (canHaveSmsNumber == true) 1 else 0)
        out.writeInt(if (loggedin == true) 1 else 0)
        out.writeInt(age)
        // Date is Serializable, so a null birthDate can also be written and read back as null.
        out.writeSerializable(birthDate)
        out.writeString(gender)
        out.writeInt(if (emailVerified == true) 1 else 0)
        out.writeString(lastMessageUUID)
        out.writeString(nextMessageUUID)
    }

    class UserCreator : Parcelable.Creator<User> {

        override fun createFromParcel(source: Parcel): User {
            // Arguments are positional and follow both the constructor order and the write order.
            // The !! on username and email holds because those properties are non-null, so
            // writeString always wrote a value for them.
            val user = User(
                if (source.readInt() == 0) null else source.readLong(),                     //id
                source.readString()!!,                     //username
                source.readString(),              //firstName
                source.readString(),              //lastName
                source.readString()!!,                        //email
                source.readString(),              //textmeNumber
                source.readString(),              //phone
                source.readInt(),                   // credits
                source.readString(),              // profile pic url
                source.readString(),              // sms country
                source.readInt() != 0,                         // social
                source.readInt() != 0,                         // canHaveSmsNumber
                source.readInt() != 0,                         // loggedin
                source.readInt(),                   // age
                source.readSerializable() as Date?, // birthDate
                source.readString(),              // gender
                source.readInt() != 0,                         // emailVerified
                source.readString(),              // lastMessageUUID
                source.readString()               // nextMessageUUID
            )
            return user
        }

        override fun newArray(size: Int): Array<out User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field on User, which is where Android's Parcel
         * looks for it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserCreator()
    }
}
