/*
 * Connects ReverseSignInFragment's fields and click handlers to views in its inflated layout
 * through ButterKnife. bind looks up each view by id, casts it into the matching field and
 * attaches the listeners that call onLoginClicked and forgotPasswordClicked. unbind clears the
 * four fields it set.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.facebook.ads.R;

public class ReverseSignInFragment$$ViewBinder<T extends ReverseSignInFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from source. The description string names the
    // field or method in that error, so it should match the target's member names.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.email_edit_text, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, com.renrofen.textme3.R.id.email_edit_text, "field 'emailEditText'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.password_edittext, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, com.renrofen.textme3.R.id.password_edittext, "field 'passwordEditText'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.login_button, "field 'loginButton' and method 'onLoginClicked'");
    target.loginButton = finder.castView(view, com.renrofen.textme3.R.id.login_button, "field 'loginButton'");
    // The listener is set on the view just found, which is the login button that was also stored
    // in loginButton.
    view.setOnClickListener(new ReverseSignInFragment$$ViewBinder$1(this, target));
    // This button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.button_forgot_your_password, "method 'forgotPasswordClicked'");
    view.setOnClickListener(new ReverseSignInFragment$$ViewBinder$2(this, target));
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
  }
}
