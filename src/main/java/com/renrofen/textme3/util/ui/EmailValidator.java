package com.renrofen.textme3.util.ui;

/**
 * Makes the one-time values sent to the attestation service.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    /**
     * The seed followed by the current time, so each attestation asks with a new nonce.
     */
    public static String createNonce(String seed) {
        return seed + ":" + System.currentTimeMillis();
    }
}
