/*
 * Validates the password form and starts a login request. attemptLogin first posts an activity
 * event on the fragment's bus and then checks that the password field is visible and of valid
 * length. checkPasswordAndLogin then catches an empty password with a dialog. Otherwise it posts
 * analytics and calls login, which posts a second analytics event and runs a LoginRequest through
 * AuthService. All bus posts go through postWithSafeDk, which drops the event when the Otto SDK is
 * disabled.
 */
package com.renrofen.sdk.authentication.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.Bind;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.api.authentication.AuthService;
import com.renrofen.sdk.api.authentication.request.LoginRequest;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.util.activity.ActivityHelper;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.model.AnalyticsEvent2;

public abstract class AbstractAuthenticationFragment extends BaseFragment2 {

    private static final String TAG = "com.renrofen.sdk.authentication.fragment.AbstractAuthenticationFragment";

    /**
     * Filled by the generated view binder; null until binding and after unbind.
     */
    @Bind(R.id.editTextUserName)
    TextInputEditText mEditTextUsernameOrEmail;

    @Bind(R.id.editTextPassword)
    TextInputEditText mEditTextPassword;

    protected String email = null;
    protected String password = null;
    protected Switch switchView;

    protected void attemptLogin() {

        // This event is posted before any check, so it goes out even when validation later stops
        // the login.
        postWithSafeDk(getBus(), new ActivityHelper(getActivity()).createEvent());

        // An unbound or hidden password field ends the attempt with no message to the user.
        if (mEditTextPassword == null || mEditTextPassword.getVisibility() != View.VISIBLE) {
            return;
        }

        // The bound counts characters: 3 or 41 are rejected, while 4 through 40 pass on to the
        // next check.
        if (mEditTextPassword.length() < 4 || mEditTextPassword.length() > 40) {
            // A Snackbar needs the fragment's root view; when there is none, a Toast on the
            // activity shows the same error.
            View toastView = getView();
            if (toastView != null) {
                Snackbar.make(toastView, R.string.error_please_check_fields_values,
                        Snackbar.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.error_please_check_fields_values,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (this != null) {
            checkPasswordAndLogin();
        }
    }

    private void checkPasswordAndLogin() {

        String message = null;
        // An empty password sets an inline error on the field and keeps the message for the dialog
        // below.
        if (mEditTextPassword.getText().length() == 0) {
            message = getResources().getString(R.string.enter_password);
            mEditTextPassword.setError(message);
        }

        if (message != null) {
            AlertDialog alertDialog;
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(getResources().getString(R.string.missing_info));
            alertDialog.setMessage(message);
            // The only button just dismisses the dialog, leaving the user on the form.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    getResources().getString(R.string.OK),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            return;
        } else {
            postWithSafeDk(TextMeUp.getBus(), new AnalyticsEvent2("login_start").addAttribute("type", "regular"));
            // Only the username or email is trimmed; the password is sent exactly as typed, with
            // any leading or trailing spaces.
            String email = mEditTextUsernameOrEmail.getText().toString().trim();
            String password = mEditTextPassword.getText().toString();

            if (this != null) {
                login(email, password);
            }
        }

    }


    /**
     * Posts a login_register analytics event, then hands AuthService a LoginRequest built from the
     * activity, client info and the credentials, showing a connecting progress message; no result
     * comes back through this method.
     */
    public void login(String email, String password) {
        postWithSafeDk(TextMeUp.getBus(), new AnalyticsEvent2("login_register").addAttribute("type", "regular"));

        AuthService.execute(new LoginRequest(getActivity(), TextMeUp.getClientInfo(), email, password, null).setProgressMessage(R.string.connecting));
    }

    // Measured bus post; skipped entirely when the SDK is disabled.
    public static void postWithSafeDk(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // Unlike the binder wrappers there is no placeholder here: when the SDK is disabled the
        // event is never posted.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        // The timing covers only the bus post.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
