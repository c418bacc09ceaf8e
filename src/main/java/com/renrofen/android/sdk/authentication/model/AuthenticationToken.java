/*
 * Extends the plain token value with an expiration date and a user id, both set and read through
 * plain accessors; the id is 0 until set.
 */
package com.renrofen.android.sdk.authentication.model;

import java.util.Date;

public class AuthenticationToken extends Token {

    private Date mExpirationDate;
    private long mUserId;

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(final Date expDate) {
        mExpirationDate = expDate;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(final long userId) {
        mUserId = userId;
    }
}
