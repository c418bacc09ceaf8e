package com.renrofen.textme3.ui.activity.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.freetone.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.ui.activity.webview.fragment.OverlayFragment2;

import java.io.IOException;

/**
 * Hosts an OverlayFragment2 over a transparent window, fed by the "OVERLAY" extra.
 */
public class OverlayActivity extends FragmentActivity {

    /**
     * Holds at most one URL awaiting a retry, and a later failure overwrites an earlier one. It is
     * volatile because OkHttp's callback thread writes it and the caller's thread reads it.
     */
    static volatile String pendingOverlayUrl;


    public static void show(final Context context, final String url) {
        boolean appForeground = AbstractBaseApplication.getInstance().isAppForeground();
        // Not in foreground retry for later
        if (!appForeground) {
            pendingOverlayUrl = url;
            return;
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // A network failure keeps the URL for a later retry.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                pendingOverlayUrl = url;
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // The body is closed before throwing so the connection is released. The throw
                    // lands in the catch below, which parks the URL like any other failure.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response);
                    }
                    Intent overlayIntent = new Intent(context, OverlayActivity.class);
                    // Point the generic scheme at the app's own scheme
                    overlayIntent.putExtra("OVERLAY", response.body().string().replace("scheme://", context.getString(R.string.intent_filter_scheme_app) + "://"));
                    // FLAG_ACTIVITY_NEW_TASK is required because context need not be an Activity.
                    // Foreground state is checked again because the app may have gone to the
                    // background while the request ran.
                    overlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    boolean appForeground = AbstractBaseApplication.getInstance().isAppForeground();
                    if (appForeground)
                        context.startActivity(overlayIntent);
                    else
                        pendingOverlayUrl = url;
                } catch (Exception e) {
                    pendingOverlayUrl = url;
                }
            }
        });
    }

    /**
     * The field is cleared before show() runs; show() or its asynchronous callback can set it
     * again if that attempt fails.
     */
    public static void showPendingOverlay(Context context) {
        if (pendingOverlayUrl != null) {
            String url = pendingOverlayUrl;
            pendingOverlayUrl = null;
            OverlayActivity.show(context, url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent window lets the screen below show around the overlay content.
        getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.overlay_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Looked up by OverlayFragment2.TAG; a new fragment is created and added only when
        // none is found.
        Fragment fragment = fragmentManager.findFragmentByTag(OverlayFragment2.TAG);

        if (fragment == null) {
            fragment = new OverlayFragment2();

            // Without extras the fragment gets no arguments at all. With extras but no "OVERLAY"
            // string it gets an empty bundle.
            if (getIntent().getExtras() != null) {
                Bundle fragmentBundle = new Bundle();

                if (getIntent().getExtras().getString("OVERLAY") != null)
                    fragmentBundle.putString("OVERLAY", getIntent().getExtras().getString("OVERLAY"));

                fragment.setArguments(fragmentBundle);
            }
            ft.replace(R.id.overlay_fragment_container, fragment, OverlayFragment2.TAG);
        }
        // When the fragment already exists, as after the activity is recreated, the transaction is
        // empty and the restored fragment is kept as is.
        ft.commit();
    }
}
