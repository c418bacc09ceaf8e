/*
 * Holds one Uri that is fixed at construction and marked non-null there.
 */
package com.renrofen.textme3.data.local.events;

import android.net.Uri;

import androidx.annotation.NonNull;

public final class UriHolder {
    public UriHolder(@NonNull Uri uri) {
        this.uri = uri;
    }

    private final Uri uri;
}
