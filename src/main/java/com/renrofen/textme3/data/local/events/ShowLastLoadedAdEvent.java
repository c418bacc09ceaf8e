package com.renrofen.textme3.data.local.events;

/**
 * Value type over tag and callDuration; tag is passed to Intrinsics.checkNotNullParameter before being stored.
 */
public final class ShowLastLoadedAdEvent {

    public final int getCallDuration() {
        return this.callDuration;
    }
    private final int callDuration;
    private final String tag;

    public ShowLastLoadedAdEvent(String tag, int callDuration) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");

        this.tag = tag;
        this.callDuration = callDuration;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the same instance, or when tag (through Intrinsics.areEqual) and callDuration both
        // match.
        if (this != o) {
            if (o instanceof ShowLastLoadedAdEvent) {
                ShowLastLoadedAdEvent other = (ShowLastLoadedAdEvent) o;
                if (kotlin.jvm.internal.Intrinsics.areEqual(tag, other.tag) && callDuration == other.callDuration) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, tag with hash h and callDuration 5 gives h*31+5; int overflow wraps
        // silently.
        return (tag != null ? tag.hashCode() : 0) * 31 + callDuration;
    }

    @Override
    public String toString() {
        return "ShowLastLoadedAdEvent(tag=" + tag + ", callDuration=" + callDuration + ")";
    }

}
