/*
 * Binds a camera screen layout that contains an included permission template binding and a view
 * stub. mapBindings fills eight slots: the template binding goes in slot 1 through the include
 * table, and the stub in slot 2 is wrapped in a ViewStubProxy. The template is the single observed
 * local field, and its changes set flag 0x1. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each pass through to the template. executeBindings also rebinds the stub's
 * binding once the stub has been inflated.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrofen.freetone.R;

public class CameraFragmentBindingImpl extends CameraStubBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the eight binding slots.
        sIncludes = new IncludedLayouts(8);
        // Inside the root view at slot 0, the single include with this layout name is inflated as
        // a binding and stored at slot 1, instead of as a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"layout_permission_template"},
            new int[] {1},
            new int[] {com.renrofen.freetone.R.layout.layout_permission_template});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_stub, 2);
        sViewsWithIds.put(R.id.flashEffect, 3);
        sViewsWithIds.put(R.id.switch_camera, 4);
        sViewsWithIds.put(R.id.camera_shutter, 5);
        sViewsWithIds.put(R.id.attachment_in_progress, 6);
        sViewsWithIds.put(R.id.camera_group, 7);
    }

    public CameraFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the included template at 1, and the six ids at 2 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CameraFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot for the template, which
        // onFieldChange handles as local field 0. The stub from slot 2 is wrapped in a
        // ViewStubProxy, which can hand back a binding for whatever the stub later inflates.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            );
        // Gives the proxy this binding as its container, which the proxy uses when the stub is
        // inflated.
        this.cameraStub.setContainingBinding(this);
        this.constraintLayout.setTag(null);
        // Marks the template as contained in this binding, so a rebind that the template requests
        // is routed through this binding.
        setContainedBinding(this.permissionTemplate);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is this binding's own flag and 0x1 belongs to the template. Invalidation
                // therefore sets only 0x2 and then invalidates the template directly.
                mDirtyFlags = 0x2L;
        }
        permissionTemplate.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no flag of its own set, a pending template rebind counts as pending here.
        if (permissionTemplate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so nothing is stored and true is returned for any
            // id.
            return variableSet;
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The template gets the same owner, so any lifecycle-aware data it binds follows this
        // screen's lifecycle.
        permissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the template; no other local id is observed, so any other id
                // falls through and returns false.
                return onPermissionTemplateChanged((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onPermissionTemplateChanged(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding PermissionTemplate, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole included binding
            case 0: {
                synchronized(this) {
                        // Returning true tells the base class a rebind is needed; the 0x1 bit
                        // records that the change came from the template.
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
            mDirtyFlags = 0;
        }
        // The template is always rebound. The stub has a binding only after it has inflated, which
        // is why there is a null check.
        executeBindingsOn(permissionTemplate);
        if (cameraStub.getBinding() != null) {
            executeBindingsOn(cameraStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permissionTemplate
        flag 1 (0x2L): null
    flag mapping end*/
}
