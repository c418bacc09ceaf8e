/*
 * Fetches offers and delivers their details on a bus. An offer comes either from the API's GET
 * call or from an arbitrary URL fetched with OkHttp. A response that carries an offer URL goes to
 * onOfferReceived, which downloads that URL and stores the raw JSON on a details request. A
 * response without one is treated as the offer itself and goes straight to getOfferDetails.
 * getOfferDetails POSTs the JSON to the API and posts the OfferDetails, tagged with the
 * URL the chain began from, on the request's bus.
 */
package com.renrofen.textme3.api.offer;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.api.offer.request.GetOfferDetailsRequest;
import com.renrofen.textme3.api.offer.request.GetOfferExternalRequest;
import com.renrofen.textme3.api.offer.request.GetOfferRequest;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;
import com.renrofen.textme3.api.offer.response.GetOfferResponse;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import retrofit.RetrofitError;

public class OfferApiService {

    private static final String TAG = OfferApiService.class.getSimpleName();

    /**
     * Fetch the offer JSON at the request url and dispatch it
     *
     * @param request
     */
    public static void getExternalOffer(final GetOfferExternalRequest request) {
        Log.d(TAG, "getExternalOffer -> " + request.toString());

        OkHttpClient client = new OkHttpClient();

        Request.Builder offerRequestBuilder = new Request.Builder();
        if (isApiUrl(request.getContext(), String.valueOf(request.getUrl()))) {
            offerRequestBuilder.addHeader("Authorization", getAuthorisationHeader(request.getContext()));
        }
        // String.valueOf above turns a null URL into "null", which parses as a relative URI with
        // no host, so isApiUrl returns false for it.
        Request offerrequest = offerRequestBuilder.url(request.getUrl()).build();
        Call call = client.newCall(offerrequest);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                try {
                    // A non-2xx status becomes an exception so it falls into the catch below; the
                    // chain then ends with only a stack trace.
                    if (!httpResponse.isSuccessful()) {
                        httpResponse.body().close();
                        throw new IOException("Unexpected code " + httpResponse);
                    }
                    String json = httpResponse.body().string();
                    // Gson returns null for an empty body, so the next line throws and the catch
                    // ends the chain.
                    final GetOfferResponse offerResponse = new Gson().fromJson(json, GetOfferResponse.class);
                    // An offer URL means this JSON points elsewhere and onOfferReceived must
                    // follow it. Without one, the JSON is itself the offer and is sent for details
                    // directly.
                    if (offerResponse.getOfferUrl() != null) {
                        offerResponse.setContext(request.getContext());
                        // Recording the starting URL makes the final details carry it instead of
                        // the offer URL: starting at A with offer URL B, the details are tagged A.
                        offerResponse.setOriginalUrl(request.getUrl());
                        onOfferReceived(offerResponse);
                    } else {
                        // Details from this branch go to the application-wide offer bus from
                        // TextMeUp.
                        GetOfferDetailsRequest offerDetailsRequest = new GetOfferDetailsRequest(request.getContext(), TextMeUp.getOfferBus());
                        offerDetailsRequest.setOfferUrl(request.getUrl());
                        offerDetailsRequest.setJson(json);
                        OfferApiService.getOfferDetails(offerDetailsRequest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Get the offers
     *
     * @param request
     */
    public static void getOffer(final GetOfferRequest request) {
        Log.d(TAG, "getOffer -> " + request.toString());
        final Context context = request.getContext();
        IOfferApi offerApi;
        // When offline, no call is made and nothing is posted.
        if (Network.isConnected(context)) {

            offerApi = getOfferApi(context);

            offerApi.getOffer(getAuthorisationHeader(context), new retrofit.Callback<GetOfferResponse>() {

                @Override
                public void success(GetOfferResponse getOfferResponse, retrofit.client.Response response) {
                    Log.d(TAG, "Success");
                    if (getOfferResponse != null) {
                        // The parsed response has no Context, and onOfferReceived builds its
                        // details request from it. No original URL is set here, so the details get
                        // tagged with the offer URL.
                        getOfferResponse.setContext(context);
                        onOfferReceived(getOfferResponse);
                    } else {
                        Log.e(TAG, "GetOfferResponse is null");
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    Log.e(TAG, "failure");
                    if (error != null) {
                        Log.e(TAG, error.toString());
                    } else {
                        Log.e(TAG, "Error is null");
                    }
                }
            });
        }

    }

    /**
     * Get the offer details and post them on the response bus
     *
     * @param request
     */
    public static void getOfferDetails(final GetOfferDetailsRequest request) {
        Log.d(TAG, "getOfferDetails -> " + request.toString());

        final Context context = request.getContext();
        IOfferApi offerApi;
        if (Network.isConnected(context)) {
            offerApi = getOfferApi(context);
            offerApi.getOfferDetails(getAuthorisationHeader(context), request.getJsonBody(context), new retrofit.Callback<OfferDetails>() {

                @Override
                public void success(OfferDetails getOfferDetailsResponse, retrofit.client.Response response) {
                    Log.d(TAG, "Success");
                    // Tags the details with the URL stored on the request: the starting URL for an
                    // external chain, or the offer URL for one that began with getOffer.
                    getOfferDetailsResponse.setUrl(request.getOfferUrl());
                    request.getResponseBus().post(getOfferDetailsResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    if (error != null) {
                        Log.e(TAG, error.toString());
                    } else {
                        Log.e(TAG, "Error is null");
                    }
                }
            });
        }

    }

    /**
     * Does nothing when the response has no offer URL; callers route such responses to
     * getOfferDetails themselves.
     */
    public static void onOfferReceived(GetOfferResponse response) {
        Log.d(TAG, "onOfferReceived -> " + response.toString());

        if (response.getOfferUrl() != null) {
            final GetOfferDetailsRequest request = new GetOfferDetailsRequest(response.getContext(), TextMeUp.getOfferBus());
            // The tag prefers the original URL. With originalUrl A and offerUrl B the request is
            // tagged A, but B is downloaded; with no original URL both are B.
            request.setOfferUrl(response.getOriginalUrl() == null ? response.getOfferUrl() : response.getOriginalUrl());
            OkHttpClient client = new OkHttpClient();
            Request.Builder offerRequestBuilder = new Request.Builder();
            // The header decision uses the offer URL because that is where this download is sent.
            if (isApiUrl(request.getContext(), String.valueOf(response.getOfferUrl()))) {
                offerRequestBuilder.addHeader("Authorization", getAuthorisationHeader(request.getContext()));
            }
            Request offerrequest = offerRequestBuilder.url(response.getOfferUrl()).build();
            Call call = client.newCall(offerrequest);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response httpResponse) throws IOException {
                    try {
                        if (!httpResponse.isSuccessful()) {
                            httpResponse.body().close();
                            throw new IOException("Unexpected code " + httpResponse);
                        }
                        String json = httpResponse.body().string();
                        // The downloaded JSON is stored on the request so getOfferDetails can send
                        // it in the POST body.
                        request.setJson(json);
                        OfferApiService.getOfferDetails(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }
    // ----------------
    // Private methods
    // ----------------

    /**
     * Get the api interface
     */
    private static IOfferApi getOfferApi(Context context) {
        // A new adapter is built per call, so each request uses whatever endpoint and interceptor
        // ApiUtil returns at that moment.
        return OfferApi.getInterface(context, ApiUtil.getEndPoint(context), ApiUtil.getLoggedInRequestInterceptor(context));
    }

    /**
     * Build the authorisation header
     */
    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorisationHeader(context);
    }

    /**
     * Whether the url points to the same scheme, host and port as the api end point
     */
    private static boolean isApiUrl(Context context, String url) {
        try {
            URI target = new URI(url);
            URI api = new URI(ApiUtil.getEndPoint(context));
            return target.getHost() != null && target.getHost().equalsIgnoreCase(api.getHost())
                    && target.getScheme() != null && target.getScheme().equalsIgnoreCase(api.getScheme())
                    && target.getPort() == api.getPort();
        } catch (URISyntaxException | NullPointerException e) {
            // An unparsable URL, or a null endpoint that makes the URI constructor throw, counts
            // as a non-API URL, so no header is added.
            return false;
        }
    }

}
