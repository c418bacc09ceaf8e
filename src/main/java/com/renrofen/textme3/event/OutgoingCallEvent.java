/*
 * Carries the details of a call to be placed: the destination, whether video is on, and an
 * optional origin number. The three constructors differ only in how the origin is given: absent,
 * as a string, or taken from a PhoneNumber record. In every case getOriginNumber returns a string
 * or null.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class OutgoingCallEvent {
    private String destination;
    private final boolean videoEnabled;
    private final String originNumber;

    public OutgoingCallEvent(String destination, boolean videoEnabled) {
        this.destination = destination;
        this.videoEnabled = videoEnabled;
        this.originNumber = null;
    }

    public OutgoingCallEvent(String destination, boolean videoEnabled, String originNumber) {
        this.destination = destination;
        this.videoEnabled = videoEnabled;
        this.originNumber = originNumber;
    }

    public OutgoingCallEvent(String destination, boolean videoEnabled, PhoneNumber originNumber) {
        this.destination = destination;
        this.videoEnabled = videoEnabled;

        // A null PhoneNumber leaves the origin null instead of failing on getNumber.
        if (originNumber != null ) {
            this.originNumber = originNumber.getNumber();
        } else {
            this.originNumber = null;
        }
    }

    public String getDestination() {
        return destination;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public String getOriginNumber() {
        return originNumber;
    }

    @Override
    public String toString() {
        // Each value starts on its own line, so the text spans several lines.
        return "OutgoingCallEvent{" +
                        "\nOriginNumber = " + originNumber +
                        "\nDestination = " + destination +
                        "\nvideoEnabled = " + videoEnabled +
                        '}';
    }
}
