package com.renrofen.textme3.ui.activity.main.chat2.component.module.contact

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.databinding.ContactChipsViewBinding
import timber.log.Timber

/**
 * Recipient field of a new chat: one chip per picked contact and an input where a name or number
 * is typed. What a chip may hold and what happens to it is decided by the [Adapter].
 */
class ContactChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ContactChip.ContactChipListener {

    /**
     * Decides which contacts become chips and is told of every change of the chips and the input.
     */
    interface Adapter {
        fun clearChips()
        fun getOrCreateContact(userInput: String): DeviceContact
        fun isInputValid(userInput: String?): Boolean
        fun isValidContact(deviceContact: DeviceContact?): Boolean
        fun onBindView(v: ContactChipsView)
        fun onChipAdded(chip: ContactChip)
        fun onChipCheckedChange(v: CompoundButton, isChecked: Boolean)
        fun onChipLongClick(chip: ContactChip)
        fun onChipRemoved(chip: ContactChip)
        fun onChipSelected(chip: ContactChip)
        fun onTextChanged(sequence: CharSequence?)
        fun release()
        fun verifyContact(deviceContact: DeviceContact?)
        fun getSize(): Int
    }

    val binding: ContactChipsViewBinding = ContactChipsViewBinding.inflate(LayoutInflater.from(context), this, true)

    var adapter: Adapter? = null
        set(value) {
            field?.release()
            field = value
            value?.onBindView(this)
        }

    init {
        orientation = VERTICAL
        binding.contactChipsInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter?.onTextChanged(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Turns the typed text into a contact and hands it to the adapter to verify; the input is
     * emptied when the text was accepted.
     */
    fun onNewEntryRequest() {
        val input = binding.contactChipsInputView.text?.toString()?.trim()
        val current = adapter ?: return
        if (!current.isInputValid(input)) return
        current.verifyContact(current.getOrCreateContact(input!!))
        binding.contactChipsInputView.setText("")
    }

    fun addChip(deviceContact: DeviceContact?) {
        val current = adapter ?: return
        if (deviceContact == null || !current.isValidContact(deviceContact)) return
        val chip = ContactChip(context, contact = deviceContact, listener = this)
        chip.text = deviceContact.displayName ?: deviceContact.phoneNumber
        binding.chipsFlexbox.addView(chip)
        current.onChipAdded(chip)
    }

    /**
     * Drops the chip view at [index]; the adapter has already dropped its contact.
     */
    fun removeChipAt(index: Int) {
        if (index < 0 || index >= binding.chipsFlexbox.childCount) return
        binding.chipsFlexbox.removeViewAt(index)
    }

    fun clearChips() {
        binding.chipsFlexbox.removeAllViews()
    }

    override fun onCloseIconClicked(chip: View) {
        Timber.v("onCloseIconClicked")
        binding.chipsFlexbox.removeView(chip)
        (chip as? ContactChip)?.let { adapter?.onChipRemoved(it) }
    }

    override fun onCheckedChange(view: ContactChip, buttonView: CompoundButton, isChecked: Boolean) {
        adapter?.onChipCheckedChange(buttonView, isChecked)
    }

    override fun onClicked(view: View) {
        (view as? ContactChip)?.let { adapter?.onChipSelected(it) }
    }

    override fun onLongClick(view: ContactChip) {
        adapter?.onChipLongClick(view)
    }
}
