/*
 * Carries the fields of an offer callback, plus the context and bus passed to AbstractApiRequest,
 * and derives a signature from them. The user id and the secret key have no getters and are used
 * here only inside getSignature.
 */
package com.renrofen.android.sdk.monetization.api.offer.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.android.sdk.util.StringUtil;

public class OfferCallbackRequest extends AbstractApiRequest {

    final String mProvider;
    final String mType;
    final String mUserId;
    final String mTransactionId;
    final String mAppId;
    final String mSecretKey;

    public OfferCallbackRequest(
            String provider,
            String appId,
            String secretKey,
            String adType,
            String uid,
            String transactionId,
            Context context,
            Bus bus) {
        super(context, bus);
        mProvider = provider;
        mType = adType;
        mUserId = uid;
        mTransactionId = transactionId;
        mAppId = appId;
        mSecretKey = secretKey;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getType() {
        return mType;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * SHA-1 of the transaction id, user id and secret key joined by hyphens in that order; for
     * transaction t1, user u9 and key k the input is t1-u9-k. A null part becomes the text null.
     */
    public String getSignature() {
        return StringUtil.sha1(getTransactionId() + "-" + mUserId + "-" + mSecretKey);
    }
}
