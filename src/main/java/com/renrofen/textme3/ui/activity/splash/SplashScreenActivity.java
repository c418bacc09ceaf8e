/*
 * Splash entry screen. onCreate injects the factory, gets a SplashViewModel scoped to this
 * activity and starts the authentication flow. The flow ends in one of the SplashView callbacks.
 * Both navigation paths start the next activity with a fade, set the day/night theme and finish
 * the splash. Errors show a dialog or a snackbar, and their retry actions run the same flow again.
 */
package com.renrofen.textme3.ui.activity.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.MainActivity;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public final class SplashScreenActivity extends AppCompatActivity implements Injectable, SplashView {

    public static final Companion Companion = new Companion();

    @Inject
    public SplashViewModelFactory viewModelFactory;

    public SplashViewModel viewModel;

    public final SplashViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreate and initViewModel, because initViewModel reads
        // viewModelFactory.
        injectDagger();
        super.onCreate(savedInstanceState);
        initViewModel();
        startAuthentication();
    }

    private void injectDagger() {
        AndroidInjection.inject(this);
    }

    private void initViewModel() {
        // ViewModelProvider scoped to this activity hands back the same instance after
        // configuration changes.
        SplashViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(SplashViewModel.class);
        this.viewModel = viewModel;
    }

    private void startAuthentication() {
        viewModel.startAuthenticationFlow(this, this);
    }

    @Override
    public void navigateToMain() {
        // Reuses the launching intent, so its extras and data reach the main screen and only the
        // target class changes.
        Intent intent = getIntent();

        // When isNewColdStart is true the target is MainActivity, otherwise NewMainActivity.
        if (viewModel.isNewColdStart()) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, NewMainActivity.class);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        viewModel.initDayNightTheme(true);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public void navigateToAuthentication(@Nullable WelcomeSettings welcomeSettings) {
        Intent intent = new Intent(this, AuthenticationActivity.class);
        // REORDER_TO_FRONT brings an existing AuthenticationActivity forward instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (welcomeSettings != null) {
            // The cast picks the Parcelable overload of putExtra. The receiving screen must read
            // the same "welcome_settings" key.
            intent.putExtra("welcome_settings", (Parcelable) welcomeSettings);
        }

        viewModel.displayLoggedOutToastIfNeeded(this);

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        viewModel.initDayNightTheme(false);
        finish();
    }

    @Override
    public void showError(@NotNull final SplashViewModel.NavigationError reason) {
        // The null check lets this run even when the current layout has no progress indicator.
        if (findViewById(R.id.progress_indicator) != null) {
            findViewById(R.id.progress_indicator).setVisibility(View.GONE);
        }

        switch (reason) {
            case OLD_SOCIAL_ACCOUNT:
                AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                        .setTitle(R.string.error_login)
                        .setMessage(R.string.error_expired_social)
                        .setIcon(R.drawable.ic_dialog_expired_social_login)
                        .create();

                // The positive button goes back to authentication with no welcome settings and
                // then closes the dialog.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.go_back_to_start), (dialog1, which) -> {
                    navigateToAuthentication(null);
                    dialog1.dismiss();
                });

                dialog.show();
                break;

            case NO_NETWORK:
                // LENGTH_INDEFINITE keeps the message visible until the user taps retry, which
                // restarts the authentication flow.
                Snackbar.make(findViewById(android.R.id.content), R.string.error_no_network, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.error_action_retry, view -> getViewModel().startAuthenticationFlow(this, this))
                        .show();
                break;

            default:
                // The dialog cannot be cancelled, so the user must pick either going back to start
                // or retrying.
                new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                        .setMessage(R.string.error_unexpected)
                        .setCancelable(false)
                        .setPositiveButton(R.string.go_back_to_start, (d, which) -> navigateToAuthentication(null))
                        .setNegativeButton(R.string.error_action_retry, (d, which) -> getViewModel().startAuthenticationFlow(this, this))
                        .show();
                break;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
