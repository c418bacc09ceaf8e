/*
 * Lets the user edit their username, validate it and save it through the profile API. onCreateView
 * inflates the layout, binds the views, loads the stored session, pre-fills the field and builds a
 * validator with a length range of 6 to 30. Either the keyboard's Done or Enter key or the confirm
 * menu item calls validateAndSave. That method shows a progress dialog and sends the new username
 * along with the other stored profile fields. On success the callback stores the username locally,
 * dismisses the dialog, posts a UsernameChangedEvent on the bus and shows a snackbar; on failure
 * or a null response it dismisses the dialog and shows an error snackbar.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.api.error.ApiError;
import com.renrofen.sdk.api.core.response.model.ProfileUpdateResponse;
import com.renrofen.sdk.api.core.response.callback.ApiCallback;
import com.renrofen.sdk.authentication.AccountSessionManager;
import com.renrofen.sdk.base.feature.profile.GoogleApiConnector;
import com.renrofen.sdk.base.feature.profile.UserUpdater;
import com.renrofen.sdk.base.feature.profile.event.UsernameChangedEvent;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.helper.ActivityHelper;
import com.renrofen.sdk.ui.helper.ProgressDialogConfig;
import com.renrofen.sdk.widget.EditTextLayout;
import com.renrofen.sdk.widget.validation.FieldRules;
import com.renrofen.sdk.widget.validation.FormFieldBuilder;
import com.renrofen.sdk.widget.validation.FormValidator;
import com.renrofen.sdk.widget.keyboard.KeyboardHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.account.SessionManager;

public class UsernamePreferenceFragment extends BaseFragment2 {

    /**
     * Used as the log tag and also as the key of every ProgressDialogConfig, so the dialog shown
     * while saving and the later dismiss calls share the same identifier.
     */
    public static final String TAG = UsernamePreferenceFragment.class.getName();
    /**
     * Assigned only in onCreateView when a session loaded; validateAndSave calls it directly.
     */
    protected FormValidator formValidator;
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.editTextUserName)
    EditTextLayout mEditTextUsername;
    /**
     * Loaded in onCreateView and reloaded in onUpdateSuccess after applyUsername has saved it;
     * saveValues reads the user id and every non-username profile field from it.
     */
    private SessionManager account;
    /**
     * Read by applyLayoutMargins, which adds margins only when this is false.
     */
    private boolean standalone = true;

    public static UsernamePreferenceFragment newInstance() {
        UsernamePreferenceFragment fragment = new UsernamePreferenceFragment();
        return fragment;
    }

    /**
     * Returns the same instance so the call can be chained after newInstance.
     */
    public UsernamePreferenceFragment setStandalone() {
        this.standalone = true;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preference_username, container, false);
        safedkButterKnifeBind(this, view);
        // Runs before the session load, so the margins depend only on standalone, not on whether
        // an account exists.
        this.applyLayoutMargins(view);

        account = SessionManager.load(getActivity());

        if (account != null) {

            mEditTextUsername.setText(account.getUsername(), false, false);

            // The validator field is keyed by the same view id as the bound EditTextLayout, and
            // its starting value is the stored username.
            formValidator = new FormValidator(getActivity(), new FormFieldBuilder().addField(R.id.editTextUserName, account.getUsername(), new FieldRules(FieldRules.UsernameFieldKeys.username).setLengthRange(6, 30).build()));

        }

        // formValidator is only created when a session loaded, so with no stored account binding
        // is skipped.
        if (formValidator != null) {
            formValidator.bind(view);
        }


        setHasOptionsMenu(true);

        mEditTextUsername.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter arrives as a key event with a down and an up action, while the soft
                // keyboard's Done arrives as actionId IME_ACTION_DONE. Saving is triggered only by
                // Done or by the Enter key-up, so one Enter press saves once.
                boolean isLauncherKeyUp = false,
                        isLauncherKeyDown = false,
                        isOnKeyEnterPress = false,
                        isOnEditorActionDone = false;

                // The event is null when the keyboard reports an editor action such as Done, hence
                // the null check before reading its key code.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isOnKeyEnterPress = true;
                }
                if (isOnKeyEnterPress && event.getAction() == KeyEvent.ACTION_UP) {
                    isLauncherKeyUp = true;
                }
                if (isOnKeyEnterPress && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isLauncherKeyDown = true;
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    isOnEditorActionDone = true;
                }

                // Trace: Enter down sets isLauncherKeyDown, skips saving and returns true. Enter
                // up sets isLauncherKeyUp, saves, hides the keyboard and returns true. Done with a
                // null event saves the same way. Any other action returns false, leaving the event
                // to default handling.
                if (isOnEditorActionDone || isLauncherKeyUp) {
                    validateAndSave();
                    KeyboardHandler.getInstance().hideKeyboard(getActivity());
                    return true;
                }
                return isLauncherKeyDown;
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // On tablets the menu goes onto the fragment's own bound toolbar through setToolbarMenu,
        // and the supplied menu is left untouched.
        if (isTablet()) {
            setToolbarMenu(toolbar, R.menu.menu_confirm);
        } else {
            inflater.inflate(R.menu.menu_confirm, menu);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isTablet()) {
            // On tablets the toolbar setup is wrapped in a ToolbarEvent. On phones the builder
            // itself is posted and also shows a back-arrow navigation icon.
            safedkBusPost(TextMeUp.getBus(),
                    new ToolbarEvent(new ToolbarBuilder().withToolbar(toolbar)
                            .withTitle(R.string.username))
            );
        } else {
            safedkBusPost(TextMeUp.getBus(), new ToolbarBuilder().withToolbar(toolbar)
                    .withTitle(R.string.username)
                    .showNavigation()
                    .withNavigationIcon(R.drawable.ic_arrow_back));
        }

    }

    private void applyLayoutMargins(View view) {
        if (!standalone) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.global_layout);

            // The cast requires global_layout's parent to be a FrameLayout; the 64 margins are raw
            // pixels, since layout margins are given in pixels.
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) layout.getLayoutParams());
            params.leftMargin = 64;
            params.rightMargin = 64;
            params.topMargin = 64;
            params.bottomMargin = 64;

            layout.setLayoutParams(params);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {

            validateAndSave();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void validateAndSave() {
        Log.d(TAG, "onOptionsItemSelected");

        // On failure the errors are shown and the method returns before any dialog appears or any
        // request is sent.
        if (!formValidator.validate()) {
            formValidator.showErrors();
            return;
        }

        ActivityHelper activityHelper = new ActivityHelper(getActivity()).configure();
        handleActivityHelper(activityHelper);

        ProgressDialogConfig progressDialog = new ProgressDialogConfig(TAG).withMessage(R.string.saving_information);
        // The progress dialog is shown before the request, and every callback path dismisses it
        // with a config under the same TAG.
        updateProgressDialog(progressDialog);

        setSaving(false);

        saveValues();
    }

    private void saveValues() {

        Log.d(TAG, "saveValues");

        // Only the username comes from the field. First name, last name, email and phone are
        // resent from the stored session, so the update leaves them unchanged.
        UserUpdater.updateProfile(getActivity(), account.getUserId(), mEditTextUsername.getText(), account.getFirstName(), account.getLastName(), account.getEmail(), account.getPhoneNumber(), new ApiCallback<ProfileUpdateResponse>() {
            @Override
            public void onSuccess(Object o) {
                // A null response is handled like a failure: the dialog is dismissed and
                // onUpdateError runs.
                if (o != null) {
                    // applyUsername saves the new name to the session before onUpdateSuccess
                    // reloads it, so the reloaded account and the posted event carry the new
                    // username.
                    applyUsername();
                    UserUpdater.updateUsername(getActivity(), mEditTextUsername.getText(), null);

                    // Hide the saving progress dialog
                    ProgressDialogConfig progressDialog = new ProgressDialogConfig(TAG).dismiss();
                    updateProgressDialog(progressDialog);

                    Log.d(TAG, "Post result");

                    onUpdateSuccess();

                    GoogleApiConnector.getInstance(getActivity()).connect(getActivity(), AccountSessionManager.getCurrentAccount(getActivity()));
                } else {
                    ProgressDialogConfig progressDialog = new ProgressDialogConfig(TAG).dismiss();
                    updateProgressDialog(progressDialog);
                    onUpdateError();
                }
            }

            @Override
            public void onFailure(ApiError e) {
                // Logs the error code and message, then dismisses the dialog and shows the error
                // exactly as the null-response path does.
                Log.e(TAG, "Error in saving values : " + e.getCode() + " " + e.getMessage());
                ProgressDialogConfig progressDialog = new ProgressDialogConfig(TAG).dismiss();
                updateProgressDialog(progressDialog);
                onUpdateError();
            }
        });
    }

    private void applyUsername() {
        // The session is changed in memory and then saved, which is what onUpdateSuccess's
        // SessionManager.load reads back.
        account.setUsername(mEditTextUsername.getText());

        // Store account
        account.save(getActivity());
    }

    private void setSaving(boolean shouldShowProgress) {
    }

    private void showSaveError() {
        Log.d(TAG, "showMessageUnableToSaveValues");
        View view = getView();
        // getView is null once the fragment's view has been destroyed, for example if the request
        // finishes after the user has left; the snackbar is skipped then.
        if (view != null) {
            Snackbar.make(view, R.string.unable_saving_values, Snackbar.LENGTH_LONG).show();
        }
    }

    public void onUpdateError() {
        Log.d(TAG, "onUserNameUpdateError");

        showSaveError();

        // Both the error and success paths end with finishEditing, after their snackbar.
        finishEditing();
    }

    public void onUpdateSuccess() {
        Log.d(TAG, "onUserNameUpdated");
        account = SessionManager.load(getActivity());

        // Subscribers receive the username as reloaded from storage, not the raw text in the
        // field.
        UsernameChangedEvent updateEvent = new UsernameChangedEvent();
        updateEvent.setUsername(account.getUsername());
        safedkBusPost(TextMeUp.getBus(), updateEvent);

        showSavedMessage();

        finishEditing();
    }

    private void showSavedMessage() {
        Log.d(TAG, "showMessageValueSaved");
        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.values_saved, Snackbar.LENGTH_LONG).show();
        }
    }

    // Binds the views only when the SDK is enabled, measuring the call time
    public static void safedkButterKnifeBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        stats.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Posts the event only when the SDK is enabled, measuring the call time
    public static void safedkBusPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        stats.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
