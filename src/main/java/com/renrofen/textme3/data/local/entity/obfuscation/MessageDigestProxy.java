/*
 * Mutable holder for one MessageDigest; getDigest returns null until setDigest stores one.
 */
package com.renrofen.textme3.data.local.entity.obfuscation;

import java.security.MessageDigest;

public class MessageDigestProxy {
    MessageDigest digest;

    public MessageDigest getDigest() {
        return digest;
    }

    public void setDigest(MessageDigest digest) {
        this.digest = digest;
    }
}
