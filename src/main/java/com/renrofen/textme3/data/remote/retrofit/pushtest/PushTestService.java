/*
 * Thin wrapper over IPushTestApi that adds the Authorization value fixed at construction to both
 * calls. Both calls are asynchronous, and results come back through the caller's callback. The
 * companion holds nothing.
 */
package com.renrofen.textme3.data.remote.retrofit.pushtest;

import android.util.Log;

import javax.inject.Inject;

import retrofit.Callback;

public final class PushTestService {
    public static final Companion companion = new Companion();
    private final IPushTestApi api;
    /**
     * Injected once and reused unchanged, so a different token needs a new service.
     */
    private final String authorization;

    @Inject
    public PushTestService(IPushTestApi api, String authorization) {
        this.api = api;
        this.authorization = authorization;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final void sendResponse(String timestamp, Callback<PushTestResponse> callback) {
        Log.d("PushTestService", "sendResponse");
        this.api.sendResponse(this.authorization, timestamp, callback);
    }

    public final void requestPushTest(Callback<PushTestResponse> callback) {
        this.api.requestPushTest(this.authorization, callback);
    }
}
