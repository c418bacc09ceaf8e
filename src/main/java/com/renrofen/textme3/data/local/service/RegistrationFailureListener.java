/*
 * Forwards a failed Firebase instance-id request to the caller of registerDevice and records the
 * exception. The caller receives a null ApiError, because the failure came from Firebase rather
 * than the backend.
 */
package com.renrofen.textme3.data.local.service;

import com.google.android.gms.tasks.OnFailureListener;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.util.AppLogger;

final class RegistrationFailureListener implements OnFailureListener {

    final CoreApiCallback callback;

    @Override
    public final void onFailure(Exception e) {
        // The callback is told first; the exception is recorded afterwards.
        this.callback.onFailure(null);
        AppLogger.Companion.recordException((Throwable) e);
    }

    RegistrationFailureListener(CoreApiCallback callback) {
        this.callback = callback;
    }

}
