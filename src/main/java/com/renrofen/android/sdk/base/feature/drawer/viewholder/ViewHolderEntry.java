/*
 * RecyclerView holder for item rows; it exposes the row view, the title and the icon as public
 * final fields, set once from the constructor arguments.
 */
package com.renrofen.android.sdk.base.feature.drawer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * For Item DrawerItem Entries
 */
public class ViewHolderEntry extends RecyclerView.ViewHolder {

    public final View mEntryView;
    public final TextView mEntryTitle;
    public final ImageView mEntryIcon;

    public ViewHolderEntry(View v, TextView title, ImageView icon) {
        super(v);
        mEntryView = v;
        mEntryTitle = title;
        mEntryIcon = icon;
    }
}
