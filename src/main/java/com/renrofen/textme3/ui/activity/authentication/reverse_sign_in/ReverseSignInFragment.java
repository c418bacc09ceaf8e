/*
 * Shows an email and password form, enables the login button only once both fields hold at least
 * four characters, and passes the credentials to a ReverseSignInPresenter. The presenter validates
 * them, sends the auth request and reports errors back through showError. The presenter is created
 * on the first onStart and kept after that, and every start asks it for a saved account email,
 * which comes back through prefillEmail. Views are bound through ButterKnife in onCreateView and
 * released in onDestroyView.
 */
package com.renrofen.textme3.ui.activity.authentication.reverse_sign_in;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.android.sdk.authentication.event.ResetPasswordRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.util.ThemeUtils;

public class ReverseSignInFragment extends ExtendedFragment {

    public static final String TAG = "ReverseSignInFragment";

    @BindView(R.id.email_edit_text)
    TextInputEditText emailEditText;

    @BindView(R.id.password_edittext)
    TextInputEditText passwordEditText;

    @BindView(R.id.login_button)
    Button loginButton;

    /**
     * Not bound from the layout: created lazily in onStart and never reset here, so the same
     * presenter is reused after the view is destroyed and the fragment starts again.
     */
    ReverseSignInPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Unbinder unbinder;

    public static ReverseSignInFragment newInstance(Bundle config) {
        ReverseSignInFragment fragment = new ReverseSignInFragment();
        fragment.setArguments(config);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reverse_signin, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both watchers apply one rule from opposite sides, each reading the edited field and the
        // other field directly, so the button state is recomputed whichever field changes.
        // Example: email "a@bc" (4 chars) with password "abc" (3) stays disabled, and a fourth
        // password character enables it.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginButton.setEnabled(s.toString() != null
                        && s.toString().length() >= 4
                        && passwordEditText.getText() != null
                        && passwordEditText.getText().length() >= 4);
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginButton.setEnabled(s.toString() != null
                        && s.toString().length() >= 4
                        && emailEditText.getText() != null
                        && emailEditText.getText().length() >= 4);
            }
        });
        // Disabled at creation because no watcher has fired yet, so the four-character rule only
        // takes effect on the first edit.
        loginButton.setEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ThemeUtils.INSTANCE.isDarkTheme(getContext())) {
            emailEditText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
            passwordEditText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps one presenter across stop and start cycles, so attachView and
        // onViewAttached run only on the first start.
        if (presenter == null) {
            presenter = new ReverseSignInPresenter();
            presenter.attachView(this);
            presenter.onViewAttached();
        }
        // Runs on every start, but prefillEmail only writes into an empty field, so text the user
        // already typed is kept.
        loadSavedEmail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on each resume, so the toolbar gets the back button and log-in title again
        // whenever this fragment returns to the foreground.
        TextMeUp.getUIBus().post(new ToolbarConfiguration()
                .withToolbar(toolbar)
                .withBackButton()
                .withTitle(getString(R.string.log_in)));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after the first unbind, so a repeated onDestroyView skips a second unbind,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void prefillEmail(String email) {
        // Fills the field only for a non-empty email and only while the field is still empty. A
        // null result from the account lookup leaves the field untouched.
        if (email != null && !email.isEmpty() && emailEditText.getText().toString().isEmpty()) {
            emailEditText.setText(email);
        }
    }

    @OnClick(R.id.login_button)
    public void onLoginClicked() {
        FacebookAuthenticator.getInstance(getContext())
                .logEvent("Rev Sign In Clicked");
        // The email is trimmed but the password is passed exactly as typed. The presenter then
        // applies its own, stricter length limits.
        presenter.login(emailEditText.getText().toString().trim(), passwordEditText.getText().toString());
    }

    /**
     * The host must be an AuthenticationActivity, or the cast throws ClassCastException. Back
     * navigation is hidden before the reset-password request goes out.
     */
    @OnClick(R.id.button_forgot_your_password)
    public void forgotPasswordClicked() {
        FacebookAuthenticator.getInstance(getContext())
                .logEvent("Rev Forgot Button Clicked");
        ((AuthenticationActivity) getActivity()).hideBackNavigation();
        TextMeUp.getBus().post(new ResetPasswordRequest());
        TextMeUp.getBus().post(new AnalyticsEvent("login_forgot_password").putParam("type", "reverse"));
    }

    public void loadSavedEmail() {
        presenter.requestSavedEmail();
    }

    public void showError(String message) {
        // loginButton is null once onDestroyView has unbound the views, so an error arriving late
        // from the network is dropped instead of anchoring a Snackbar to a missing view.
        if (loginButton != null) {
            Snackbar.make(loginButton, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
