/*
 * Runs the store's network calls for sticker packages, the stickers in one package, the product
 * list and receipt saving, and turns each reply into an event on the request's response bus. Every
 * method follows the same order: read the context from the request, check connectivity, build an
 * IStoreApi through StoreApi with the logged-in endpoint and interceptor, and send the
 * authorisation header explicitly. Without a connection, each method shows the no-connection
 * snackbar for the request instead of calling. Callbacks run asynchronously and failures mostly
 * just log; only saveReceipt also dismisses a progress dialog.
 */
package com.renrofen.textme3.api.store;

import android.content.Context;
import android.util.Log;

import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.data.local.manager.network.NetworkManager;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.api.store.request.GetProductsRequest;
import com.renrofen.textme3.api.store.request.RefreshStickersPackagesRequest;
import com.renrofen.textme3.api.store.request.RefreshStickersRequest;
import com.renrofen.textme3.api.store.request.SaveReceiptRequest;
import com.renrofen.textme3.api.store.response.GetProductsResponse;
import com.renrofen.textme3.api.store.response.SaveReceiptResponse;
import com.renrofen.textme3.billing.event.PurchaseReceiptSavedEvent;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.textme3.event.StickersPackagesRefreshedEvent;
import com.renrofen.textme3.event.StickersRefreshedEvent;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Store API service
 *
 *
 */
public class StoreApiService {

    private static final String TAG = StoreApiService.class.getSimpleName();

    public static void refreshStickersPackages(final RefreshStickersPackagesRequest request) {

        Context context = request.getContext();

        if(Network.isConnected(context)) {
            getStoreApi(context).getStickersPackages(getAuthorisationHeader(context), new Callback<List<StickersPackage>>() {
                @Override
                public void success(List<StickersPackage> stickersPackages, Response response) {
                    // The fetched list is wrapped in a StickersPackagesRefreshedEvent and passed
                    // through without filtering.
                    request.getResponseBus().post(new StickersPackagesRefreshedEvent(stickersPackages));
                }

                // Failure is only logged, with no event, so subscribers waiting
                // for the refresh hear nothing.
                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "ERROR: refreshStickersPackages -> " + error.toString());
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }

    }

    /**
     * The package to fetch is identified by request.getPackageId(), and the request's
     * StickersPackage is later attached to the resulting event.
     */
    public static void refreshStickers(final RefreshStickersRequest request) {

        Log.d(TAG, "refreshStickers : " + request.getContext().toString());

        Context context = request.getContext();

        if(Network.isConnected(context)) {
            getStoreApi(context).getStickers(getAuthorisationHeader(context), request.getPackageId(), new Callback<List<Stickers>>() {
                @Override
                public void success(List<Stickers> stickers, Response response) {
                    Log.d(TAG, "Success");
                    // What gets posted is the value returned by chaining setStickersPackage, with
                    // the request's package, onto the new StickersRefreshedEvent.
                    request.getResponseBus().post(new StickersRefreshedEvent(stickers).setStickersPackage(request.getStickersPackage()));
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "ERROR: refreshStickers -> " + error.toString());
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }

    }

    public static void getProducts(final GetProductsRequest request) {

        Log.d(TAG, "getProducts : " + request.getContext().toString());

        Context context = request.getContext();

        if (Network.isConnected(context)) {
            // The bundle_id query is taken from TextMeUp.getBundleID for the request's context.
            getStoreApi(context).getProducts(getAuthorisationHeader(context), TextMeUp.getBundleID(request.getContext()), new Callback<GetProductsResponse>() {

                @Override
                public void success(GetProductsResponse getProductsResponse, Response response) {

                    // The GetProductsResponse itself is posted, unwrapped, so subscribers listen
                    // for that type directly.
                    request.getResponseBus().post(getProductsResponse);

                }

                @Override
                public void failure(RetrofitError error) {

                    // Only a debug log is written; nothing is posted, so no subscriber is told
                    // that the product list failed.
                    Log.d(TAG, "ERROR: getProducts -> " + error.toString());

                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);

        }

    }

    /**
     * The request supplies both the JSON body to upload and the product id reported once the
     * server accepts the receipt.
     */
    public static void saveReceipt(final SaveReceiptRequest request) {

        Context context = request.getContext();

        if (Network.isConnected(context)) {

            getStoreApi(context).saveReceipt(getAuthorisationHeader(context), request.getJsonBody(), new Callback<SaveReceiptResponse>() {

                @Override
                public void success(SaveReceiptResponse saveReceiptResponse, Response response) {

                    // Only the product id from the request reaches subscribers; the content of the
                    // SaveReceiptResponse is not used.
                    request.getResponseBus().post(new PurchaseReceiptSavedEvent(request.getProductId()));

                    Log.d(TAG, "SUCCESS");

                }

                @Override
                public void failure(RetrofitError error) {

                    Log.d(TAG, "ERROR");

                    // The progress dialog is dismissed through the activity-wide bus rather than
                    // the request's bus; the success branch posts no dismissal here.
                    TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());

                }
            });

        } else {

            // When offline, the snackbar is shown and the dialog is dismissed on the next line,
            // since no callback will ever run to close it.
            NetworkManager.get().showNoConnectionSnackBar(request);

            // dismiss progress modal
            TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
        }
    }

    /**
     * Request an instance of the store API
     *
     * @param context app Context
     * @return the store API
     */
    private static IStoreApi getStoreApi(Context context) {
        // An IStoreApi is requested from StoreApi on every call; this class keeps no client
        // between requests.
        return StoreApi.getInterface(context, ApiUtil.getEndPoint(context), ApiUtil.getLoggedInRequestInterceptor(context));
    }

    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorisationHeader(context);
    }

}
