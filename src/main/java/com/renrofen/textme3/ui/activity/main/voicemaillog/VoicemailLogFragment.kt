/*
 * Shows a list of voicemails in a RecyclerView and passes each of the fragment's lifecycle steps
 * (create, resume, pause, stop, destroy) on to the list adapter. Event-bus subscriptions drive
 * list reloads, the delete confirmation dialog and the overflow menu's visibility. Deletions and
 * reloads go through the view model, while the adapter is told when a deletion finishes or is
 * cancelled. The host activity must implement the interaction listener, which is handed to the
 * adapter when the view is created. An observer on the adapter's native-ad state refreshes the
 * first row and may scroll to the top when an ad becomes active.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.databinding.FragmentCallLogBinding
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragment
import javax.inject.Inject

class VoicemailLogFragment : ExtendedFragment(), Injectable {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    private lateinit var viewModel: VoicemailLogViewModel

    private var listener: VoicemailLogInteractionListener? = null
    private var toolbar: Toolbar? = null

    private var adapter: VoicemailLogRecyclerViewAdapter? = null

    private var menu: Menu? = null

    private lateinit var binding: FragmentCallLogBinding

    private var logTag = "javaClass"

    private var overflowMenuEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // The view model is scoped to this fragment, so vmFactory must already be injected when
        // onCreate runs.
        viewModel = ViewModelProvider(this, vmFactory).get(VoicemailLogViewModel::class.java)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Only a hide request is ever sent from here, and only when this tab becomes visible.
            TextMeUp.getEventBus().post(CallLogTabFragment.OverflowMenuVisibilityEvent(false))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCallLogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nonNullAdapter = VoicemailLogRecyclerViewAdapter(viewModel, listener)
        adapter = nonNullAdapter
        // A new adapter is built for each view, because onDestroyView destroys and drops the
        // previous one.
        nonNullAdapter.onCreate()

        with(binding.callLogs) {
            adapter = this@VoicemailLogFragment.adapter
            // This observes with viewLifecycleOwner, so the observer ends with the view. If
            // nativeAdAdapter or its state is null, no observer is registered.
            this@VoicemailLogFragment.adapter?.nativeAdAdapter?.isMopubNativeActive?.observe(viewLifecycleOwner, AdLoadScrollObserver(this, this@VoicemailLogFragment))
        }
    }

    override fun onResume() {
        super.onResume()
        showDefaultErrorDialog()
        // The toolbar and drawer setup is posted on every resume, so the host reapplies it
        // whenever this fragment returns.
        bus.post(ToolbarConfiguration().withToolbar(this.toolbar).withDrawer())

        adapter?.onResume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VoicemailLogInteractionListener) {
            listener = context
        } else {
            // Failing in onAttach stops a host without the listener before any view or adapter is
            // built.
            throw RuntimeException("$context must implement OnVoicemailLogInteractionListener")
        }
    }

    override fun onPause() {
        // The adapter pauses before super, the reverse of onResume, where it resumes after super.
        adapter?.onPause()
        super.onPause()
    }

    override fun onStop() {
        adapter?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        adapter?.onDestroy()
        // Clearing the field makes later bus events reach null safe calls instead of a destroyed
        // adapter.
        adapter = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @Subscribe
    fun reloadConversation(event: ReloadConversationsEvent) {
        Log.d(logTag, "reloadConversations")
        // A type of 2 tells the adapter that a deletion finished, and types 3 and 4 are ignored.
        // Any other value, such as 0 or 1, reloads through the view model into the current
        // adapter, which is null once the view is gone.
        when (event.updateType) {
            2 -> adapter?.onDeletionDone()
            3, 4 -> {
                // These update types need no reload
            }
            else -> viewModel.reload(adapter)
        }
    }

    fun setOverflowMenuVisible(visible: Boolean) {
        // The item is shown only when both the request and overflowMenuEnabled are true. If no
        // menu is held, nothing happens.
        menu?.findItem(R.id.menu_clear_call_history)?.isVisible = visible && overflowMenuEnabled
    }

    @Subscribe
    fun onToggleOverflowMenuVisibilityEvent(event: OverflowMenuVisibilityEvent) {
        this.setOverflowMenuVisible(event.isVisible)
    }

    @Subscribe
    fun onDeleteVoicemailEvent(event: DeleteVoicemailEvent) {
        // Confirming deletes through the view model. Cancelling clears the adapter's pending
        // deletion position so the row is no longer marked for removal.
        val alertDialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle).create()
        alertDialog.setMessage(getString(R.string.delete_voicemail_confirmation_message))

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete_voicemail)) { _, _ ->
            viewModel.deleteVoicemail(event.voicemailItem)
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(com.renrofen.textme3.R.string.cancel)) { _, _ ->
            adapter?.resetDeletionPosition()
        }

        alertDialog.show()
    }

    interface VoicemailLogInteractionListener {
        fun onConversationSelected(conversation: Conversation)
    }

    class OverflowMenuVisibilityEvent {
        var isVisible: Boolean = false
            private set
    }

    companion object {

        fun createFragment(): VoicemailLogFragment {
            return VoicemailLogFragment()
        }
    }


    private class AdLoadScrollObserver(private val recyclerView: RecyclerView, private val fragment: VoicemailLogFragment) : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            onActiveChanged(t)
        }

        fun onActiveChanged(isActive: Boolean) {
            if (isActive && recyclerView.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The position is read now, before the posted runnable runs, so the scroll
                // decision uses where the list was when the ad became active.
                val firstVisiblePosition: Int = layoutManager.findFirstVisibleItemPosition()

                if (recyclerView.isAttachedToWindow) {
                    recyclerView.post(Runnable {
                        recyclerView.adapter?.notifyItemChanged(0)
                        var user = fragment.viewModel.userRepository?.getCurrentUser()
                        // The list jumps to the top only if the user setting is true and the first
                        // visible row was 0 or 1. For example, a row at position 3 means the user
                        // has scrolled down, so the list stays put. A missing repository or user
                        // counts as false.
                        if (user?.shouldScrollToInboxTopOnAdLoaded(TextMeUp.getAppContext()) ?: false && firstVisiblePosition <= 1) {
                            recyclerView.scrollToPosition(0)
                        }
                    })
                }
            }
        }
    }



}
