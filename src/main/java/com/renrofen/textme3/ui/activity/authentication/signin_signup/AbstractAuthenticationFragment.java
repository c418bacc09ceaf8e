/*
 * Base for sign-in screens that checks the password field, then starts a username/password token
 * request. validateForm first asks the bus to close the keyboard, and it returns early if the
 * password field is missing or hidden. A password of 4 to 40 characters moves on to submitLogin,
 * which posts a "login_start" analytics event and calls performLogin. Any other length shows an
 * error snackbar, or a toast when there is no root view. performLogin posts "login_register" and
 * sends the token request.
 */
package com.renrofen.textme3.ui.activity.authentication.signin_signup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

public abstract class AbstractAuthenticationFragment extends ExtendedFragment {

    private static final String TAG10 = AbstractAuthenticationFragment.class.getName();
    protected String username = null;
    protected String password = null;

    @BindView(R.id.editTextUserName)
    TextInputEditText mEditTextUsernameOrEmail;

    @BindView(R.id.editTextPassword)
    TextInputEditText mEditTextPassword;

    protected Switch rememberMeSwitch;

    protected void validateForm() {
        getBus().post(new KeyboardConfiguration(getActivity()).withKeyboardClosed());
        // A hidden password field ends validation silently, with no error shown and no login
        // started.
        if (mEditTextPassword == null || mEditTextPassword.getVisibility() != View.VISIBLE) {
            return;
        }
        // Both bounds are inclusive: 4 and 40 characters pass, while 3 or 41 show the error.
        if (mEditTextPassword.length() >= 4 && mEditTextPassword.length() <= 40) {
            submitLogin();
        } else {

            View rootView = getView();
            // The snackbar needs the fragment's root view; before it exists or after it is torn
            // down, a toast is shown on the activity instead.
            if (rootView != null) {
                Snackbar.make(rootView, R.string.error_please_check_fields_values, Snackbar.LENGTH_LONG)
                        .setBackgroundTint(ResourcesCompat.getColor(getResources(), R.color.colorSurface, getContext().getTheme()))
                        .setTextColor(getResources().getColor(R.color.colorOnSurface))
                        .setActionTextColor(getResources().getColor(R.color.colorOnSurface))
                        .show();
            } else {
                Toast.makeText(getActivity(), R.string.error_please_check_fields_values, Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void submitLogin() {
        String errorMessage = null;

        // check password
        if (mEditTextPassword.getText().length() == 0) {
            errorMessage = getResources().getString(R.string.enter_password);
            mEditTextPassword.setError(errorMessage);
        }

        if (errorMessage != null) {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
            alertDialog.setTitle(getResources().getString(R.string.missing_info));
            alertDialog.setMessage(errorMessage);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();


        } else {
            TextMeUp.getUiBus().post(new AnalyticsEvent("login_start").putParam("type", "regular"));
            // The username is trimmed but the password is passed exactly as typed, so leading or
            // trailing spaces count.
            performLogin(mEditTextUsernameOrEmail.getText().toString().trim(), mEditTextPassword.getText().toString());
        }

    }

    /**
     * This is public, so callers can reach it directly and skip validateForm's length check; each
     * call posts its own analytics event.
     */
    public void performLogin(String login, String password) {

        TextMeUp.getUiBus().post(new AnalyticsEvent("login_register").putParam("type", "regular"));

        // The request carries the activity, the app bus and a null last argument, and shows the
        // "connecting" progress message while it runs.
        AuthRequests.requestAuthToken(new GetTextMeAuthTokenRequest(
                getActivity(),
                TextMeUp.getBus(),
                login,
                password,
                null).setProgressMessageId(R.string.connecting));
    }
}
