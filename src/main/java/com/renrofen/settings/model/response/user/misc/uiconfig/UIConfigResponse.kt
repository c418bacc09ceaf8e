/*
 * Holds three optional lists of navigation item strings, which Gson fills from the matching JSON
 * keys, and returns the lists that fit the current device. It is Parcelable so Android components
 * can pass it between them. create fills both drawer lists from one string array resource and
 * leaves bottom navigation null. writeToParcel and ParcelCreator must keep the same field order:
 * drawer, bottom navigation, tablet drawer.
 */
package com.renrofen.settings.model.response.user.misc.uiconfig

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.core.R
import com.renrofen.sdk.util.device.DeviceUtils

data class UIConfigResponse(@Expose @SerializedName("drawer_items")
                            var drawerItems: List<String>? = null,
                            @Expose @SerializedName("bottom_navigation_items")
                            var bottomNavigationItem: List<String>? = null,
                            @Expose @SerializedName("tablet_drawer_items")
                            var tabletDrawerItems: List<String>? = null) : Parcelable {



    companion object Factory2 {

        @JvmField
        val CREATOR: Parcelable.Creator<UIConfigResponse> = ParcelCreator()

        @JvmStatic
        fun create(context: Context): UIConfigResponse {

            val settings = UIConfigResponse()


            // Spreading the resource array into listOf gives a read-only List, and both drawer
            // lists are built from the same array.
            settings.drawerItems = listOf(*context.resources.getStringArray(R.array.default_ui_config))
            settings.tabletDrawerItems = listOf(*context.resources.getStringArray(R.array.default_ui_config))

            return settings

        }


    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Get the bottom navigation items
     *
     * @return null is TABLET or if PHONE return the bottomNavigationItem
     */
    fun getBottomNavigationItemFor(context: Context?): List<String>? {

        // When DeviceUtils.isTablet reports a tablet, null is returned even if
        // bottomNavigationItem is set.
        return if (DeviceUtils.isTablet(context)) {
            null
        } else {
            bottomNavigationItem
        }
    }


    /**
     * Uses the same device check as getBottomNavigationItemFor, and either list may be null if the
     * JSON left it out.
     */
    fun getDrawerItemsFor(context: Context?): List<String>? {

        // Return Navigation Drawer config for Tablet.
        if (DeviceUtils.isTablet(context)) {
            return tabletDrawerItems
        } else {
            return drawerItems
        }
    }


    override fun toString(): String {
        return "UIConfigResponse(drawerItems=$drawerItems, bottomNavigationItem=$bottomNavigationItem, tabletDrawerItems=$tabletDrawerItems)"
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        // Passing a null list writes a -1 length, which createStringArrayList reads back as null.
        out.writeStringList(this.drawerItems)
        out.writeStringList(this.bottomNavigationItem)
        out.writeStringList(this.tabletDrawerItems)
    }


    class ParcelCreator : Parcelable.Creator<UIConfigResponse> {
        override fun createFromParcel(source: Parcel): UIConfigResponse {
            // The constructor arguments are positional and are read in write order, so reordering
            // either side would swap the lists.
            return UIConfigResponse(
                    source.createStringArrayList(),
                    source.createStringArrayList(),
                    source.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<UIConfigResponse?> {
            return arrayOfNulls(size)
        }
    }
}
