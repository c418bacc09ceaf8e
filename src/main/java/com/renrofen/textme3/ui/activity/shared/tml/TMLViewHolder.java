/*
 * One view holder type serves every store layout. ButterKnife binds views by id as optional, so
 * each view field is null when the inflated layout lacks it, and every use checks for that.
 * bindItem resets reused views, undoes an earlier dismissal when the item changes, and pushes the
 * item into the data binding. It then installs a click handler that posts a StoreSelection on the
 * bus, adds option and tag rows, and starts the counter. It also loads product titles from the
 * billing manager on an io thread, forwards search text to the bus, and shows the loader according
 * to the adapter's flags. A cell can be dismissed by its button or by a timer; it then collapses
 * to zero height and opens its trigger deep link.
 */
package com.renrofen.textme3.ui.activity.shared.tml;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.TemplateNpnOptionsBinding;
import com.renrofen.textme3.binding.TmlImageviewBinding;
import com.renrofen.textme3.data.local.events.StoreSelection;
import com.renrofen.textme3.data.local.events.QueryEvent;
import com.renrofen.textme3.data.local.events.TimerViewEvent;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.util.AppLogger;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class TMLViewHolder extends RecyclerView.ViewHolder {

    /**
     * Title
     */
    @Nullable
    @BindView(R.id.title)
    protected TextView title;

    /**
     * Description
     */
    @Nullable
    @BindView(R.id.description)
    protected TextView description;

    /**
     * The loader circle progress
     */
    @Nullable
    @BindView(R.id.loader)
    protected ProgressBar loader;

    /**
     * Updated when a SKU details are fetched
     */
    @Nullable
    @BindView(R.id.promo_value_container)
    protected View promoContainer;

    /**
     * When present, every text change in it is posted on the bus as a QueryEvent.
     */
    @Nullable
    @BindView(R.id.search_view)
    SearchView searchView;

    @Nullable
    @BindView(R.id.time)
    TextView time;

    @Nullable
    @BindView(R.id.cardview)
    CardView cardView;

    @Nullable
    @BindView(R.id.separator)
    View separator;

    @Nullable
    @BindView(R.id.options_container)
    LinearLayout optionsLayout;

    /**
     * Stays as the layout defines it until showDismissButton makes it visible and wires it.
     */
    @Nullable
    @BindView(R.id.close_button)
    View dismissButton;

    /**
     * How long an auto-dismissing inbox cell stays before it removes itself.
     */
    private static final long AUTO_DISMISS_DELAY_MS = 5000L;

    /**
     * The cell's trigger: the deep link run when the cell is dismissed, by its button or by itself.
     */
    private String trigger;

    /**
     * Set by dismiss so the collapse and trigger happen once; cleared only when a different item
     * is bound.
     */
    private boolean dismissed;

    /**
     * Layout height saved at dismissal and restored when another item is bound; it starts as
     * WRAP_CONTENT in case nothing was saved.
     */
    private int heightBeforeDismiss = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Compared by reference, so an equal but distinct item object counts as a new item and resets
     * the dismissal.
     */
    private StoreLayoutResponse boundItem;

    /**
     * A single instance, so removeCallbacks can cancel exactly the runnable that autoDismiss
     * posted.
     */
    private final Runnable dismissRunnable = this::dismiss;

    private boolean clickable = true;

    /**
     * Left package-visible so the adapter can cast it to the layout's own binding class.
     */
    ViewDataBinding binding;
    private StoreItemAdapter adapter;

    public TMLViewHolder(StoreItemAdapter storeItemAdapter, ViewDataBinding binding) {
        super(binding.getRoot());
        this.adapter = storeItemAdapter;
        this.binding = binding;
        // Fills the @BindView fields from the root; ids missing from this layout leave their
        // fields null.
        ButterKnife.bind(this, binding.getRoot());
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Holders are reused across items, so this clears what a previous bind left: a shown loader, a
     * hidden separator, added option rows.
     */
    protected void resetViews() {
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }

        if (separator != null) {
            separator.setVisibility(View.VISIBLE);
        }

        if (optionsLayout != null) {
            optionsLayout.removeAllViews();
        }

    }

    public void bindStoreItem(StoreLayoutResponse item) {
        if (binding == null) {
           return;
        }
        // Passes the item under data-binding variable id 27 and applies it at once instead of on
        // the next frame.
        binding.setVariable(27, item);
        binding.executePendingBindings();
    }

    public void bindItem(final StoreLayoutResponse item) {
        resetViews();
        // A dismissal holds while the same item is bound again; another item undoes it and any
        // pending auto-dismiss.
        if (item != boundItem) {
            boundItem = item;
            itemView.removeCallbacks(dismissRunnable);
            if (dismissed) {
                dismissed = false;
                itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                if (params != null) {
                    params.height = heightBeforeDismiss;
                    itemView.setLayoutParams(params);
                }
            }
        }
        bindStoreItem(item);
        // The listener captures this bind's item. It posts only when the item has a next or
        // deep-link URL, and it reads the page id from the adapter's storeResponse.
        itemView.setOnClickListener(v -> {
            if (!clickable)
            {
                return;
            }

            if (adapter == null)
            {
                return;
            }

            if (item.getNextUrl() != null || item.getDeeplinkUrl() != null) {
                Log.d(TMLViewHolder.class.getSimpleName(), "onCick");
                TextMeUp.getBus().post(new StoreSelection(item, adapter.storeResponse.getId()));
            }
        });

        LayoutInflater layoutInflater = LayoutInflater.from(binding.getRoot().getContext());
        // Each description is cast to LayoutItemResponse and added at index i; optionsLayout was
        // emptied in resetViews, so rows do not pile up across binds.
        if (item.getDescriptions() != null && optionsLayout != null) {
            for (int i = 0; i < item.getDescriptions().size(); i++) {

                TemplateNpnOptionsBinding phoneNumberListBinding = TemplateNpnOptionsBinding.inflate(layoutInflater, this.optionsLayout, false);
                LayoutItemResponse option = (LayoutItemResponse) item.getDescriptions().get(i);

                phoneNumberListBinding.setPhoneNumber(option);

                this.optionsLayout.addView(phoneNumberListBinding.getRoot(), i);

            }
        }

        // Tags are inserted from index 0, ahead of the description rows. Example: descriptions
        // give [d0, d1]; then tag t0 at index 0 gives [t0, d0, d1].
        if (item.getTags() != null && optionsLayout != null) {
            for (int i = 0; i < item.getTags().size(); i++) {
                TmlImageviewBinding tagBinding = TmlImageviewBinding.inflate(layoutInflater, this.optionsLayout, false);
                StoreImageResponse tag = (StoreImageResponse) item.getTags().get(i);
                tagBinding.setItem(tag);
                this.optionsLayout.addView(tagBinding.getRoot(), i);
            }
        }

        // A counter on a layout without a time view is skipped; value, promo, search and loader
        // setup still run.
        if (item.getCounter() != null && (item.getCounter().getValue() != null) && time != null) {
            time.setText(item.getCounter().getValue().toString());
            // The event carries both the start value and the view, so the listener can update this
            // TextView.
            TextMeUp.getBus().post(new TimerViewEvent(item.getCounter().getValue(), time));

        }

        if (item.getValue() != null) {

            if (adapter != null) {
                // Marks the position the adapter has for this holder at bind time, so
                // flushDirtyPositions can redraw it later.
                adapter.markDirty(getAdapterPosition());
            }

            /**
             * If the productIdentifier and SKU of the value response is not null, the call below will attempt to overwrite, at runtime, the title of the StoreItem
             */
            if (item.getValue().getProductId() == null && item.getValue().getProductTemplate() == null) {
                if (!TextUtils.isEmpty(item.getValue().getText())) {
                    if (title != null) {
                        title.setText(item.getValue().getText());
                    }
                }
            } else {
                // The billing lookup runs on the io scheduler and the title is set on the main
                // thread; a null result leaves the title as bound.
                Observable.fromCallable(() -> fetchSkuForItem(item)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((skuDetail) -> showTitle(skuDetail));
            }
        }

        if (item.getPromo() != null && item.getPromo().getValue() != null) {

            if (adapter != null) {
                adapter.markDirty(getAdapterPosition());
            }

            /**
             * If the productIdentifier and SKU of the value response is not null, the call below will attempt to overwrite, at runtime, the title of the StoreItem
             */
            if (item.getPromo().getValue().getProductId() == null && item.getPromo().getValue().getProductTemplate() == null) {
                if (!TextUtils.isEmpty(item.getPromo().getValue().getText())) {
                    try {
                        ((TextView) promoContainer.findViewById(R.id.title)).setText(item.getPromo().getValue().getText());
                    } catch (Exception e) {
                        AppLogger.INSTANCE.logException(e);
                    }
                }
            } else {
                Observable.fromCallable(() -> fetchPromoSku(item)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((skuDetail) -> {
                            showPromoTitle(skuDetail);
                        });
            }
        }

        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Post the query so the list can be refreshed with it
                    TextMeUp.getBus().post(new QueryEvent(s));
                    return true;
                }
            });
        }

        // This block is last, so returning early only skips showing the loader; it stays GONE from
        // resetViews. Example: a video loader while showSpinner is false leaves it hidden. Loader
        // ids other than the three cases always show it.
        if (loader != null && item.getLoader() != null) {

            if (this.adapter == null) {
                return;
            }

            adapter.notifyLoaderChanged(item.getLoader().getLoaderId(), getAdapterPosition());

            // Show or hide this animation
            switch (item.getLoader().getLoaderId()) {
                case LOADER_ID_OFFERWALL:
                    if (!adapter.isShowEmpty()) {
                        return;
                    }
                    break;
                case LOADER_ID_VIDEO:
                    if (!adapter.isShowSpinner()) {
                        return;
                    }
                    break;
                case LOADER_ID_DEMO:
                    if (!adapter.isShowError()) {
                        return;
                    }
                    break;
            }

            loader.setVisibility(View.VISIBLE);

            if (description != null) {
                // Expects the loader to carry a message whenever its animation is shown.
                description.setText(item.getLoader().getMessage().getText());
            }
        }
    }

    /**
     * Static and free of view access because it runs off the main thread.
     */
    private static SkuDetails fetchSkuForItem(StoreLayoutResponse item) throws Exception {

        SkuDetails details = BillingManager.getInstance().getSkuDetailsOrDefault(item.getValue().getProductId(), item.getValue().getProductTemplate());
        return details;
    }

    private void showTitle(SkuDetails details) {
        if (details != null) {
            if (title != null) {
                title.setText(details.title);
            }
        }
    }

    private static SkuDetails fetchPromoSku(StoreLayoutResponse item) throws Exception {
        SkuDetails details = BillingManager.getInstance().getSkuDetailsOrDefault(item.getPromo().getValue().getProductId(), item.getPromo().getValue().getProductTemplate());
        return details;
    }

    /**
     * Same lookup as the promo text above; lookup or cast failures are logged.
     */
    private void showPromoTitle(SkuDetails details) {
        if (details != null) {
            if (promoContainer != null) {
                try {
                    ((TextView) promoContainer.findViewById(R.id.title)).setText(details.title);
                } catch (Exception e) {
                    AppLogger.INSTANCE.logException(e);
                }
            }
        }
    }

    /**
     * The row is found by its current layout position in the RecyclerView, and the item by
     * getItems at that position. The hide link, compared without case, removes the row's group;
     * any other link is opened.
     */
    public void onItemClick(View view) {

        int position = adapter.getRecyclerView().getChildLayoutPosition(itemView);
        StoreLayoutResponse clicked = adapter.getItems().get(position);

        if (clicked.getDeeplinkUrl() != null) {

            if (clicked.getDeeplinkUrl().equalsIgnoreCase("SCHEME://?action=hide")) {
                adapter.removeItemsAt(position);
            } else {
                TextMeUp.getDeepLinkHandler().openDeepLink(itemView.getContext(), clicked.getDeeplinkUrl());
            }
        }
    }


    /**
     * The trigger is run on dismissal; a null or empty value means dismissal opens nothing.
     */
    public void applyTrigger(@Nullable String trigger) {
        this.trigger = trigger;
    }

    /**
     * Shows the layout's close button (if it has one); a tap dismisses the cell.
     */
    public void showDismissButton() {
        if (dismissButton == null) {
            return;
        }
        dismissButton.setVisibility(View.VISIBLE);
        dismissButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Any pending run is cancelled first, so each call restarts the 5 second countdown; binding a
     * different item also cancels it.
     */
    public void autoDismiss() {
        itemView.removeCallbacks(dismissRunnable);
        itemView.postDelayed(dismissRunnable, AUTO_DISMISS_DELAY_MS);
    }

    /**
     * Collapses the cell in its list and runs its trigger, once.
     */
    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // Hiding plus a zero height makes the row take no space in the list. Example: a
        // WRAP_CONTENT height is saved and restored on the next different bind.
        itemView.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            heightBeforeDismiss = params.height;
            params.height = 0;
            itemView.setLayoutParams(params);
        }
        // The trigger opens only on the first dismissal, since later calls return above.
        if (!TextUtils.isEmpty(trigger)) {
            TextMeUp.getDeepLinkHandler().openDeepLink(itemView.getContext(), trigger);
        }
    }

    public void hideSeparator() {
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
    }

    public void setSeparatorVisible(boolean visible) {
        if (separator != null) {
            separator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void resetCardElevation() {
        if (cardView != null) {
            cardView.setCardElevation(0);
        }
    }

}
