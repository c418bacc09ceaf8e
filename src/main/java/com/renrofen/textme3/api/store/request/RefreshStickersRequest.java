/*
 * Store API request to refresh the stickers of one package. setPackage must be called before the
 * request is used, since it fills both the package and its id; until then both getters return
 * null.
 */
package com.renrofen.textme3.api.store.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.StickersPackage;

public class RefreshStickersRequest extends AbstractApiRequest {

    private String mPackageId;
    private StickersPackage mStickersPackage;

    public RefreshStickersRequest(Context context, Bus storeApiBus) {
        super(context, storeApiBus);
    }

    public RefreshStickersRequest setPackage(StickersPackage stickersPackage) {
        // Reads the id first, so a null package throws NullPointerException before either field
        // changes.
        mPackageId = stickersPackage.getPackageId();
        mStickersPackage = stickersPackage;
        return this;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public StickersPackage getStickersPackage() {
        return mStickersPackage;
    }

}
