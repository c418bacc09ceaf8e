/*
 * Concrete binding for the inbox item options sheet. It locates the sheet's views, hands them to
 * the base class, and then tracks a single dirty bit. The sheet has no variables, so binding only
 * clears that bit: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings resets it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public class InboxItemOptionBottomSheetBinding2 extends InboxItemOptionBottomSheetBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIntArray = new SparseIntArray();

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for
        // the root card, which is why seven slots are requested.
        sparseIntArray.put(R.id.head_view, 1);
        sparseIntArray.put(R.id.header, 2);
        sparseIntArray.put(R.id.inbox_item_menu_call, 3);
        sparseIntArray.put(R.id.inbox_item_menu_mark_as_read, 4);
        sparseIntArray.put(R.id.inbox_item_menu_delete, 5);
        sparseIntArray.put(R.id.inbox_item_menu_pin, 6);
    }
    
    // views
    private final MaterialCardView mboundView0;


    public InboxItemOptionBottomSheetBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sparseIntArray));
    }
    /**
     * The base constructor takes the views in its declaration order, not in slot order. For
     * example, menuDelete comes from slot 5 and menuMarkAsRead from slot 4, matching the ids
     * mapped above, so these index pairs must change together with that map.
     */
    private InboxItemOptionBottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HeadView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        // Slot 0 must hold a MaterialCardView or this cast throws. Its tag is cleared, and
        // setRootTag then stores this binding on the root view.
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the only bit this class uses, so
                // hasPendingBindings stays true until executeBindings clears it.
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
