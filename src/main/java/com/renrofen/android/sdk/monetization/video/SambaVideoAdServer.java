/*
 * Adapts a Samba web video offer to VideoAdServer using plain HTTP and a web view. onResume sends
 * an asynchronous OkHttp request asking whether an ad exists for this user, stores the answer in
 * mVideoAvailable and posts an available, not-available or error event on the monetization bus.
 * onStop and onPause clear the flag. playVideo uses the flag once and opens the signed Samba page
 * in WebViewActivity.
 */
package com.renrofen.android.sdk.monetization.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.android.sdk.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ui.activity.webview.WebViewActivity;
import com.renrofen.textme3.ads.monetization.MediationManager;
import com.renrofen.android.sdk.monetization.MonetizationUser;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoAvailableEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoErrorEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoNotAvailableEvent;
import com.renrofen.android.sdk.util.StringUtil;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SambaVideoAdServer extends VideoAdServer {

    // Samba configuration

    private static final String SAMBA_PUBLISHER_ID = "YOUR_SAMBA_PUBLISHER_ID";
    private static final String SAMBA_PUBLISHER_SECRET = "YOUR_SAMBA_PUBLISHER_SECRET";

    private static final String SAMBA_AD_AVAILABLE_URL = "http://publishers.sambamobile.com/AdGrid/IsAdAvailable?publisherID=%1$s&userID=%2$s&clickID=%3$s&additionalParams=%4$s&userAgent=%5$s&userIp=%6$s&signature=%7$s";

    /**
     * Written on OkHttp's callback thread and read by playVideo on the caller's thread, hence
     * volatile.
     */
    private volatile boolean mVideoAvailable;

    private final Gson gson = new Gson();

    public SambaVideoAdServer(MonetizationUser user, Integer maxWeight) {
        super(user, maxWeight);
    }

    @Override
    public void onStart(Activity activity, ViewGroup layoutHolder) {

    }

    @Override
    public void onStop(Activity activity) {
        mVideoAvailable = false;
    }

    @Override
    public void onPause() {
        mVideoAvailable = false;
    }

    @Override
    public void onResume(Activity activity, ViewGroup layoutHolder) {
        checkVideoAvailability(activity);
    }

    private void checkVideoAvailability(Activity activity) {

        OkHttpClient client = new OkHttpClient();

        final String clickId = UUID.randomUUID().toString();
        String additionalParams = "";
        // Age and gender are sent only when the age is between 13 and 119 and a gender is set; for
        // example, age 30 with gender G gives 30,G. Otherwise the parameter is empty.
        if (mUser.getAge() > 12 && mUser.getAge() < 120 && mUser.getGender() != null) {
            additionalParams = String.format("%d,%s", mUser.getAge(), mUser.getGender());
        }

        // The signature concatenates the secret, publisher id, user id, click id and extra
        // parameters with no separators, in the same order that showVideo uses.
        final String signature = StringUtil.sha1(SAMBA_PUBLISHER_SECRET + SAMBA_PUBLISHER_ID + getUserId() + clickId + additionalParams);

        // The full URL is the mediation manager's base URI followed by the uri_samba_available
        // resource, filled by position with publisher id, user id, click id, extra parameters and
        // signature.
        String uri = MediationManager.getShared(null).getBaseUri() + activity.getString(R.string.uri_samba_available, SAMBA_PUBLISHER_ID, getUserId(), clickId, additionalParams, signature);

        Request request = new Request.Builder()
                .url(uri)
                .build();

        // Only a ten-second connect timeout is set, and the call is enqueued, so this method
        // returns at once and the answer arrives later on an OkHttp worker thread.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mVideoAvailable = false;
                TextMeUp.getMonetizationBus().post(new MonetizationVideoErrorEvent());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // Gson fills SambaAdAvailability from the body, and a field missing from the
                    // JSON stays false. Any parse failure falls into the catch and is reported as
                    // not available.
                    SambaAdAvailability adAvailability = gson.fromJson(response.body().charStream(), SambaAdAvailability.class);
                    mVideoAvailable = adAvailability.IsAdAvailable;
                    if (mVideoAvailable) {
                        TextMeUp.getMonetizationBus().post(new MonetizationVideoAvailableEvent());
                    } else {
                        TextMeUp.getMonetizationBus().post(new MonetizationVideoNotAvailableEvent());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    TextMeUp.getMonetizationBus().post(new MonetizationVideoNotAvailableEvent());
                } finally {
                    // The body is closed on every path so that the connection is released.
                    response.body().close();
                }
            }
        });
    }

    @Override
    public boolean playVideo(Activity activity, ViewGroup layoutHolder) {
        boolean playing = false;
        // The flag is cleared before the page opens, so each positive answer allows one play, and
        // another onResume check is needed before the next.
        if (mVideoAvailable) {
            mVideoAvailable = false;
            showVideo(activity);
            playing = true;
        }
        return playing;
    }

    @Override
    public void videoPlayed() {

    }

    private void showVideo(Context context) {

        String sambaUrl = context.getString(R.string.uri_base_samba);
        String userId = getUserId();
        String clickId = UUID.randomUUID().toString();

        String age = "";
        String gender = "";

        // Unlike the availability check, age and gender are filled independently here and the
        // advertiser id is appended, so the extra parameters always have three comma-separated
        // parts, for example ",," when nothing is known.
        if (mUser.getAge() > 12 && mUser.getAge() < 120) {
            age = String.format("%d", mUser.getAge());
        }

        if (mUser.getGender() != null) {
            gender = String.format("%s", mUser.getGender());
        }

        String addParams = String.format("%s,%s,%s", age, gender, mUser.getAdvertiserId() == null ? "" : mUser.getAdvertiserId());

        final String signature = StringUtil.sha1(SAMBA_PUBLISHER_SECRET + SAMBA_PUBLISHER_ID + userId + clickId + addParams);

        // uri_base_samba is used as a format string and receives the publisher id, user id, click
        // id, extra parameters and signature in that order.
        String uri = String.format(sambaUrl, SAMBA_PUBLISHER_ID, userId, clickId, addParams, signature);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("com.renrofen.android.sdk.impl.activity.WebViewActivity.URl", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    // Returns the first non-loopback IPv4 address of the device, or null
    public String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address){
                            return inetAddress.getHostAddress().toUpperCase(Locale.US);
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Gson target for the availability response; the field name matches the JSON key
     * IsAdAvailable.
     */
    private class SambaAdAvailability {
        boolean IsAdAvailable = false;
    }

}
