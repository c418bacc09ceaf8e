/*
 * Maps a layout with a CoordinatorLayout root holding an app bar, toolbar, tabs and view pager
 * into the fields of StoreTabsBinding. mapBindings fills a five-slot array: slot 0 is the root,
 * and viewIdMap assigns the four child ids slots 1 to 4. No variables are bound, so the dirty flag
 * only records that the first rebind has not run.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TabAnimBinding extends StoreTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.renrofen.freetone.R.id.app_bar_layout, 1);
        viewIdMap.put(com.renrofen.freetone.R.id.toolbar, 2);
        viewIdMap.put(com.renrofen.freetone.R.id.tabanim_tabs, 3);
        viewIdMap.put(com.renrofen.freetone.R.id.tabanim_viewpager, 4);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public TabAnimBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is one more than the highest slot in viewIdMap; a new id there means raising
        // it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private TabAnimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order (app bar 1, tabs 3, pager
        // 4, toolbar 2); a slot whose view has another type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.google.android.material.tabs.TabLayout) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        // The root is kept privately so its tag can be cleared; callers reach it through getRoot.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
