/*
 * Read-only pair of primary and secondary text on an AbstractApiRequest built with a null Activity
 * and a null Bus; the protected constructor leaves creation to subclasses or to this package.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class ConversationSummary extends AbstractApiRequest {

    private String primaryText;
    private String secondaryText;

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    protected ConversationSummary() {
        super((Activity) null, (Bus) null);
    }
}
