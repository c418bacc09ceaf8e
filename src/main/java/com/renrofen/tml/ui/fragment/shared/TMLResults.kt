/*
 * Holds an action (defaulting to "unknown"), an optional deeplink and an optional analytics event,
 * and moves them through a Parcel. writeToParcel and ResultsCreator must use the same field order.
 */
package com.renrofen.tml.ui.fragment.shared

import android.os.Parcel
import android.os.Parcelable
import com.renrofen.core.data.local.analytics.model.CoreAnalyticsEvent2

data class TMLResults(
    var action: String = "unknown",
    var deeplink: String? = null,
    var analyticsEvent: CoreAnalyticsEvent2? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    class ResultsCreator : Parcelable.Creator<TMLResults> {

        /**
         * Fields are read back in the order writeToParcel wrote them. The !! relies on action, a
         * non-null String, having been written.
         */
        override fun createFromParcel(parcel: Parcel): TMLResults {
            return TMLResults(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(TMLResults::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TMLResults?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        out.writeString(deeplink)
        out.writeParcelable(analyticsEvent, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLResults> = ResultsCreator()
    }
}
