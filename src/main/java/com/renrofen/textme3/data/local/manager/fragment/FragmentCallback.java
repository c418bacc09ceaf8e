package com.renrofen.textme3.data.local.manager.fragment;

/**
 * Marker interface for fragment callbacks.
 */
public interface FragmentCallback {
}
