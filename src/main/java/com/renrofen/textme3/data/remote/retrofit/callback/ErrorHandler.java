/*
 * Subclasses decide how to act on an error in handleError, and the static helpers build the error.
 * extractInternalError copies the RetrofitError's kind, status and message, tries to read the
 * response's first error string, reason and body, and passes everything to createInternalError.
 * That method creates the requested ApiError subclass by reflection. extractErrorMessage reads the
 * JSON error body, and getLocalizedError turns a reason into a string resource when one exists.
 */
package com.renrofen.textme3.data.remote.retrofit.callback;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * Converts a Retrofit network error into an {@link ApiError} and extracts the server's error message
 * from the response body.
 */
public abstract class ErrorHandler {

    private final static String TAG = "b";

    /**
     * Only these four keys have their array of strings collected as error messages. Any other key
     * is skipped.
     */
    private static final String KEY_EMAIL = "email";
    private static final String KEY_FIELD_VALUE = "field_value";
    private static final String KEY_SOCIAL_BACKEND = "social_backend";
    private static final String KEY_NON_FIELD_ERROR = "non_field_errors";

    public ErrorHandler() {
    }

    public abstract boolean handleError(ApiError error, AbstractApiRequest request);

    /**
     * A null networkError fails fast with NullPointerException, before any field is read.
     */
    public static <T extends ApiError> T extractInternalError(Class<T> clazz, RetrofitError networkError) throws NullPointerException {

        // Create the kind
        ApiError.ErrorKind kind = null;
        String localizedMessage = null;
        int status = 0;
        String message = null;
        // These defaults survive when the response is missing. For example, a network failure
        // without a response gives status 0, reason "unknown", a null localized message and an
        // empty-string body.
        String reason = "unknown";
        Object body = null;

        Objects.requireNonNull(networkError, "Retrofit Error is null");

        kind = getInternalErrorKind(networkError.getKind());
        status = networkError.getResponse() != null ? networkError.getResponse().getStatus() : status;
        message = networkError.getMessage();


        try {

            // The message is extracted first. If it throws, for example on a null response, the
            // reason and body lines are skipped. extractErrorMessage catches its own I/O and parse
            // exceptions, so only other unchecked ones reach this catch.
            localizedMessage = extractErrorMessage(networkError.getResponse());
            reason = networkError.getResponse().getReason();
            body = networkError.getResponse().getBody();

        } catch (Exception e) {
            Log.e(TAG, "No Localized Message");
            // An empty string replaces the body on this path, so getBody is not null here.
            body = "";
        }


        return createInternalError(clazz, kind, status, message, localizedMessage, reason, body);
    }

    public static <T extends ApiError> T createInternalError(Class<T> clazz, ApiError.ErrorKind kind, int status, String message, String localizedMessage, String reason, Object body) {
        T error = null;
        try {

            // Requires a concrete class with a public no-argument constructor. Passing the
            // abstract ApiError itself raises InstantiationException, which is printed, and null
            // is returned.
            error = clazz.cast(Class.forName(clazz.getName()).newInstance());
            // The chain works because each setter returns the same instance.
            error
                    .kind(kind)
                    .message(message)
                    .localizedMessage(localizedMessage)
                    .reason(reason)
                    .body(body)
                    .status(status);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return error;
    }

    private static ApiError.ErrorKind getInternalErrorKind(RetrofitError.Kind kind) {

        ApiError.ErrorKind internalKind;
        switch (kind) {

            case NETWORK:
                internalKind = ApiError.ErrorKind.NETWORK;
                break;
            case CONVERSION:
                internalKind = ApiError.ErrorKind.CONVERSION;
                break;
            case HTTP:
                internalKind = ApiError.ErrorKind.HTTP;
                break;
            case UNEXPECTED:
                internalKind = ApiError.ErrorKind.UNEXPECTED;
                break;
            // Any value not listed above is treated as UNEXPECTED.
            default:
                internalKind = ApiError.ErrorKind.UNEXPECTED;

        }

        return internalKind;

    }

    /**
     * Treats the reason as a string resource name in the app's package. getIdentifier returns 0
     * when no resource has that name, and the reason is then returned unchanged. For example, "Bad
     * Request" with no matching resource comes back as "Bad Request".
     */
    protected static String getLocalizedError(Context context, String reason) {

        int stringId = context.getResources().getIdentifier(reason, "string", context.getPackageName());

        if (stringId <= 0) {
            return reason;
        }

        return context.getString(stringId);

    }


    /**
     * Returns the first error string found, or null when there is no body, no matching key, or a
     * parse failure.
     */
    public static String extractErrorMessage(Response errorResponse) {
        TypedInput errorBody = errorResponse.getBody();
        if (errorBody == null) // When the error body is completely empty
        {
            return null;
        }

        JsonReader reader = null;
        List<String> errors = new ArrayList<String>();

        try {
            // The body is read as UTF-8 JSON and must start with an object.
            reader = new JsonReader(new InputStreamReader(errorBody.in(), StandardCharsets.UTF_8));
            reader.beginObject();//starts reading the first object


            // Strings are added in document order. For example,
            // {"email":["taken"],"non_field_errors":["bad"]} collects ["taken","bad"].
            while (reader.hasNext()) {
                String fieldName = reader.nextName();
                if (fieldName.equals(KEY_FIELD_VALUE)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        errors.add(reader.nextString());
                    }
                    reader.endArray();
                } else if (fieldName.equals(KEY_SOCIAL_BACKEND)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        errors.add(reader.nextString());
                    }
                    reader.endArray();
                } else if (fieldName.equals(KEY_NON_FIELD_ERROR)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        errors.add(reader.nextString());
                    }
                    reader.endArray();
                } else if (fieldName.equals(KEY_EMAIL)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        errors.add(reader.nextString());
                    }
                    reader.endArray();
                } else {
                    // Skips the whole value of any other key, nested objects and arrays included.
                    reader.skipValue();
                }

            }

            reader.endObject();

            // Only the first collected string is returned. In the example above that is "taken".
            return errors.isEmpty() ? null : errors.get(0);

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException " + e.getMessage());
        } catch (IllegalStateException e) {
            // Android's JsonReader throws this when a token has the wrong type. For example,
            // "email":"taken" instead of an array makes beginArray fail, and the method returns
            // null.
            Log.e(TAG, "IllegalStateException " + e.getMessage());
        }

        // Reached only after one of the exceptions above has been logged.
        return null;

    }

}
