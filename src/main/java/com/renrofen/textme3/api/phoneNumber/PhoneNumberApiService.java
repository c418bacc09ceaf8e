/*
 * Static Otto subscribers that turn request events into calls on IPhoneNumberApi. Each handler
 * takes the context from the request, checks connectivity, builds a fresh API proxy and
 * Authorization header through the helpers at the end, and fires an asynchronous call. Most
 * successful replies are posted on the response bus that came with the request, sometimes with
 * values saved from the request added. That way, whoever posted the request chooses who hears the
 * answer. Burning and muting instead write the outcome into the local PhoneNumber table.
 */
package com.renrofen.textme3.api.phoneNumber;

import com.renrofen.textme3.data.remote.retrofit.phoneNumber.IPhoneNumberApi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.DateUtil;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.data.local.manager.network.NetworkManager;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.event.request.BurnNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.MuteNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.event.response.MuteNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.SetPropertiesError;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ChoosePhoneNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetAvailableCountryListRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetAvailablePhoneNumberListRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetMyPhoneNumberListRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetPropertiesRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetMultiplePropertiesRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetPropertiesRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.BurnNumberResponse;
import com.renrofen.textme3.api.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailableCountryListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailablePhoneNumberListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetMyPhoneNumberListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetPropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetMultiplePropertiesResponse;
import com.renrofen.textme3.api.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.event.PhoneNumberBurnedEvent;

import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;

public class PhoneNumberApiService {
	private static final String TAG = PhoneNumberApiService.class.getName();

	/**
	 * Lists the account's numbers for this app's bundle ID and posts the reply unchanged.
	 */
	@Subscribe
	public static void getMyPhoneNumberList(final GetMyPhoneNumberListRequest request) {
		// The log line already dereferences the request's context, so every request must carry a
		// non-null one.
		Log.d(TAG, "get my Phone Number List for : "
				+ request.getContext().getClass().getSimpleName());
		final Context context = request.getContext();
		// When offline, no call is made; NetworkManager shows its no-connection snackbar for this
		// request instead.
		if (Network.isConnected(context)) {

			final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
			final String authorisationHeader = getAuthorisationHeader(context);

			final String bundleID = AbstractBaseApplication.getBundleID(context);

			phoneNumberApi.getMyPhoneNumberList(authorisationHeader, bundleID,
                    new Callback<GetMyPhoneNumberListResponse>() {
                        @Override
                        public void success(
                                GetMyPhoneNumberListResponse getPhoneNumberListResponse,
                                retrofit.client.Response response) {

                            Log.d(TAG, "Success");
                            // The response bus is the one the caller attached to the request, so
                            // only subscribers registered there receive this reply.
                            request.getResponseBus().post(getPhoneNumberListResponse);
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
		} else {
			NetworkManager.get().showNoConnectionSnackBar(request);
		}
	}

	/**
	 * Fetches the available-country list. Unlike the other handlers, it sends no bundle ID and
	 * logs nothing before the connectivity check.
	 */
	@Subscribe
	public static void getAvailableCountryList(
			final GetAvailableCountryListRequest request) {
		final Context context = request.getContext();
		if (Network.isConnected(context)) {

			final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
			final String authorisationHeader = getAuthorisationHeader(context);

			phoneNumberApi.getAvailableCountryList(authorisationHeader,

			new Callback<GetAvailableCountryListResponse>() {

				@Override
				public void success(
						GetAvailableCountryListResponse getPhoneNumberListResponse,
						retrofit.client.Response response) {
					Log.d(TAG, "Success");
					// The reply is posted as-is, and Otto delivers it to every subscriber of
					// GetAvailableCountryListResponse registered on that bus.
					request.getResponseBus().post(getPhoneNumberListResponse);
				}

				@Override
				public void failure(RetrofitError error) {
					Log.d(TAG, "failure");

				}
			});

		} else {
			NetworkManager.get().showNoConnectionSnackBar(request);
		}
	}

	/**
	 * Lists the numbers on offer in one country. The request's ISO code fills the path, and its
	 * area code becomes the prefix query.
	 */
	@Subscribe
	public static void getAvailablePhoneNumberList(
			final GetAvailablePhoneNumberListRequest request) {
		Log.d(TAG, "getAvailablePhoneNumberList for : "
				+ request.getContext().getClass().getSimpleName());
		final Context context = request.getContext();
		if (Network.isConnected(context)) {

			final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
			final String authorisationHeader = getAuthorisationHeader(context);

			phoneNumberApi.getAvailablePhoneNumberList(authorisationHeader,
					request.getIsoCode(),
					request.getAreaCode(),
					new Callback<GetAvailablePhoneNumberListResponse>() {

						@Override
						public void success(
								GetAvailablePhoneNumberListResponse phoneNumberListResponse,
								retrofit.client.Response response) {
							Log.d(TAG, "Success");
							// A null parsed body is handled here rather than posted. The progress
							// dialog tagged with this class name is dismissed on the activity bus
							// and a short toast informs the user, so subscribers see nothing in
							// that case.
							if (phoneNumberListResponse != null) {
								request.getResponseBus().post(phoneNumberListResponse);
							} else {
								TextMeUp.getActivityBus().post(
										new ProgressDialogConfiguration(TAG).disMiss());
								Toast.makeText(context,
										context.getString(R.string.no_phone_number_for_this_country),
										Toast.LENGTH_SHORT).show();

							}
						}

						@Override
						public void failure(RetrofitError error) {
							Log.e(TAG, "getAvailablePhoneNumberList failure " + error);
							TextMeUp.getActivityBus().post(
									new ProgressDialogConfiguration(TAG).disMiss());
						}
					});

		} else {
			NetworkManager.get().showNoConnectionSnackBar(request);
		}
	}

	/**
	 * Reads one number's properties. The number ID goes into the path exactly as the request holds
	 * it, with the app's bundle ID as a query.
	 */
	@Subscribe
	public static void getProperties(final GetPropertiesRequest request) {
		Log.d(TAG, "get Phone Number Properties for : "
				+ request.getContext().getClass().getSimpleName());
		final Context context = request.getContext();
		if (Network.isConnected(context)) {

			final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
			final String authorisationHeader = getAuthorisationHeader(context);

			phoneNumberApi.getProperties(authorisationHeader,
					request.getPhoneNumberId(),
					TextMeUp.getBundleID(context),
					new Callback<GetPropertiesResponse>() {

						@Override
						public void success(
								GetPropertiesResponse getPropertiesResponse,
								retrofit.client.Response response) {
							Log.d(TAG, "Success");
							// Posted unchanged on the caller's response bus.
							request.getResponseBus().post(getPropertiesResponse);

						}

						@Override
						public void failure(RetrofitError error) {
							Log.e(TAG, error.toString());

						}
					});

		} else {

			NetworkManager.get().showNoConnectionSnackBar(request);

		}
	}

	/**
	 * Updates one number's color and label. Both the original and the updated PhoneNumber are read
	 * from the request up front, so the callbacks, which run later, can still reach them.
	 */
	@Subscribe
	public static void setProperties(final SetPropertiesRequest request) {
		Log.d(TAG, "set Phone Number Properties for : "
				+ request.getContext().getClass().getSimpleName());
		final Context context = request.getContext();
		final PhoneNumber originalNumber = request.getOriginalPhoneNumber();
		// updatedNumber must be non-null, because its number, color and label are read to build
		// the call.
		final PhoneNumber updatedNumber = request.getUpdatedPhoneNumber();

		if (Network.isConnected(context)) {

			final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
			final String authorisationHeader = getAuthorisationHeader(context);

			phoneNumberApi.setProperties(
                    authorisationHeader,
                    updatedNumber.getNumber().replace("+",""),
                    updatedNumber.getColorCode(),
                    updatedNumber.getLabel(),
                    new Callback<SetPropertiesResponse>() {

						@Override
						public void success(
								SetPropertiesResponse setPropertiesResponse,
								retrofit.client.Response response) {
                            Log.d(TAG, "Success");
							// The locally updated number is attached to the server reply before
							// posting, so subscribers receive the new values along with it.
							setPropertiesResponse.setUpdatedNumber(updatedNumber);
							request.getResponseBus().post(setPropertiesResponse);
						}

						@Override
						public void failure(RetrofitError error) {
							// On failure, a SetPropertiesError carrying the original number is
							// posted instead, so subscribers can put back the previous color and
							// label.
							request.getResponseBus().post(new SetPropertiesError(originalNumber));
						}
					});

		} else {
			NetworkManager.get().showNoConnectionSnackBar(request);
		}
	}

	/**
	 * Updates several numbers in one POST, using the JSON body the request builds. Otto picks this
	 * overload over the single-number one by the request's type.
	 */
	@Subscribe
	public static void setProperties(final SetMultiplePropertiesRequest request) {
		Log.d(TAG, "setProperties for : "
				+ request.getContext().getClass().getSimpleName());
		final Context context = request.getContext();
		// The list is captured before the call and attached to the reply on success, so
		// subscribers get the same numbers that were sent.
		final List<PhoneNumber> updatedNumbers = request.getUpdatedPhoneNumbers();
		if (Network.isConnected(context)) {

			final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
			final String authorisationHeader = getAuthorisationHeader(context);

			phoneNumberApi.setProperties(authorisationHeader,
				request.getJsonRequest(),

				new Callback<SetMultiplePropertiesResponse>() {

					@Override
					public void success(
							SetMultiplePropertiesResponse setPropertiesResponse,
							retrofit.client.Response response) {
						Log.d(TAG, "Success");
						setPropertiesResponse.setUpdatedPhoneNumbers(updatedNumbers);
						request.getResponseBus().post(setPropertiesResponse);
					}

					@Override
					public void failure(RetrofitError error) {
						Log.d(TAG, "failure ");
					}
				});

		} else {
			NetworkManager.get().showNoConnectionSnackBar(request);
		}
	}

    /**
     * Claims a number in a country for this app's bundle ID. The progress dialog is dismissed on
     * both outcomes, and only success posts a reply.
     */
    @Subscribe
    public static void choosePhoneNumber(final ChoosePhoneNumberRequest request) {
        Log.d(TAG, "choosePhoneNumber for : "
                + request.getContext().getClass().getSimpleName());
        final Context context = request.getContext();
        if (Network.isConnected(context)) {

            final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
            final String authorisationHeader = getAuthorisationHeader(context);

            final String bundleID = TextMeUp.getBundleID(context);

            phoneNumberApi.choosePhoneNumber(
                    authorisationHeader,
                    request.getCountryCode(),
                    request.getPhoneNumber(),
                    bundleID,
                    new Callback<ChoosePhoneNumberResponse>() {

                        @Override
                        public void success(ChoosePhoneNumberResponse choosePhoneNumberResponse,
                                            retrofit.client.Response response) {
                            Log.d(TAG, "Success");
                            // The request's order is copied onto the reply before posting, so
                            // subscribers read it from the reply.
                            choosePhoneNumberResponse.setOrder(request.getOrder());
                            request.getResponseBus().post(choosePhoneNumberResponse);
							// Otto dispatches a post on the calling thread, so the response
							// subscribers run before the dismiss is posted.
							AbstractBaseApplication.getActivityBus().post(
									new ProgressDialogConfiguration(TAG).disMiss());
                        }

                        @Override
                        public void failure(RetrofitError error) {
							AbstractBaseApplication.getActivityBus().post(
									new ProgressDialogConfiguration(TAG).disMiss());
                            Toast.makeText(context, "Unable to choose this number", Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

	/**
	 * Deletes a number on the server, then removes the matching local row, tells fragments through
	 * PhoneNumberBurnedEvent and shows a long toast. The server path drops the '+', while the
	 * local lookup uses the number exactly as the request holds it.
	 */
	@Subscribe
	public static void burnNumber(final BurnNumberRequest request) {
		Context context = request.getContext();

		if (Network.isConnected(context)) {

			final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
			final String authorisationHeader = getAuthorisationHeader(context);

			Callback<BurnNumberResponse> callback = new Callback<BurnNumberResponse>() {
				@Override
				public void success(BurnNumberResponse eventResponse, retrofit.client.Response response) {

					// unique() expects at most one row with this number, and the stored form must
					// match the request's, '+' included.
					PhoneNumber numberToDelete = (PhoneNumber) Database.getShared(request.getContext()).getPhoneNumberDao()
							.queryBuilder()
							.where(PhoneNumberDao.Properties.Number.eq(request.getNumber())).unique();

					if (numberToDelete == null) {
						Log.d(TAG, "Burned " + request.getNumber() + " but no local row matches it");
						return;
					}

					Log.d(TAG, "Feel the bern, burned " + numberToDelete.getNumber() + " with success");

					// The row is deleted before the event is posted, so fragments reacting to the
					// event no longer find the number in the table.
					Database.getShared(request.getContext()).getPhoneNumberDao().delete(numberToDelete);

					// Notify fragments
					TextMeUp.getFragmentBus().post(new PhoneNumberBurnedEvent(numberToDelete));
					// The toast shows the number as stored locally, with the '+' kept.
					Toast.makeText(request.getContext(), numberToDelete.getNumber() + " was burned", Toast.LENGTH_LONG).show();

				}

				@Override
				public void failure(RetrofitError retrofitError) {

					Log.e(TAG, "FAIL the bern, unable to burn " + request.getNumber() + " " + retrofitError);
				}
			};

			// The callback is built first and passed last, and Retrofit runs it once the DELETE
			// finishes.
			phoneNumberApi.burnNumber(authorisationHeader, request.getNumber().replace("+", ""), callback);
		}
	}

	/**
	 * Sets a number's muted_until on the server to the request's timestamp string. On success, the
	 * date in the reply is written to the local row.
	 */
	@Subscribe
	public static void toggleMuteNumber(final MuteNumberRequest request) {
		Context context = request.getContext();

		if (Network.isConnected(context)) {

			final IPhoneNumberApi phoneNumberApi = getPhoneNumberApi(context);
			final String authorisationHeader = getAuthorisationHeader(context);

			Callback<MuteNumberResponse> callback = new Callback<MuteNumberResponse>() {
				@Override
				public void success(MuteNumberResponse muteNumberResponse, retrofit.client.Response response) {

					// Uses the number and date the server echoes back, not the request's values.
					PhoneNumberApiService.updateMutedUntilInDB(request.getContext(), muteNumberResponse);
				}

				@Override
				public void failure(RetrofitError retrofitError) {

					Log.e(TAG, "Mute number failure " + retrofitError);
				}
			};

			// The number loses every '+' for the path, and the timestamp is sent unconverted as
			// the form field muted_until.
			phoneNumberApi.updatePhoneNumberPropertyString(authorisationHeader, request.getPhoneNumber().replace("+", ""), request.getTimestamp(), callback);
		}
	}

	// ------ HELPERS
	private static IPhoneNumberApi getPhoneNumberApi(Context context) {
		// Each call builds a new proxy with the logged-in request interceptor and the configured
		// endpoint, so nothing is reused between requests.
		String apiEndPoint = ApiUtil.getEndPoint(context);
		RequestInterceptor requestInterceptor = ApiUtil
				.getLoggedInRequestInterceptor(context);
		return PhoneNumberApi.getInterface(context, apiEndPoint,
				requestInterceptor);
	}

	/**
	 * A thin delegate, so every handler takes its Authorization value from ApiUtil the same way.
	 */
	private static String getAuthorisationHeader(Context context) {
		return ApiUtil.getAuthorisationHeader(context);
	}

	/**
	 * Parses the reply's UTC date with DateUtil, finds the local row by the reply's phone number
	 * and stores the date on that row.
	 */
	private static void updateMutedUntilInDB(Context context, MuteNumberResponse response) {

		Date mutedUntil = DateUtil.extractDefaultUTCFormat(response.getMutedUntilUTCFormat());

		Log.d(TAG, "Muted number " + response.getPhoneNumber() + " until " + mutedUntil);

		PhoneNumber mutedNumber = (PhoneNumber) Database.getShared(context).getPhoneNumberDao().queryBuilder()
				.where(PhoneNumberDao.Properties.Number.eq(response.getPhoneNumber())).unique();

		// Only update the local DB if the number exists there
		if (mutedNumber != null) {
			mutedNumber.setMuted_until(mutedUntil);

			Database.getShared(context).getPhoneNumberDao().update(mutedNumber);
		}

	}

}
