/*
 * Wires the chat fragment's views and three nested layout bindings (new chat, old chat, bottom
 * sheet) into one binding object and keeps them in step. The static tables tell the base class
 * which slot of an 11-entry array each included layout and each id-bearing view lands in, and the
 * constructor casts those slots into the superclass fields. Invalidation, the lifecycle owner and
 * pending-binding checks are passed on to the three nested bindings. A change reported by any
 * nested binding sets a bit in mDirtyFlags, and executeBindings clears the bits and re-runs each
 * nested binding.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.freetone.R;

public class FragmentChat2BindingImpl extends FragmentChat2Binding  {

    /**
     * For each parent slot, lists the layouts included there and the array slot that receives each
     * included binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 matches the slot count passed to mapBindings, and slots 0 through 10 are all filled
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Slot 0 is the root container, which includes the bottom sheet; its binding goes to slot
        // 4.
        sIncludes.setIncludes(0, 
            new String[] {"chat_bottom_sheet_layout"},
            new int[] {4},
            new int[] {R.layout.chat_bottom_sheet_layout});
        // Slot 1 is the body container, which holds both chat variants; they land in slots 2 and
        // 3.
        sIncludes.setIncludes(1, 
            new String[] {"chat_new_layout", "chat_old_layout"},
            new int[] {2, 3},
            new int[] {R.layout.chat_new_layout,
                R.layout.chat_old_layout});
        // These views are found by id rather than by tag, and each id maps to its array slot,
        // continuing at 5 after the included bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_appBarLayout, 5);
        sViewsWithIds.put(R.id.chat_collapsingToolbar, 6);
        sViewsWithIds.put(R.id.chat_toolbar, 7);
        sViewsWithIds.put(R.id.chat_search, 8);
        sViewsWithIds.put(R.id.chat_loadingDots, 9);
        sViewsWithIds.put(R.id.chat_composer_preview_enlarged, 10);
    }

    public FragmentChat2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array; 3 is the number of observed local fields, one per nested binding,
     * matching the ids handled in onFieldChange.
     */
    private FragmentChat2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.renrofen.textme3.databinding.ChatBottomSheetLayoutBinding) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (com.eyalbira.loadingdots.LoadingDots) bindings[9]
            , (com.renrofen.textme3.databinding.ChatNewLayoutBinding) bindings[2]
            , (com.renrofen.textme3.databinding.ChatOldLayoutBinding) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.miguelcatalan.materialsearchview.MaterialSearchView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        // The tags used while mapping are cleared on the two containers, so these views carry no
        // binding markers afterwards.
        this.chatBodyContainer.setTag(null);
        // Registers each nested binding as a child of this one.
        setContainedBinding(this.chatBottomLayout);
        setContainedBinding(this.chatNewLayout);
        setContainedBinding(this.chatOldLayout);
        this.chatRootContainer.setTag(null);
        // Ties this binding to the root view, so a later lookup from the root returns this object.
        setRootTag(root);
        // Replaces the all-ones starting flags with only the invalidate-all bit and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 3 alone; the nested bindings are invalidated separately below.
                mDirtyFlags = 0x8L;
        }
        chatNewLayout.invalidateAll();
        chatOldLayout.invalidateAll();
        chatBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock; only when they are zero are the nested
        // bindings asked in turn.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatNewLayout.hasPendingBindings()) {
            return true;
        }
        if (chatOldLayout.hasPendingBindings()) {
            return true;
        }
        if (chatBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so each nested binding observes with the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        chatNewLayout.setLifecycleOwner(lifecycleOwner);
        chatOldLayout.setLifecycleOwner(lifecycleOwner);
        chatBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow registration order, not slot order: 0 is new chat, 1 is bottom sheet, 2
        // is old chat; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChatNewLayout((com.renrofen.textme3.databinding.ChatNewLayoutBinding) object, fieldId);
            case 1 :
                return onChangeChatBottomLayout((com.renrofen.textme3.databinding.ChatBottomSheetLayoutBinding) object, fieldId);
            case 2 :
                return onChangeChatOldLayout((com.renrofen.textme3.databinding.ChatOldLayoutBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means that all fields of the included binding changed
    private boolean onChangeChatNewLayout(com.renrofen.textme3.databinding.ChatNewLayoutBinding ChatNewLayout, int fieldId) {
        // Only a whole-binding change (field 0) marks bit 0; a specific property id leaves the
        // flags untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatBottomLayout(com.renrofen.textme3.databinding.ChatBottomSheetLayoutBinding ChatBottomLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatOldLayout(com.renrofen.textme3.databinding.ChatOldLayoutBinding ChatOldLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed before the children run, so a change reported during execution sets
            // a fresh bit instead of being wiped afterwards.
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work in the order new, old, bottom sheet.
        executeBindingsOn(chatNewLayout);
        executeBindingsOn(chatOldLayout);
        executeBindingsOn(chatBottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatNewLayout
        flag 1 (0x2L): chatBottomLayout
        flag 2 (0x4L): chatOldLayout
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
