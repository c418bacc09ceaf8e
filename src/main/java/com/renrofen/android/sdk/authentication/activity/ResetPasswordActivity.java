/*
 * Runs the reset-password screen: the user types a username or email, and a tap on the button (or
 * on the confirm menu item) starts a reset request. An empty field shows a dialog, and nothing is
 * sent. Otherwise the activity shows progress through the base class helpers and fires
 * AuthRequests.resetPassword, passing the auth event bus. The result comes back on that bus to the
 * two @Subscribe methods. Both of them hide progress, and only the success handler shows a
 * message, so the activity has to stay registered on the bus from onCreate until onDestroy.
 */
package com.renrofen.android.sdk.authentication.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.nispok.snackbar.Snackbar;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.activity.AbstractMainActivity;
import com.renrofen.android.sdk.base.application.RenroFenApplication;
import com.renrofen.android.sdk.widget.EditTextL;

import unnamed.AuthRequests;
import unnamed.DrawerManager;
import unnamed.EventBus;
import unnamed.FontCache;
import unnamed.OptionsBuilder;
import unnamed.ResetPasswordError;
import unnamed.ResetPasswordRequest;
import unnamed.ResetPasswordSuccess;
import unnamed.SnackbarDuration;
import unnamed.SnackbarLines;
import unnamed.Subscribe;
import unnamed.ToggleFlag;
import unnamed.ToolbarManager;

/**
 * <code>ResetPasswordActivity</code> offers a view containing a <code>EditTextL</code>
 * and a Reset Password button to query the API to start the process
 */
public class ResetPasswordActivity extends AbstractMainActivity implements View.OnClickListener {
    private static final String className = ResetPasswordActivity.class.getName();

    /**
     * Application-wide auth bus, held as a field so that the same instance is registered, handed
     * to each request, and unregistered. Results posted on it reach onResetPasswordSucceed and
     * onResetPasswordFailed only while this activity is registered.
     */
    private EventBus presenter = RenroFenApplication.getAuthBus();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
            actionBar.setTitle(R.string.reset_your_password);

        // Setting button click event listener
        Button resetPassword = (Button) findViewById(R.id.buttonResetPassword);
        if( resetPassword != null ) {
            // Listen for button click
            resetPassword.setOnClickListener(this);
            // Apply font
            resetPassword.setTypeface(FontCache.getTypeface(this, "Roboto-Light"));
        }
        // Registration happens at the end of onCreate and is paired with unregister in onDestroy;
        // a result that arrives after onDestroy is not delivered here.
        presenter.register(this);

    }

    @Override
    protected void onDestroy() {
        presenter.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public ToolbarManager getToolbarManager() {
        return ToolbarManager.init(this, R.id.linearLayout1).setToolbarId(R.id.toolbar);
    }

    @Override
    public DrawerManager getDrawerManager() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // For the home item, the soft keyboard is hidden using the username field's window token
        // before finishing, so it does not stay on screen over the previous activity.
        if( item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(((EditTextL) findViewById(R.id.editTextUsernameReset)).getWindowToken(), 0);

            finish();
        } else if(item.getItemId() == R.id.menu_confirm ) {
            // The confirm item simulates a button tap, so it goes through the same empty-field
            // check and request path in onClick.
            findViewById(R.id.buttonResetPassword).performClick();
        }

        // Both branches then fall through to the base handler; with no drawer manager here, it
        // calls onBackPressed for the home item and returns false for anything else.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.confirm_menu, menu);
        // Returning true makes the inflated confirm menu visible.
        return true;
    }

    /**
     * Set the click of the button to call the Presenter to deal with requests
     */
    @Override
    public void onClick(View view) {

        // The field is read once per click. An empty text (length 0) takes the dialog branch, and
        // any other text is sent as typed, without trimming. Progress is shown and the keyboard
        // helper is notified before the network call starts.
        EditTextL username = (EditTextL) findViewById(R.id.editTextUsernameReset);

        // Check if we tap on the recover button
        if (view.getId() == R.id.buttonResetPassword) {

            // Check username edittext
            if (username.getText().length() == 0) {
                // This dialog has a single positive button that only dismisses it; the request is
                // not sent and the field is left untouched.
                AlertDialog alertDialog = new AlertDialog.Builder(ResetPasswordActivity.this).create();
                alertDialog.setTitle(getResources().getString(R.string.missing_info));
                alertDialog.setMessage(getResources().getString(R.string.enter_username_or_email));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // Register the pleaseWait singleton to show something is working
                registerLifecycleCallback(new OptionsBuilder().setCount(R.string.request_reset_password));
                // Notify the keyboard helper
                registerBusCallback(new ToggleFlag().enable());
                // Do the network request
                AuthRequests.resetPassword(new ResetPasswordRequest(this, this.presenter, username.getText(), null));
            }
        }
    }


    /**
     * The operation succeed
     */
    @Subscribe
    public void onResetPasswordSucceed(ResetPasswordSuccess success) {
        // Hide the progress dialog
        registerLifecycleCallback(new OptionsBuilder().enable());
        // Runs after progress is hidden. It builds a snackbar from the long duration, the
        // single-line setting and the email-sent string, and passes this activity as the final
        // argument.
        Snackbar.a((Context) this)
                .a(SnackbarDuration.LENGTH_LONG)
                .a(SnackbarLines.SINGLE_LINE)
                .a(R.string.reset_password_email_sent)
                .a(this);
    }

    /**
     * The operation failed
     */
    @Subscribe
    public void onResetPasswordFailed(ResetPasswordError error) {
        // Hide the progress dialog
        registerLifecycleCallback(new OptionsBuilder().enable());
        // TODO toast a message failure

    }
}
