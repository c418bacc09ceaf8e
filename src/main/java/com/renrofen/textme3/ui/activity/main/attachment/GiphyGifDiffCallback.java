/*
 * Tells DiffUtil when two GIF entries of a paged list are the same item and when their shown
 * content has changed, so a new list rebinds only the cells that differ.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import androidx.recyclerview.widget.DiffUtil;

import com.renrofen.textme3.data.local.entity.giphy.GiphyGif;

import kotlin.jvm.internal.Intrinsics;

public final class GiphyGifDiffCallback extends DiffUtil.ItemCallback<GiphyGif> {

    public GiphyGifDiffCallback() {
        
    }

    @Override
    public boolean areItemsTheSame( GiphyGif oldItem,  GiphyGif newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");

        // Identity is the GIF id alone. areEqual treats two null ids as equal and a single null id
        // as different.
        return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame( GiphyGif oldItem,  GiphyGif newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");

        // Content is compared with GiphyGif.equals, so a changed field on the same id makes the
        // cell rebind.
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
