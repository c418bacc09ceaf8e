package com.renrofen.core.net.data.cipher;

import android.content.Context;

/**
 * The key that signs the app's request headers. The shipped app hides its key and it is not
 * recovered here, so there is none: with a null key the header signature falls back to the
 * account password (Conversation.getT).
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    public static String getKey(Context context) {
        return null;
    }
}
