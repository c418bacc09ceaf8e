/*
 * Feeds a RecyclerView with a conversation's contacts on the chat settings screen, optionally
 * followed by one action row. onCreateViewHolder picks a holder from the type that getItemViewType
 * returns. onBindViewHolder turns each Contact into a ChatSettingsContactInfo, using the view
 * model for the display name and for parsing metadata into layout responses, then hands it to
 * ContactViewHolder to fill the row. The action row only posts AddToGroupContactListFragment.TAG
 * to the view model's navigation LiveData. getItemCount and getItemViewType both test
 * isAddContactsEnabled and vm.isGroupConversation(), so they agree that the extra row sits at the
 * end.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.settings.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.renrofen.push.R
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.databinding.ChatSettingsContactActionItemBinding
import com.renrofen.textme3.databinding.ChatSettingsContactItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.ChatSettingsViewModel
import com.renrofen.textme3.ui.activity.main.contact.AddToGroupContactListFragment
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.ui.adapter.TMLViewHolder2

import timber.log.Timber

/**
 * contacts is indexed directly by adapter position, so contact rows fill positions 0 until
 * contacts.size.
 */
class ChatSettingsContactsAdapter(
        var conversation: Conversation,
        var contacts:List<Contact>,
    val vm: ChatSettingsViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder builds a contact row for any
     * value other than ACTION_VIEW_TYPE.
     */
    companion object {
        private const val ACTION_VIEW_TYPE = 2
        private const val CONTACT_VIEW_TYPE = 1
    }

    /**
     * Holder for the trailing action row; its click listener is set once in init, so binding never
     * has to touch it.
     */
    class ActionViewHolder(val binding: ChatSettingsContactActionItemBinding, val vm: ChatSettingsViewModel): RecyclerView.ViewHolder(binding.root) {

        init {
            binding.contactActionContainer.setOnClickListener {
                addContactToGroup()
            }
        }

        private fun addContactToGroup() {
            Timber.i("addContactToGroup")
            // Assigning value rather than posting it relies on running on the main thread, which
            // holds inside a click callback.
            vm.navigationLiveData.value = AddToGroupContactListFragment.TAG
        }

    }

    /**
     * View data for one contact row; userId and tmls are private and are reached only through the
     * predicates and getLookupInfo.
     */
    data class ChatSettingsContactInfo(var displayName: String,
                                       var username: String? = null,
                                       var phoneNumber: String? = null,
                                       private val userId: String? = null,
                                       private val tmls: List<TMLLayoutResponse>? = null) {
        /**
         * Example: username "amy" with a null userId gives false here, so bindData shows an empty
         * username.
         */
        fun isTextmeUser(): Boolean = !username.isNullOrBlank() && !userId.isNullOrBlank()
        fun isUnknown(): Boolean = username.isNullOrBlank()
        fun hasPhoneNumber(): Boolean = !phoneNumber.isNullOrBlank()
        fun getLookupInfo(): List<TMLLayoutResponse>? = tmls
        fun hasLookupInfo(): Boolean = !getLookupInfo().isNullOrEmpty();
    }

    class ContactViewHolder(val binding: ChatSettingsContactItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by setContactInfo before bindData runs; the copy listener reads this field at click
         * time, so it copies the number of the contact last bound to this recycled holder.
         */
        private lateinit var contactInfo: ChatSettingsContactInfo

        private fun bindData(info: ChatSettingsContactInfo) {

            binding.contactName.text = info.displayName

            // A user counts as a TextMe user only with both a username and a user id; any other
            // contact gets an empty username text.
            if (info.isTextmeUser()) {
                binding.contactUsername.text = info.username
            } else {
                binding.contactUsername.text = ""
            }

            // The copy button is shown only for contacts with a phone number and hidden otherwise.
            if (info.hasPhoneNumber()) {
                enableCopyNumberButton()
            } else {
                binding.contactCopyBtn.visibility = View.GONE
            }

            // Holders are recycled, so layouts left by the previous contact are removed before new
            // ones are added; without this, lookup cards would pile up across binds.
            binding.lookupInfoContainer.removeAllViews()
            if (info.hasLookupInfo()) {
                initTML(info.getLookupInfo())
            }

        }

        private fun enableCopyNumberButton() {
            binding.contactCopyBtn.visibility = View.VISIBLE

            // Each bind that has a phone number replaces the previous listener.
            binding.contactCopyBtn.setOnClickListener {
                if (it.context != null) {
                    if(contactInfo.phoneNumber != null) {
                        val clipboard  = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clip label and the toast both use the copied_to_clipboard string,
                        // while the clip text is the raw phone number.
                        val clip = ClipData.newPlainText(it.context.getString(R.string.copied_to_clipboard), contactInfo.phoneNumber)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(it.context, it.context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        private fun initTML(tmls: List<TMLLayoutResponse>?) {
            if(tmls == null) return
            for (tml in tmls) {
                // Each layout is attached to lookupInfoContainer, which bindData clears before
                // each bind.
                val layoutBinding = TMLViewHolder2.getTMLViewBindingByLayoutType(tml.layout, binding.lookupInfoContainer, true)
                TMLViewHolder2.setLayoutData(layoutBinding, tml)
                try {
                    // Layouts without a CardView of this id are skipped; any exception here is
                    // logged and the loop moves on to the next layout.
                    val view = layoutBinding.root.findViewById<CardView>(com.renrofen.freetone.R.id.cardview)
                    if(view == null) continue
                    view.cardElevation = 2.0f
                } catch(e:Exception) {
                    Timber.e(e)
                }
            }
        }

        /**
         * Called from onBindViewHolder; until it runs, the lateinit contactInfo that the copy
         * listener reads is unset.
         */
        fun setContactInfo(contactInfo: ChatSettingsContactInfo) {
            Timber.d("contact info: $contactInfo");
            this.contactInfo = contactInfo
            bindData(this.contactInfo)
        }

    }

    private fun loadPicture(binding: ChatSettingsContactItemBinding, user: Contact) {
        // The border color follows the conversation's color set, falling back to colorPrimary when
        // the conversation or its colorSet is null.
        binding.contactPicture.setBorderColorResource(this.vm.getConversation()?.colorSet?.primaryColorId ?: R.color.colorPrimary)
        this.vm.loadAvatarInto(user, binding.contactPicture)
    }

    /**
     * Read only by getItemCount and getItemViewType, always together with
     * vm.isGroupConversation().
     */
    private var isAddContactsEnabled: Boolean = false

    override fun getItemCount(): Int {
        // Example: with the flag true in a group that has 3 contacts, this returns 4 and position
        // 3 becomes the action row; otherwise the count equals contacts.size.
        return when(isAddContactsEnabled && vm.isGroupConversation()) {
            true -> {
                contacts.size + 1
            }
            else -> {
                contacts.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ContactViewHolder -> {
                // Only positions below contacts.size reach this branch, because the last position
                // goes to the action row when that row exists.
                val contact = contacts[position]
                Timber.d("Conversation contact: $contact")
                loadPicture(holder.binding, contact);

                // The metadata is parsed again on every bind; remoteId becomes the userId that
                // isTextmeUser checks.
                holder.setContactInfo(ChatSettingsContactInfo(
                        this.vm.getContactName(contact),
                        contact.username,
                        contact.phoneNumber,
                        contact.remoteId,
                        this.vm.parseListFromJson(contact.metadata)
                ))
            }
            is ActionViewHolder -> {
                // NO-OP
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ACTION_VIEW_TYPE -> {
                val b = ChatSettingsContactActionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
                // The return inside each branch exits the function directly, so the value of the
                // when itself is never used.
                return ActionViewHolder(b, this.vm)
            }
            else -> {
                val b = ChatSettingsContactItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
                return ContactViewHolder(b)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount comes from getItemCount, so the action type lands on the final position and
        // only when getItemCount has added the extra row.
        if (isAddContactsEnabled && vm.isGroupConversation() && position == itemCount - 1) {
            return ACTION_VIEW_TYPE
        }
        return CONTACT_VIEW_TYPE
    }

}
