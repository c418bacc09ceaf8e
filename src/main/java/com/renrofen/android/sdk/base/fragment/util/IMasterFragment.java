/*
 * Lets a master/detail host ask the master fragment for its first item, its current selection, and
 * whether that selection was made automatically.
 */
package com.renrofen.android.sdk.base.fragment.util;

/**
 * Implemented by the fragments that can be considered as master part of MasterDetails
 */
public interface IMasterFragment {

    public Object getFirstItem();

    public Object getSelectedItem();

    public boolean isAutoSelected();

}
