/*
 * Pairs an item view with its MaterialPreferenceItemBinding, so an adapter can reach the item's
 * views through binding.
 */
package com.renrofen.textme3.ui.activity.main.preference.phone

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renrofen.textme3.databinding.MaterialPreferenceItemBinding

class PhonePreferenceViewHolder(view: View, val binding: MaterialPreferenceItemBinding) : RecyclerView.ViewHolder(view)
