package com.renrofen.textme3.data.local.events;

/**
 * Bus event asking the open store screens to load their products again once billing is ready.
 */
public final class RefreshProductsEvent {
}
