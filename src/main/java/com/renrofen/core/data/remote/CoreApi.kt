/*
 * Declares the Retrofit endpoints the app uses to report the device to its backend: logging an
 * install, registering and unregistering the device, and recording GDPR consent and CCPA
 * do-not-sell choices. Each method returns nothing. Its outcome is delivered asynchronously to the
 * trailing Callback. Form-encoded POSTs send their Field values as form parameters. The other
 * calls pass an auth token as the Authorization header, while the install log sends none.
 */
package com.renrofen.core.data.remote

import e6.CcpaOptOutResponse
import e6.GdprConsentResponse
import e6.RegisterDeviceResponse2
import e6.ADMUnregisterResponse

import retrofit.Callback
import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.Header
import retrofit.http.POST
import retrofit.http.Path

/**
 * Retrofit generates the implementation of this interface. A null Field or Path argument is sent
 * according to Retrofit's own handling, not checked here.
 */
interface CoreApi {

    /**
     * Log new installs
     */
    @FormUrlEncoded
    @POST("/api/install/")
    fun logNewInstall(
        @Field("device_uid") deviceUid: String?,
        @Field("bundle_id") bundleId: String?,
        @Field("textme_version") version: String?,
        scb: Callback<Response>
    )


    /**
     * Register new device
     */
    @FormUrlEncoded
    @POST("/api/register-device/")
    fun registerDevice(
        @Header("Authorization") authzToken: String?,
        @Field("device_uid") deviceUUID: String?,
        @Field("device_token") deviceToken: String?,
        @Field("bundle_id") bundleId: String?,
        @Field("android_id") androidId: String?,
        @Field("google_ad_id") googleAdId: String?,
        @Field("device_model") deviceModel: String?,
        @Field("carrier") carrier: String?,
        @Field("textme_version") version: String?,
        @Field("os_version") osVersion: String?,
        scb: Callback<RegisterDeviceResponse2>
    )

    /**
     * Unregister device.
     */
    @DELETE("/api/unregister-device/{device_uid}/")
    fun unregisterDevice(
        @Header("Authorization") authzToken: String?,
        @Path("device_uid") uid: String?,
        scb: Callback<ADMUnregisterResponse>
    )

    /**
     * Records GDPR consent for this device, bundle and app version. The server's reply arrives as
     * a GdprConsentResponse.
     */
    @FormUrlEncoded
    @POST("/gdpr/accept/")
    fun acceptGDPRConsent(
        @Header("Authorization") authzToken: String?,
        @Field("device_uid") deviceUid: String?,
        @Field("bundle_id") bundleId: String?,
        @Field("textme_version") textMeVersion: String?,
        scb: Callback<GdprConsentResponse>
    )

    /**
     * optOut is sent as a form field, where Retrofit writes the Boolean as the text "true" or
     * "false".
     */
    @FormUrlEncoded
    @POST("/ccpa/donotsell/optout/")
    fun ccpaDoNotSellStatus(
        @Header("Authorization") authzToken: String?,
        @Field("device_uid") deviceUid: String?,
        @Field("bundle_id") bundleId: String?,
        @Field("textme_version") textMeVersion: String?,
        @Field("opt_out") optOut: Boolean,
        scb: Callback<CcpaOptOutResponse>
    )


}
