/*
 * Builds the contacts list binding. mapBindings fills eight slots, and two of them hold included
 * layouts: a toolbar binding passed to the base class and a permission template binding kept
 * privately. Invalidation, the pending check, the lifecycle owner and each bind pass are forwarded
 * to both nested bindings. Only the toolbar is an observed local field, and no variable is read,
 * so executeBindings clears the flags and runs the nested bindings in order.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class ContactsListBindingImpl extends ContactsListBinding {

    /**
     * Slot 0 is the root LinearLayout and slot 1 the list container. Slots 2 and 3 hold the
     * included toolbar and template bindings, and slots 4 to 7 the views listed by id below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Kept here and not in ContactsListBinding, so code that holds the base type cannot reach the
     * template.
     */
    private final com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding permissionTemplate;

    static {
        // Include set 0 belongs to the root and puts toolbar_layout at slot 2. Set 1 belongs to
        // the list container at slot 1 and puts the template at slot 3.
        sIncludes.setIncludes(0, new String[]{"toolbar_layout"}, new int[]{2}, new int[]{R.layout.toolbar_layout});
        sIncludes.setIncludes(1, new String[]{"layout_permission_template"}, new int[]{3},
                new int[]{R.layout.layout_permission_template});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.fast_scroller, 5);
        sViewsWithIds.put(R.id.fast_scroller_section_title_indicator, 6);
        sViewsWithIds.put(R.id.progressContainer, 7);
    }

    public ContactsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ContactsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, used by onFieldChange for the toolbar binding. The template has
        // no field id and no change handler.
        super(bindingComponent, root, 1
                , (xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller) bindings[5]
                , (com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator) bindings[6]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.renrofen.textme3.binding.AppBarToolbarBinding) bindings[2]
        );
        // The list container and the root are tagged only so mapBindings can find them and their
        // includes; both tags are cleared once mapping is done.
        this.listContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.permissionTemplate = (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[3];
        // Both nested bindings are attached, so their rebinds run through this binding's
        // executeBindings.
        setContainedBinding(this.permissionTemplate);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit.
            mDirtyFlags = 0x2L;
        }
        // Both nested bindings are invalidated too, so the one requested pass redraws all three.
        toolbarLayout.invalidateAll();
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
        // Reports pending if this binding or either nested binding still has work, checking them
        // in order and stopping at the first true.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (permissionTemplate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both nested bindings get the same owner, so their observers share this screen's
        // lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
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
                // Local field 0 is the toolbar binding. Other ids return false and request no
                // rebind.
                return onChangeToolbarLayout((com.renrofen.textme3.binding.AppBarToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarLayout(com.renrofen.textme3.binding.AppBarToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 is a whole-object change. Setting 0x1 and returning true lets the
                    // library schedule a rebind.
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
            // No flag is read, so clearing the flags and running the toolbar and then the template
            // bindings is the whole pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(permissionTemplate);
    }
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
