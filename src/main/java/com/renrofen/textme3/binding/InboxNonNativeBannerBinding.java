/*
 * Binds a layout whose root is the banner view itself to NonNativeBannerBinding. With no id map
 * and a single slot, mapBindings yields only the root, which becomes the nonNativeBanner field.
 * The class keeps one dirty bit: invalidateAll sets it and requests a rebind, hasPendingBindings
 * reports it, and executeBindings clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;

public class InboxNonNativeBannerBinding extends NonNativeBannerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because the only view used is the root, which is reached through slot 0 rather than by
     * id.
     */
    private static final SparseIntArray sparseIntArray = null;


    public InboxNonNativeBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }
    private InboxNonNativeBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NonNativeBanner320x50View) bindings[0]
            );
        // The banner is the root, so its tag is cleared first and setRootTag then leaves this
        // binding as the root view's tag.
        this.nonNativeBanner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
