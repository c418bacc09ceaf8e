/*
 * Screen where a user enters a first and last name, may pick a profile picture, and then submits
 * the names to the profile API. onCreate registers the fragment on the event bus and fetches the
 * SessionManager, which onCreateView then needs to fill the form fields and create the
 * ImagePicker, so onCreate must run first. The continue button and the toolbar confirm item both
 * lead to submitProfile. It sends the names only when both are non-empty and posts a
 * ProfileSavedEvent when the call returns. Avatar changes arrive as ProfileUpdatedEvent through
 * the bus, and picker results arrive through onActivityResult.
 */
package com.renrofen.textme3.fragment.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.error.ApiError;
import com.renrofen.sdk.api.core.response.profile.ProfileUpdateResponse;
import com.renrofen.sdk.api.core.response.callback.ApiCallback;
import com.renrofen.sdk.base.feature.profile.ImagePicker;
import com.renrofen.sdk.base.feature.profile.ProfileApi;
import com.renrofen.sdk.base.feature.profile.event.ProfileUpdatedEvent;
import com.renrofen.sdk.base.feature.menu.MenuFeature;
import com.renrofen.sdk.base.feature.menu.item.action.MenuItemAction;
import com.renrofen.sdk.base.feature.toolbar.ToolbarFeature;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.base.fragment.toolbar.ToolbarConfig;
import com.renrofen.sdk.base.fragment.menu.MenuConfig;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.widget.CircularImageView;
import com.renrofen.sdk.widget.EditTextLayout;
import com.renrofen.sdk.widget.form.FormBuilder;
import com.renrofen.sdk.widget.form.FormField;
import com.renrofen.sdk.widget.form.FormValidator;
import com.renrofen.sdk.widget.keyboard.KeyboardHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.model.ProfileSavedEvent;

public class NewProfileConfigFragment extends BaseFragment {

    /**
     * The fully qualified class name serves as the log tag and is also passed to loadAvatar.
     */
    public static final String TAG = NewProfileConfigFragment.class.getName();

    /**
     * These view fields are filled by bindViews in onCreateView and set back to null by the
     * binder's unbind, so they are null before binding and after unbinding.
     */
    @Bind(R.id.profile_picture)
    CircularImageView mProfilePicture;

    @Bind(R.id.editTextFirstName)
    EditTextLayout mEditTextFirstName;

    @Bind(R.id.editTextLastName)
    EditTextLayout mEditTextLastName;

    @Bind(R.id.disclaimer1)
    TextView disclaimer;
    /**
     * Fetched in onCreate and again on each ProfileUpdatedEvent; it supplies the first form values
     * and the ids sent with the update.
     */
    private SessionManager profileHelper;
    private ImagePicker imagePicker;

    /**
     * Holds the two required name fields; submitProfile reads their current values from it by key.
     */
    private FormValidator formValidator;

    @NonNull
    @Override
    public MenuConfig createFeatures(@NonNull DeviceUtils.Screen.Options options) {
        // Adds the confirm menu item, whose selection onOptionsItemSelected sends to
        // submitProfile.
        return new MenuConfig()
                .addFeature(new MenuFeature(R.menu.menu_confirm)
                        .withAction(new MenuItemAction(R.id.menu_confirm, true)));
    }

    @NonNull
    @Override
    public ToolbarConfig createToolbar(@NonNull DeviceUtils.Screen.Options options) {
        return new ToolbarConfig()
                .addFeature(new ToolbarFeature(this)
                        .title(R.string.your_profile)
                        .textColor(R.color.white)
                        .backgroundColor(R.color.colorPrimary)
                        .build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here rather than in onCreateView, so events can arrive while no
        // view is bound, which is why the handler checks mProfilePicture. With the Otto SDK
        // disabled this does nothing and the bus never delivers ProfileUpdatedEvent here.
        registerOnBus(TextMeUp.getBus(), this);
        profileHelper = SessionManager.get(getActivity());
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate so the bus stops delivering to this fragment once
        // it is destroyed.
        unregisterFromBus(TextMeUp.getBus(), this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KeyboardHandler.setSoftInputMode(KeyboardHandler.SoftInputMode.NOTHING);
        View rootView = inflater.inflate(R.layout.fragment_basic_profile_config, container, false);
        // Must come before the disclaimer call, which uses a bound field.
        bindViews(this, rootView);

        // The disclaimer string is a format string that gets the app name as its argument.
        disclaimer.setText(getString(R.string.disclaimer_1, getString(R.string.app_name)));

        // Created after inflation so it can use rootView; until it is set, onActivityResult does
        // not forward results.
        imagePicker = ImagePicker.create(getActivity(), rootView, profileHelper, null);

        // Both fields start with the names stored in SessionManager, so an existing name is shown
        // for editing, and both are marked required.
        formValidator = new FormValidator(getActivity(), new FormBuilder()
                .add(R.id.editTextLastName, profileHelper.getLastName(), new FormField(FormField.UsernameFieldKeys.last_name).required(true))
                .add(R.id.editTextFirstName, profileHelper.getFirstName(), new FormField(FormField.UsernameFieldKeys.first_name).required(true))
        );
        formValidator.attach(rootView);
        return rootView;
    }

    @OnClick(R.id.profile_picture)
    public void onProfilePictureClicked() {
        // The picker is given this fragment, and its results are handed back to it in
        // onActivityResult below.
        imagePicker.show(this);
    }

    @Subscribe
    public void onUserProfileUpdated(ProfileUpdatedEvent event) {
        Log.d(TAG, "onUserProfileUpdated -> " + event.toString());

        // Events may arrive while the fragment is detached or after its views are unbound; both
        // cases return early without loading anything.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The session is fetched again from the current activity instead of reusing the field.
        profileHelper = SessionManager.get(activity);
        if (profileHelper == null || mProfilePicture == null) {
            return;
        }

        // Reloads the avatar into the circular view and passes avatar_default_rounded as the
        // default drawable.
        profileHelper.loadAvatar(activity, TAG, mProfilePicture, R.drawable.avatar_default_rounded, null, false);
    }

    @OnClick(R.id.button_continue)
    public void onButtonContinueClicked() {
        submitProfile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirm item is consumed by returning true; other items fall through to the base
        // class.
        if (item.getItemId() == R.id.menu_confirm) {

            submitProfile();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both required names must be non-empty; otherwise nothing is sent.
     */
    private void submitProfile() {
        // TextUtils.isEmpty is true for null or "". So first name "Ana" with last name "" returns
        // here, and no request is sent and no event posted.
        if (TextUtils.isEmpty(formValidator.getValue(FormField.UsernameFieldKeys.first_name))
                || TextUtils.isEmpty(formValidator.getValue(FormField.UsernameFieldKeys.last_name))) {
            return;
        }

        // Sends the two form names together with the user id, session id, language and country
        // code held by SessionManager.
        ProfileApi.updateProfile(getActivity(), profileHelper.getUserId(), profileHelper.getSessionId(),
                profileHelper.getLanguage(),
                formValidator.getValue(FormField.UsernameFieldKeys.first_name), formValidator.getValue(FormField.UsernameFieldKeys.last_name), profileHelper.getCountryCode(),
                new ApiCallback<ProfileUpdateResponse>() {
                    @Override
                    public void onSuccess(ProfileUpdateResponse response) {
                        // Success and error both post the same ProfileSavedEvent, so a subscriber
                        // sees the submit finish either way but cannot tell the two outcomes apart
                        // from the event.
                        postOnBus(getBus(), new ProfileSavedEvent());
                    }

                    @Override
                    public void onError(ApiError mError) {
                        postOnBus(getBus(), new ProfileSavedEvent());
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // imagePicker is created in onCreateView, so a result that arrives before then only goes
        // to the superclass.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    // The wrappers below call through only while the SDK is enabled, timing each call
    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // If disabled, no fields are bound and the @Bind fields keep whatever values they had.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Register, unregister and post each skip the bus entirely when the Otto SDK is disabled, so
     * turning it off stops this fragment both receiving and sending events.
     */
    public static void registerOnBus(Bus bus, Object subscriber) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        bus.register(subscriber);
        instance.stopMeasure("Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
    }

    public static void unregisterFromBus(Bus bus, Object subscriber) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        bus.unregister(subscriber);
        instance.stopMeasure("Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
    }

    public static void postOnBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // Otto delivers posts synchronously on the calling thread, so subscriber work runs before
        // stopMeasure and is counted in the measurement.
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
