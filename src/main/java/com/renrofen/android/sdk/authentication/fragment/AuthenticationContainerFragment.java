/*
 * Hosts the authentication flow as a stack of child fragments. It seeds the stack with a welcome
 * fragment, then swaps in sign-in/sign-up, reset-password or web-view fragments when matching
 * events reach its Otto subscriber methods. Each handler looks up its target by tag first, so a
 * repeated event while that screen is present does nothing. Back presses pop the stack until the
 * welcome fragment is on top; after that the press is left unhandled.
 */
package com.renrofen.android.sdk.authentication.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.authentication.event.AuthWebViewRequest;
import com.renrofen.android.sdk.authentication.event.ResetPasswordRequest;
import com.renrofen.android.sdk.authentication.event.SignInSignUpRequest;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.device.Device;

public class AuthenticationContainerFragment extends BaseContainerFragment {

    public static final String TAG = AuthenticationContainerFragment.class.getName();

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // The toolbar's navigation click is routed to the activity's back handling, so it behaves
        // like the hardware back key.
        return new FragmentDeclaration()
                .withToolbar(new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar_layout)
                        .withListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().onBackPressed();
                            }
                        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Seeds the welcome page only when the stack is empty, so recreating the view does not
        // stack a second copy.
        if (!haveFragmentInStack()) {
            // Set default welcome page fragment
            int welcomeFragmentId = R.layout.fragment_default_welcome;

            // Retrieve the welcome fragment to set
            Bundle extras = getActivity().getIntent().getExtras();
            // An intent extra under this key overrides the default welcome layout id; without it
            // the default layout is used.
            if (extras != null && extras.containsKey("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.WELCOME_FRAGMENT_XML_ID")) {
                welcomeFragmentId = extras.getInt("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.WELCOME_FRAGMENT_XML_ID");
            }
            addFragment(WelcomeFragment.newInstance(welcomeFragmentId), WelcomeFragment.TAG);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = true;

        // Returning false on the welcome page leaves the back press to the caller instead of
        // popping the last fragment.
        if (isTopBackStackEntryFragment(WelcomeFragment.TAG)) {
            handled = false;
        } else {
            popBackStack(true);
        }
        return handled;
    }

    @Subscribe
    public void onSignInSignUpRequest(SignInSignUpRequest event) {
        SignInSignUpFragment signInSignUpFragment = (SignInSignUpFragment) findFragmentByTag(SignInSignUpFragment.TAG);
        if (signInSignUpFragment == null) {
            // The replacement is also skipped while this fragment is detached.
            if (!isDetached()) {
                // The activity's intent extras become the new fragment's arguments.
                replaceFragment(SignInSignUpFragment.getInstance(getActivity().getIntent().getExtras()), SignInSignUpFragment.TAG);
            }
        }
    }

    @Subscribe
    public void onResetPasswordRequest(ResetPasswordRequest event) {
        ResetPasswordFragment resetPasswordFragment = (ResetPasswordFragment) findFragmentByTag(ResetPasswordFragment.TAG);
        if (resetPasswordFragment == null) {
            if (!isDetached()) {
                // Slides the reset screen in from the bottom, with the matching slide-out.
                replaceFragment(ResetPasswordFragment.getInstance(), ResetPasswordFragment.TAG, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }
    }

    @Subscribe
    public void onTermsAndConditionRequest(AuthWebViewRequest event) {
        // Because of the tag lookup, a second request is ignored while any web-view fragment is
        // present, even one showing the other link type.
        AuthWebViewFragment fragment = (AuthWebViewFragment) findFragmentByTag(AuthWebViewFragment.TAG);
        if (fragment == null) {
            if (!isDetached()) {
                replaceFragment(AuthWebViewFragment.newInstance(event.getArgs(), event.getLinkType()), AuthWebViewFragment.TAG, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }
    }
}
