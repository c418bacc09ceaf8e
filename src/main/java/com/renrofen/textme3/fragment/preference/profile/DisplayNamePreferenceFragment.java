/*
 * Lets the user edit the first and last name in their profile, in a fragment with its own toolbar.
 * onCreateView binds the views, fills them from the SessionManager and asks for an options menu,
 * and onResume posts the toolbar setup on the Otto bus. The confirm item opens a progress dialog
 * and calls saveValues, which sends the names through ProfileFeature. The session is updated only
 * after a non-null success response, and every outcome ends in dismissProgress.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.api.error.ApiError;
import com.renrofen.sdk.api.core.response.model.ProfileResponse;
import com.renrofen.sdk.api.core.response.callback.ApiCallback;
import com.renrofen.sdk.base.feature.profile.ProfileFeature;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.dialog.ActivityHelper;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.sdk.widget.EditTextLayout;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.session.SessionManager;

public class DisplayNamePreferenceFragment extends BaseFragment2 {

    /**
     * Canonical class name, used as the log tag and as the key given to each ProgressDialogConfig.
     */
    public static final String CLASS_NAME = DisplayNamePreferenceFragment.class.getCanonicalName();

    public static DisplayNamePreferenceFragment newInstance() {
        return new DisplayNamePreferenceFragment();
    }

	/**
	 * Session read in onCreateView; it may be null, which onCreateView and saveValues both check.
	 */
	private SessionManager profile;

    private boolean fullScreen = true;

    public DisplayNamePreferenceFragment setFullScreen() {
        this.fullScreen = true;
        return this;
    }

    /**
     * These three fields are filled by bindViewsWithSafeDk and are package-private so the
     * ViewBinder can assign them.
     */
    @Bind(R.id.editTextFirstName)
    EditTextLayout mEditTextFirstName;

    @Bind(R.id.editTextLastName)
    EditTextLayout mEditTextLastName;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preference_display_name, container, false);
        // Binding must come before the setText calls below, which use the bound fields.
        bindViewsWithSafeDk(this, view);

        applyLayoutMargins(view);

        // Instantiate controllers data
        profile = SessionManager.getInstance(getActivity());

        // Set the fields values
        if (profile != null) {
            mEditTextFirstName.setText(profile.getFirstName(), false, false);
            mEditTextLastName.setText(profile.getLastName(), false, false);
        }

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On tablets the builder is wrapped in a ToolbarEvent, and on phones the builder itself is
        // posted with a back arrow. Otto dispatches by the event's class, so the two branches
        // reach handlers for different types.
        if (isTablet())
            postToBusWithSafeDk(TextMeUp.getBus(), new ToolbarEvent(new ToolbarBuilder().setToolbar(toolbar).setTitle(R.string.display_name)));
        else
            postToBusWithSafeDk(TextMeUp.getBus(), new ToolbarBuilder().setToolbar(toolbar).setTitle(R.string.display_name).showBack().setNavigationIcon(R.drawable.ic_arrow_back));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // On tablets the confirm menu goes into this fragment's own toolbar; on phones it is
        // inflated into the menu the host passes in.
        if (isTablet()) {
            inflateToolbarMenu(toolbar, R.menu.menu_confimation);
        } else
            inflater.inflate(R.menu.menu_confimation, menu);
    }

    /**
     * Apply default margin to the view when it is not shown full screen
     */
    private void applyLayoutMargins(View view) {

        if (fullScreen) {
            return;
        }

        View global_layout = view.findViewById(R.id.global_layout);

        LinearLayout linearLayout = (LinearLayout) global_layout;
        // The cast requires global_layout's parent to be a FrameLayout. Margins are in pixels, so
        // this gives 64 px on each side whatever the screen density.
        FrameLayout.LayoutParams Params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        Params.leftMargin = 64;
        Params.rightMargin = 64;
        Params.topMargin = 64;
        Params.bottomMargin = 64;
        linearLayout.setLayoutParams(Params);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        if (item.getItemId() == R.id.menu_confirm) {
            Log.d(CLASS_NAME, "onOptionsItemSelected");

            // The dialog opened here is closed by dismissProgress on every path through
            // saveValues.
            showActivityHelper(new ActivityHelper(getActivity()).withDefaults());
            showProgressDialog(new ProgressDialogConfig(CLASS_NAME).setMessageRes(R.string.saving_information));

            // Save the values
            saveValues();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Save the first name and last name to the profile and on the server.
     */
    private void saveValues() {
        // The names are read from the fields when the request is built. The id, token, email and
        // country come unchanged from the session.
        Log.d(CLASS_NAME, "saveValues");
        // With no session there is nothing to send, so the progress dialog opened by the caller is
        // closed at once.
        if (profile == null) {
            dismissProgress();
            return;
        }

        // Do update the profile feature
        ProfileFeature.updateProfile(getActivity(), profile.getUserId(), profile.getAuthToken(), profile.getEmail(), mEditTextFirstName.getText(), mEditTextLastName.getText(), profile.getCountry(), new ApiCallback<ProfileResponse>() {
            @Override
            public void onSuccess(ProfileResponse response) {

                // A null response is handled as a failure, so the session keeps its old names.
                if (response != null) {

                    // Apply changes to profile
                    applyNameToProfile();

                    // A fresh progress dialog with the same CLASS_NAME key is requested just
                    // before onDisplayNameUpdated dismisses it.
                    showProgressDialog(new ProgressDialogConfig(CLASS_NAME).build());
                    onDisplayNameUpdated();

                } else {
                    onDisplayNameUpdateError();
                }
            }

            @Override
            public void onError(ApiError error) {

                // The error is dereferenced here, so the callback must receive a non-null
                // ApiError.
                Log.e(CLASS_NAME, "Error in saving values : " + error.getCode() + " " + error.getMessage());

                showProgressDialog(new ProgressDialogConfig(CLASS_NAME).build());
                onDisplayNameUpdateError();

            }
        });
    }


    /**
     * Apply updated information to the core profile model
     */
    private void applyNameToProfile() {
        // Called only from onSuccess, so the session changes only after the server accepted the
        // update; save is then called with the activity.
        profile.setFirstName(mEditTextFirstName.getText());
        profile.setLastName(mEditTextLastName.getText());

        // Save the new values
        profile.save(getActivity());
    }


    /**
     * This method is called when the displayname is updated
     */
    public void onDisplayNameUpdated() {
        Log.d(CLASS_NAME, "onDisplayNameUpdated");

        showValuesSavedMessage();

        dismissProgress();
    }


    /**
     * Triggered when display name update errored
     */
    public void onDisplayNameUpdateError() {
        Log.d(CLASS_NAME, "onDisplayNameUpdateError");

        showSaveErrorMessage();

        dismissProgress();
    }

    /**
     * Display a message after a change error
     */
    private void showSaveErrorMessage() {
        Log.d(CLASS_NAME, "showMessageUnableToSaveValues");
        View view = getView();
        // getView is null once the fragment's view is destroyed, so a callback arriving late shows
        // no message instead of failing.
        if (view != null) {
            Snackbar.make(view, R.string.unable_saving_values,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Display a message after a value has been saved
     */
    private void showValuesSavedMessage() {
        Log.d(CLASS_NAME, "showMessageValueSaved");
        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.values_saved,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the views through SafeDK, which can switch the SDK off and times the call
     */
    public static void bindViewsWithSafeDk(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // With ButterKnife off nothing is bound, so the @Bind fields stay null.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // ButterKnife.bind finds the target's generated ViewBinder and calls its bind with the
        // view as source.
        ButterKnife.bind(target, source);
        stats.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Posts an event on the bus through SafeDK, which can switch the SDK off and times the call
     */
    public static void postToBusWithSafeDk(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // With Otto off the event is dropped without notice.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        stats.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
