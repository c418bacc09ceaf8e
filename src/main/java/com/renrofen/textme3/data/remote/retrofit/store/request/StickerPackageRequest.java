/*
 * Carries a stickers package for an API request and keeps its package id alongside it.
 */
package com.renrofen.textme3.data.remote.retrofit.store.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class StickerPackageRequest extends AbstractApiRequest {

    private String packageId;

    private StickersPackage stickersPackage;

    public StickerPackageRequest(Context context, Bus bus) {
        super(context, bus);
    }

    /**
     * Reads the id at once, so a null package throws NullPointerException, and the stored id stays
     * as it was even if the package's id changes later.
     */
    public StickerPackageRequest setStickersPackage(StickersPackage stickersPackage) {
        this.packageId = stickersPackage.getPackageId();
        this.stickersPackage = stickersPackage;
        return this;
    }

    public String getPackageId() {
        return packageId;
    }

    public StickersPackage getStickersPackage() {
        return stickersPackage;
    }
}
