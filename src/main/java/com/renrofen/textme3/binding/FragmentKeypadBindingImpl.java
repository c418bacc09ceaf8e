/*
 * Maps the keypad layout into a twenty-slot array and passes its views to FragmentKeypadBinding: a
 * top message, a row of four pin-code ImageSwitchers, and a table of ten digit PadButtons plus an
 * extra ImageView and an erase button. No variables or observed fields exist, so the only state is
 * a dirty flag set by invalidateAll and cleared by executeBindings.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrofen.freetone.R;

public class FragmentKeypadBindingImpl extends FragmentKeypadBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        // Slot 0 is the root; ids fill slots 1 to 19, with button_none at 17 between button9 and
        // button0.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.top_message, 1);
        viewIds.put(R.id.pin_code_row, 2);
        viewIds.put(R.id.pincode_1, 3);
        viewIds.put(R.id.pincode_2, 4);
        viewIds.put(R.id.pincode_3, 5);
        viewIds.put(R.id.pincode_4, 6);
        viewIds.put(R.id.tableLayout1, 7);
        viewIds.put(R.id.button1, 8);
        viewIds.put(R.id.button2, 9);
        viewIds.put(R.id.button3, 10);
        viewIds.put(R.id.button4, 11);
        viewIds.put(R.id.button5, 12);
        viewIds.put(R.id.button6, 13);
        viewIds.put(R.id.button7, 14);
        viewIds.put(R.id.button8, 15);
        viewIds.put(R.id.button9, 16);
        viewIds.put(R.id.button_none, 17);
        viewIds.put(R.id.button0, 18);
        viewIds.put(R.id.button_erase, 19);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentKeypadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty is the highest slot, 19 for the erase button, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewIds));
    }

    private FragmentKeypadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken from slots 0, 18, 8 through 16, 19, 17, 2, 3 through 6, 7 and 1, in
        // that order, so button0 comes before button1 and each cast must match its slot in the
        // table above.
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
        // Slot 0 also went to the superclass as its first argument; this private field keeps the
        // same view so its tag can be cleared.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; requestRebind schedules executeBindings to clear it.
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
        // Returns true for any id and keeps no value.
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
            // No views are updated here; only the pending state resets.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
