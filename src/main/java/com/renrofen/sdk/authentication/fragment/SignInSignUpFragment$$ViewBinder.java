/*
 * Wires the sign-in/sign-up fragment's view fields and click handlers to the views of its inflated
 * layout, and clears them again. bind lets the parent binder run first, then for each id finds the
 * view, casts it to the field's type and stores it. Three of those views also get debounced click
 * listeners that forward to fragment methods. unbind mirrors this by calling the parent and
 * nulling every field that bind assigned.
 */
package com.renrofen.sdk.authentication.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.ads.R;

/**
 * The type parameter lets one binder serve this fragment or any subclass, and extending the parent
 * binder chains in the abstract authentication fragment's bindings.
 */
public class SignInSignUpFragment$$ViewBinder<T extends com.renrofen.sdk.authentication.fragment.SignInSignUpFragment> extends com.renrofen.sdk.authentication.fragment.AbstractAuthenticationFragment$$ViewBinder<T> {
  /**
   * source is the root view that the fragment passes from onCreateView; finder pulls child views
   * out of it by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling the parent first puts its bindings in place before these; without this call,
    // whatever the parent binder assigns would stay unset.
    super.bind(finder, target, source);

    // One local is reused for every lookup, so each result is cast and stored, and gets any
    // listener it needs, before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, so
    // every id below must exist in whichever layout the fragment inflated. Only the toolbar id
    // comes from the imported R class; the rest are qualified with the app's R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.age_edit_text_layout, "field 'ageInputLayout'");
    target.ageInputLayout = finder.castView(view, com.renrofen.textme3.R.id.age_edit_text_layout, "field 'ageInputLayout'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.switch_age_layout, "field 'ageSwitchLayout'");
    target.ageSwitchLayout = finder.castView(view, com.renrofen.textme3.R.id.switch_age_layout, "field 'ageSwitchLayout'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.age_input_layout, "field 'ageTextInputLayout'");
    target.ageTextInputLayout = finder.castView(view, com.renrofen.textme3.R.id.age_input_layout, "field 'ageTextInputLayout'");
    // The description names both a field and a method because this one view carries two bindings,
    // the field and the click handler.
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.age_edit_text, "field 'ageEditText' and method 'resetAgeEditTextError'");
    target.ageEditText = finder.castView(view, com.renrofen.textme3.R.id.age_edit_text, "field 'ageEditText'");
    // DebouncingOnClickListener suppresses a click that arrives before the previous one has
    // finished dispatching, so a rapid double tap runs resetAgeEditTextError once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetAgeEditTextError();
        }
      });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.age_consent_textview, "field 'ageConsentTextView'");
    target.ageConsentTextView = finder.castView(view, com.renrofen.textme3.R.id.age_consent_textview, "field 'ageConsentTextView'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.age_spinner_layout, "field 'ageSpinnerLayout'");
    target.ageSpinnerLayout = finder.castView(view, com.renrofen.textme3.R.id.age_spinner_layout, "field 'ageSpinnerLayout'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.age_spinner_text_input_layout, "field 'ageSpinnerTextInputLayout'");
    target.ageSpinnerTextInputLayout = finder.castView(view, com.renrofen.textme3.R.id.age_spinner_text_input_layout, "field 'ageSpinnerTextInputLayout'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.age_spinner, "field 'ageSpinnerEditText'");
    target.ageSpinnerEditText = finder.castView(view, com.renrofen.textme3.R.id.age_spinner, "field 'ageSpinnerEditText'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.gender_spinner_layout, "field 'genderSpinnerLayout'");
    target.genderSpinnerLayout = finder.castView(view, com.renrofen.textme3.R.id.gender_spinner_layout, "field 'genderSpinnerLayout'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.gender_spinner, "field 'genderSpinnerEditText'");
    target.genderSpinnerEditText = finder.castView(view, com.renrofen.textme3.R.id.gender_spinner, "field 'genderSpinnerEditText'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.email_edit_text_input_layout, "field 'mEmailLayout'");
    target.mEmailLayout = finder.castView(view, com.renrofen.textme3.R.id.email_edit_text_input_layout, "field 'mEmailLayout'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.password_edit_text_input_layout, "field 'mPasswordLayout'");
    target.mPasswordLayout = finder.castView(view, com.renrofen.textme3.R.id.password_edit_text_input_layout, "field 'mPasswordLayout'");
    // The forgot-password button fills mForgotPasswordButton and also forwards its clicks to
    // onResetPasswordClicked.
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.button_forgot_your_password, "field 'mForgotPasswordButton' and method 'onResetPasswordClicked'");
    target.mForgotPasswordButton = finder.castView(view, com.renrofen.textme3.R.id.button_forgot_your_password, "field 'mForgotPasswordButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onResetPasswordClicked();
        }
      });
    // Continue clicks go to onContinueClicked, whose action depends on the fragment's current
    // mode.
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.button_continue, "field 'mButtonContinue' and method 'onContinueClicked'");
    target.mButtonContinue = finder.castView(view, com.renrofen.textme3.R.id.button_continue, "field 'mButtonContinue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onContinueClicked();
        }
      });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.progress_indicator, "field 'progressIndicator'");
    target.progressIndicator = finder.castView(view, com.renrofen.textme3.R.id.progress_indicator, "field 'progressIndicator'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.login_instruction, "field 'loginInstruction'");
    target.loginInstruction = finder.castView(view, com.renrofen.textme3.R.id.login_instruction, "field 'loginInstruction'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.password_instruction, "field 'passwordInstruction'");
    target.passwordInstruction = finder.castView(view, com.renrofen.textme3.R.id.password_instruction, "field 'passwordInstruction'");
  }

  /**
   * Undoes bind: the parent clears its own bindings, then each field assigned above is set back to
   * null. Only fields are cleared; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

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
    target.loginInstruction = null;
    target.passwordInstruction = null;
  }
}
