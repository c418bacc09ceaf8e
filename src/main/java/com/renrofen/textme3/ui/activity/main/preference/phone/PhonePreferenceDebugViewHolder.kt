/*
 * Wraps a view and its LinphoneSettingsBinding as one RecyclerView item, keeping the binding
 * public for the adapter.
 */
package com.renrofen.textme3.ui.activity.main.preference.phone

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renrofen.textme3.binding.LinphoneSettingsBinding

class PhonePreferenceDebugViewHolder(view: View, val binding: LinphoneSettingsBinding) : RecyclerView.ViewHolder(view)
