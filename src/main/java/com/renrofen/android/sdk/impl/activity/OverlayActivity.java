/*
 * Downloads overlay content over HTTP and shows it in a transparent activity that hosts an overlay
 * fragment. openOverlay fetches the URL with an asynchronous OkHttp call, rewrites the response
 * body, and starts this activity with the body as the "OVERLAY" extra. onCreate then copies that
 * extra into the fragment's arguments. When the app is not in the foreground, or handling the
 * response throws, the URL is kept in the static pendingOverlay. openPendingOverlay replays it
 * later. Only one URL is kept at a time, and a newer one overwrites an older one.
 */
package com.renrofen.android.sdk.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.impl.fragment.OverlayFragment;

import java.io.IOException;

/**
 * Transparent activity showing an overlay fragment
 */
public class OverlayActivity extends FragmentActivity {

    /**
     * Holds a pending overlay in case it has been triggered in background
     */
    static volatile String pendingOverlay = null;

    public static void openOverlay(final Context context, final String overlayUrl) {
        // Checked before any request is built, so nothing is fetched while the app is in the
        // background; the URL is only remembered.
        if (AbstractBaseApplication.getShared().isInForeground()) {

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(overlayUrl)
                    .build();

            Call call = client.newCall(request);
            // enqueue returns at once and runs the request on OkHttp's own threads, so openOverlay
            // never blocks the caller and the callbacks run later.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {

                    try {
                        if (!response.isSuccessful()) {
                            response.body().close();
                            throw new IOException("Unexpected code " + response);
                        }

                        Intent intent = new Intent(context, OverlayActivity.class);
                        intent.putExtra("OVERLAY", response.body().string().replace("scheme://", context.getString(R.string.url_scheme) + "://").replace("?action=", ""));
                        // Needed because context need not be an Activity, and starting an activity
                        // from a non-activity context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Checked again because the app may have left the foreground while the
                        // request was in flight.
                        if (AbstractBaseApplication.getShared().isInForeground()) {
                            context.startActivity(intent);
                        } else {
                            pendingOverlay = overlayUrl;
                        }

                    } catch (Exception e) {
                        // Any exception, including the one thrown above for a non-2xx status, is
                        // caught here so it never escapes the callback, and the URL is kept for a
                        // later retry.
                        pendingOverlay = overlayUrl; // Prevent crash
                    }
                }
            });
        } else {
            pendingOverlay = overlayUrl;
        }
    }

    /**
     * Replays the remembered URL through openOverlay, then clears the field; does nothing when no
     * overlay is pending.
     */
    public static void openPendingOverlay(final Context context) {
        String overlayUrl = pendingOverlay;
        if (overlayUrl != null) {
            pendingOverlay = null;
            openOverlay(context, overlayUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set transparent activity
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.overlay_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        OverlayFragment fragment = null;

        // A fragment is added only when none with this tag exists. When the activity is recreated,
        // the fragment manager's restored fragment is reused instead of a second one being
        // stacked; the commit then runs with an empty transaction.
        if (fragmentManager.findFragmentByTag(OverlayFragment.TAG) == null) {

            fragment = new OverlayFragment();
            // Arguments are attached only when the intent carries extras; the "OVERLAY" string is
            // copied only when present.
            if (getIntent().getExtras() != null) {
                Bundle arguments = new Bundle();

                if (getIntent().getExtras().getString("OVERLAY") != null) {
                    arguments.putString("OVERLAY", getIntent().getExtras().getString("OVERLAY"));
                }

                fragment.setArguments(arguments);
            }

            fragmentTransaction.replace(R.id.overlay_fragment_container, fragment, OverlayFragment.TAG);

        }
        fragmentTransaction.commit();
    }
}
