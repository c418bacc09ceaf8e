/*
 * Obtains a Google OAuth token for the signed-in Google account and returns it through a
 * GetSocialTokenCallback. A shared instance holds a GoogleApiClient built for the latest activity.
 * getAuthToken marks a sign-in as requested and connects. onConnected then fetches the token on an
 * AsyncTask, while onConnectionFailed stores the resolution and starts it if a sign-in was
 * requested. The hosting activity must forward onActivityResult here, so that resolution and
 * consent results reconnect the client. mSignInProgress moves between STATE_DEFAULT, STATE_SIGN_IN
 * and STATE_IN_PROGRESS so that only one resolution runs at a time.
 */
package com.renrofen.android.sdk.authentication.provider.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.authentication.callback.GetSocialTokenCallback;
import com.renrofen.android.sdk.api.authentication.error.SocialAuthenticationError;
import com.renrofen.android.sdk.api.authentication.response.SocialAuthenticationResponse;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.AbstractApiErrorManager;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;

import java.io.IOException;

/**
 * This class will be the helper to get an access token for a Google+ account
 * with the scope appropriate for our API interactions. It initiates the
 * GoogleApiClient and at the same time gets the Authentication Token as
 * Asynchronous operation.
 */
public class GoogleAuthenticationHelper implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request code shared by sign-in resolutions and the Play services error dialog;
	 * onActivityResult reconnects when it comes back.
	 */
	public static final int REQUEST_CODE_SIGN_IN = 1999;

	/**
	 * Request code for the consent screen started when token retrieval needs the user's approval.
	 */
	public static final int REQUEST_CODE_RESOLVE_USER_RECOVERABLE_AUTH_EXCEPTION = 12345;

	private static final int REQUEST_CODE_RESOLVE_GOOGLE_PLAY_SERVICE_AVAILABILITY_EXCEPTION = 10;

	private static final String ACTIVITY_TYPE_ADD_ACTIVITY = "http://schemas.google.com/AddActivity";

    private static final String SCOPE_USER_INFO_EMAIL = "https://www.googleapis.com/auth/userinfo.email";
	
    /**
     * Scope string in the oauth2: form that GoogleAuthUtil.getToken expects: the prefix followed
     * by space-separated scopes.
     */
    private static final String SCOPES = "oauth2:https://www.googleapis.com/auth/plus.login " +
    		"https://www.googleapis.com/auth/plus.me profile " +
    		"https://www.googleapis.com/auth/userinfo.email";

	private static final int DIALOG_PLAY_SERVICES_ERROR = 0;

	private static GoogleAuthenticationHelper sInstance;

	private static final String TAG = GoogleAuthenticationHelper.class.getName();

	private GoogleApiClient mGoogleApiClient;

	private static final String SAVED_PROGRESS = "sign_in_progress";

	private static final int STATE_DEFAULT = 0;

	private static final int STATE_SIGN_IN = 1;

	private static final int STATE_IN_PROGRESS = 2;

	/**
	 * STATE_DEFAULT when idle or done, STATE_SIGN_IN while a token is wanted and connection errors
	 * should be resolved, STATE_IN_PROGRESS while a resolution intent is out.
	 */
	private int mSignInProgress;

	/**
	 * Latest resolution intent from a failed connection, or null when Play services offered none;
	 * mSignInError holds the matching error code for the fallback dialog.
	 */
	private PendingIntent mSignInIntent;

	private int mSignInError;

	private Activity mActivity;

	private GetSocialTokenCallback<SocialAuthenticationResponse> mAuthenticationCallback;

	private static final Scope scopeProfile = new Scope("profile");
	private static final Scope scopePlusMe = new Scope("https://www.googleapis.com/auth/plus.me");
    private static final Scope scopeUserEmailInfo = new Scope(SCOPE_USER_INFO_EMAIL);

    /**
     * At the beginning of the token acquisition we get the Helper to create/persist the connection to Google API client
     *
     * @param activity to run the access to google to
     * @return the Helper instance to perform the token acquisition with
     */
	public static GoogleAuthenticationHelper get(Activity activity) {

		if (sInstance == null) {
			sInstance = new GoogleAuthenticationHelper();

            Log.d(TAG, "New Instance "+sInstance);
		}

		// Every call rebinds the shared instance to the given activity and builds a new client, so
		// later connects, dialogs and activity starts use that activity.
		GoogleAuthenticationHelper.sInstance.mActivity = activity;
        GoogleAuthenticationHelper.sInstance.mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(sInstance)
                .addOnConnectionFailedListener(sInstance).addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN).addScope(Plus.SCOPE_PLUS_PROFILE).addScope(scopePlusMe).addScope(scopeUserEmailInfo).addScope(scopeProfile).build();

		return sInstance;
	}

	// Connection Callbacks

	@Override
	public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected");

		// Indicate that the sign in process is complete.
		mSignInProgress = STATE_DEFAULT;
		
		// Every successful connection leads to a token fetch, whether it came from getAuthToken or
		// from a reconnect after a resolution.
		getGoogleAuthToken();
	}

	@Override
	public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended");

        // Connection to Google API was suspended, try to reconnect
        mGoogleApiClient.connect();
    }

	@Override
	public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "onConnectionFailed "+result);

		// API_UNAVAILABLE is dropped because no resolution exists for it. Other failures are
		// stored unless a resolution is already running, and they are acted on at once only when a
		// sign-in was requested.
		if (result.getErrorCode() != ConnectionResult.API_UNAVAILABLE) {
            // An API requested for the client is not available otherwise, nothing can be resolved then
            if (mSignInProgress != STATE_IN_PROGRESS) {
                // We do not have an intent in progress so we should store the latest
                // error resolution intent for use when the sign in button is clicked.
                mSignInIntent = result.getResolution();
                mSignInError = result.getErrorCode();
                if (mSignInProgress == STATE_SIGN_IN) {
                    // STATE_SIGN_IN indicates the user already clicked the sign in button
                    // so we should continue processing errors until the user is signed in
                    // or they click cancel.
                    resolveSignInError();
                }
            }
		}
	}

    /**
     * Builds a client with the same listeners, API and scopes as get; used to rebuild the client
     * after consent if it was cleared.
     */
    private static GoogleApiClient buildGoogleApiClient(Activity activity) {
        return new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(sInstance)
                .addOnConnectionFailedListener(sInstance).addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN).addScope(Plus.SCOPE_PLUS_PROFILE).addScope(scopePlusMe).addScope(scopeUserEmailInfo).addScope(scopeProfile).build();
    }

	// Internal state Save

    public void onSaveInstanceState(Bundle outState) {
        // Only the sign-in state is saved, under SAVED_PROGRESS.
        outState.putInt(SAVED_PROGRESS, mSignInProgress);
    }

    // Internal Command Methods

    public void disconnect() {
        // Disconnects only when connected, then clears the shared instance so that the next get
        // creates a new helper.
        if (sInstance.mGoogleApiClient.isConnected()) {
            sInstance.mGoogleApiClient.disconnect();
        }

        sInstance.mGoogleApiClient = null;
        sInstance = null;
    }

	public void disconnectAndClearDefaultAccount() {
		// Nothing happens unless the client exists and is connected; in that case the default
		// account stays set and the helper is kept.
		if (sInstance.mGoogleApiClient != null && sInstance.mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(sInstance.mGoogleApiClient);
            disconnect();
		}
	}

	public void invalidateToken(String tokenToInvalidate) {
		// Removes the token from the cache, so a later getToken call asks for a new token instead
		// of returning this one.
		GoogleAuthUtil.invalidateToken(mActivity, tokenToInvalidate);
	}

	/**
	 * Get the authentication token for a Google Account with a callback
	 * 
	 * @param authenticationCallback
	 */
	public void getAuthToken(GetSocialTokenCallback<SocialAuthenticationResponse> authenticationCallback) {

		// The callback is stored first, because the token is only delivered later, in
		// onPostExecute.
		mAuthenticationCallback = authenticationCallback;

		// Setting STATE_SIGN_IN before connecting makes a failed connect go straight into
		// resolveSignInError.
		mSignInProgress = STATE_SIGN_IN;

		// A client that is already connected would not call onConnected again, so the token is
		// fetched directly.
		if (!mGoogleApiClient.isConnected()) {
			// we need to connect the Google plus api
			sInstance.mGoogleApiClient.connect();
		} else {
			getGoogleAuthToken();
		}
	}

    /*
     * Handles the results of the sign in resolution and of the user recoverable auth exception,
     * reconnecting the client so that the token acquisition can go on.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		// Refresh the Active Activity
		this.mActivity = activity;

		switch (requestCode) {

        case REQUEST_CODE_SIGN_IN:
			// RESULT_OK shows a connecting progress dialog and keeps resolving errors. Any other
			// result resets the state to STATE_DEFAULT, so the next failure is only stored and not
			// acted on.
			if (resultCode == Activity.RESULT_OK) {
				// If the error resolution was successful we should continue
                // processing errors.
				AbstractBaseApplication.getActivityBus().post(
						new ProgressDialogConfiguration(TAG)
								.withMessageId(R.string.connecting));
				mSignInProgress = STATE_SIGN_IN;
			} else {
                // If the error resolution was not successful or the user canceled,
                // we should stop processing errors.
                mSignInProgress = STATE_DEFAULT;
			}

            if (!mGoogleApiClient.isConnecting() || !mGoogleApiClient.isConnected()) {
                // The reconnect leads either to onConnected, which fetches the token, or to
                // onConnectionFailed with a new resolution.
                mGoogleApiClient.connect();
            }
			break;
            case REQUEST_CODE_RESOLVE_USER_RECOVERABLE_AUTH_EXCEPTION:
                // After the user grants consent, the client is rebuilt if it was cleared. A client
                // still connected would not call onConnected again, so the token fetch is retried
                // directly; otherwise the client is reconnected, so that onConnected retries it. Any
                // other result is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    if (mGoogleApiClient == null) {
                        mGoogleApiClient = buildGoogleApiClient(mActivity);
                    }

                    if (mGoogleApiClient.isConnected()) {
                        getGoogleAuthToken();
                    } else if (!mGoogleApiClient.isConnecting() || !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    }
                }
                break;
        }
    }

    /*
     * Starts the resolution of the ConnectionResult from the failed connect() call,
     * or shows an error dialog when no resolution intent is available.
     */
    private void resolveSignInError() {
        if (mSignInIntent != null) {
            // We have an intent which will allow our user to sign in or
            // resolve an error.  For example if the user needs to
            // select an account to sign in with, or if they need to consent
            // to the permissions your app is requesting.

            try {
                // Send the pending intent that we stored on the most recent
                // OnConnectionFailed callback.  This will allow the user to
                // resolve the error currently preventing our connection to
                // Google Play services.
                mSignInProgress = STATE_IN_PROGRESS;
                // The outcome comes back through onActivityResult under REQUEST_CODE_SIGN_IN.
                mActivity.startIntentSenderForResult(mSignInIntent.getIntentSender(), REQUEST_CODE_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Log.i(TAG, "Sign in intent could not be sent: " +
                        e.getLocalizedMessage());
                // The intent was canceled before it was sent.  Attempt to connect to
                // get an updated ConnectionResult.
                mSignInProgress = STATE_SIGN_IN;
                mGoogleApiClient.connect();
            }
        } else {
            // Google Play services wasn't able to provide an intent for some
            // error types, so we show the default Google Play services error
            // dialog which may still start an intent on our behalf if the
            // user can resolve the issue.
            Dialog dialog = onCreateDialog(GoogleAuthenticationHelper.DIALOG_PLAY_SERVICES_ERROR);
            dialog.show();
        }
    }

    /**
     * Only DIALOG_PLAY_SERVICES_ERROR builds a dialog. A recoverable mSignInError gets the Play
     * services dialog, which reports under REQUEST_CODE_SIGN_IN; any other error gets a plain
     * notice. Cancelling one or closing the other resets the state to STATE_DEFAULT, and other ids
     * return null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
            case GoogleAuthenticationHelper.DIALOG_PLAY_SERVICES_ERROR:
                if (GooglePlayServicesUtil.isUserRecoverableError(mSignInError)) {
                    return GooglePlayServicesUtil.getErrorDialog(
                            mSignInError,
                            mActivity,
                            GoogleAuthenticationHelper.REQUEST_CODE_SIGN_IN,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    Log.e(TAG, "Google Play services resolution cancelled");
                                    mSignInProgress = STATE_DEFAULT;
                                }
                            });
                } else {
                    return new AlertDialog.Builder(mActivity)
                            .setMessage("Google Play services is not available")
                            .setPositiveButton("close",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Log.e(TAG,
                                                    "Google Play services error could not be "
                                                    + "resolved: "
                                                    + mSignInError);
                                            mSignInProgress = STATE_DEFAULT;
                                        }
                                    }).create();
                }
            default:
                dialog = null;
        }
        return dialog;
    }
	

	/*
	 * Compose the AsyncTask to get the Token
	 */
	private void getGoogleAuthToken() {

		// The account name is read from the connected client on the calling thread, before the
		// background work starts.
		final String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String token = null;
				final Bundle appActivities = new Bundle();
				appActivities.putString("request_visible_actions", ACTIVITY_TYPE_ADD_ACTIVITY);

				try {
					// Runs off the main thread because getToken blocks. The token stays null when
					// Play services needs fixing or user consent is required, and becomes empty on
					// I/O or other auth failures.
					token = GoogleAuthUtil.getToken(mActivity, email, SCOPES);
				} catch (IOException e) {
                    Log.e(TAG, "IOException");
					token = "";
				} catch (final GooglePlayServicesAvailabilityException playEx) {
					Log.e(TAG, "GooglePlayServicesAvailabilityException");
					// A dialog can only be built and shown on the main thread.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Dialog dialog = GooglePlayServicesUtil.getErrorDialog(playEx.getConnectionStatusCode(), mActivity, REQUEST_CODE_RESOLVE_GOOGLE_PLAY_SERVICE_AVAILABILITY_EXCEPTION);
							dialog.show();
						}
					});
				} catch (UserRecoverableAuthException e) { // managed by the
															// client
					mActivity.startActivityForResult(e.getIntent(), GoogleAuthenticationHelper.REQUEST_CODE_RESOLVE_USER_RECOVERABLE_AUTH_EXCEPTION);
				} catch (GoogleAuthException e) {
                    Log.d(TAG, "GoogleAuthException");
					token = "";
				} catch (Exception e){
                    Log.d(TAG, "Exception");
                    // Any other exception is rethrown as a RuntimeException, so the task fails and
                    // onPostExecute does not run.
                    throw new RuntimeException(e);

                }
				return token;
			}

			@Override
			protected void onPostExecute(String token) {

				/*
				 * Three cases: a null token means the error is left to a resolution (Play services dialog or
				 * user consent), an empty token means the token could not be fetched, otherwise the token is
				 * returned to the caller.
				 */

				if (token != null) {
					if (token.equalsIgnoreCase("")) {
						Log.e(TAG, "token is empty");

						// TODO : replace by a more precise message.
						SocialAuthenticationError apiError = (SocialAuthenticationError) AbstractApiErrorManager.createInternalError(SocialAuthenticationError.class,AbstractApiError.ERROR_KIND.HTTP, 0, "Token is empty","", "", null);
						// An empty token is reported as an internal error of HTTP kind with status
						// 0 and the message "Token is empty".
						mAuthenticationCallback.onFailure(apiError);
					} else {
						if (GoogleAuthenticationHelper.this.mAuthenticationCallback != null) {
							SocialAuthenticationResponse response = new SocialAuthenticationResponse();
							response.setToken(token);
							GoogleAuthenticationHelper.this.mAuthenticationCallback.onSuccess(response);
						}
					}
				} else {
					Log.e(TAG, "token is null");
					// A null token is also reported as a failure at once, while the dialog or
					// consent screen may still be open; a successful resolution later reconnects
					// and fetches the token again.
					SocialAuthenticationError apiError = new SocialAuthenticationError();
					mAuthenticationCallback.onFailure(apiError);
				}
			}

		};

		// The task takes no real parameters; it reads email, mActivity and SCOPES from the
		// enclosing scope.
		task.execute(null, null, null);
	}
}
