/*
 * Concrete data binding for the inbox item option bottom sheet. Its layout declares no variables,
 * so binding only locates views and tracks one dirty flag. The constructor maps the views into an
 * array, passes six of them to the parent, and marks itself dirty.
 */
package com.renrofen.textme3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public class InboxItemOptionBottomSheetBindingImpl extends InboxItemOptionBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 kept for the root. For
        // example, R.id.header lands in bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.inbox_item_menu_call, 3);
        sViewsWithIds.put(R.id.inbox_item_menu_mark_as_read, 4);
        sViewsWithIds.put(R.id.inbox_item_menu_delete, 5);
        sViewsWithIds.put(R.id.inbox_item_menu_pin, 6);
    }
    /**
     * Starts with all bits set so that a binding counts as pending even before invalidateAll first
     * runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final MaterialCardView mboundView0;

    public InboxItemOptionBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers root slot 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InboxItemOptionBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from the slot numbers, so delete reads bindings[5]
        // and mark-as-read reads bindings[4], matching the map above.
        super(bindingComponent, root, 0
            , (HeadView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding for that view
        // finds this instance.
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
        // Accepts every variable id without storing anything, since there is nothing to bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so executing bindings only clears the dirty flag, and
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
}
