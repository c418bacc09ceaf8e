/*
 * Applies one store offer to a card and its title view. setOffer, or a property change on the
 * offer, sets a dirty bit and requests a rebind. executeBindings then reads the offer once and
 * pushes corner radius, background colour, padding, text size, font family and text style onto the
 * two views. mDirtyFlags holds two bits, 0x1 for the offer and 0x2 for a full invalidation, and
 * every method that touches it holds the object's lock.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class CardTextBindingImpl extends CardTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;


    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x2 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1;

    public CardTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns two views: slot 0 is the card and slot 1
        // is the title. No includes or id-only views exist here, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CardTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Queues a first full bind, so the views get default values even before an offer is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 27 belongs to this layout; any other id returns false, so the caller
        // knows it was not applied.
        if (27 == variableId) {
            setOffer((com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOffer(com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse offer) {
        // Registering the offer under local field 0 routes its later property changes to
        // onFieldChange case 0.
        updateRegistration(0, offer);
        this.offer = offer;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onOfferChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse) object, fieldId);
        }
        return false;
    }

    private boolean onOfferChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse offer, int fieldId) {
        // Field id 0 is data binding's id for a whole-object change. Other property ids return
        // false and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change made during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse.FontFamily offerTextFontFamily = null;
        java.lang.Float offerTextSize = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse.TextStyle offerTextTextStyle = null;
        float offerTextSizeUnboxed = 0.0f;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse offer = this.offer;
        int offerBackgroundColorValue = 0;
        int offerPaddingPx = 0;
        int offerRadius = 0;

        // Mask 0x3 covers both bits, so either setOffer or invalidateAll refreshes every view. For
        // example, after construction and one setOffer the flags are 0x3, and the whole block
        // runs.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null offer each value keeps its default: radius, colour and padding 0, and a
            // null size, font family and style.
            if (offer != null) {
                offerPaddingPx = offer.getPaddingPx();
                offerRadius = offer.getRadius();
                offerBackgroundColorValue = offer.getBackgroundColorValue();
                offerTextSize = (float) offer.getTextSize();
                offerTextTextStyle = offer.getStyle();
                offerTextFontFamily = offer.getFontFamily();
            }

            // a missing text size becomes 0f
            offerTextSizeUnboxed = safeUnbox(offerTextSize);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setRadius(offerRadius);
            ViewBindingAdapter.setBackground(this.cardView, Converters.convertColorToDrawable(offerBackgroundColorValue));
            ViewBindingAdapter.setPadding(this.titleView, offerPaddingPx);
            TextViewBindingAdapter.setTextSize(this.titleView, offerTextSizeUnboxed);
            com.renrofen.textme3.ui.adapters.TextViewBindings.bindFontFamily(this.titleView, offerTextFontFamily);
            com.renrofen.textme3.ui.adapters.TextViewBindings.bindFontStyle(this.titleView, offerTextTextStyle);
        }
    }
}
