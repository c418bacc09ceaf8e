package com.renrofen.textme3.data.remote.retrofit.authentication.response;

/**
 * Answer of a login: the token of LoginState, with the third-party provider and token when the
 * login was a social one.
 */
public class GetAuthTokenResponse extends LoginState {

    private String socialAuthenticationProvider;
    private String socialAuthenticationToken;

    public String getSocialAuthenticationProvider() {
        return socialAuthenticationProvider;
    }

    public void setSocialAuthenticationProvider(String socialAuthenticationProvider) {
        this.socialAuthenticationProvider = socialAuthenticationProvider;
    }

    public String getSocialAuthenticationToken() {
        return socialAuthenticationToken;
    }

    public void setSocialAuthenticationToken(String socialAuthenticationToken) {
        this.socialAuthenticationToken = socialAuthenticationToken;
    }
}
