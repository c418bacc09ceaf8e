/*
 * Binds the smartphone drawer header layout, whose root view is itself the DrawerHeader.
 * mapBindings fills a one-slot array with no id table and no includes, so slot 0 is the root. The
 * rest follows the dirty-flag cycle: invalidateAll sets a bit and requests a rebind, and
 * executeBindings clears it without touching the header.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renrofen.textme3.ui.custom.view.drawer.DrawerHeader;

public class DrawerHeaderSmartphoneBindingImpl extends DrawerHeaderSmartphoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No child needs an id-to-slot entry because the only bound view is the root, at slot 0.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;

    public DrawerHeaderSmartphoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DrawerHeaderSmartphoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The header passed to the superclass is the same object as root, so drawerHeader and
        // getRoot refer to one view.
        super(bindingComponent, root, 0
            , (com.renrofen.textme3.ui.custom.view.drawer.DrawerHeader) bindings[0]
            );
        this.drawerHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the framework to run executeBindings instead of running it here, so
        // hasPendingBindings stays true until then.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears all bits at once; no view depends on any flag, so this pass only resets the
        // pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
