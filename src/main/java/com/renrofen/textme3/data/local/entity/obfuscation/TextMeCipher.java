/*
 * Cipher subclass that adds no behaviour; its protected constructor only passes the SPI, provider
 * and algorithm name to Cipher.
 */
package com.renrofen.textme3.data.local.entity.obfuscation;

import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;

public class TextMeCipher extends Cipher {

    protected TextMeCipher(CipherSpi cipherSpi, Provider provider, String algorithm) {
        super(cipherSpi, provider, algorithm);
    }

}
