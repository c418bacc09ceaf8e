/*
 * Shows the authentication welcome screen: it inflates a chosen layout, wires whichever sign-in,
 * sign-up and combined sign-in/sign-up buttons that layout contains, and turns the
 * terms-and-conditions and privacy-policy phrases of a legal notice into tappable links. Each
 * button click posts a request event on the application's fragment bus. The layout id set in
 * newInstance flows into onInit, and the parent's onCreateView uses that declaration to build the
 * view that the rest of onCreateView then decorates. onConfigure hides the toolbar for this
 * screen.
 */
package com.renrofen.android.sdk.authentication.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.authentication.event.SignInRequest;
import com.renrofen.android.sdk.authentication.event.SignInSignUpRequest;
import com.renrofen.android.sdk.authentication.event.SignUpRequest;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarManager;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.device.Device;

import java.util.regex.Pattern;

public class WelcomeFragment extends AbstractAuthenticationFragment {

    public static final String TAG = WelcomeFragment.class.getName();

    private static final String ARG_LAYOUT_ID = TAG + ".layoutId";

    /**
     * Builds the fragment with a caller-chosen layout; the assignment runs after the field
     * initializer, so it overrides the default layout id.
     */
    public static WelcomeFragment newInstance(int layoutId){
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        welcomeFragment.mLayoutId = layoutId;
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutId);
        welcomeFragment.setArguments(args);
        return welcomeFragment;
    }

    /**
     * Layout used when the fragment is created without newInstance, and the value onInit passes to
     * the fragment declaration.
     */
    private int mLayoutId = R.layout.fragment_default_welcome;

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // Declares the same layout for every orientation, since the orientation argument is not
        // used.
        Bundle args = getArguments();
        if (args != null) {
            mLayoutId = args.getInt(ARG_LAYOUT_ID, mLayoutId);
        }
        return new FragmentDeclaration().withLayoutId(mLayoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The parent may return no view; then no listeners are wired and null is returned as is.
        if (view != null) {
            super.initSocialMediaButtons(view);

            ButterKnife.bind(this, view);

            // Sign in button
            final View signInButton = view.findViewById(R.id.buttonSignIn);
            // Every button lookup is guarded, so a layout may leave out any of the three buttons
            // and the others still work.
            if (signInButton != null) {
                signInButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment does not navigate by itself; it only posts a new request
                        // event for whatever listens on the fragment bus.
                        AbstractBaseApplication.getFragmentBus().post(new SignInRequest());
                    }
                });
            }

            // Sign up button
            final View signUpButton = view.findViewById(R.id.buttonSignUp);
            if (signUpButton != null) {
                signUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractBaseApplication.getFragmentBus().post(new SignUpRequest());
                    }
                });
            }

            final View signInSignUpButton = view.findViewById(R.id.button_sign_in_sign_up);
            if (signInSignUpButton != null) {
                signInSignUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractBaseApplication.getFragmentBus().post(new SignInSignUpRequest());
                    }
                });
            }

            TextView privacyPolicyTermsConditionsTextView = (TextView) view.findViewById(R.id.termsAndConditionsPrivacyPolicyTextView);
            if (privacyPolicyTermsConditionsTextView != null) {
                // make the terms and privacy policy parts of the text clickable
                initTermsConditionsPrivacyPolicyTextView(privacyPolicyTermsConditionsTextView);
            }
        }
        return view;
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        // Sets the toolbar to INVISIBLE in every orientation while this screen is shown.
        return new FragmentConfiguration().withToolBarConfiguration(new ToolBarConfiguration(this).withVisibility(ToolBarManager.Visibility.INVISIBLE));
    }

    /**
     * Fills the text view with the notice formatted with the app name, enables tapping through
     * LinkMovementMethod, then runs Linkify once per phrase; without the movement method the added
     * link spans would not react to taps.
     */
    private void initTermsConditionsPrivacyPolicyTextView(TextView textView) {
        String urlScheme = "com.renrofen.textme3://";
        String termsConditions = getResources().getString(R.string.terms_and_conditions);
        String privacyPolicy = getResources().getString(R.string.privacy_policy);
        textView.setText(getResources().getString(R.string.message_privacy_and_condition, getResources().getString(R.string.app_name)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The localized phrase is compiled as a regular expression, so it is matched as a pattern
        // rather than as literal text.
        Pattern smsRulesMatcher = Pattern.compile(termsConditions);
        // Linkify prefixes each match with the scheme, so a match of, say, "Privacy Policy" links
        // to the scheme string followed by "Privacy Policy".
        Linkify.addLinks(textView, smsRulesMatcher, urlScheme);
        Pattern privacyPolicyMatcher = Pattern.compile(privacyPolicy);
        Linkify.addLinks(textView, privacyPolicyMatcher, urlScheme);
    }
}
