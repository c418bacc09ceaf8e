/*
 * Maps a contact row's inflated views into five slots, passes them to ContactItemBinding, and then
 * keeps a one-bit dirty mask. There is no included layout and no observed field. So invalidateAll
 * just sets the mask and schedules a rebind, executeBindings just clears it, and onFieldChange
 * reports no change.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class ContactItemBindingImpl extends ContactItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ConstraintLayout. Each id here names a child slot from 1 to 4, which
        // the constructor casts to its view type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_picture, 1);
        sViewsWithIds.put(R.id.contact_name, 2);
        sViewsWithIds.put(R.id.contact_username, 3);
        sViewsWithIds.put(R.id.contact_copy_btn, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Starts at -1, so hasPendingBindings is true before the first invalidateAll. Afterwards it is
     * 0x1 when a rebind is due and 0 once executeBindings has run.
     */
    private long dirtyFlags = -1L;
    public ContactItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContactItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,  Object[] bindings) {

        // The 0 says no local fields are observed, which is why onFieldChange has nothing to
        // dispatch.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (com.renrofen.textme3.ui.custom.view.CircularImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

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
