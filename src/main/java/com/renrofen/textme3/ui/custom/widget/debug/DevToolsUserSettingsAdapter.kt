/*
 * Shows one row per ad unit type, each with a title and a switch. Each switch's state is read from
 * the view model when its row is bound, and a toggle writes the new state back to it.
 */
package com.renrofen.textme3.ui.custom.widget.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.textme3.databinding.DevToolsUserSettingItemBinding

class DevToolsUserSettingsAdapter(
    val list: List<AdUnitId.AdUnitType>,
    val vm: DevToolsViewModel
) : RecyclerView.Adapter<DevToolsUserSettingsAdapter.UserSettingViewHolder>() {

    override fun onBindViewHolder(holder: UserSettingViewHolder, position: Int) {
        val item = list[position]
        holder.binding.run {
            devtoolUserSettingTitle.setText(item.name)
            // Rows are recycled, so the old listener is removed first. Otherwise setting isChecked
            // below would fire it and write this item's state to the item the row showed before.
            devtoolUserSettingSwitch.setOnCheckedChangeListener(null)
            devtoolUserSettingSwitch.isChecked = vm.isUserSettingEnabled(item)
            // The listener is attached only after the state is set, so it reacts only to user
            // toggles.
            devtoolUserSettingSwitch.setOnCheckedChangeListener { _, isChecked ->
                vm.setUserSetting(item, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSettingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DevToolsUserSettingItemBinding.inflate(inflater, null, false)
        return UserSettingViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    inner class UserSettingViewHolder(val binding: DevToolsUserSettingItemBinding) : RecyclerView.ViewHolder(binding.root)
}
