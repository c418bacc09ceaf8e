/*
 * Shows a fixed list of device contacts in a RecyclerView, one item per contact, and passes the
 * tapped contact to an optional listener. The list is only read, never changed, so the item count
 * and each position stay in step with it as long as the caller does not change it either.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.module.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renrofen.push.R
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.databinding.ContactSuggestionViewBinding

/**
 * Horizontal row of suggested contacts shown above the new-chat recipients: each item shows the
 * contact's photo and name, and a tap hands the contact to the listener.
 */
class ContactSuggestionAdapter(
    private val contacts: List<DeviceContact>,
    private val listener: OnClickListener?
) : RecyclerView.Adapter<ContactSuggestionAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onClick(contact: DeviceContact)
    }

    class ViewHolder(val binding: ContactSuggestionViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ContactSuggestionViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contact = contacts[position]
        // Falls back to the phone number when the contact has no display name.
        holder.binding.contactSuggestionTv.text = contact.displayName ?: contact.phoneNumber
        // Loading into a recycled ImageView replaces any earlier request for that view, so a
        // rebound holder does not keep showing the previous contact's photo.
        Glide.with(holder.binding.contactSuggestionIv)
            .load(contact.photoUrl)
            .placeholder(R.drawable.ic_contact_picture_default)
            .into(holder.binding.contactSuggestionIv)
        // The click handler captures this position's contact; with a null listener a tap does
        // nothing.
        holder.itemView.setOnClickListener { listener?.onClick(contact) }
    }

    override fun getItemCount(): Int = contacts.size
}
