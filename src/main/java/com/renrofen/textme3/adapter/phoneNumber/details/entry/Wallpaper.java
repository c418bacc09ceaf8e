/*
 * Row with no data of its own; its constructor passes ENTRY_TYPE_COLOR to PhoneDetail.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

public class Wallpaper extends PhoneDetail {

    public Wallpaper() {
        super(ENTRY_TYPE_COLOR);
    }
}
