/*
 * Reports the user to an identification endpoint taken from the aquto_endpoint string resource,
 * then refreshes the UI config once that endpoint answers with HTTP 200. When not connected it
 * returns before posting anything. Otherwise it posts an analytics event tagged "aquto" and starts
 * identifyUser with values taken from the AuthenticatedRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.identify;

import android.content.Context;
import android.util.Log;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUiConfigRequest;
import com.renrofen.textme3.data.remote.retrofit.auth.AuthenticatedRequest;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AquatoIdentifier
{
	public static final String TAG = "com.renrofen.textme3.data.remote.retrofit.e.b";

	public static void identify(final AuthenticatedRequest request)
	{
		if (!NetworkUtils.isConnected(request.getContext()))
			return;
		// The event is posted before the call, so it counts attempts whatever their outcome.
		TextMeUp.getEventBus().post(new AnalyticsEvent("aquto_identification_request", new ArrayList<String>(Arrays.asList("aquto"))));

		IdentifyService service = AquatoIdentifier.createService(request.getContext());

		service.identifyUser(request.getAuthorization(), request.getUserId(), new Callback<Void>()
		{
			@Override
			public void success(Void aVoid, Response response)
			{
				handleSuccess(aVoid, response);
			}

			@Override
			public void failure(RetrofitError error)
			{
				// An empty 200 body cannot be converted, so it arrives here as a failure
				if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 200)
				{
					// Only a 200 status starts the UI config request; a null error, a missing
					// response or any other status is logged instead.
					CoreApiService.getUiConfig(new GetUiConfigRequest(request.getContext()));
				}
				else
				{
					Log.e(TAG, "Error " + error);
				}
			}

			public void handleSuccess(Void aVoid, Response response)
			{
			}
		});
	}


	private static IdentifyService createService(Context context)
	{
		// This endpoint comes from a string resource, not ApiClient's base URL, and no interceptor
		// is passed.
		return IdentifyServiceFactory.createService(context, context.getString(R.string.aquto_endpoint), null);
	}
}
