package com.renrofen.textme3.util.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.renrofen.freetone.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * String helpers of the app: hashes, e-mail check, random strings and deep link parsing.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * @return the lower-case hex SHA-256 digest of the text, or "" for null
     */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SHA-256 hex digest under the name the contact hashing calls. */
    public static String sha256(String text) {
        return hash(text);
    }

    /**
     * @return the lower-case hex SHA-1 digest of the text (the file name of a cached link
     * picture), or "" for null
     */
    public static String sha1(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app keeps some values hidden in its resources; their decoder is not part of this
     * source tree, so no value is decoded here.
     */
    public static String decode(String encoded) {
        throw new UnsupportedOperationException("The decoder of hidden resource values is not part of this source tree");
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * @return length characters drawn at random from charset
     */
    public static String randomString(int length, String charset) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(charset.charAt(random.nextInt(charset.length())));
        }
        return sb.toString();
    }

    /**
     * Server links may name the app's scheme as "SCHEME://": it is replaced by the app's own
     * scheme. @return the link, or null when it is empty
     */
    public static Uri parseDeepLink(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        String resolved = link.trim().replace("SCHEME://", context.getString(R.string.intent_filter_scheme_app) + "://");
        return Uri.parse(resolved);
    }
}
