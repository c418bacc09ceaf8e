package com.renrofen.sdk.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.sdk.impl.fragment.OverlayFragment;
import com.renrofen.textme3.R;

import java.io.IOException;

/**
 * Activity with a transparent background that shows overlay content fetched from a URL.
 */
public class OverlayActivity extends FragmentActivity {

    /**
     * Single slot for a deferred overlay URL; a newer deferred URL overwrites an older one. It is
     * written both from the OkHttp callback and from callers of fetchOverlay.
     */
    static String pendingOverlay;

    /**
     * Fetch the data from the overlay url and display the Activity
     * @param context context used to start the activity
     * @param overlayUrl url of the overlay content
     */
    public static void fetchOverlay(final Context context, final String overlayUrl) {

        // Foreground is checked twice, here before any network work and again in onResponse,
        // because the app may move to the background while the request is in flight.
        if (AbstractBaseApplication.getInstance().isInForeground()) {

            final OkHttpClient client = createOkHttpClient();

            // Builder, URL and build are chained through wrappers. With okhttp3 disabled each
            // returns null, and enqueueCall then returns without touching the null call, so
            // nothing is sent.
            Request request = buildRequest(setRequestUrl(createRequestBuilder(), overlayUrl));

            enqueueCall(newHttpCall(client, request), new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    pendingOverlay = overlayUrl;
                }

                @Override
                public void onResponse(Response arg0) {

                    try {

                        // A non-2xx status, or okhttp3 being disabled (which makes this check
                        // false), throws into the catch below, which keeps the URL as pending.
                        if (!isResponseSuccessful(arg0)) {
                            ResponseBody errorBody = getResponseBody(arg0);
                            if (errorBody != null) {
                                errorBody.close();
                            }
                            throw new IOException("Unexpected code "+arg0);
                        }

                        Intent intentOverlay = new Intent(context, OverlayActivity.class);
                        putIntentExtra(intentOverlay, "OVERLAY", readBodyString(getResponseBody(arg0)).replace("scheme://", context.getString(R.string.intent_filter_scheme_app)+ "://"));
                        // NEW_TASK is needed because the context may not be an Activity, and
                        // starting an activity from a non-Activity context without this flag
                        // throws.
                        addIntentFlags(intentOverlay, Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Show the overlay now only if the application is still in the foreground

                        if (AbstractBaseApplication.getInstance().isInForeground()) {

                            launchActivity(context, intentOverlay);

                        } else {

                            // Keep the overlay url so it can be shown later
                            pendingOverlay = overlayUrl;

                        }

                    } catch (Exception e) {

                        // Any exception, including the IOException above or one thrown while
                        // reading the body, keeps the URL so showPendingOverlay can retry it.
                        pendingOverlay = overlayUrl;

                    }

                }

                 // Skips startActivity for a null intent; otherwise it starts the activity from
                 // the context captured by fetchOverlay.
                 public void launchActivity(Context context1, Intent intent) {
                     Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                     if (intent == null) {
                         return;
                     }
                     context1.startActivity(intent);
                 }

                 public Intent addIntentFlags(Intent intent, int i) {
                     Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
                     // For a null intent this returns a placeholder from
                     // DexBridge.generateEmptyObject instead of throwing. The caller ignores the
                     // return value because addFlags changes the intent in place.
                     if (intent == null)
                         return (Intent)DexBridge.generateEmptyObject("Landroid/content/Intent;");
                     return intent.addFlags(i);
                 }

                 public Intent putIntentExtra(Intent intent, String s, String s2) {
                     Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
                     if (intent == null)
                         return (Intent)DexBridge.generateEmptyObject("Landroid/content/Intent;");
                     return intent.putExtra(s, s2);
                 }

                 // ResponseBody.string() reads the whole body and closes it, so the body can be
                 // consumed only once. With okhttp3 disabled, a DexBridge placeholder string is
                 // returned instead.
                 public String readBodyString(ResponseBody responseBody) throws IOException {
                     Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/ResponseBody;->string()Ljava/lang/String;");
                     if (!DexBridge.isSDKEnabled("okhttp3"))
                         return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
                     StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/ResponseBody;->string()Ljava/lang/String;");
                     String str = responseBody.string();
                     StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/ResponseBody;->string()Ljava/lang/String;");
                     return str;
                 }

                 // The null return for a disabled SDK is not reached from onResponse, because
                 // isResponseSuccessful must first return true, and that needs the same check to
                 // pass.
                 public ResponseBody getResponseBody(Response response) {
                     Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/Response;->body()Lcom/squareup/okhttp/ResponseBody;");
                     if (!DexBridge.isSDKEnabled("okhttp3"))
                         return null;
                     StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/Response;->body()Lcom/squareup/okhttp/ResponseBody;");
                     ResponseBody responseBody = response.body();
                     StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/Response;->body()Lcom/squareup/okhttp/ResponseBody;");
                     return responseBody;
                 }

                 public boolean isResponseSuccessful(Response response) {
                     Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/Response;->isSuccessful()Z");
                     if (!DexBridge.isSDKEnabled("okhttp3"))
                         return false;
                     StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/Response;->isSuccessful()Z");
                     boolean bool = response.isSuccessful();
                     StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/Response;->isSuccessful()Z");
                     return bool;
                 }
             });

        } else {

            // Keep the overlay URL to show it later
            pendingOverlay = overlayUrl;

        }

    }

    /**
     * Null means nothing to replay. The slot is cleared before the request starts, so the callback
     * can store the URL again if the response is unusable.
     */
    public static void showPendingOverlay(Context context) {

        if (pendingOverlay != null) {

            // Fetch and show the overlay that was kept for later
            String overlayUrl = pendingOverlay;
            pendingOverlay = null;
            fetchOverlay(context, overlayUrl);

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ColorDrawable(0) is fully transparent, so whatever lies behind the activity stays
        // visible around the overlay.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.overlay_activity);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Looking the fragment up by tag first avoids adding a second copy when the activity is
        // recreated and the framework has already restored it.
        Fragment overlayFragment = fragmentManager.findFragmentByTag(OverlayFragment.FRAGMENT_TAG);

        if (overlayFragment == null) {

            overlayFragment = new OverlayFragment();

            // With no extras the fragment gets no arguments at all; with extras but no "OVERLAY"
            // key it gets an empty bundle.
            if (getIntentExtras(getIntent()) != null ) {

                Bundle overlayArgs = new Bundle();

                if (getIntentExtras(getIntent()).getString("OVERLAY") != null) {
                    overlayArgs.putString("OVERLAY", getIntentExtras(getIntent()).getString("OVERLAY"));

                    if(overlayFragment != null) {
                        overlayFragment.setArguments(overlayArgs);
                    }
                } else {
                    overlayFragment.setArguments(overlayArgs);
                }
            }

            replaceFragment(fragmentTransaction, R.id.overlay_fragment_container, overlayFragment, OverlayFragment.FRAGMENT_TAG);

        }

        // Commit runs even when nothing was added, which gives an empty transaction on recreation.
        fragmentTransaction.commit();

    }

     /**
      * enqueue returns at once and the callback runs later on an OkHttp worker thread, so this
      * timing covers only the queuing, not the request.
      */
     public static void enqueueCall(Call call, Callback callback) {
         Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/Call;->enqueue(Lcom/squareup/okhttp/Callback;)V");
         if (!DexBridge.isSDKEnabled("okhttp3"))
             return;
         StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/Call;->enqueue(Lcom/squareup/okhttp/Callback;)V");
         call.enqueue(callback);
         StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/Call;->enqueue(Lcom/squareup/okhttp/Callback;)V");
     }

     public static FragmentTransaction replaceFragment(FragmentTransaction fragmentTransaction, int i, Fragment fragment, String s) {
         Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;");
         if (fragment == null)
             return fragmentTransaction;
         return fragmentTransaction.replace(i, fragment, s);
     }

     /**
      * For a null intent this returns a DexBridge placeholder Bundle; otherwise getExtras may
      * return null when the intent carries no extras.
      */
     public static Bundle getIntentExtras(Intent intent) {
         Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
         if (intent == null)
             return (Bundle)DexBridge.generateEmptyObject("Landroid/os/Bundle;");
         return intent.getExtras();
     }

     /**
      * A new OkHttpClient is created for each fetch; no client is shared between calls.
      */
     public static OkHttpClient createOkHttpClient() {
         Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/OkHttpClient;-><init>()V");
         if (!DexBridge.isSDKEnabled("okhttp3"))
             return null;
         StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/OkHttpClient;-><init>()V");
         OkHttpClient localOkHttpClient = new OkHttpClient();
         StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/OkHttpClient;-><init>()V");
         return localOkHttpClient;
     }

     public static Call newHttpCall(OkHttpClient okHttpClient, Request request) {
         Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/OkHttpClient;->newCall(Lcom/squareup/okhttp/Request;)Lcom/squareup/okhttp/Call;");
         if (!DexBridge.isSDKEnabled("okhttp3"))
             return null;
         StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/OkHttpClient;->newCall(Lcom/squareup/okhttp/Request;)Lcom/squareup/okhttp/Call;");
         Call localCall = okHttpClient.newCall(request);
         StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/OkHttpClient;->newCall(Lcom/squareup/okhttp/Request;)Lcom/squareup/okhttp/Call;");
         return localCall;
     }

     public static Request buildRequest(Request.Builder builder) {
         Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/Request$Builder;->build()Lcom/squareup/okhttp/Request;");
         if (!DexBridge.isSDKEnabled("okhttp3"))
             return null;
         StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/Request$Builder;->build()Lcom/squareup/okhttp/Request;");
         Request localRequest = builder.build();
         StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/Request$Builder;->build()Lcom/squareup/okhttp/Request;");
         return localRequest;
     }

     public static Request.Builder createRequestBuilder() {
         Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/Request$Builder;-><init>()V");
         if (!DexBridge.isSDKEnabled("okhttp3"))
             return null;
         StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/Request$Builder;-><init>()V");
         Request.Builder localBuilder = new Request.Builder();
         StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/Request$Builder;-><init>()V");
         return localBuilder;
     }

     public static Request.Builder setRequestUrl(Request.Builder builder, String s) {
         Logger.d("OkHttp|SafeDK: Call> Lcom/squareup/okhttp/Request$Builder;->url(Ljava/lang/String;)Lcom/squareup/okhttp/Request$Builder;");
         if (!DexBridge.isSDKEnabled("okhttp3"))
             return null;
         StartTimeStats.getInstance().startMeasure("okhttp3", "Lcom/squareup/okhttp/Request$Builder;->url(Ljava/lang/String;)Lcom/squareup/okhttp/Request$Builder;");
         Request.Builder localBuilder = builder.url(s);
         StartTimeStats.getInstance().stopMeasure("Lcom/squareup/okhttp/Request$Builder;->url(Ljava/lang/String;)Lcom/squareup/okhttp/Request$Builder;");
         return localBuilder;
     }
 }
