package com.renrofen.textme3.ui.activity.main.chat2.component.module

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.databinding.FragmentChat2Binding
import com.renrofen.textme3.event.ConversationItemClickedEvent
import com.renrofen.textme3.event.LongPressEvent
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage
import timber.log.Timber

/**
 * Chat Action Module
 *
 * Message selection of the chat: a long press starts the action mode, clicks then select or
 * deselect messages, and the action mode copies, forwards or deletes the selected ones.
 */
class ChatActionModule(var binding: FragmentChat2Binding, var vm: ChatViewModel2) : DefaultLifecycleObserver {

    /** Posted by the message adapter when its last selected message was deselected. */
    class StopActionModeEvent(val tag: String)

    /** Posted by the message adapter when its selection changed. */
    class SelectionUpdateEvent(val tag: String)

    private var actionMode: ActionMode? = null
    private var copyItem: MenuItem? = null
    private var forwardItem: MenuItem? = null

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.conversation_action_mode, menu)
            copyItem = menu.findItem(R.id.conversation_action_mode_copy)
            forwardItem = menu.findItem(R.id.conversation_action_mode_forward)
            // The toolbar is hidden while messages are selected.
            binding.chatToolbar.visibility = View.INVISIBLE
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.conversation_action_mode_delete -> {
                    vm.showChatAction.value = ChatViewModel2.ChatAction.DELETE_MSG
                    true
                }
                R.id.conversation_action_mode_copy -> {
                    copyMessages()
                    true
                }
                R.id.conversation_action_mode_forward -> {
                    forwardMessages()
                    true
                }
                else -> false
            }
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            vm.messagesAdapter?.clearSelectedItems()
            actionMode = null
            copyItem = null
            forwardItem = null
            binding.chatToolbar.visibility = View.VISIBLE
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        TextMe.getBus().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        TextMe.getBus().unregister(this)
        actionMode?.finish()
    }

    fun getActionMode(): ActionMode? = actionMode

    fun setActionMode(actionMode: ActionMode?) {
        this.actionMode = actionMode
    }

    /**
     * While messages are selected a click selects or deselects the message; otherwise the click
     * opens what the message holds (attachment, link, location...).
     */
    fun onConversationItemClicked(activity: Activity?, event: ConversationItemClickedEvent?) {
        if (event == null) return
        if (actionMode != null) {
            vm.messagesAdapter?.toggleSelection(event.position)
        } else {
            activity?.let { event.consume(it) }
        }
    }

    /**
     * A long press starts the action mode once and selects the pressed message.
     */
    fun onLongPress(activity: AppCompatActivity?, event: LongPressEvent?) {
        if (event == null) {
            Timber.d("LongPressEvent was null")
            return
        }
        if (actionMode == null) {
            actionMode = activity?.startSupportActionMode(actionModeCallback)
        }
        vm.messagesAdapter?.toggleSelection(event.position)
    }

    @Subscribe
    fun onStopActionMode(event: StopActionModeEvent) {
        Timber.d("onStopActionMode: ${event.tag}")
        actionMode?.finish()
    }

    @Subscribe
    fun onSelectionUpdate(event: SelectionUpdateEvent) {
        val adapter = vm.messagesAdapter ?: return
        actionMode?.title = adapter.selectedMessages.size.toString()
        // Copy and forward are offered only when every selected message has text to copy.
        copyItem?.isVisible = adapter.invalidActionModeMessagesCount == 0
        forwardItem?.isVisible = adapter.invalidActionModeMessagesCount == 0
    }

    /**
     * Asks before deleting the selected messages of the conversation, on the device and on the
     * backend.
     */
    fun showMessageDeletionDialog(context: Context?) {
        val messages = vm.messagesAdapter?.selectedMessages?.toList()
        if (context == null || messages.isNullOrEmpty()) return
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.confirm_deletion_title))
            .setMessage(context.resources.getQuantityString(R.plurals.confirm_deletion_message, messages.size, messages.size))
            .setPositiveButton(context.getString(R.string.delete_confirmation)) { _, _ ->
                vm.getConversation()?.deleteOnBackend(context, messages)
                actionMode?.finish()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun copyMessages() {
        val messages = vm.messagesAdapter?.selectedMessages?.toList() ?: return
        val bodies = messages.mapNotNull { it.body }.filter { it.isNotBlank() }
        if (bodies.isEmpty()) return
        val context = binding.root.context
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(
            ClipData.newPlainText(context.resources.getQuantityString(R.plurals.message_count, bodies.size, bodies.size), bodies.joinToString("\n"))
        )
        Snackbar.make(binding.root, context.resources.getQuantityString(R.plurals.copy_message_count, bodies.size, bodies.size), Snackbar.LENGTH_SHORT).show()
        actionMode?.finish()
    }

    /**
     * Opens a new chat whose composer holds the selected messages' text, one message a line, so
     * the user picks the recipients and sends it on.
     */
    private fun forwardMessages() {
        val messages = vm.messagesAdapter?.selectedMessages?.toList() ?: return
        val bodies = messages.mapNotNull { it.body }.filter { it.isNotBlank() }
        if (bodies.isEmpty()) return
        actionMode?.finish()
        val context = binding.root.context
        val request = ChatMessage(type = ChatViewModel2.ChatType.NEW, message = bodies.joinToString("\n"))
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, request)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        )
    }
}
