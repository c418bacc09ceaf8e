package com.renrofen.textme3.ui.activity.main.calllog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.otto.Subscribe
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.databinding.FragmentCallLogBinding
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.calllog.adapter.CallLogRecyclerViewAdapter
import javax.inject.Inject

class CallLogFragment : ExtendedFragment(), Injectable {

    /**
     * The injected factory used to create [CallLogViewModel] objects.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * The [CallLogViewModel] containing call log UI logic.
     */
    private lateinit var viewModel: CallLogViewModel

    /**
     * The [FragmentCallLogBinding] that connects the UI presented by this fragment and the logic contained
     * by [viewModel].
     */
    private lateinit var binding: FragmentCallLogBinding

    /**
     * User interaction callbacks.
     */
    private var listener: CallLogListener? = null

    /**
     * Interface for call log screen related interaction.
     */
    interface CallLogListener {

        fun onConversationSelected(conversation: Conversation)
    }

    /**
     * The [CallLogRecyclerViewAdapter] used to display the call log's contents.
     */
    private var adapter: CallLogRecyclerViewAdapter? = null

    /**
     * Factory for creating new instances of the [CallLogFragment] using the provided values.
     */
    companion object CallLogFragmentFactory {
        /**
         * Argument key under which the call type is passed to the [CallLogViewModel].
         */
        private const val CALL_TYPE = "CALL_TYPE"

        private var TAG = "javaClass"

        /**
         * Creates a new [CallLogFragment] without a call type.
         */
        fun newInstance(): CallLogFragment {
            return CallLogFragment()
        }

        /**
         * Creates a new [CallLogFragment] limited to the given call type.
         *
         * @param callType The call type handed to the [CallLogViewModel].
         */
        fun newInstance(callType: String) =
                CallLogFragment().apply {
                    arguments = Bundle().apply {
                        putString(CALL_TYPE, callType)
                    }
                }
    }

    /**
     * Callback invoked in response to the device attaching to the fragment.  Allows the
     * initialization of member variables and listeners.
     *
     * @param context The [Context] to which the fragment belongs to.  Must be a [CallLogListener].
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CallLogListener) {
            listener = context
        } else {
            // Fails fast at attach time so the adapter never gets a listener of the wrong type.
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    /**
     * Callback invoked in response to the device creating the fragment.  The [CallLogViewModel] is
     * retrieved through a [ViewModelProvider] and receives the call type argument.
     *
     * @param savedInstanceState If non-`null`, this fragment is being re-constructed from a
     * previous saved state as given here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model survives configuration changes while the
        // fragment lives.
        viewModel = ViewModelProvider(this, vmFactory)
                .get(CallLogViewModel::class.java)
        // Null when the fragment was made with newInstance() without a call type.
        viewModel.callType = arguments?.getString(CALL_TYPE, null)
    }

    /**
     * Callback invoked when the device recreates the view.  [FragmentCallLogBinding] is
     * [FragmentCallLogBinding.inflate]d.
     *
     * @param inflater The [LayoutInflater] object used to inflate the view.
     * @param container If non-`null`, this is the parent view that the fragment's UI
     * should be attached to.
     * @param savedInstanceState If non-`null`, this fragment is being re-constructed from a
     * previous saved state as given here.
     *
     * @return The root [View] of [binding].
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCallLogBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Creates the [adapter] and attaches it to the call log list.  The native ad state is
     * observed so the first item is refreshed once a native ad becomes active, and the list is
     * scrolled back to the top when the user settings ask for it.
     *
     * @param view The [View] created.
     * @param savedInstanceState If non-`null`, this fragment is being re-constructed from a
     * previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adapter
        adapter?.onNativeAdDestroy()
        adapter = CallLogRecyclerViewAdapter(viewModel, listener)
                .apply {
                    // The adapter is attached before native ads are created, so ad callbacks can
                    // reach a list that is already set up.
                    binding.callLogs.adapter = this
                    onNativeAdCreate()
                    // show/hide main cell based on native ad load
                    getNativeAdapter()?.isMopubNativeActive?.observe(viewLifecycleOwner, Observer { isActive ->
                        if (isActive) {

                            // Position reported by a linear layout manager, -1 otherwise
                            val layoutAdapter = binding.callLogs.layoutManager
                            // Without a LinearLayoutManager the position is -1, which still passes
                            // the "p <= 1" check below.
                            val p = if (layoutAdapter is LinearLayoutManager) layoutAdapter.findFirstVisibleItemPosition() else -1

                            binding.callLogs.run {
                                if (isAttachedToWindow) {
                                    // Posted so the item refresh and scroll run on the list's next
                                    // UI pass, not inside the observer callback; nothing is posted
                                    // while the list is detached.
                                    post {
                                        // Item 0 is the cell tied to the native ad, refreshed once
                                        // the ad reports active.
                                        this.adapter?.notifyItemChanged(0)
                                        val user = viewModel.user
                                        // Only scrolls back when the user setting asks for it and
                                        // the list is still near the top (p at most 1), so a user
                                        // who scrolled further down keeps the position.
                                        if (user != null && user.shouldScrollToInboxTopOnAdLoaded(TextMeUp.getAppContext()) && p <= 1) {
                                            scrollToPosition(0)
                                        }
                                    }
                                }
                            }
                        }
                    })
                }
    }

    /**
     * Callback invoked in response to the device resuming the fragment, making it active and ready
     * for user input again.  Native ads are resumed within the [adapter].  The [viewModel] is told to
     * [CallLogViewModel.toggleClearHistoryMenuItemVisibility].
     */
    override fun onResume() {
        super.onResume()
        /* NATIVE ADS */
        adapter?.onNativeAdResume()

        /* CLEAR HISTORY ACTION BAR */
        viewModel.toggleClearHistoryMenuItemVisibility()
    }

    /**
     * Callback invoked in response to the device pausing the fragment.  Lets [adapter] pause
     * native ad processing before the fragment is paused.
     */
    override fun onPause() {
        // The adapter is paused before the superclass pause, and stopped and destroyed likewise
        // before their superclass calls below.
        adapter?.onNativeAdPause()
        super.onPause()
    }

    /**
     * Callback invoked in response to the device stopping the fragment.  Passes the response to
     * [adapter] so it may stop all native ad processing if it's currently doing so.
     */
    override fun onStop() {
        adapter?.onNativeAdStop()
        super.onStop()
    }

    /**
     * Callback invoked in response to the device destroying the fragment.  Passes the response to
     * [adapter] so it may destroy all native ad processing if it's currently doing so.
     */
    override fun onDestroy() {
        adapter?.onNativeAdDestroy()
        super.onDestroy()
    }

    /**
     * Callback invoked in response to the device detaching to the fragment.  Allows the
     * finalization of member variables and listeners.
     */
    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached host is not referenced after detach.
        listener = null
    }

    /**
     * Callback invoked in response to setting the fragment as visible to the user.  Forces
     * [CallLogViewModel.toggleClearHistoryMenuItemVisibility] if the fragment is visible and added.
     *
     * @param isVisibleToUser The fragment visibility state.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isAdded is checked because this hint can arrive before the fragment is attached, when
        // viewModel is not yet initialised.
        if (isVisibleToUser && isAdded) {
            viewModel.toggleClearHistoryMenuItemVisibility()
        }
    }

    /**
     * Called with a [ReloadConversationsEvent] through the event bus (Otto) whenever the event is
     * detected.
     *
     * @param event The event to respond to.
     */
    @Subscribe
    fun reloadConversation(event: ReloadConversationsEvent) {
        Log.d(TAG, "reloadConversations")

        /* Determine what to do from here */
        when (event.updateType) {
            // updateType 2 means deletions finished, 3 means the history was cleared, 4 is
            // ignored; any other value, including unknown ones, triggers a full reload.
            2 -> adapter?.onDeletionDone()
            3 -> viewModel.clearCallHistoryDone(adapter)
            4 -> {}
            else -> viewModel.reload(adapter)
        }
    }

    /**
     * Called with a [ClearHistoryDoneEvent] through the event bus (Otto) whenever the event is
     * detected, and the [ClearHistoryDoneEvent.adapter] does not match [adapter].  Calls
     * [CallLogViewModel.reload] with [adapter].
     *
     * @param event The event to respond to.
     */
    @Subscribe
    fun otherCallLogModifiedEvent(event: ClearHistoryDoneEvent) {
        // Skips the reload when this fragment's own adapter sent the event, since it already holds
        // the cleared state; other call log lists reload.
        if (event.adapter != adapter) {
            viewModel.reload(adapter)
        }
    }

    /**
     * Called with a [ConversationResponse] through the event bus (Otto) whenever the event is
     * detected.
     *
     * @param response The response to apply.
     */
    @Subscribe
    fun onConversationUpdatedOnBackEnd(response: ConversationResponse) {
        viewModel.updateConversation(adapter, response)
    }

}
