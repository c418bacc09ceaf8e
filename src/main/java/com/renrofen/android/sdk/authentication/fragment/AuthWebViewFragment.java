/*
 * Web-view screen for the privacy policy or the terms and conditions, whose toolbar title follows
 * the link type given at creation. The toolbar has a white title, a close icon and the app's
 * primary color.
 */
package com.renrofen.android.sdk.authentication.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renrofen.android.sdk.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.data.local.entity.config.ToolBarConfiguration;
import com.renrofen.textme3.data.local.manager.ToolBarManager;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.util.device.Device;

public class AuthWebViewFragment extends WebViewFragment {

    public static final String TAG = AuthWebViewFragment.class.getName();
    private static final String ARG_LINK_TYPE = TAG + ".linkType";
    private LINK_TYPE mLinkType;

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        if (mLinkType == null && getArguments() != null) {
            mLinkType = (LINK_TYPE) getArguments().getSerializable(ARG_LINK_TYPE);
        }
        // Stays 0 when no link type was set, so no title resource is chosen.
        int titleId = 0;
        if (mLinkType == LINK_TYPE.PRIVACY_POLICY) {
            titleId = R.string.privacy_policy;
        } else if (mLinkType == LINK_TYPE.TERMS_AND_CONDITIONS) {
            titleId = R.string.terms_and_conditions;
        }

        return new FragmentConfiguration()
                .withToolBarConfiguration(new ToolBarConfiguration(ResetPasswordFragment.TAG)
                        .withTitleId(titleId)
                        .withTitleColorId(R.color.white)
                        .withBackIcon(R.drawable.ic_close_white_24dp)
                        .withVisibility(ToolBarManager.Visibility.VISIBLE)
                        .withBackgroundColorId(AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId()));
    }

    /**
     * A copy of the Bundle becomes the fragment's arguments, and the link type is kept in a field
     * and in those arguments, which onConfigure reads.
     */
    public static AuthWebViewFragment newInstance(Bundle parameters, LINK_TYPE linkType) {
        AuthWebViewFragment fragment = new AuthWebViewFragment();
        Bundle arguments = parameters != null ? new Bundle(parameters) : new Bundle();
        arguments.putSerializable(ARG_LINK_TYPE, linkType);
        fragment.setArguments(arguments);
        fragment.mLinkType = linkType;
        return fragment;
    }

    /**
     * Each constant maps to one title string in onConfigure.
     */
    public enum LINK_TYPE {
        PRIVACY_POLICY,
        TERMS_AND_CONDITIONS
    }

}
