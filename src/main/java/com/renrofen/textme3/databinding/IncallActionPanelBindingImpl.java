/*
 * Concrete data binding for the in-call action panel. Its layout has no variables, so it holds
 * five image views and one dirty flag. Construction maps the views, hands them to the parent, and
 * marks the binding dirty. Running the bindings later only clears that flag.
 */
package com.renrofen.textme3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class IncallActionPanelBindingImpl extends IncallActionPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-to-slot map for mapBindings. For example, the volume icon goes to bindings[1], and
        // slot 0 is the ConstraintLayout root.
        sViewsWithIds.put(R.id.incall_action_panel_volume_iv, 1);
        sViewsWithIds.put(R.id.incall_action_panel_dialpad_iv, 2);
        sViewsWithIds.put(R.id.incall_action_panel_mic_iv, 3);
        sViewsWithIds.put(R.id.incall_action_panel_bluetooth_iv, 4);
        sViewsWithIds.put(R.id.incall_action_panel_eq_iv, 5);
    }
    /**
     * Set to all ones at creation so that the binding reads as pending until executeBindings
     * zeroes it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public IncallActionPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 6 is the root slot plus the five mapped icons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncallActionPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes its icons in bluetooth, dialpad, eq, mic, volume order, so the slots
        // read are 4, 2, 5, 3, 1 rather than ascending.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under this binding's lock so that hasPendingBindings and
        // executeBindings see a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here.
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
        // Returns true for any id even though no variable is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to evaluate, clearing the flag is the whole bind pass.
            mDirtyFlags = 0;
        }
    }
}
