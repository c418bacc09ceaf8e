package com.renrofen.textme3.chat.view

import android.app.AlertDialog
import android.arch.lifecycle.ViewModelProviders
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.view.ActionMode
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.crashlytics.android.Crashlytics
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.textme3.R
import com.renrofen.textme3.activity.NewMainActivity
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.widget.ActionModeColorizer

class ChatFragment : BaseFragment2(), ChatEventListener {

    /**
     * This writes the companion logTag, which all instances share. Reading it before any
     * ChatFragment has been constructed throws, because it is lateinit.
     */
    init {
        logTag = ChatFragment::class.java.simpleName
    }

    // Chat Binding
    lateinit var binding: ChatFragmentBinding

    /**
     * The ViewModel is scoped to this fragment and created on first access. Do not touch it before
     * the fragment is attached.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(ChatViewModel::class.java)
    }

    private var actionMenuItem: MenuItem? = null
    private var destroyed: Boolean = false
    private var actionMode: ActionMode? = null
    private var snackbarDeleteConfirmed: Boolean = false
    var confirmed: Boolean = false


    inner class WrapContentLinearLayoutManager : LinearLayoutManager(context) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            // Log the inconsistency instead of letting the layout pass crash
            try {
                // If the adapter's data and the layout disagree, this pass is skipped and the
                // failure is only logged, with the item count, instead of crashing. Rows may stay
                // stale until the next layout.
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Crashlytics.log(Log.DEBUG, logTag, "RecyclerView crashes " + e.message + "count: " + state.itemCount)
            }

        }
    }

    inner class ActionModeCallback : ActionMode.Callback {
        private var copyItem: MenuItem? = null
        private var forwardItem: MenuItem? = null

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.conversation_action_mode, menu)
            copyItem = menu.findItem(R.id.conversation_action_mode_copy)
            forwardItem = menu.findItem(R.id.conversation_action_mode_forward)
            // The toolbar is hidden while selection mode is active. onDestroyActionMode is the
            // only place that shows it again.
            binding.toolbar!!.visibility = View.INVISIBLE
            viewModel.getConversation()?.let {
                it.colorSet?.let {
                    ActionModeColorizer.colorize(context, mode, it?.secondaryColor)
                }
            }
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false means the menu is never rebuilt after creation. Visibility changes
            // must go through setMenuItemsVisible.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.conversation_action_mode_delete -> {
                    confirmDelete()
                    return true
                }
                R.id.conversation_action_mode_copy -> {
                    copyMessages()
                    return true
                }
                R.id.conversation_action_mode_forward -> {
                    forwardMessages()
                    return true
                }
                else -> {
                }
            }
            // Unhandled items return false so the click passes on to other handlers.
            return false
        }

        /**
         * This only affects copy and forward. Delete stays visible whatever the selection holds.
         */
        fun setMenuItemsVisible(visible: Boolean) {
            copyItem?.setVisible(visible)
            forwardItem?.setVisible(visible)
        }

        fun confirmDelete() {
            val messages = libraryAdapter?.getSelectedMessages()
            messages?.let { messageList ->
                if (messageList.size > 0) {
                    val alertDialog = AlertDialog.Builder(activity).create()
                    alertDialog.setTitle(activity?.resources?.getString(R.string.confirm_deletion_title))
                    alertDialog.setMessage(activity?.resources?.getQuantityString(R.plurals.confirm_deletion_message, messages.size, messages.size))
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.delete_confirmation), object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // Messages are deleted only on the positive button. Cancel just
                            // dismisses the dialog.
                            viewModel.getCurrentConversation()?.deleteMessages(activity, messageList)
                        }
                    })
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    alertDialog.show()
                }
            }
        }


        fun copyMessages() {
            val messages = libraryAdapter?.getSelectedMessages()
            messages?.let { messageList ->
                if (messageList.size > 0) {
                    val stringBuilder = StringBuilder()
                    // Bodies are joined with newlines. The returned count feeds the plural strings
                    // for the clip label and the snackbar, so it can differ from the selection
                    // size.
                    val count = appendMessageBodies(messageList, stringBuilder, "\n")
                    val messageBody = stringBuilder.toString()
                    // Actually copy the selected messages
                    if (messageBody.length > 0) {
                        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(resources.getQuantityString(R.plurals.message_count, count, count), messageBody)
                        clipboard.primaryClip = clip
                        var message = resources.getQuantityString(R.plurals.copy_message_count, count, count)
                        view?.let {
                            Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        fun forwardMessages() {
            val messages = libraryAdapter?.getSelectedMessages()
            if (messages != null && messages.size > 0) {
                val stringBuilder = StringBuilder()
                appendMessageBodies(messages, stringBuilder, "\n")
                var messageBody = stringBuilder.toString()
                if (messageBody.length > 0) {
                    // Selection mode is finished before navigating, so the selection is cleared
                    // and the toolbar restored first.
                    actionMode?.finish()
                    activity?.let {
                        (it as NewMainActivity).openChatFromConversation(ChatFragmentRequest().withConversationId(messageBody))
                    }
                }
            }
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Selection mode was canceled, clear the selection and show the toolbar again
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    libraryAdapter?.clearSelection()
                    actionMode = null
                    binding.toolbar!!.visibility = View.VISIBLE
                }
            })
        }


    }

    companion object {

        val tagKey: String = ChatFragment::class.java.name + ".TAG"

        val requestKey: String = ChatFragment::class.java.name + ".REQUEST"

        /**
         * Creates a new ChatFragment carrying the given request in its arguments
         */
        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            // The request is stored under requestKey, so readers must use the same key to get it
            // back.
            args.putParcelable(requestKey, request)
            fragment.arguments = args
            return fragment
        }

        lateinit var logTag: String

    }

}
