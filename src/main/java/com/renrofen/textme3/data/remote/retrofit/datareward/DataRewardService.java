/*
 * Sends a one-way user identification call to the data reward service. identifyUser checks the
 * network first and builds a fresh client from an endpoint string resource. It only logs the
 * outcome and posts nothing back to any bus or caller.
 */
package com.renrofen.textme3.data.remote.retrofit.datareward;

import android.content.Context;
import android.util.Log;

import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.remote.retrofit.datareward.request.AqutoUserIdentificationRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DataRewardService {

    public static final String TAG = DataRewardService.class.getName();

    public DataRewardService(){

    }

    public static void identifyUser(final AqutoUserIdentificationRequest request) {
        // When Network.onCellularNetwork is false, the request is dropped with no log, no call and
        // no callback.
        if(Network.onCellularNetwork(request.getContext())){
            IDataRewardApi api = getAqutoApi(request.getContext());
            api.identifyUser(request.getUserId(), request.getAccountId(), new Callback<Void>() {
                @Override
                public void success(Void s, Response response) {
                    Log.d(TAG,"SUCCESS");
                    // Nothing else, we do not need response
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG,"Error "+error);
                    // Nothing else, we do not need response
                }
            });
        }
    }


    /**
     * Creates a new adapter on every call and passes a null request interceptor. The endpoint
     * comes from the string resource, not from ApiUtil.
     */
    private static IDataRewardApi getAqutoApi(Context context){
        return DataRewardApi.getInterface(context, context.getString(R.string.aquto_endpoint),  null);
    }
}
