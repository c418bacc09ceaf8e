/*
 * Holds last and next paging cursors, a page size, a sender phone, and grouped and load-all flags
 * for a conversation list request. Results can go to a response bus or to an ApiCallback, and the
 * constructor chosen decides which.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.sync.SyncResponse2;

public class ConversationListRequest extends AbstractApiRequest {

    private boolean grouped;
    private String last;
    private String next;
    /**
     * The page size defaults to 50 until setLimit changes it; no bound is checked on the value.
     */
    private int limit = 50;
    private String fromPhone;
    private boolean loadAll;

    /**
     * Only the constructor that takes an ApiCallback sets this field, and that constructor passes
     * a null bus to the superclass. The context-only constructor leaves both routes null, so a
     * request holds at most one delivery route.
     */
    private final ApiCallback callback;

    public String getLast() {
        return last;
    }

    /**
     * setLast and setNext return void, unlike setLimit and setFromPhone, so the cursors cannot be
     * set in a setter chain.
     */
    public void setLast(String last) {
        this.last = last;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public int getLimit() {
        return limit;
    }

    public ConversationListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ConversationListRequest setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
        return this;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public ConversationListRequest(Context context) {
        super(context, null);
        this.callback = null;
    }

    public ConversationListRequest(Context context, Bus responseBus) {
        super(context, responseBus);
        this.callback = null;
    }

    public ConversationListRequest(Context context, ApiCallback<SyncResponse2> callback) {
        super(context, null);
        this.callback = callback;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    public boolean isLoadAll() {
        return loadAll;
    }

    public ApiCallback getCallback() {
        return callback;
    }
}
