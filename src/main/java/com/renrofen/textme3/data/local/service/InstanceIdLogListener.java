/*
 * Logs the result of a Firebase instance-id request under the FCMService tag. A failure logs a
 * warning with the exception, and a success logs the token at debug level. The shared INSTANCE
 * holds no state, so one listener serves every request.
 */
package com.renrofen.textme3.data.local.service;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

final class InstanceIdLogListener<TResult> implements OnCompleteListener<InstanceIdResult> {

    public static final InstanceIdLogListener INSTANCE = new InstanceIdLogListener();

    InstanceIdLogListener() {
        super();
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w(FCMService.getTAG(), "getInstanceId failed", task.getException());
        } else {
            InstanceIdResult result = task.getResult();
            // A successful task may still carry no result or token, and then nothing is logged.
            String token = result != null ? result.getToken() : null;

            if (token != null) {
                Log.d(FCMService.getTAG(), token);
            }
        }
    }


}
