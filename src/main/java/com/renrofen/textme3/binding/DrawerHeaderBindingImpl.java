/*
 * Binds a layout that is just a DrawerHeader root. With no includes and no id map, mapBindings
 * fills one slot, and the root in slot 0 becomes drawerHeader. The only state is the dirty mask,
 * which invalidateAll sets to 0x1 and executeBindings clears.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.renrofen.textme3.ui.custom.view.drawer.DrawerHeader;

public class DrawerHeaderBindingImpl extends DrawerHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null here means no child views are looked up by id, so the slot count is 1.
        sViewsWithIds = null;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    private long dirtyFlags = -1L;
    public DrawerHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DrawerHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,  Object[] bindings) {

        super(bindingComponent, root, 0
                , (com.renrofen.textme3.ui.custom.view.drawer.DrawerHeader) bindings[0]
        );
        // The root is also the exposed field, so its mapping tag is cleared through drawerHeader
        // instead of through a separate root field.
        this.drawerHeader.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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

}
