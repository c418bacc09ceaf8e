/*
 * Pairs a Uri with a boolean flag, and neither changes after construction. The one-argument
 * constructor sets the flag to false, while the two-argument constructor takes the caller's value.
 */
package com.renrofen.textme3.data.local.events;

import android.net.Uri;

public class UriRequest {
    private final Uri uri;

    private final boolean flag;
    

    public boolean getFlag() {
        return this.flag;
    }
    public Uri getUri() {
        return uri;
    }

    public UriRequest(Uri uri) {
        this.uri = uri;
        this.flag = false;
    }

    public UriRequest(Uri uri, boolean flag) {
        this.uri = uri;
        this.flag = flag;
    }


}
