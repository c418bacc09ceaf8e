/*
 * Collects menu item ids to hide and show plus show-all and hide-all flags, built by chaining
 * methods that return this, with no precedence among them.
 */
package com.renrofen.android.sdk.navigation.request;

import java.util.ArrayList;

public class initMenuRequest {

    /**
     * Array which contains the menu id to hide
     */
    ArrayList<Integer> mElementsToHide = new ArrayList<>();

    /**
     * Array which contains the menu id to show
     */
    ArrayList<Integer> mElementsToShow = new ArrayList<>();

    /**
     * Both all-flags start false and can be true together.
     */
    boolean mShowAllElements = false;

    boolean mHideAllElements = false;

    public initMenuRequest hideElement(int id) {
        // Duplicates are kept, so hideElement(2).hideElement(2) yields [2, 2].
        mElementsToHide.add(id);
        return this;
    }

    public initMenuRequest showElement(int id) {
        mElementsToShow.add(id);
        return this;
    }

    public initMenuRequest showAllElement() {
        this.mShowAllElements = true;
        return this;
    }

    public initMenuRequest hideAllElement() {
        this.mHideAllElements = true;
        return this;
    }

    /**
     * Returns the live list; additions through it change this request.
     */
    public ArrayList<Integer> getElementsToHide() {
        return mElementsToHide;
    }

    public ArrayList<Integer> getElementsToShow() {
        return mElementsToShow;
    }

    public boolean isShowAllElements() {
        return mShowAllElements;
    }

    public boolean isHideAllElements() {
        return mHideAllElements;
    }
}
