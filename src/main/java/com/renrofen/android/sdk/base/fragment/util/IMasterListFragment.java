/*
 * Lets a master/detail host attach the ElementClickListener to which the master list fragment
 * reports its clicks.
 */
package com.renrofen.android.sdk.base.fragment.util;

import com.renrofen.android.sdk.listener.ElementClickListener;

/**
 * Implemented by fragments that can be considered as master List part of MasterDetails
 */
public interface IMasterListFragment {

    public void setOnClickListener(ElementClickListener listener);

}
