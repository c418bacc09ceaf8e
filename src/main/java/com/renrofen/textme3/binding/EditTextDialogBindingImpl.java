/*
 * Builds the binding for a dialog with a title, an edit field and a done button, and hands those
 * three views to InputDialogBinding. The public constructor has mapBindings walk the root view and
 * fill a four-slot array. Slot 0 is the root ConstraintLayout, and slots 1 to 3 come from
 * sViewsWithIds. The private constructor then casts slots 3, 2 and 1 into the superclass's
 * parameters. No variables are bound, so the dirty flag only records that a rebind was requested,
 * and executeBindings just clears it.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class EditTextDialogBindingImpl extends InputDialogBinding {

    /**
     * A null value tells mapBindings that this layout has no included sub-layouts to bind
     * separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and the private constructor's casts
     * read those same slot numbers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.renrofen.freetone.R.id.edit_text, 2);
        sViewsWithIds.put(com.renrofen.freetone.R.id.btn_done, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // Dirty Flag
    private long mDirtyFlags = -1L;

    public EditTextDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 is the root at slot 0 plus the three ids put into sViewsWithIds, so
        // adding an id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditTextDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (androidx.appcompat.widget.AppCompatButton) bindings[3]
              , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
              , (android.widget.TextView) bindings[1]
        );
        // view binding
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag was used by mapBindings to find it and is cleared once mapping is done;
        // setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-bits value with one dirty bit, so hasPendingBindings stays
            // true until executeBindings clears it; requestRebind schedules that run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No layout variables exist, so any variable id is reported as set while nothing is
        // stored.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
