package com.renrofen.textme3.data.local.manager.network;

import android.content.Context;
import android.util.Log;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationListRequest;

public class NetworkSync {

    private static final String TAG = "b";

    /**
     * Perform a message sync starting from the last known message
     * @param context the context used to build the request
     * @param isForced boolean to define if a full sync should be forced
     */
    public static void startSync(final Context context, boolean isForced) {
        if( context!=null ) {
            Log.d(TAG, "startSync");
            final ConversationListRequest request = new ConversationListRequest(context, TextMe.getBus());

            final User user = User.getShared(context);
            if (user != null) {
                // The last known message UUID lets the server return only newer conversations
                // unless isForced asks for all.
                request.setLast(user.getLastMessageUUID());
                request.setLoadAll(isForced);
                MessagingService.syncMessages(request);
            }

        } else {
            Log.e(TAG, "Unable to perform message Sync, context is null");
        }
    }
}
