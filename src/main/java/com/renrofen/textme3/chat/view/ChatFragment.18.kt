package com.renrofen.textme3.chat.view

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubNativeAdLoadedListener
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ReportingEnabledFacebookAdRenderer
import com.mopub.nativeads.ReportingEnabledGooglePlayServicesAdRenderer
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.mopub.nativeads.ReportingEnabledMoPubStaticNativeAdRenderer
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.renrofen.sdk.api.core.response.AdLayoutConfig.AdLayoutSlot
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.textme3.listener.ChatEventListener

/**
 * Fragment for the chat screen that also handles chat events. Its companion holds the wrappers
 * through which MoPub native ad calls pass.
 */
class ChatFragment : BaseFragment2(), ChatEventListener {

    // Wrappers that route calls to the MoPub native ad classes through the SafeDK measurement hooks.
    companion object {

        /**
         * Every wrapper logs the call first, even when the "com.mopub" SDK is disabled. Only the
         * real call is gated.
         */
        @JvmStatic
        fun safedk_MoPubNative_destroy_a8240620d14597fc87a44de6a77cd597(moPubNative: MoPubNative?) {
            // The logged text is the JVM signature of the wrapped call. Keep it in step with the
            // signature passed to the measure calls below.
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNative;->destroy()V")
            // When the SDK is disabled this wrapper does nothing at all. Callers cannot tell
            // whether the ad was destroyed.
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                // The start and stop measure calls must use the same signature string so that the
                // two calls pair up. If destroy throws, stopMeasure is never reached.
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNative;->destroy()V")
                // When the SDK is enabled, a null moPubNative throws here.
                moPubNative!!.destroy()
                instance.stopMeasure("Lcom/mopub/nativeads/MoPubNative;->destroy()V")
            }
        }

        /**
         * Returns null when the "com.mopub" SDK is disabled. Callers must therefore handle a
         * missing MoPubNative even though they passed valid arguments.
         */
        @JvmStatic
        fun safedk_MoPubNative_init_caff5800ba23c185b50569b25b8c8028(context: Context?, adUnitId: String?, networkListener: MoPubNative.MoPubNativeNetworkListener?): MoPubNative? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNative;-><init>(Landroid/content/Context;Ljava/lang/String;Lcom/mopub/nativeads/MoPubNative\$MoPubNativeNetworkListener;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNative;-><init>(Landroid/content/Context;Ljava/lang/String;Lcom/mopub/nativeads/MoPubNative\$MoPubNativeNetworkListener;)V")
            // Only the constructor is timed. Any work the MoPubNative does later is measured by
            // the other wrappers, if at all.
            val moPubNative = MoPubNative(context, adUnitId, networkListener)
            instance.stopMeasure("Lcom/mopub/nativeads/MoPubNative;-><init>(Landroid/content/Context;Ljava/lang/String;Lcom/mopub/nativeads/MoPubNative\$MoPubNativeNetworkListener;)V")
            return moPubNative
        }

        /**
         * The request is silently dropped when the SDK is disabled, and no listener callback
         * follows from this call.
         */
        @JvmStatic
        fun safedk_MoPubNative_makeRequest_151b3a4b327a0c54a8befd1cd598a522(moPubNative: MoPubNative?, requestParameters: RequestParameters?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNative;->makeRequest(Lcom/mopub/nativeads/RequestParameters;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNative;->makeRequest(Lcom/mopub/nativeads/RequestParameters;)V")
                // A null moPubNative throws here when the SDK is enabled, and stopMeasure is then
                // skipped.
                moPubNative!!.makeRequest(requestParameters)
                instance.stopMeasure("Lcom/mopub/nativeads/MoPubNative;->makeRequest(Lcom/mopub/nativeads/RequestParameters;)V")
            }
        }

        /**
         * Renderers registered while the SDK is disabled are never added. Enabling the SDK later
         * does not replay them.
         */
        @JvmStatic
        fun safedk_MoPubNative_registerAdRenderer_f98a39036be1ee998716b6261939bdba(moPubNative: MoPubNative?, adRenderer: MoPubAdRenderer<*>?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNative;->registerAdRenderer(Lcom/mopub/nativeads/MoPubAdRenderer;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNative;->registerAdRenderer(Lcom/mopub/nativeads/MoPubAdRenderer;)V")
                moPubNative!!.registerAdRenderer(adRenderer)
                instance.stopMeasure("Lcom/mopub/nativeads/MoPubNative;->registerAdRenderer(Lcom/mopub/nativeads/MoPubAdRenderer;)V")
            }
        }

        /**
         * Releases the native ad only when the SDK is enabled. Otherwise the call is a no-op.
         */
        @JvmStatic
        fun safedk_NativeAd_destroy_c5d350ddb899583676cf78b46e80dbef(nativeAd: NativeAd?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/NativeAd;->destroy()V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/NativeAd;->destroy()V")
                nativeAd!!.destroy()
                instance.stopMeasure("Lcom/mopub/nativeads/NativeAd;->destroy()V")
            }
        }

        /**
         * Returns null both when the SDK is disabled and when the ad itself has no base ad. The
         * two cases look the same to the caller.
         */
        @JvmStatic
        fun safedk_NativeAd_getBaseNativeAd_819391b69adceb8a897e95985eb6e794(nativeAd: NativeAd?): BaseNativeAd? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/NativeAd;->getBaseNativeAd()Lcom/mopub/nativeads/BaseNativeAd;")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/NativeAd;->getBaseNativeAd()Lcom/mopub/nativeads/BaseNativeAd;")
            val baseNativeAd = nativeAd!!.baseNativeAd
            instance.stopMeasure("Lcom/mopub/nativeads/NativeAd;->getBaseNativeAd()Lcom/mopub/nativeads/BaseNativeAd;")
            return baseNativeAd
        }

        /**
         * The view is not prepared when the SDK is disabled. Impression and click tracking tied to
         * prepare then does not happen.
         */
        @JvmStatic
        fun safedk_NativeAd_prepare_e15d006cc5850b2aeaf69d5db205c3e0(nativeAd: NativeAd?, view: View?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/NativeAd;->prepare(Landroid/view/View;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/NativeAd;->prepare(Landroid/view/View;)V")
                nativeAd!!.prepare(view)
                instance.stopMeasure("Lcom/mopub/nativeads/NativeAd;->prepare(Landroid/view/View;)V")
            }
        }

        /**
         * The view is left unrendered when the SDK is disabled. Callers should not assume its ad
         * fields were filled.
         */
        @JvmStatic
        fun safedk_NativeAd_renderAdView_f70df25ddcef82f656196d3bf60638dc(nativeAd: NativeAd?, view: View?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/NativeAd;->renderAdView(Landroid/view/View;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/NativeAd;->renderAdView(Landroid/view/View;)V")
                nativeAd!!.renderAdView(view)
                instance.stopMeasure("Lcom/mopub/nativeads/NativeAd;->renderAdView(Landroid/view/View;)V")
            }
        }

        /**
         * Returns null when the SDK is disabled. The logged signature names the slot type by its
         * runtime class name, so it reads differently from the Kotlin type AdLayoutSlot.
         */
        @JvmStatic
        fun safedk_ReportingEnabledFacebookAdRenderer_init_fdf8039986bd1275404942589a99efca(viewBinder: ViewBinder?, adLayoutSlot: AdLayoutSlot?): ReportingEnabledFacebookAdRenderer? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledFacebookAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledFacebookAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            // Only this constructor call is timed. The viewBinder and adLayoutSlot are passed
            // through unchecked.
            val facebookAdRenderer = ReportingEnabledFacebookAdRenderer(viewBinder, adLayoutSlot)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledFacebookAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            return facebookAdRenderer
        }

        /**
         * Same contract as the Facebook renderer wrapper: null when the SDK is disabled, and
         * otherwise a renderer built from the media view binder.
         */
        @JvmStatic
        fun safedk_ReportingEnabledGooglePlayServicesAdRenderer_init_0feac393803b12a4e625baa5cda00600(mediaViewBinder: MediaViewBinder?, adLayoutSlot: AdLayoutSlot?): ReportingEnabledGooglePlayServicesAdRenderer? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledGooglePlayServicesAdRenderer;-><init>(Lcom/mopub/nativeads/MediaViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledGooglePlayServicesAdRenderer;-><init>(Lcom/mopub/nativeads/MediaViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            val googlePlayServicesAdRenderer = ReportingEnabledGooglePlayServicesAdRenderer(mediaViewBinder, adLayoutSlot)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledGooglePlayServicesAdRenderer;-><init>(Lcom/mopub/nativeads/MediaViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            return googlePlayServicesAdRenderer
        }

        /**
         * The adapter is not destroyed when the SDK is disabled.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_destroy_20370de0a6104041989222f86cd4f0c2(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->destroy()V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->destroy()V")
                recyclerAdapter!!.destroy()
                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->destroy()V")
            }
        }

        /**
         * Returns 0 when the SDK is disabled. That is a valid content index, so callers mapping
         * positions would address the first item rather than fail.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_getOriginalPosition_2d09d5a6a12ca5f4aec8c83ab1b2fc9d(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, position: Int): Int {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->getOriginalPosition(I)I")
            // 0 stands in for the position here instead of passing the input through. With ads
            // off, position 5 maps to 0, not to 5.
            if (!DexBridge.isSDKEnabled("com.mopub")) return 0
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->getOriginalPosition(I)I")
            val originalPosition = recyclerAdapter!!.getOriginalPosition(position)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->getOriginalPosition(I)I")
            return originalPosition
        }

        /**
         * Returns null when the SDK is disabled. Callers need their own path that uses the plain
         * content adapter instead.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_init_78285058a511873617f3004260699844(activity: Activity?, adapter: RecyclerView.Adapter<*>?, clientPositioning: MoPubNativeAdPositioning.MoPubClientPositioning?, adLayoutSlot: AdLayoutSlot?): ReportingEnabledMoPubRecyclerAdapter? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;-><init>(Landroid/app/Activity;Landroid/support/v7/widget/RecyclerView\$Adapter;Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;-><init>(Landroid/app/Activity;Landroid/support/v7/widget/RecyclerView\$Adapter;Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            // Wraps the content adapter so that ads are placed by the client positioning. The slot
            // goes along with the wrapper.
            val recyclerAdapter = ReportingEnabledMoPubRecyclerAdapter(activity, adapter, clientPositioning, adLayoutSlot)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;-><init>(Landroid/app/Activity;Landroid/support/v7/widget/RecyclerView\$Adapter;Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            return recyclerAdapter
        }

        /**
         * Returns false when the SDK is disabled, so every position is then treated as content.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_isAd_7edcf52549d3b185265e9c4d0c19120f(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, position: Int): Boolean {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->isAd(I)Z")
            if (!DexBridge.isSDKEnabled("com.mopub")) return false
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->isAd(I)Z")
            val isAd = recyclerAdapter!!.isAd(position)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->isAd(I)Z")
            return isAd
        }

        /**
         * Ads are not loaded when the SDK is disabled. No loaded-listener callback follows from
         * this call.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_loadAds_8e4994ec2a0a48f51becc649ef641f17(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, adUnitId: String?, requestParameters: RequestParameters?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->loadAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->loadAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
                // When the SDK is enabled, a null adapter throws here and stopMeasure is skipped.
                recyclerAdapter!!.loadAds(adUnitId, requestParameters)
                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->loadAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
            }
        }

        /**
         * Like loadAds, this is a no-op when the SDK is disabled, and the ads already shown stay
         * in place.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_refreshAds_1cea60610b309c236422434e05345c76(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, adUnitId: String?, requestParameters: RequestParameters?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->refreshAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->refreshAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
                recyclerAdapter!!.refreshAds(adUnitId, requestParameters)
                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->refreshAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
            }
        }

        /**
         * The renderer is only registered when the SDK is enabled.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_registerAdRenderer_3fa1be5529d5c1c188ce8b0a8e998ea5(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, adRenderer: MoPubAdRenderer<*>?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->registerAdRenderer(Lcom/mopub/nativeads/MoPubAdRenderer;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->registerAdRenderer(Lcom/mopub/nativeads/MoPubAdRenderer;)V")
                recyclerAdapter!!.registerAdRenderer(adRenderer)
                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->registerAdRenderer(Lcom/mopub/nativeads/MoPubAdRenderer;)V")
            }
        }

        /**
         * The listener is not attached when the SDK is disabled, so it never receives ad-loaded
         * events from this adapter.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_setAdLoadedListener_6c1a30119761becb202df53070bb6793(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, adLoadedListener: MoPubNativeAdLoadedListener?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->setAdLoadedListener(Lcom/mopub/nativeads/MoPubNativeAdLoadedListener;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->setAdLoadedListener(Lcom/mopub/nativeads/MoPubNativeAdLoadedListener;)V")
                recyclerAdapter!!.setAdLoadedListener(adLoadedListener)
                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->setAdLoadedListener(Lcom/mopub/nativeads/MoPubNativeAdLoadedListener;)V")
            }
        }

        /**
         * The strategy is left unchanged when the SDK is disabled, and the adapter keeps whatever
         * it had before.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_setContentChangeStrategy_f1c78324552437cea5de09add7abef9b(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, contentChangeStrategy: MoPubRecyclerAdapter.ContentChangeStrategy?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->setContentChangeStrategy(Lcom/mopub/nativeads/MoPubRecyclerAdapter\$ContentChangeStrategy;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->setContentChangeStrategy(Lcom/mopub/nativeads/MoPubRecyclerAdapter\$ContentChangeStrategy;)V")
                recyclerAdapter!!.setContentChangeStrategy(contentChangeStrategy)
                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->setContentChangeStrategy(Lcom/mopub/nativeads/MoPubRecyclerAdapter\$ContentChangeStrategy;)V")
            }
        }

        /**
         * Returns null when the SDK is disabled. Otherwise it builds the static native renderer
         * from the binder and slot.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubStaticNativeAdRenderer_init_a8449e4914d0d0aebf8ca28e4f738fec(viewBinder: ViewBinder?, adLayoutSlot: AdLayoutSlot?): ReportingEnabledMoPubStaticNativeAdRenderer? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubStaticNativeAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubStaticNativeAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            // Only the constructor is timed, between the matching start and stop signatures.
            val staticNativeAdRenderer = ReportingEnabledMoPubStaticNativeAdRenderer(viewBinder, adLayoutSlot)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubStaticNativeAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            return staticNativeAdRenderer
        }
    }
}
