package com.renrofen.textme3.ui.activity.main.contact2.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.features.contacts.data.local.model.ContactItem
import com.renrofen.textme3.databinding.ContactItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import timber.log.Timber

/**
 * The device contacts listed under the recipients of a new chat, drawn like the contacts screen's
 * list. Tapping a contact adds it to the recipient chips, or removes it when it is already there.
 * While isFiltering is set, full-list updates are dropped so a filtered list stays on screen.
 */
class ChatContactsAdapter(
        val vm: ChatViewModel2,
        private var isFiltering: Boolean = false
) : ListAdapter<ContactItem, ContactItemViewHolder>(ContactsAdapter.ContactDiffUtilCallback()) {

    fun submitData(list: List<ContactItem>, isFiltered: Boolean = false) {
        Timber.d("Updating list(${list.size}), isFiltered: $isFiltered")
        if (!isFiltered && isFiltering) {
            Timber.w("Filtering on: stopping update")
            return
        }
        submitList(ArrayList(list))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactItemViewHolder {
        val binding = ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContactItemViewHolder, position: Int) {
        val contact = getItem(position)
        holder.bind(contact)
        holder.determineSectionHeader(if (position >= 1) getItem(position - 1) else null, contact)
        holder.binding.root.setOnClickListener {
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                vm.onContactItemSelected(getItem(adapterPosition), adapterPosition)
            }
        }
    }
}
