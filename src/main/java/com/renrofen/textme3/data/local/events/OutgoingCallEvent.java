/*
 * Carries the destination of an outgoing call and the caller's number as a plain string. The
 * string is copied out of the PhoneNumber at construction, so later changes to that object do not
 * show here.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class OutgoingCallEvent {
    private final String originNumber;
    private String destination;

    public OutgoingCallEvent(String destination, PhoneNumber number) {
        this.destination = destination;
        // A null PhoneNumber is allowed and gives a null origin number.
        if (number != null) {
            this.originNumber = number.getNumber();
        } else {
            this.originNumber = null;
        }
    }

    public String getDestination() {
        return destination;
    }

    public String getOriginNumber() {
        return originNumber;
    }

    @Override
    public String toString() {
        return "OutgoingCallEvent {" +
                "\nOriginNumber = " + originNumber +
                "\nDestination = " + destination +
                "\n}";
    }
}
