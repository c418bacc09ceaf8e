/*
 * Shows an overlay page, given as HTML in the fragment's arguments, in a WebView and finishes the
 * hosting activity when the overlay is dismissed. Every clicked link is intercepted: close links,
 * app deep links and other URLs, which go to the system, all end by closing. A FlagEvent posted on
 * the app bus while the fragment is started also closes it.
 */
package com.renrofen.textme3.ui.activity.webview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.FlagEvent;
import com.renrofen.textme3.data.local.entity.DeepLink;

public class OverlayFragment2 extends Fragment {

    public static final String TAG = "com.renrofen.textme3.ui.activity.webview.fragment.a";
    String overlayHtml = null;
    WebView webView = null;

    public OverlayFragment2() {
    }


    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        View view = inflater.inflate(R.layout.overlay_fragment, null, false);

        webView = (WebView) view.findViewById(R.id.webview);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null && url.startsWith("market://")) {
                    url = url.replace("&", "/").replace("=", "/");
                }

                // Any URL ending in ://closeoverlay acts as the close button, whatever its scheme.
                if (url != null && url.endsWith("://closeoverlay")) {

                    try {
                        closeOverlay(null);
                    } catch (Exception e) {}
                    return true;
                }

                // Links using the app's own scheme are handled as deep links
                if(url != null && url.startsWith(view.getContext().getResources().getString(R.string.intent_filter_scheme_app)+"://")){
                    DeepLink deepLink = new DeepLink(getContext(), url);
                    TextMeUp.getInstance().handleDeepLink(deepLink);
                    closeOverlay(null);
                } else {
                    // Other URLs open in whatever app handles ACTION_VIEW; a failure such as no
                    // matching app is ignored, so the overlay still closes.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {}

                    try {
                        closeOverlay(null);
                    } catch (Exception e) {}
                    return true;
                }

                // Returning true on every path keeps the WebView from loading clicked links
                // itself.
                return true;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View webView, MotionEvent ev) {
                // Consuming move events stops the page from being dragged or scrolled, while down
                // and up still reach the WebView so taps work.
                if(ev.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });


        // The field is null on a first creation and is set in onResume, so this runs only for a
        // view created after an onResume.
        if(overlayHtml != null){
            webView.loadData(overlayHtml, "text/html", "utf-8");
        }

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        TextMeUp.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        TextMeUp.getBus().unregister(this);
    }

    /**
     * Called directly with null by the link handler, and by the bus for each posted FlagEvent;
     * without a hosting activity it does nothing.
     */
    @Subscribe
    public void closeOverlay(FlagEvent e) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the page from the OVERLAY argument and reloads it on every resume; the view
        // exists by then, so the page shows on a first start too.
        overlayHtml = getArguments().getString("OVERLAY", null);
        if (overlayHtml != null && webView != null) {
            webView.loadData(overlayHtml, "text/html", "utf-8");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
