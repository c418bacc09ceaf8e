/*
 * Holds typed references to the views of the call-survey bottom sheet and keeps the nested
 * reason-layout binding in step with it. The two static tables tell mapBindings where each view
 * goes in a 9-slot array, and the private constructor casts those slots into the superclass
 * fields. A 2-bit dirty mask tracks pending work. Bit 0 is set when the included reason binding
 * reports a change, and bit 1 is set by invalidateAll. Invalidation, pending-binding checks,
 * lifecycle owner and bind execution are all passed on to the included binding, since this layout
 * binds no expressions of its own.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class CallSurveyBottomSheetLayoutBindingImpl extends CallSurveyBottomSheetLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 9 matches the length of the bindings array. setIncludes(1, ...) declares that
        // the view in slot 1 (the ConstraintLayout) includes call_survey_reason_layout, and that
        // binding's result is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"call_survey_reason_layout"},
            new int[] {2},
            new int[] {R.layout.call_survey_reason_layout});
        // Maps each view id to its slot in the bindings array; for example the close button's id
        // goes to slot 8, which the constructor casts to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_survey_debug_checkbox, 3);
        sViewsWithIds.put(R.id.call_survey_question_tv, 4);
        sViewsWithIds.put(R.id.call_survey_bad_btn, 5);
        sViewsWithIds.put(R.id.call_survey_ok_btn, 6);
        sViewsWithIds.put(R.id.call_survey_good_btn, 7);
        sViewsWithIds.put(R.id.call_survey_close_btn, 8);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CallSurveyBottomSheetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 9-element array using both static
        // tables; slot 0 is the root CardView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CallSurveyBottomSheetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the single observed field, the included binding, which
        // arrives as local field 0 in onFieldChange. The casts must follow the superclass
        // parameter order, not slot order: the bad button is slot 5, the close button is slot 8,
        // and so on.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.renrofen.textme3.databinding.CallSurveyReasonLayoutBinding) bindings[2]
            );
        this.callSurveyConstraintLayout.setTag(null);
        // Marks the included reason binding as contained by this binding, so the two are handled
        // together.
        setContainedBinding(this.callSurveyReasonLayout);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so invalidateAll replaces the all-ones starting
        // mask with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes happen under this object's lock, the same lock that hasPendingBindings and
        // executeBindings use.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so both layouts rebind together.
        callSurveyReasonLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is still pending if the nested binding has any, even when this binding's own mask
        // is zero.
        if (callSurveyReasonLayout.hasPendingBindings()) {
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
        callSurveyReasonLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCallSurveyReasonLayout((com.renrofen.textme3.databinding.CallSurveyReasonLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallSurveyReasonLayout(com.renrofen.textme3.databinding.CallSurveyReasonLayoutBinding CallSurveyReasonLayout, int fieldId) {
        // Only field id 0 sets bit 0; returning true tells the base class that a rebind is needed.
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
        // The mask is cleared first, and then only the included binding's pending bindings run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(callSurveyReasonLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callSurveyReasonLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
