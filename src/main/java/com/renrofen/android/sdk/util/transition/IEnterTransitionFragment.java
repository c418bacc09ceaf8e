package com.renrofen.android.sdk.util.transition;

import android.view.View;

/**
 * Interface for implementing enter transition fragment
 * which enables it to take the same behavior as one implementing  FragmentTransition
 * for pre-lollipop devices.
 * This fragment must implements only the {@link IEnterTransitionFragment#setTransitionName(String, View)}
 * method
 */
public interface IEnterTransitionFragment {

    /**
     * Set transition name for a given view
     *
     * @param uid Unique identifier
     * @param view Given view
     */
    void setTransitionName(String uid, View view);

}
