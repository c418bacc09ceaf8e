/*
 * Bundles the parameters of one offer callback with the context and response bus kept by
 * AbstractApiRequest. The user id and secret key have no getters here; they only feed the
 * signature.
 */
package com.renrofen.textme3.ads.monetization.api.offer.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.util.ui.StringUtils;

public class OfferCallbackRequest extends AbstractApiRequest {

    final String mProvider;
    final String mType;
    final String mTransactionId;
    final String mUserId;
    final String mAppId;
    final String mSecretKey;

    public OfferCallbackRequest(String provider, String appId, String secretKey, String type, String userId, String transactionId, Context context, Bus responseBus) {
        super(context, responseBus);
        mProvider = provider;
        mType = type;
        mUserId = userId;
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
     * Joins transaction id, user id and secret key with dashes and passes the result to
     * StringUtils.sha1; for example t1, u2 and k3 give the input t1-u2-k3. A null part enters as
     * the text null, and the hash is recomputed on each call.
     */
    public String getSignature() {

        // Security Hash checksum string
        String signatureString = getTransactionId() + "-" + mUserId + "-" + mSecretKey;

        // Security Hash checksum
        String checksum = StringUtils.sha1(signatureString);

        return checksum;
    }
}
