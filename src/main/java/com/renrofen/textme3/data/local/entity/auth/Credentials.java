package com.renrofen.textme3.data.local.entity.auth;

/**
 * A username and password pair, as kept with a login answer and stored in the account.
 */
public class Credentials {

    private String username;
    private String password;

    public Credentials() {
    }

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
