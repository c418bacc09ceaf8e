/*
 * Holds referral reward figures, a link and nested AqutoSettings, parsed by Gson from the
 * annotated JSON keys and passed between Android components as a Parcelable. The three counts
 * default to 0, and the link and settings default to null. The parcel layout is three ints, then
 * the link string, then the settings as a nested Parcelable, and CREATOR must read them back in
 * that order.
 */
package com.renrofen.settings.model.response.user.misc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.settings.AqutoSettings

/**
 * Model representing a referral
 */
data class Referral(
        @SerializedName("reward_amount")
        @Expose
        var rewardAmount: Int = 0,

        @SerializedName("invites_reward")
        @Expose
        var invitesReward: Int = 0,

        @SerializedName("invites_count")
        @Expose
        var invitesCount: Int = 0,

        @SerializedName("link")
        @Expose
        var referralLink: String? = null,

        @SerializedName("aquto")
        @Expose
        var aqutoSettings: AqutoSettings? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The counts are compared directly, while the link and settings compare null-aware, so a null
     * matches only null. Settings equality rests on AqutoSettings.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Referral) {
            return false
        }
        if (rewardAmount != other.rewardAmount) {
            return false
        }
        if (invitesReward != other.invitesReward) {
            return false
        }
        if (invitesCount != other.invitesCount) {
            return false
        }
        if (if (referralLink != null) referralLink != other.referralLink else other.referralLink != null) {
            return false
        }
        return if (if (aqutoSettings != null) aqutoSettings != other.aqutoSettings else other.aqutoSettings != null) {
            false
        } else true
    }

    /**
     * Folds the fields with multiplier 31; for counts 10, 5 and 2 with null link and settings:
     * 10·31+5=315, 315·31+2=9767, 9767·31=302777, 302777·31=9386087.
     */
    override fun hashCode(): Int {
        var result = rewardAmount
        result = 31 * result + invitesReward
        result = 31 * result + invitesCount
        result = 31 * result + if (referralLink != null) referralLink.hashCode() else 0
        result = 31 * result + if (aqutoSettings != null) aqutoSettings.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Referral(rewardAmount=" + rewardAmount + ", invitesReward=" + invitesReward + ", invitesCount=" + invitesCount + ", referralLink=" + referralLink + ", aqutoSettings=" + aqutoSettings + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rewardAmount)
        out.writeInt(invitesReward)
        out.writeInt(invitesCount)
        out.writeString(referralLink)
        // writeParcelable records the settings' class name before its data and writes a null
        // marker when the settings are null.
        out.writeParcelable(aqutoSettings, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Referral> = object : Parcelable.Creator<Referral> {
            // Referral's class loader is passed so readParcelable can find the app's AqutoSettings
            // class when rebuilding it.
            override fun createFromParcel(`in`: Parcel): Referral {
                return Referral(`in`.readInt(), `in`.readInt(),
                        `in`.readInt(), `in`.readString(), `in`.readParcelable<AqutoSettings>(Referral::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<Referral?> {
                return arrayOfNulls(size)
            }
        }
    }
}
