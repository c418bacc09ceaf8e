/*
 * Immutable event carrying a fragment arguments Bundle and a link type; the container fragment's
 * subscriber passes both to AuthWebViewFragment.newInstance to open the matching page.
 */
package com.renrofen.android.sdk.authentication.event;

import android.os.Bundle;

import com.renrofen.android.sdk.authentication.fragment.AuthWebViewFragment;

public class AuthWebViewRequest {

    private final android.os.Bundle args;
    private final AuthWebViewFragment.LINK_TYPE linkType;

    public Bundle getArgs() {
        return args;
    }

    public AuthWebViewFragment.LINK_TYPE getLinkType() {
        return linkType;
    }

    public AuthWebViewRequest(Bundle args, AuthWebViewFragment.LINK_TYPE linkType) {
        this.args = args;
        this.linkType = linkType;
    }
}
