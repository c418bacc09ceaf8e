/*
 * Binds the CameraX screen layout and wraps its included permission template. mapBindings walks
 * the root into eight slots: the include table turns slot 1 into a template binding, and the id
 * table fills slots 2 to 7. The template is observed as local field 0, and its changes set flag
 * 0x1, while flag 0x2 marks this binding's own invalidation. Invalidation, pending checks, the
 * lifecycle owner and rebinds are all passed on to the template.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrofen.freetone.R;

public class CameraxBindingImpl extends CameraxBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight entries, one for each binding slot; the include rule below applies to views inside
        // the root at slot 0.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_permission_template"},
            new int[] {1},
            new int[] {com.renrofen.freetone.R.layout.layout_permission_template});
        sViewsWithIds = new SparseIntArray();
        // The preview surface sits in slot 2 and is read back as bindings[2] in the constructor.
        sViewsWithIds.put(R.id.preview_view, 2);
        sViewsWithIds.put(R.id.flashEffect, 3);
        sViewsWithIds.put(R.id.switch_camera, 4);
        sViewsWithIds.put(R.id.camera_shutter, 5);
        sViewsWithIds.put(R.id.attachment_in_progress, 6);
        sViewsWithIds.put(R.id.camera_group, 7);
    }

    public CameraxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the template, and the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CameraxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves room to observe the template. Arguments follow the
        // parent's parameter order, so slot 6 (the progress bar) comes first and slot 4 (the
        // switch button) comes last.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[1]
            , (androidx.camera.view.PreviewView) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            );
        this.constraintLayout.setTag(null);
        // Links the template to this binding, so its rebind requests are handled here.
        setContainedBinding(this.permissionTemplate);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this binding's own flag. The template's flag 0x1 stays clear because the
                // template is invalidated directly on the next line.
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
        // A template with pending work makes this binding report pending as well.
        if (permissionTemplate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared, so nothing is stored and true comes back for any id.
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the template on the same lifecycle owner as this binding.
        permissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPermissionTemplateChanged((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onPermissionTemplateChanged(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding PermissionTemplate, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole included binding
            case 0: {
                synchronized(this) {
                        // Only a whole-binding change (field id 0) sets 0x1 and asks for a rebind;
                        // any other field id returns false.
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
        // The flags are cleared before the template is rebound, so a change raised during the pass
        // sets them again instead of being lost.
        executeBindingsOn(permissionTemplate);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permissionTemplate
        flag 1 (0x2L): null
    flag mapping end*/
}
