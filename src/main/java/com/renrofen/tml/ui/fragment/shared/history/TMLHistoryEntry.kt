/*
 * Holds one history entry (a UUID, an optional url and an optional page response) and moves it
 * through a Parcel. The writer sends id, url, a 0/1 presence flag and then the page inline, and
 * HistoryEntryCreator reads them back in that order.
 */
package com.renrofen.tml.ui.fragment.shared.history

import android.os.Parcel
import android.os.Parcelable
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import java.util.UUID

data class TMLHistoryEntry(
    val id: UUID = UUID.randomUUID(),
    var url: String? = null,
    var page: TMLPageResponse? = null) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

    class HistoryEntryCreator : Parcelable.Creator<TMLHistoryEntry> {

        /**
         * A flag of 0 gives a null page. Any other value reads the page through
         * TMLPageResponse.CREATOR directly, so no class name is stored.
         */
        override fun createFromParcel(parcel: Parcel): TMLHistoryEntry {
            return TMLHistoryEntry(
                parcel.readSerializable() as UUID,
                parcel.readString(),
                if (parcel.readInt() == 0) null else TMLPageResponse.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TMLHistoryEntry?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(id)
        out.writeString(url)

        // Presence flag followed by the page itself
        val page = page
        // The local copy of the var lets the null check smart-cast it.
        if (page == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            page.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLHistoryEntry> = HistoryEntryCreator()
    }
    
}
