/*
 * MessageDigest subclass whose engine keeps no state: single-byte and array updates are dropped,
 * reset does nothing, and engineDigest returns a zero-length array. The public methods and the
 * remaining engine hooks call the MessageDigest versions, so calling digest() on an instance
 * yields an empty array. The constructor is protected, and the inherited static getInstance
 * returns provider implementations rather than this class.
 */
package com.renrofen.textme3.data.local.entity.obfuscation;

import java.nio.ByteBuffer;
import java.security.DigestException;
import java.security.MessageDigest;

public class TextMeMessageDigest extends MessageDigest {

    protected TextMeMessageDigest(String algorithm) {
        super(algorithm);
    }

    @Override
    protected byte[] engineDigest() {
        return new byte[0];
    }

    @Override
    protected int engineGetDigestLength() {
        return super.engineGetDigestLength();
    }

    @Override
    protected void engineReset() {

    }

    @Override
    protected void engineUpdate(byte input) {

    }

    @Override
    protected void engineUpdate(byte[] input, int offset, int len) {

    }

    @Override
    protected void engineUpdate(ByteBuffer input) {
        super.engineUpdate(input);
    }

    @Override
    protected int engineDigest(byte[] buf, int offset, int len) throws DigestException {
        return super.engineDigest(buf, offset, len);
    }

    @Override
    public void update(byte input) {
        super.update(input);
    }

    @Override
    public void update(byte[] input, int offset, int len) {
        super.update(input, offset, len);
    }

    @Override
    public void update(byte[] input) {
        super.update(input);
    }

    @Override
    public byte[] digest() {
        return super.digest();
    }

    @Override
    public int digest(byte[] buf, int offset, int len) throws DigestException {
        return super.digest(buf, offset, len);
    }

    @Override
    public byte[] digest(byte[] input) {
        return super.digest(input);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
