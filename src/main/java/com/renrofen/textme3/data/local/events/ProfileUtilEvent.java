/*
 * Value type reporting the result of an operation: a success flag, an int result code and a
 * message. equals and hashCode both use all three fields, so events with the same values match.
 */
package com.renrofen.textme3.data.local.events;

public final class ProfileUtilEvent {
    private boolean successful;
    private final int resultCode;
    private final String message;

    public ProfileUtilEvent(boolean successful, int resultCode, String message) {
        this.successful = successful;
        this.resultCode = resultCode;
        this.message = message;
    }

    public final boolean isSuccessful() {
        return this.successful;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true; otherwise the other object must be the same type with
        // equal fields, and message is compared through Intrinsics.areEqual.
        if (this != o) {
            if (o instanceof ProfileUtilEvent) {
                ProfileUtilEvent other = (ProfileUtilEvent) o;
                if (successful == other.successful && resultCode == other.resultCode
                        && kotlin.jvm.internal.Intrinsics.areEqual(message, other.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds the success flag as 1 or 0, then the result code, then the message hash,
        // multiplying by 31 between steps. For example, successful true, code 2 and a null message
        // give (1*31+2)*31 = 1023, plus 0 for the message.
        int result = ((successful ? 1 : 0) * 31 + resultCode) * 31;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The message is printed under the label msg.
        return "ProfileUtilEvent(isSuccessful=" + successful + ", resultCode=" + resultCode + ", msg=" + message + ")";
    }

}
