/*
 * Event describing a contact choice: an action fixed at construction plus an optional uri, phone
 * number and clear-selection flag, filled by chained setters that each return the same instance.
 * Fields never set stay at their defaults, so readers get null for the uri and phone number and
 * false for the flag.
 */
package com.renrofen.android.sdk.navigation.event;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectedEvent {

    /**
     * Action Enum
     */
    public static enum ContactSelectionAction {
        CALL, TEXT, TOPUP, UNKNOWN
    }

    /**
     * Contact id
     */
    private int mContactId;
    /**
     * LocalContact uri
     */
    private Uri mContactUri = null;
    /**
     * Phone number
     */
    private String mPhoneNumber = null;

    /**
     * Defines if clearing the current contact selection is requested
     */
    private boolean mClearSelection = false;

    /**
     * List of TextMe usernames
     */
    private List<String> mTextMeUsernames = new ArrayList<>();

    /**
     * List of phone numbers
     */
    private List<String> mPhoneNumbers =  new ArrayList<>();

    /**
     * Contact selection action
     */
    private ContactSelectionAction mAction;

    /**
     * Builds the ContactSelectedEvent
     * @param action
     */
    public ContactSelectedEvent(ContactSelectionAction action) {
        // No null check: a null action is stored and returned by getAction as is.
        mAction = action;
    }

    /**
     * Setter for the contact id
     * @param id
     * @return
     */
    public ContactSelectedEvent contactId(int id) {
        mContactId = id;
        // Returning this lets calls chain, e.g. new
        // ContactSelectedEvent(ContactSelectionAction.CALL).uri(u).phoneNumber(n).
        return this;
    }

    /**
     * Setter for the uri
     * @param uri
     * @return
     */
    public ContactSelectedEvent uri(Uri uri) {
        mContactUri = uri;
        return this;
    }

    /**
     * Setter for the phone number
     * @param phoneNumber
     * @return
     */
    public ContactSelectedEvent phoneNumber(String phoneNumber) {
        // A later call overwrites an earlier one; only one number is kept here.
        mPhoneNumber = phoneNumber;
        return this;
    }

    /**
     * Allow to clear the current contact selection.
     * @return
     */
    public ContactSelectedEvent clearSelection() {
        // One-way switch: nothing in the class sets the flag back to false.
        mClearSelection = true;
        return this;
    }

    /**
     * Getter for the contact uri
     * @return
     */
    public Uri getContactUri() {
        // Null unless uri was called with a non-null value.
        return mContactUri;
    }

    /**
     * Getter for the phone number
     * @return
     */
    public String getPhoneNumber() {
        // Null unless phoneNumber was called.
        return mPhoneNumber;
    }

    /**
     * @return {@link #mClearSelection}
     */
    public boolean isClearSelectionRequested() {
        return mClearSelection;
    }

    /**
     * Getter for the contact selection action
     * @return
     */
    public ContactSelectionAction getAction() {
        return mAction;
    }
}
