/*
 * Wraps an item view in a RecyclerView holder that adds no binding or behaviour.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
