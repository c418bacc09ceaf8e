/*
 * Binds a second in-call screen layout to the same parent binding type as the other in-call
 * implementation, but from a 15-slot array. The included layouts nest under different parents
 * here, and two parent fields are passed null because this layout lacks those views. Beyond
 * construction, the class works like the other one. A dirty-flag word is set to 0x10 by
 * invalidateAll or gains one bit per nested binding that reports a change; executeBindings clears
 * it and runs the four nested bindings. Lifecycle and pending-binding checks fan out to the same
 * four nested bindings.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentIncall2BindingSw380dpImpl extends FragmentIncall2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are fifteen slots: 0 to 2 are tagged layout views, 4 to 7 are included layouts,
        // and 3 and 8 to 14 come from view ids. This count must match the 15 passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Here the action panel is included under slot 1, the ConstraintLayout handed over as
        // topLayout, and its binding lands in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"incall_action_panel"},
            new int[] {4},
            new int[] {com.renrofen.freetone.R.layout.incall_action_panel});
        // The other three layouts sit under slot 2, a CoordinatorLayout, in slots 5, 6 and 7, with
        // entry i of each parallel array describing one include.
        sIncludes.setIncludes(2, 
            new String[] {"incall_dialpad_layout2", "incall_voicecall_layout", "incall_incoming_actions_layout"},
            new int[] {5, 6, 7},
            new int[] {com.renrofen.freetone.R.layout.incall_dialpad_layout2, com.renrofen.freetone.R.layout.incall_voicecall_layout, com.renrofen.freetone.R.layout.incall_incoming_actions_layout});
        // Only eight ids are mapped here: there is no spam image and no participant-name
        // container, so the name and number views move to slots 11 and 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.freetone.R.id.incall_top_adview, 3);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_call_status_duration, 8);
        sViewsWithIds.put(com.renrofen.freetone.R.id.loading_dots, 9);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_user_id_label, 10);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_participant_name, 11);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_participant_number, 12);
        sViewsWithIds.put(com.renrofen.freetone.R.id.incall_call_quality, 13);
        sViewsWithIds.put(com.renrofen.freetone.R.id.imageView_caller_profile_picture, 14);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView2;

    /**
     * mapBindings fills the 15-slot array from root in one pass, and the private constructor reads
     * it by index.
     */
    public FragmentIncall2BindingSw380dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentIncall2BindingSw380dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The spam-image and name-container arguments are null because this layout has neither
        // view. Code that uses the shared parent type must therefore allow those fields to be
        // null. Slot 3 is wrapped as a banner binding only when it is present.
        super(bindingComponent, root, 4
            , (View) bindings[0]
            , (com.renrofen.textme3.ui.custom.view.ProfilePictureImageView) bindings[14]
            , null
            , (com.renrofen.textme3.databinding.IncallActionPanelBinding) bindings[4]
            , (com.renrofen.textme3.ui.custom.view.call_quality.CallQualityView) bindings[13]
            , (com.renrofen.textme3.databinding.IncallDialpadLayout2Binding) bindings[5]
            , (com.renrofen.textme3.databinding.IncallIncomingActionsLayoutBinding) bindings[7]
            , (bindings[3] != null) ? com.renrofen.ads.databinding.AdsBannerBinding.bind((View) bindings[3]) : null
            , (com.renrofen.textme3.databinding.IncallVoicecallLayoutBinding) bindings[6]
            , (com.eyalbira.loadingdots.LoadingDots) bindings[9]
            , (android.widget.Chronometer) bindings[8]
            , (android.widget.TextView) bindings[11]
            , null
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the lookup markers on the views this binding owns, including topLayout and the
        // CoordinatorLayout below.
        this.container.setTag(null);
        // Each nested binding is marked as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(this.incallActionsPanel);
        setContainedBinding(this.incallDialpadLayout);
        setContainedBinding(this.incallIncomingActionsLayout);
        setContainedBinding(this.incallVoicecallLayout);
        // The CoordinatorLayout in slot 2 has no parent field; it is held only so its tag can be
        // cleared.
        this.mboundView2 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.topLayout.setTag(null);
        // The binding is stored on the root before invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x10, discarding any nested-binding bits. It invalidates each
     * nested binding, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        incallActionsPanel.invalidateAll();
        incallDialpadLayout.invalidateAll();
        incallVoicecallLayout.invalidateAll();
        incallIncomingActionsLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in this binding or in any one of the four nested bindings makes the result
     * true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incallActionsPanel.hasPendingBindings()) {
            return true;
        }
        if (incallDialpadLayout.hasPendingBindings()) {
            return true;
        }
        if (incallVoicecallLayout.hasPendingBindings()) {
            return true;
        }
        if (incallIncomingActionsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Any variable id and value is accepted without being stored, and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The lifecycle owner reaches the base class first, then each nested binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        incallActionsPanel.setLifecycleOwner(lifecycleOwner);
        incallDialpadLayout.setLifecycleOwner(lifecycleOwner);
        incallVoicecallLayout.setLifecycleOwner(lifecycleOwner);
        incallIncomingActionsLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids 0 to 3 map to the action panel, dialpad, incoming actions and voice call in
     * that order. Any other id is ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncallActionsPanel((com.renrofen.textme3.databinding.IncallActionPanelBinding) object, fieldId);
            case 1 :
                return onChangeIncallDialpadLayout((com.renrofen.textme3.databinding.IncallDialpadLayout2Binding) object, fieldId);
            case 2 :
                return onChangeIncallIncomingActionsLayout((com.renrofen.textme3.databinding.IncallIncomingActionsLayoutBinding) object, fieldId);
            case 3 :
                return onChangeIncallVoicecallLayout((com.renrofen.textme3.databinding.IncallVoicecallLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A field-0 change sets bit 0x1 and returns true so a rebind follows. Other field ids return
     * false.
     */
    private boolean onChangeIncallActionsPanel(com.renrofen.textme3.databinding.IncallActionPanelBinding IncallActionsPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 for the dialpad. If the flags were 0x1, they become 0x3 after this.
     */
    private boolean onChangeIncallDialpadLayout(com.renrofen.textme3.databinding.IncallDialpadLayout2Binding IncallDialpadLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 for the incoming-actions binding, set only for field id 0.
     */
    private boolean onChangeIncallIncomingActionsLayout(com.renrofen.textme3.databinding.IncallIncomingActionsLayoutBinding IncallIncomingActionsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 for the voice-call binding, following the flag mapping below.
     */
    private boolean onChangeIncallVoicecallLayout(com.renrofen.textme3.databinding.IncallVoicecallLayoutBinding IncallVoicecallLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are zeroed first so changes that arrive during the nested runs are kept. All four
     * nested bindings then run, whichever bit was set.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(incallActionsPanel);
        executeBindingsOn(incallDialpadLayout);
        executeBindingsOn(incallVoicecallLayout);
        executeBindingsOn(incallIncomingActionsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incallActionsPanel
        flag 1 (0x2L): incallDialpadLayout
        flag 2 (0x4L): incallIncomingActionsLayout
        flag 3 (0x8L): incallVoicecallLayout
        flag 4 (0x10L): null
    flag mapping end*/
}
