/*
 * Describes a call to place from a conversation, built in chained steps. The conversation is fixed
 * at construction; contact, phone number, origin and video flag are added through the with
 * methods, each of which returns this. Fields not set by a with call stay null, or false for
 * video.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.contact.ContactDetailsFragment;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragment;

public class OutboundCallEvent {

    private final Conversation conversation;
    private PhoneNumber phoneNumber;
    private Contact contact;
    /**
     * Written both by withOrigin and by withSource, so whichever of the two runs last decides the
     * value.
     */
    private String origin;

    private boolean videoEnabled = false;

    public OutboundCallEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public OutboundCallEvent withContact(Contact contact) {
        this.contact = contact;
        return this;
    }

    public OutboundCallEvent withOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public String getOrigin() {
        return origin;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Contact getContact() {
        return contact;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public OutboundCallEvent withVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
        return this;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public OutboundCallEvent withPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out phoneNumber and origin, so two events that differ only in those fields print
        // the same.
        return "OutboundCallEvent { " +
                "VideoEnabled = " + videoEnabled +
                "\nConversation = " + conversation +
                "\nCallee = " + contact +
                '}';
    }

    /**
     * Maps a fragment tag to a fixed origin string, matching case-insensitively. For example, a
     * source equal to ContactDetailsFragment.TAG in any case sets origin to "from_addressbook". A
     * null source, or a tag that matches none of the three, leaves origin unchanged, so any value
     * set earlier by withOrigin is kept.
     */
    public OutboundCallEvent withSource(String source) {
        if (source != null) {
            if (source.equalsIgnoreCase(ChatFragment.TAG)) {
                this.origin = "from_Chat_Fragment";
            } else if (source.equalsIgnoreCase(ContactDetailsFragment.TAG)) {
                this.origin = "from_addressbook";
            } else if (source.equalsIgnoreCase(RateFinderFragment.TAG)) {
                this.origin = "from_rate_finder";
            }
        }

        return this;
    }
}
