/*
 * Fetches overlay content from a URL and shows it in a transparent activity holding an
 * OverlayFragment. A single static pendingUrl holds a deferred URL. It is set when the app is
 * inactive at call time, when it became inactive before the response arrived, or when the request
 * failed. showPendingOverlay later takes that URL and retries. Each store overwrites the last, so
 * only the latest deferred URL survives.
 */
package com.renrofen.textme.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renrofen.textme.R;
import com.renrofen.textme.network.TextMeClient;

import org.apache.http.Header;

import unnamed.AppManager;
import unnamed.ErrorReporter;
import unnamed.OverlayFragment;
import unnamed.TextResponseHandler;

public class OverlayActivity extends TextMeFragmentBaseActivity {

    /**
     * Shared by all callers; null means nothing is waiting.
     */
    static String pendingUrl = null;

    public static void openOverlay(final Context context, final String url) {

        if (AppManager.active) {

            TextMeClient.get(url, null, new TextResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {

                        Intent newOverlay = new Intent(context, OverlayActivity.class);
                        newOverlay.putExtra("OVERLAY", responseString.replace("scheme://", "textme://").replace("?action=", ""));
                        newOverlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Checked again because the app's state may have changed while the request
                        // ran.
                        if (AppManager.active) {
                            context.startActivity(newOverlay);
                        } else {
                            // Save the current pending URL
                            pendingUrl = url;
                        }
                    } catch (Exception e) {
                        try {
                            ErrorReporter.logException(e);
                        } catch (Exception anotherException) {

                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    pendingUrl = url;
                }

            });
        } else {
            // Save the current pending URL
            pendingUrl = url;
        }
    }

    public static void showPendingOverlay(final Context context) {

        if (pendingUrl != null) {
            String url = pendingUrl;
            // Cleared before retrying, so a retry that fails or is deferred stores the URL again.
            pendingUrl = null;
            OverlayActivity.openOverlay(context, url);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A fully transparent window background keeps the screen beneath visible around the
        // fragment.
        final ColorDrawable alpha50 = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(alpha50);

        setContentView(R.layout.overlay_content_activity);

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment pf = fm.findFragmentByTag("OVERLAY-FRAGMENT");

        // On recreation the fragment manager has already restored the tagged fragment, so a new
        // one is added only when none exists. In that case the commit below carries no changes.
        if (pf == null) {
            final OverlayFragment synopsis = new OverlayFragment();

            if (getIntent().getExtras() != null) {
                Bundle data = new Bundle();
                if (getIntent().getExtras().getString("OVERLAY") != null) {
                    data.putString("OVERLAY", getIntent().getExtras().getString("OVERLAY"));
                }
                synopsis.setArguments(data);
            }

            ft.replace(R.id.f_overlay_isc_content, synopsis, "OVERLAY-FRAGMENT");
        }

        ft.commit();
    }

}
