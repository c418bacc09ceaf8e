/*
 * Concrete binding for the voice recorder fragment layout. The constructor maps the inflated views
 * into a slot array, stores the included permission template binding and the recorder view, and
 * links the template as a child. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to that child, since this layout binds no values of its own.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding;

public class FragmentVoiceRecorderBindingImpl extends FragmentVoiceRecorderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root ConstraintLayout (slot 0) includes layout_permission_template,
        // whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_permission_template"},
            new int[] {1},
            new int[] {R.layout.layout_permission_template});
        sViewsWithIds = new SparseIntArray();
        // The recorder is located by id and stored in slot 2.
        sViewsWithIds.put(R.id.sound_recorder, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVoiceRecorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceRecorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, id 0, is used for change notifications from the permission
        // template.
        super(bindingComponent, root, 1
            , (LayoutPermissionTemplateBinding) bindings[1]
            , (com.renrofen.textme3.ui.custom.view.DragDropSoundRecorder) bindings[2]
            );
        // Links the template binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.permissionTemplate);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The template is invalidated as well because it
                // keeps its own flags.
                mDirtyFlags = 0x2L;
        }
        permissionTemplate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or the included template has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (permissionTemplate.hasPendingBindings()) {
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
        permissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPermissionTemplateChanged((LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object change, sets bit 0x1; any other field id returns false.
     */
    private boolean onPermissionTemplateChanged(LayoutPermissionTemplateBinding PermissionTemplate, int fieldId) {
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
            // Nothing here reads the flags, so they are just cleared before the template's
            // bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(permissionTemplate);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    /* flag mapping
        flag 0 (0x1L): permissionTemplate
    flag mapping end*/
}
