/*
 * Asks the reporting service for an upload URL and reports the outcome through LiveData. It builds
 * a ReportingApi from ApiClient's base URL and user-agent interceptor and sends the JWT header,
 * the file name and a gzip content type. Then it posts loading, followed by either success with
 * the response enriched with the request's files, or an error.
 */
package com.renrofen.textme3.data.remote.retrofit.reporting2;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.orhanobut.logger.Logger;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.remote.retrofit.reporting.request.ReportingRequestData;
import com.renrofen.textme3.data.remote.retrofit.reporting.response.ReportingUrlResponse;
import com.renrofen.textme3.util.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Repository that requests a reporting upload url,
 * the data is returned in ReportingUrlResponse.
 */
public class ReportingUrlRepository {

    public static final String TAG = "c";

    /**
     * Returns immediately. The LiveData receives its values later from the callback, so callers
     * must observe it rather than read it once.
     */
    public static LiveData<LiveDataWrapper<ReportingUrlResponse>> getReportingUrl(final ReportingRequestData requestData) {

        final MutableLiveData<LiveDataWrapper<ReportingUrlResponse>> liveData = new MutableLiveData<>();

        // A null request yields a LiveData that never receives any value, not even loading.
        if (requestData == null) {
            return liveData;
        } else {
            // Posted before the call so observers see loading first. Because postValue keeps only
            // the latest pending value, a quick reply can replace loading before an observer ever
            // sees it.
            liveData.postValue(LiveDataWrapper.Companion.loading(null, "loading"));
        }

        createApi(requestData.getContext()).getUserReportingUrl(getAuthorization(requestData.getContext()), requestData.getName(),"application/x-gzip", new Callback<ReportingUrlResponse>() {
            @Override
            public void success(ReportingUrlResponse reportingUrlResponse, Response response) {
                // Only status 200 with a parsed body counts as success; a 204 or a null body falls
                // to the error branch.
                if (response.getStatus() == 200 && reportingUrlResponse != null) {
                    // A missing file is only logged; the response is still posted as success with
                    // that file attached.
                    if (!requestData.getFile().exists()) {
                        Logger.w("FILE DOES NOT EXIST");
                    }
                    if (!requestData.getOriginalFile().exists()) {
                        Logger.w("ORIGINAL FILE DOES NOT EXIST");
                    }
                    // The request's file, name and original file are copied onto the response, so
                    // the observer gets the URL and the data to upload in one object.
                    reportingUrlResponse.setFile(requestData.getFile());
                    reportingUrlResponse.setName(requestData.getName());
                    reportingUrlResponse.setOriginalFile(requestData.getOriginalFile());
                    final LiveDataWrapper<ReportingUrlResponse> success = LiveDataWrapper.success(reportingUrlResponse);
                    liveData.postValue(success);
                } else {
                    Logger.e("REPORTING URL RESPONSE is NULL");
                    final LiveDataWrapper<ReportingUrlResponse> error = LiveDataWrapper.error(null, "Response is null");
                    liveData.postValue(error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and HTTP errors become an error wrapper carrying RetrofitError's
                // message, with null data.
                final LiveDataWrapper<ReportingUrlResponse> errorValue = LiveDataWrapper.error(null, error.getMessage());
                liveData.postValue(errorValue);
                Logger.e("Failed to acquire a log reporting url", error);
            }

        });

        return liveData;
    }

    /**
     * A new ReportingApi is built on every call, using the configured base URL and the user-agent
     * interceptor.
     */
    private static ReportingApi createApi(Context context) {
        return ReportingApiFactory.createApi(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }

    private static String getAuthorization(Context context) {
        return ApiClient.getJwtHeader(context);
    }

}
