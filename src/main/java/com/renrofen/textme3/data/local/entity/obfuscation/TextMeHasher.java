/*
 * Computes a hash of the app's own signing certificates. Each certificate is digested with an
 * algorithm named by a string resource and Base64 encoded. The trimmed text from the last
 * certificate is then digested again with a second resource-named algorithm, over its bytes in a
 * resource-named charset. Any exception leaves the result null.
 */
package com.renrofen.textme3.data.local.entity.obfuscation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.renrofen.freetone.R;

public class TextMeHasher {

    public final static String TAG = TextMeHasher.class.getSimpleName();

    public static byte[] getHash(Context context) {

        byte[] hash = null;
        String intermediary = null;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigestProxy digest = new MessageDigestProxy();
            // getInstance here is the static MessageDigest factory, so it returns a provider's
            // digest for the named algorithm, not a TextMeMessageDigest.
            digest.setDigest(TextMeMessageDigest.getInstance(context.getString(R.string.SHA)));

            // digest() also resets the digest, so each signature is hashed on its own and
            // intermediary ends up holding only the last signature's encoding.
            for (Signature signature : info.signatures) {
                digest.getDigest().update(signature.toByteArray());
                intermediary = TextMeBase64.encodeToString(digest.getDigest().digest());
            }

            // trim drops the newline that DEFAULT Base64 appends, so that newline is not part of
            // the second hash.
            String signatureHash = intermediary.trim();

            MessageDigestProxy finalDigest = new MessageDigestProxy();
            finalDigest.setDigest(TextMeMessageDigest.getInstance(context.getString(R.string.SHA_256)));
            finalDigest.getDigest().reset();
            try {
                hash = finalDigest.getDigest().digest(signatureHash.getBytes(context.getString(R.string.UTF_8)));
            } catch (Exception e) {
                Log.e(TAG, "TMError", e);
            }

        } catch (Exception e) {
            Log.e(TAG, "TMError", e);

            return null;
        }


        return hash;

    }

    /**
     * Returns the uuid string resource.
     */
    public static String getK(Context context) {
        return context.getString(R.string.uuid);
    }


}
