/*
 * Wraps SponsoredDataApi in static helpers. Each helper builds a fresh adapter from the context,
 * adds the JWT header, and makes the call. The product list goes out through the request's bus.
 * The purchase and product-info calls pass the caller's own Callback straight through, so the
 * caller handles both success and failure. Nothing is cached: the adapter is built again on every
 * call.
 */
package com.renrofen.textme3.data.remote.retrofit.sponsoredData;

import android.content.Context;
import android.util.Log;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.request.SponsoredDataRequest;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataCreditsResponse;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProductResponse;
import com.renrofen.textme3.util.api.ApiClient;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SponsoredDataService {

    public static final String TAG = "com.renrofen.textme3.data.remote.retrofit.sponsoredData.b";

    /**
     * The url is used as given, so it must already contain the sponsored-data path segment, which
     * getApi adds.
     */
    public static SponsoredDataApi buildApi(Context context, String url, RequestInterceptor requestInterceptor) {
        return ApiClient.createRestAdapter(context, url, requestInterceptor).create(SponsoredDataApi.class);
    }

    /**
     * Unlike the other two calls, this one reports only through the request's bus, never through a
     * callback.
     */
    public static void fetchProducts(final SponsoredDataRequest request) {
        getApi(request.getContext()).listProduct(ApiClient.getJwtHeader(request.getContext()), new Callback<SponsoredDataProductResponse>() {
            @Override
            public void success(SponsoredDataProductResponse responseData, Response response) {
                handleSuccess(responseData, response);
            }

            // A null body posts nothing, so subscribers then receive no event at all.
            public void handleSuccess(SponsoredDataProductResponse responseData, Response response) {
                Log.d(SponsoredDataService.TAG, "SUCCESS");
                if (responseData != null) {
                    request.getResponseBus().post(responseData);
                }
            }

            // Failures are only logged, and no event reaches the bus.
            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Error " + error);
            }
        });
    }

    /**
     * The bundle id and app version come from the TextMeUp singleton and the device id from
     * DeviceHelper, which fills the three form fields of SponsoredDataApi.purchase.
     */
    public static void purchase2(final Context context, final String productId, Callback<SponsoredDataCreditsResponse> callback) {
        getApi(context).purchase(ApiClient.getJwtHeader(context), productId, TextMeUp.getInstance().getBundleId(), DeviceHelper.getDeviceUuid2(context), TextMeUp.getInstance().getAppVersion(), callback);
    }

    public static void getProductInfo(final Context context, final String productId, Callback<SponsoredDataProduct> callback) {
        getApi(context).getProductInfo(ApiClient.getJwtHeader(context), productId, callback);
    }

    /**
     * The URL is the ApiClient base URL with the string resource sponsored_data_endpoint appended
     * directly, with no separator added here.
     */
    private static SponsoredDataApi getApi(final Context context) {
        String url = ApiClient.getBaseUrl(context) + context.getString(R.string.sponsored_data_endpoint);
        return SponsoredDataService.buildApi(context, url, ApiClient.createUserAgentInterceptor(context));
    }
}
