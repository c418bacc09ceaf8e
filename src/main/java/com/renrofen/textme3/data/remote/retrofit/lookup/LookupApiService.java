package com.renrofen.textme3.data.remote.retrofit.lookup;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.ArrayList;

import resource.Resource;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The number lookup of a conversation (who is behind the other number), as the chat and the phone
 * number repository ask for it: either through the event bus (lookup) or as live data.
 */
public class LookupApiService {

    /**
     * Looks the conversation up; the answer is posted on the event bus as LookupSuccessEvent,
     * LookupEmptyEvent or LookupErrorEvent.
     */
    public static void lookup(Context context, String conversationId) {
        LookupHandler.lookupConversation(context, conversationId);
    }

    /**
     * Looks the conversation up: loading, then success with the layouts of the lookup (null when
     * the server has none), or error with the error body (412 carries a deep link to the offer).
     */
    public static LiveData<Resource<Object>> lookupNumberLiveData(Context context, String conversationId) {
        final MutableLiveData<Resource<Object>> liveData = new MutableLiveData<>();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            liveData.postValue(Resource.<Object>errorWithType(null, "no network", Resource.ErrorType.NO_NETWORK));
            return liveData;
        }
        liveData.postValue(Resource.<Object>loading(null, "loading", 0));
        LookupHandler.getService(context).lookup(ApiClient.getJwtHeader(context), conversationId,
                new Callback<ArrayList<StoreLayoutResponse>>() {
                    @Override
                    public void success(ArrayList<StoreLayoutResponse> response, Response httpResponse) {
                        boolean empty = httpResponse.getStatus() == 204 || response == null || response.isEmpty();
                        liveData.postValue(Resource.<Object>success(empty ? null : response));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Object body = null;
                        if (error.getResponse() != null && error.getResponse().getStatus() == 412) {
                            body = error.getBodyAs(LookupErrorBody.class);
                        }
                        liveData.postValue(Resource.<Object>error(body, error.getMessage(), Resource.ErrorType.SERVER_ERROR));
                    }
                });
        return liveData;
    }
}
