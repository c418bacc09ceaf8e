/*
 * Describes a page of messages to fetch for a conversation, bounded by a last and a next message
 * UUID and a page size defaulting to 50. It is built for delivery either through an Otto Bus or
 * through an ApiCallback for SyncEventResponse, and each constructor passes null for the other
 * channel. Flags for lazy loading and pull-to-reload record why the sync was requested.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse;

public class SyncMessageRequest extends AbstractApiRequest {

    private String mLastMessageUUID;
    private String mNextMessageUUID;
    /**
     * Maximum number of messages to get from the bottom or the top of the current first or last message
     */
    private int mMaxNumberOfMessages = 50;
    private String mConversationId;
    private boolean mLazyLoading;

    private boolean mIsPullToReload;

    /**
     * Final and assigned in both constructors; stored as a raw type, so getCallback returns
     * ApiCallback without its SyncEventResponse parameter.
     */
    private final ApiCallback mCallback;

    /**
     * A request answered only through the Retrofit callback given to the service.
     */
    public SyncMessageRequest(Context context) {
        this(context, (Bus) null);
    }

    public SyncMessageRequest(Context context, Bus bus) {
        super(context, bus);
        mCallback = null;
    }

    public SyncMessageRequest(Context context, ApiCallback<SyncEventResponse> callback) {
        super(context, null);
        this.mCallback = callback;
    }

    public String getLastMessageUUID() {
        return mLastMessageUUID;
    }

    public void setLastMessageUUID(String lastMessage) {
        this.mLastMessageUUID = lastMessage;
    }

    public String getNextMessageUUID() {
        return mNextMessageUUID;
    }

    public void setNextMessageUUID(String nextMessage) {
        this.mNextMessageUUID = nextMessage;
    }

    public int getMaxNumberOfMessages() {
        return mMaxNumberOfMessages;
    }

    /**
     * Stored as given, with no range check, so zero or negative values pass through.
     */
    public SyncMessageRequest setMaxNumberOfMessages(int maxNumberOfMessages) {
        this.mMaxNumberOfMessages = maxNumberOfMessages;
        return this;
    }

    public SyncMessageRequest setConversationId(String conversationId) {
        this.mConversationId = conversationId;
        return this;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /**
     * Are we requesting a sync due to lazy loading
     */
    public void setLazyLoading(boolean lazyLoading) {
        this.mLazyLoading = lazyLoading;
    }

    public boolean isLazyLoading() {
        return mLazyLoading;
    }

    /**
     * Despite the is-prefix, this overload sets the flag; the no-argument isPullToReload reads it.
     */
    public void isPullToReload(boolean b) {
        this.mIsPullToReload = b;
    }

    public boolean isPullToReload() {
        return mIsPullToReload;
    }

    public ApiCallback getCallback() {
        return mCallback;
    }
}
