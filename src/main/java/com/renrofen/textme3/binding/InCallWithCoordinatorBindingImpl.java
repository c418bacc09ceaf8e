/*
 * Variant of the in-call binding whose content sits inside a CoordinatorLayout. It fills the same
 * InCallFragmentBinding shape from fifteen slots and passes null for two superclass views that no
 * slot supplies. As in InCallLayoutBindingImpl, four included bindings are registered as children,
 * and each child's change sets its own bit in mDirtyFlags. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all cascade to those children after the parent's own flag
 * work.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

public class InCallWithCoordinatorBindingImpl extends InCallFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots: the ConstraintLayout in slot 1 hosts the action panel in slot 3, and the
        // CoordinatorLayout in slot 2 hosts the dialpad, voice-call and incoming-actions includes
        // in slots 4, 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1,
                new String[] {"incall_action_panel"},
                new int[] {3},
                new int[] {R.layout.incall_action_panel});
        sIncludes.setIncludes(2,
                new String[] {"incall_dialpad_layout2", "incall_voicecall_layout", "incall_incoming_actions_layout"},
                new int[] {4, 5, 6},
                new int[] {R.layout.incall_dialpad_layout2, R.layout.incall_voicecall_layout, R.layout.incall_incoming_actions_layout});
        // Views found by id start at slot 7, so slot numbers differ from the other in-call
        // binding; read the superclass arguments below against this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_call_status_duration, 7);
        sViewsWithIds.put(R.id.loading_dots, 8);
        sViewsWithIds.put(R.id.textView_user_id_label, 9);
        sViewsWithIds.put(R.id.textView_participant_name, 10);
        sViewsWithIds.put(R.id.textView_participant_number, 11);
        sViewsWithIds.put(R.id.incall_call_quality, 12);
        sViewsWithIds.put(R.id.incall_adview, 13);
        sViewsWithIds.put(R.id.imageView_caller_profile_picture, 14);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public InCallWithCoordinatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private InCallWithCoordinatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Compared with InCallLayoutBindingImpl, the third and thirteenth arguments are null, so
        // code reading those superclass fields from this variant gets null.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[0]
            , (com.renrofen.textme3.ui.custom.view.ProfilePictureImageView) bindings[14]
            , null
            , (com.renrofen.textme3.binding.IncallActionsPanelBinding) bindings[3]
            , (com.renrofen.textme3.ads.refactor.non_native.view.incall.InCallAdView) bindings[13]
            , (com.renrofen.textme3.ui.custom.view.call_quality.CallQualityView) bindings[12]
            , (com.renrofen.textme3.binding.DialerPanelBinding) bindings[4]
            , (com.renrofen.textme3.binding.InCallAvatarBinding) bindings[6]
            , (com.renrofen.textme3.binding.InCallFooterBinding) bindings[5]
            , (com.eyalbira.loadingdots.LoadingDots) bindings[8]
            , (android.widget.Chronometer) bindings[7]
            , (android.widget.TextView) bindings[10]
            , null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.contentView.setTag(null);
        setContainedBinding(this.inCallControls);
        setContainedBinding(this.inCallHeader);
        setContainedBinding(this.inCallAvatar);
        setContainedBinding(this.inCallFooter);
        // Slot 2 is held privately and used here only to clear its tag; it hosts three includes
        // but is not exposed through the superclass.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) is the whole-layout flag, and writing it replaces any earlier
                // per-include bits.
                mDirtyFlags = 0x10L;
        }
        // Each child gets its own full invalidation, since executeBindings here only forwards
        // execution and pushes no values into them.
        inCallControls.invalidateAll();
        inCallHeader.invalidateAll();
        inCallFooter.invalidateAll();
        inCallAvatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the parent's flags first under the lock, then each child outside it, stopping at
        // the first child with pending work.
        if (inCallControls.hasPendingBindings()) {
            return true;
        }
        if (inCallHeader.hasPendingBindings()) {
            return true;
        }
        if (inCallFooter.hasPendingBindings()) {
            return true;
        }
        if (inCallAvatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The base call comes first so this binding's own observers switch owner; then each
        // included binding gets the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        inCallControls.setLifecycleOwner(lifecycleOwner);
        inCallHeader.setLifecycleOwner(lifecycleOwner);
        inCallFooter.setLifecycleOwner(lifecycleOwner);
        inCallAvatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the handler: 0 action panel, 1 dialpad, 2 incoming actions, 3 voice
        // call. Each handler's result tells the base class whether to rebind, and any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeActionPanel((com.renrofen.textme3.binding.IncallActionsPanelBinding) object, fieldId);
            case 1 :
                return onChangeDialpad((com.renrofen.textme3.binding.DialerPanelBinding) object, fieldId);
            case 2 :
                return onChangeIncomingActions((com.renrofen.textme3.binding.InCallAvatarBinding) object, fieldId);
            case 3 :
                return onChangeVoiceCall((com.renrofen.textme3.binding.InCallFooterBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means every property of the included binding changed
    private boolean onChangeActionPanel(com.renrofen.textme3.binding.IncallActionsPanelBinding ActionPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialpad(com.renrofen.textme3.binding.DialerPanelBinding Dialpad, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncomingActions(com.renrofen.textme3.binding.InCallAvatarBinding IncomingActions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoiceCall(com.renrofen.textme3.binding.InCallFooterBinding VoiceCall, int fieldId) {
        // Example: with flags at 0, a fieldId of 0 leaves 0x8 and hasPendingBindings turns true,
        // while a fieldId of 5 returns false and leaves 0.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting before the child calls keeps work queued mid-execution from being lost; the
        // parent binds no values itself, so clearing is its only own step.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(inCallControls);
        executeBindingsOn(inCallHeader);
        executeBindingsOn(inCallFooter);
        executeBindingsOn(inCallAvatar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionPanel
        flag 1 (0x2L): dialpad
        flag 2 (0x4L): incomingActions
        flag 3 (0x8L): voiceCall
        flag 4 (0x10L): null
    flag mapping end*/
}
