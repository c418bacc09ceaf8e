/*
 * Collects menu changes for a receiver: item ids to hide, item ids to show, and flags to show or
 * hide everything, built by chaining methods that return this. Nothing here ranks these against
 * each other, so an id may sit in both lists and both all-flags may be true. The receiver settles
 * such conflicts.
 */
package com.renrofen.android.sdk.navigation.request;

import java.util.ArrayList;

public class MenuConfiguration {

    /**
     * Array which contains the menu id to hide
     */
    ArrayList<Integer> mElementsToHide = new ArrayList<>();

    /**
     * Array which contains the menu id to show
     */
    ArrayList<Integer> mElementsToShow = new ArrayList<>();

    /**
     * Defines is all elements should be displayed
     */
    boolean mShowAllElements = false;

    /**
     * Defines if all elements should be hidden
     */
    boolean mHideAllElements = false;

    /**
     * Called to add an element which should be hidden in the menu.
     * @param id
     * @return
     */
    public MenuConfiguration hideElement(int id) {
        // The int is boxed into the list and duplicates are kept, so hideElement(3).hideElement(3)
        // yields [3, 3].
        mElementsToHide.add(id);
        return this;
    }

    /**
     * Called to add an element which should be shown in the menu.
     * @param id
     * @return
     */
    public MenuConfiguration showElement(int id) {
        mElementsToShow.add(id);
        return this;
    }

    /**
     * Called to show all elements in the menu.
     * @return
     */
    public MenuConfiguration showAllElement() {
        // One-way: no method resets the flag.
        mShowAllElements = true;
        return this;
    }

    /**
     * Called to hide all elements in the menu.
     * @return
     */
    public MenuConfiguration hideAllElement() {
        mHideAllElements = true;
        return this;
    }

    /**
     * Returns all elements id which should be hidden
     * @return
     */
    public ArrayList<Integer> getElementsToHide() {
        // Returns the live list, so additions made through it change this request.
        return mElementsToHide;
    }

    /**
     * Returns all elements id which should be shown
     * @return
     */
    public ArrayList<Integer> getElementsToShow() {
        return mElementsToShow;
    }

    /**
     * Returns if all elements should be displayed
     * @return
     */
    public boolean isShowAllElements() {
        // False unless showAllElement was called.
        return mShowAllElements;
    }

    /**
     * Returns if all elements should be hidden
     * @return
     */
    public boolean isHideAllElements() {
        return mHideAllElements;
    }
}
