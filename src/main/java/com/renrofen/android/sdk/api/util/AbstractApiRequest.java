/*
 * Base for API requests, bundling the Android Context or Activity the call runs in, the Otto Bus
 * for its response and an optional progress dialog message. Subclasses pick a constructor
 * depending on whether an Activity is at hand. They may set the message as text or as a resource
 * id through chained setters.
 */
package com.renrofen.android.sdk.api.util;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;

/**
 * Represent an abstract API request in the SDK<br/>
 * This is an abstract class as models and API implementation can be different from one application to another.
 */
public abstract class AbstractApiRequest {

    /**
     * Context associated to the Request
     */
	private Context mContext;

    /**
     * Activity associated to the request if there is one
     */
	private Activity mActivity;

    /**
     * Bus holding the response
     */
	private Bus mResponseBus;

    /**
     * Message entered for the progress dialog<br/>
     * Can be null if you do not want to show a progress dialog
     */
	private String mProgressDialogMessage;

    /**
     * For convenience it is better to use an activity and a bus when constructing a request object
     *
     * @param activity
     * @param responseBus
     */
	public AbstractApiRequest(final Activity activity, final Bus responseBus) {
		mActivity = activity;
		// The Activity doubles as the Context, so getContext behaves the same for both
		// constructors.
		mContext = activity;
		mResponseBus = responseBus;
	}

    /**
     * For convenience it is possible to only use a context and a bus when constructing a request object
     *
     * @param context
     * @param responseBus
     */
	public AbstractApiRequest(final Context context, final Bus responseBus) {
		// Without an Activity, getActivity returns null, so code that needs an Activity must check
		// for it.
		mActivity = null;
		mContext = context;
		mResponseBus = responseBus;
	}

	public AbstractApiRequest progressDialogMessage(final String progressDialogMessage) {
		this.mProgressDialogMessage = progressDialogMessage;
		return this;
	}

	protected AbstractApiRequest progressDialogMessageId(final int progressDialogMessage) {
		// The id is resolved immediately through mContext, so the context must be non-null at this
		// point and the text is fixed from then on.
		this.mProgressDialogMessage = this.mContext.getString(progressDialogMessage);
		return this;
	}

	public Bus getResponseBus() {
		return mResponseBus;
	}

	public Context getContext() {
		// Falls back to mActivity when mContext is null; since the Activity constructor stores the
		// same object in both, this matters only when a null context was passed.
		return mContext != null ? mContext : mActivity;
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
