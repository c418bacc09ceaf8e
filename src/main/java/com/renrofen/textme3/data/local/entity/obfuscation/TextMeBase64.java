/*
 * Wraps android.util.Base64: encoding uses DEFAULT flags, whose output ends with a newline, and
 * decoding takes the caller's flags.
 */
package com.renrofen.textme3.data.local.entity.obfuscation;

import android.util.Base64;

public class TextMeBase64 {
    public static String encodeToString(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

}
