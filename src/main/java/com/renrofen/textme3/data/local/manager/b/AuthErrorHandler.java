/*
 * Turns API errors from authentication requests into feedback for the user. handleError switches
 * on the error kind. Network errors go to the shared no-network snackbar, HTTP errors go to
 * handleAuthError, and unexpected errors may show a login alert dialog. handleAuthError dismisses
 * the progress dialog, then picks feedback by the error's subclass and HTTP status. It uses a
 * snackbar when the request's context is an Activity, and otherwise a toast or a text-field error.
 * The boolean result tells the caller whether the error was consumed.
 */
package com.renrofen.textme3.data.local.manager.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.error.auth.CheckFieldError;
import com.renrofen.textme3.data.local.entity.error.auth.GetAuthTokenError;
import com.renrofen.textme3.data.local.entity.error.auth.GetSocialAuthTokenError;
import com.renrofen.textme3.data.local.entity.error.auth.ResetPasswordError;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.AuthResponseRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TextInputRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;

public class AuthErrorHandler extends ErrorHandler {

    private static final String TAG = "a";

    @Override
    public boolean handleError(ApiError error, AbstractApiRequest request) {
        // A null kind skips the switch and returns false, because switching on a null enum would
        // throw NullPointerException.
        ApiError.ErrorKind kind = error.getKind();
        if (error.getKind() != null)
            switch (kind) {
                case NETWORK:
                    // Network errors show the snackbar but still reach the final return false.
                    NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
                    break;
                case HTTP:
                    Log.d(TAG, "Http Error");
                    return handleAuthError(error, request);
                // Conversion errors are only logged and return false.
                case CONVERSION:
                    Log.d(TAG, "Conversion Error");
                    break;
                case UNEXPECTED:
                    Log.d(TAG, "Unexpected Error");

                    // Every UNEXPECTED error returns true, but the dialog appears only when the
                    // message equals the login error string.
                    final Context context = request.getContext();

                    // The resource string is the receiver of equals, so a null message gives false
                    // instead of throwing.
                    if (context.getString(R.string.error_login).equals(error.getMessage())) {
                        AlertDialog alert = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
                        alert.setTitle(context.getResources().getString(R.string.error));
                        alert.setMessage(context.getString(R.string.error_login));
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.OK),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alert.show();
                    }
                    return true;
            }

        return false;
    }

    /**
     * Returns true only in the cases that set errorHandled. Every other status or error type
     * returns false.
     */
    private boolean handleAuthError(ApiError error, AbstractApiRequest request) {

        final Context context = request.getContext();
        boolean errorHandled = false;
        String errorMessage = null;

        // Retrieve Activity's context for showing Snackbar
        Activity activity = null;

        // Only an Activity gives a content view to anchor a snackbar. Any other context leaves
        // activity null, and the snackbar branches below are skipped.
        if (context instanceof Activity) {

            // If Context is already an Activity
            activity = (Activity) context;

        } else if (context instanceof Service) {
            // A Service has no Activity, so activity stays null
        }

        // Posted to the app event bus for every HTTP auth error, before any check of the error
        // type.
        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());

        if (error instanceof ResetPasswordError) {
            // With status 0, no feedback is shown and errorHandled stays false.
            if (error.getStatus() == 0) {
                ((ResetPasswordError) error).getReason();
            } else {
                switch (error.getStatus()) {
                    // 204 is marked as handled even when there is no Activity and so no snackbar
                    // is shown.
                    case 204:
                        if (activity != null) {
                            // No Account for this Email
                            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), R.string.error_no_account_for_this_email_address, Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                        errorHandled = true;
                        break;
                    // A toast needs only a Context, so a 403 is reported whatever the context
                    // type.
                    case 403:
                        // Wrong username or email
                        Toast.makeText(context, R.string.error_wrong_username_or_email, Toast.LENGTH_LONG).show();
                        errorHandled = true;
                        break;
                    default:
                }
            }

        } else if (error instanceof CheckFieldError) {

            // Precondition: a CheckFieldError must come with a TextInputRequest, otherwise this
            // cast throws ClassCastException.
            TextInputRequest inputRequest = (TextInputRequest) request;
            TextInputEditText textInputEditText = ((CheckFieldError) error).getEditText();

            if (textInputEditText != null) {

                // Switching on a String throws NullPointerException if the hint is null. Hints
                // other than the three listed set no error. This branch never sets errorHandled,
                // so it returns false even after marking the field.
                switch (inputRequest.getHint()) {
                    case "username":
                        textInputEditText.setError(context.getString(R.string.error_already_existing_username));
                        break;
                    case "email":
                        textInputEditText.setError(context.getString(R.string.error_already_existing_email));
                        break;
                    case "phone":
                        textInputEditText.setError(context.getString(R.string.error_already_existing_phone));
                        break;
                }
            }
        } else if (error instanceof GetAuthTokenError) {
            // Only status 400 is handled here; any other status returns false.
            switch (error.getStatus()) {
                case 400: // Bad request

                    TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                    String localizedMessage = error.getLocalizedMessage();

                    // A null message leaves errorHandled false. Any non-null message sets it to
                    // true, even one that matches none of the texts below.
                    if (localizedMessage != null) {
                        errorHandled = true;
                        // Credential logins are matched against the server's English message text
                        // exactly. Any other wording shows nothing but still returns true.
                        if (request instanceof GetTextMeAuthTokenRequest) {

                            if (activity != null) {

                                // These paths return false even after showing a snackbar, although
                                // errorHandled was set to true above.
                                if (localizedMessage.equals("Unable to log in with provided credentials.")) {
                                    Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), R.string.error_wrong_credentials, Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                    return false;
                                } else if (localizedMessage.equals("Enter a valid email address.")) {
                                    Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), R.string.error_email_invalid, Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                    return false;
                                }
                            } else {

                                // Without an Activity, the same two messages are shown as a toast
                                // instead of a snackbar.
                                if (localizedMessage.equals("Unable to log in with provided credentials."))
                                    errorMessage = context.getResources().getString(R.string.error_wrong_credentials);
                                else if (localizedMessage.equals("Enter a valid email address."))
                                    errorMessage = context.getResources().getString(R.string.error_email_invalid);


                                // If neither message matched, errorMessage stays null and no
                                // Toast is shown.
                                if (errorMessage != null)
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            }

                        } else if (request instanceof AuthResponseRequest) {

                            // Social sign-in errors are only logged together with the provider
                            // name; nothing is shown to the user.
                            String provider = ((AuthResponseRequest) request).getProvider();

                            if (localizedMessage.equals("unsupported_social_backend"))
                                Log.e(TAG, context.getString(R.string.error_unsupported_backend) + " " + provider);
                            else if (localizedMessage.equals("unable_to_fetch_social_info"))
                                Log.e(TAG, context.getString(R.string.error_unable_to_fetch_social_info) + " - Social provider: " + provider);

                        }
                    }

                    break;
            }

        } else if (error instanceof GetSocialAuthTokenError) {
            // Social auth token errors are not handled
        }

        return errorHandled;
    }
}
