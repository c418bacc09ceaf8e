/*
 * Event that carries the contact data of a search filter that matched fully: destination, display
 * name, photo URL and phone type. All four values are fixed at construction and read back through
 * getters.
 */
package com.renrofen.android.sdk.event;

public class SearchFilterFullyMatchedEvent {

    String destination;
    String displayName;
    String photoUrl;
    /**
     * Stored exactly as given; nothing here checks it against a set of allowed types.
     */
    int phoneType;

    public SearchFilterFullyMatchedEvent(String destination, String displayName, String photoUrl, int phoneType) {
        this.destination = destination;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.phoneType = phoneType;
    }

    public String getDestination() {
        return destination;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPhoneType() {
        return phoneType;
    }
}
