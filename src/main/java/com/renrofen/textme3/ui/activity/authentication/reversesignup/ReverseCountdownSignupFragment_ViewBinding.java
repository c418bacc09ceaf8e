/*
 * Connects a ReverseCountdownSignupFragment to its inflated layout. The constructor looks up each
 * view by resource id, casts it to the expected widget type and stores it in a fragment field. It
 * also attaches click listeners that call the fragment's googleSignInClicked, ageSwitchClicked,
 * registerButtonClicked and facebookSignInClicked. It keeps the target and the four clickable
 * views so that unbind can later clear every field and detach every listener. All lookups happen
 * in the constructor, so the layout must already be inflated when the binding is created, and
 * unbind may run only once.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrofen.freetone.R;

public class ReverseCountdownSignupFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private ReverseCountdownSignupFragment target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the
   * fragment's own fields have been nulled.
   */
  private View googleSignInView;

  private View ageSwitchView;

  private View registerButtonView;

  private View facebookSignInView;

  public ReverseCountdownSignupFragment_ViewBinding(final ReverseCountdownSignupFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is absent from source,
    // so the layout must contain every id used below.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // A clickable view is looked up once, cast to its field type and reused for the listener. The
    // description string names both the field and the method so that a missing-view error shows
    // both.
    view = Utils.findRequiredView(source, R.id.google_sign_in_layout, "field 'googleSignInLayout' and method 'googleSignInClicked'");
    target.googleSignInLayout = Utils.castView(view, R.id.google_sign_in_layout, "field 'googleSignInLayout'", CardView.class);
    googleSignInView = view;
    // The debouncing listener ignores rapid repeat clicks until the main thread has reset it, so a
    // double tap calls googleSignInClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.googleSignInClicked();
      }
    });
    target.timeRemainingTextView = Utils.findRequiredViewAsType(source, R.id.time_remaining_textview, "field 'timeRemainingTextView'", TextView.class);
    target.completeInstructionsTextView = Utils.findRequiredViewAsType(source, R.id.complete_instructions_textview, "field 'completeInstructionsTextView'", TextView.class);
    // progressView and countdownLayout stay typed as plain View, so no cast is made for them.
    target.progressView = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressView'");
    target.countdownLayout = Utils.findRequiredView(source, R.id.countdown_layout, "field 'countdownLayout'");
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'passwordEditText'", TextInputEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    // ageSwitch gets a click listener, not a checked-change listener, so ageSwitchClicked runs on
    // user taps but not when setChecked is called from code.
    view = Utils.findRequiredView(source, R.id.age_switch, "field 'ageSwitch' and method 'ageSwitchClicked'");
    target.ageSwitch = Utils.castView(view, R.id.age_switch, "field 'ageSwitch'", Switch.class);
    ageSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ageSwitchClicked();
      }
    });
    target.ageConsentTextView = Utils.findRequiredViewAsType(source, R.id.age_consent_textview, "field 'ageConsentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'registerButtonClicked'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerButtonClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.waiting_for_response_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ageEditTextLayout = Utils.findRequiredViewAsType(source, R.id.age_edit_text_layout, "field 'ageEditTextLayout'", RelativeLayout.class);
    target.ageSwitchLayout = Utils.findRequiredViewAsType(source, R.id.age_switch_layout, "field 'ageSwitchLayout'", RelativeLayout.class);
    target.ageTextInputLayout = Utils.findRequiredViewAsType(source, R.id.age_input_layout, "field 'ageTextInputLayout'", TextInputLayout.class);
    target.ageEditText = Utils.findRequiredViewAsType(source, R.id.age_edit_text, "field 'ageEditText'", TextInputEditText.class);
    target.ageSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.age_spinner_layout, "field 'ageSpinnerLayout'", RelativeLayout.class);
    target.ageSpinnerTextInputLayout = Utils.findRequiredViewAsType(source, R.id.age_spinner_text_input_layout, "field 'ageSpinnerTextInputLayout'", TextInputLayout.class);
    target.ageSpinnerEditText = Utils.findRequiredViewAsType(source, R.id.age_spinner, "field 'ageSpinnerEditText'", TextInputEditText.class);
    target.genderSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.gender_spinner_layout, "field 'genderSpinnerLayout'", RelativeLayout.class);
    target.genderSpinnerEditText = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'genderSpinnerEditText'", TextInputEditText.class);
    // The Facebook button has no fragment field; it is looked up only so the listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.facebook_sign_in_button, "method 'facebookSignInClicked'");
    facebookSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebookSignInClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReverseCountdownSignupFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references into the view tree.
    target.toolbar = null;
    target.googleSignInLayout = null;
    target.timeRemainingTextView = null;
    target.completeInstructionsTextView = null;
    target.progressView = null;
    target.countdownLayout = null;
    target.passwordEditText = null;
    target.emailEditText = null;
    target.ageSwitch = null;
    target.ageConsentTextView = null;
    target.registerButton = null;
    target.progressBar = null;
    target.ageEditTextLayout = null;
    target.ageSwitchLayout = null;
    target.ageTextInputLayout = null;
    target.ageEditText = null;
    target.ageSpinnerLayout = null;
    target.ageSpinnerTextInputLayout = null;
    target.ageSpinnerEditText = null;
    target.genderSpinnerLayout = null;
    target.genderSpinnerEditText = null;

    // Removing the listeners matters because each anonymous listener captures the fragment as
    // target; without this, the views would keep reaching it.
    googleSignInView.setOnClickListener(null);
    googleSignInView = null;
    ageSwitchView.setOnClickListener(null);
    ageSwitchView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    facebookSignInView.setOnClickListener(null);
    facebookSignInView = null;
  }
}
