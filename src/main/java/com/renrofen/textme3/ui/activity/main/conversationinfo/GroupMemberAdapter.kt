/*
 * Fills a RecyclerView with one row per group member of a single conversation. The member list is
 * read once, when the adapter is built, and nothing in the class reassigns it, so this instance
 * does not pick up later membership changes. onCreateViewHolder inflates a row binding.
 * onBindViewHolder fills that row's picture, name and number for the member at its position, and
 * shows a copy button only for some names.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.GroupMemberItemBinding
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.ui.custom.view.HeadView

class GroupMemberAdapter(private val conversation: Conversation) : RecyclerView.Adapter<GroupMemberAdapter.GroupMemberViewHolder>() {

    /**
     * Read with the application-wide context rather than a view context. getItemCount and
     * onBindViewHolder both index into this one list.
     */
    private var groupMembers = conversation.getGroupMembers(TextMeUp.getGlobalContext())

    /**
     * Keeps the row's views from the binding, so each bind reuses them without looking them up
     * again.
     */
    inner class GroupMemberViewHolder(private val binding: GroupMemberItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val contactPicture: HeadView = binding.contactPicture
        val contactName: TextView = binding.contactName
        val contactNumber: TextView = binding.contactNumber
        val copyButton: ImageButton = binding.contactCopyBtn
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder {
        val binding = GroupMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupMemberViewHolder(binding)
    }

    override fun getItemCount() = groupMembers.size

    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        val contact = groupMembers[position]
        contact.loadPictureInto(TextMeUp.getGlobalContext(), holder.contactPicture)
        holder.contactName.text = contact.getDisplayName(TextMeUp.getGlobalContext())

        // If the display name equals the phone number (for example "+15551234567" for both), the
        // second line would repeat it, so it is hidden. Otherwise it is filled and made visible
        // again, because a recycled row may have been hidden.
        if (contact.getDisplayName(TextMeUp.getGlobalContext()) == contact.phoneNumber) {
            holder.contactNumber.visibility = View.GONE
        } else {
            holder.contactNumber.apply {
                text = contact.phoneNumber
                visibility = View.VISIBLE
            }
        }

        // Names containing a "+" get a button that copies them to the clipboard
        if (!holder.contactName.text.isBlank() && holder.contactName.text.contains("+")) {
            // Rows without a "+" set the button back to gone below, so a recycled row does not
            // keep the visibility it last had.
            holder.copyButton.visibility=View.VISIBLE
            // A new listener is set on each bind and replaces the one from the row's last member.
            // It reads contactName at click time, so it copies whatever the row shows then.
            holder.copyButton.setOnClickListener() {

                if (it.context != null) {
                    val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The copied text has surrounding whitespace trimmed. The clip label reuses
                    // the copied_to_clipboard string.
                    val clip = ClipData.newPlainText(it.context.getString(R.string.copied_to_clipboard), holder.contactName.text.toString().trim())
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(it.context, it.context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            holder.copyButton.visibility = View.GONE
        }
    }
}
