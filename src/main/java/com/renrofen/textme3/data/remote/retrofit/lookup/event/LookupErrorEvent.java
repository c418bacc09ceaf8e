/*
 * Posted on a 412 lookup failure, keeping only the deeplink from the error body.
 */
package com.renrofen.textme3.data.remote.retrofit.lookup.event;

import com.renrofen.textme3.data.remote.retrofit.lookup.LookupErrorBody;

public class LookupErrorEvent {

    private final String deeplink;

    public String getDeeplink() {
        return deeplink;
    }

    /**
     * The deeplink is read here, and the body object itself is not kept.
     */
    public LookupErrorEvent(LookupErrorBody errorBody) {
        this.deeplink = errorBody.getDeeplink();
    }
}
