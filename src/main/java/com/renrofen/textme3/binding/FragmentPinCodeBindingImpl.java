/*
 * Binds the pin code layout, which includes a toolbar layout whose binding is observed and kept in
 * step with this one, and a header view wrapped with RootViewBinding. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass through to the toolbar
 * binding, and its change reports arrive as local field 0.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

public class FragmentPinCodeBindingImpl extends FragmentPinCodeBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Nine entries match the bindings array; setIncludes(0, ...) says the root in slot 0 holds
        // one include of toolbar_layout, whose binding fills slot 2.
        includes = new IncludedLayouts(9);
        includes.setIncludes(0
                , new String[] {"toolbar_layout"}
                , new int[] {2}
                , new int[] {com.renrofen.freetone.R.layout.toolbar_layout});
        viewIds = new SparseIntArray();
        // The include2 view comes back as a plain view in slot 1 and is wrapped with
        // RootViewBinding.bind in the constructor.
        viewIds.put(R.id.include2, 1);
        viewIds.put(R.id.top_message, 3);
        viewIds.put(R.id.pin_code_row, 4);
        viewIds.put(R.id.pincode_1, 5);
        viewIds.put(R.id.pincode_2, 6);
        viewIds.put(R.id.pincode_3, 7);
        viewIds.put(R.id.pincode_4, 8);
    }

    public FragmentPinCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private FragmentPinCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observed field 0 for the toolbar binding; slot 1 is wrapped
        // only when present, otherwise null is passed.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , bindings[1] != null ? RootViewBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageSwitcher) bindings[5]
                , (android.widget.ImageSwitcher) bindings[6]
                , (android.widget.ImageSwitcher) bindings[7]
                , (android.widget.ImageSwitcher) bindings[8]
                , (AppBarToolbarBinding) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout.setTag(null);
        // Registers the toolbar binding as a child so its changes come back through onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is this binding's own flag; the toolbar resets its own state on the
                // next line.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the toolbar binding observes with the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((AppBarToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-toolbar change, field id 0, sets bit 0, so flags at 0 become 0x1 and true is
     * returned; any other field id is ignored.
     */
    private boolean onChangeToolbar(AppBarToolbarBinding Toolbar, int fieldId) {
        // field id 0 stands for all fields
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending work; this binding has no expressions of its own.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
    flag mapping end*/
}
