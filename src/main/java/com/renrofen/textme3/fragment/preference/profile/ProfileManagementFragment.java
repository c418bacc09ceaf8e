/*
 * Runs the account-management screen. On creation it posts an analytics event, inflates a
 * container layout, binds its views, loads the profile picture and adds a profile overview
 * fragment. Item selections in that overview go to switchToFragment, which swaps in a
 * display-name, email, username or password editor. On resume it prefetches delete-account overlay
 * data for registered users and sets up the toolbar, and the menu's delete item shows the cached
 * overlay or requests it. Editor error events appear as a snackbar, and the static safedk methods
 * wrap ButterKnife binding, fragment transactions and bus posts so each can be skipped or timed.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albinmathew.transitions.b.b;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.h;
import com.renrofen.sdk.api.core.RequestQueue;
import com.renrofen.sdk.api.core.request.DeleteAccountOverlayRequest;
import com.renrofen.sdk.api.core.response.DeleteAccountOverlayResponse;
import com.renrofen.sdk.base.feature.profile.PictureSelector;
import com.renrofen.sdk.base.feature.profile.event.UserProfileUpdatedEvent;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.event.navigation.SwitchFragmentEvent;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.sdk.util.support.compat.ColorResolver;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.error.DisplayNameUpdateError;
import com.renrofen.textme3.model.error.EmailUpdateError;
import com.renrofen.textme3.model.error.PasswordUpdateError;
import com.renrofen.textme3.overlay.OverlayData;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileManagementFragment extends BaseFragment2 {

    public static final String TAG = ProfileManagementFragment.class.getCanonicalName();

    /**
     * Delete-account overlay content cached from the last DeleteAccountOverlayResponse. While it
     * is null, showDeleteAccountOverlay requests it instead of showing it.
     */
    private OverlayData overlayData;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Optional binding: the layout may have no profile_picture view, so every use below checks
     * this field for null first.
     */
    @Nullable
    @Bind(R.id.profile_picture)
    ImageView mProfilePicture;
    /**
     * Reassigned in onCreateView and onUserProfileUpdated; setupProfilePicture uses its own local
     * SessionManager instead.
     */
    private SessionManager userManager;

    /**
     * Starts empty and is handed unchanged to the overview fragment.
     */
    private ColorSet colorSet = ColorSet.createEmpty();

    /**
     * Created in setupProfilePicture; onActivityResult forwards results to it only once it exists.
     */
    private PictureSelector pictureSelector;
    private boolean isTwoPane = false;
    /**
     * Passed to the overview fragment as its contact-info visibility, and only when isTwoPane is
     * true.
     */
    private boolean showOverlay = false;

    private boolean isReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posts the "myaccount_start" analytics event once per fragment creation, tagged with the
        // single target "batch". Nothing is posted if the com.squareup.otto SDK is reported
        // disabled (see safedkBusPost).
        safedkBusPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("myaccount_start", new ArrayList<>(Arrays.asList("batch"))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_profile_management_container, container, false);
        // Binding fills toolbar and mProfilePicture. If the butterknife SDK is disabled the call
        // returns without binding and both fields stay null, which the later null checks on
        // mProfilePicture tolerate.
        safedkButterKnifeBind(this, view);

        userManager = SessionManager.getInstance(getActivity());

        applyPaneMargins(view);

        setupProfilePicture(view);
        // Adds the overview fragment to overview_container each time the view is created.
        showChooseSitemFragment();

        // The shared-element setup runs only in single-pane mode. On Lollipop and above the
        // picture gets the transition name "profile_picture". On older versions the b.a chain is
        // called with this fragment, 200, the picture and the saved state, and any exception is
        // logged so view creation still completes.
        if(!isTwoPane){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                if(mProfilePicture!=null){
                    mProfilePicture.setTransitionName("profile_picture");
                }
            }else if(mProfilePicture != null) {
                try {
                    b.a(this)
                            .a(200)
                            .a(mProfilePicture)
                            .a(savedInstanceState)
                            .a();
                } catch (Exception e) {
                    Log.e(TAG, "Failed fragment transition animation", e);
                }
            }
        }

        // Enables the options menu so onCreateOptionsMenu adds the account menu and its delete
        // item.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_account, menu);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only registered users get the delete-account data. The request goes to the request bus
        // with true and names the response bus, so onDeleteAccountOverlayResponse can cache the
        // overlay before the menu item is tapped.
        if (SessionManager.getInstance(getActivity()) != null
                && SessionManager.getInstance(getActivity()).getUser(getActivity()).isRegistered()) {
            setHasOptionsMenu(true);
            safedkBusPost(TextMeUp.getRequestBus(), new DeleteAccountOverlayRequest(getActivity(), TextMeUp.getResponseBus(), true));
        }

        // On tablets the builder is wrapped in a ToolbarEvent and sets only the title. On phones
        // the builder itself is posted, with home-as-up and a back-arrow icon added.
        if(isTablet()){
            safedkBusPost(TextMeUp.getUiBus(), new ToolbarEvent(new ToolbarBuilder()
                    .setToolbar(toolbar)
                    .setTitle(R.string.my_account)));
        }else {
            safedkBusPost(TextMeUp.getUiBus(), new ToolbarBuilder()
                    .setToolbar(toolbar)
                    .setTitle(R.string.my_account)
                    .enableHomeAsUp()
                    .setNavigationIcon(R.drawable.ic_arrow_back));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showChooseSitemFragment(){
        // Builds the overview with the shared colour set. Each selected item's string is wrapped
        // in a SwitchFragmentEvent with this fragment's TAG and passed straight to
        // switchToFragment.
        ProfileOverviewFragment fragment = ProfileOverviewFragment.newInstance()
                .setColorSet(colorSet)
                .setSelectionListener(new ProfileOverviewFragment.ProfileSelectionListener() {
                    @Override
                    public void onItemSelected(String conversationId) {
                        Log.d(TAG, "onConversationSelected -> " + conversationId);
                        switchToFragment(new SwitchFragmentEvent(TAG,conversationId));
                    }
                });

        if (isTwoPane) {
            fragment.setContactInfoVisible(showOverlay);
        }

        // Added without a back-stack entry, so back navigation never removes the overview itself.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        safedkFragmentTransactionReplace(transaction, R.id.overview_container, fragment).commit();
    }

    /**
     * Looks up change_picture inside the given view, creates the PictureSelector and loads the
     * current picture with avatar_default_square as the fallback. It then makes the camera button
     * open the selector. With a null view no button is found, so only the selector creation and
     * picture loading happen.
     */
    private void setupProfilePicture(View view){
        ImageView mButtonSetPicture;

        if(view != null) {
            mButtonSetPicture = (ImageView) view.findViewById(R.id.change_picture);
        }else{
            mButtonSetPicture = null;
        }

        // Instantiate picture selector
        SessionManager userManager = SessionManager.getInstance(getActivity());
        if (userManager != null) {
            pictureSelector = PictureSelector.create(getActivity(), view, userManager, null);
            if (mProfilePicture != null) {
                userManager.loadProfilePicture(getActivity(), TAG, mProfilePicture, R.drawable.avatar_default_square, null, false);
            }

            // Open the picture selector on click
            if (view != null && mButtonSetPicture != null) {
                mButtonSetPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictureSelector.selectPicture(ProfileManagementFragment.this);
                    }
                });

                // The camera icon is tinted grey_700 before being set, replacing whatever image
                // the layout gave the button.
                Drawable drawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_photo_camera_white_24dp);
                int color = ColorResolver.getColor(getActivity(), R.color.grey_700);
                drawable = DrawableHelper.tint(drawable, color);
                mButtonSetPicture.setImageDrawable(drawable);
            }
        }
    }

    /**
     * When isTwoPane is set, gives all four margins 64 pixels. If the view's layout params are not
     * FrameLayout params, the cast fails, only the stack trace is logged, and the margins stay
     * unchanged.
     */
    private void applyPaneMargins(View view) {
        if (isTwoPane) {
            try {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

                layoutParams.leftMargin = 64;
                layoutParams.rightMargin = 64;
                layoutParams.topMargin = 64;
                layoutParams.bottomMargin = 64;
                view.setLayoutParams(layoutParams);
            } catch (ClassCastException cce) {
                Log.e(TAG, Log.getStackTraceString(cce));
            }
        }
    }

    @h
    public void switchToFragment(SwitchFragmentEvent event){
        Log.d(TAG,"switchToFragment -> " + event.getFragmentName());
        String fragmentName = event.getFragmentName();

        setCurrentFragmentName(fragmentName);

        BaseFragment2 fragment = null;
        if(DisplayNamePreferenceFragment.CLASS_NAME.equals(event.getFragmentName())){
            fragment = DisplayNamePreferenceFragment.newInstance().setFullScreen();
        }else if(EmailPreferenceFragment.TAG.equals(event.getFragmentName())){
            fragment = EmailPreferenceFragment.newInstance().setEmbedded();
        }else if(UsernamePreferenceFragment.TAG.equals(event.getFragmentName())){
            fragment = UsernamePreferenceFragment.newInstance().setStandalone();
        }else if(PasswordPreferenceFragment.TAG.equals(event.getFragmentName())){
            fragment = PasswordPreferenceFragment.newInstance().setStandalone();
        }

        if(fragment != null) {
            Log.d(TAG,"addFragment -> " + event.getFragmentName());
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isTablet()) {
                // The back-stack entry is named after the fragment, so pressing back restores the
                // container's previous content.
                safedkFragmentTransactionReplace(transaction, R.id.detail_container, fragment)
                        .addToBackStack(event.getFragmentName())
                        .commit();
            } else {
                safedkFragmentTransactionReplace(transaction, R.id.master_container, fragment)
                        .addToBackStack(event.getFragmentName())
                        .commit();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG,"onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_account:
                showDeleteAccountOverlay();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Always caches the overlay data, but shows it at once only for non-silent responses. A
     * response to a silent request therefore just fills the cache for the next tap on the menu
     * item.
     */
    @h
    public void onDeleteAccountOverlayResponse(DeleteAccountOverlayResponse response)
    {
        overlayData = response.getOverlayData();
        if(!response.isSilent()){
            showDeleteAccountOverlay();
        }
    }

    /**
     * Shows the cached overlay straight away. Without cached data it sends a request with false
     * through RequestQueue, and the overlay appears later through onDeleteAccountOverlayResponse
     * if that response is not silent.
     */
    private void showDeleteAccountOverlay(){
        if (overlayData != null) {
            TextMeUp.getOverlayManager().show(getContext(), overlayData);
        } else {
            RequestQueue.getDeleteAccountOverlay(new DeleteAccountOverlayRequest(getActivity(), TextMeUp.getResponseBus(), false));
        }
    }

    @h
    public void onUserProfileUpdated(UserProfileUpdatedEvent event){
        FragmentActivity context = getActivity();

        if(context != null){
            userManager = SessionManager.getInstance(context);
            if (userManager != null && mProfilePicture != null) {
                userManager.loadProfilePicture(context, TAG, mProfilePicture, R.drawable.avatar_default_square, null, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results are forwarded after the superclass call because the picture flow was started
        // with this fragment as its target. Before setupProfilePicture runs there is no selector,
        // so results are ignored here.
        super.onActivityResult(requestCode, resultCode, intent);

        if (pictureSelector != null) {
            pictureSelector.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @h
    public void onDisplayNameUpdateError(DisplayNameUpdateError event){
        Log.d(TAG, "onDisplayNameUpdateError");
        showSaveError();

        hideProgress();
    }

    @h
    public void onEmailUpdateError(EmailUpdateError event){
        Log.d(TAG, "onEmailUpdateError");
        showSaveError();

        hideProgress();
    }

    @h
    public void onPasswordUpdateError(PasswordUpdateError event){
        Log.d(TAG, "onPasswordUpdateError");

        showSaveError();

        hideProgress();
    }

    private void showSaveError(){
        Log.d(TAG, "showMessageUnableToSaveValues");
        // getView is null before the view exists or after it is destroyed; in that case the error
        // is dropped without any message.
        View parent = getView();
        if(parent != null){
            Snackbar.make(parent, R.string.unable_saving_values, Snackbar.LENGTH_LONG).show();
        }
    }

    // Calls through SafeDK so the SDK can be disabled and its start time measured
    public static void safedkButterKnifeBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    public static FragmentTransaction safedkFragmentTransactionAdd(FragmentTransaction transaction,
            int containerViewId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->add(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        // A null fragment returns the transaction unchanged, so the caller's commit goes through
        // with nothing added; the replace wrapper below follows the same rule.
        if (fragment == null) {
            return transaction;
        }
        return transaction.add(containerViewId, fragment);
    }

    public static FragmentTransaction safedkFragmentTransactionReplace(FragmentTransaction transaction,
            int containerViewId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerViewId, fragment);
    }

    /**
     * Posts the event by calling c on the given bus. When the com.squareup.otto SDK is disabled
     * the event is dropped and nothing receives it, so the analytics, request and toolbar posts
     * all depend on this flag.
     */
    public static void safedkBusPost(com.squareup.b.b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
