/*
 * Fills the map screen binding from one mapBindings pass over six slots: the ConstraintLayout root
 * in slot 0, the included permission layout's binding in slot 1, and four views by id. That
 * included binding is the only observed local field. Dirty state therefore has two bits: 0x1 for a
 * change reported by the child and 0x2 for a full refresh. Invalidation, pending checks, lifecycle
 * ownership and execution are each forwarded to the child after the parent's own step.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

public class MapsFragmentBindingImpl extends MapsFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include belongs to the root in slot 0 and lands in slot 1, which is why views found
        // by id start at slot 2.
        sIncludes.setIncludes(0,
                new String[] {"layout_permission_template"},
                new int[] {1},
                new int[] {R.layout.layout_permission_template});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anchor, 2);
        sViewsWithIds.put(R.id.btnMap, 3);
        sViewsWithIds.put(R.id.mapView, 4);
        sViewsWithIds.put(R.id.map_group, 5);
    }

    public MapsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MapsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single case in onFieldChange and bit 0 of
        // mDirtyFlags.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (com.renrofen.textme3.ui.custom.view.CustomMapView) bindings[4]
            , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Makes the permission binding report to this one, so its rebind requests go through the
        // parent.
        setContainedBinding(this.permissionTemplate);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        permissionTemplate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no flags of its own set, pending work in the permission binding counts as
        // pending here.
        if (permissionTemplate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        permissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePermissionTemplate((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means every property of the included binding changed
    private boolean onChangePermissionTemplate(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding PermissionTemplate, int fieldId) {
        // Example: after executeBindings leaves flags at 0, a fieldId of 0 sets 0x1 and returns
        // true; any other fieldId returns false and leaves the flags unchanged.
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
            // Clears first and then runs the child, so a change raised while the child executes
            // sets a bit that survives for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(permissionTemplate);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permissionTemplate
        flag 1 (0x2L): null
    flag mapping end*/
}
