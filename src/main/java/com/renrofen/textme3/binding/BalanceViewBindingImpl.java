/*
 * Supplies BalanceViewBinding with views found in the inflated balance layout. It binds no
 * variables, so its dirty flag only tracks whether the one-time rebind is still outstanding.
 * mapBindings fills a four-slot array from the id table, and the constructor hands those slots to
 * the parent in its field order. invalidateAll then schedules a rebind, whose executeBindings just
 * clears the flag.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrofen.freetone.R;

public class BalanceViewBindingImpl extends BalanceViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.balance_view_balance_value, 1);
        sViewsWithIds.put(R.id.credit_label, 2);
        // Slot 0 is the root and these ids map to slots 1 to 3, which the constructor reorders:
        // slot 1 becomes balanceValue, slot 0 becomes rootView, slot 2 becomes creditLabel and
        // slot 3 becomes the sixth text view.
        sViewsWithIds.put(R.id.textView6, 3);
    }

    private long mDirtyFlags = -1L;

    public BalanceViewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BalanceViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag, then stores this binding on the root with setRootTag, in that
        // order.
        this.rootView.setTag(null);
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
