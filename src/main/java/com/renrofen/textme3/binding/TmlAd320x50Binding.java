/*
 * Fills a 320x50 banner inside a card from a store layout item, passing its background colour, ad
 * unit id and CTA through NonNativeBannerBindings helpers and its height through ViewUtils.
 * Setting the item, a matching setVariable call, or an observed change on the item or its CTA only
 * marks dirty bits and requests a rebind. executeBindings later applies just the parts those bits
 * select. The bits are 0x1 for the item, 0x2 for the CTA and 0x4 for a full refresh.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public class TmlAd320x50Binding extends AdBanner320x50Binding {
    /**
     * No included layouts and no views looked up by id, so mapBindings fills only the card and
     * banner slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    // holder for latest invalidated bitset; concurrent updates are held into pending rebinds
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 holds the root card and slot 1 the banner, which the superclass stores as the public
     * banner field.
     */
    public TmlAd320x50Binding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TmlAd320x50Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View) bindings[1]
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tags used to find these views; setRootTag then tags the root with this
        // binding.
        this.mboundView0.setTag(null);
        this.banner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty field starts as all ones, and this first call in the constructor narrows it to
        // 0x4, a bit both executeBindings masks accept.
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
        // Id 27 is the only variable accepted and matches the id setItem passes to
        // notifyPropertyChanged; other ids return false.
        if (27 == variableId) {
            setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item) {
        // Moves the slot 0 observer from the old item to the new one, so its later property
        // changes come back through onFieldChange.
        updateRegistration(0, Item);
        // Writes the inherited mItem, which executeBindings reads and getters on the base class
        // see.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 routes to the item handler and 1 to the CTA handler; unknown ids return
        // false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onItemChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 1:
                return onCtaChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item, int fieldId) {
        // Only field id 0 marks the item dirty; any other field id is ignored.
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
        // Taking and zeroing the flags together under the lock keeps a concurrent change from
        // being cleared before it is bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse itemItem = mItem;
        int androidSafeDynamicInflateLayoutItemBackgroundColorValue = 0;
        java.lang.String itemAdunitId = null;
        int itemHeight = 0;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse itemCta = null;

        // Example: setItem leaves 0x1, passing both 0x7 and 0x5, so everything is re-read; an
        // observed CTA change leaves 0x2, which passes only 0x7, so only bindCta runs.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                    // A null item keeps the defaults, so the helpers receive background 0, a null
                    // ad unit id and height 0.
                    if (itemItem != null) {
                        // read item.height
                        itemHeight = itemItem.getHeight();
                        // read item.adunitId
                        itemAdunitId = itemItem.getAdunitId();
                        // read item.backgroundColorValue
                        androidSafeDynamicInflateLayoutItemBackgroundColorValue = itemItem.getBackgroundColorValue();
                    }
            }


                // Re-reading the CTA and re-registering slot 1 on every pass keeps the observer on
                // the current item's CTA; passing null removes it.
                if (itemItem != null) {
                    // read item.cta
                    itemCta = itemItem.getCta();
                }


                // read item.cta
                updateRegistration(1, itemCta);
        }
        // Only item-level changes or a full refresh reach the colour, ad unit and height updates.
        if ((dirtyFlags & 0x5L) != 0) {

            com.renrofen.textme3.ui.adapters.NonNativeBannerBindings.bindBackgroundColor(this.banner, androidSafeDynamicInflateLayoutItemBackgroundColorValue);
            com.renrofen.textme3.ui.adapters.NonNativeBannerBindings.bindAdUnitId(this.banner, itemAdunitId);
            com.renrofen.textme3.ui.adapters.ViewUtils.setHeight(this.banner, itemHeight);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Also runs when the CTA object is unchanged but reported a change, so the helper
            // receives it again.
            com.renrofen.textme3.ui.adapters.NonNativeBannerBindings.bindCta(this.banner, itemCta);
        }
    }
}
