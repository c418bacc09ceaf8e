/*
 * Retrofit interface for the phone-number service, turned into a working client by
 * PhoneNumberApiFactory, so every path here is resolved under the endpoint plus
 * "/api/phone-number". Most methods send the caller's token as the Authorization header. The two
 * "/r/choose" methods send no such header and identify the device through form fields instead.
 * Callback methods run asynchronously and report through success or failure. The PATCH overload of
 * setProperties returns an rx Observable instead. Several paths are shared between verbs, for
 * example "/{phone_number}/" answers GET, PATCH and DELETE, so the annotation, not the path,
 * decides the action.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber;

import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetNumberOrderRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.CountryListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetPropertiesAfterPurchaseResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberDetailResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ReverseNumbersResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.PhoneNumberResponse2;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * This api is used to get phone-number management data and set it back.
 */
public interface PhoneNumberApi {

    /**
     * Pull current available countries
     */
    @GET("/available-countries/")
    void getAvailableCountryList(@Header("Authorization") String token, Callback<CountryListResponse> response);


    /**
    * Set Phone Number order
    * */
    @POST("/")
    void setProperties(@Header("Authorization") String token, @Body SetNumberOrderRequest.NumberOrderBody NumberOrderBody, Callback<PhoneNumberListResponse> response);

    @FormUrlEncoded
    @PATCH("/{phone_number}/")
    void updatePhoneNumberPropertyString(@Header("Authorization") String token,
                                        @Path("phone_number") String phoneNumber,
                                         @Field("muted_until")String timeStamp,
                                        Callback<PhoneNumberResponse2> callback);

    /**
     * Despite its name, the first argument is sent as the Authorization header, while
     * clientBundleId goes out as the bundle_id query parameter.
     */
    @GET("/")
    void getMyPhoneNumberList(@Header("Authorization") String bundleId,@Query("bundle_id")String clientBundleId, Callback<PhoneNumberLayoutResponse> response);

    /**
     * Get the phone number data of a wizard step after the purchase
     */
    @GET("/wizard/")
    void getPhoneNumberDataAfterPurchase(@Header("Authorization") String authorization, @Query("step") String step, @Query("phone_number") String phoneNumber, Callback<GetPropertiesAfterPurchaseResponse> response);

    /**
     * POST to the same path that getAvailablePhoneNumberList reads with GET, sending the picked
     * phone_number together with bundle_id as form fields.
     */
    @FormUrlEncoded
    @POST("/choose/{country_code}/")
    void choosePhoneNumber(@Header("Authorization") String token,
            @Path("country_code") String countryCode,
            @Field("phone_number") String phoneNumber,
            @Field("bundle_id") String bundleId,
            Callback<ChoosePhoneNumberResponse> response);

    /**
     * Lists numbers offered for a country, narrowed by the prefix query; countryCode fills the
     * {country_code} segment, e.g. "US" gives "/choose/US/".
     */
    @GET("/choose/{country_code}/")
    void getAvailablePhoneNumberList(@Header("Authorization") String token,
                                     @Path("country_code") String countryCode,
                                     @Query("prefix") String prefix,
                                     Callback<ReverseNumbersResponse> response);

    /**
     * DELETE on the number's own path; the reply is parsed as SetPropertiesResponse, the same type
     * the PATCH overload of setProperties uses.
     */
    @DELETE("/{phone_number}/")
    void burnNumber(@Header("Authorization") String token,
                            @Path("phone_number") String phoneNumber,
                            Callback<SetPropertiesResponse> response);

    /**
     * Reads one number's details from the path that PATCH and DELETE also use, scoped by the
     * bundle_id query.
     */
    @GET("/{phone_number}/")
    void getProperties(@Header("Authorization") String authorization, @Path("phone_number") String phoneNumber, @Query("bundle_id") String clientBundleIdString, Callback<PhoneNumberDetailResponse> response);


    /**
     * Unauthenticated variant of getAvailablePhoneNumberList under the "/r" prefix, with no
     * Authorization header.
     */
    @GET("/r/choose/{country_code}/")
    void getReverseNumberList(@Path("country_code") String countryCode, @Query("prefix") String prefix, Callback<GetReverseNumbersResponse> response);


    /**
     * Unauthenticated counterpart of choosePhoneNumber that sends device_uid and app_version as
     * extra form fields and reuses the list response type.
     */
    @FormUrlEncoded
    @POST("/r/choose/{country_code}/")
    void chooseNumberReverse(@Path("country_code") String countryCode,
                                @Field("phone_number") String phoneNumber,
                                @Field("device_uid") String deviceUid,
                                @Field("bundle_id") String bundleId,
                                @Field("app_version") String appVersion,
                                Callback<GetReverseNumbersResponse> callback);

    /**
     * Each map entry becomes one form field in the PATCH body, so any mix of properties can be
     * sent in one call. The request runs when the returned Observable is subscribed.
     */
    @FormUrlEncoded
    @PATCH("/{phone_number}/")
    Observable<SetPropertiesResponse> setProperties(@Header("Authorization") String authorization,
                                                 @Path("phone_number") String phoneNumber,
                                                 @FieldMap Map<String, String> map);

}
