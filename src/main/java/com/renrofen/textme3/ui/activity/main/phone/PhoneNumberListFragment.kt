/*
 * Shows the user's phone numbers in a RecyclerView and routes taps to the number details screen or
 * to the get-new-number flow. On view creation it builds an adapter from the locally stored valid
 * and expired numbers on a background thread and, when online, asks the server for the current
 * list; the server's reply arrives on the event bus, is saved through the shared user, and
 * triggers another build. The fields adapter, listAdapter and behavior are shared between the UI
 * thread and the loader thread, and releasing behavior is what stops a pending load. initBehavior
 * must run before buildAdapter, because a loader with no behavior, or a released one, builds
 * nothing.
 */
package com.renrofen.textme3.ui.activity.main.phone

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.databinding.FragmentMyPhoneNumberListBinding
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.util.filter.AbstractFilterEntry
import com.renrofen.textme3.util.filter.FilterEntryPhoneNumber
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.ContactViewsEvent
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.events.IndexEvent
import com.renrofen.textme3.data.local.events.OverlayClosedEvent
import com.renrofen.textme3.data.local.events.PhoneNumberHolderEvent
import com.renrofen.textme3.data.local.events.PhoneNumberRequestEvent
import com.renrofen.textme3.data.local.events.RefreshFragmentEvent
import com.renrofen.textme3.data.local.events.SavedViewMap
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.manager.fragment.FragmentNavigator
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.PhoneNumberDetail
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.PhoneNumberHolder
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.PhoneNumberStatus
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ReleaseNumberRequest
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLayoutResponse
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse
import com.renrofen.textme3.data.remote.retrofit.tml.request.TMLFragmentRequest
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.NewMainActivity
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.PhoneNumberListAdapter
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppProductDetailFragment
import com.renrofen.textme3.ui.activity.shared.PurchasePhoneNumberFragment
import com.renrofen.textme3.ui.activity.test.ColdStartChecker
import com.renrofen.textme3.ui.custom.behavior.list.adapter.animator.AnimatedItemAnimator
import com.renrofen.textme3.ui.custom.behavior.list.adapter.decoration.DividerItemDecoration
import com.renrofen.textme3.ui.custom.behavior.list.adapter.draggable.AdapterBehavior
import com.renrofen.textme3.ui.custom.behavior.list.adapter.drag.DragFlagProvider
import com.renrofen.textme3.ui.custom.behavior.list.adapter.utils.AdapterRecycler
import com.renrofen.textme3.util.color.ColorUtils
import com.renrofen.textme3.util.connectivity.NetworkUtils

import javax.inject.Inject

class PhoneNumberListFragment : ExtendedFragment(), Injectable {

    /**
     * Set by injection before onCreate, which uses it to obtain the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: PhoneNumberViewModel
    private lateinit var binding: FragmentMyPhoneNumberListBinding

    /**
     * adapter is the concrete list adapter that holds the selection; listAdapter is the wrapper
     * returned by behavior.wrapAdapter, and it is the one the RecyclerView actually holds. Both
     * are null until a load finishes and again after onDestroyView.
     */
    private var adapter: PhoneNumberAdapter? = null
    var listAdapter: RecyclerView.Adapter<*>? = null
    private var behavior: AdapterBehavior? = null

    private val tabs = arrayOf(ReversePickNumberFragment.TAG, PurchasePhoneNumberFragment.TAG, PhoneNumberNextStepFragment.TAG, "CallForwardFragment", InAppProductDetailFragment.TAG)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults are set first, then fragment arguments, then saved state, so each later source
        // overrides the earlier ones.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PhoneNumberViewModel::class.java)
        viewModel.initDefaultValues()
        viewModel.getIntentExtras(arguments)
        if (savedInstanceState != null) {
            viewModel.restoreState(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView $savedInstanceState")
        binding = FragmentMyPhoneNumberListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before buildAdapter, since the loader thread only builds when it is given an
        // unreleased behavior.
        initBehavior()
        buildAdapter(false)
        // The stored list is shown first; the server's answer comes back through
        // onGetPhoneNumberList, which saves it and builds the adapter again.
        if(NetworkUtils.isConnected(activity)) {
            PhoneNumberApi2.getMyPhoneNumberList(ReleaseNumberRequest(activity, bus))
        }
        // Below Jelly Bean the fragment transition is treated as already finished.
        if(!FragmentNavigator.isJellyBeanOrNewer()) {
            viewModel.setFragmentTransitionIsFinished(true)
        }
        context?.let {
            applyBackgroundColor(it, viewModel.getBackgroundColorId())
        }
    }

    override fun onStart() {
        super.onStart()
        // Only on the tablet layout. A start after opening from the drawer posts a sticky-only
        // flag and clears the drawer mark, so the next start takes the other branch; otherwise the
        // flag is sticky and persistent when online and no number flow is showing, and persistent
        // only in every other case.
        if(DeviceHelper.isTabletUI(context)) {
            if(isOpenedFromDrawer()) {
                bus.post(FlaggedEvent(TAG).markSticky())
                openedFromDrawer = false
            } else {
                if(isConnectedAndEnabled() && !viewModel.isShowingNumberFlow()) {
                    bus.post(FlaggedEvent(TAG).markSticky().markPersistent())
                } else {
                    bus.post(FlaggedEvent(TAG).markPersistent())
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The toolbar is posted again on every resume, so it is restored after another screen has
        // configured it.
        configureToolbar()
    }

    override fun onPause() {
        super.onPause()
        // The selection is kept unless it is the last row; with four rows, position 3 is not
        // stored. When adapter is null both sides are null, they compare equal, and nothing is
        // stored.
        if(adapter?.selectedPosition != adapter?.itemCount?.minus(1)) {
            viewModel.setPreviousSelectedItem(adapter?.selectedPosition ?: 0)
        }
    }

    override fun onDestroyView() {
        // Releasing first makes any loader that has not yet passed its isReleased check drop its
        // result; a loader already past it is stopped by the view check in its UI runnable.
        behavior?.release()
        listAdapter?.let {
            AdapterRecycler.releaseAll(it)
            listAdapter = null
        }
        adapter = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same last-row rule as onPause, written under the key EXTRA_PREVIOUS_SELECTED_ITEM.
        if(adapter?.selectedPosition != adapter?.itemCount?.minus(1)) {
            adapter?.let {
                outState.putInt("EXTRA_PREVIOUS_SELECTED_ITEM", it.selectedPosition)
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation handling is left to the adapter.
        adapter?.handleOrientationChange(newConfig)
    }

    /**
     * Runs on every adapter build, from the loader's UI runnable, so the layout manager and the
     * item animator are replaced each time.
     */
    private fun setupRecyclerView(){
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
            var itemAnimator = AnimatedItemAnimator()
            itemAnimator.setAnimationsEnabled(true)
            // Item animations last 2000 ms.
            itemAnimator.setDuration(2000L)
            binding.recyclerView.itemAnimator = itemAnimator
            // The divider is added only when no decoration exists yet, so repeated builds do not
            // stack dividers.
            if (itemDecorationCount == 0) this@PhoneNumberListFragment.context?.let {
                addItemDecoration(DividerItemDecoration(viewModel.getDrawable(it), true))
            }
        }
    }

    private fun applyBackgroundColor(context: Context, colorId: Int) {
        // A negative id means no background color, and the layout keeps its own.
        if(colorId > -1) {
            binding.root.setBackgroundColor(ColorUtils.getColor(context, colorId))
            binding.recyclerView.setBackgroundColor(ColorUtils.getColor(context, colorId))
        }
    }

    private fun initBehavior() {
        behavior = AdapterBehavior().apply {
            setEnabled(true)
        }
    }

    private fun configureToolbar() {
        // The toolbar is configured through the bus, with the drawer enabled and the "my numbers"
        // title.
        TextMeUp.getBus().post(ToolbarConfiguration().withToolbar(binding.toolbar).withTitle(getString(R.string.my_numbers)).withDrawer())
    }

    private fun buildAdapter(refreshing: Boolean) {
        Log.d(TAG,"buildAdapter")
        // The local numbers are read on the calling thread and handed to the loader; refreshing
        // selects refreshAdapter instead of attachAdapter once the build is done.
        AdapterLoaderThread(behavior, PhoneNumber.getValidAndExpiredPhoneNumbers(activity), refreshing).start()
    }

    /**
     * Builds the adapter off the main thread and posts the field writes and the RecyclerView
     * attach back to the UI thread. It does nothing once the behavior has been released, which
     * onDestroyView does, so a load that finishes after the view is gone is dropped.
     */
    inner class AdapterLoaderThread(private var behavior: AdapterBehavior?, private var mPhoneNumbers: List<PhoneNumber>, val refreshing: Boolean) : Thread() {
        /**
         * Runs on the worker thread. The adapter and its wrapper are built here, and only the view
         * work is posted to the UI thread.
         */
        override fun run() {
            Log.d(TAG, "run")
            behavior?.let {
                if(!it.isReleased) {
                    // The drag range covers row 0 through the last number: three numbers give
                    // DragFlagProvider(0, 2), and an empty list gives (0, 0).
                    val newAdapter = PhoneNumberAdapter(
                            activity,
                            PhoneNumberListAdapter(activity, viewModel.showAllFilter, viewModel.showInAppFilter),
                            DragFlagProvider(0, if(mPhoneNumbers.isNotEmpty()) (mPhoneNumbers.size - 1) else 0),
                            object : PhoneNumberAdapter.Listener {
                                override fun onSelectionCleared() {
                                    onCurrentSelectionClicked()
                                }

                                override fun onNewNumberRequested(event: SavedViewMap) {
                                    onGetNewNumberSelected(event)
                                }

                                override fun onPhoneNumberChosen(event: ContactViewsEvent) {
                                    onPhoneNumberSelected(event)
                                }
                            }
                        )
                    // The previous selection is applied only when connected; offline the new
                    // adapter keeps its own default selection.
                    if (isConnected()) {
                        newAdapter.selectPosition(viewModel.getPreviousSelectedItem())
                    }
                    val newListAdapter = it.wrapAdapter(newAdapter)

                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            setupRecyclerView()
                            // The fragment's view may be gone by the time the runnable runs, and
                            // then the built adapter is discarded.
                            if (view != null && binding.recyclerView != null) {
                                // The fields are written on the UI thread, just before the attach.
                                adapter = newAdapter
                                listAdapter = newListAdapter
                                if (!refreshing) {
                                    attachAdapter()
                                } else {
                                    refreshAdapter()
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    fun attachAdapter() {
        Log.d(TAG, "setAdapter")
        // A newly built adapter (the server's list after the stored one) replaces the shown one.
        // The pending new-number request below is still handled on each call.
        if (binding.recyclerView.adapter !== listAdapter) {
            binding.recyclerView.adapter = listAdapter
            behavior?.attachRecyclerView(binding.recyclerView)
            binding.recyclerView.visibility = View.VISIBLE
            restoreSelection()
        }

        // The new-number request is cleared before it is handled, so it runs once even though
        // later builds call attachAdapter again.
        if(viewModel.isForNewNumber()) {
            viewModel.setForNewNumber(false)
            // Handle get new number
            onGetNewNumberSelected(SavedViewMap())
        }
    }

    private fun restoreSelection() {
        activity ?: return
        // Only on tablets that are online and enabled, where a detail pane is shown next to the
        // list.
        if (DeviceHelper.isTablet() && isConnectedAndEnabled()) {
            // -1 means no stored selection, and the first row is used; a stored 2 restores row 2.
            val selectedPosition = if(viewModel.getPreviousSelectedItem() != -1) viewModel.getPreviousSelectedItem() else 0
            val entry: AbstractFilterEntry? = adapter?.getItem(selectedPosition) as AbstractFilterEntry
            // A phone number row opens its details; any other entry starts the get-new-number
            // flow.
            if (entry is FilterEntryPhoneNumber) {
                val selectedNumber = entry.phoneNumber
                onPhoneNumberSelected(ContactViewsEvent(selectedNumber, null, selectedPosition))
            } else {
                onGetNewNumberSelected(SavedViewMap())
            }
        }
    }

    fun refreshAdapter() {
        Log.d(TAG, "setAdapter")
        // Clearing the adapter first makes the RecyclerView drop and rebind every row, even if
        // listAdapter is the instance it already holds.
        binding.recyclerView.adapter = null
        binding.recyclerView.adapter = listAdapter
        behavior?.attachRecyclerView(binding.recyclerView)
        binding.recyclerView.visibility = View.VISIBLE
        restoreSelection()
    }

    fun onGetNewNumberSelected(event: SavedViewMap) {
        Log.d(TAG, "onGetNewNumberSelected -> $event")
        // Ignored while a number flow is already showing, which keeps a second flow from opening
        // over it.
        if(viewModel.isShowingNumberFlow())
            return

        var url: String? = null
        // Any exception from the shared user leaves url null, which falls back to the native
        // new-number screen.
        try {
            url = User.getShared().settings.phoneNumberWizardUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if(url == null) {
            if(viewModel.isShowingNumberFlow())
                return
            // The row index of the event becomes the new fragment's target id.
            showFragment(GetNewPhoneNumberFragment.newInstance().withTargetId(event.selectedIndex.toLong()), GetNewPhoneNumberFragment.TAG)
        } else {
            val TMLDisplayFragmentRequest = TMLFragmentRequest(url, true, true, false, null, null)
            // The cold-start check decides which main activity the host is cast to before the
            // wizard URL is shown.
            if(ColdStartChecker.shouldShowColdStart()) {
                (activity as NewMainActivity2).showTmlFragment(TMLDisplayFragmentRequest, false)
            } else {
                (activity as NewMainActivity).showTmlFragment(TMLDisplayFragmentRequest, false)
            }

            // On tablets this marks the drawer origin, so the next onStart posts the sticky-only
            // flag.
            if (DeviceHelper.isTablet()) {
                markOpenedFromDrawer()
            }
        }

        isDetached
        // The analytics event is sent after either branch, but not after the early return.
        TextMeUp.getBus().post(AnalyticsEvent("number_get", arrayListOf("number")))

    }

    private fun onPhoneNumberSelected(event: ContactViewsEvent) {
        Log.d(TAG, "onPhoneNumberSelected -> $event")
        if(viewModel.isShowingNumberFlow())
            return

        if(ColdStartChecker.shouldShowColdStart()) {
            (activity as NewMainActivity2).showPhoneNumberDetails(event.phoneNumber)
        } else {
            (activity as NewMainActivity).showPhoneNumberDetails(event.phoneNumber)
        }

        // The tapped row becomes the adapter's selection after the details have been requested.
        adapter?.selectedPosition = event.position
    }

    private fun showFragment(fragment: Fragment?, tag: String) {
        activity ?: return
        fragment?.let {
            val trans = activity?.supportFragmentManager?.beginTransaction()
            // Phones replace the master container; tablets replace the detail container next to
            // the list.
            var containerId = R.id.master_container
            if (DeviceHelper.isTablet()) {
                if (isAlternateNetworkActive()) {
                    TextMeUp.getEventBus().post(FlaggedEvent(TAG).markPersistent())
                }
                containerId = R.id.detail_container
            }
            // The transaction goes on the back stack only when not connected and enabled, so Back
            // can return from it.
            if(!isConnectedAndEnabled()) {
                trans?.addToBackStack(tag)
            }
            trans?.replace(containerId, fragment, tag)
            trans?.commit()
        }
    }

    private fun onCurrentSelectionClicked() {
        Log.d(TAG, "onCurrentSelectionClicked")
    }

    @Subscribe
    fun onPhoneNumberUpdated(response: SetPropertiesResponse) {
        Log.d(TAG, "onPhoneNumberUpdated")
        // The server's updated number overwrites the stored row, and the adapter then reloads.
        val phoneNumber = response.updatedNumber
        Log.d(TAG, "Save Phone Number in Database -> $phoneNumber")
        DatabaseManager.getInstance(activity)?.phoneNumberDao?.insertOrReplace(phoneNumber)
        adapter?.reload()
    }

    @Subscribe
    fun onPhoneNumberUpdateError(error: PhoneNumberHolder) {
        // When saving properties fails, the number from before the change is written back locally
        // and the user sees a toast with its label.
        val original = error.phoneNumber
        Toast.makeText(activity, "Unable to save PhoneNumberUtil (" + original.label + ") properties", Toast.LENGTH_SHORT).show()
        Log.d(TAG, "Save Original Phone Number in Database -> $original")
        DatabaseManager.getInstance(activity)?.phoneNumberDao?.insertOrReplace(original)
    }

    @Subscribe
    fun onPhoneNumbersUpdateError(error: PhoneNumberDetail) {
        Log.e(TAG, "onPhoneNumbersUpdateError -> $error")
    }

    @Subscribe
    fun onErrorAddingPhoneNumber(error: PhoneNumberStatus) {
        Log.e(TAG, "onErrorAddingPhoneNumber -> $error")
    }

    @Subscribe
    fun onNumberChanged(phoneNumberHolderEvent: PhoneNumberHolderEvent?) {
        // The event may be null and is only logged; the list is requested from the server in every
        // case.
        if (phoneNumberHolderEvent != null) {
            Log.d(TAG, "onNumberChanged -> " + phoneNumberHolderEvent.phoneNumber)
        }
        PhoneNumberApi2.getMyPhoneNumberList(ReleaseNumberRequest(activity, bus))
    }

    @Subscribe
    fun onGetPhoneNumberList(response: PhoneNumberLayoutResponse) {
        Log.d(TAG, "onGetPhoneNumberList")
        // Without a shared user the response is dropped and the list is not rebuilt.
        val user = User.getShared(activity)
        if (user != null) {
            user.savePhoneNumbers(activity, response.numbers)
            // Not a refresh, but attachAdapter still swaps in the new wrapper because it differs
            // from the one shown.
            buildAdapter(refreshing = false)
        }
    }

    @Subscribe
    fun onNumberBurned(event: PhoneNumberRequestEvent) {
        // The old behavior and wrapped adapter are let go, and a new behavior replaces them.
        // Without it the loader thread would do nothing.
        behavior?.release()
        // The RecyclerView lets go of the old wrapper before that wrapper is released.
        binding.recyclerView.adapter = null
        listAdapter?.let {
            AdapterRecycler.releaseAll(it)
            listAdapter = null
        }
        initBehavior()
        if (DeviceHelper.isTabletUI(context)) {
            // On the tablet layout the whole fragment is detached and reattached, which recreates
            // its view, so onViewCreated creates a behavior and builds the adapter again.
            refreshFragmentEvent(null)
        } else {
            buildAdapter(refreshing = true)
        }
    }

    @Subscribe
    fun refreshFragmentEvent(refreshFragmentEvent: RefreshFragmentEvent?) {
        val fragmentName = TAG
        // The fragment is looked up by TAG; if it is not in the activity's manager under that tag,
        // nothing happens.
        val currentFragment = activity?.supportFragmentManager?.findFragmentByTag(fragmentName)

        if (currentFragment != null) {
            val fragTransaction = activity?.supportFragmentManager?.beginTransaction()
            fragTransaction?.detach(currentFragment)
            fragTransaction?.attach(currentFragment)
            fragTransaction?.commit()
        }
    }

    @Subscribe
    fun onPhoneNumberSelectedEvent(event: ContactViewsEvent) {
        // Only when online and enabled, where the details go into the detail pane beside the list.
        if(isConnectedAndEnabled()) {
            activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.detail_container, PhoneNumberDetailsFragment.newInstance(event.phoneNumber))?.commit()
        }
    }

    @Subscribe
    fun onColorToolbarEvent(event: IndexEvent) {
    }

    @Subscribe
    fun onOverlayClosed(overlayClosedEvent: OverlayClosedEvent) {
    }

    companion object {
        /**
         * One string serves as the log tag, the fragment tag used by refreshFragmentEvent, and the
         * key of the posted FlaggedEvent.
         */
        val TAG = PhoneNumberListFragment::class.java.simpleName

        fun newInstance() = PhoneNumberListFragment()
    }
}
