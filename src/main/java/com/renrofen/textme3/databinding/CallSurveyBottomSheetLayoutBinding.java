/*
 * Keeps the views of the call survey bottom sheet as final fields so code can reach them after
 * data binding has inflated or bound the layout. The inflate overloads pass
 * R.layout.call_survey_bottom_sheet_layout to ViewDataBinding.inflateInternal, and the bind
 * overloads attach to a view already inflated from that layout. Each overload without a component
 * argument forwards DataBindingUtil.getDefaultComponent(). A concrete subclass locates the views
 * and passes them to the protected constructor, so this class only stores them.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The call_survey_bottom_sheet_layout layout's binding: its views. */
public abstract class CallSurveyBottomSheetLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView callSurveyBadBtn;
    @NonNull
    public final android.widget.ImageView callSurveyCloseBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout callSurveyConstraintLayout;
    @NonNull
    public final android.widget.CheckBox callSurveyDebugCheckbox;
    @NonNull
    public final android.widget.TextView callSurveyGoodBtn;
    @NonNull
    public final android.widget.TextView callSurveyOkBtn;
    @NonNull
    public final android.widget.TextView callSurveyQuestionTv;
    /**
     * This is a nested binding for a layout included inside the sheet, not a plain view, so its
     * views are reached through its own fields.
     */
    @NonNull
    public final com.renrofen.textme3.databinding.CallSurveyReasonLayoutBinding callSurveyReasonLayout;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed
     * fields from it; the view arguments must arrive in this order, since each one is assigned to
     * the field of the same name.
     */
    protected CallSurveyBottomSheetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView callSurveyBadBtn
            , android.widget.ImageView callSurveyCloseBtn
            , androidx.constraintlayout.widget.ConstraintLayout callSurveyConstraintLayout
            , android.widget.CheckBox callSurveyDebugCheckbox
            , android.widget.TextView callSurveyGoodBtn
            , android.widget.TextView callSurveyOkBtn
            , android.widget.TextView callSurveyQuestionTv
            , com.renrofen.textme3.databinding.CallSurveyReasonLayoutBinding callSurveyReasonLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callSurveyBadBtn = callSurveyBadBtn;
        this.callSurveyCloseBtn = callSurveyCloseBtn;
        this.callSurveyConstraintLayout = callSurveyConstraintLayout;
        this.callSurveyDebugCheckbox = callSurveyDebugCheckbox;
        this.callSurveyGoodBtn = callSurveyGoodBtn;
        this.callSurveyOkBtn = callSurveyOkBtn;
        this.callSurveyQuestionTv = callSurveyQuestionTv;
        this.callSurveyReasonLayout = callSurveyReasonLayout;
    }

    @NonNull
    public static CallSurveyBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the new root view
        // is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallSurveyBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CallSurveyBottomSheetLayoutBinding>inflateInternal(inflater, R.layout.call_survey_bottom_sheet_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CallSurveyBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallSurveyBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attaching, the inflated root gets no layout parameters from a
        // parent until a caller adds it to one.
        return ViewDataBinding.<CallSurveyBottomSheetLayoutBinding>inflateInternal(inflater, R.layout.call_survey_bottom_sheet_layout, null, false, component);
    }

    public static CallSurveyBottomSheetLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallSurveyBottomSheetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of call_survey_bottom_sheet_layout; the generic result is cast
        // to this type.
        return (CallSurveyBottomSheetLayoutBinding) bind(component, view, R.layout.call_survey_bottom_sheet_layout);
    }
}
