/*
 * Concrete binding for the user-settings sub-layout. It maps a two-slot array, with slot 0 the
 * root card and slot 1 the RecyclerView found by id, and hands the list to its superclass. With no
 * variables, no includes and no observed fields, its dirty flag is set by invalidateAll and
 * cleared by executeBindings with nothing bound in between.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.freetone.R;

public class DevToolsUserLayoutBindingImpl extends DevToolsUserLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes, so mapBindings receives null here.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.devtool_user_settings_rv, 1);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootCardView;
    private long mDirtyFlags = -1L;

    public DevToolsUserLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DevToolsUserLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange below always answers false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootCardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.rootCardView.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing is the whole pass: with the flag at 0, hasPendingBindings turns false, and the
        // containing binding's executeBindingsOn call finishes at once.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
