/*
 * Binds a layout whose root is a CoordinatorLayout holding a LinearLayout, an included toolbar
 * layout and a FrameLayout container, and keeps the toolbar's nested binding in step with this
 * one. The constructor maps the inflated views into a four-slot array, hands the slots to the
 * parent constructor, registers the toolbar binding as a child and marks everything dirty. Later
 * calls to invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle
 * this binding first and then pass the same call on to the toolbar binding.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

public class CoordinatorBindingImpl extends CoordinatorContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the LinearLayout, contains one include: toolbar_layout, whose binding is stored
        // in slot 2 of the four-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1
            , new String[] {"toolbar_layout"}
            , new int[] {2}
            , new int[] {R.layout.toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 3);
    }

    private final LinearLayout mboundView1;

    public CoordinatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CoordinatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the toolbar binding, watched as local field 0; slot 0 is the
        // root CoordinatorLayout.
        super(bindingComponent, root, 1
            , (CoordinatorLayout) bindings[0]
            , (FrameLayout) bindings[3]
            , (AppBarToolbarBinding) bindings[2]
            );
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the bit above the one local-field bit 0x1 and marks a full rebind; the
            // toolbar is invalidated too so both layers refresh.
            mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((AppBarToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(AppBarToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 on the toolbar binding sets bit 0x1, so hasPendingBindings
                        // turns true and executeBindings will run again.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the toolbar runs, so a change that arrives
            // meanwhile sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
