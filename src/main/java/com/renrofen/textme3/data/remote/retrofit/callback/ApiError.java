/*
 * Mutable error record whose setters return this, so ErrorHandler can fill every field in one
 * chained call on an instance it creates by reflection.
 */
package com.renrofen.textme3.data.remote.retrofit.callback;

public abstract class ApiError {

    /**
     * One constant per Retrofit error kind, matched in ErrorHandler.
     */
    public enum ErrorKind {
        NETWORK, CONVERSION, HTTP, UNEXPECTED
    }

    private ErrorKind mKind;
    /**
     * Stays 0 when the failure had no HTTP response.
     */
    private int mStatus = 0;
    private String mReason;
    private String mMessage;
    private Object mBody;
    private String mLocalizedMessage;

    /**
     * A public no-argument constructor is required, because subclasses are created through
     * newInstance.
     */
    public ApiError() {

    }

    public ApiError kind(ErrorKind kind) {
        this.mKind = kind;
        return this;
    }

    public ApiError status(int status) {
        this.mStatus = status;
        return this;
    }

    public ApiError message(String message) {
        this.mMessage = message;
        return this;
    }

    public ApiError reason(String reason) {
        this.mReason = reason;
        return this;
    }

    public ApiError body(Object body) {
        this.mBody = body;
        return this;
    }

    public ApiError localizedMessage(String localizedMessage) {
        this.mLocalizedMessage = localizedMessage;
        return this;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public ErrorKind getKind() {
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
