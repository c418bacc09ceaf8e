/*
 * SecretKeySpec subclass whose overrides all call the superclass, so it behaves exactly like
 * SecretKeySpec. The constructors copy the key bytes, or len bytes starting at offset, and pair
 * them with an algorithm name. A null or empty key is rejected with IllegalArgumentException.
 */
package com.renrofen.textme3.data.local.entity.obfuscation;

import javax.crypto.spec.SecretKeySpec;

public class TextMeSecretKeySpec extends SecretKeySpec {


    public TextMeSecretKeySpec(byte[] key, String algorithm) {
        super(key, algorithm);
    }

    public TextMeSecretKeySpec(byte[] key, int offset, int len, String algorithm) {
        super(key, offset, len, algorithm);
    }

    @Override
    public String getAlgorithm() {
        return super.getAlgorithm();
    }

    @Override
    public String getFormat() {
        return super.getFormat();
    }

    @Override
    public byte[] getEncoded() {
        return super.getEncoded();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
