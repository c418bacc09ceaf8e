/*
 * Mutable holder for one Cipher; the field is null until setCipher stores one.
 */
package com.renrofen.textme3.data.local.entity.obfuscation;

import javax.crypto.Cipher;

public class CipherProxy {
    Cipher cipher;

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    public Cipher getCipher() {
        return cipher;
    }
}
