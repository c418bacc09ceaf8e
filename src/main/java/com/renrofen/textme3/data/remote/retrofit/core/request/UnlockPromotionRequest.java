package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;

/**
 * Unlocks a promotion from a deep link: its promo_id and the hash h that came with it.
 */
public class UnlockPromotionRequest extends AbstractCoreApiRequest {

    private String mPromotionId;

    private String mHash;

    public UnlockPromotionRequest(Context context, Bus responseBus) {
        super(context, responseBus, null);
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public UnlockPromotionRequest setPromotionId(String promotionId) {
        mPromotionId = promotionId;
        return this;
    }

    public String getHash() {
        return mHash;
    }

    public UnlockPromotionRequest setHash(String hash) {
        mHash = hash;
        return this;
    }
}
