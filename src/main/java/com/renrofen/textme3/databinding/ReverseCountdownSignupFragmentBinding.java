/*
 * Binds the reverse_countdown_signup_fragment layout, which has a LinearLayout root, to 30 typed,
 * final child-view fields. inflate creates the tree and passes it to bind. bind looks up each
 * child by ID in a fixed order and stops at the first one that is missing. When all are present,
 * it casts the root, passes everything to the private constructor, and returns the binding. When
 * one is missing, it turns that ID into its resource name and throws. None of the fields aliases
 * the root; each one is a separate child lookup.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrofen.freetone.R;

public final class ReverseCountdownSignupFragmentBinding implements ViewBinding {
  /**
   * This field is only filled by the cast at the end of bind, which runs after all 30 lookups have
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ageConsentTextview;

  /**
   * The view under age_edit_text must be a TextInputEditText or a subclass, because assigning the
   * result of the generic lookup casts it.
   */
  @NonNull
  public final TextInputEditText ageEditText;

  @NonNull
  public final RelativeLayout ageEditTextLayout;

  /**
   * This field is resolved by its own ID, independently of ageEditText. bind never checks that one
   * view contains the other.
   */
  @NonNull
  public final TextInputLayout ageInputLayout;

  /**
   * The field type is TextInputEditText, so the layout must declare that class or a subclass under
   * age_spinner. An android.widget.Spinner there would fail the cast.
   */
  @NonNull
  public final TextInputEditText ageSpinner;

  @NonNull
  public final RelativeLayout ageSpinnerLayout;

  @NonNull
  public final TextInputLayout ageSpinnerTextInputLayout;

  /**
   * This is the framework Switch class. SwitchCompat does not extend it, so a SwitchCompat under
   * age_switch would throw ClassCastException in bind.
   */
  @NonNull
  public final Switch ageSwitch;

  @NonNull
  public final RelativeLayout ageSwitchLayout;

  @NonNull
  public final TextView choosePasswordTextview;

  @NonNull
  public final TextView completeInstructionsTextview;

  @NonNull
  public final RelativeLayout countdownLayout;

  @NonNull
  public final RelativeLayout dividerLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailEditTextInputLayout;

  /**
   * This is the androidx CardView. Any subclass of it passes the cast, but the framework has no
   * CardView class of its own.
   */
  @NonNull
  public final CardView entryLayout;

  @NonNull
  public final AppCompatImageView facebookLogo;

  @NonNull
  public final RelativeLayout facebookSignInButton;

  @NonNull
  public final TextView facebookTextview;

  /**
   * The same TextInputEditText requirement as ageSpinner applies to the view under gender_spinner.
   */
  @NonNull
  public final TextInputEditText genderSpinner;

  @NonNull
  public final RelativeLayout genderSpinnerLayout;

  @NonNull
  public final TextInputLayout genderSpinnerTextInputLayout;

  @NonNull
  public final CardView googleSignInLayout;

  @NonNull
  public final TextView orFacebook;

  @NonNull
  public final TextInputEditText passwordEdittext;

  /**
   * Typed only as View, so any view class is accepted under progress_layout. Callers must cast it
   * themselves before using subclass methods.
   */
  @NonNull
  public final View progressLayout;

  /**
   * Any Button subclass declared under register_button passes the cast.
   */
  @NonNull
  public final Button registerButton;

  @NonNull
  public final CardView timeRemainingLayout;

  @NonNull
  public final TextView timeRemainingTextview;

  @NonNull
  public final ProgressBar waitingForResponseProgressBar;

  /**
   * This constructor is private and called only at the end of bind, after every lookup has
   * returned a view. Each public field is therefore non-null for the life of the binding.
   */
  private ReverseCountdownSignupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ageConsentTextview, @NonNull TextInputEditText ageEditText,
      @NonNull RelativeLayout ageEditTextLayout, @NonNull TextInputLayout ageInputLayout,
      @NonNull TextInputEditText ageSpinner, @NonNull RelativeLayout ageSpinnerLayout,
      @NonNull TextInputLayout ageSpinnerTextInputLayout, @NonNull Switch ageSwitch,
      @NonNull RelativeLayout ageSwitchLayout, @NonNull TextView choosePasswordTextview,
      @NonNull TextView completeInstructionsTextview, @NonNull RelativeLayout countdownLayout,
      @NonNull RelativeLayout dividerLayout, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailEditTextInputLayout, @NonNull CardView entryLayout,
      @NonNull AppCompatImageView facebookLogo, @NonNull RelativeLayout facebookSignInButton,
      @NonNull TextView facebookTextview, @NonNull TextInputEditText genderSpinner,
      @NonNull RelativeLayout genderSpinnerLayout,
      @NonNull TextInputLayout genderSpinnerTextInputLayout, @NonNull CardView googleSignInLayout,
      @NonNull TextView orFacebook, @NonNull TextInputEditText passwordEdittext,
      @NonNull View progressLayout, @NonNull Button registerButton,
      @NonNull CardView timeRemainingLayout, @NonNull TextView timeRemainingTextview,
      @NonNull ProgressBar waitingForResponseProgressBar) {
    // The binding holds a strong reference to every bound view, so keeping the binding keeps the
    // whole view tree reachable.
    this.rootView = rootView;
    this.ageConsentTextview = ageConsentTextview;
    this.ageEditText = ageEditText;
    this.ageEditTextLayout = ageEditTextLayout;
    this.ageInputLayout = ageInputLayout;
    this.ageSpinner = ageSpinner;
    this.ageSpinnerLayout = ageSpinnerLayout;
    this.ageSpinnerTextInputLayout = ageSpinnerTextInputLayout;
    this.ageSwitch = ageSwitch;
    this.ageSwitchLayout = ageSwitchLayout;
    this.choosePasswordTextview = choosePasswordTextview;
    this.completeInstructionsTextview = completeInstructionsTextview;
    this.countdownLayout = countdownLayout;
    this.dividerLayout = dividerLayout;
    this.emailEditText = emailEditText;
    this.emailEditTextInputLayout = emailEditTextInputLayout;
    this.entryLayout = entryLayout;
    this.facebookLogo = facebookLogo;
    this.facebookSignInButton = facebookSignInButton;
    this.facebookTextview = facebookTextview;
    this.genderSpinner = genderSpinner;
    this.genderSpinnerLayout = genderSpinnerLayout;
    this.genderSpinnerTextInputLayout = genderSpinnerTextInputLayout;
    this.googleSignInLayout = googleSignInLayout;
    this.orFacebook = orFacebook;
    this.passwordEdittext = passwordEdittext;
    this.progressLayout = progressLayout;
    this.registerButton = registerButton;
    this.timeRemainingLayout = timeRemainingLayout;
    this.timeRemainingTextview = timeRemainingTextview;
    this.waitingForResponseProgressBar = waitingForResponseProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReverseCountdownSignupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root LinearLayout's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReverseCountdownSignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams. The inflater never
    // attaches the view itself, because attachment is handled by the check below.
    View root = inflater.inflate(R.layout.reverse_countdown_signup_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails. When it is false,
    // the returned root is left unattached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReverseCountdownSignupFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value is still readable at the throw
    // after a break.
    int id;
    missingId: {
      // The lookups run in this fixed order and stop at the first null. For example, if both
      // age_switch and email_edit_text are missing, age_switch is checked first, so only
      // age_switch is reported.
      id = R.id.age_consent_textview;
      TextView ageConsentTextview = ViewBindings.findChildViewById(rootView, id);
      if (ageConsentTextview == null) {
        break missingId;
      }

      id = R.id.age_edit_text;
      TextInputEditText ageEditText = ViewBindings.findChildViewById(rootView, id);
      if (ageEditText == null) {
        break missingId;
      }

      id = R.id.age_edit_text_layout;
      RelativeLayout ageEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageEditTextLayout == null) {
        break missingId;
      }

      id = R.id.age_input_layout;
      TextInputLayout ageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageInputLayout == null) {
        break missingId;
      }

      id = R.id.age_spinner;
      TextInputEditText ageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ageSpinner == null) {
        break missingId;
      }

      id = R.id.age_spinner_layout;
      RelativeLayout ageSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageSpinnerLayout == null) {
        break missingId;
      }

      // Each lookup searches rootView's whole subtree by ID. A nested view is found the same way
      // as a direct child, and layout nesting is not checked.
      id = R.id.age_spinner_text_input_layout;
      TextInputLayout ageSpinnerTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageSpinnerTextInputLayout == null) {
        break missingId;
      }

      id = R.id.age_switch;
      Switch ageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ageSwitch == null) {
        break missingId;
      }

      id = R.id.age_switch_layout;
      RelativeLayout ageSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageSwitchLayout == null) {
        break missingId;
      }

      id = R.id.choose_password_textview;
      TextView choosePasswordTextview = ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordTextview == null) {
        break missingId;
      }

      id = R.id.complete_instructions_textview;
      TextView completeInstructionsTextview = ViewBindings.findChildViewById(rootView, id);
      if (completeInstructionsTextview == null) {
        break missingId;
      }

      id = R.id.countdown_layout;
      RelativeLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.divider_layout;
      RelativeLayout dividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_edit_text_input_layout;
      TextInputLayout emailEditTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextInputLayout == null) {
        break missingId;
      }

      id = R.id.entry_layout;
      CardView entryLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryLayout == null) {
        break missingId;
      }

      id = R.id.facebook_logo;
      AppCompatImageView facebookLogo = ViewBindings.findChildViewById(rootView, id);
      if (facebookLogo == null) {
        break missingId;
      }

      id = R.id.facebook_sign_in_button;
      RelativeLayout facebookSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookSignInButton == null) {
        break missingId;
      }

      id = R.id.facebook_textview;
      TextView facebookTextview = ViewBindings.findChildViewById(rootView, id);
      if (facebookTextview == null) {
        break missingId;
      }

      id = R.id.gender_spinner;
      TextInputEditText genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.gender_spinner_layout;
      RelativeLayout genderSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.gender_spinner_text_input_layout;
      TextInputLayout genderSpinnerTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinnerTextInputLayout == null) {
        break missingId;
      }

      id = R.id.google_sign_in_layout;
      CardView googleSignInLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInLayout == null) {
        break missingId;
      }

      id = R.id.or_facebook;
      TextView orFacebook = ViewBindings.findChildViewById(rootView, id);
      if (orFacebook == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      TextInputEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // Because the target type is View, this check only confirms that some view has the ID, not
      // what class it is.
      id = R.id.progress_layout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.time_remaining_layout;
      CardView timeRemainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainingLayout == null) {
        break missingId;
      }

      id = R.id.time_remaining_textview;
      TextView timeRemainingTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainingTextview == null) {
        break missingId;
      }

      // This is the last of the 30 checks. Reaching the return below means every ID was found.
      id = R.id.waiting_for_response_progress_bar;
      ProgressBar waitingForResponseProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingForResponseProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here. A root of another class that has all 30
      // children therefore fails with ClassCastException at this step instead of earlier.
      return new ReverseCountdownSignupFragmentBinding((LinearLayout) rootView, ageConsentTextview,
          ageEditText, ageEditTextLayout, ageInputLayout, ageSpinner, ageSpinnerLayout,
          ageSpinnerTextInputLayout, ageSwitch, ageSwitchLayout, choosePasswordTextview,
          completeInstructionsTextview, countdownLayout, dividerLayout, emailEditText,
          emailEditTextInputLayout, entryLayout, facebookLogo, facebookSignInButton,
          facebookTextview, genderSpinner, genderSpinnerLayout, genderSpinnerTextInputLayout,
          googleSignInLayout, orFacebook, passwordEdittext, progressLayout, registerButton,
          timeRemainingLayout, timeRemainingTextview, waitingForResponseProgressBar);
    }
    // getResourceName turns the numeric ID into package:id/name form. For a missing
    // time_remaining_textview, for example, the message ends with id/time_remaining_textview.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null is dereferenced. Callers
    // catching a specific type must catch this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
