/*
 * Holds a section container view and its binding as one RecyclerView item, keeping the binding
 * public.
 */
package com.renrofen.textme3.ui.activity.main.preference.phone

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renrofen.textme3.binding.SectionContainerBinding

class DebugSectionViewHolder(view: View, val binding: SectionContainerBinding) :
    RecyclerView.ViewHolder(view)
