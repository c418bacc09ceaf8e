package com.renrofen.textme3.ui.activity.main.contact2.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.features.contacts.data.local.model.ContactItem
import com.renrofen.textme3.databinding.ContactItemBinding

/**
 * One row of the contacts list: the contact's avatar (picture, else initials), name and number,
 * with the letter section header shown on the first contact of each letter.
 */
class ContactItemViewHolder(val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(contact: ContactItem?) {
        binding.contactTitle.text = contact?.displayName
        binding.contactSubtitle.text = contact?.phone?.number
        binding.contactAvatarView.setName(contact?.displayName)
        binding.contactAvatarView.setPicture(contact?.thumbnailUri ?: contact?.photoUri)
    }

    /**
     * Shows the section letter when this contact's first letter differs from the previous row's
     * (always for the first row), and hides it otherwise.
     */
    fun determineSectionHeader(previous: ContactItem?, current: ContactItem?) {
        val letter = sectionLetter(current)
        if (previous == null || sectionLetter(previous) != letter) {
            binding.contactItemSection.text = letter
            binding.contactItemSection.visibility = View.VISIBLE
        } else {
            binding.contactItemSection.visibility = View.GONE
        }
    }

    private fun sectionLetter(contact: ContactItem?): String {
        val first = contact?.displayName?.trim()?.firstOrNull() ?: return "#"
        return if (first.isLetter()) first.uppercaseChar().toString() else "#"
    }
}
