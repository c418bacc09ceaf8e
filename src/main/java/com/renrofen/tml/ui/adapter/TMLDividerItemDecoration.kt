/*
 * Adds a bottom offset and a divider drawable under selected RecyclerView rows, chosen by view
 * type. Types 0, 1, 12, 13 and 16 always get them. Type 7 gets them only when the adapter is a
 * TMLAdapter2 whose item at that position has isSeparatorIsVisible set. super.getItemOffsets is
 * never called, so every other type gets no offset from this decoration.
 */
package com.renrofen.tml.ui.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.tml.R
import util.DisplayUtils

class TMLDividerItemDecoration(
    context: Context, orientation: Int
) : DividerItemDecoration(
    context, orientation
) {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int = parent.getChildAdapterPosition(view)
        when (parent.adapter?.getItemViewType(position)) {
            1, 0,
            13, 12, 16-> {
                // Always draw a divider below these item types
                ResourcesCompat.getDrawable(
                    parent.resources,
                    R.drawable.tml_recycler_divider,
                    parent.context.theme
                )?.let {
                    // The offset is set only when the drawable resolves, and setDrawable replaces
                    // the single divider drawable that this decoration uses for all rows.
                    outRect.bottom = DisplayUtils.dpToPx(parent.resources, 1f)
                    super.setDrawable(it)
                }

            }
            7 -> {
                parent.adapter?.let {
                    if (it is TMLAdapter2) {
                        // Looks up the row's data in contentList by the same adapter position that
                        // gave the view type.
                        val layoutResource = it.contentList[position]
                        if (layoutResource.isSeparatorIsVisible) {
                            ResourcesCompat.getDrawable(
                                parent.resources,
                                R.drawable.tml_recycler_divider,
                                parent.context.theme
                            )?.let {
                                outRect.bottom = DisplayUtils.dpToPx(parent.resources, 1f)
                                super.setDrawable(it)
                            }
                        }
                    }
                }
            }
        }

    }

}
