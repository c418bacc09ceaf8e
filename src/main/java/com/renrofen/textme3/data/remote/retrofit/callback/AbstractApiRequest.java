/*
 * Base type for API requests. It holds the Context or Activity that started the request, the Otto
 * Bus that results are posted on, and an optional progress-dialog message. The message setters
 * return this so they can be chained after the constructor.
 */
package com.renrofen.textme3.data.remote.retrofit.callback;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;

public abstract class AbstractApiRequest {

    private Context mContext = null;
    private Activity mActivity = null;
    private Bus mResponseBus;
    private String mProgressDialogMessage;

    /**
     * An Activity is also a Context, so both fields point at the same object.
     */
    public AbstractApiRequest(Activity activity, Bus eventBus) {
        this.mActivity = activity;
        this.mContext = activity;
        this.mResponseBus = eventBus;
    }

    /**
     * Requests built from a plain Context have no Activity, so getActivity returns null for them.
     */
    public AbstractApiRequest(Context context, Bus eventBus) {
        mActivity = null;
        this.mContext = context;
        this.mResponseBus = eventBus;
    }

    public AbstractApiRequest progressDialogMessage(String message) {
        mProgressDialogMessage = message;
        return this;
    }

    /**
     * Looks up the resource through mContext directly, not through getContext, so mContext must be
     * non-null here.
     */
    protected AbstractApiRequest progressDialogMessageId(int messageId) {
        mProgressDialogMessage = mContext.getString(messageId);
        return this;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setContext(Context context) { this.mContext = context; }

    public Bus getResponseBus() {
        return mResponseBus;
    }

    public Context getContext() {
        // Falls back to the Activity if mContext was cleared. For example, after setContext(null)
        // on a request built from an Activity, this still returns that Activity.
        return mContext == null ? mActivity : mContext;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getProgressDialogMessage() {
        return mProgressDialogMessage;
    }

    @Override
    public String toString() {
        return "AbstractApiRequest{" +
                "mContext=" + mContext +
                ", mActivity=" + mActivity +
                ", mResponseBus=" + mResponseBus +
                ", mProgressDialogMessage='" + mProgressDialogMessage + '\'' +
                '}';
    }
}
