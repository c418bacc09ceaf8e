package com.renrofen.core.auth.data.remote.api;

import android.content.Context;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.renrofen.textme3.util.ui.EmailValidator;

import java.nio.charset.StandardCharsets;

/**
 * Asks Google's SafetyNet for a signed attestation of this device, for the log-in request. The
 * call blocks, so it must run off the main thread; any failure (no Play services, no Firebase app)
 * is thrown to the caller.
 */
public class DeviceAttestationClient {

    private final String deviceUuid;
    private final Context context;

    public DeviceAttestationClient(String deviceUuid, Context context) {
        this.deviceUuid = deviceUuid;
        this.context = context;
    }

    /**
     * The JWS attestation result; the nonce is made from the device UUID as for the other attestation call.
     */
    public String getAttestationToken() throws Exception {
        String nonce = EmailValidator.createNonce(deviceUuid);
        SafetyNetApi.AttestationResponse response = Tasks.await(SafetyNet.getClient(context)
                .attest(nonce.getBytes(StandardCharsets.UTF_8), FirebaseApp.getInstance().getOptions().getApiKey()));
        return response.getJwsResult();
    }
}
