/*
 * Concrete binding for the incoming call actions. It finds the reject and accept buttons with
 * their captions, plus the root, and passes them to InCallAvatarBinding. It binds no variables or
 * listeners. invalidateAll sets one dirty bit and requests a rebind, hasPendingBindings reports
 * whether that bit is set, and executeBindings only clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.freetone.R;

public class IncallIncomingActionsLayoutBinding extends InCallAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIntArray;
    static {
        sparseIntArray = new SparseIntArray();
        // Reject views take slots 1 and 2 and accept views take slots 3 and 4. Slot 0 is the root,
        // which gives the five slots passed to mapBindings.
        sparseIntArray.put(R.id.reject_call_button, 1);
        sparseIntArray.put(R.id.reject_call_textview, 2);
        sparseIntArray.put(R.id.accept_call_button, 3);
        sparseIntArray.put(R.id.accept_call_textview, 4);
    }


    public IncallIncomingActionsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
    }
    private IncallIncomingActionsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor wants the accept views first, so slots 3 and 4 come before the root
        // from slot 0, and the reject views from slots 1 and 2 come last.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[3]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (FloatingActionButton) bindings[1]
            , (TextView) bindings[2]
            );
        // rootLayout is the inherited field assigned just above. Its tag is cleared before this
        // binding is stored on the root view.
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
