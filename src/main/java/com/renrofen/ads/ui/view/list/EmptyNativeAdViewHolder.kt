/*
 * Wraps a view as a RecyclerView view holder with no binding logic.
 */
package com.renrofen.ads.ui.view.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
