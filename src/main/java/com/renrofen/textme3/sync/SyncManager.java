/*
 * Starts a message sync request that resumes from the shared user's last message UUID and hands it
 * to EventApiService. Nothing is sent when there is no context or no shared user.
 */
package com.renrofen.textme3.sync;

import android.content.Context;
import android.util.Log;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest;
import com.renrofen.textme3.model.User;

/**
 * Sync Manager to perform synchronizations
 */
public class SyncManager {

    private static final String TAG = SyncManager.class.getSimpleName();

    /**
     * Requests a message sync starting from the shared user's last message UUID,
     * if a shared user is available
     */
    public static void startMessageSync(Context context) {

        if (context == null) {
            Log.e(TAG, "Unable to perform message Sync, context is null");
            return;
        }

        Log.d(TAG, "startSync");

        // The request is built before the user check and is given the event API bus from TextMeUp;
        // it is simply discarded when no shared user exists.
        SyncMessageRequest request = new SyncMessageRequest(context, TextMe.getBus());

        User user = User.getShared(context);
        // Without a shared user there is no last message UUID to resume from, so no sync is issued
        // and the method returns silently.
        if (user != null) {
            request.setLastMessageUUID(user.getLastMessageUUID());
            EventApiService.syncMessages(request);
        }

    }

}
