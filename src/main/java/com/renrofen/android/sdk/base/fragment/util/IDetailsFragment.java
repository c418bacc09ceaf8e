/*
 * Setters that a master/detail host calls on the detail fragment to pass the auto-selection flag
 * and the menu activation state.
 */
package com.renrofen.android.sdk.base.fragment.util;

/**
 * Implemented by fragments that can be considered as details part of MasterDetails
 */
public interface IDetailsFragment {

    public void setIsAutoSelected(boolean autoSelected);

    public void setMenuActivated(boolean activated);

}
