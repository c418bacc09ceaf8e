/*
 * Concrete binding for newstore_tabs_fragment. The public constructor has mapBindings collect the
 * views into a 5-slot array, and the private constructor casts each slot into the parent's typed
 * fields. mDirtyFlags holds a single dirty bit: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it. No variables are stored and no observed fields are watched, so a
 * rebind only resets the flag.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewstoreTabsFragmentBindingImpl extends NewstoreTabsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are found by id. Slot 0 has no entry and is filled from the root's tag,
        // which is why it maps to the coordinator root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.freetone.R.id.toolbar, 1);
        sViewsWithIds.put(com.renrofen.freetone.R.id.balance_view, 2);
        sViewsWithIds.put(com.renrofen.freetone.R.id.tabanim_tabs, 3);
        sViewsWithIds.put(com.renrofen.freetone.R.id.tabanim_viewpager, 4);
    }

    public NewstoreTabsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NewstoreTabsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are reserved because onFieldChange never reacts to any change.
        super(bindingComponent, root, 0
            , (com.renrofen.legacy.ui.view.balance.BalanceView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        // Clears the tag mapBindings used to locate the root in slot 0.
        this.viewGroup.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first scheduled rebind sees a complete
        // binding.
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
        // Reports success for any variableId while discarding the value.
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
            // Clearing the flag is the whole rebind, since this binding has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
