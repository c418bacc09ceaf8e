/*
 * Provides a checkable, closable, long-clickable Material chip that holds one DeviceContact and
 * passes its click, long-click, close and check events to a single ContactChipListener.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.module.contact

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton

import com.google.android.material.chip.Chip
import com.renrofen.textme3.data.local.entity.contact.DeviceContact

class ContactChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var contact: DeviceContact? = null,
    var listener: ContactChipListener? = null
) : Chip(context, attrs, defStyleAttr) {

    interface ContactChipListener {
        fun onCloseIconClicked(chip: View)
        fun onCheckedChange(
            view: ContactChip,
            buttonView: CompoundButton,
            isChecked: Boolean
        )

        fun onClicked(view: View)
        fun onLongClick(view: ContactChip)
    }


    init {
        // Add a close (x) button on the end
        layoutDirection = LAYOUT_DIRECTION_LOCALE
        isCloseIconVisible = true

        isCheckable = true

        isLongClickable = true

        // The listener is read at event time, so events are dropped while it is null.
        setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onCheckedChange(this, buttonView, isChecked)
        }

        setOnLongClickListener {
            listener?.onLongClick(this)
            // Returning true consumes the long press, so a normal click does not also fire.
            true
        }

        // Click events
        setOnCloseIconClickListener {
            listener?.onCloseIconClicked(it)
        }

        setOnClickListener {
            listener?.onClicked(it)
        }
    }

    override fun toString(): String {
        // Missing contact fields print as "null".
        return "ContactChip: { \n deviceContact: ${contact?.displayName}, ${contact?.phoneNumber}, ${contact?.username}\n}"
    }

    companion object {

        private const val TAG = "ContactChip"

    }
}
