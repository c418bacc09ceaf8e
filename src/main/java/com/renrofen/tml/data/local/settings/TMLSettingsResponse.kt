/*
 * Holds an optional list of store pages and five optional layout cells, which Gson fills from the
 * JSON keys in the `@SerializedName` annotations and which the `FeatureFlags` accessors read and
 * replace. The object crosses process or component boundaries as a `Parcel`, so `writeToParcel`
 * and `SettingsCreator.createFromParcel` must keep one shared order: the page list first, then
 * invite, lookup, call log, voicemail upsell and inbox cells. Each value is preceded by an int
 * presence flag of 1, or written as a lone 0 when null. Because the fields are data-class
 * constructor properties, a setter call also changes `equals` and `hashCode`.
 */
package com.renrofen.tml.data.local.settings

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.page.TMLPageResponse

import features.FeatureFlags

import java.util.ArrayList

/**
 * Settings response holding the store pages and the layout cells.
 */
data class TMLSettingsResponse(@Expose @SerializedName("offerwall_items_v4")
                               private var storePageResponses: List<TMLPageResponse>?,
                               @Expose
                               @SerializedName("invite_cta_layout")
                               private var inviteCtaLayout: TMLLayoutResponse?,
                               @Expose
                               @SerializedName("lookup_cta_layout")
                               private var lookupCtaLayout: TMLLayoutResponse?,
                               @Expose
                               @SerializedName("call_log_bottom_cell")
                               private var callLogBottomCell: TMLLayoutResponse?,
                               @Expose
                               @SerializedName("voicemail_transcript_upsell_cell")
                               private var voicemailTranscriptUpsellCell: TMLLayoutResponse?,
                               @Expose
                               @SerializedName("inbox_bottom_cell")
                               private var inboxBottomCell: TMLLayoutResponse?) : FeatureFlags,
        Parcelable {

    /**
     * Each accessor pair below returns or replaces one constructor property as is, with no copy or
     * validation, so a null set here is later parcelled as the 0 flag.
     */
    override fun getVoicemailTranscriptUpsellCell(): TMLLayoutResponse? {
        return voicemailTranscriptUpsellCell
    }

    override fun setVoicemailTranscriptUpsellCell(voicemailTranscriptUpsellCell: TMLLayoutResponse?) {
        this.voicemailTranscriptUpsellCell = voicemailTranscriptUpsellCell
    }

    override fun getInboxBottomCell(): TMLLayoutResponse? {
        return inboxBottomCell
    }

    override fun setInboxBottomCell(inboxBottomCell: TMLLayoutResponse?) {
        this.inboxBottomCell = inboxBottomCell
    }

    override fun getLookupCtaLayout(): TMLLayoutResponse? {
        return lookupCtaLayout
    }

    override fun setLookupCtaLayout(lookupCtaLayout: TMLLayoutResponse?) {
        this.lookupCtaLayout = lookupCtaLayout
    }

    override fun getInviteCtaLayout(): TMLLayoutResponse? {
        return inviteCtaLayout
    }

    override fun setInviteCtaLayout(inviteCtaLayout: TMLLayoutResponse?) {
        this.inviteCtaLayout = inviteCtaLayout
    }

    override fun getCallLogBottomCell(): TMLLayoutResponse? {
        return callLogBottomCell
    }

    override fun setCallLogBottomCell(callLogBottomCell: TMLLayoutResponse?) {
        this.callLogBottomCell = callLogBottomCell
    }

    override fun getStorePageResponses(): List<TMLPageResponse>? {
        return storePageResponses
    }

    override fun setStorePageResponses(storePageResponses: List<TMLPageResponse>?) {
        this.storePageResponses = storePageResponses
    }

    /**
     * With two pages and every cell null, the parcel receives the ints 1 and 2, then both pages,
     * then five 0 flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A null list writes only the 0 flag and no size, which lets the reader tell null apart
        // from an empty list.
        if (storePageResponses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count precedes the pages so the reader knows how many entries to read, since the
            // pages carry no terminator.
            parcel.writeInt(storePageResponses!!.size)
            // The property is a mutable var, so Kotlin cannot smart-cast it, and the cast and `!!`
            // re-read the field after the null check.
            for (response in storePageResponses as List<TMLPageResponse>) {
                response.writeToParcel(parcel, flags)
            }
        }

        // Moving or dropping any of these cell blocks shifts every later read in
        // `createFromParcel` and mismatches the data.
        if (inviteCtaLayout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inviteCtaLayout!!.writeToParcel(parcel, flags)
        }


        if (lookupCtaLayout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lookupCtaLayout!!.writeToParcel(parcel, flags)
        }


        if (callLogBottomCell == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            callLogBottomCell!!.writeToParcel(parcel, flags)
        }


        if (voicemailTranscriptUpsellCell == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            voicemailTranscriptUpsellCell!!.writeToParcel(parcel, flags)
        }


        if (inboxBottomCell == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inboxBottomCell!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 sets no `CONTENTS_FILE_DESCRIPTOR` bit for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TMLSettingsResponse> = SettingsCreator()
    }

    class SettingsCreator : Parcelable.Creator<TMLSettingsResponse> {

        /**
         * Reads values in exactly the order `writeToParcel` wrote them, consuming each flag before
         * deciding whether a value follows.
         */
        override fun createFromParcel(parcel: Parcel): TMLSettingsResponse {

            var list: List<TMLPageResponse>? = null
            if (parcel.readInt() != 0) {
                val listSize = parcel.readInt()
                list = ArrayList(listSize)
                // When the size is 0 the range is empty, so an empty but non-null list is rebuilt.
                for (j in 0..listSize - 1) {
                    list.add(TMLPageResponse.CREATOR.createFromParcel(parcel))
                }
            }

            // The first cell read is the invite layout, followed by the lookup, call log,
            // voicemail upsell and inbox cells.
            var layout: TMLLayoutResponse? = null
            if (parcel.readInt() != 0) {
                layout = TMLLayoutResponse.CREATOR.createFromParcel(parcel)
            }

            var layout1: TMLLayoutResponse? = null
            if (parcel.readInt() != 0) {
                layout1 = TMLLayoutResponse.CREATOR.createFromParcel(parcel)
            }

            var layout2: TMLLayoutResponse? = null
            if (parcel.readInt() != 0) {
                layout2 = TMLLayoutResponse.CREATOR.createFromParcel(parcel)
            }

            var layout3: TMLLayoutResponse? = null
            if (parcel.readInt() != 0) {
                layout3 = TMLLayoutResponse.CREATOR.createFromParcel(parcel)
            }

            var layout4: TMLLayoutResponse? = null
            if (parcel.readInt() != 0) {
                layout4 = TMLLayoutResponse.CREATOR.createFromParcel(parcel)
            }

            // The arguments are positional, so `layout` through `layout4` must stay aligned with
            // the constructor order of the five cell properties.
            return TMLSettingsResponse(list, layout, layout1, layout2, layout3, layout4)
        }

        /**
         * Returns size null slots, which the framework fills when unparcelling arrays.
         */
        override fun newArray(size: Int): Array<TMLSettingsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
