/*
 * Event that holds the tag string of a drawer item that was popped from the back stack.
 */
package com.renrofen.android.sdk.event;

public class DrawerItemPoppedFromStackEvent {

    String itemTag;

    public DrawerItemPoppedFromStackEvent(String itemTag) {
        this.itemTag = itemTag;
    }

    public String getItemTag() {
        return itemTag;
    }

}
