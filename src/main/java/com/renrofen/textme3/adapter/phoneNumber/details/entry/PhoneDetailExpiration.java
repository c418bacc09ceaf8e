/*
 * Information row that adds an expired flag to the title, subtitle and icon of PhoneInformation,
 * so it also reports ENTRY_TYPE_INFORMATION. Its toString prints only the flag.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

public class PhoneDetailExpiration extends PhoneInformation {

    private final boolean expired;

    public PhoneDetailExpiration(String title, String subtitle, int iconResourceId, boolean expired) {
        super(title, subtitle, iconResourceId);
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }

    @Override
    public String toString() {
        return "PhoneDetailExpiration{" +
                "expired=" + expired +
                '}';
    }
}
