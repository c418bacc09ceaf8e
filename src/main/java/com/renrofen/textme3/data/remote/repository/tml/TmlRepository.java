package com.renrofen.textme3.data.remote.repository.tml;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLinkResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.TmlClient;
import com.renrofen.textme3.data.remote.retrofit.tml.request.FullUrlRequest;
import com.renrofen.textme3.util.connectivity.NetworkUtils;
import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public class TmlRepository {

    /**
     * Offline, emits a single empty response instead of an error, so callers cannot tell it from a
     * reply with no content.
     */
    public final Observable<PhoneNumberLinkResponse> getTml(FullUrlRequest tmlRequest) {
        Intrinsics.checkNotNullParameter(tmlRequest, "tmlRequest");
         if ( NetworkUtils.isOnline(TextMeUp.getAppContext())) {
           Observable<PhoneNumberLinkResponse> tmlObservable = TmlClient.fetchTml(tmlRequest);
            Intrinsics.checkNotNullExpressionValue(tmlObservable, "TMLApiService.getTML(tmlRequest)");
            return tmlObservable;
        } else {
            Observable<PhoneNumberLinkResponse> emptyResponse = Observable.just(new PhoneNumberLinkResponse());
            Intrinsics.checkNotNullExpressionValue(emptyResponse, "Observable.just(TMLRootResponse())");
            return emptyResponse;
        }
    }

    /** Cache key of the number list's pages, as User.getPhoneNumberListCacheKey names it. */
    private static final String PHONE_NUMBER_LIST_KEY = "phone_number_list";

    /**
     * Caches the pages of one TML screen for the user, in the same preferences and under the same
     * "TML_CACHE_" key that User.saveTMLToCache writes and User.getTMLCache reads. Null pages
     * remove the entry.
     */
    public final void saveTMLPage(String userId, String key, List<?> pages) {
        Context context = TextMeUp.getAppContext();
        if (context == null || key == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("user_" + userId + "_preferences", Context.MODE_PRIVATE);
        if (pages == null) {
            preferences.edit().remove("TML_CACHE_" + key).apply();
        } else {
            preferences.edit().putString("TML_CACHE_" + key, new Gson().toJson(pages)).apply();
        }
    }

    /** Caches the pages of the user's number list. */
    public final void saveTMLPages(String userId, List<?> pages) {
        saveTMLPage(userId, PHONE_NUMBER_LIST_KEY, pages);
    }

    /** Caches the pages of the user's number list. */
    public final void savePages(String userId, List<?> pages) {
        saveTMLPages(userId, pages);
    }

    /** Caches the page of one number under its key ("phone_number_" and the digits, as PhoneNumber.getTmlCacheKey). */
    public final void savePhoneNumber(String userId, TMLPhoneNumberResponse number) {
        if (number == null || number.getPhoneNumber() == null) {
            return;
        }
        saveTMLPage(userId, "phone_number_" + number.getPhoneNumber().replace("+", ""), number.getTmlLayout());
    }
}
