/*
 * Holds the views of the permission-template layout for data binding, with no variables and no
 * observed fields, so the only binding state is one dirty flag. The public constructor maps the
 * inflated tree into a six-slot array, which is slot 0 plus the five ids in the static table. The
 * private constructor hands those slots to the superclass. invalidateAll marks the binding dirty
 * and requests a rebind, hasPendingBindings reports the flag, and executeBindings clears it
 * without updating any view.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.freetone.R;

public class LayoutPermissionTemplateBindingImpl extends LayoutPermissionTemplateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry maps a view id to its slot in the array that mapBindings fills, and the
     * constructor reads slots 1 to 5 back with matching casts; for example, slot 4
     * (permission_settings) becomes the sixth view argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyViewImage, 1);
        sViewsWithIds.put(R.id.no_content, 2);
        sViewsWithIds.put(R.id.no_permission, 3);
        sViewsWithIds.put(R.id.permission_settings, 4);
        sViewsWithIds.put(R.id.permission_explanation, 5);
    }
    /**
     * Starts with every bit set; invalidateAll replaces this with the single bit 0x1, and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public LayoutPermissionTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutPermissionTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.permissionContainer.setTag(null);
        setRootTag(root);
        // Runs after all views are handed to the superclass, so a new binding starts dirty until
        // its first executeBindings.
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
        // Any id and value are accepted without being stored, and true is returned for all of
        // them.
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
            // Only clears the flag, so hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
