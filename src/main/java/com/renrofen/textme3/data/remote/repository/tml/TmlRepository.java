package com.renrofen.textme3.data.remote.repository.tml;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLinkResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.TmlClient;
import com.renrofen.textme3.data.remote.retrofit.tml.request.FullUrlRequest;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public class TmlRepository {

    /**
     * Offline, emits a single empty response instead of an error, so callers cannot tell it from a
     * reply with no content.
     */
    public final Observable<PhoneNumberLinkResponse> getTml(FullUrlRequest tmlRequest) {
        Intrinsics.checkNotNullParameter(tmlRequest, "tmlRequest");
         if ( NetworkUtils.isOnline(TextMeUp.Q())) {
           Observable<PhoneNumberLinkResponse> tmlObservable = TmlClient.fetchTml(tmlRequest);
            Intrinsics.checkNotNullExpressionValue(tmlObservable, "TMLApiService.getTML(tmlRequest)");
            return tmlObservable;
        } else {
            Observable<PhoneNumberLinkResponse> emptyResponse = Observable.just(new PhoneNumberLinkResponse());
            Intrinsics.checkNotNullExpressionValue(emptyResponse, "Observable.just(TMLRootResponse())");
            return emptyResponse;
        }
    }

}
