/*
 * Callback told whether a headset is now plugged in or unplugged.
 */
package com.renrofen.textme.listeners;

public interface OnHeadsetPlugChangeListener {

    public void onHeadsetPlugChanged(boolean pluggedIn);
    
}
