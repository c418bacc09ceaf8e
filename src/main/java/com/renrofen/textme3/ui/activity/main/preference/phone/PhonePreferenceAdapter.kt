/*
 * Drives the phone settings list: a RecyclerView adapter that maps each row position to a view
 * type, inflates a matching binding and wires each row's controls to the PreferenceViewModel held
 * in vm. The row order depends on Device.isKindle(), which drops the ringtone row and shifts the
 * later rows up by one, so getItemViewType and getItemCount have to change together. The
 * server-backed toggles call a user repository method and watch the returned LiveData, passing the
 * new value to vm on success and the opposite value on error. The hidden debug section keeps its
 * tap count in the adapter itself and refreshes rows once that count unlocks the debug panel.
 */
package com.renrofen.textme3.ui.activity.main.preference.phone

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.binding.LinphoneSettingsBinding
import com.renrofen.textme3.databinding.MaterialPreferenceItemBinding
import com.renrofen.textme3.binding.SectionContainerBinding
import com.renrofen.textme3.binding.SectionBinding
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel

import com.renrofen.textme3.data.local.entity.LiveDataWrapper

/**
 * Holds no list of its own; every row's content is read from vm at bind time, so a rebind through
 * notifyItemRangeChanged or notifyDataSetChanged picks up the latest settings.
 */
class PhonePreferenceAdapter(val vm: PreferenceViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Distinct view-type ids returned by getItemViewType and switched on in onBindViewHolder and
     * onCreateViewHolder; VIEW_TYPE_SECTION is the fallback for any position past the fixed rows.
     */
    companion object {
        private val TAG = "PhonePrefAdapter"
        private val VIEW_TYPE_INBOUND_CALLS = 1
        private val VIEW_TYPE_OUTBOUND_CALLS = 2
        private val VIEW_TYPE_RINGTONE = 3
        private val VIEW_TYPE_PROXIMITY_SENSOR = 4
        private val VIEW_TYPE_SECTION = 5
        private val VIEW_TYPE_SECRET_VIEW = 6
        private val VIEW_TYPE_LINPHONE_DEBUG = 7
        private val VIEW_TYPE_BLOCK_SPAM_CALLS = 8
    }

    /** Var used to enable the debug menu */
    private var secretDebugCount: Int = 0

    override fun getItemViewType(position: Int): Int {

        // Positions 0 to 2 are the same on every device. From 3 on, a Kindle skips the ringtone
        // row: position 3 is the ringtone on other devices but the proximity sensor on a Kindle,
        // and position 5 is the secret header elsewhere but the debug panel on a Kindle. With
        // getItemCount giving 6 on a Kindle, position 6 is reached only on other devices.
        return when (position) {

            // Inbound calls
            0 -> {
                VIEW_TYPE_INBOUND_CALLS
            }

            // Block Spam calls
            1 -> {
                VIEW_TYPE_BLOCK_SPAM_CALLS
            }

            // Outbound calls
            2 -> {
                VIEW_TYPE_OUTBOUND_CALLS
            }

            // Kindle - Do not show ringtone
            3 -> {
                if (Device.isKindle()) VIEW_TYPE_PROXIMITY_SENSOR else VIEW_TYPE_RINGTONE
            }

            // Proximity sensor
            4 -> {
                if (Device.isKindle()) VIEW_TYPE_SECRET_VIEW else VIEW_TYPE_PROXIMITY_SENSOR
            }

            // Debug section
            5 -> {
                if (Device.isKindle()) VIEW_TYPE_LINPHONE_DEBUG else VIEW_TYPE_SECRET_VIEW
            }
            6 ->
                VIEW_TYPE_LINPHONE_DEBUG
            else -> {
                VIEW_TYPE_SECTION
            }
        }

    }

    /**
     * Each branch casts the holder to the class onCreateViewHolder builds for that view type, so
     * mapping a type to a different layout there would throw a ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_BLOCK_SPAM_CALLS -> {
                holder as PhonePreferenceViewHolder
                val context = holder.binding.root.context
                holder.binding.subtitle.text = context.getString(R.string.preferences_summary_block_spam_calls)
                holder.binding.title.text = context.getString(R.string.preferences_phone_block_spam_calls)
                holder.binding.enableSwitch.isChecked = vm.isBlockSpamCallsEnbabled()
                holder.binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
                    if (vm.isUserPremium()) {
                        vm.getUserRepository().updateBlockSpamCallSetting(context, isChecked).observeForever {
                            when (it.status) {
                                LiveDataWrapper.Status.LOADING -> {
                                    // do nothing
                                }

                                LiveDataWrapper.Status.SUCCESS -> {
                                    vm.toggleBlockSpamCall(context, isChecked)
                                }

                                LiveDataWrapper.Status.ERROR -> {
                                    // On failure vm is given the opposite of the requested value,
                                    // so its stored state goes back to what it was before the tap.
                                    vm.toggleBlockSpamCall(context, !isChecked)
                                    when (it.reason) {
                                        LiveDataWrapper.Reason.NO_NETWORK -> {
                                            Toast.makeText(context, context.resources.getString(R.string.error_no_network), Toast.LENGTH_SHORT).show()
                                        }
                                        else -> {
                                            Toast.makeText(context, context.resources.getString(R.string.error_unexpected), Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    // This row's subtitle is fixed text that does not depend on
                                    // the switch state, so it is simply set again.
                                    holder.binding.subtitle.text = context.getString(R.string.preferences_summary_block_spam_calls)
                                }

                                else -> {
                                    Log.w(TAG, "Unhandled status for UpdateSettingsRequest: ${it.status}")
                                }
                            }
                        }
                    } else {
                        // A non-premium user turning the switch on is refused. Setting isChecked
                        // to false makes the CompoundButton call this same listener again with
                        // isChecked false, and that second call runs the upsell branch below.
                        // Trace: the user taps on, the first call unchecks the switch and returns,
                        // then the second call saves false, shows the toast, opens the upsell link
                        // and posts the analytics event.
                        if (isChecked) {
                            holder.binding.enableSwitch.isChecked = false
                            return@setOnCheckedChangeListener
                        }
                        vm.toggleBlockSpamCall(context, false)
                        Toast.makeText(context, R.string.upgrade_to_premium_to_enable_this_feature, Toast.LENGTH_LONG).show()
                        // vm.getUser() or its settings may be null; the safe calls then hand null
                        // to DeepLink.openHelper.
                        DeepLink.openHelper(context, vm.getUser()?.settings?.robocallPremiumUpsell)
                        // The premium_upsell event carries a from attribute of robocall, naming
                        // this row as its source.
                        TextMe.Companion.getEventBus().post(AnalyticsEvent("premium_upsell").addAttribute("from", "robocall"))
                    }
                }
            }
            VIEW_TYPE_INBOUND_CALLS -> {
                holder as PhonePreferenceViewHolder
                val context = holder.binding.root.context
                holder.binding.subtitle.text = context.getString(if (vm.isInboundCallsEnabled()) R.string.preferences_summary_inbound_calls_active else R.string.preferences_summary_inbound_calls_inactive)
                holder.binding.title.text = context.getString(R.string.preferences_phone_inbound_title)
                holder.binding.enableSwitch.isChecked = vm.isInboundCallsEnabled()
                holder.binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
                    holder.binding.subtitle.text = vm.getInboundCallsTitle(isChecked)
                    vm.getUserRepository().updateInboundCallSetting(context, isChecked).observeForever {
                        when (it.status) {
                            LiveDataWrapper.Status.LOADING -> {
                                // do nothing
                            }

                            LiveDataWrapper.Status.SUCCESS -> {
                                vm.toggleInboundCalls(context, isChecked)
                            }

                            LiveDataWrapper.Status.ERROR -> {
                                // Same rollback rule as the block spam row: vm gets !isChecked, so
                                // its stored value matches the state before the tap.
                                vm.toggleInboundCalls(context, !isChecked)
                                when (it.reason) {
                                    LiveDataWrapper.Reason.NO_NETWORK -> {
                                        Toast.makeText(context, "Network offline", Toast.LENGTH_SHORT).show()
                                    }
                                    else -> {
                                        Toast.makeText(context, "Error - cannot update setting right now", Toast.LENGTH_SHORT).show()
                                    }
                                }
                                holder.binding.subtitle.text = vm.getInboundCallsTitle(!isChecked)
                            }

                            else -> {
                                Log.w(TAG, "Unhandled status for UpdateSettingsRequest: ${it.status}")
                            }
                        }
                    }
                }
            }
            VIEW_TYPE_OUTBOUND_CALLS -> {
                holder as PhonePreferenceViewHolder
                val context = holder.binding.root.context
                holder.binding.subtitle.text = context.getString(if (vm.isOutboundCallsEnabled()) R.string.preferences_summary_outbound_calls_active else R.string.preferences_summary_outbound_calls_inactive)
                holder.binding.title.text = context.getString(R.string.preferences_phone_outbound_title)
                holder.binding.enableSwitch.isChecked = vm.isOutboundCallsEnabled()
                holder.binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
                    holder.binding.subtitle.text = vm.getOutboundCallsTitle(isChecked)
                    vm.getUserRepository().updateOutboundCallSetting(context, isChecked).observeForever {
                        when (it.status) {
                            LiveDataWrapper.Status.LOADING -> {
                                // do nothing
                            }

                            LiveDataWrapper.Status.SUCCESS -> {
                                vm.toggleOutboundCalls(context, isChecked)
                            }

                            LiveDataWrapper.Status.ERROR -> {
                                vm.toggleOutboundCalls(context, !isChecked)
                                when (it.reason) {
                                    LiveDataWrapper.Reason.NO_NETWORK -> {
                                        Toast.makeText(context, context.resources.getString(R.string.error_no_network), Toast.LENGTH_SHORT).show()
                                    }
                                    else -> {
                                        Toast.makeText(context, context.resources.getString(R.string.error_unexpected), Toast.LENGTH_SHORT).show()
                                    }
                                }
                                holder.binding.subtitle.text = vm.getOutboundCallsTitle(!isChecked)
                            }

                            else -> {
                                Log.w(TAG, "Unhandled status for UpdateSettingsRequest: ${it.status}")
                            }
                        }
                    }
                }
            }
            VIEW_TYPE_RINGTONE -> {
                holder as PhonePreferenceViewHolder
                val context = holder.binding.root.context
                holder.binding.title.text = context.getString(R.string.preferences_notification_custom_ringtone_title)
                // The subtitle shows the name vm derives from the ringtone stored under the custom
                // ringtone preference key; the same key is read again when the picker opens.
                holder.binding.subtitle.text = vm.getRingtoneName(context, context.getString(R.string.preferences_key_notification_custom_ringtone))

                // Disable action
                holder.binding.enableSwitch.visibility = View.GONE

                // Turn into a button
                holder.binding.root.setOnClickListener {

                    // Each tap builds a fresh picker intent limited to ringtone sounds, so the
                    // current selection is read at click time rather than at bind time.
                    val ringtoneIntent = Intent()
                    ringtoneIntent.action = RingtoneManager.ACTION_RINGTONE_PICKER
                    ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
                    val customRingtoneUri = vm.getCustomRingtoneUri(context, context.getString(R.string.preferences_key_notification_custom_ringtone))
                    // A blank stored URI means no custom ringtone has been chosen. In that case
                    // the picker opens on the system default ringtone. The stored silent marker
                    // passes no URI, so the picker marks silent.
                    ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, if (customRingtoneUri == "RINGTONE_NONE") null else if (customRingtoneUri.isNotBlank()) Uri.parse(customRingtoneUri) else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                    // The intent is not started here; it is posted to vm.intentLiveData for an
                    // observer of that LiveData to launch. postValue also works off the main
                    // thread.
                    vm.intentLiveData.postValue(ringtoneIntent)
                }

            }
            VIEW_TYPE_PROXIMITY_SENSOR -> {
                holder as PhonePreferenceViewHolder
                val context = holder.binding.root.context
                // A missing preference counts as enabled, so the switch starts on until the user
                // turns it off.
                val enabled = vm.getBooleanFromSharedPrefs(context, context.getString(com.renrofen.freetone.R.string.preferences_key_phone_proximity_sensor), true)

                holder.binding.title.text = context.getString(R.string.preferences_proximity_sensor_title)
                holder.binding.subtitle.text = context.getString(R.string.preferences_proximity_sensor_subtitle)
                holder.binding.enableSwitch.isChecked = enabled

                // Each change is logged as an analytics event, written to shared preferences under
                // the same key read above so the next bind shows it, and passed to
                // vm.updateProximitySensorSetting.
                holder.binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
                    TextMe.Companion.getEventBus().post(AnalyticsEvent("proximity_sensor").addAttribute("proximity_sensor", isChecked))
                    vm.saveBooleanToSharedPrefs(context, context.getString(com.renrofen.freetone.R.string.preferences_key_phone_proximity_sensor), isChecked)
                    vm.updateProximitySensorSetting(isChecked)
                }
                holder.binding.separator.visibility = View.GONE
            }
            VIEW_TYPE_SECTION -> {
                holder as PhonePrefSectionViewHolder
                val context = holder.binding.root.context
                // Section rows show the theme string as their heading.
                holder.binding.sectionText.text = context.getString(R.string.theme)
            }
            VIEW_TYPE_LINPHONE_DEBUG -> {
                holder as PhonePreferenceDebugViewHolder
                // The panel is inflated in every case but stays GONE until debug mode is on; the
                // tenth tap on the secret header turns debug mode on and rebinds this row.
                if (vm.isLinphoneDebugModeOn()) {
                    holder.binding.root.visibility = View.VISIBLE
                } else {
                    holder.binding.root.visibility = View.GONE
                }
                // Initial values
                holder.binding.micGainTv.text = vm.getMicGain().toString()
                holder.binding.volumeGainTv.text = vm.getVolumeGain().toString()
                holder.binding.adaptiveRateSwitch.isChecked = vm.isAdaptiveRateEnabled()
                holder.binding.adaptiveJitterSwitch.isChecked = vm.isAdaptiveJitterEnabled()
                // The echo test toggle is disabled and given an empty listener, so it is shown but
                // does nothing.
                holder.binding.echoTestToggleBtn.isEnabled = false
                holder.binding.echoTestToggleBtn.setOnCheckedChangeListener { _, _ ->
                }
                // A short tap only shows a tip; the reset itself needs a long press.
                holder.binding.resetButton.setOnClickListener {
                    Toast.makeText(it.context, it.context.resources.getString(R.string.linphone_debug_reset_tip), Toast.LENGTH_SHORT).show()
                }
                // Reset clears vm's debug settings and the tap count, then rebinds every row so
                // the panel and the secret header reflect the reset. Returning true consumes the
                // long press, so the short-click tip does not show as well.
                holder.binding.resetButton.setOnLongClickListener {
                    vm.resetDebugSettings()
                    secretDebugCount = 0
                    Toast.makeText(it.context, it.context.resources.getString(R.string.reset_complete), Toast.LENGTH_SHORT).show()
                    notifyDataSetChanged()
                    return@setOnLongClickListener true
                }
                // Gains move in steps of 1, and the shown text is read back from vm after each
                // change, so it shows whatever value vm keeps.
                holder.binding.micGainIncreaseBtn.setOnClickListener {
                    vm.changeMicGain(1f)
                    holder.binding.micGainTv.text = vm.getMicGain().toString()
                }
                holder.binding.micGainDecreaseBtn.setOnClickListener {
                    vm.changeMicGain(-1f)
                    holder.binding.micGainTv.text = vm.getMicGain().toString()
                }
                holder.binding.volumeGainIncreaseBtn.setOnClickListener {
                    vm.changeVolumeGain(1f)
                    holder.binding.volumeGainTv.text = vm.getVolumeGain().toString()
                }
                holder.binding.volumeGainDecreaseBtn.setOnClickListener {
                    vm.changeVolumeGain(-1f)
                    holder.binding.volumeGainTv.text = vm.getVolumeGain().toString()
                }
                // The switch has already flipped itself by the time onClick runs; the value is
                // then toggled in vm and the switch is set from vm, so the shown state is the one
                // vm reports.
                holder.binding.adaptiveRateSwitch.setOnClickListener {
                    vm.toggleAdaptiveRate()
                    holder.binding.adaptiveRateSwitch.isChecked = vm.isAdaptiveRateEnabled()
                }
                holder.binding.adaptiveJitterSwitch.setOnClickListener {
                    vm.toggleAdaptiveJitter()
                    holder.binding.adaptiveJitterSwitch.isChecked = vm.isAdaptiveJitterEnabled()
                }
            }
            VIEW_TYPE_SECRET_VIEW -> {
                holder as DebugSectionViewHolder
                val context = holder.binding.root.context
                // The header text appears only in debug mode. Otherwise INVISIBLE keeps the row's
                // space, so the row can still be tapped.
                if (vm.isLinphoneDebugModeOn()) {
                    holder.binding.sectionBinding.sectionText.text = context.resources.getString(R.string.preferences_notification_debug_menu_title)
                    holder.binding.sectionBinding.sectionText.visibility = View.VISIBLE
                } else {
                    holder.binding.sectionBinding.sectionText.visibility = View.INVISIBLE
                }
                holder.binding.root.setOnClickListener {
                    // Taps are counted up to 11. Trace: taps 1 to 4 show nothing, tap 5 shows a
                    // hint toast, tap 10 turns debug mode on, tap 11 matches no case, and later
                    // taps leave the count at 11, so neither toast repeats until a reset.
                    if (secretDebugCount <= 10) {
                        secretDebugCount = secretDebugCount.inc()
                    }
                    "count: $secretDebugCount"
                    when (secretDebugCount) {
                        5 -> {
                            Toast.makeText(context, context.resources.getString(R.string.enable_linphone_debug_menu), Toast.LENGTH_SHORT).show()
                        }
                        10 -> {
                            vm.toggleLinphoneDebugMode(true)
                            Toast.makeText(context, context.resources.getString(R.string.linphone_debug_menu_enabled), Toast.LENGTH_SHORT).show()
                            // Rebinds this header and the row after it, which getItemViewType
                            // makes the debug panel on both kinds of device, so the title appears
                            // and the panel becomes visible. position is the value captured when
                            // this row was bound.
                            notifyItemRangeChanged(position, 2)
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    // Applies the entered jitter compensation when it parses as an integer
    private fun applyAudioJittComp(holder: PhonePreferenceDebugViewHolder) {
        // Blank text is skipped, and text that is not a whole number gives null from toIntOrNull,
        // so vm.setAudioJittComp is not called; for example 40 applies 40, while 4a makes no call.
        val text = holder.binding.audioJittCompEt.text
        if (!text.isBlank()) {
            holder.binding.audioJittCompEt.text.toString().toIntOrNull()?.let { vm.setAudioJittComp(it) }
        }
    }

    // Applies the entered minimum audio port when it parses as an integer
    private fun applyAudioPortMin(holder: PhonePreferenceDebugViewHolder) {
        // Same parsing rule as applyAudioJittComp: blank or non-integer text, such as 1000x, makes
        // no call to vm.setAudioPortMin.
        val text = holder.binding.audioPortMinEt.text
        if (!text.isBlank()) {
            holder.binding.audioPortMinEt.text.toString().toIntOrNull()?.let { vm.setAudioPortMin(it) }
        }
    }

    // Applies the entered maximum audio port when it parses as an integer
    private fun applyAudioPortMax(holder: PhonePreferenceDebugViewHolder) {
        // Same parsing rule again: only text that parses as an Int reaches vm.setAudioPortMax.
        val text = holder.binding.audioPortMaxEt.text
        if (!text.isBlank()) {
            holder.binding.audioPortMaxEt.text.toString().toIntOrNull()?.let { vm.setAudioPortMax(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Four layouts cover the eight view types: the debug panel, the secret header container,
        // the plain section, and the shared preference item used by the inbound, outbound, block
        // spam, ringtone and proximity rows.
        return if (viewType != VIEW_TYPE_SECTION) {
            if (viewType == VIEW_TYPE_LINPHONE_DEBUG) {
                val itemBinding = DataBindingUtil.inflate<LinphoneSettingsBinding>(LayoutInflater.from(parent.context), com.renrofen.freetone.R.layout.linphone_settings_layout, parent, false)
                PhonePreferenceDebugViewHolder(itemBinding.root, itemBinding)
            } else {
                if (viewType == VIEW_TYPE_SECRET_VIEW) {
                    val itemBinding = DataBindingUtil.inflate<SectionContainerBinding>(LayoutInflater.from(parent.context), com.renrofen.freetone.R.layout.phone_pref_debug_section, parent, false)
                    DebugSectionViewHolder(itemBinding.root, itemBinding)
                } else {
                    val itemBinding = DataBindingUtil.inflate<MaterialPreferenceItemBinding>(LayoutInflater.from(parent.context), com.renrofen.freetone.R.layout.material_preference_item, parent, false)
                    PhonePreferenceViewHolder(itemBinding.getRoot(), itemBinding)
                }
            }
        } else {
            val binding = DataBindingUtil.inflate<SectionBinding>(LayoutInflater.from(parent.context), com.renrofen.freetone.R.layout.section, parent, false)
            PhonePrefSectionViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        // Kindle devices get one row fewer because the ringtone row is left out; this count has to
        // match the positions getItemViewType maps for each kind of device.
        return if (Device.isKindle()) 6 else 7
    }

    /**
     * Holds the binding for the plain section layout; as an inner class it keeps a reference to
     * this adapter.
     */
    inner class PhonePrefSectionViewHolder(val binding: SectionBinding) : RecyclerView.ViewHolder(binding.root)
}
