/*
 * Adapter that renders a store page's list of layout items in a RecyclerView. getItemViewType maps
 * each item's LayoutType to a view-type number, onCreateViewHolder inflates the binding for that
 * number and wraps it in a TMLViewHolder, and onBindViewHolder lets the holder bind the item and
 * then adjusts pack tint, carousel pager, separators and elevation. Holders report back through
 * markDirty and notifyLoaderChanged. The adapter keeps the reported positions per loader kind, so
 * setShowSpinner, setShowEmpty and setShowError redraw only those rows, and flushDirtyPositions
 * redraws the marked ones. Items come from the store response at construction or from
 * setItemsAndRefresh.
 */
package com.renrofen.textme3.ui.activity.shared.tml;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.AdBanner320x50Binding;
import com.renrofen.textme3.binding.BasicListBinding;
import com.renrofen.textme3.binding.BigCounterBinding;
import com.renrofen.textme3.binding.CarouselBinding;
import com.renrofen.textme3.binding.CtaCardBinding;
import com.renrofen.textme3.binding.PhoneNumberListBinding;
import com.renrofen.textme3.binding.PromoBannerBinding;
import com.renrofen.textme3.binding.SearchBarBinding;
import com.renrofen.textme3.binding.SmallCardBinding;
import com.renrofen.textme3.binding.SmallListBinding;
import com.renrofen.textme3.binding.StoreItemBinding2;
import com.renrofen.textme3.binding.StorePackBinding;
import com.renrofen.textme3.binding.Tml300x250Binding;
import com.renrofen.textme3.binding.TextLayoutBinding;
import com.renrofen.textme3.binding.TmlAlertBinding;
import com.renrofen.textme3.binding.TmlBigCardBinding;
import com.renrofen.textme3.binding.TmlBigListBinding;
import com.renrofen.textme3.binding.TmlImageBinding;
import com.renrofen.textme3.binding.TmlSectionBinding2;
import com.renrofen.textme3.binding.TmlSettingsListBinding;
import layouts.LayoutType;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.b.PhoneNumberFilter;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLoaderResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;
import com.renrofen.textme3.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreItemAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The page being shown; holders attach its id to click events, and removeItemsAt removes
     * groups from it.
     */
    @Nullable
    public StorePageResponse storeResponse;
    @Nullable
    public ArrayList<StoreLayoutResponse> items;

    /**
     * Each flag gates one loader kind in TMLViewHolder.bindItem: showSpinner for video, showEmpty
     * for offerwall, showError for demo.
     */
    private boolean showSpinner;
    private boolean showEmpty;
    private boolean showError;

    /**
     * Positions of rows whose item has a value or promo; a row bound again before a flush is added
     * again, so duplicates are allowed.
     */
    private List<Integer> dirtyPositions;
    /**
     * These three loader lists are only appended to, never cleared, so every rebind of a loader
     * row adds its position once more.
     */
    private List<Integer> offerwallPositions;
    private List<Integer> videoPositions;
    private List<Integer> demoPositions;

    @Nullable
    public RecyclerView recyclerView;
    private PhoneNumberFilter filter = null;

    public void setItems(ArrayList<StoreLayoutResponse> items) {
        this.items = items;
    }

    public void setStoreResponse(StorePageResponse storeResponse) {
        this.storeResponse = storeResponse;
    }

    /**
     * Requires both lists to be non-null. When the sizes differ, the displayed list wins; when
     * they are equal, the store's own list is returned, even if the contents differ. Example:
     * store has 10 items, items was set to 4 rows, so the 4 rows are returned.
     */
    public ArrayList<StoreLayoutResponse> getItems() {

        return (storeResponse.getItemsList().size() != items.size()) ? items : storeResponse.getItemsList();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The RecyclerView is kept for carousel nested scrolling and for holder click position
     * lookups. With a null response, items stays null and the list shows no rows.
     */
    public StoreItemAdapter(StorePageResponse storeResponse, RecyclerView recyclerView) {

        this.recyclerView = recyclerView;

        setStoreResponse(storeResponse);

        if (storeResponse != null) {
            setItems(storeResponse.getItemsList());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        ViewDataBinding binding = null;

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Numbers must match those returned by getItemViewType; types 7 (basic list) and 11
        // (webview) have no case and use the default binding.
        switch (viewType) {
            //Small list
            case 0:
                binding = SmallListBinding.inflate(inflater, viewGroup, false);
                break;
            //Big list
            case 1:
                binding = TmlBigListBinding.inflate(inflater, viewGroup, false);
                break;
            //Small card
            case 2:
                binding = SmallCardBinding.inflate(inflater, viewGroup, false);
                break;
            //Big card
            case 3:
                binding = TmlBigCardBinding.inflate(inflater, viewGroup, false);
                break;
            //Pack
            case 4:
                binding = StorePackBinding.inflate(inflater, viewGroup, false);
                break;
            //Promo banner
            case 5:
                binding = PromoBannerBinding.inflate(inflater, viewGroup, false);
                break;
            //Section
            case 6:
                binding = TmlSectionBinding2.inflate(inflater, viewGroup, false);
                break;
            //SearchBar
            case 8:
                binding = SearchBarBinding.inflate(inflater, viewGroup, false);
                break;
            //Big Counter
            case 9:
                binding = BigCounterBinding.inflate(inflater, viewGroup, false);
                break;
            //Alert
            case 10:
                binding = TmlAlertBinding.inflate(inflater, viewGroup, false);
                break;
            //Phone numbers
            case 12:
                binding = PhoneNumberListBinding.inflate(inflater, viewGroup, false);
                break;
            //Settings list
            case 13:
                binding = TmlSettingsListBinding.inflate(inflater, viewGroup, false);
                break;
            //Text
            case 14:
                binding = TextLayoutBinding.inflate(inflater, viewGroup, false);
                break;
            case 15:
                binding = StoreItemBinding2.inflate(inflater, viewGroup, false);
                break;
            //Call to action
            case 17:
                binding = CtaCardBinding.inflate(inflater, viewGroup, false);
                break;
            //Carousel
            case 18:
                binding = CarouselBinding.inflate(inflater, viewGroup, false);
                break;
            case 19:
                binding = AdBanner320x50Binding.inflate(inflater, viewGroup, false);
                break;
            case 20:
                binding = Tml300x250Binding.inflate(inflater, viewGroup, false);
                break;
            case 21:
                binding = TmlImageBinding.inflate(inflater, viewGroup, false);
                break;
            //Basic list, also used for webview and any other type
            default:
                binding = BasicListBinding.inflate(inflater, viewGroup, false);
                break;
        }

        // The holder gets the adapter so it can report its positions and read the loader flags.
        TMLViewHolder vh = new TMLViewHolder(this, binding);

        switch (viewType) {
            // On section, hide ripple effect
            case 6:
                // A non-clickable holder's click listener returns before posting any selection.
                vh.setClickable(false);
                break;
            default:
                break;
        }

        return vh;
    }


    @Override
    public int getItemViewType(int position) {

        StoreLayoutResponse item = items.get(position);

        if (item.getLayout() == null) {
            // Fall back to the small list when the item has no layout
            timber.log.Timber.w("null layout");
            return 0;
        }

        switch (item.getLayout()) {
            case LAYOUT_SMALL_LIST:
                return 0;
            case LAYOUT_SMALL_CARD:
                return 2;
            case LAYOUT_BIG_LIST:
                return 1;
            case LAYOUT_BIG_CARD:
                return 3;
            case LAYOUT_WEBVIEW:
                return 11;
            case LAYOUT_PACK:
                return 4;
            case LAYOUT_PROMO_BANNER:
                return 5;
            case LAYOUT_BASIC_LIST:
                return 7;
            case LAYOUT_SEARCH_BAR:
                return 8;
            case LAYOUT_BIG_COUNTER:
                return 9;
            case LAYOUT_ALERT:
                return 10;
            case LAYOUT_NUMBER_LIST:
                return 12;
            case LAYOUT_SETTINGS_LIST:
                return 13;
            case LAYOUT_TEXT:
                return 14;
            case LAYOUT_BUTTON:
                return 15;
            case LAYOUT_CAROUSEL:
                return 18;
            case LAYOUT_AD_320x50:
                return 19;
            case LAYOUT_AD_300x250:
                return 20;
            case LAYOUT_IMAGE:
                return 21;
            default:
                // Sections and any other layout
                return 6;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        TMLViewHolder holder = (TMLViewHolder) viewHolder;
        // The holder binds first; it resets its separator and loader, and the steps below then
        // override them for this position.
        StoreLayoutResponse item = items.get(i);

        holder.bindItem(item);

        // Tint the pack icon black when the theme asks for it
        if (getItemViewType(i) == 4 && !ThemeUtils.INSTANCE.isDarkTheme(holder.binding.getRoot().getContext())) {

            StorePackBinding packBinding = (StorePackBinding) holder.binding;
            packBinding.imageView.setImageTintList(ResourcesCompat.getColorStateList(packBinding.getRoot().getContext().getResources(), R.color.black, packBinding.getRoot().getContext().getTheme()));
        }

        if (item.getLayout() == LayoutType.LAYOUT_CAROUSEL) {
            // A new TmlPagerAdapter is built on every bind, and the tab indicator is wired to the
            // pager it feeds.
            recyclerView.setNestedScrollingEnabled(true);

            TmlPagerAdapter tmlPagerAdapter = new TmlPagerAdapter(item);
            ((CarouselBinding)holder.binding).viewPager.setAdapter(tmlPagerAdapter);

            ((CarouselBinding) holder.binding).tabLayout.setupWithViewPager(((CarouselBinding) holder.binding).viewPager, true);
        }
        holder.setSeparatorVisible(item.isSeparatorVisible());

        // The last item of a section hides its separator unless it is flat
        if (item.isApplyEndOfSection() && (i == getItemCount() - 1 || items.get(i + 1).getLayout() != item.getLayout() || item.getLayout() == LayoutType.LAYOUT_PACK)) {
            if (!item.isFlat()) {
                holder.hideSeparator();
            } else {
                // A flat end-of-section row keeps the item's own separator setting instead of
                // hiding it.
                holder.setSeparatorVisible(item.isSeparatorVisible());
            }
        }

        if (item.isFlat()) {
            // Zero elevation draws a flat card; this is the only place here that changes
            // elevation.
            holder.resetCardElevation();
        }
    }



    @Override
    public int getItemCount() {

        // A null or empty list both count as zero rows.
        if (items == null || items.size() == 0) {
            return 0;
        }

        return items.size();
    }

    /**
     * removeGroupAt returns how many rows it removed starting at position. For example, 3 means
     * rows position to position+2 are animated out; 0 means no notification.
     */
    public void removeItemsAt(int position) {

        int deleted = storeResponse.removeGroupAt(position);

        if (deleted > 0) {
            notifyItemRangeRemoved(position, deleted);
        }
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public boolean isShowSpinner() {
        return showSpinner;
    }

    public boolean isShowError() {
        return showError;
    }


    /**
     * Called by holders on each bind to record which row shows which loader; loader ids other than
     * these three are ignored.
     */
    public void notifyLoaderChanged(StoreLoaderResponse.LoaderId id, int position) {

        switch (id) {
            case LOADER_ID_VIDEO:
                trackVideo(position);
                break;
            case LOADER_ID_OFFERWALL:
                trackOfferwall(position);
                break;
            case LOADER_ID_DEMO:
                trackDemo(position);
                break;
            default:
                break;
        }
    }

    /**
     * Each tracker creates its list lazily on first use.
     */
    private void trackOfferwall(int position) {

        if (offerwallPositions == null) {
            offerwallPositions = new ArrayList<>(1);
        }

        // Mark this position for further updates
        offerwallPositions.add(position);
    }

    private void trackVideo(int position) {

        if (videoPositions == null) {
            videoPositions = new ArrayList<>(1);
        }

        // Mark this position for further updates
        videoPositions.add(position);
    }

    private void trackDemo(int position) {

        if (demoPositions == null) {
            demoPositions = new ArrayList<>(1);
        }

        // Mark this position for further updates
        demoPositions.add(position);
    }

    /**
     * Each notifyItemChanged leads to a rebind, and bindItem marks rows with a value or promo
     * again, so the list refills after a flush.
     */
    public void flushDirtyPositions() {

        if (dirtyPositions != null) {

            for (Integer dirtyAt : dirtyPositions) {
                notifyItemChanged(dirtyAt);
            }

            dirtyPositions.clear();
        }
    }

    public void markDirty(int position) {

        if (dirtyPositions == null) {
            dirtyPositions = new ArrayList<>(1);
        }

        // Mark this position for further updates
        dirtyPositions.add(position);
    }

    /**
     * Only the video loader rows are redrawn, so their holders re-check showSpinner.
     */
    public void setShowSpinner(boolean showSpinner) {
        this.showSpinner = showSpinner;

        if (videoPositions != null) {
            for (Integer videoAt : videoPositions) {
                notifyItemChanged(videoAt);
            }
        }
    }

    /**
     * Redraws the offerwall loader rows, which read showEmpty.
     */
    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;

        if (offerwallPositions != null) {
            for (Integer videoAt : offerwallPositions) {
                notifyItemChanged(videoAt);
            }
        }
    }

    /**
     * Redraws the demo loader rows, which read showError.
     */
    public void setShowError(boolean showError) {
        this.showError = showError;

        if (demoPositions != null) {
            for (Integer demoAt : demoPositions) {
                notifyItemChanged(demoAt);
            }
        }
    }

    /**
     * storeResponse is left as is, so afterwards getItems returns this list whenever its size
     * differs from the store's.
     */
    public void setItemsAndRefresh(ArrayList<StoreLayoutResponse> items) {

        this.setItems(items);
        this.notifyDataSetChanged();
    }

    /**
     * Created once and cached; the filter is built around this adapter.
     */
    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new PhoneNumberFilter(this);
        }

        return filter;
    }
}
