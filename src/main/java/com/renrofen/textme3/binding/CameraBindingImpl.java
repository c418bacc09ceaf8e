/*
 * Binds the camera screen's views: mapBindings fills an eight-slot array from the inflated root,
 * and the private constructor passes the typed slots to CameraxBinding. The included permission
 * template becomes a nested binding. The dirty-flag word is shared by invalidateAll, the change
 * callback and executeBindings, and each access holds the instance lock. executeBindings reads no
 * variable, so a bind pass just clears the flags and runs the nested template's bindings.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class CameraBindingImpl extends CameraxBinding {

    /**
     * Eight slots, the same count passed to mapBindings: slot 0 is the root ConstraintLayout, slot
     * 1 the included template's binding, and slots 2 to 7 the views listed by id below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work; it starts as all ones, but the constructor's invalidateAll replaces
     * it with 0x2 before any bind runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Include set 0 belongs to the root view and puts the layout_permission_template include
        // at slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_permission_template"}, new int[]{1},
                new int[]{R.layout.layout_permission_template});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_view, 2);
        sViewsWithIds.put(R.id.flashEffect, 3);
        sViewsWithIds.put(R.id.switch_camera, 4);
        sViewsWithIds.put(R.id.camera_shutter, 5);
        sViewsWithIds.put(R.id.attachment_in_progress, 6);
        sViewsWithIds.put(R.id.camera_group, 7);
    }

    public CameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, id 0, which onFieldChange treats as
        // the permission template. The casts are positional, so each bindings index must match
        // both the view type and the matching CameraxBinding constructor parameter.
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[6]
                , (Group) bindings[7]
                , (ImageButton) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[3]
                , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[1]
                , (PreviewView) bindings[2]
                , (ImageButton) bindings[4]
        );
        // Clears the tag that mapBindings used to find the root, so the view keeps no binding
        // marker.
        this.constraintLayout.setTag(null);
        // Attaches the nested binding, so its rebinds run under this binding's executeBindings and
        // not on a separate schedule.
        setContainedBinding(this.permissionTemplate);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, so hasPendingBindings reports true until the next pass
            // clears it.
            mDirtyFlags = 0x2L;
        }
        // The template is invalidated as well, so one scheduled pass redraws both bindings.
        permissionTemplate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while this binding's own flags are nonzero or the included template still has
        // work; the template is checked only when the own flags are clear.
        if (permissionTemplate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the template's LiveData observers follow the same lifecycle as
        // this binding.
        permissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the permission template. Any other id returns false, and the
                // library then requests no rebind.
                return onChangePermissionTemplate((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangePermissionTemplate(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding PermissionTemplate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 is a whole-object change. Setting bit 0x1 and returning true
                    // makes the library schedule a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No flag is read, so the pass clears them and then runs the nested template's
            // bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(permissionTemplate);
    }
    /* flag mapping
        flag 0 (0x1L): permissionTemplate
        flag 1 (0x2L): null
    flag mapping end*/
}
