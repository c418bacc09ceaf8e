package com.renrofen.textme3.data.local.entity.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A JSON web token and the claims the app reads from its payload: when it expires ("exp", in
 * seconds) and, for a VoIP token, the SIP proxy to register with ("proxy"). A token whose payload
 * cannot be read counts as expired.
 */
public class JWTToken {

    /** A token is renewed this long before it expires, so a call never starts with a stale one. */
    static final long RENEW_MARGIN_MILLIS = 60_000L;

    private final String token;
    private long expiresAtMillis;
    private String proxy;

    public JWTToken(String token) {
        this.token = token;
        readClaims();
    }

    private void readClaims() {
        if (token == null) {
            return;
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            expiresAtMillis = claims.optLong("exp", 0L) * 1000L;
            proxy = claims.optString("proxy", null);
        } catch (IllegalArgumentException | JSONException e) {
            expiresAtMillis = 0L;
        }
    }

    public String getToken() {
        return token;
    }

    public String getProxy() {
        return proxy;
    }

    public long getExpiresAtMillis() {
        return expiresAtMillis;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    /** True when the token has expired or will within the renewal margin. */
    public boolean shouldBeRenewed() {
        return System.currentTimeMillis() + RENEW_MARGIN_MILLIS >= expiresAtMillis;
    }
}
