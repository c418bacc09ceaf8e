/*
 * Wires the in-call screen's view tree into InCallFragmentBinding. The constructor resolves
 * sixteen slots, four of them child bindings for included layouts, and registers those children so
 * their notifications reach this parent. mDirtyFlags holds one bit per included binding plus a bit
 * for a full refresh. onFieldChange sets the per-child bits, hasPendingBindings reads them
 * together with each child's state, and executeBindings clears them and then drives each child.
 * invalidateAll and setLifecycleOwner fan out to the same four children, so the tree refreshes and
 * observes as one unit.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

public class InCallLayoutBindingImpl extends InCallFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen entries, one per slot. The view in slot 0 hosts three included layouts placed in
        // slots 3, 4 and 5, and the view in slot 1 hosts the action panel in slot 2; mapBindings
        // inflates their bindings into those slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0,
                new String[] {"incall_dialpad_layout2", "incall_voicecall_layout", "incall_incoming_actions_layout"},
                new int[] {3, 4, 5},
                new int[] {R.layout.incall_dialpad_layout2, R.layout.incall_voicecall_layout, R.layout.incall_incoming_actions_layout});
        sIncludes.setIncludes(1,
                new String[] {"incall_action_panel"},
                new int[] {2},
                new int[] {R.layout.incall_action_panel});
        // Views found by id take slots 6 through 15, after the two host views and the four
        // included bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_call_status_duration, 6);
        sViewsWithIds.put(R.id.loading_dots, 7);
        sViewsWithIds.put(R.id.textView_user_id_label, 8);
        sViewsWithIds.put(R.id.textView_participant_name_container, 9);
        sViewsWithIds.put(R.id.imageView_maybe_spam, 10);
        sViewsWithIds.put(R.id.textView_participant_name, 11);
        sViewsWithIds.put(R.id.textView_participant_number, 12);
        sViewsWithIds.put(R.id.incall_call_quality, 13);
        sViewsWithIds.put(R.id.incall_adview, 14);
        sViewsWithIds.put(R.id.imageView_caller_profile_picture, 15);
    }

    public InCallLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private InCallLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of locally observed fields, one per included binding, matching cases
        // 0 to 3 in onFieldChange and bits 0 to 3 of mDirtyFlags.
        super(bindingComponent, root, 4
                , (android.view.View) bindings[0]
                , (com.renrofen.textme3.ui.custom.view.ProfilePictureImageView) bindings[15]
                , (android.widget.ImageView) bindings[10]
                , (com.renrofen.textme3.binding.IncallActionsPanelBinding) bindings[2]
                , (com.renrofen.textme3.ads.refactor.non_native.view.incall.InCallAdView) bindings[14]
                , (com.renrofen.textme3.ui.custom.view.call_quality.CallQualityView) bindings[13]
                , (com.renrofen.textme3.binding.DialerPanelBinding) bindings[3]
                , (com.renrofen.textme3.binding.InCallAvatarBinding) bindings[5]
                , (com.renrofen.textme3.binding.InCallFooterBinding) bindings[4]
                , (com.eyalbira.loadingdots.LoadingDots) bindings[7]
                , (android.widget.Chronometer) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                );
        this.contentView.setTag(null);
        // Registering each child makes this binding its container, so a child's rebind request is
        // routed through the parent rather than scheduled alone.
        setContainedBinding(this.inCallControls);
        setContainedBinding(this.inCallHeader);
        setContainedBinding(this.inCallAvatar);
        setContainedBinding(this.inCallFooter);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 4 alone means refresh everything and makes
                // any per-include bits redundant.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated here because this parent's executeBindings only runs them and
        // never marks them dirty.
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
        // A clean parent can still have stale children, so each child is asked in turn; the first
        // one with pending work ends the scan.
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
        // Passing the owner down lets observers inside the included layouts start and stop with
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        inCallControls.setLifecycleOwner(lifecycleOwner);
        inCallHeader.setLifecycleOwner(lifecycleOwner);
        inCallFooter.setLifecycleOwner(lifecycleOwner);
        inCallAvatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when the matching handler set a bit; unknown ids fall through to
        // false, which tells the base class that no rebind is needed.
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
        // Only field id 0 counts; any other id returns false and leaves the flags alone. For
        // example, 0x10 after invalidateAll becomes 0x11 here.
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
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change reported
            // during their execution sets a fresh bit that hasPendingBindings still sees.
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
