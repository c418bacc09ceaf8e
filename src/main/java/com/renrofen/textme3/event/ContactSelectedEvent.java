/*
 * Tags a contact selection with its purpose, one of CALL, TEXT or UNKNOWN, which is fixed at
 * construction. The builder-style methods all return the same instance, so calls can be chained in
 * one expression.
 */
package com.renrofen.textme3.event;

import android.net.Uri;

import com.renrofen.textme3.data.local.entity.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Selected a contact for action purpose
 */
public class ContactSelectedEvent {

    private ContactSelectionAction mAction;

    public ContactSelectedEvent(ContactSelectionAction action) {
        this.mAction = action;
    }

    public enum ContactSelectionAction {
        CALL, TEXT, UNKNOWN
    }

    /**
     * List of selected contact
     */
    private List<Contact> mSelectedContact = new ArrayList<Contact>();


    public ContactSelectedEvent contactId(int id) {
        return this;
    }

    public ContactSelectedEvent uri(Uri uri) {
        return this;
    }

    public ContactSelectedEvent clearSelection() {
        return this;
    }

    public ContactSelectedEvent phoneNumber(String number) {
        return this;
    }

    public String getPhoneNumber() {
        return null;
    }
}
