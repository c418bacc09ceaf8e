/*
 * RecyclerView holder for separator rows; it keeps only the row view, since separators have
 * nothing to bind.
 */
package com.renrofen.android.sdk.base.feature.drawer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderSeparator extends RecyclerView.ViewHolder {

    public ViewHolderSeparator(View v) {
        super(v);
    }
}
