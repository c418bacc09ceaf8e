/*
 * Declares the abstract binding for the call-survey reason layout: seven checkboxes, two text
 * views, a comment input pair, a submit button and a divider. A subclass such as the Impl collects
 * these views from the inflated tree and passes them up through the protected constructor, and
 * each field is then fixed for the binding's life. The static inflate and bind overloads each end
 * in either ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.call_survey_reason_layout. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrofen.freetone.R;

public abstract class CallSurveyReasonLayoutBinding extends ViewDataBinding {
  /**
   * The seven checkboxes are indexed 0 through 6 in field order; in the Impl they occupy bindings
   * slots 3 to 9 in the same order.
   */
  @NonNull
  public final CheckBox callSurveyCheckbox0;

  @NonNull
  public final CheckBox callSurveyCheckbox1;

  @NonNull
  public final CheckBox callSurveyCheckbox2;

  @NonNull
  public final CheckBox callSurveyCheckbox3;

  @NonNull
  public final CheckBox callSurveyCheckbox4;

  @NonNull
  public final CheckBox callSurveyCheckbox5;

  @NonNull
  public final CheckBox callSurveyCheckbox6;

  @NonNull
  public final TextView callSurveyCheckboxInstructionsTv;

  @NonNull
  public final TextInputEditText callSurveyCommentTiet;

  @NonNull
  public final TextInputLayout callSurveyCommentTil;

  @NonNull
  public final TextView callSurveyElaborateTv;

  @NonNull
  public final Button callSurveySubmitBtn;

  @NonNull
  public final View divider5;

  /**
   * _localFieldCount is the number of observed fields the subclass will register. The reason Impl
   * passes 0 because this layout observes nothing.
   */
  protected CallSurveyReasonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox callSurveyCheckbox0, CheckBox callSurveyCheckbox1,
      CheckBox callSurveyCheckbox2, CheckBox callSurveyCheckbox3, CheckBox callSurveyCheckbox4,
      CheckBox callSurveyCheckbox5, CheckBox callSurveyCheckbox6,
      TextView callSurveyCheckboxInstructionsTv, TextInputEditText callSurveyCommentTiet,
      TextInputLayout callSurveyCommentTil, TextView callSurveyElaborateTv,
      Button callSurveySubmitBtn, View divider5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callSurveyCheckbox0 = callSurveyCheckbox0;
    this.callSurveyCheckbox1 = callSurveyCheckbox1;
    this.callSurveyCheckbox2 = callSurveyCheckbox2;
    this.callSurveyCheckbox3 = callSurveyCheckbox3;
    this.callSurveyCheckbox4 = callSurveyCheckbox4;
    this.callSurveyCheckbox5 = callSurveyCheckbox5;
    this.callSurveyCheckbox6 = callSurveyCheckbox6;
    this.callSurveyCheckboxInstructionsTv = callSurveyCheckboxInstructionsTv;
    this.callSurveyCommentTiet = callSurveyCommentTiet;
    this.callSurveyCommentTil = callSurveyCommentTil;
    this.callSurveyElaborateTv = callSurveyElaborateTv;
    this.callSurveySubmitBtn = callSurveySubmitBtn;
    this.divider5 = divider5;
  }

  @NonNull
  public static CallSurveyReasonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without a parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallSurveyReasonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent root only supplies layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallSurveyReasonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding created for the inflated layout id; the cast assumes
    // that layout maps to this class.
    return (CallSurveyReasonLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.call_survey_reason_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CallSurveyReasonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree wrapped in its binding.
    return (CallSurveyReasonLayoutBinding)ViewDataBinding.<CallSurveyReasonLayoutBinding>inflateInternal(inflater, R.layout.call_survey_reason_layout, null, false, component);
  }

  public static CallSurveyReasonLayoutBinding bind(@NonNull View view) {
    // Binds a view tree that already exists rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallSurveyReasonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the matching binding class is chosen for the view.
    return (CallSurveyReasonLayoutBinding)bind(component, view, R.layout.call_survey_reason_layout);
  }
}
