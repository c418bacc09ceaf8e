/*
 * Binds the sign-in/sign-up fragment's views to its fields through ButterKnife and wires three
 * debounced click handlers on top of the shared authentication binding. The constructor first lets
 * the superclass bind its views. It then looks up each view by id in source and assigns it to the
 * target's field. Required lookups fail with an exception when the id is absent, while the email
 * and password layouts are optional and may stay null. unbind reverses this: it nulls every field,
 * detaches the listeners through the kept view references, and hands over to the superclass last.
 */
package com.renrofen.textme3.ui.activity.authentication.signin_signup;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrofen.freetone.R;

public class SignInSignUpFragment_ViewBinding extends AbstractAuthenticationFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment; it is set to null on unbind, which also marks the
   * bindings as already cleared.
   */
  private SignInSignUpFragment target;

  /**
   * This and the next two views are kept only so unbind can remove their click listeners and then
   * drop the references.
   */
  private View ageEditTextView;

  private View forgotPasswordView;

  private View continueButtonView;

  public SignInSignUpFragment_ViewBinding(final SignInSignUpFragment target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ageInputLayout = Utils.findRequiredViewAsType(source, R.id.age_edit_text_layout, "field 'ageInputLayout'", RelativeLayout.class);
    target.ageSwitchLayout = Utils.findRequiredViewAsType(source, R.id.switch_age_layout, "field 'ageSwitchLayout'", RelativeLayout.class);
    target.ageTextInputLayout = Utils.findRequiredViewAsType(source, R.id.age_input_layout, "field 'ageTextInputLayout'", TextInputLayout.class);
    // The age field is looked up as a plain View first, so the same reference can be cast for the
    // fragment field and also receive the listener.
    View view = Utils.findRequiredView(source, R.id.age_edit_text, "field 'ageEditText' and method 'resetAgeEditTextError'");
    target.ageEditText = Utils.castView(view, R.id.age_edit_text, "field 'ageEditText'", TextInputEditText.class);
    ageEditTextView = view;
    // DebouncingOnClickListener swallows repeat clicks that arrive before it re-enables itself on
    // the next main-thread pass, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetAgeEditTextError();
      }
    });
    target.ageConsentTextView = Utils.findRequiredViewAsType(source, R.id.age_consent_textview, "field 'ageConsentTextView'", TextView.class);
    target.ageSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.age_spinner_layout, "field 'ageSpinnerLayout'", RelativeLayout.class);
    target.ageSpinnerTextInputLayout = Utils.findRequiredViewAsType(source, R.id.age_spinner_text_input_layout, "field 'ageSpinnerTextInputLayout'", TextInputLayout.class);
    target.ageSpinnerEditText = Utils.findRequiredViewAsType(source, R.id.age_spinner, "field 'ageSpinnerEditText'", TextInputEditText.class);
    target.genderSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.gender_spinner_layout, "field 'genderSpinnerLayout'", RelativeLayout.class);
    target.genderSpinnerEditText = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'genderSpinnerEditText'", TextInputEditText.class);
    // Optional lookup: if the layout lacks this id, the field is left null instead of throwing, so
    // the fragment must null-check mEmailLayout and mPasswordLayout.
    target.mEmailLayout = Utils.findOptionalViewAsType(source, R.id.email_edit_text_input_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mPasswordLayout = Utils.findOptionalViewAsType(source, R.id.password_edit_text_input_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.button_forgot_your_password, "field 'mForgotPasswordButton' and method 'onResetPasswordClicked'");
    target.mForgotPasswordButton = Utils.castView(view, R.id.button_forgot_your_password, "field 'mForgotPasswordButton'", Button.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_continue, "field 'mButtonContinue' and method 'onContinueClicked'");
    target.mButtonContinue = Utils.castView(view, R.id.button_continue, "field 'mButtonContinue'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SignInSignUpFragment target = this.target;
    // A second unbind call finds target already null and throws rather than clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ageInputLayout = null;
    target.ageSwitchLayout = null;
    target.ageTextInputLayout = null;
    target.ageEditText = null;
    target.ageConsentTextView = null;
    target.ageSpinnerLayout = null;
    target.ageSpinnerTextInputLayout = null;
    target.ageSpinnerEditText = null;
    target.genderSpinnerLayout = null;
    target.genderSpinnerEditText = null;
    target.mEmailLayout = null;
    target.mPasswordLayout = null;
    target.mForgotPasswordButton = null;
    target.mButtonContinue = null;
    target.progressIndicator = null;

    // Listeners are detached so these views no longer hold anonymous classes that capture the
    // fragment.
    ageEditTextView.setOnClickListener(null);
    ageEditTextView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;

    // The superclass unbinds after this class, so its own fields are cleared only once these are.
    super.unbind();
  }
}
