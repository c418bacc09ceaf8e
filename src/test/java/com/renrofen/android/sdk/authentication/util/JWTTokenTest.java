/*
 * Builds tokens with a chosen exp claim, in seconds since the epoch, and checks the expiry methods
 * against the current time. The signature part is a constant, and only the payload differs between
 * cases.
 */
package com.renrofen.android.sdk.authentication.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in token's expiry as the app reads it from the token's payload. */
@RunWith(RobolectricTestRunner.class)
public class JWTTokenTest {

    private static String token(long exp) {
        String header = Base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(), Base64.NO_WRAP);
        String payload = Base64.encodeToString(("{\"username\":\"ann\",\"exp\":" + exp + "}").getBytes(), Base64.NO_WRAP);
        return header + "." + payload + ".c2ln";
    }

    @Test
    public void expiryFollowsThePayloadsExp() {
        long now = System.currentTimeMillis() / 1000;
        JWTToken fresh = new JWTToken(token(now + 3600));
        assertFalse(fresh.isExpired());
        assertFalse(fresh.isAlmostExpired());
        // With 3600 seconds left, the default check is expected to be false, but an argument of
        // 7200 is expected to count the token as almost expired.
        assertTrue(fresh.isAlmostExpired(7200));
        assertTrue(new JWTToken(token(now - 1)).isExpired());
    }

    /** A server token is Base64url: an accented name, as here, puts a '_' in its payload. */
    @Test
    public void readsAUrlSafeToken() {
        // URL_SAFE writes '-' and '_' in place of '+' and '/', and NO_PADDING drops the trailing
        // '='.
        String payload = Base64.encodeToString(("{\"username\":\"chlo\u00e9\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}")
                .getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        assertFalse(new JWTToken("eyJhbGciOiJIUzI1NiJ9." + payload + ".c2ln").isExpired());
    }
}
