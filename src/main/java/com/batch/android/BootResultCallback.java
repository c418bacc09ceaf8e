/*
 * Passes each success (the message list) and each failure reason unchanged to a
 * DefaultResultCallback created in the constructor, and keeps a reference to the receiver that
 * submitted the task.
 */
package com.batch.android;

import com.batch.android.messaging.model.MessageItem;
import com.batch.android.task.callback.ResultCallback2;
import com.batch.android.task.callback.impl.DefaultResultCallback;

import java.util.List;

class BootResultCallback
    implements ResultCallback2
{
    final BootCompletedBroadcastReceiver owner;
    private ResultCallback2 delegate;

    BootResultCallback(BootCompletedBroadcastReceiver owner)
    {
        super();
        this.owner = owner;
        delegate = new DefaultResultCallback();
    }

    @Override
    public void onSuccess( List<MessageItem> messages )
    {
        delegate.onSuccess( messages );
    }

    @Override
    public void onFailure( FailReason reason )
    {
        delegate.onFailure( reason );
    }
}
