/*
 * Screen that takes a username or email and sends a password-reset request through the
 * authentication API service. The in-layout button and the toolbar confirm item both lead to
 * resetPassword, which posts a progress dialog and a keyboard close on the activity bus before
 * calling the service. The service reports back on the authentication API bus, which this fragment
 * listens to from onCreate to onDestroy. Both the success and failure handlers dismiss the
 * progress dialog, and success also shows a confirmation snackbar.
 */
package com.renrofen.android.sdk.authentication.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.authentication.AuthenticationApiService;
import com.renrofen.android.sdk.api.authentication.error.ResetPasswordError;
import com.renrofen.android.sdk.api.authentication.request.ResetPasswordRequest;
import com.renrofen.android.sdk.api.authentication.response.ResetPasswordResponse;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.item.button.ButtonMenuItem;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarManager;
import com.renrofen.android.sdk.base.fragment.BaseFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.FontUtil;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.EditTextLayout;

public class ResetPasswordFragment extends BaseFragment {


    public static final String TAG = ResetPasswordFragment.class.getName();
    /**
     * Static, so getInstance hands back the same fragment object until that fragment is destroyed.
     */
    private static ResetPasswordFragment sInstance;
    EditTextLayout mEditTextUsername;
    private Bus mAuthenticationBus;
    /**
     * Shared click listener; only the reset button's id triggers a request.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View item) {
            if (item.getId() == R.id.buttonResetPassword)
                resetPassword();
        }
    };

    /**
     * Lazily creates the one cached instance; the container calls this only when no fragment with
     * this tag is present.
     */
    public static ResetPasswordFragment getInstance() {
        if (sInstance == null)
            sInstance = new ResetPasswordFragment();
        return sInstance;
    }

    /**
     * The authentication API bus is fetched once here and reused for registering, sending and
     * unregistering.
     */
    public ResetPasswordFragment() {
        mAuthenticationBus = AbstractBaseApplication.getAuthenticationApiBus();
    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentDeclaration()
                .withMenu(new MenuDeclaration(R.menu.menu_confirm)
                        .withMenuItems(new ButtonMenuItem(R.id.menu_confirm, true)));
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentConfiguration()
                .withToolBarConfiguration(new ToolBarConfiguration(TAG)
                        .withTitleId(R.string.reset_your_password)
                        .withTitleColorId(R.color.white)
                        .withBackIcon(R.drawable.ic_close_white_24dp)
                        .withVisibility(ToolBarManager.Visibility.VISIBLE)
                        .withBackgroundColorId(AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId()));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so responses still reach the fragment
        // while its view is recreated; onDestroy undoes this.
        mAuthenticationBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);

        Button buttonValidate = (Button) rootView.findViewById(R.id.buttonResetPassword);
        if (buttonValidate != null) {
            buttonValidate.setOnClickListener(mOnClickListener);
            buttonValidate.setTypeface(FontUtil.getFont(getActivity(), "Roboto-Light"));
        }
        mEditTextUsername = (EditTextLayout) rootView.findViewById(R.id.editTextUsernameReset);
        return rootView;
    }

    @Override
    public void onDestroy() {
        mAuthenticationBus.unregister(this);
        if (sInstance == this)
            sInstance = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The toolbar's home arrow closes this screen by popping the parent's back stack.
        if (item.getItemId() == android.R.id.home) {
            popParentBackStack();
        } else if (item.getItemId() == R.id.menu_confirm) {
            resetPassword();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Request a reset password
     */
    private void resetPassword() {
        // Empty input shows a blocking missing-info dialog and sends nothing. Any non-empty text
        // is sent as-is, after a progress dialog tagged with TAG is posted and the keyboard is
        // closed. ResetPasswordRequest here is the API request class, built with the activity and
        // the bus that will carry the response, not the empty event of the same name.
        if (mEditTextUsername.getText().length() == 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(getResources().getString(R.string.missing_info));
            String errorMessage = getResources().getString(R.string.enter_email);
            alertDialog.setMessage(errorMessage);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.OK),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            // Show a loader until the operation is complete
            AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.request_reset_password));

            // Close the keyboard
            AbstractBaseApplication.getActivityBus().post(new KeyboardConfiguration().withKeyboardClosed());

            // Send the reset password request
            AuthenticationApiService.resetPassword(new ResetPasswordRequest(getActivity(), mAuthenticationBus,
                    mEditTextUsername.getText(), null));
        }
    }


    @Subscribe
    public void onResetPasswordSucceed(ResetPasswordResponse resetPasswordResponse) {
        // Uses the same TAG as the show request in resetPassword, so the matching progress dialog
        // is dismissed.
        AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
        Snackbar.make(getView(), R.string.reset_password_email_sent, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A failure only dismisses the progress dialog; this handler shows the user no message.
     */
    @Subscribe
    public void onResetPasswordFailed(ResetPasswordError resetPasswordError) {
        AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
    }

}
