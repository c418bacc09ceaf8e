/*
 * Each public constructor builds a placer and a VisibilityTracker from the activity and hands them
 * to the package-private constructor. Every adapter call, from loading ads to binding rows, is
 * forwarded to the wrapped MoPubRecyclerAdapter. Row positions, view types and ids therefore all
 * follow the wrapped adapter's numbering, in which ad rows sit among the content rows.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.common.VisibilityTracker;

/**
 * An open (extendable) form of MoPub's final {@link MoPubRecyclerAdapter}: a recycler adapter that
 * places native ads between the items of the original adapter. It wraps a MoPubRecyclerAdapter built
 * on a stream ad placer that this class keeps, so that subclasses can read the ad at a position
 * through {@link #getStreamAdPlacer()} and override the loading and binding calls. Every change the
 * wrapped adapter announces (ads placed or removed, content changed) is passed on to this adapter's
 * observers, so the RecyclerView that shows this adapter follows it.
 */
public class ClonedMoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same instance passed to the wrapped adapter, so getStreamAdPlacer exposes the
     * placer that the wrapped adapter actually uses.
     */
    private final MoPubStreamAdPlacer streamAdPlacer;
    private final MoPubRecyclerAdapter adapter;

    public ClonedMoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        this(new MoPubStreamAdPlacer(activity), originalAdapter, new VisibilityTracker(activity));
    }

    public ClonedMoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
                                      MoPubNativeAdPositioning.MoPubServerPositioning serverPositioning) {
        this(new MoPubStreamAdPlacer(activity, serverPositioning), originalAdapter, new VisibilityTracker(activity));
    }

    public ClonedMoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
                                      MoPubNativeAdPositioning.MoPubClientPositioning clientPositioning) {
        this(new MoPubStreamAdPlacer(activity, clientPositioning), originalAdapter, new VisibilityTracker(activity));
    }

    /**
     * Package-private, so only code in com.mopub.nativeads can supply its own placer and tracker.
     */
    ClonedMoPubRecyclerAdapter(MoPubStreamAdPlacer moPubStreamAdPlacer, RecyclerView.Adapter originalAdapter,
                               VisibilityTracker visibilityTracker) {
        streamAdPlacer = moPubStreamAdPlacer;
        adapter = new MoPubRecyclerAdapter(moPubStreamAdPlacer, originalAdapter, visibilityTracker);
        // Copies the wrapped adapter's stable-id setting so that the ids forwarded by getItemId
        // are treated the same way. RecyclerView.Adapter rejects this call once observers are
        // registered, and none are registered yet at construction. Calling super skips any
        // subclass override during construction.
        super.setHasStableIds(adapter.hasStableIds());
        // Re-announces every change the wrapped adapter reports, so the RecyclerView observing
        // this adapter redraws the same rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // There is no range form of a move notification, so each item is moved on its own.
                // For example, from 2 to 5 with a count of 3, this sends (2,5), (3,6) and (4,7).
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    /** The placer that decides which positions hold ads and holds the ad of each. */
    protected MoPubStreamAdPlacer getStreamAdPlacer() {
        return streamAdPlacer;
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        adapter.setAdLoadedListener(listener);
    }

    public void registerAdRenderer(MoPubAdRenderer adRenderer) {
        adapter.registerAdRenderer(adRenderer);
    }

    public void loadAds(String adUnitId) {
        // The placer of this instance decides which positions receive the ads loaded for this
        // unit.
        adapter.loadAds(adUnitId);
    }

    public void loadAds(String adUnitId, RequestParameters requestParameters) {
        adapter.loadAds(adUnitId, requestParameters);
    }

    public void refreshAds(String adUnitId) {
        adapter.refreshAds(adUnitId);
    }

    public void refreshAds(String adUnitId, RequestParameters requestParameters) {
        adapter.refreshAds(adUnitId, requestParameters);
    }

    public void clearAds() {
        adapter.clearAds();
    }

    public boolean isAd(int position) {
        return adapter.isAd(position);
    }

    /**
     * Converts an index in the original adapter into a position in this adapter, where ad rows are
     * counted. getOriginalPosition converts the other way.
     */
    public int getAdjustedPosition(int originalPosition) {
        return adapter.getAdjustedPosition(originalPosition);
    }

    public int getOriginalPosition(int position) {
        return adapter.getOriginalPosition(position);
    }

    public void setContentChangeStrategy(MoPubRecyclerAdapter.ContentChangeStrategy strategy) {
        adapter.setContentChangeStrategy(strategy);
    }

    public void destroy() {
        adapter.destroy();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The super call runs first on attach. On detach the order is reversed, and the wrapped
        // adapter lets go before this adapter's own detach.
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Returns the wrapped adapter's count, which includes its ad rows, so it matches the
        // positions that isAd and onBindViewHolder receive.
        return adapter.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type passed in comes from the wrapped adapter's getItemViewType, so it builds
        // its own ad and content holders.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        adapter.onBindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Returns the wrapped adapter's answer, so that adapter decides what happens to a holder
        // that could not be recycled.
        return adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        adapter.onViewRecycled(holder);
    }
}
