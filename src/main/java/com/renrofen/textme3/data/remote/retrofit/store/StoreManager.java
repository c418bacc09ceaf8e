/*
 * Runs the store calls and turns their results into bus events. Each method checks the network
 * first; if it is down, it shows the no-network snackbar and never makes the call. On success,
 * results go to the request's own bus. For receipts, app-wide events also go to
 * TextMeUp.getEventBus(). Failure handling differs by call: some failures are only logged, while
 * others post a stub or a dialog dismiss event so that waiting screens can stop waiting.
 */
package com.renrofen.textme3.data.remote.retrofit.store;

import android.content.Context;
import android.util.Log;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.KeyHolder;
import com.renrofen.textme3.data.local.events.StickersEvent;
import com.renrofen.textme3.data.local.events.StickersPackagesEvent;
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub;
import com.renrofen.textme3.data.local.events.purchase.SkuTokenPair;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.store.request.PurchaseRequest;
import com.renrofen.textme3.data.remote.retrofit.store.request.PurchaseRestoreRequest;
import com.renrofen.textme3.data.remote.retrofit.store.request.SaveReceiptRequest;
import com.renrofen.textme3.data.remote.retrofit.store.request.StickerPackageRequest;
import com.renrofen.textme3.data.remote.retrofit.store.response.DeeplinkResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProductsResponse;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StoreManager {

	private static final String TAG = "c";

	static String getTag() {
		return TAG;
	}

	/**
	 * Posts a StickersPackagesEvent on success. Errors are only logged, so subscribers get no event
	 * on failure.
	 */
	public static void fetchStickersPackages(final PurchaseRestoreRequest request) {

		final Context context = request.getContext();

		if (NetworkUtils.isNetworkAvailable(context)) {
			final StoreApi storeApi = getApi(context);
			storeApi.getStickersPackages(getAuthHeader(context), new Callback<List<StickersPackage>>() {
				@Override
				public void success(List<StickersPackage> stickersPackages, Response response) {
					handleSuccess(stickersPackages, response);
				}

				public void handleSuccess(List<StickersPackage> stickersPackages, Response response) {
					request.getResponseBus().post(new StickersPackagesEvent(stickersPackages));
				}

				@Override
				public void failure(RetrofitError error) {
					Log.e(getTag(), "ERROR: fetchStickersPackages", error);
				}
			});
		} else {
			NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
		}
	}

	public static void fetchStickers(final StickerPackageRequest request) {
		Log.d(TAG, "refreshStickers : " + request.getContext().toString());
		final Context context = request.getContext();
		if (NetworkUtils.isNetworkAvailable(context)) {
			final StoreApi storeApi = getApi(context);
			storeApi.getStickers(getAuthHeader(context), request.getPackageId(), new Callback<List<Stickers>>() {
				@Override
				public void success(List<Stickers> stickers, Response response) {
					handleSuccess(stickers, response);
				}

				public void handleSuccess(List<Stickers> stickers, Response response) {
					Log.d(getTag(), "Success");
					// The event carries the request's package along with its stickers, so
					// subscribers know which package they belong to.
					request.getResponseBus().post(new StickersEvent(stickers).withStickersPackage(request.getStickersPackage()));
				}

				@Override
				public void failure(RetrofitError error) {
					Log.e(getTag(), "ERROR: refreshStickers", error);
				}
			});
		} else {
			NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
		}
	}

	public static void fetchProducts(final PurchaseRequest request) {

		// A request without a context falls back to the application context; only if that is also
		// null does the method stop, and then without posting any event.
		final Context context;
		if(request.getContext() == null) {
			context = TextMeUp.getInstance().getApplicationContext();
		} else {
			context = request.getContext();
		}

		if(context == null) {
			Log.e(TAG, "Can't get products, context is null");
			return;
		}

		Log.d(TAG, "getProducts : " + context.toString());

		if (NetworkUtils.isNetworkAvailable(context)) {
			final StoreApi storeApi = getApi(context);
			storeApi.getProducts(getAuthHeader(context), TextMeUp.getInstance().getBundleId(), new Callback<InAppProductsResponse>() {
				@Override
				public void success(InAppProductsResponse responseData, Response response) {
					handleSuccess(responseData, response);
				}

				public void handleSuccess(InAppProductsResponse responseData, Response response) {
					request.getResponseBus().post(responseData);
				}

				@Override
				public void failure(RetrofitError error) {
					Log.e(getTag(), "ERROR: getProducts", error);
					// A ReceiptStub is posted on failure as well, so listeners waiting for
					// products are always released.
					request.getResponseBus().post(new ReceiptStub());
				}
			});
		} else {
			NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
			// When there is no network the stub is posted as well, so all three paths of this call
			// end with an event: a success response, a network failure, or no network.
			request.getResponseBus().post(new ReceiptStub());
		}
	}

	public static void submitReceipt(final SaveReceiptRequest request) {
		final Context context = request.getContext();
		if (NetworkUtils.isNetworkAvailable(context)) {
			final StoreApi storeApi = (StoreApi) getApi(context);
			storeApi.saveReceipt(getAuthHeader(context), request.build(), new Callback<DeeplinkResponse>() {
				@Override
				public void success(DeeplinkResponse responseData, Response response) {
					handleSuccess(responseData, response);
				}

				public void handleSuccess(DeeplinkResponse responseData, Response response) {
					// The SkuTokenPair is posted first, before the deeplink opens, with a null
					// token and the product id of the request.
					request.getResponseBus().post(new SkuTokenPair(request.getProductId(), null));
					// The deeplink is opened only when both the response and its link are
					// non-null.
					if(responseData != null && responseData.getDeeplink() != null) {
						DeepLink.openHelper(context, responseData.getDeeplink());
					}
					Log.d(getTag(), "SUCCESS");
					// KeyHolder goes to the app-wide bus, not to the request's bus, so listeners
					// outside the request are told the product was saved.
					TextMeUp.getEventBus().post(new KeyHolder(request.getProductId()));
				}

				@Override
				public void failure(RetrofitError error) {
					Log.d(getTag(), "ERROR");
					// Dismiss loading dialog even if the submission failed
					TextMeUp.getEventBus().post(new ProgressDialogConfiguration(getTag()).dismiss());
				}
			});
		} else {
			NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
			// The no-network path dismisses the loading dialog as well, using the same TAG as the
			// failure path.
			TextMeUp.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
		}
	}

	/**
	 * Passes only the base URL, because StoreService.buildApi appends the "/api/store" prefix
	 * itself.
	 */
	private static StoreApi getApi(final Context context) {
		return StoreService.buildApi(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
	}

	private static String getAuthHeader(Context context) {
		return ApiClient.getJwtHeader(context);
	}

}
