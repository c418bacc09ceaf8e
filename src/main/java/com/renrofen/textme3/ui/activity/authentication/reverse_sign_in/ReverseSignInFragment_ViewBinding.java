/*
 * Connects a ReverseSignInFragment to its inflated view. The constructor looks up the toolbar,
 * both text fields and the login button by id and wires the two buttons to the fragment's click
 * handlers, and unbind reverses all of it. ButterKnife.bind in the fragment creates this object,
 * and the Unbinder it returns is what onDestroyView calls.
 */
package com.renrofen.textme3.ui.activity.authentication.reverse_sign_in;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.renrofen.freetone.R;

public class ReverseSignInFragment_ViewBinding implements Unbinder {
    private ReverseSignInFragment target;

    private View loginButtonView;
    private View forgotPasswordView;

    public ReverseSignInFragment_ViewBinding(final ReverseSignInFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout mismatch fails at bind time instead of leaving a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", TextInputEditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'passwordEditText'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onLoginClicked'");
        target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
        loginButtonView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap does not start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLoginClicked();
            }
        });
        // This button only gets a click handler and no field, so it is kept just in
        // forgotPasswordView, where unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.button_forgot_your_password, "method 'forgotPasswordClicked'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.forgotPasswordClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReverseSignInFragment target = this.target;
        // target is cleared before the fields are, so a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.emailEditText = null;
        target.passwordEditText = null;
        target.loginButton = null;

        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
    }
}
