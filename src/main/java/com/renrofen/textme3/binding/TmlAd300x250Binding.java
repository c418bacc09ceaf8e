/*
 * Binds a store layout item onto a 300x250 banner inside a card: height, ad unit id, background
 * colour and the item's call-to-action object. setItem, setVariable and observer callbacks on the
 * item or its CTA only set bits in mDirtyFlags and request a rebind. executeBindings later
 * consumes those bits and updates just the banner properties they cover. Bit 0x1 marks the item,
 * 0x2 the CTA and 0x4 a full refresh.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public class TmlAd300x250Binding extends Tml300x250Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    // holder for latest invalidated bitset; concurrent updates are held into pending rebinds
    private long mDirtyFlags = -1L;

    /**
     * Maps two slots from the inflated tree, the root card in slot 0 and the banner in slot 1. The
     * dirty field starts as all ones until invalidateAll in the constructor replaces it.
     */
    public TmlAd300x250Binding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TmlAd300x250Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (com.renrofen.textme3.ads.non_native.NonNativeBanner300x250View) bindings[1]
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.bannerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x4 lies inside both masks tested in executeBindings, 0x5 and 0x7, so a full refresh
        // rebinds every banner property.
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 27 is handled, the same id setItem announces; any other id returns false and
        // changes nothing.
        if (27 == variableId) {
            setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item) {
        // Observes the new item in slot 0 and drops the observer on the previous one, so property
        // changes on the item reach onFieldChange with local id 0.
        updateRegistration(0, Item);
        this.mStoreItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item and slot 1 the CTA registered in executeBindings; returning true
        // makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onItemChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 1:
                return onCtaChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item, int fieldId) {
        // Only field id 0 sets the item bit; other ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCtaChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse Cta, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse itemItem = mStoreItem;
        int androidSafeDynamicInflateLayoutItemBackgroundColorValue = 0;
        java.lang.String itemAdunitId = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse itemCta = null;
        int itemHeight = 0;

        // Example: a CTA-only change leaves 0x2, which passes this 0x7 test but not 0x5, so only
        // the CTA is re-read and set. setItem leaves 0x1, which passes both.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                    // With a null item these locals stay 0 and null, so the banner gets height 0,
                    // background 0 and a null ad unit id.
                    if (itemItem != null) {
                        // read item.height
                        itemHeight = itemItem.getHeight();
                        // read item.adunitId
                        itemAdunitId = itemItem.getAdunitId();
                        // read item.backgroundColorValue
                        androidSafeDynamicInflateLayoutItemBackgroundColorValue = itemItem.getBackgroundColorValue();
                    }
            }


                // The CTA is re-read and re-registered in slot 1 on any dirty bit, so the observer
                // follows the current item's CTA; a null CTA leaves no observer.
                if (itemItem != null) {
                    // read item.cta
                    itemCta = itemItem.getCta();
                }


                // read item.cta
                updateRegistration(1, itemCta);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.renrofen.textme3.ui.adapters.LayoutBindings.bindNonNative300x250Background(this.bannerView, androidSafeDynamicInflateLayoutItemBackgroundColorValue);
            this.bannerView.setAdUnitId(itemAdunitId);
            com.renrofen.textme3.ui.adapters.ViewUtils.setHeight(this.bannerView, itemHeight);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.bannerView.setCta(itemCta);
        }
    }
}
