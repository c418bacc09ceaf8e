/*
 * Carries a screen's tag, user, page content and display flags between Android components as a
 * Parcelable. writeToParcel writes every constructor field in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two lists must change
 * together. The read-only properties give alternate names and a results key derived from the
 * stored fields.
 */
package com.renrofen.tml.ui.fragment.shared

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.renrofen.core.auth.data.local.model.user.User

data class TMLArguments(var tag: String,
                         var user: User?,
                         var url: String? = null,
                         var pageJson: String? = null,
                         var baseKey: String? = null,
                         var phoneNumber: String? = null,
                         val removeAdLink: String? = null,
                         var enableBackButton: Boolean = true,
                         var enableToolbar: Boolean = true,
                         var expandAppBar: Boolean = false,
                         var enableBottomNavigation: Boolean = true,
                         var isGridLayout: Boolean = false,
                         var extras: Bundle? = null) : Parcelable {
    
    /** The flags and keys under the names the TML screens read them by. */
    val isAppBarExpandable: Boolean get() = expandAppBar

    val isEnableBottomNavigation: Boolean get() = enableBottomNavigation

    /**
     * The options menu follows the toolbar flag, so turning off the toolbar also turns off the
     * menu.
     */
    val hasOptionsMenu: Boolean get() = enableToolbar

    /** The key the opening screen listens on for this page's results. */
    val requestKey: String? get() = baseKey ?: tag

    /**
     * Null whenever no user is set.
     */
    val userId: String? get() = user?.getIdText()

    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(tag)
        writeParcelable(user, flags)
        writeString(url)
        writeString(pageJson)
        writeString(baseKey)
        writeString(phoneNumber)
        writeString(removeAdLink)
        // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        writeInt((if (enableBackButton) 1 else 0))
        writeInt((if (enableToolbar) 1 else 0))
        writeInt((if (expandAppBar) 1 else 0))
        writeInt((if (enableBottomNavigation) 1 else 0))
        writeInt((if (isGridLayout) 1 else 0))
        writeBundle(extras)
    }
    
    companion object {
        
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TMLArguments> = object : Parcelable.Creator<TMLArguments> {
            // The tag is non-null when written, so the !! holds for parcels written by this class.
            // The user and extras are read with this class's class loader.
            override fun createFromParcel(source: Parcel): TMLArguments = TMLArguments(
                    source.readString()!!,
                    source.readParcelable<User>(TMLArguments::class.java.classLoader),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readBundle(TMLArguments::class.java.classLoader)
            )
            // The platform fills the null slots afterwards.
            override fun newArray(size: Int): Array<TMLArguments?> = arrayOfNulls(size)
        }
    }
}
