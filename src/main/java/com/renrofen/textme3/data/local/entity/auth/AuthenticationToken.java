package com.renrofen.textme3.data.local.entity.auth;

import java.util.Date;

/** A token with what its payload tells: the user it was given to and when it expires. */
public class AuthenticationToken extends Token {

    private Date expirationDate;
    private long userId;

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
