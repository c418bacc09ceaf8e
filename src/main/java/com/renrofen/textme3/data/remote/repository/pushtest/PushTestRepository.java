/*
 * Runs a push test and reports its outcome through one LiveData shared by every instance.
 * fetchStatus asks the service for a test push and posts FAILED when that request fails or no
 * network is available. It then returns the shared LiveData. sendResponse posts SUCCESSFUL on that
 * same LiveData, sends the reply to the service and clears the static field, so the next
 * fetchStatus starts with a new LiveData. Companion.getLiveData creates the field on first use.
 */
package com.renrofen.textme3.data.remote.repository.pushtest;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestResponse;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class PushTestRepository {

    public enum PushTestResult {
        SUCCESSFUL,
        FAILED,
        UNKNOWN;
    }

    // Status of the current push test, shared by all instances
    private static MutableLiveData<PushTestResult> statusLiveData;

    public static final Companion companion = new Companion();
    private final PushTestService service;

    /* companion object methods section */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Takes the companion instance explicitly and forwards to getOrCreateLiveData, which
         * creates the LiveData if the field is null.
         */
        public static MutableLiveData<PushTestResult> getLiveData(Companion companion) {
            return companion.getOrCreateLiveData();
        }

        private MutableLiveData<PushTestResult> getOrCreateLiveData() {
            if (statusLiveData == null) {
                statusLiveData = new MutableLiveData<>();
            }
            return statusLiveData;
        }
    }

    @Inject
    public PushTestRepository(PushTestService service) {
        this.service = service;

    }

    /**
     * Posts SUCCESSFUL, fires the reply, then drops the shared LiveData: its observers get
     * SUCCESSFUL (a second post before the main thread runs would replace it), while later callers
     * get a new one.
     */
    public final void sendResponse(String authToken) {
        Log.d("PushTestRepository", "sendResponse");
        MutableLiveData<PushTestResult> liveData = PushTestRepository.Companion.getLiveData(companion);
        if (liveData != null) {
            liveData.postValue(PushTestResult.SUCCESSFUL);
        }
        service.sendResponse(authToken, new SendResponseCallback());
        statusLiveData = null;
    }

    public final LiveData<PushTestResult> fetchStatus(Context context) {
        // The request goes out before the network check, so with no network the FAILED posted
        // below may be followed by another FAILED from PushTestCallback.
        service.requestPushTest(new PushTestCallback());

        if(!NetworkUtils.isNetworkAvailable(context)) {
            MutableLiveData<PushTestResult> liveData = PushTestRepository.Companion.getLiveData(companion);
            if (liveData != null) {
                liveData.postValue(PushTestResult.FAILED);
            }
        }

        // postValue delivers on the main thread later, and the LiveData returned here is the same
        // one that received any FAILED posted above.
        return PushTestRepository.Companion.getLiveData(companion);
    }

    private static final class SendResponseCallback implements Callback<PushTestResponse> {

        @Override
        public void success(PushTestResponse pushTestResponse, Response response) {
            AppLogger.logWriter.log("sendResponse() successful");

        }

        @Override
        public void failure(RetrofitError error) {
            AppLogger.logWriter.log("sendResponse() failed");

        }

    }

    private static final class PushTestCallback implements Callback<PushTestResponse> {
        /**
         * Success posts nothing here; SUCCESSFUL is only posted by sendResponse.
         */
        @Override
        public void success(PushTestResponse pushTestResponse, Response response) {

        }

        @Override
        public void failure(RetrofitError error) {
            MutableLiveData<PushTestResult> liveData = PushTestRepository.Companion.getLiveData(companion);
            if (liveData != null) {
                liveData.postValue(PushTestResult.FAILED);
            }
        }
    }
}
