/*
 * Request posted by the logout screen to show the profile editor (password, username or email)
 * that must be completed before the account can be left; a SwitchToFragmentRequest, so the
 * receivers of those handle it.
 */
package com.renrofen.textme3.data.local.entity.navigation;

import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;

public class SwitchToFragmentFromLogoutRequest extends SwitchToFragmentRequest {

    public static final String SENDER_TAG = "LogoutFragment";

    public SwitchToFragmentFromLogoutRequest(String fragmentTag) {
        super(SENDER_TAG, fragmentTag);
    }
}
