/*
 * Body of a sync on the second sync API: the user's credit balance (-1 when the server sends
 * none) and the events (conversations with their messages, message statuses and the sync
 * cursors).
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncEventResponse2 {

    @Expose
    @SerializedName("credits")
    private int balance = -1;

    @Expose
    @SerializedName("events")
    private EventResponse events;

    public int getBalance() {
        return balance;
    }

    public EventResponse getEvents() {
        return events;
    }
}
