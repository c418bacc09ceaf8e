/*
 * Forwards support-request operations (create, list, fetch one, add a comment, list comments) to a
 * Retrofit proxy of RequestService and turns each asynchronous Retrofit Callback into a
 * ZendeskCallback. Every method takes the same path: build any body wrapper, start the call, then
 * on success hand the caller either the unwrapped payload or the whole response object. On failure
 * it logs the RetrofitError and passes it on wrapped in a RetrofitErrorResponse. A null callback
 * is allowed throughout, so a call can be started with no one receiving its result; the two
 * listener interfaces at the end are not called from this class.
 */
package com.zendesk.sdk.network.impl;

import android.support.annotation.Nullable;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.CreateRequest;
import com.zendesk.sdk.model.EndUserComment;
import com.zendesk.sdk.model.Request;
import com.zendesk.sdk.model.UpdateRequestWrapper;
import com.zendesk.sdk.model.network.CommentsResponse;
import com.zendesk.sdk.model.network.CreateRequestWrapper;
import com.zendesk.sdk.model.network.RequestResponse;
import com.zendesk.sdk.model.network.RequestsResponse;
import com.zendesk.sdk.network.RequestService;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.RetrofitErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ZendeskRequestService extends ZendeskService {

    private static final String LOG_TAG = "ZendeskRequestService";
    /**
     * Built once in the constructor from the shared adapter setup in ZendeskService, so every call
     * from this instance goes to the same base URL and gets the same headers and 401 handling.
     */
    private final RequestService mRequestService;

    public ZendeskRequestService(String zendeskUrl) {
        mRequestService = getRestAdapter(zendeskUrl).create(RequestService.class);
    }

    /**
     * The caller's CreateRequest is placed in a CreateRequestWrapper before sending, and the
     * success path hands back only the Request taken out of the RequestResponse, not the response
     * itself.
     */
    public void createRequest(String authHeader, @Nullable String cachedDigest, CreateRequest request, final ZendeskCallback<Request> callback) {
        CreateRequestWrapper requestWrapper = new CreateRequestWrapper();
        requestWrapper.setRequest(request);
        mRequestService.createRequest(authHeader, cachedDigest, requestWrapper, new Callback<RequestResponse>() {
            @Override
            public void success(RequestResponse requestResponse, Response response) {
                // The null check sits inside each handler because the callback is only read when
                // Retrofit answers; with a null callback a success is dropped silently and a
                // failure leaves only the log line.
                if (callback != null) {
                    callback.onSuccess(requestResponse.getRequest());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to create request", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }

    /**
     * Filters by status only, through getAllRequests; the overload below adds tags and goes
     * through getManyRequests instead, while both deliver just the list taken from
     * RequestsResponse.
     */
    void getAllRequests(String authHeader, String cachedDigest, String status, final ZendeskCallback<List<Request>> callback) {
        mRequestService.getAllRequests(authHeader, cachedDigest, status, new Callback<RequestsResponse>() {
            @Override
            public void success(RequestsResponse requestsResponse, Response response) {
                if (callback != null) {
                    callback.onSuccess(requestsResponse.getRequests());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to get all requests", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }


    void getAllRequests(String authHeader, String cachedDigest, String status, String tags, final ZendeskCallback<List<Request>> callback) {
        mRequestService.getManyRequests(authHeader, cachedDigest, status, tags, new Callback<RequestsResponse>() {
            @Override
            public void success(RequestsResponse requestsResponse, Response response) {
                if (callback != null) {
                    callback.onSuccess(requestsResponse.getRequests());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to get all requests", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }

    /**
     * Unlike createRequest, this hands the caller the full RequestResponse rather than the Request
     * inside it.
     */
    void getRequest(String authHeader, String requestId, final ZendeskCallback<RequestResponse> callback) {
        mRequestService.getRequest(authHeader, requestId, new Callback<RequestResponse>() {
            @Override
            public void success(RequestResponse requestResponse, Response response) {
                if (callback != null) {
                    callback.onSuccess(requestResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to get request", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }

    void addComment(String authHeader, String requestId, EndUserComment comment, final ZendeskCallback<Request> callback) {
        UpdateRequestWrapper updateRequest = new UpdateRequestWrapper();
        // A fresh Request carrying only the comment is sent in an UpdateRequestWrapper, so this
        // code sets no other request fields in the update body; on success the Request returned by
        // the server is passed on.
        Request request = new Request();
        request.setComment(comment);
        updateRequest.setRequest(request);

        mRequestService.addComment(authHeader, requestId, updateRequest, new Callback<Request>() {
            @Override
            public void success(Request updatedRequest, Response response) {
                if (callback != null) {
                    callback.onSuccess(updatedRequest);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to add comment", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }

    /**
     * Passes the whole CommentsResponse through, leaving extraction of the comment list to the
     * caller.
     */
    void getComments(String authHeader, String requestId, final ZendeskCallback<CommentsResponse> callback) {
        mRequestService.getComments(authHeader, requestId, new Callback<CommentsResponse>() {
            @Override
            public void success(CommentsResponse commentsResponse, Response response) {
                if (callback != null) {
                    callback.onSuccess(commentsResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to get comments", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }

    /**
     * Callback contract for code that loads request lists: a start signal, then either the number
     * of requests loaded or an ErrorResponse.
     */
    public interface RequestLoadingListener {

        public void onLoadStarted();

        public void onLoadFinished(int numberOfRequests);

        public void onLoadError(ErrorResponse error);
    }

    /**
     * Same shape for a submission, with an extra cancel signal; because it extends Serializable,
     * an implementation and the fields it holds must be serializable for Java serialization of it
     * to succeed.
     */
    public interface SubmissionListener extends Serializable {

        public void onSubmissionStarted();

        public void onSubmissionCompleted();

        public void onSubmissionError(ErrorResponse errorResponse);

        public void onSubmissionCancel();
    }
}
