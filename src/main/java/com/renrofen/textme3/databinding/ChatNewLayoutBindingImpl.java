/*
 * Wires the chat_new_layout view tree to its abstract binding. A static table assigns slots to
 * seven views with ids and to one included permission layout, and mapBindings fills an array by
 * those slots. The private constructor casts each slot to its view type and passes it to the
 * superclass. From then on a bitmask of dirty flags records pending work: invalidateAll and
 * onFieldChange set bits, hasPendingBindings reads them, and executeBindings clears them. Each of
 * these steps also reaches into the included binding, so the two rebind together.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.freetone.R;

/**
 * Binds the chat_new_layout layout. It has no variables of its own and only forwards
 * invalidation, lifecycle and rebinds to its included permission layout.
 */
public class ChatNewLayoutBindingImpl extends ChatNewLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, the included permission layout takes slot 1 and the views with ids
        // take slots 2 to 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Includes are attached to the root at index 0. The tag array, slot array and layout id
        // array are read in parallel, so they must keep the same length and order.
        sIncludes.setIncludes(0,
            new String[] {"layout_permission_template"},
            new int[] {1},
            new int[] {R.layout.layout_permission_template});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_contact_chips_view, 2);
        sViewsWithIds.put(R.id.keyboard_btn, 3);
        sViewsWithIds.put(R.id.chat_contact_create_group, 4);
        sViewsWithIds.put(R.id.chat_contact_suggestions_container, 5);
        sViewsWithIds.put(R.id.chat_contact_suggestions_rv, 6);
        sViewsWithIds.put(R.id.chat_contacts, 7);
        sViewsWithIds.put(R.id.chat_contacts_rv, 8);
    }

    public ChatNewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 9 must match the IncludedLayouts size above. mapBindings walks the view
        // tree once and returns the views indexed by the slots from the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast assumes the view in the layout has exactly that type; a mismatch fails here with
     * ClassCastException.
     */
    private ChatNewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the included permission layout.
        super(bindingComponent, root, 1
            , (com.renrofen.textme3.ui.activity.main.chat2.component.module.contact.ContactChipsView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Marks the included binding as contained in this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.chatPermissionLayout);
        // Tags the root with this binding, so a later bind on the same view can find the instance.
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass runs a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops flag 0x1; the invalidate-all bit 0x2
                // already covers it.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, because it keeps dirty flags of its own.
        chatPermissionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are zero.
        if (chatPermissionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled, and every id is reported as set, so this method never
        // returns false.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chatPermissionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included layout; any other id falls through and returns false.
            case 0 :
                return onChangeChatPermissionLayout((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means that all fields of the included binding changed
    private boolean onChangeChatPermissionLayout(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding ChatPermissionLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting 0x1 makes hasPendingBindings return true until the next
                    // executeBindings clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding starts, so a change that arrives
            // during the pass sets fresh bits and leads to another pass.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings in the same pass as this binding.
        executeBindingsOn(chatPermissionLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatPermissionLayout
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
