/*
 * Shows a paged list of GIFs as a grid of image cells and reports taps to a listener. The paged
 * list supplies items by position, and the diff callback decides which cells change when a new
 * list is submitted. bindGif loads each cell's animated preview with Glide, or shows a placeholder
 * for positions that have not loaded yet. onCreateViewHolder and onBindViewHolder only forward to
 * createGiphyViewHolder and bindGif, which hold the actual work.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.GiphyGridItemBinding;
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif;
import com.renrofen.textme3.data.local.entity.giphy.GiphyImageData;
import com.renrofen.textme3.data.local.entity.giphy.GiphyImages;

import kotlin.jvm.internal.Intrinsics;

public final class GiphyGridAdapter extends PagedListAdapter {

    public interface OnGifClickListener {
         void onGifClick(GiphyGif giphy);
    }

    private final OnGifClickListener onClickListener;

    public GiphyGridAdapter(OnGifClickListener onClickListener) {
        // The superclass needs the diff callback before any list is submitted, so it is created
        // here in the constructor call.
        super((DiffUtil.ItemCallback)(new GiphyGifDiffCallback()));
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.onClickListener = onClickListener;
        
    }

    public final OnGifClickListener getOnClickListener() {
        return this.onClickListener;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGiphyViewHolder is the only source of holders for this
        // adapter.
        this.bindGif((GiphyViewHolder) holder, position);
    }

    
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) this.createGiphyViewHolder(parent, viewType);
    }

    public GiphyViewHolder createGiphyViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        GiphyGridItemBinding binding = GiphyGridItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        Intrinsics.checkNotNullExpressionValue(binding, "GiphyGridItemBinding.inf…ter.from(parent.context))");

        return new GiphyViewHolder(binding);
    }

    public void bindGif(GiphyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        GiphyGif giphy = (GiphyGif) this.getItem(position);
        // A paged list may still be loading this position and return null. The cell then shows the
        // placeholder, and its click listener is still replaced below.
        if (giphy != null) {
            holder.getBinding().setGiphy(giphy);
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(holder.getBinding().giphyItemIv).asGif();
            GiphyImages giphyImages = giphy.getGiphyImages();
            // Only the fixed-height downsampled rendition is used. When the images object or that
            // rendition is missing, url stays null; Glide, given a null model with only a
            // placeholder set, then shows the placeholder.
            GiphyImageData fixedHeightDownsampled = giphyImages != null ? giphyImages.getFixedHeightDownsampled() : null;
            String url = null;
            if (fixedHeightDownsampled != null) {
                url = fixedHeightDownsampled.getUrl();
            }

            requestBuilder.load(url).placeholder(R.drawable.ic_gif_placeholder_black_24dp).into(holder.getBinding().giphyItemIv);
        } else {
            holder.getBinding().setGiphy(null);
            // Clearing cancels any request still loading into this recycled view. Without it, a
            // previous GIF could finish and appear in a cell that now has no item.
            Glide.with(holder.getBinding().giphyItemIv).clear(holder.getBinding().giphyItemIv);
            holder.getBinding().giphyItemIv.setImageResource(R.drawable.ic_gif_placeholder_black_24dp);
        }

        holder.getBinding().giphyItemIv.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // giphy is captured per bind, so a tap reports the item bound at that moment. For
                // a cell still loading that item is null, so listeners must accept null.
                GiphyGridAdapter.this.getOnClickListener().onGifClick(giphy);
            }
        });
    }

    public int getItemCount() {
        PagedList<GiphyGif> pagedList = this.getCurrentList();

        // PagedList.size counts placeholder positions that have not loaded yet, which is why
        // getItem in bindGif can return null. With no list submitted, the grid is empty.
        return pagedList != null ? pagedList.size() : 0;
    }

    /**
     * Keeps the inflated binding, so bindGif can reach the image view and the bound GIF without
     * view lookups.
     */
    public final class GiphyViewHolder extends RecyclerView.ViewHolder {
        private final GiphyGridItemBinding binding;

        public final GiphyGridItemBinding getBinding() {
            return this.binding;
        }

        public GiphyViewHolder(GiphyGridItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");

            this.binding = binding;
        }
    }
}
