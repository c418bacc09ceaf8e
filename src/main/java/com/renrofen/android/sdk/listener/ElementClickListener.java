/*
 * Callback that receives the clicked element as a plain Object, so implementations must cast it.
 */
package com.renrofen.android.sdk.listener;

public interface ElementClickListener {

    public void onClick(Object clickedElement);

}
