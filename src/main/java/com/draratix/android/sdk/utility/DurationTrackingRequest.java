/*
 * Reports how long a viewing was watched by posting a form to an endpoint built from the viewing
 * id. The token and id are fixed at construction on the main thread. Each enqueue call sends one
 * request through HttpRequest, and its callback only logs the outcome.
 */
package com.draratix.android.sdk.utility;

import com.draratix.android.sdk.DraraTixHelper;
import com.squareup.okhttp.hyprmx.Callback;
import com.squareup.okhttp.hyprmx.FormEncodingBuilder;
import com.squareup.okhttp.hyprmx.Request;
import com.squareup.okhttp.hyprmx.Response;

import java.io.IOException;

public class DurationTrackingRequest {
    /**
     * Sent as the token form field with every report.
     */
    private String token;
    /**
     * Appended to the endpoint path, so each instance reports to one viewing.
     */
    private int viewingId;

    public DurationTrackingRequest(String token, int viewingId) {
        Utils.assertRunningOnMainThread();
        this.token = token;
        this.viewingId = viewingId;
    }

    /**
     * Enqueues a POST request that is marked as a PUT through the "_method" field.
     */
    public void enqueue(String watchTime) {
        // No duration tracking pixel is fired when the watch time is null.
        Utils.assertRunningOnMainThread();
        if (watchTime != null) {
            FormEncodingBuilder requestBody = new FormEncodingBuilder();
            // The server reads _method=put as a PUT even though the request goes out as a POST.
            requestBody.add("_method", "put");
            requestBody.add("duration", watchTime);
            // Distributor and user ids are read from the shared helper at send time, not stored
            // here.
            requestBody.add("distributorid", DraraTixHelper.getInstance().getDistributorId());
            requestBody.add("uid", DraraTixHelper.getInstance().getUserId());
            requestBody.add("token", token);

            String url = "https://api.example/viewings/" + Integer.toString(viewingId);
            HttpRequest durationRequest = HttpRequest.createPost(url, requestBody);
            durationRequest.enqueue(new Callback() {
                // Both callbacks only log, so a failed report is not retried.
                @Override
                public void onFailure(Request request, IOException e) {
                    DraraTixLog.d("Failed to fire duration tracking: " + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    DraraTixLog.d("Fired duration tracking pixel: " + Integer.toString(viewingId));
                }
            });
        }
    }
}
