package com.batch.android;

import com.batch.android.core.InternalLogger;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;

/**
 * Nearby message listener forwarding found messages to the beacon service
 */
class MessageReceptionListener
    extends MessageListener
{
    /**
     * Service handling the found messages
     */
    final BeaconIntentService service;

    /**
     * Constructs a MessageReceptionListener
     */
    MessageReceptionListener( BeaconIntentService service )
    {
        // Keeps the service reference so found messages are matched against that service's
        // regions.
        this.service = service;
    }

    /**
     * Called when a Message is found
     */
    @Override
    public void onFound( Message message )
    {
        // Runs on whichever thread Nearby invokes the listener; all region matching happens in the
        // service.
        service.handleMessageReception( message );
    }

    /**
     * Called when a Message is lost
     */
    @Override
    public void onLost( Message message )
    {
        // Lost messages produce no exit event; they are only logged.
        InternalLogger.debug( false, "Lost message via PendingIntent: " + message );
    }
}
