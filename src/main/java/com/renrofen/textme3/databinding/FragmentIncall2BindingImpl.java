/*
 * Binds the in-call screen's views to typed fields. mapBindings walks the inflated tree into a
 * 17-slot array, and the private constructor unpacks it into the parent class's fields, including
 * four nested layout bindings: action panel, dialpad, voice call and incoming actions. The class
 * binds no expressions of its own. A single dirty-flag word records a full invalidation or which
 * nested binding reported a change; invalidateAll and the onChange handlers set bits in it, and
 * executeBindings clears it and runs the nested bindings in a fixed order. hasPendingBindings and
 * setLifecycleOwner also fan out to the four nested bindings, so they stay in step with this one.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentIncall2BindingImpl extends FragmentIncall2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seventeen slots: 0 to 2 are tagged layout views, 4 to 7 are included layouts,
        // and 3 and 8 to 16 come from view ids. This count must match the 17 passed to mapBindings
        // in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // Slot 0, the root container, includes three layouts that land in slots 5, 6 and 7. The
        // three arrays are parallel, so entry i of each describes the same include.
        sIncludes.setIncludes(0, 
            new String[] {"incall_dialpad_layout2", "incall_voicecall_layout", "incall_incoming_actions_layout"},
            new int[] {5, 6, 7},
            new int[] {com.renrofen.freetone.R.layout.incall_dialpad_layout2, com.renrofen.freetone.R.layout.incall_voicecall_layout, com.renrofen.freetone.R.layout.incall_incoming_actions_layout});
        // The action panel is included under slot 2, the ConstraintLayout later handed over as
        // topLayout, and its binding lands in slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"incall_action_panel"},
            new int[] {4},
            new int[] {com.renrofen.freetone.R.layout.incall_action_panel});
        // Each put maps a view id, found while the tree is walked, to its slot. Slot 3 holds the
        // ad view, which the constructor wraps in its own binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.freetone.R.id.incall_top_adview, 3);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_call_status_duration, 8);
        sViewsWithIds.put(com.renrofen.freetone.R.id.loading_dots, 9);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_user_id_label, 10);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_participant_name_container, 11);
        sViewsWithIds.put(com.renrofen.freetone.R.id.imageView_maybe_spam, 12);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_participant_name, 13);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView_participant_number, 14);
        sViewsWithIds.put(com.renrofen.freetone.R.id.incall_call_quality, 15);
        sViewsWithIds.put(com.renrofen.freetone.R.id.imageView_caller_profile_picture, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * The public entry point. mapBindings fills the slot array from root in one pass, and the
     * private constructor then reads each slot by index.
     */
    public FragmentIncall2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentIncall2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, one per nested binding, matching
        // localFieldId cases 0 to 3 in onFieldChange. Each argument is a cast slot, so a wrong
        // index here gives a field the wrong view or fails the cast. When slot 3 is null, the
        // banner field receives null instead of a bound banner.
        super(bindingComponent, root, 4
            , (View) bindings[0]
            , (com.renrofen.textme3.ui.custom.view.ProfilePictureImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (com.renrofen.textme3.databinding.IncallActionPanelBinding) bindings[4]
            , (com.renrofen.textme3.ui.custom.view.call_quality.CallQualityView) bindings[15]
            , (com.renrofen.textme3.databinding.IncallDialpadLayout2Binding) bindings[5]
            , (com.renrofen.textme3.databinding.IncallIncomingActionsLayoutBinding) bindings[7]
            , (bindings[3] != null) ? com.renrofen.ads.databinding.AdsBannerBinding.bind((View) bindings[3]) : null
            , (com.renrofen.textme3.databinding.IncallVoicecallLayoutBinding) bindings[6]
            , (com.eyalbira.loadingdots.LoadingDots) bindings[9]
            , (android.widget.Chronometer) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        // Clearing the tags on the views this binding owns removes the markers the layout used so
        // mapBindings could find them.
        this.container.setTag(null);
        // Marking each nested binding as contained routes its rebind requests through this
        // binding, so all four execute together.
        setContainedBinding(this.incallActionsPanel);
        setContainedBinding(this.incallDialpadLayout);
        setContainedBinding(this.incallIncomingActionsLayout);
        setContainedBinding(this.incallVoicecallLayout);
        // Slot 1 is a LinearLayout with no field in the parent class; it is kept only so its tag
        // can be cleared.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.topLayout.setTag(null);
        // setRootTag stores this binding on the root so it can be found from that view.
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10, the bit that belongs to no nested binding, to mark a full
     * rebind. It then invalidates every nested binding before requestRebind schedules
     * executeBindings.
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
     * Returns true as soon as any work is pending: this binding's own flags are checked first
     * under the lock, then each nested binding in turn outside it.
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
     * No variable is stored; any id and value is accepted and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * After the base class takes the owner, it is passed to each nested binding, so all four share
     * this binding's lifecycle owner.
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
     * Routes a change by local field id: 0 is the action panel, 1 the dialpad, 2 incoming actions
     * and 3 voice call, an order that differs from the fan-out order in other methods. Any other
     * id returns false.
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
     * Only field id 0 counts: it sets bit 0x1 under the lock and returns true, so the base class
     * requests a rebind. Any other field id returns false and changes nothing.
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
     * Same pattern with bit 0x2. For example, a field-0 change on the dialpad while the flags are
     * 0 leaves them at 0x2, so hasPendingBindings turns true.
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
     * Same pattern with bit 0x4, the third flag, for the incoming-actions binding.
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
     * Same pattern with bit 0x8. The bits follow the flag mapping below, not the order in which
     * the nested bindings are declared.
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
     * The flags are cleared before the nested bindings run, so a change raised while they execute
     * sets a bit again instead of being lost. With no expressions of its own, this binding runs
     * every nested binding whichever bit was set.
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
