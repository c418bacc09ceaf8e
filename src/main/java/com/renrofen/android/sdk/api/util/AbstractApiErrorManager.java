/*
 * Turns a Retrofit failure into an AbstractApiError subclass and leaves the reaction to
 * subclasses. extractInternalError maps the Retrofit kind through getInternalErrorKind and reads
 * status, reason and body from the HTTP response. It pulls a first message out of the JSON body
 * with extractErrorMessage, then hands everything to createInternalError, which builds the
 * requested class by reflection. getLocalizedError lets subclasses swap a server message for a
 * matching string resource, and handleError is where they decide what to do with an error and its
 * request.
 */
package com.renrofen.android.sdk.api.util;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * This manager handles all the errors coming from any API coming.<br/>
 */
public abstract class AbstractApiErrorManager {

    private final static String TAG = AbstractApiErrorManager.class.getSimpleName();

    /**
     * Top-level JSON keys whose string arrays extractErrorMessage collects; any other key is
     * skipped.
     */
    private static final String KEY_EMAIL = "email";
    private static final String KEY_FIELD_VALUE = "field_value";
    private static final String KEY_NON_FIELD_ERROR = "non_field_errors";
    private static final String KEY_SOCIAL_BACKEND = "social_backend";

    /**
     *
     * Method to extract error from Retrofit
     *
     * @param expectedErrorClass
     * @param error
     * @return
     */
    public static AbstractApiError extractInternalError(Class expectedErrorClass, final RetrofitError error)
            throws NullPointerException {

        // Checking if Error object is not null
        if (error == null) {
            // Thrown explicitly so a missing error fails at once with a clear message instead of
            // on the first dereference below.
            throw new NullPointerException("Retrofit Error is null");
        }

        // Get the kind from original error
        AbstractApiError.ERROR_KIND kind = getInternalErrorKind(error.getKind());
        // Status, reason and body all come from getResponse(); an error without an HTTP response
        // leaves status at 0 and reason and body null.
        Response response = error.getResponse();
        int errorStatus = response != null ? response.getStatus() : 0;
        String errorMessage = error.getMessage();
        String lMessage = null;
        try {
            // Any failure while reading the body, including the exception from an empty message
            // list, is caught and logged. lMessage then stays null while the rest of the error is
            // still built.
            lMessage = extractErrorMessage(error.getResponse());
        } catch (Exception e) {
            Log.e(TAG, "No Localized Message");
        }
        String errorReason = response != null ? response.getReason() : null;
        TypedInput errorBody = response != null ? response.getBody() : null;

        return createInternalError(expectedErrorClass, kind, errorStatus, errorMessage, lMessage, errorReason, errorBody);
    }

    /**
     * Can also build an error without a RetrofitError. expectedErrorClass must be a concrete
     * AbstractApiError subclass with an accessible no-argument constructor. Otherwise
     * instantiation fails, the stack trace is printed and null is returned.
     */
    public static AbstractApiError createInternalError(Class expectedErrorClass, AbstractApiError.ERROR_KIND kind, int errorStatus, String errorMessage, String lMessage, String errorReason, Object errorBody) {

        // Creating new instance of expected class
        AbstractApiError apiError = null;
        try {
            Class<?> clazz = Class.forName(expectedErrorClass.getName());
            apiError = (AbstractApiError) clazz.newInstance();

            // Every value is copied in as given, nulls included, so a missing message, reason or
            // body stays null on the result.
            apiError.kind(kind)
                    .message(errorMessage)
                    .localizedMessage(lMessage)
                    .reason(errorReason)
                    .body(errorBody)
                    .status(errorStatus);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return apiError;
    }


    /**
     * Maps a Retrofit error kind to the matching internal error kind.<br/>
     *
     * @param errorKind
     *            The Retrofit error kind to convert.
     * @return The corresponding {@link AbstractApiError.ERROR_KIND}, UNEXPECTED if unknown.
     */
	private static AbstractApiError.ERROR_KIND getInternalErrorKind(final RetrofitError.Kind errorKind) {

        AbstractApiError.ERROR_KIND kind = null;

		// errorKind must be non-null, since switching on a null enum throws NullPointerException.
		switch (errorKind) {
		// A {@link java.io.IOException} occurred while communicating to the server.
		case NETWORK:
			kind = AbstractApiError.ERROR_KIND.NETWORK;
			break;

		// An exception was thrown while (de)serializing a body.
		case CONVERSION:
			kind = AbstractApiError.ERROR_KIND.CONVERSION;
			break;

		// A non-200 HTTP status code was received from the server.
		case HTTP:
			kind = AbstractApiError.ERROR_KIND.HTTP;
			break;

		// An internal error occurred while attempting to execute a request. It is best practice to
		// re-throw this exception so your application crashes.
		case UNEXPECTED:
			kind = AbstractApiError.ERROR_KIND.UNEXPECTED;
			break;
		// Catches any Retrofit kind not listed, so a non-null input always yields a non-null kind.
		default:
			kind = AbstractApiError.ERROR_KIND.UNEXPECTED;
			break;
		}

		return kind;

	}

    /**
     * Looks up a string resource in the app's package whose name equals errorMessage.
     * getIdentifier returns 0 when none exists, hence the positive check. A message naming a
     * defined string comes back as that string's text; any other message comes back unchanged.
     */
    protected static String getLocalizedError(Context context, final String errorMessage) {

        // Trying to localize the error message
        int messageId = context.getResources().getIdentifier(errorMessage, "string", context.getPackageName());
        // If string id was found
        if (messageId > 0) {
            return context.getString(messageId);
        }

        // Else we return received error code
        return errorMessage;
    }

    /**
     * Return the first error message extracted from response
     * @param response
     * @return
     */
    public static String extractErrorMessage(final Response response) {

        TypedInput body = response.getBody();

        // A response without a body yields null straight away.
        if (body == null) {
            return null;
        }

        List<String> messages = new ArrayList<String>();

        try {

            // The body stream is decoded as UTF-8 and read with Android's streaming JsonReader, so
            // the top level must be a JSON object.
            JsonReader reader = new JsonReader(new InputStreamReader(body.in(), "UTF-8"));

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Each of the four keys takes an array of strings. Every string is appended, so
                // messages follows the order in which the keys appear in the body.
                if (name.equals(KEY_FIELD_VALUE)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        messages.add(reader.nextString());
                    }
                    reader.endArray();
                } else if(name.equals(KEY_SOCIAL_BACKEND)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        messages.add(reader.nextString());
                    }
                    reader.endArray();
                } else if (name.equals(KEY_NON_FIELD_ERROR)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        messages.add(reader.nextString());
                    }
                    reader.endArray();
                } else if (name.equals(KEY_EMAIL)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        messages.add(reader.nextString());
                    }
                    reader.endArray();
                } else {
                    // Values under any other key, whatever their shape, are skipped whole so
                    // reading continues at the next key.
                    reader.skipValue();
                }
            }
            reader.endObject();

            // Only the first collected string is returned. For
            // {"detail":"x","email":["bad"],"non_field_errors":["a","b"]}, detail is skipped,
            // messages becomes [bad, a, b] and bad is returned. When no key matched, get(0) throws
            // IndexOutOfBoundsException, which this method does not catch.
            return messages.get(0);

        } catch (UnsupportedEncodingException e) {
            // Encoding and IO failures are only logged, and execution falls through to the null
            // return below.
            Log.e(TAG, "UnsupportedEncodingException "+e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException "+e.getMessage());
        }

        return null;
    }

    /**
     * Handle the error according to the provided one<br/>
     *
     * @param error The error to handle, it must be implemented by the SDK user
     * @return
     */
    public abstract boolean handleError(final AbstractApiError error, final AbstractApiRequest request);

}
