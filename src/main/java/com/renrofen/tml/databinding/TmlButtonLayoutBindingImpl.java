/*
 * The card and footer button follow a TMLLayoutResponse that the binding both holds and observes.
 * A new object from setObj and a whole-object change notice both set bit 0x1 and ask for a rebind.
 * executeBindings then takes and clears the bits under the lock and writes the object through
 * TmlBindingAdapters.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BindingIds;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.product.TMLProductInfoButtonResponse2;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

/**
 * Binds tml_button_layout: the card takes the block's background and height, the footer button
 * shows the block's button title (the block's own title when it has no button).
 */
public class TmlButtonLayoutBindingImpl extends TmlButtonLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /** 0x1 the layout object, 0x2 rebind everything. */
    private long mDirtyFlags = -1L;

    public TmlButtonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the card at 1 and the button at 2. No views are found by id
        // and nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TmlButtonLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, obj, which setObj registers as local field 0.
        super(bindingComponent, root, 1
            , (CardView) bindings[1]
            , (Button) bindings[2]
        );
        this.cardview.setTag(null);
        this.footerButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set rather than OR'd: 0x2 alone is enough, since executeBindings tests both bits
            // together.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.obj == variableId) {
            setObj((TMLLayoutResponse) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setObj(@Nullable TMLLayoutResponse obj) {
        // Registering obj as local field 0 lets changes it reports reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, obj);
        this.mObj = obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change reported as BindingIds._all dirties the binding; a single-property
        // notification returns false and schedules nothing.
        if (localFieldId == 0 && fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under one lock, so a bit set while the views are being
        // written stays for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TMLLayoutResponse obj = mObj;
        // With obj null the views are left as they were.
        if ((dirtyFlags & 0x3L) != 0 && obj != null) {
            TmlBindingAdapters.setCardBackgroundColor(this.cardview, obj.getBackgroundColor(this.cardview.getContext()));
            TmlBindingAdapters.setHeight(this.cardview, obj.getHeight());
            TMLProductInfoButtonResponse2 button = obj.getButton();
            // The block title is used whenever the button or its title is null. For example, a
            // button with a null title still shows obj.getTitle().
            TmlBindingAdapters.setTextResponse(this.footerButton,
                    button != null && button.getTitle() != null ? button.getTitle() : obj.getTitle(), true);
        }
    }
}
