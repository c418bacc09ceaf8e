/*
 * Concrete tml_carousel binding: it maps the tree into a 4-slot array, with the LinearLayout root
 * at 0, contentLayout at 1, carouselDots at 2 and the pager, found by id, at 3. Setting obj stores
 * it, sets bit 0x2, notifies and schedules a rebind. executeBindings only clears the bits, so no
 * view is written from obj.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;

public class TmlCarouselBindingImpl extends TmlCarouselBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only viewPager is looked up by id; its slot 3 is the top index, hence the count of 4
        // passed to mapBindings.
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    /**
     * All bits are set, so the binding counts as pending from the start; invalidateAll narrows
     * this to 0x1.
     */
    private long mDirtyFlags = -1L;

    public TmlCarouselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TmlCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.renrofen.textme3.ui.custom.view.CarouselViewPager) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id but BindingIds.obj returns false and changes nothing.
        if (binding.BindingIds.obj == variableId) {
            setObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // OR keeps a pending invalidate bit; it is taken under the same lock that
            // executeBindings uses to clear the flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(binding.BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields (localFieldCount 0), so this always returns false.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
