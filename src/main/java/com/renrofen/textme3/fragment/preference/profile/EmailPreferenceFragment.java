/*
 * Shows a form where the user types a new email address twice and, once it passes checks, sends it
 * to the server and stores it in the session. onCreateView binds the views, looks up the
 * SessionManager and builds the validator, so it must run before any save. Saving starts from the
 * confirm menu item or the Done key on the second field: validateAndSave checks the form, the
 * match and blankness, shows a progress dialog and calls saveValues. On either outcome the server
 * callback shows a Snackbar, dismisses the dialog, empties both fields and closes the fragment;
 * only a non-null success result also stores the email.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.renrofen.sdk.api.core.response.callback.ApiCallback;
import com.renrofen.sdk.api.core.response.model.EmailResponse;
import com.renrofen.sdk.api.error.ApiError;
import com.renrofen.sdk.base.feature.profile.Companion;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.request.ActivityHelper;
import com.renrofen.sdk.ui.request.ProgressDialogConfig;
import com.renrofen.sdk.widget.EditTextLayout;
import com.renrofen.sdk.widget.form.Contact;
import com.renrofen.sdk.widget.form.ConversationParticipant;
import com.renrofen.sdk.widget.form.UsernameFieldKeys;
import com.renrofen.sdk.widget.keyboard.KeyboardHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.account.SessionManager;

public class EmailPreferenceFragment extends BaseFragment2 {

    public static final String TAG = EmailPreferenceFragment.class.getName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.editTextEmail1)
    EditTextLayout mEditTextEmail1;
    @Bind(R.id.editTextEmail2)
    EditTextLayout mEditTextEmail2;

    /**
     * Set in onCreateView and read by saveValues and persistEmail; onEmailUpdated fetches it again
     * after a successful save.
     */
    private SessionManager accountStore;

    /**
     * Read by applyLayoutMargins, which adds the fixed margins only when this is false.
     */
    private boolean embedded = true;

    /**
     * Built in onCreateView and checks only the first email field, which is required and may not
     * be empty. That is why validateAndSave checks separately that the second field matches.
     */
    protected UsernameFieldKeys formValidator;

    public static EmailPreferenceFragment newInstance() {
        EmailPreferenceFragment mFragment = new EmailPreferenceFragment();
        return mFragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public EmailPreferenceFragment setEmbedded() {
        this.embedded = true;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_preference_email, container, false);
        ButterKnife.bind(this, mView);

        // Needs the host activity, so it is looked up here, once the fragment is attached and
        // creating its view.
        accountStore = SessionManager.get(getActivity());

        applyLayoutMargins(mView);

        // Typing in either field removes the error shown on that field, so a mismatch or blank
        // message goes away as soon as the user edits the text.
        mEditTextEmail1.addTextWatcher("email1", new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing.
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEditTextEmail1.clearError();
            }
        });

        mEditTextEmail2.addTextWatcher("email2", new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing.
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEditTextEmail2.clearError();
            }
        });


        // Only editTextEmail1 is registered with the validator; bind hooks the rule to the view
        // with that id in the inflated layout.
        this.formValidator = new UsernameFieldKeys(getActivity(),
                new Contact().addField(R.id.editTextEmail1, "",
                        new ConversationParticipant(ConversationParticipant.Companion.email).required().allowEmpty(false)
                ));
        formValidator.bind(mView);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment, so the confirm item would not appear.
        setHasOptionsMenu(true);

        // Lets the keyboard submit from the second field: Done, or a hardware Enter, validates and
        // saves, then hides the keyboard.
        mEditTextEmail2.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                boolean isEnter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                boolean isKeyUp = isEnter && event.getAction() == KeyEvent.ACTION_UP;
                boolean isKeyDown = isEnter && event.getAction() == KeyEvent.ACTION_DOWN;
                // Enter saves only on key-up, and its key-down is marked handled without saving,
                // so one Enter press saves once. Any other action returns false and gets default
                // handling.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || isKeyUp) {
                    handled = true;
                    validateAndSave();
                    KeyboardHandler.getInstance().hideKeyboard(getActivity());
                } else if (isKeyDown) { /* ignore */
                    handled = true;
                }
                return handled;
            }
        });

        return mView;
    }

    private void applyLayoutMargins(View mView) {
        if (!embedded) {

            LinearLayout globalLayout = (LinearLayout) mView.findViewById(R.id.global_layout);
            // The casts require global_layout to be a LinearLayout placed directly in a
            // FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) globalLayout.getLayoutParams();
            // Layout margins are in pixels, so 64 is a raw pixel value and is not scaled by screen
            // density.
            int margin = 64;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = margin;

            globalLayout.setLayoutParams(layoutParams);

        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // With its own toolbar, the confirm menu is set on that toolbar; otherwise it is inflated
        // into the host's options menu.
        if (hasOwnToolbar())
            setToolbarMenu(toolbar, R.menu.menu_confimation);
        else
            inflater.inflate(R.menu.menu_confimation, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches give the fragment's toolbar the email title. Only the second adds the back
        // arrow and up navigation, and only the first wraps the builder in a ToolbarEvent before
        // handing it to the bus.
        if (hasOwnToolbar()) {
            TextMeUp.getBus().c(new ToolbarEvent(new ToolbarBuilder().withToolbar(this.toolbar).withTitle(R.string.email)));
        } else {
            TextMeUp.getBus().c(new ToolbarBuilder().withToolbar(this.toolbar).withTitle(R.string.email).displayHomeAsUp().withNavigationIcon(R.drawable.ic_arrow_back));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // validateAndSave always returns true, so the confirm item counts as handled even when a
        // check fails.
        if (item.getItemId() == R.id.menu_confirm) {

            Log.d(TAG, "onOptionsItemSelected");

            return validateAndSave();

        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    private boolean validateAndSave() {
        if (!formValidator.validate()) {
            formValidator.showErrors();
        } else {
            if (!mEditTextEmail1.getText().equals(mEditTextEmail2.getText())) {
                mEditTextEmail2.setError(getString(R.string.entered_emails_do_not_match));
                return true;
            } else if (TextUtils.isEmpty(mEditTextEmail1.getText().trim())) {
                mEditTextEmail1.setError(getString(R.string.entered_email_is_blank));
                return true;
            }

            // The helper is prepared and run before the progress dialog is configured. The dialog
            // config is built with TAG, as are the configs the callbacks later use to dismiss it.
            ActivityHelper helper = new ActivityHelper(getActivity()).prepare();
            if (this != null)
                this.runActivityHelper(helper);

            ProgressDialogConfig showProgress = new ProgressDialogConfig(TAG)
                    .setMessage(R.string.saving_information);

            if (this != null)
                this.updateProgressDialog(showProgress);
            else
                return true;


            // The request finishes asynchronously, and the dialog stays up until one of the
            // callbacks dismisses it.
            saveValues();
        }

        return true;
    }


    /**
     * Passes the typed email to Companion.updateProfile together with the user's id, username,
     * first and last name and phone number as stored in the session. Only the email comes from the
     * form.
     */
    private void saveValues() {

        Log.d(TAG, "saveValues");

        Companion.updateProfile(getActivity(), accountStore.getUserId(), accountStore.getUsername(),
                mEditTextEmail1.getText(), accountStore.getFirstName(), accountStore.getLastName(), accountStore.getPhoneNumber(),
                new ApiCallback<EmailResponse>() {
                    @Override
                    public void onSuccess(Object object) {
                        // A null result is handled as a failure even though onSuccess was called.
                        if (object != null) {
                            // The email is stored and passed to updateEmail before clearFields
                            // runs at the end, because both read mEditTextEmail1, which is empty
                            // afterwards.
                            persistEmail();

                            Companion.updateEmail(getActivity(), mEditTextEmail1.getText(), null);
                            Log.d(TAG, "Post result");

                            EmailPreferenceFragment fragment = EmailPreferenceFragment.this;
                            if (fragment != null)
                                fragment.onEmailUpdated();

                        } else {
                            EmailPreferenceFragment fragment = EmailPreferenceFragment.this;
                            if (fragment != null)
                                fragment.onEmailUpdateError();
                        }
                        // Dismissal and clearing run on both the null and the non-null path.
                        ProgressDialogConfig showProgress = new ProgressDialogConfig(TAG)
                                .dismiss();
                        updateProgressDialog(showProgress);
                        clearFields();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Whatever the error, the dialog is dismissed, the failure message is
                        // shown, the fragment closes and both fields are emptied.
                        Log.e(TAG, "Error in saving values : " + error.getErrorCode() + " " + error.getErrorMessage());
                        ProgressDialogConfig showProgress = new ProgressDialogConfig(TAG)
                                .dismiss();
                        updateProgressDialog(showProgress);

                        EmailPreferenceFragment fragment = EmailPreferenceFragment.this;
                        if (fragment != null)
                            fragment.onEmailUpdateError();
                        clearFields();
                    }
                });

    }

    private void clearFields() {
        mEditTextEmail1.setText("", false, false);
        mEditTextEmail2.setText("", false, false);
    }


    private void persistEmail() {
        // Sets the email on the session object first, then asks it to persist using the activity.
        accountStore.setEmail(mEditTextEmail1.getText());
        accountStore.persist(getActivity());
    }

    private void showSavedSnackbar() {
        Log.d(TAG, "showMessageValueSaved");
        // getView returns null once the fragment's view is destroyed, so the message is skipped
        // when the callback arrives after that.
        View content = getView();
        if (content != null) {
            Snackbar.make(content, R.string.values_saved, Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Shows the failure message and closes the fragment. Both server callbacks call it when no
     * email was saved.
     */
    public void onEmailUpdateError() {
        Log.d(TAG, "onEmailUpdateError");
        if (this != null) {
            showUnableToSaveSnackbar();
        }

        EmailPreferenceFragment fragment = EmailPreferenceFragment.this;
        if (fragment != null)
            fragment.closeFragment();
    }

    /**
     * Fetches the session again from the activity, then shows the saved message and closes the
     * fragment.
     */
    public void onEmailUpdated() {
        Log.d(TAG, "onEmailUpdated");
        accountStore = SessionManager.get(getActivity());
        if (this != null) {
            showSavedSnackbar();
        }

        EmailPreferenceFragment fragment = EmailPreferenceFragment.this;
        if (fragment != null)
            fragment.closeFragment();
    }

    private void showUnableToSaveSnackbar() {
        Log.d(TAG, "showMessageUnableToSaveValues");
        // Same null check as in showSavedSnackbar, so a late callback shows no message.
        View content = getView();
        if (content != null) {
            Snackbar.make(content, R.string.unable_saving_values, Snackbar.LENGTH_LONG).show();
        }
    }


}
