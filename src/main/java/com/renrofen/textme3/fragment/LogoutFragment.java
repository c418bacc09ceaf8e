/*
 * Shows the signed-in account's email and username under a collapsing app bar and offers buttons
 * to cancel, log out, or open email, username and password settings. onCreateView inflates the
 * layout and binds views through bindViews. It then installs an offset listener that shows the
 * title only when the bar is fully collapsed, and fills the text fields. onResume posts the
 * toolbar on the UI bus. The three settings buttons post an OpenPreferenceEvent on the settings
 * bus unless the device has the feature locked, and pop the back stack either way.
 */
package com.renrofen.textme3.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import com.renrofen.freetone.R;
import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.sdk.base.feature.google.GoogleApiConnector;
import com.renrofen.sdk.event.preference.OpenPreferenceEvent;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.fragment.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.fragment.preference.profile.PasswordPreferenceFragment;
import com.renrofen.textme3.fragment.preference.profile.UsernamePreferenceFragment;

/**
 * Logout confirm prompt
 */
public class LogoutFragment extends Fragment {

    /**
     * Holds the class's fully qualified name, computed once when the class loads.
     */
    public static final String className = LogoutFragment.class.getName();

    /**
     * These nine fields are filled by the binder's bind during bindViews and reset to null by its
     * unbind, so they are null until onCreateView has run.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @Bind(R.id.scroll)
    NestedScrollView nestedScrollView;

    @Bind(R.id.shadow)
    View shadow;

    @Bind(R.id.scrollview_bottom)
    View scrollViewBottom;

    @Bind(R.id.email)
    TextView emailTextView;

    @Bind(R.id.username)
    TextView usernameTextView;

    @Bind(R.id.password)
    TextView passwordTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_logout, container, false);

        // Bind with butterknife
        bindViews(this, rootView);

        // The bound fields are used from here on, so bindViews must stay ahead of this listener
        // and the text setup below.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Set true if we are showing title on collapse
            boolean titleShown = false;

            // -1 marks the range as not yet read; it is captured on the first offset callback and
            // reused afterwards, so later changes to the bar's total scroll range are not picked
            // up.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range when fully
                // collapsed; with a range of 300, an offset of -300 sums to 0 and shows the Logout
                // title, and a later -150 resets it once and clears titleShown, so the title is
                // not set again on every callback.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(getString(R.string.Logout));
                    titleShown = true;
                } else if (titleShown) {
                    // Hides the title text by setting a single space; this runs only on the first
                    // callback after a full collapse.
                    collapsingToolbarLayout.setTitle(" ");
                    titleShown = false;
                }

            }
        });

        // Without an account the email and username views keep whatever text the layout gives
        // them.
        if (SessionManager.getAccount(getContext()) != null) {

            emailTextView.setText(SessionManager.getAccount(getContext()).getEmail());
            usernameTextView.setText(SessionManager.getAccount(getContext()).getUsername());
        }

        // The password is never read; the field always shows a fixed bullet string.
        passwordTextView.setText(R.string.password_bullets);

        // obtain the connector up front; the result is not needed here
        GoogleApiConnector.getConnector(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        if (this != null) {
            super.onResume();
        }
        // Runs on every resume, so the toolbar event is posted again each time the fragment
        // returns to the foreground; postToBus drops it if Otto is disabled.
        postToBus(TextMeUp.getUiBus(), new ToolbarBuilder().setToolbar(toolbar).build());
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClicked() {
        // popBackStackImmediate pops synchronously, so the fragment is removed before this handler
        // returns; getActivity must be non-null at click time.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.logout_button)
    public void onLogoutClicked() {
        // Logout goes through the Google API connector with the current account and the app's
        // config name; unlike the other handlers, this one does not pop the back stack.
        GoogleApiConnector.getConnector(getActivity()).logout(getActivity(), SessionManager.getAccount(getActivity()), AbstractBaseApplication.getConfigName());
    }

    @OnClick(R.id.button_verify)
    public void onVerifyEmailClicked() {
        // When the feature is locked no event is posted but the fragment still pops, so the user
        // only returns to the previous screen.
        if (!DeviceUtils.isFeatureLocked(getActivity())) {
            postToBus(TextMeUp.getSettingsBus(), new OpenPreferenceEvent(EmailPreferenceFragment.TAG));
        }
        // popBackStack is queued asynchronously, unlike the immediate pop in onCancelClicked.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.button_change_username)
    public void onChangeUsernameClicked() {
        if (!DeviceUtils.isFeatureLocked(getActivity())) {
            postToBus(TextMeUp.getSettingsBus(), new OpenPreferenceEvent(UsernamePreferenceFragment.TAG));
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }


    @OnClick(R.id.button_change_password)
    public void onChangePasswordClicked() {
        if (!DeviceUtils.isFeatureLocked(getActivity())) {
            postToBus(TextMeUp.getSettingsBus(), new OpenPreferenceEvent(PasswordPreferenceFragment.TAG));
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * No arguments bundle is set; the fragment reads its account data from SessionManager when the
     * view is created.
     */
    public static Fragment newInstance() {
        Fragment fragment = new LogoutFragment();
        return fragment;
    }

    // SafeDK wrapper: untimed when ButterKnife is disabled, timed otherwise
    public static void bindViews(Object target, View view) {
        // Both branches call ButterKnife.bind, so views are bound whether or not the SDK is
        // enabled; only the enabled branch is timed.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            ButterKnife.bind(target, view);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // SafeDK wrapper: skipped when Otto is disabled, timed otherwise
    public static void postToBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // With Otto disabled the event is dropped without error, so the toolbar and preference
        // events from this fragment reach no subscriber.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public LogoutFragment() {

    }

}
