package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import androidx.annotation.ColorInt
import com.renrofen.core.ui.color.ColorSet
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Message
import java.util.Date

/**
 * Contract for a single message row. Nullable arguments generally mean "clear the field" rather
 * than "ignore".
 */
interface ChatViewHolder {

    /**
     * Sets the text-content of the message body.
     *
     * @param text The text-content of the message; <code>null</code> for no text
     */
    fun setText(text: String?)

    /**
     * Set the given message in this view holder, allowing it to be bound by
     * the appropriate view.
     *
     * @param message The message to bind
     * @param isOutgoing The value is <code>true</code> if this message was sent by the current user, or
     * <code>false</code> otherwise.
     */

    fun setMessage(message: Message?, isOutgoing: Boolean, isGrouped: Boolean = false)

    /**
     * Set the contact information of the sender.  An empty string should
     * be indicated by the supplying of an empty Contact object.
     *
     * @param contact The contact of the sender; <code>null</code> to clear the field
     */
    fun setContact(contact: Contact?)

    /**
     * Set the timestamp of the message.
     *
     * @param date The date of the message; <code>null</code> to clear the field
     */
    fun setTimeStamp(date: Date?)

    /**
     * Set the status of the message (e.g. sending, sent, delivered, ect.)
     *
     * @param status The status of the message
     */
    fun setStatus(status: Int)

    /**
     * Set the color of the message body's text-content (as long as
     * such applies to this view holder).
     *
     * @param color The new color
     */
    fun setMessageColor(@ColorInt color: Int)

    /**
     * Set the background color of this message
     *
     * @param color The new color; must be fully opaque
     */
    fun setBackgroundColor(@ColorInt color: Int)

    /**
     * Set selection-mode.
     */
    fun setSelectionMode(enabled: Boolean)

    /**
     * Sets the selection state directly; isSelected reads it back and toggleSelection flips it.
     */
    fun setSelected(select: Boolean)

    /**
     * Check whether this message view is selected.
     *
     * @return The value is <code>true</code> if this view is selected, or
     * <code>false</code> otherwise.
     */
    fun isSelected(): Boolean

    /**
     * Toggle the selection of this view.
     */
    fun toggleSelection()

    /**
     * Reports whether an attachment load is currently shown as in progress. Paired with setLoading
     * and toggleLoadingAnimation.
     */
    fun isLoading(): Boolean

    /**
     * Toggle loading of the file attachment.
     */
    fun setLoading(show: Boolean)

    /**
     * Set the color set which gives the colors of the used components.
     *
     * @param colorSet The color set; <code>null</code> to set the default colors
     */
    fun setColorSet(colorSet: ColorSet?)

    /**
     * Clear the message view.
     *
     */
    fun clear()

    /**
     * Toggle loading of the file attachment
     */
    fun toggleLoadingAnimation()

    /**
     * Sets the listener to the activity to inform about the current item selected.
     *
     * @param listener The listener of the activity
     */
    fun setItemSelectedListener(listener: OnItemSelected)

    /**
     * Interface for communication between the activity and the item view holder.
     */
    interface OnItemSelected {

        /**
         * Informs the activity about the item selected.
         *
         * @param position The position of the item in the adapter
         */
        fun addItem(position: Int)

        /**
         * Informs the activity about the selected item deselected.
         *
         * @param position The position of the item in the adapter
         */
        fun removeItem(position: Int)
    }

    /**
     * Shows an error view to indicate that loading of the download failed.
     *
     * @param s The text describing the error, or <code>null</code> for no error text
     */
    fun onError(s: String? = null)

    /**
     * Indicates whether a specific background color is considered "dark".
     *
     * @param bgColor The background color to test
     * @return The value is <code>true</code> if the background is considered "dark", or <code>false</code>
     * otherwise.
     */
    fun isBackgroundColorDark(@ColorInt bgColor: Int): Boolean

    /**
     * Indicates whether this message view holder detects the current device layout direction as RTL (right-to-left).
     *
     * @return The value is <code>true</code> if the device's layout direction is RTL, or <code>false</code> otherwise.
     */
    fun isDeviceRTL(): Boolean

    /**
     * Indicates whether this message view holder considers the text it's about to display as RTL (right-to-left).
     *
     * @return The value is <code>true</code> if this message view holder considers its content RTL, or
     * <code>false</code> otherwise.
     */
    fun isRTL(): Boolean

    /**
     * Switch on or off the highlighting for this character sequence for marking search results.
     *
     * @param highlight Indicator for switching the highlighting mode on, or <code>false</code> for switching it off
     * @param highlightCharSequence If switching on, the highlight-part of the character sequence, or <code>null</code>
     */
    fun setHighlighting(
        highlight: Boolean,
        highlightCharSequence: String? = null
    )

    /**
     * Toggle copy to clipboard.
     *
     * Return the text copied
     */
    fun toggleCopyPaste(): String?

    /**
     * Release data and clean up.
     */
    fun release()
}
