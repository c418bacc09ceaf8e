/*
 * Fetches an offer and then its details by chaining plain OkHttp downloads into Retrofit calls
 * against the offer API. An offer comes either from the offer API (fetchOffer) or from an external
 * URL (fetchExternalOffer). A reply that names an offer URL goes to onOfferReceived, which
 * downloads that URL and passes the raw body to fetchOfferDetails. An external reply without an
 * offer URL skips that download and goes straight to fetchOfferDetails as the payload.
 * fetchOfferDetails posts the resulting OfferDetails, stamped with a URL, to the request's
 * response bus. Failures are only logged or ignored, and no failure event is posted.
 */
package com.renrofen.textme3.data.remote.retrofit.offer;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.offer.request.BaseOfferRequest;
import com.renrofen.textme3.data.remote.retrofit.offer.request.GetOfferDetailsRequest;
import com.renrofen.textme3.data.remote.retrofit.offer.request.GetOfferExternalRequest;
import com.renrofen.textme3.data.remote.retrofit.offer.response.GetOfferResponse;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OfferHandler {

    /**
     * Log tag shared by the direct Log calls and getTag.
     */
    private final static String TAG = "c";

    static String getTag() {
        return TAG;
    }

    /**
     * fetch external offer
     * @param request
     */
    public static void fetchExternalOffer(final GetOfferExternalRequest request) {
        Log.d(TAG, "getExternalOffer -> " + request.toString());

        // A new OkHttpClient is made per call, so this download bypasses Retrofit and the
        // user-agent interceptor that getService installs.
        OkHttpClient client = new OkHttpClient();

        Request.Builder externalRequestBuilder = new Request.Builder();
        // The JWT header is added only when the URL matches the API server's scheme, host and
        // port; a URL on any other host is requested without it.
        if (isApiUrl(request.getContext(), request.getUrl())) {
            externalRequestBuilder.header("Authorization", getAuthorization(request.getContext()));
        }
        Request externalRequest = externalRequestBuilder
                .url(request.getUrl())
                .build();

        // enqueue runs the call on OkHttp's background threads, so the callback below does not run
        // on the main thread.
        client.newCall(externalRequest).enqueue(new com.squareup.okhttp.Callback() {
            // Network failures end here with no log and no event.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {

                try {
                    // A non-2xx reply closes the body and throws. The catch below turns that into
                    // a printed stack trace, so the exception never leaves onResponse.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response);
                    }

                    // Get response body
                    String responseString = response.body().string();

                    // Parsed with a plain Gson instance; a body that fails to parse throws and is
                    // only printed.
                    GetOfferResponse getOfferResponse = new Gson().fromJson(responseString, GetOfferResponse.class);
                    // A reply with an offer URL goes through onOfferReceived for one more
                    // download. Without one, the reply body itself becomes the details payload.
                    if (getOfferResponse.getOfferUrl() != null) {

                        getOfferResponse.setContext(request.getContext());
                        // Keeping the external URL here makes onOfferReceived label the details
                        // with it, rather than with the offer URL it then downloads.
                        getOfferResponse.setOriginalUrl(request.getUrl());

                        onOfferReceived(getOfferResponse);

                    } else {

                        // Post to offer details

                        GetOfferDetailsRequest getOfferRequest = new GetOfferDetailsRequest(request.getContext(), TextMeUp.getResponseBus());
                        // Details from this branch are posted to TextMeUp's response bus, labeled
                        // with the external URL.
                        getOfferRequest.setOfferUrl(request.getUrl());
                        getOfferRequest.setJson(responseString);

                        fetchOfferDetails(getOfferRequest);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks the offer API for an offer. Unlike fetchExternalOffer, this does nothing when the
     * network check fails.
     */
    public static void fetchOffer(final BaseOfferRequest request) {

        Log.d(TAG, "getOffer -> " + request.toString());

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            getService(context).getOffer(getAuthorization(context), new Callback<GetOfferResponse>() {
                @Override
                public void success(GetOfferResponse response, Response response2) {
                    handleResponse(response, response2);
                }

                public void handleResponse(GetOfferResponse response, Response response2) {
                    Log.d(getTag(), "Success");
                    // A null body is logged and ends the chain.
                    if (response != null) {
                        // Only the context is attached here, which onOfferReceived needs to build
                        // the details request; the external path also sets the original URL.
                        response.setContext(context);
                        onOfferReceived(response);
                    } else {
                        Log.e(getTag(), "GetOfferResponse is null");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(getTag(), "failure", error);
                    if (error != null) {
                        Log.e(getTag(), error.toString());
                    } else {
                        Log.e(getTag(), "Error is null");
                    }
                }

            });
        }
    }

    /**
     * Sends the stored offer JSON to the offer API and publishes the returned OfferDetails on the
     * request's bus. Both callers set the JSON and the offer URL before calling.
     */
    public static void fetchOfferDetails(final GetOfferDetailsRequest request) {

        Log.d(TAG, "getOfferDetails -> " + request.toString());

        final Context context = request.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {
            // The request builds its own POST body from the context.
            getService(context).getOfferDetails(getAuthorization(context), request.buildPayload(context), new Callback<OfferDetails>() {
                @Override
                public void success(OfferDetails offerDetails, Response response) {
                    handleResponse(offerDetails, response);
                }

                public void handleResponse(OfferDetails response, Response response2) {
                    Log.d(getTag(), "Success");
                    // The details are stamped with the offer URL held by the request before
                    // posting, so listeners can tie them to that URL.
                    response.setUrl(request.getOfferUrl());
                    request.getResponseBus().post(response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failure is logged only; nothing reaches the response bus.
                    if (error != null) {
                        Log.e(getTag(), error.toString());
                    } else {
                        Log.e(getTag(), "Error is null");
                    }
                }

            });
        }
    }

    /**
     * Downloads the offer URL and forwards its body to fetchOfferDetails. A response with no offer
     * URL ends here, so a fetchOffer reply without one posts nothing.
     */
    public static void onOfferReceived(GetOfferResponse getOfferResponse) {
        Log.d(TAG, "onOfferReceived -> " + getOfferResponse.toString());

        if (getOfferResponse.getOfferUrl() == null) {
            return;
        }

        final GetOfferDetailsRequest request = new GetOfferDetailsRequest(getOfferResponse.getContext(), TextMeUp.getResponseBus());
        // The original URL wins when present. For example, an external fetch of URL A whose reply
        // points to URL B downloads B but posts details labeled A.
        request.setOfferUrl(getOfferResponse.getOriginalUrl() == null ? getOfferResponse.getOfferUrl() : getOfferResponse.getOriginalUrl());

        OkHttpClient client = new OkHttpClient();

        Request.Builder externalRequestBuilder = new Request.Builder();
        // The header check uses the offer URL that is actually downloaded, not the label URL.
        if (isApiUrl(request.getContext(), getOfferResponse.getOfferUrl())) {
            externalRequestBuilder.header("Authorization", getAuthorization(request.getContext()));
        }
        Request externalRequest = externalRequestBuilder
                .url(getOfferResponse.getOfferUrl())
                .build();

        client.newCall(externalRequest).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {

                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response);
                    }

                    // Get response body
                    String responseString = response.body().string();

                    // The raw body, not a parsed object, is what fetchOfferDetails sends on.
                    request.setJson(responseString);

                    fetchOfferDetails(request);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Get the api service
     *
     * @param context for ApiClient and Retrofit
     * @return the service
     */
    private static OfferService getService(Context context) {
        return OfferServiceFactory.createService(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }

    /**
     * Create the authorization header
     *
     * @param context context algo needed to build the JWT header
     * @return the authorization JWT header
     */
    private static String getAuthorization(Context context) {
        return ApiClient.getJwtHeader(context);
    }

    /**
     * Check whether a url points to the api server (same scheme, host and port as the base url)
     *
     * @param context for ApiClient
     * @param url     the url to check
     * @return true if the url belongs to the api server
     */
    private static boolean isApiUrl(Context context, String url) {
        String baseUrl = ApiClient.getBaseUrl(context);
        // A null URL or a null base URL counts as not the API server, so no header is sent.
        if (url == null || baseUrl == null) {
            return false;
        }
        try {
            URI target = new URI(url);
            URI base = new URI(baseUrl);
            // Host and scheme are compared case-insensitively and ports must be equal. getPort is
            // -1 when no port is written, so a base with no port matches only URLs that also omit
            // it; for example, a target written with :443 does not match.
            return target.getHost() != null
                    && target.getHost().equalsIgnoreCase(base.getHost())
                    && target.getScheme() != null
                    && target.getScheme().equalsIgnoreCase(base.getScheme())
                    && target.getPort() == base.getPort();
        } catch (URISyntaxException e) {
            // An unparseable URL is treated as external and gets no header.
            return false;
        }
    }

}
