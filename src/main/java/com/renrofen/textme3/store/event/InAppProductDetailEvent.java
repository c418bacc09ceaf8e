package com.renrofen.textme3.store.event;

import android.os.Bundle;

/**
 * Event object that holds one Bundle, fixed at construction and returned unchanged by getBundle.
 */
public class InAppProductDetailEvent {

    private final Bundle bundle;

    public InAppProductDetailEvent(Bundle bundle){
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
