/*
 * Concrete binding for the voice call footer. It finds the end call button, the remaining-duration
 * layout with its two TextViews, and the RelativeLayout root, then passes them to
 * InCallFooterBinding. No data is bound. One dirty bit, set by invalidateAll and cleared by
 * executeBindings, is all the state it keeps.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.freetone.R;

public class IncallVoicecallLayoutBinding extends InCallFooterBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIntArray;
    static {
        sparseIntArray = new SparseIntArray();
        // Slots 1 to 3 hold the duration group and slot 4 holds the end call button. Slot 0 is
        // left for the root, which is why mapBindings is asked for five slots.
        sparseIntArray.put(R.id.voice_call_duration_left_layout, 1);
        sparseIntArray.put(R.id.voice_call_duration_left_textView, 2);
        sparseIntArray.put(R.id.voice_call_duration_left_unit_textView, 3);
        sparseIntArray.put(R.id.call_ending_imageButton, 4);
    }


    public IncallVoicecallLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
    }
    private IncallVoicecallLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The end call button sits last in the map at slot 4 but is the first argument, because
        // the base constructor lists it first.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[4]
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The root from slot 0 must be a RelativeLayout, or the cast in the call above throws
        // ClassCastException before this line is reached.
        this.rootLayout.setTag(null);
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
