/*
 * Store API request naming one stickers package whose icon is to be fetched. Callers build it with
 * the context and store bus, then chain setPackage. The handler reads the package back through
 * getStickersPackage, which returns null until setPackage is called.
 */
package com.renrofen.textme3.api.store.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.StickersPackage;

public class GetStickersPackageIconRequest extends AbstractApiRequest {

    private StickersPackage mStickersPackage;

    public GetStickersPackageIconRequest(Context context, Bus storeApiBus) {
        super(context, storeApiBus);
    }

    public GetStickersPackageIconRequest setPackage(StickersPackage stickersPackage) {
        mStickersPackage = stickersPackage;
        return this;
    }

    public StickersPackage getStickersPackage() {
        return mStickersPackage;
    }
}
