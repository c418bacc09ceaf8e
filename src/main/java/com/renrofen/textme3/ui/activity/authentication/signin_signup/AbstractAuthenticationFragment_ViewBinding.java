/*
 * Wires the two text fields of AbstractAuthenticationFragment to views found by id in a source
 * view, and clears them again on unbind. Utils.findRequiredViewAsType fails with its description
 * string when a view is missing or has the wrong type.
 */
package com.renrofen.textme3.ui.activity.authentication.signin_signup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.renrofen.freetone.R;

public class AbstractAuthenticationFragment_ViewBinding implements Unbinder {
  private AbstractAuthenticationFragment target;

  public AbstractAuthenticationFragment_ViewBinding(AbstractAuthenticationFragment target,
      View source) {
    this.target = target;

    target.mEditTextUsernameOrEmail = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'mEditTextUsernameOrEmail'", TextInputEditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'mEditTextPassword'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    AbstractAuthenticationFragment target = this.target;
    // Calling unbind twice fails here, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so this binding no longer references the
    // fragment after unbind.
    this.target = null;

    target.mEditTextUsernameOrEmail = null;
    target.mEditTextPassword = null;
  }
}
