/*
 * Holds one promo as parsed by Gson from the JSON keys in the annotations and carried between
 * Android components as a Parcelable. All five fields are nullable and mutable, and the set
 * methods change this instance and return it so calls can be chained. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: message, start, type, targets, end.
 * Equality and hashing use all five fields, with two nulls counted as equal.
 */
package com.renrofen.settings.model.response.user.misc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Model representing a promo
 */
data class Promo(
        @SerializedName("message")
        @Expose
        var message: String? = null,

        @SerializedName("start")
        @Expose
        var start: Date? = null,

        @SerializedName("type")
        @Expose
        var type: String? = null,

        @SerializedName("targets")
        @Expose
        var targets: List<String>? = null,

        @SerializedName("end")
        @Expose
        var end: Date? = null) : Parcelable {

    override fun toString(): String {
        return "ClassPromo [message = " + message + ", start = " + start + ", type = " + type + ", targets = " + targets + ", end = " + end + "]"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each null-aware check works the same as a plain != on the two values, so a null field
     * matches only a null field. The first field that differs returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Promo) {
            return false
        }
        if (if (message != null) message != other.message else other.message != null) {
            return false
        }
        if (if (start != null) start != other.start else other.start != null) {
            return false
        }
        if (if (type != null) type != other.type else other.type != null) {
            return false
        }
        if (if (targets != null) targets != other.targets else other.targets != null) {
            return false
        }
        return if (if (end != null) end != other.end else other.end != null) {
            false
        } else {
            true
        }
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counting null as 0; with only
     * message set to hash m, the result is m times 31⁴, which is m·923521.
     */
    override fun hashCode(): Int {
        var result = if (message != null) message.hashCode() else 0
        result = 31 * result + if (start != null) start.hashCode() else 0
        result = 31 * result + if (type != null) type.hashCode() else 0
        result = 31 * result + if (targets != null) targets.hashCode() else 0
        result = 31 * result + if (end != null) end.hashCode() else 0
        return result
    }

    /**
     * Every setter changes a field that hashCode reads, so a Promo held as a key in a hash-based
     * map or set must not be changed there.
     */
    fun setMessage(message: String?): Promo {
        this.message = message
        return this
    }

    fun setStart(start: Date?): Promo {
        this.start = start
        return this
    }

    fun setType(type: String?): Promo {
        this.type = type
        return this
    }

    fun setTargets(targets: List<String>?): Promo {
        this.targets = targets
        return this
    }

    fun setEnd(end: Date?): Promo {
        this.end = end
        return this
    }

    /** The drawer badge of the promo ("x2", "50%"): the server sends it as the promo's type. */
    fun getBadgeValue(): String? = type

    /**
     * The dates go through writeSerializable and the list through writeStringList, and both accept
     * null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        out.writeSerializable(start)
        out.writeString(type)
        out.writeStringList(targets)
        out.writeSerializable(end)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Promo> = object : Parcelable.Creator<Promo> {
            // Reads in exactly the order writeToParcel wrote; reordering either side would put
            // values into the wrong fields or misread the stream.
            override fun createFromParcel(`in`: Parcel): Promo {
                return Promo(
                        `in`.readString(),
                        `in`.readSerializable() as Date?,
                        `in`.readString(),
                        `in`.createStringArrayList(),
                        `in`.readSerializable() as Date?
                )
            }

            override fun newArray(size: Int): Array<Promo?> {
                return arrayOfNulls(size)
            }

        }
    }
}
