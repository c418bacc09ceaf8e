/*
 * Creates a LockScreenBinding2 from an inflated lock screen view. Nineteen child ids get slots 1
 * to 19, mapBindings collects them with the RelativeLayout root in slot 0, and the constructor
 * maps each slot to its superclass field. Nothing is bound from variables or observed fields, so
 * invalidateAll, hasPendingBindings and executeBindings only manage a pending flag.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class LockScreenBindingImpl extends LockScreenBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order: top message is 1, the PIN row and its four switchers are 2 to
        // 6, and the keypad table is 7. button1 to button9 take 8 to 16, button_none 17, button0
        // 18 and button_erase 19.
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

    public LockScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LockScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts match LockScreenBinding2's parameters: slot 0 becomes rootLayout, slot 18
        // keypadButton0, slots 8 to 16 keypadButton1 to keypadButton9, slot 19 eraseButton and
        // slot 1 topMessage. A view of the wrong class fails with ClassCastException here.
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
        // rootLayout is slot 0, the root; its tag is cleared before setRootTag ties this binding
        // to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; hasPendingBindings reads the flag
                // under the same lock.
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
        // No observable fields are tracked, matching the 0 local field count passed to the
        // superclass.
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
}
