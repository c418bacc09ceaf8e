/*
 * Holds one analytics event and passes it through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order. Each map is written as
 * a 0/1 presence flag, then its size, then its entries. That keeps a null map apart from an empty
 * one, and LinkedHashMap keeps the entries in the order they were written.
 */
package com.renrofen.core.data.local.analytics.model

import android.os.Parcel
import android.os.Parcelable

data class CoreAnalyticsEvent2(
    // Mandatory
    var name: String,

    // Optional
    var label: String? = null,
    var domains: List<String>? = null,
    var attributes: Map<String, Any>? = null,
    var metrics: Map<String, Double>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel step for step; a new field must go at the
     * same position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(label)
        out.writeStringList(domains)
        // For example, attributes {"a" to 1} is written as 1, 1, "a" and then the value;
        // writeValue tags the value's type so readValue can rebuild it.
        if (attributes == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(attributes!!.size)
            for ((key, value) in attributes!!) {
                out.writeString(key)
                // writeValue accepts only types a Parcel can hold, so any other value throws while
                // the event is written.
                out.writeValue(value)
            }
        }
        if (metrics == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(metrics!!.size)
            for ((key, value) in metrics!!) {
                out.writeString(key)
                out.writeDouble(value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoreAnalyticsEvent2> = object : Parcelable.Creator<CoreAnalyticsEvent2> {
            override fun createFromParcel(parcel: Parcel): CoreAnalyticsEvent2 {
                // readString may return null, and the name!! below throws if it does.
                val name = parcel.readString()
                val label = parcel.readString()
                // This returns null when a null list was written, which matches writeStringList.
                val domains = parcel.createStringArrayList()
                var attributes: MutableMap<String?, Any?>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    attributes = java.util.LinkedHashMap(size)
                    for (i in 0..size - 1) {
                        val key = parcel.readString()
                        val value = parcel.readValue(CoreAnalyticsEvent2::class.java.classLoader)
                        attributes.put(key, value)
                    }
                }
                var metrics: MutableMap<String?, Double>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    metrics = java.util.LinkedHashMap(size)
                    for (i in 0..size - 1) {
                        val key = parcel.readString()
                        val value = parcel.readDouble()
                        metrics.put(key, value)
                    }
                }
                // The maps were built with nullable keys; the cast restores the declared types,
                // since every key was written from a non-null String.
                @Suppress("UNCHECKED_CAST")
                return CoreAnalyticsEvent2(
                    name!!,
                    label,
                    domains,
                    attributes as Map<String, Any>?,
                    metrics as Map<String, Double>?
                )
            }

            override fun newArray(size: Int): Array<CoreAnalyticsEvent2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
