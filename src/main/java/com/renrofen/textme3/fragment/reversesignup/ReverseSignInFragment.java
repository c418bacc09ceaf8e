/*
 * Shows the reverse-flow sign-in screen and hands its actions to a ReverseSignInPresenter.
 * onCreateView binds views through ButterKnife and adds text watchers that keep the login button's
 * enabled state in step with both fields. onStart creates, attaches and starts the presenter once,
 * then calls getEmail, which goes through Let's contacts-permission check before asking the
 * presenter to load contacts. prefillEmail and showSnackbar are public entry points that update
 * the form or show a message. Permission results are handed to Let, which drives the rationale and
 * denial callbacks.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canelmas.let.AskPermission;
import com.canelmas.let.DeniedPermission;
import com.canelmas.let.Let;
import com.canelmas.let.RuntimePermissionListener;
import com.canelmas.let.RuntimePermissionRequest;
import com.renrofen.sdk.authentication.event.ResetPasswordRequest;
import com.renrofen.sdk.authentication.activity.AuthenticationActivity;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.model.AnalyticsEvent2;

import java.util.List;

public class ReverseSignInFragment extends BaseFragment2 implements RuntimePermissionListener {

    public static final String TAG = ReverseSignInFragment.class.getSimpleName();

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.email_edit_text)
    TextInputEditText emailEditText;
    @Bind(R.id.password_edittext)
    TextInputEditText passwordEditText;
    @Bind(R.id.login_button)
    Button loginButton;

    /**
     * Created in onStart only while null, so attach and start run once per fragment instance.
     */
    ReverseSignInPresenter presenter;

    public static ReverseSignInFragment newInstance(Bundle bundle) {
        ReverseSignInFragment fragment = new ReverseSignInFragment();
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before the watchers below, because they dereference the bound
        // fields.
        View view = inflater.inflate(R.layout.fragment_reverse_signin, container, false);
        ButterKnife.bind(this, view);
        // Login is enabled only once both fields hold at least 4 characters
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher checks its own text through editable and reads the other field
                // directly, so a change to either field re-checks both. For example, a 5-character
                // email with a 3-character password leaves the button disabled.
                loginButton.setEnabled(editable.toString() != null
                        && editable.toString().length() >= 4
                        && passwordEditText.getText() != null
                        && passwordEditText.getText().length() >= 4);
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                loginButton.setEnabled(editable.toString() != null
                        && editable.toString().length() >= 4
                        && emailEditText.getText() != null
                        && emailEditText.getText().length() >= 4);
            }
        });
        // Both fields are empty at inflation, so the button starts disabled. A later text change,
        // including a setText from prefillEmail, re-evaluates it.
        loginButton.setEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (this != null) {
            super.onStart();
        }

        // onStop does not clear the presenter, so it survives stop and start cycles.
        if (presenter == null) {
            presenter = new ReverseSignInPresenter();
            presenter.attach(this);
            presenter.start();
            if (this == null) {
                return;
            }
        }

        // Runs on every start, not only the first, so the contacts load is requested each time.
        getEmail();
    }



    @Override
    public void onResume() {
        if (this != null) {
            super.onResume();
        }
        TextMeUp.getUiBus().c(new ToolbarBuilder().withToolbar(toolbar).withDefaults().withTitle(getString(R.string.log_in)));
    }

    @Override
    public void onPause() {
        if (this != null) {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (this != null) {
            super.onStop();
        }
    }

    public void prefillEmail(String email) {
        // Fills the field only while it is still empty, so it never overwrites text the user
        // already typed. A null or empty email is ignored.
        if (email != null && !email.isEmpty() && emailEditText.getText().toString().isEmpty()) {
            emailEditText.setText(email);
        }
    }

    @OnClick(R.id.login_button)
    public void onLoginClicked() {
        Analytics.getInstance(getContext()).trackEvent("Rev Sign In Clicked");
        // The email is trimmed but the password is passed as typed, so surrounding spaces stay
        // part of the password.
        presenter.login(emailEditText.getText().toString().trim(), passwordEditText.getText().toString());
    }


    @OnClick(R.id.button_forgot_your_password)
    public void forgotPasswordClicked() {
        Analytics.getInstance(getContext()).trackEvent("Rev Forgot Button Clicked");
        // The cast requires the host to be an AuthenticationActivity. Any other host throws
        // ClassCastException here.
        AuthenticationActivity activity = ((AuthenticationActivity) getActivity());
        activity.hideActionBar();
        // After the action bar is hidden, a ResetPasswordRequest and then an analytics event
        // tagged type=reverse are each passed to the bus's c method.
        TextMeUp.getBus().c(new ResetPasswordRequest());
        TextMeUp.getBus().c(new AnalyticsEvent2("login_forgot_password").addAttribute("type", "reverse"));
    }

    @AskPermission({Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS})
    public void getEmail(){
        presenter.loadContacts();
    }

    public void showSnackbar(String message) {
        // When loginButton is null, for example before onCreateView binds it, the message is
        // dropped.
        if (loginButton != null) {
            Snackbar.make(loginButton,  message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShowPermissionRationale(List<String> permissionList, final RuntimePermissionRequest request) {
        // In the dialog, Cancel only dismisses it and leaves the permissions unrequested, while OK
        // calls request.retry so Let asks again.
        String message = getResources().getString(R.string.permission_explanation_contacts_autofill);
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.need_permission))
                .setMessage(message + "\n")
                .setCancelable(true)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                request.retry();
            }
        }).show();
    }

    /**
     * The body is empty, so a denial leaves the screen unchanged.
     */
    @Override
    public void onPermissionDenied(List<DeniedPermission> permissionList) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system's permission result to Let, which matches it to the pending request and
        // calls back into this listener.
        Let.handle(this, requestCode, permissions, grantResults);
    }
}
