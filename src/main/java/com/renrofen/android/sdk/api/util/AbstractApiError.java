/*
 * Base for error objects describing a failed API call: failure kind, HTTP status, messages and raw
 * body. AbstractApiErrorManager.createInternalError instantiates a subclass by reflection and
 * fills it through the chained setters. Each setter assigns one field and returns this.
 */
package com.renrofen.android.sdk.api.util;

public abstract class AbstractApiError {

    /**
     * The error message coming from remote API
     */
	private String mMessage;

    /**
     * Reason of the error
     */
	private String mReason;

    /**
     * Status of the error
     */
	private int mStatus = 0;

    /**
     * Body of the error, you have to parse it manually
     */
	private Object mBody;

    /**
     * Kind of error, NETWORK, CONVERSION, HTTP etc.. it comes from Retrofit
     */
	private ERROR_KIND mKind;
    /**
     * Set by AbstractApiErrorManager to the first message found in the JSON error body; null when
     * none was extracted.
     */
    private String mLocalizedMessage;

	/**
	 * Mirrors Retrofit's RetrofitError kinds one to one;
	 * AbstractApiErrorManager.getInternalErrorKind does the mapping.
	 */
	public static enum ERROR_KIND {

        /**
         * An {@link java.io.IOException} occurred while communicating to the
         * server.
         */
        NETWORK,

        /**
         * An exception was thrown while (de)serializing a body.
         */
        CONVERSION,

        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,

        /**
         * An internal error occurred while attempting to execute a request. It is best practice to
         * re-throw this exception so your application crashes.
         */
        UNEXPECTED

    }


	/**
	 * Setters return the base type, so a chain stays typed as AbstractApiError and subclass
	 * members need a cast.
	 */
	public AbstractApiError kind(final ERROR_KIND kind) {
		this.mKind = kind;
		return this;
	}

	public AbstractApiError status(final int status) {
		this.mStatus = status;
		return this;
	}

	public AbstractApiError message(final String message) {
		this.mMessage = message;
		return this;
	}

	public AbstractApiError reason(final String reason) {
		this.mReason = reason;
		return this;
	}

	/**
	 * Holds whatever object is passed; from extractInternalError it is Retrofit's TypedInput for
	 * the response body.
	 */
	public AbstractApiError body(final Object response) {
		this.mBody = response;
		return this;
	}

    public AbstractApiError localizedMessage(String localizedMessage) {
        this.mLocalizedMessage = localizedMessage;
        return this;
    }


	public int getStatus() {
		return mStatus;
	}

	public String getMessage() {
		return mMessage;
	}

	public ERROR_KIND getKind() {
		return mKind;
	}

	public String getReason() {
		return mReason;
	}

	public Object getBody() {
		return mBody;
	}

    public String getLocalizedMessage() {
        return mLocalizedMessage;
    }
}
