/*
 * Row that wraps a StoreLayoutResponse for a store section. Its title, subtitle, price, product
 * and color getters all return null, so consumers read its data through getResponse. The
 * one-argument constructor fixes the view type at 10, and the two-argument one takes the type from
 * the caller.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public class PhoneDetailStore extends ListItem {

    private final StoreLayoutResponse response;

    public StoreLayoutResponse getResponse() {
        return response;
    }

    /**
     * Lets a subclass such as PhoneDetailStoreOffer reuse the same response holder under a
     * different view type.
     */
    public PhoneDetailStore(StoreLayoutResponse response, int type) {
        super(type);
        this.response = response;
    }

    public PhoneDetailStore(StoreLayoutResponse response) {
        super(10);
        this.response = response;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getPriceText() {
        return null;
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public ColorSet getColorSet() {
        return null;
    }

}
