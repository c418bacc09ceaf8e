/*
 * Carries the invite message text given to the constructor, read back by getMessage.
 */
package com.renrofen.textme3.event;

public class SendInviteEvent {

    String mMessage;

    public String getMessage() {
        return mMessage;
    }


    public SendInviteEvent(String message) {
        mMessage = message;
    }

}
