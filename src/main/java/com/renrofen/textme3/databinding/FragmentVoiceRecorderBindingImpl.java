/*
 * Implements the voice recorder data binding. It maps the layout's views into an array, passes the
 * included permission template and the sound recorder to the base constructor, and keeps the
 * included binding in step with its own rebinding. A dirty-flag word, guarded by synchronizing on
 * this, records what needs rebinding. Flag 0 is set when the included binding reports a change,
 * and flag 1 is set by invalidateAll. executeBindings clears the flags and then runs the included
 * binding's pending work.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class FragmentVoiceRecorderBindingImpl extends FragmentVoiceRecorderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: index 0 is the root, 1 the included template and 2 the sound
        // recorder. The include is declared on the view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_permission_template"},
            new int[] {1},
            new int[] {com.renrofen.freetone.R.layout.layout_permission_template});
        sViewsWithIds = new android.util.SparseIntArray();
        // The sound recorder is located by its id and placed in slot 2.
        sViewsWithIds.put(R.id.sound_recorder, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVoiceRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills the three-slot array that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the included binding, with localFieldId 0, which
        // onFieldChange matches.
        super(bindingComponent, root, 1
            , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[1]
            , (com.renrofen.textme3.ui.custom.view.DragDropSoundRecorder) bindings[2]
            );
        // Registers the included binding as part of this one, so its changes are routed back here.
        setContainedBinding(this.layoutPermissionTemplate);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, replacing whatever the flags held. The
                // included binding is invalidated too, so both rebind.
                mDirtyFlags = 0x2L;
        }
        layoutPermissionTemplate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (layoutPermissionTemplate.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included layout observes with the same lifecycle.
        layoutPermissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId 0 is the included template; any other id returns false.
                return onChangeLayoutPermissionTemplate((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPermissionTemplate(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding LayoutPermissionTemplate, int fieldId) {
        // Only fieldId 0 sets flag 0. Any other field id leaves the flags untouched and returns
        // false.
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
            // Flags are cleared before the work runs, so a change arriving during execution sets a
            // fresh flag for the next pass.
            mDirtyFlags = 0;
        }
        // No expressions of this binding are evaluated here; only the included binding's pending
        // bindings are executed.
        executeBindingsOn(layoutPermissionTemplate);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPermissionTemplate
        flag 1 (0x2L): null
    flag mapping end*/
}
