// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry), written from
// the app's callers. Ads are a service that is not rebuilt here: nothing is requested from a network,
// every load ends in the callers' own "no fill" path.
package com.google.android.gms.ads;

/** What answered an ad request: the response id and the mediation adapter that filled it. */
public class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;

    public ResponseInfo(String responseId, String mediationAdapterClassName) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    @Override
    public String toString() {
        return "ResponseInfo{" + responseId + ", " + mediationAdapterClassName + "}";
    }
}
