/*
 * Sends authentication calls through a Retrofit interface and hands each outcome back to the
 * caller: password and social login, sign-up, password reset and change, field checks, token
 * refresh, and a token fetch for a signed-in user. Each asynchronous method follows one path. It
 * checks connectivity and may post a progress-dialog configuration on the activity bus. It then
 * picks a logged-out or logged-in API whose request interceptor matches the session state. In the
 * Retrofit callback it posts the result to the request's response bus and notifies the request's
 * own callback. Failures become typed errors that AuthApiErrorManager gets first chance to handle,
 * and only unhandled errors reach the bus and callback. The two synchronous methods skip the
 * connectivity check and the dialog, and return the response directly.
 */
package com.renrofen.android.sdk.api.authentication;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renrofen.android.sdk.api.authentication.error.ChangePasswordError;
import com.renrofen.android.sdk.api.authentication.error.CheckFieldError;
import com.renrofen.android.sdk.api.authentication.error.GetAuthTokenError;
import com.renrofen.android.sdk.api.authentication.error.RefreshTokenError;
import com.renrofen.android.sdk.api.authentication.error.ResetPasswordError;
import com.renrofen.android.sdk.api.authentication.error.SignUpError;
import com.renrofen.android.sdk.api.authentication.error.SocialSignUpError;
import com.renrofen.android.sdk.api.authentication.request.ChangePasswordRequest;
import com.renrofen.android.sdk.api.authentication.request.CheckFieldRequest;
import com.renrofen.android.sdk.api.authentication.request.GetTMSocialAuthTokenRequest;
import com.renrofen.android.sdk.api.authentication.request.GetTextMeAuthTokenRequest;
import com.renrofen.android.sdk.api.authentication.request.RefreshTokenRequest;
import com.renrofen.android.sdk.api.authentication.request.ResetPasswordRequest;
import com.renrofen.android.sdk.api.authentication.request.SignUpRequest;
import com.renrofen.android.sdk.api.authentication.request.SocialSignUpRequest;
import com.renrofen.android.sdk.api.authentication.response.ChangePasswordResponse;
import com.renrofen.android.sdk.api.authentication.response.CheckFieldResponse;
import com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse;
import com.renrofen.android.sdk.api.authentication.response.RefreshTokenResponse;
import com.renrofen.android.sdk.api.authentication.response.ResetPasswordResponse;
import com.renrofen.android.sdk.api.authentication.response.SignUpResponse;
import com.renrofen.android.sdk.api.authentication.response.SocialSignUpResponse;
import com.renrofen.android.sdk.api.authentication.response.SynchronousRefreshTokenResponse;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.AbstractApiErrorManager;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.authentication.model.Credentials;
import com.renrofen.android.sdk.authentication.model.Token;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.android.sdk.util.network.NetworkManager;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds only constants; every method is static and keeps its per-call state (context, bus,
 * callback, dialog message) on the request object it is given.
 */
public class AuthenticationApiService {

    /**
     * Used both as the log tag and as the owner id of every progress-dialog configuration posted
     * on the activity bus.
     */
    private static final String TAG = AuthenticationApiService.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final String RESULT_OK = "OK";

    /**
     * Password login. On success the response goes to the response bus first, then to the
     * authentication callback's onSuccess. Either target may be null and is then skipped.
     */
    public static void getAuthToken( final GetTextMeAuthTokenRequest request ) {

        // Offline requests are never sent; the snackbar branch at the end runs instead, and no bus
        // post or callback fires.
        if (Network.isConnected(request.getContext())) {
            // A null message means no dialog. The configuration is posted before the request
            // starts so the dialog can show while it is in flight.
            if (request.getProgressDialogMessage() != null) {
                AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage()));
            }

            // The bundle id is read from the application class, not from the request.
            String bundleId = AbstractBaseApplication.getBundleID(request.getContext());
            getLoggedOutAuthenticationApi(request.getContext()).getAuthToken(request.getUsername(), request.getPassword(), bundleId, new Callback<GetAuthTokenResponse>() {
                @Override
                public void success(GetAuthTokenResponse authenticationResponse, Response response) {

                    Log.d(TAG, "getAuthToken success");

                    // Credentials are built from the request's username and password, not parsed
                    // from the reply, so listeners receive them without having to keep the
                    // request.
                    authenticationResponse.setCredentials(new Credentials(request.getUsername(), request.getPassword()));
                    if( request.getResponseBus() != null ) {
                        request.getResponseBus().post(authenticationResponse);
                    }

                    if (request.getAuthenticationCallback() != null) {
                        request.getAuthenticationCallback().onSuccess(authenticationResponse);
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    Log.d(TAG, "getAuthToken failure");

                    AuthApiErrorManager errorManager = new AuthApiErrorManager();

                    try {

                        // Turns the Retrofit failure into a GetAuthTokenError carrying its
                        // details, typed by the class passed in.
                        GetAuthTokenError apiError = (GetAuthTokenError) AuthApiErrorManager.extractInternalError(GetAuthTokenError.class, error);

                        // The manager gets first refusal. When it returns true it has dealt with
                        // the error, and neither the bus nor the callback hears about it.
                        boolean handled = errorManager.handleError(apiError, request);
                        if( handled == false ) {

                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(apiError);
                            }

                            if (request.getAuthenticationCallback() != null) {
                                request.getAuthenticationCallback().onFailure(apiError);
                            }
                        }

                    } catch ( NullPointerException e ) {
                        // Any NullPointerException raised during extraction or handling ends here,
                        // so the error is logged and not passed to any listener.
                        Log.wtf(TAG, "The RetrofitError is null");
                        e.printStackTrace();
                    }

                }

            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar( request );
        }

	}

	/**
	 * Returns the login response on the calling thread instead of through a callback. With
	 * Retrofit's synchronous methods a failure surfaces as a thrown RetrofitError rather than an
	 * error object. There is no connectivity check, progress dialog, bus post or credential
	 * decoration here, so the caller must do whatever of that it needs.
	 */
	public static GetAuthTokenResponse getAuthTokenSynchronous( final GetTextMeAuthTokenRequest request ) {

        String bundleId = AbstractBaseApplication.getBundleID(request.getContext());

        GetAuthTokenResponse tokenResponse = null;

	    // False is handed to the interface factory as its JWT interception flag; the asynchronous
	    // getAuthToken uses the overload without the flag.
	    boolean shouldcheckJwt = false;
	    tokenResponse = getLoggedOutAuthenticationApi(request.getContext(), shouldcheckJwt).getAuthTokenSync(request.getUsername(), request.getPassword(), bundleId);

        return tokenResponse;
    }

	/**
	 * Login with a token from a social provider. Unlike getAuthToken, a successful call whose body
	 * converted to null is treated as a failure.
	 */
	public static void getSocialAuthToken( final GetTMSocialAuthTokenRequest request ) {

        // Read before the connectivity check, unlike getAuthToken, but only used when online.
        String bundleId = AbstractBaseApplication.getBundleID(request.getContext());

        if (Network.isConnected(request.getContext())) {
            if (request.getProgressDialogMessage() != null) {
                AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage()));
            }

            getLoggedOutAuthenticationApi(request.getContext()).getSocialAuthToken(request.getSocialAuthToken(), request.getSocialAuthProvider(), bundleId, new Callback<GetAuthTokenResponse>() {
                @Override
                public void success(GetAuthTokenResponse authenticationResponse, Response response) {
                    if (authenticationResponse != null) {
                        // The provider and token from the request are copied onto the response so
                        // listeners know which social account signed in.
                        authenticationResponse.setSocialAuthenticationProvider(request.getSocialAuthProvider());
                        authenticationResponse.setSocialAuthenticationToken(request.getSocialAuthToken());

                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(authenticationResponse);
                        }

                        if (request.getAuthenticationCallback() != null) {
                            request.getAuthenticationCallback().onSuccess(authenticationResponse);
                        }
                    } else {
                        // There is no RetrofitError on this path, so an HTTP-kind error is built
                        // by hand from the raw Response's status, extracted message, reason and
                        // body. For example, a 2xx reply with no usable body yields an error whose
                        // status is that 2xx code, sent through the same handle-then-dispatch
                        // steps as a failure.
                        AuthApiErrorManager errorManager = new AuthApiErrorManager();

                        GetAuthTokenError apiError = (GetAuthTokenError) AuthApiErrorManager.createInternalError(GetAuthTokenError.class, AbstractApiError.ERROR_KIND.HTTP, response.getStatus(), AbstractApiErrorManager.extractErrorMessage(response), null, response.getReason(), response.getBody());
                        // Builder-style setters tag the error with the same provider and token, so
                        // a handler can tell which social login failed.
                        apiError.socialAuthProvider(request.getSocialAuthProvider()).socialAuthToken(request.getSocialAuthToken());

                        boolean handled = errorManager.handleError(apiError, request);
                        if( handled == false ) {


                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(apiError);
                            }

                            if (request.getAuthenticationCallback() != null) {
                                request.getAuthenticationCallback().onFailure(apiError);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    AuthApiErrorManager errorManager = new AuthApiErrorManager();

                    try {

                        GetAuthTokenError apiError = (GetAuthTokenError) AuthApiErrorManager.extractInternalError(GetAuthTokenError.class, error);
                        // Same tagging as the empty-body path, so listeners see the same fields
                        // whichever way the login failed.
                        apiError.socialAuthProvider(request.getSocialAuthProvider()).socialAuthToken(request.getSocialAuthToken());

                        boolean handled = errorManager.handleError(apiError, request);
                        if( handled == false ) {

                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(apiError);
                            }

                            if (request.getAuthenticationCallback() != null) {
                                request.getAuthenticationCallback().onFailure(apiError);
                            }
                        }

                    } catch ( NullPointerException e ) {
                        Log.wtf(TAG, "The RetrofitError is null");
                        e.printStackTrace();
                    }

                }

            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar( request );
        }
	}

	/**
	 * Requests a password reset for a username or email address. The outcome is chosen from the
	 * HTTP reason phrase of the raw Response, not from a parsed body.
	 */
	@SuppressWarnings("unchecked")
	public static void resetPassword( final ResetPasswordRequest request ) {
        
		final Context context = request.getContext();
        String bundleID = AbstractBaseApplication.getBundleID(context);

        if (Network.isConnected(request.getContext())) {
            if (request.getProgressDialogMessage() != null) {
                AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage()));
            }
            
			// Logged-out client, since the user is not signed in when asking for a reset.
			IAuthenticationApi api = getLoggedOutAuthenticationApi(context);

            api.resetPassword(request.getUsernameOrEmailAddress(), bundleID, new Callback<Response>() {

                @Override
                public void success( Response resetPasswordResponse, Response callbackResponse ) {

                    // Compared ignoring case. A reason of "No Content" takes this branch and is
                    // reported as a ResetPasswordError built from the response. "OK" posts an
                    // empty ResetPasswordResponse. Any other phrase, such as "Accepted", matches
                    // neither branch and nothing is dispatched.
                    if(resetPasswordResponse.getReason().equalsIgnoreCase("NO CONTENT")){

						AuthApiErrorManager errorManager = new AuthApiErrorManager();
						// Same hand-built HTTP error as the social empty-body path, so the manager
						// sees status, message, reason and body.
						ResetPasswordError apiError = (ResetPasswordError) AuthApiErrorManager.createInternalError( ResetPasswordError.class, AbstractApiError.ERROR_KIND.HTTP, resetPasswordResponse.getStatus(), AbstractApiErrorManager.extractErrorMessage(resetPasswordResponse), null, resetPasswordResponse.getReason(), resetPasswordResponse.getBody());
						boolean handled = errorManager.handleError( apiError, request );

						if( handled == false ) {

							if (request.getResponseBus() != null) {
								request.getResponseBus().post(apiError);
							}

							if (request.getCallback() != null) {
								request.getCallback().failure(null);
							}
						}


                    } else if( resetPasswordResponse.getReason().equalsIgnoreCase("OK") ) {

						// Carries no data; its arrival on the bus is the signal that the reset was
						// accepted.
						ResetPasswordResponse response = new ResetPasswordResponse();

						if( request.getResponseBus() != null ) {
							request.getResponseBus().post( response );
						}

						if( request.getCallback() != null ) {
							// The callback receives the raw Responses, not the
							// ResetPasswordResponse posted on the bus.
							request.getCallback().success( resetPasswordResponse, callbackResponse );
                        }
                    }
                }

                @Override
                public void failure( RetrofitError resetPasswordError ) {

					AuthApiErrorManager errorManager = new AuthApiErrorManager();

					try {
                        ResetPasswordError apiError = (ResetPasswordError) AuthApiErrorManager.extractInternalError(ResetPasswordError.class, resetPasswordError);

						boolean handled = errorManager.handleError(apiError, request);
						if( handled == false ) {

							if (request.getResponseBus() != null) {
								request.getResponseBus().post(apiError);
							}

							if (request.getCallback() != null) {
								// The callback gets the original RetrofitError, while the bus gets
								// the typed ResetPasswordError.
								request.getCallback().failure(resetPasswordError);
							}
						}

					} catch ( NullPointerException e ) {
                        // Unlike getAuthToken, only the stack trace is printed; no log line is
                        // written.
                        e.printStackTrace();
                    }
                }
            });
        } else {
			NetworkManager.get().showNoConnectionSnackBar( request );
		}
	}
	
	/**
	 * Asks the server to check one field value, identified by its field type. Results reach only
	 * the response bus, because this method never calls a request callback.
	 */
	public static void checkField( final CheckFieldRequest request ) {
        
        Log.d( TAG, "checkField - user loggedIn ? " + request.isUserLogged() );
		
        if (Network.isConnected(request.getContext())) {
    		IAuthenticationApi authenticationApi = null;
    
            // The same endpoint is reached through whichever interceptor matches the caller's
            // session, so a signed-in user's check goes through the logged-in interceptor.
            if( request.isUserLogged() ) {
    			authenticationApi = getLoggedInAuthenticationApi(request.getContext());
    		} else {
    			authenticationApi = getLoggedOutAuthenticationApi(request.getContext());
    		}
            
            authenticationApi.checkField(request.getFieldType(), request.getFieldValue(), new Callback<CheckFieldResponse>() {
                
                @Override
                public void success(CheckFieldResponse fieldValidationResponse, Response response) {
                    
                    // Posts only when a body was parsed and the HTTP status is 2xx.
                    if( fieldValidationResponse != null && response.getStatus() >= 200 && response.getStatus() < 300 ) {
                        
                        if( request.getResponseBus() != null ) {
                            request.getResponseBus().post( fieldValidationResponse );
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    
                    AuthApiErrorManager errorManager = new AuthApiErrorManager();

                    try {
                        CheckFieldError apiError = (CheckFieldError) AuthApiErrorManager.extractInternalError(CheckFieldError.class, error);
                        // The EditText and field type from the request are attached so a handler
                        // or bus listener can mark the right input.
                        apiError.setEditText(request.getEditText());
                        apiError.setFieldType(request.getFieldType());

                        boolean handled = errorManager.handleError(apiError, request);
                        // There is no callback on this path, so an unhandled error reaches only
                        // the bus.
                        if( handled == false && request.getResponseBus() != null ) {
                            request.getResponseBus().post(apiError);
                        }
                    } catch ( NullPointerException e ) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar( request );
        }
	}
	
	/**
	 * Account creation. Profile fields, social token and backend, password, email and bundle id
	 * all come from the request, and Device.getUUID supplies a device identifier.
	 */
	public static void signUp( final SignUpRequest request ) {
		
        if (Network.isConnected(request.getContext())) {
            if (request.getProgressDialogMessage() != null) {
                AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage()));
            }

            // The bundle id here is taken from the request, unlike the login methods, which read
            // it from the application.
            getLoggedOutAuthenticationApi(request.getContext()).signUp(request.getUsername(), request.getFirstName(), request.getLastName(), request.getGender(), request.getAge(),
                    request.getPhone(), request.getSocialToken(), request.getBundleId(), request.getSocialBackEnd(), request.getPassword(), request.getEmail(), Device.getUUID(request.getContext()), new Callback<SignUpResponse>() {

                        @Override
                        public void success(SignUpResponse signUpResponse, Response response) {

                            if (signUpResponse != null) {
                                // Password and email are copied from the request onto the response
                                // so a listener can go on to sign in with them.
                                signUpResponse.setPassword(request.getPassword());
                                signUpResponse.setEmail(request.getEmail());

                                if (request.getResponseBus() != null) {
                                    request.getResponseBus().post(signUpResponse);
                                }

                                if (request.getCallback() != null) {
                                    request.getCallback().success(signUpResponse, response);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            AuthApiErrorManager errorManager = new AuthApiErrorManager();

                            try {
                                SignUpError apiError = (SignUpError) AuthApiErrorManager.extractInternalError(SignUpError.class, error);

                                boolean handled = errorManager.handleError(apiError, request);
                                if (!handled) {

                                    if (request.getResponseBus() != null) {
                                        request.getResponseBus().post(apiError);
                                    }

                                    if (request.getCallback() != null) {
                                        // The callback gets the raw RetrofitError, while the bus
                                        // gets the typed SignUpError.
                                        request.getCallback().failure(error);
                                    }
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }

                    });
        } else {
            NetworkManager.get().showNoConnectionSnackBar( request );
        }
	}
	
	/**
	 * Registration from a social provider token and provider name. No bundle id or device id is
	 * sent.
	 */
	public static void socialSignUp(final SocialSignUpRequest request) {

        if (Network.isConnected(request.getContext())) {
            if (request.getProgressDialogMessage() != null) {
                AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage()));
            }
            
            getLoggedOutAuthenticationApi(request.getContext()).socialSignUp(request.getSocialAuthToken(), request.getSocialAuthProvider(), new Callback<SocialSignUpResponse>() {
                
                @Override
                public void success(SocialSignUpResponse socialSignUpResponse, Response response) {
                    
                    // A null body ends the call with no dispatch and no error built, unlike
                    // getSocialAuthToken.
                    if (socialSignUpResponse != null) {
                        
                        if (request.getResponseBus() != null) {
                            request.getResponseBus().post(socialSignUpResponse);
                        }
                        
                        if (request.getCallback() != null) {
                            request.getCallback().success( socialSignUpResponse, response);
                        }
                    }
                }
                
                @Override
                public void failure(RetrofitError error) {

                    AuthApiErrorManager errorManager = new AuthApiErrorManager();

                    try {
                        SocialSignUpError apiError = (SocialSignUpError) AuthApiErrorManager.extractInternalError(SocialSignUpError.class, error);
                        // Records the request's social token on the error through wrongSocialToken
                        // before it is handled or posted.
                        apiError.wrongSocialToken(request.getSocialAuthToken());

                        boolean handled = errorManager.handleError(apiError, request);
                        if( handled == false ) {

                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(apiError);
                            }

                            if (request.getCallback() != null) {
                                request.getCallback().failure( error);
                            }
                        }
                    } catch ( NullPointerException e ) {
                        e.printStackTrace();
                    }

                }

            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar( request );
        }
	}
	
	/**
	 * Exchanges the auth token held by the request for a new one, using the logged-in API.
	 */
	public static void refreshToken( final RefreshTokenRequest request ) {
        
        if (Network.isConnected(request.getContext())) {
            if (request.getProgressDialogMessage() != null) {
                AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage()));
            }
    		
    		// The token sent is the one carried by the request, not the stored authorisation
    		// header.
    		getLoggedInAuthenticationApi(request.getContext()).refreshToken(request.getAuthToken(),new Callback<Token>() {
                
                @Override
                public void success(Token token, Response response) {
                    
                    if( token != null ) {
                        
                        // Pairs the new token value with the request's account type and token
                        // type, giving listeners what they need to store it for that account. A
                        // null token skips all dispatch.
                        RefreshTokenResponse response2 = new RefreshTokenResponse(request.getAccountType(), request.getAuthTokenType(), token.getValue());
                    
                        if ( request.getResponseBus() != null ) {
                            request.getResponseBus().post(response2);
                        }
                        
                        if (request.getCallback() != null) {
                            // Success and failure both go to the same callback's onSuccess and
                            // onFailure, unlike the Retrofit-style callbacks used by sign-up and
                            // reset.
                            request.getCallback().onSuccess( response2 );
                        }
                    }
                }
                
                @Override
                public void failure(RetrofitError error) {

                    AuthApiErrorManager errorManager = new AuthApiErrorManager();

                    try {
                        RefreshTokenError apiError = (RefreshTokenError) AuthApiErrorManager.extractInternalError(RefreshTokenError.class, error );

                        boolean handled = errorManager.handleError(apiError, request);
                        if( handled == false ) {

                            if (request.getResponseBus() != null) {
                                request.getResponseBus().post(apiError);
                            }

                            if (request.getCallback() != null) {
                                request.getCallback().onFailure(apiError);
                            }
                        }
                    } catch ( NullPointerException e ) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar( request );
        }
	}

	/**
	 * Blocking form of refreshToken. It returns the server's response directly, with no
	 * connectivity check, bus post or callback, and failures propagate as exceptions from the
	 * call.
	 */
	public static SynchronousRefreshTokenResponse refreshTokenSynchronous( final RefreshTokenRequest request ) {

        SynchronousRefreshTokenResponse tokenResponse = null;

        // False is passed as the JWT interception flag for this client, the same choice the
        // synchronous login makes.
        boolean shouldJwtIntercept = false;
        tokenResponse = getLoggedInAuthenticationApi(request.getContext(), shouldJwtIntercept).refreshTokenSynchronous(request.getAuthToken());

        return tokenResponse;
    }

	/**
	 * Changes the signed-in user's password and, once the server replies "OK", stores the new
	 * password locally.
	 */
	public static void changePassword( final ChangePasswordRequest request ) {

		// The request's context must be an Activity; any other Context makes this cast throw
		// before anything is sent.
		final Activity activity = (Activity) request.getContext();

        if (Network.isConnected(activity)) {
            if (request.getProgressDialogMessage() != null) {
                AbstractBaseApplication.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessage(request.getProgressDialogMessage()));
            }
    
            // Sends the stored authorisation header together with the old password and both
            // entries of the new one.
            getLoggedInAuthenticationApi(request.getContext()).changePassword(getAuthorisationHeader(request.getContext()), request.getOldPassword(),
                    request.getNewPassword1(), request.getNewPassword2(), new Callback<ChangePasswordResponse>() {
                
                @Override
                public void success(ChangePasswordResponse changePasswordResponse, Response response) {

					// Only a 2xx status stores the new password and posts the event.
					if( response != null && response.getStatus() >= 200 && response.getStatus() < 300 ) {

                        // The local password is updated before listeners are told, so anything
                        // reacting to the bus post already sees the new value.
                        AuthenticationManager.setPassword(activity, request.getNewPassword1());

                        if (request.getResponseBus() != null) {
                            // A new response carrying the new password is posted instead of the
                            // parsed body.
                            request.getResponseBus().post(new ChangePasswordResponse(request.getNewPassword1()));
                        }

					}
                }
                
                @Override
                public void failure(RetrofitError changePasswordError) {

					AuthApiErrorManager errorManager = new AuthApiErrorManager();

                    try {
                        ChangePasswordError apiError = (ChangePasswordError) AuthApiErrorManager.extractInternalError(ChangePasswordError.class, changePasswordError);
                        boolean handled = errorManager.handleError(apiError, request);

                        // As in checkField there is no callback, so an unhandled error reaches
                        // only the bus.
                        if( handled == false && request.getResponseBus() != null ) {
                            request.getResponseBus().post(apiError);
                        }
                    } catch ( NullPointerException e ) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar( request );
        }
    }

    /**
     * Fetches a token for the signed-in user by sending the authorisation header. Results reach
     * only the authentication callback, never a response bus, and no progress dialog is shown.
     */
    public static void getVoipAuthToken( final GetTextMeAuthTokenRequest request ) {

        if (Network.isConnected(request.getContext())) {
            AbstractBaseApplication.getBundleID(request.getContext());

            getLoggedInAuthenticationApi(request.getContext()).getVoipAuthToken(getAuthorisationHeader(request.getContext()), new Callback<GetAuthTokenResponse>() {
                @Override
                public void success(GetAuthTokenResponse authenticationResponse, Response response) {

                    Log.d(TAG, "getVoipAuthToken success");

                    if (request.getAuthenticationCallback() != null) {
                        // The response is passed on exactly as parsed, with no credentials
                        // attached and no null check.
                        request.getAuthenticationCallback().onSuccess(authenticationResponse);
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    Log.d(TAG, "getVoipAuthToken failure");

                    AuthApiErrorManager errorManager = new AuthApiErrorManager();

                    try {

                        // Uses the same error type as password login, so one handler can serve
                        // both.
                        GetAuthTokenError apiError = (GetAuthTokenError) AuthApiErrorManager.extractInternalError(GetAuthTokenError.class, error);

                        boolean handled = errorManager.handleError(apiError, request);
                        if( handled == false ) {

                            if (request.getAuthenticationCallback() != null) {
                                request.getAuthenticationCallback().onFailure(apiError);
                            }
                        }

                    } catch ( NullPointerException e ) {
                        Log.wtf(TAG, "The RetrofitError is null");
                        e.printStackTrace();
                    }

                }

            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar( request );
        }
    }

    /**
     * Client for calls made before sign-in: it combines the logged-out interceptor with the
     * configured endpoint.
     */
    private static IAuthenticationApi getLoggedOutAuthenticationApi( Context context ) {
        RequestInterceptor requestInterceptor = ApiUtil.getLoggedOutRequestInterceptor(context);
        return AuthenticationApi.getInterface(context, ApiUtil.getEndPoint(context), requestInterceptor);
    }

    /**
     * Same as the overload above, but the caller chooses the JWT interception flag; used by the
     * synchronous login.
     */
    private static IAuthenticationApi getLoggedOutAuthenticationApi( Context context, boolean shouldJwtIntercept ) {
        RequestInterceptor requestInterceptor = ApiUtil.getLoggedOutRequestInterceptor(context);
        return AuthenticationApi.getInterface(context, ApiUtil.getEndPoint(context), requestInterceptor, shouldJwtIntercept);
    }
    
    /**
     * Client for calls made with a session: it uses the logged-in interceptor on the same
     * endpoint.
     */
    private static IAuthenticationApi getLoggedInAuthenticationApi( Context context ) {
        RequestInterceptor requestInterceptor = ApiUtil.getLoggedInRequestInterceptor(context);
        return AuthenticationApi.getInterface(context, ApiUtil.getEndPoint(context), requestInterceptor);
    }

    /**
     * Logged-in client with an explicit JWT interception flag; used by refreshTokenSynchronous.
     */
    private static IAuthenticationApi getLoggedInAuthenticationApi( Context context, boolean shouldJwtIntercept ) {
        RequestInterceptor requestInterceptor = ApiUtil.getLoggedInRequestInterceptor(context);
        return AuthenticationApi.getInterface(context, ApiUtil.getEndPoint(context), requestInterceptor, shouldJwtIntercept);
    }

    /**
     * Delegates to ApiUtil. changePassword and getVoipAuthToken use it to pass the header as an
     * explicit call argument.
     */
    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorisationHeader(context);
    }
}
