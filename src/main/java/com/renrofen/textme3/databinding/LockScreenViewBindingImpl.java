/*
 * Builds the concrete binding for lock_screen_view. A static slot table tells mapBindings where
 * each view ID goes in a 20-element array, with the root in slot 0. The private constructor passes
 * those views to LockScreenViewBinding in its field order. The layout has no variables or observed
 * fields, so the single dirty-flag word is the only state. invalidateAll sets it and schedules a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.renrofen.textme3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class LockScreenViewBindingImpl extends LockScreenViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view ID maps to one array slot, and slot numbers must stay unique and below the
        // count of 20 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_message, 1);
        sViewsWithIds.put(R.id.pin_code_row, 2);
        sViewsWithIds.put(R.id.pincode_1, 3);
        sViewsWithIds.put(R.id.pincode_2, 4);
        sViewsWithIds.put(R.id.pincode_3, 5);
        sViewsWithIds.put(R.id.pincode_4, 6);
        sViewsWithIds.put(R.id.tableLayout1, 7);
        sViewsWithIds.put(R.id.button1, 8);
        sViewsWithIds.put(R.id.button2, 9);
        sViewsWithIds.put(R.id.button3, 10);
        sViewsWithIds.put(R.id.button4, 11);
        sViewsWithIds.put(R.id.button5, 12);
        sViewsWithIds.put(R.id.button6, 13);
        sViewsWithIds.put(R.id.button7, 14);
        sViewsWithIds.put(R.id.button8, 15);
        sViewsWithIds.put(R.id.button9, 16);
        sViewsWithIds.put(R.id.button_none, 17);
        sViewsWithIds.put(R.id.button0, 18);
        sViewsWithIds.put(R.id.button_erase, 19);
    }

    /**
     * Set to 0x1 by the constructor's invalidateAll and back to 0 by executeBindings; the -1
     * starting value is never observed once construction ends.
     */
    private long mDirtyFlags = -1L;

    public LockScreenViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root's view tree once and returns the views found, indexed by the
        // slots in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LockScreenViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matches the superclass parameters. AppUnlockLinearLayout1 takes slot 0, button0
        // slot 18, button1 to button9 slots 8 to 16, buttonErase 19, buttonNone 17, pinCodeRow 2,
        // pincode1 to pincode4 slots 3 to 6, tableLayout1 7 and topMessage 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[18]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[8]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[9]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[10]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[11]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[12]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[13]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[14]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[15]
            , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageSwitcher) bindings[3]
            , (android.widget.ImageSwitcher) bindings[4]
            , (android.widget.ImageSwitcher) bindings[5]
            , (android.widget.ImageSwitcher) bindings[6]
            , (android.widget.TableLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root view's tag before setRootTag stores this binding on the root view.
        this.AppUnlockLinearLayout1.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Under the instance lock, the flag write cannot interleave with executeBindings
                // clearing it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind has been requested but executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so true is returned for every id and the value is
        // dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (count 0), so there is never a change to report.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist to evaluate, so resetting the flags is the entire pass.
            mDirtyFlags = 0;
        }
    }
}
