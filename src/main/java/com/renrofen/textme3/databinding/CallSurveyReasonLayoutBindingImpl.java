/*
 * Implements the reason-layout binding for a layout with no variables, no observed fields and no
 * includes. mapBindings fills 14 slots: slot 0 is the root ConstraintLayout and slots 1 to 13 come
 * from the id table. The constructor casts those slots into the superclass fields in parameter
 * order. A single dirty bit exists only so invalidateAll can mark the binding pending;
 * executeBindings just clears it.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class CallSurveyReasonLayoutBindingImpl extends CallSurveyReasonLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is no include table.
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is reserved for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_survey_elaborate_tv, 1);
        sViewsWithIds.put(R.id.call_survey_checkbox_instructions_tv, 2);
        sViewsWithIds.put(R.id.call_survey_checkbox0, 3);
        sViewsWithIds.put(R.id.call_survey_checkbox1, 4);
        sViewsWithIds.put(R.id.call_survey_checkbox2, 5);
        sViewsWithIds.put(R.id.call_survey_checkbox3, 6);
        sViewsWithIds.put(R.id.call_survey_checkbox4, 7);
        sViewsWithIds.put(R.id.call_survey_checkbox5, 8);
        sViewsWithIds.put(R.id.call_survey_checkbox6, 9);
        sViewsWithIds.put(R.id.call_survey_comment_til, 10);
        sViewsWithIds.put(R.id.call_survey_comment_tiet, 11);
        sViewsWithIds.put(R.id.call_survey_submit_btn, 12);
        sViewsWithIds.put(R.id.divider5, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CallSurveyReasonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CallSurveyReasonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: the edit text is slot 11 but comes before the
        // layout in slot 10, and the elaborate text in slot 1 comes late in the list.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This overwrites the all-ones initial mask with 0x1 and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock used by invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, any id is accepted as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the only work, so hasPendingBindings turns false after this call.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
