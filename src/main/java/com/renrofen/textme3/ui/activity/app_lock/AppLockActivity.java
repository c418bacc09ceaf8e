/*
 * Shows the passcode lock screen and, depending on the launching intent's action, a biometric
 * prompt that can unlock the app or switch the lock between PIN and pattern. onCreate builds the
 * view model from the injected factory, inflates the binding, wires the passcode view and then
 * picks a prompt from the intent action. Both the passcode path and the biometric path end the
 * same way: finish is called only after the lock manager's unlockScreen returns true. A
 * forgot-passcode dialog offers logout through the view model, and Back sends the task to the
 * background instead of closing the lock.
 */
package com.renrofen.textme3.ui.activity.app_lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.AppLockBinding;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.custom.view.applock.LockScreenView2;
import com.renrofen.textme3.util.ui.ViewUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This Activity is used to enter the passcode that unlocks the app.
 */
public final class AppLockActivity extends FragmentActivity
        implements Injectable, HasAndroidInjector {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "AppLockActivity";

    /**
     * Must be injected before onCreate runs; onCreate throws UninitializedPropertyAccessException
     * if it is still null.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Assigned in onCreate and read through getViewModel, which throws if it is used before then.
     */
    private AppLockViewModel viewModel;

    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    private AppLockBinding binding;

    @Inject
    public AppLockActivity() {
        Log.d(TAG, "initializing");
    }

    /**
     * Static accessor used by the anonymous callbacks; it throws rather than return null when
     * onCreate has not yet assigned the view model.
     */
    public static final AppLockViewModel getViewModel(AppLockActivity $this) {
        AppLockViewModel appLockViewModel = $this.viewModel;
        if (appLockViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }
        return appLockViewModel;
    }

    public static final AppLockBinding getBinding(AppLockActivity $this) {
        AppLockBinding appLockBinding = $this.binding;
        if (appLockBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return appLockBinding;
    }

    /**
     * Called from the lock view's onUnlocked callback; it does nothing but open the reset dialog.
     */
    public static final void onForgotPasscodeClick(AppLockActivity $this) {
        $this.showResetDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLockActivity appLockActivity = this;
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vmFactory");
        }
        // ViewModelProvider scopes the view model to this activity, so a recreated activity gets
        // the same instance back from get.
        ViewModelProvider viewModelProvider = new ViewModelProvider(appLockActivity, factory);
        ViewModel viewModel = viewModelProvider.get(AppLockViewModel.class);
        this.viewModel = (AppLockViewModel) viewModel;

        // The binding must be stored before setupLockScreen runs, because that method reads it and
        // throws if it is null.
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_app_lock);
        this.binding = (AppLockBinding) dataBinding;

        // Keep the lock screen out of screenshots and the recent apps preview
        Window backstage = getWindow();
        backstage.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setupLockScreen();
        ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black_applock));

        // A biometrics enable or disable action shows a prompt for that action. Any other non-null
        // action shows the unlock prompt only when the manager reports the pattern type. A null
        // intent or action shows no prompt and leaves only the passcode view.
        Intent extras = getIntent();
        if (extras != null) {
            String action = extras.getAction();
            if (action != null) {
                switch (action) {
                    case "INTENT_ACTION_DISABLE_BIOMETRICS":
                    case "INTENT_ACTION_ENABLE_BIOMETRICS":
                        showBiometricPrompt(action);
                        break;
                    default:
                        if (getViewModel(this).getAppLockManager2().isPatternType()) {
                            showBiometricPrompt("ACTION_UNLOCK_SCREEN");
                        }
                }
            }
        }
    }

    /**
     * Wires the passcode view: a wrong entry shows an error, and a right entry closes the screen
     * only when unlockScreen returns true.
     */
    private final void setupLockScreen() {
        AppLockBinding appLockBinding = this.binding;
        if (appLockBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        appLockBinding.lockScreen.setLockScreenListener(new LockScreenView2.LockScreenListener() {
            @Override
            public void onUnlocked() {
                onForgotPasscodeClick(AppLockActivity.this);
            }

            @Override
            public void onPasscodeEntered(String pinOrPattern) {
                if (getViewModel(AppLockActivity.this).getAppLockManager2().verifyPin(pinOrPattern)) {
                    // Even if verifyPin accepts a null entry, the null check keeps the screen
                    // open.
                    if (pinOrPattern != null && getViewModel(AppLockActivity.this).getAppLockManager2().unlockScreen(AppLockActivity.this)) {
                        finish();
                    }
                } else {
                    // A wrong entry only triggers the shake feedback; it is not counted or limited
                    // here.
                    getBinding(AppLockActivity.this).lockScreen.playShakeAnimation();
                }
            }
        });

    }

    /**
     * Both fields are replaced each time showBiometricPrompt runs.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;


    /**
     * Builds a prompt whose title follows the action and starts it when the device supports
     * biometrics. An action it does not know is only logged, and the prompt is still built.
     */
    private final void showBiometricPrompt(String action) {

        String biometricUnlockText = getString(R.string.biometrics_button);
        // Show a prompt for biometric auth
        String title = "";
        String subtitle = "";

        switch (action) {
            case "INTENT_ACTION_DISABLE_BIOMETRICS":
                title = getString(R.string.biometrics_disable_title);
                subtitle = getString(R.string.biometrics_disable_subtitle);
                break;
            case "INTENT_ACTION_ENABLE_BIOMETRICS":
                title = getString(R.string.biometrics_enable_title);
                subtitle = getString(R.string.biometrics_enable_subtitle);
                break;
            case "ACTION_UNLOCK_SCREEN":
                title = getString(R.string.biometrics_unlock_title);
                subtitle = getString(R.string.biometrics_unlock_subtitle);
                break;
            default:
                Log.e(TAG, "Unhandled action: " + action);
                break;
        }

        // Create the biometric prompt
        biometricPrompt = new BiometricPrompt(this, getViewModel(this).getExecutor(), new BiometricPrompt.AuthenticationCallback() {

            // Error and failure add no handling of their own, so the activity stays open on the
            // passcode view.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Authentication succeeded

                switch (action) {
                    case "INTENT_ACTION_DISABLE_BIOMETRICS":
                        getViewModel(AppLockActivity.this).getAppLockManager2().enablePinLock();
                        break;
                    case "INTENT_ACTION_ENABLE_BIOMETRICS":
                        getViewModel(AppLockActivity.this).getAppLockManager2().enablePatternLock();
                        break;
                    default:
                        Log.e(TAG, "Unhandled action: " + action);
                        break;
                }

                // Whatever the action, the screen closes only if unlockScreen returns true.
                if (getViewModel(AppLockActivity.this).getAppLockManager2().unlockScreen(AppLockActivity.this)) {
                    finish();
                }

            }
        });

        // The negative button shows the biometrics_button text. Confirmation is off, so a passive
        // biometric such as a face match succeeds without an extra tap.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setDescription(getString(R.string.biometrics_description))
                .setNegativeButtonText(biometricUnlockText)
                .setConfirmationRequired(false)
                .build();

        // When biometrics are unsupported, the enable action finishes at once without changing the
        // lock type, and the other actions leave the passcode view showing.
        if (getViewModel(this).isBiometricAuthSupported()) {
            // Biometric auth is available
            BiometricPrompt prompt = this.biometricPrompt;
            // Both fields were assigned just above, so these checks only guard their non-null
            // contract.
            if (prompt == null) {
                Intrinsics.throwUninitializedPropertyAccessException("biometricPrompt");
            }
            BiometricPrompt.PromptInfo info = this.promptInfo;
            if (info == null) {
                Intrinsics.throwUninitializedPropertyAccessException("promptInfo");
            }
            prompt.authenticate(info);
        } else {
            // Biometric auth is unavailable
            if (Intrinsics.areEqual(action, "INTENT_ACTION_ENABLE_BIOMETRICS")) {
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Touching outside does not cancel the dialog. The positive button dismisses it and then logs
     * out through the view model, and the negative button only dismisses it.
     */
    private final void showResetDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        dialog.setTitle(R.string.forgot_your_passcode);
        Resources resources = getResources();
        // If getResources returns null, the message is set to null and the dialog shows no
        // message.
        dialog.setMessage(resources != null ? resources.getString(R.string.passcode_reset) : null);
        String ok = this.getResources().getString(R.string.log_me_out);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                getViewModel(AppLockActivity.this).logout(AppLockActivity.this);
            }
        });
        String cancel = this.getResources().getString(R.string.cancel);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, DismissClickListener.INSTANCE);
        dialog.show();
    }

    /**
     * Overrides the default finish, which would close the lock and return to whatever lies
     * beneath, by moving the whole task to the background.
     */
    @Override
    public void onBackPressed() {
        // Send to back
        moveTaskToBack(true);
    }

    /**
     * Returns the injected dispatcher used to inject child components, and throws if injection has
     * not run.
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        DispatchingAndroidInjector<Object> injector = this.androidInjector;
        if (injector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("androidInjector");
        }
        return (AndroidInjector<Object>) injector;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
