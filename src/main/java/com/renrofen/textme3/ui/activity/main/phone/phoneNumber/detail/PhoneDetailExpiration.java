/*
 * Information row that adds an expired flag. It uses PhoneInformation's four-argument constructor,
 * so it gets that class's default view type 4.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

public class PhoneDetailExpiration extends PhoneInformation {

    private final boolean expired;

    public PhoneDetailExpiration(String title, String subtitle, int icon, boolean expired) {
        // Passing null capabilities means getCapabilities returns null for this row.
        super(title, subtitle, icon, null);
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
