/*
 * Mutable holder for the state of one login attempt: the logged-in flag, token, credentials,
 * session id, login action and sign-up flag. Only the token is mapped by Gson; callers set
 * everything else through the setters.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.auth.Credentials;

/**
 * The state of the login process
 */
public class LoginState {

    private boolean loggedIn = false;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * Starts as an empty Credentials so that setPassword and setUsername can write into it. After
     * setCredentials(null) those two setters would throw.
     */
    private Credentials credentials = new Credentials();

    /**
     * The session id and login action start null and have setters only.
     */
    private String sessionId = null;

    private String loginAction = null;

    /**
     * True when this login state comes from a sign-up rather than a sign-in.
     */
    private boolean signUp = false;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /**
     * Writes into the current credentials object, so the change is visible to anyone already
     * holding the object that getCredentials returns.
     */
    public void setPassword(String password) {
        this.credentials.setPassword(password);
    }

    public void setUsername(String username) {
        this.credentials.setUsername(username);
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setLoginAction(String loginAction) {
        this.loginAction = loginAction;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isSignUp() {
        return signUp;
    }

    public void setSignUp(boolean signUp) {
        this.signUp = signUp;
    }


}
