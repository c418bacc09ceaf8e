/*
 * Shows a long no-network Snackbar on the root view of the activity held by the given request,
 * after dismissing any Snackbar this instance is still showing. It then posts two bus events, one
 * to close the keyboard and one to dismiss progress dialogs. A single shared instance is created
 * on the first getInstance call.
 */
package com.renrofen.textme3.data.local.manager.network;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.renrofen.freetone.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMe;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * Shows the no-network error for a failed request
 */

@Deprecated
public class NetworkErrorSnackbar {

	private static final String TAG = "com.renrofen.textme3.data.local.manager.network.a";
	
	/**
	 * Set on the first getInstance call and never cleared in this class.
	 */
	private static NetworkErrorSnackbar instance;
	/**
	 * The Snackbar from the previous call, kept so the next call can dismiss it before showing a
	 * new one.
	 */
	private Snackbar snackbar;
	private AbstractApiRequest activityHolder;

	private NetworkErrorSnackbar() {
		// Private constructor
	}

	public static NetworkErrorSnackbar getInstance() {
		if (instance == null) {
			instance = new NetworkErrorSnackbar();
		}
		return instance;
	}

	/**
	 * Both bus posts at the end run whether or not an activity was found; only the Snackbar
	 * depends on it.
	 */
	public void showNoNetworkError(AbstractApiRequest activityHolder) {

		this.activityHolder = activityHolder;
		Activity activity = this.activityHolder.getActivity();

		if (activity != null) {
			AbstractBaseApplication.getDefaultColorSet().getAccentColorId();
			
			if (this.snackbar != null && this.snackbar.isShown()) {
				this.snackbar.dismiss();
			}
			
			// Attached to the root of the activity's window rather than to a particular view, and
			// shown for LENGTH_LONG.
			this.snackbar = Snackbar.make(
					activity.getWindow().getDecorView()
							.getRootView(), activity.getString(R.string.error_no_network), Snackbar.LENGTH_LONG);
			this.snackbar.show();
		} else {
			Log.d(TAG, "Activity is null");
		}

		// Posts a keyboard configuration built from the request's activity, marked to close the
		// keyboard.
		TextMe.getBus().post(new KeyboardConfiguration((FragmentActivity) this.activityHolder.getActivity()).withKeyboardClosed());

		// Kill indeterminate progress bars
		TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
	}



}
