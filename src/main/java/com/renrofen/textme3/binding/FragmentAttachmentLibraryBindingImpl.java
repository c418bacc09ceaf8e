/*
 * Binds the attachment library layout, whose root includes the permission template layout, and
 * keeps that nested binding in step with itself. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to the nested binding, and changes it
 * reports arrive through onFieldChange as local field 0.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding;

public class FragmentAttachmentLibraryBindingImpl extends FragmentAttachmentLibraryBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Three entries like the bindings array; setIncludes(0, ...) says the view in slot 0, the
        // root, holds one include of layout_permission_template whose binding fills slot 1.
        includes = new IncludedLayouts(3);
        includes.setIncludes(0
                , new String[] {"layout_permission_template"}
                , new int[] {1}
                , new int[] {com.renrofen.freetone.R.layout.layout_permission_template});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.recycler_view, 2);
    }

    public FragmentAttachmentLibraryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private FragmentAttachmentLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observed field, id 0, for the template binding.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (LayoutPermissionTemplateBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.rootLayout.setTag(null);
        // Registers the template binding as a child so it reports its changes here and is executed
        // from executeBindings.
        setContainedBinding(this.layoutPermissionTemplate);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is this binding's own flag; the template resets its own state
                // through its invalidateAll on the next line.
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
        // A pending rebind in the template counts as pending here even when this binding's flags
        // are clear.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutPermissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPermissionTemplate((LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPermissionTemplate(LayoutPermissionTemplateBinding LayoutPermissionTemplate, int fieldId) {
        // field id 0 stands for all fields
        if (fieldId == 0) {
            synchronized(this) {
                    // Field id 0 means the whole template changed: flags at 0 become 0x1 and true
                    // is returned; any other field id returns false and changes nothing.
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
        // Executes the template's own pending bindings; this binding has none of its own.
        executeBindingsOn(layoutPermissionTemplate);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPermissionTemplate
    flag mapping end*/
}
