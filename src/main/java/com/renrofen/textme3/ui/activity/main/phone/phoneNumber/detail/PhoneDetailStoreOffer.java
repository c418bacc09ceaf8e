/*
 * Differs from PhoneDetailStore only in the view type 11 it passes through the two-argument
 * constructor. Every getter is inherited unchanged.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public class PhoneDetailStoreOffer extends PhoneDetailStore {

    public PhoneDetailStoreOffer(StoreLayoutResponse response) {
        super(response, 11);
    }
}
