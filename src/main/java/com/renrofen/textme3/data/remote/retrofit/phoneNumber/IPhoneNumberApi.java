/*
 * Declares the phone-number REST calls for Retrofit 1. Each method returns void, delivers its
 * parsed reply or error to the Callback, and sends the caller's Authorization header. Paths are
 * relative to the base URL chosen in PhoneNumberApi, and each {…} segment is filled from the
 * matching Path argument. There are two setProperties overloads: one posts a JSON body for several
 * numbers, the other patches a single number with form fields.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber;

import com.renrofen.textme3.data.remote.retrofit.event.response.MuteNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetMultiplePropertiesRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.BurnNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailableCountryListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailablePhoneNumberListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetMyPhoneNumberListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetPropertiesAfterPurchaseResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetPropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetMultiplePropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse;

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
 * 
 * Interface for phone number API handling
 * 
 *
 */
public interface IPhoneNumberApi {
	/**
	 * A GET on the root lists the account's numbers, filtered by the bundle_id query.
	 */
	@GET("/")
	public void getMyPhoneNumberList(
			@Header("Authorization") String authorization, @Query("bundle_id") String bundleId,
			Callback<GetMyPhoneNumberListResponse> callback);
	
	@GET("/available-countries/")
	public void getAvailableCountryList(
            @Header("Authorization") String authorization, 
            Callback<GetAvailableCountryListResponse> callback);
	
	/**
	 * The country code fills the path and the prefix goes in the query string. Retrofit leaves out
	 * a query parameter whose value is null, so a null prefix sends the request without that
	 * parameter.
	 */
	@GET("/choose/{country_code}/")
	public void getAvailablePhoneNumberList(
            @Header("Authorization") String authorization, 
            @Path("country_code") String countryCode, @Query("prefix") String prefix,
            Callback<GetAvailablePhoneNumberListResponse> callback);

	/**
	 * A POST on the root with the request object serialized as the JSON body; it updates several
	 * numbers in one call.
	 */
	@POST("/")
	void setProperties(
            @Header("Authorization") String authorization,
            @Body SetMultiplePropertiesRequest.JSonPhoneNumberUpdateRequest jSonSetProperties, 
            Callback<SetMultiplePropertiesResponse> callback);
	
	@GET("/{phone_number}/")
	public void getProperties(
            @Header("Authorization") String authorization, 
            @Path("phone_number") String phoneNumber, @Query("bundle_id") String bundleId,
            Callback<GetPropertiesResponse> callback);
	
	/**
	 * A form-encoded PATCH of one number's color and label. Retrofit omits a form field whose
	 * value is null, so only the non-null ones are sent.
	 */
	@FormUrlEncoded
	@PATCH("/{phone_number}/")
	void setProperties(
            @Header("Authorization") String authorization, 
            @Path("phone_number") String phoneNumber, 
            @Field("color") String color, @Field("label") String label, 
            Callback<SetPropertiesResponse> callback);
	
	/**
	 * Claims a number: the country code goes in the path, and the number and bundle ID go as form
	 * fields.
	 */
	@FormUrlEncoded
    @POST("/choose/{country_code}/")
    void choosePhoneNumber(
            @Header("Authorization") String authorization, 
            @Path("country_code") String countryCode, @Field("phone_number") String phoneNumber, @Field("bundle_id") String bundleId,
            Callback<ChoosePhoneNumberResponse> callback);
	
	/**
	 * Sends a DELETE on the given number's path.
	 */
	@DELETE("/{phone_number}/")
    public void burnNumber(
            @Header("Authorization") String authorization,
            @Path("phone_number") String phoneNumber,
            Callback<SetPropertiesResponse> callback);

    /**
     * A second form PATCH on the same path as the color and label update, sending only the
     * muted_until field.
     */
    @FormUrlEncoded
    @PATCH("/{phone_number}/")
    void updatePhoneNumberPropertyString(
            @Header("Authorization") String authorization,
            @Path("phone_number") String phoneNumber,
            @Field("muted_until") String muted_until,
            Callback<MuteNumberResponse> callback);

    /**
     * The numbers free to choose before sign-up; no Authorization header.
     */
    @GET("/r/choose/{country_code}/")
    void getReverseNumberList(@Path("country_code") String countryCode, @Query("prefix") String prefix,
                              Callback<GetReverseNumbersResponse> callback);

    /**
     * Chooses a number before sign-up; the device is named by its uid, bundle id and app version.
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
     * The data of a wizard step after a number purchase.
     */
    @GET("/wizard/")
    void getPhoneNumberDataAfterPurchase(@Header("Authorization") String authorization, @Query("step") String step,
                                         @Query("phone_number") String phoneNumber,
                                         Callback<GetPropertiesAfterPurchaseResponse> callback);

    /**
     * Sets several properties of a number at once, each map entry as a form field.
     */
    @FormUrlEncoded
    @PATCH("/{phone_number}/")
    Observable<com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse> setProperties(@Header("Authorization") String authorization,
                                                    @Path("phone_number") String phoneNumber,
                                                    @FieldMap Map<String, String> map);
}
