/*
 * Shows the phone preference list, sets up its toolbar for the device layout, and handles the
 * round trip to the ringtone picker. When the activity-scoped view model publishes an intent with
 * an existing-ringtone extra, the fragment launches it. onActivityResult then saves the pick and
 * refreshes the list. onCreateView must run before onStart, because onStart reads the binding.
 */
package com.renrofen.textme3.ui.activity.main.preference.phone

import android.content.ContentValues
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.event.MasterDetailVisibilityEvent
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.data.local.manager.phone.RingtonesManager
import com.renrofen.textme3.data.local.provider.RingtoneProvider
import com.renrofen.textme3.binding.PhonePreferencesFragmentBinding
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PhonePreferencesFragment : Hilt_PhonePreferencesFragment() {

    /**
     * Scoped to the host activity, so the adapter and sibling fragments share this one instance.
     */
    private val vm : PreferenceViewModel by activityViewModels()

    /**
     * Built on the first onStart and reused after later restarts; it stays null until then, so the
     * refresh in onActivityResult is skipped.
     */
    private var adapter : PhonePreferenceAdapter? = null

    private lateinit var binding: PhonePreferencesFragmentBinding

    private fun initToolbarLayout() {

        // Only the tablet-portrait branch adds the title and back icon and also calls
        // setupToolbar. The first branch passes just the toolbar, and the last posts a bare
        // ToolbarConfiguration on TextMe's bus.
        if(isInTabletLandscapeMode()) {
            // Set tablet toolbar
            bus.post(DetailFragmentToolbarConfiguration(ToolbarConfiguration()
                .withToolbar(binding.toolbar)))
        } else if(Device.isTablet(context) && Device.isPortrait()) {
            bus.post(DetailFragmentToolbarConfiguration(ToolbarConfiguration()
                .withToolbar(binding.toolbar)
                .withTitle(R.string.preferences_category_title_phone)
                .withBackButton()
                .withBackButtonDrawableResourceId(R.drawable.ic_toolbar_default_back)))
            setupToolbar(binding.toolbar, null)
        } else {
            TextMe.getBus().post(ToolbarConfiguration()
                .withToolbar(binding.toolbar)
                .withTitle(R.string.preferences_category_title_phone)
                .withBackButton()
                // Change back button
                .withBackButtonDrawableResourceId(R.drawable.ic_toolbar_default_back))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == NotificationPreferencesFragment.REQUEST_RINGTONE_PICKER) {
            // resultCode is not checked; missing data ends the method before any save, analytics
            // event or refresh.
            if(data == null) {
                return
            }
            val uri = data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            if (uri == null) {
                // A null picked URI means no sound was chosen, so the RINGTONE_NONE marker is
                // stored.
                vm.saveStringToSharedPrefs(context, getString(R.string.preferences_key_notification_custom_ringtone), "RINGTONE_NONE")
            } else {
                // If not null then user selected a custom ringtone
                // Save ringtone URI
                val ringtoneValues = ContentValues()
                ringtoneValues.put("KEY_TEXTME_RINGTONE", uri.path)
                vm.saveStringToSharedPrefs(context, getString(R.string.preferences_key_notification_custom_ringtone), uri.toString())
                // Save value in the ringtone provider
                val ringtonesUri = RingtoneProvider.uriHelper.getContentUri(context)
                if(ringtonesUri != null && activity != null && activity?.contentResolver != null) {
                    activity?.contentResolver?.update(ringtonesUri,ringtoneValues,null,null)
                }
            }
            // Sent for both outcomes, with tone set to none when nothing was picked; the reset and
            // redraw that follow make the new choice show.
            TextMe.getBus().post(AnalyticsEvent("ringtone").addAttribute("tone", uri?.toString() ?: "none"))
            RingtonesManager.getInstance().resetRingtone()
            adapter?.notifyDataSetChanged()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sets the inherited isForTablet flag and returns this, allowing newInstance().forTablet().
     */
    fun forTablet() : PhonePreferencesFragment {
        isForTablet = true
        return this
    }

    companion object {

        const val DARK_MODE_KEY = "call.darkmode.enabled"
        const val BLOCK_SPAM_CALL_KEY = "call.block_spam_call.enabled"
        const val OUTBOUND_CALL_KEY = "call.outbound.enabled"
        const val INBOUND_CALL_KEY = "call.inbound.enabled"
        const val PROXIMITY_SENSOR_KEY = "call.proximitysensor.enabled"

        /**
         * Simple class name, identifying this fragment in the event posted from onBackPressed.
         */
        @JvmField
        val TAG = PhonePreferencesFragment::class.java.simpleName


        @JvmStatic
        fun newInstance() : PhonePreferencesFragment {
            val fragment = PhonePreferencesFragment()
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed(): Boolean {

        // On a portrait tablet, back reveals the master pane and returns true as handled;
        // elsewhere the base class decides.
        if(Device.isPortrait() && Device.isTablet(context)) {
            bus.post(MasterDetailVisibilityEvent(TAG).showMaster())
            return true
        }

        return super.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so anything that reads it before this call throws.
        binding = PhonePreferencesFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so a recreated view registers a fresh observer.
        vm.intentLiveData.observe(viewLifecycleOwner, { intent ->

            intent?.extras?.let { extras ->

                if (extras.containsKey(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI)) {
                    startActivityForResult(
                        intent,
                        NotificationPreferencesFragment.REQUEST_RINGTONE_PICKER
                    )
                    // Clearing the value stops LiveData from redelivering this intent to a new
                    // observer and reopening the picker; the null then fails the extras check.
                    vm.intentLiveData.postValue(null)
                }

            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the toolbar is posted again after the picker closes.
        initToolbarLayout()
        if (adapter == null) {
            adapter = PhonePreferenceAdapter(vm)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onResume() {
        super.onResume()
    }

}
