package com.renrofen.textme3.chat.view

import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.TextMeMoPubVideoNativeAdRenderer
import com.mopub.nativeads.ViewBinder
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.textme.ads.TMMoPubView
import com.renrofen.textme3.listener.ChatEventListener
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

class ChatFragment : BaseFragment2(), ChatEventListener {

    /**
     * SDK call wrappers: each one is skipped when its SDK is disabled and is
     * otherwise timed by the SDK measurement layer.
     */
    companion object {

        @JvmStatic
        fun buildMoPubRequestParameters(builder: RequestParameters.Builder?): RequestParameters? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/RequestParameters\$Builder;->build()Lcom/mopub/nativeads/RequestParameters;")
            // When the SDK is disabled this returns null rather than building, so callers must
            // handle a null result even when the builder is non-null.
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            // The label passed to startMeasure must match the one passed to stopMeasure exactly,
            // or the timing pair for this call is not closed under the same key.
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/RequestParameters\$Builder;->build()Lcom/mopub/nativeads/RequestParameters;")
            // A null builder throws here, after startMeasure has run and before stopMeasure, so
            // the measurement for this call is left open.
            val parameters = builder!!.build()
            instance.stopMeasure("Lcom/mopub/nativeads/RequestParameters\$Builder;->build()Lcom/mopub/nativeads/RequestParameters;")
            return parameters
        }

        @JvmStatic
        fun newRequestParametersBuilder(): RequestParameters.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/RequestParameters\$Builder;-><init>()V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/RequestParameters\$Builder;-><init>()V")
            val builder = RequestParameters.Builder()
            instance.stopMeasure("Lcom/mopub/nativeads/RequestParameters\$Builder;-><init>()V")
            return builder
        }

        @JvmStatic
        fun setRequestParametersKeywords(builder: RequestParameters.Builder?, keywords: String?): RequestParameters.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/RequestParameters\$Builder;->keywords(Ljava/lang/String;)Lcom/mopub/nativeads/RequestParameters\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/RequestParameters\$Builder;->keywords(Ljava/lang/String;)Lcom/mopub/nativeads/RequestParameters\$Builder;")
            val result = builder!!.keywords(keywords)
            instance.stopMeasure("Lcom/mopub/nativeads/RequestParameters\$Builder;->keywords(Ljava/lang/String;)Lcom/mopub/nativeads/RequestParameters\$Builder;")
            return result
        }

        @JvmStatic
        fun destroyMoPubView(view: TMMoPubView?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->destroy()V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->destroy()V")
            view!!.destroy()
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->destroy()V")
        }

        @JvmStatic
        fun getMoPubAdUnitId(view: TMMoPubView?): String? {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getAdUnitId()Ljava/lang/String;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                // When the SDK is disabled this returns whatever generateEmptyObject builds for a
                // String, not the view's real ad unit id.
                return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->getAdUnitId()Ljava/lang/String;")
            val adUnitId = view!!.adUnitId
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getAdUnitId()Ljava/lang/String;")
            return adUnitId
        }

        @JvmStatic
        fun getMoPubProviderName(view: TMMoPubView?): String? {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getProviderName()Ljava/lang/String;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                // When the SDK is disabled this returns a generated placeholder String, not the
                // view's real provider name.
                return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/renrofen/textme/ads/TMMoPubView;->getProviderName()Ljava/lang/String;")
            val providerName = view!!.providerName
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getProviderName()Ljava/lang/String;")
            return providerName
        }

        @JvmStatic
        fun getMoPubVisibility(view: TMMoPubView?): Int {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                // When the SDK is disabled this returns 0, which is View.VISIBLE. A caller reading
                // it would treat the banner as visible even though no view was queried.
                return 0
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            val visibility = view!!.visibility
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            return visibility
        }

        @JvmStatic
        fun isMoPubLoadingInProgress(view: TMMoPubView?): Boolean {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->isLoadingInProgress()Z")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                // When the SDK is disabled this reports false, so "not loading" is
                // indistinguishable from "not checked".
                return false
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->isLoadingInProgress()Z")
            val loadingInProgress = view!!.isLoadingInProgress
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->isLoadingInProgress()Z")
            return loadingInProgress
        }

        @JvmStatic
        fun loadMoPubAd(view: TMMoPubView?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->loadAd()V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->loadAd()V")
            view!!.loadAd()
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->loadAd()V")
        }

        @JvmStatic
        fun requestMoPubFocus(view: TMMoPubView?): Boolean {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->requestFocus()Z")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                // When the SDK is disabled this returns false, the same value requestFocus() gives
                // when focus is refused.
                return false
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->requestFocus()Z")
            val requestFocus = view!!.requestFocus()
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->requestFocus()Z")
            return requestFocus
        }

        @JvmStatic
        fun setMoPubAdUnitId(view: TMMoPubView?, adUnitId: String?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setAdUnitId(Ljava/lang/String;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setAdUnitId(Ljava/lang/String;)V")
            view!!.setAdUnitId(adUnitId)
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setAdUnitId(Ljava/lang/String;)V")
        }

        @JvmStatic
        fun setMoPubAutorefreshEnabled(view: TMMoPubView?, value: Boolean) {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setAutorefreshEnabled(Z)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setAutorefreshEnabled(Z)V")
            view!!.setAutorefreshEnabled(value)
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setAutorefreshEnabled(Z)V")
        }

        @JvmStatic
        fun setMoPubBannerAdListener(view: TMMoPubView?, bannerAdListener: MoPubView.BannerAdListener?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setBannerAdListener(Lcom/mopub/mobileads/MoPubView\$BannerAdListener;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/renrofen/textme/ads/TMMoPubView;->setBannerAdListener(Lcom/mopub/mobileads/MoPubView\$BannerAdListener;)V")
            view!!.setBannerAdListener(bannerAdListener)
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setBannerAdListener(Lcom/mopub/mobileads/MoPubView\$BannerAdListener;)V")
        }

        @JvmStatic
        fun setMoPubKeywords(view: TMMoPubView?, keywords: String?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
            view!!.setKeywords(keywords)
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
        }

        @JvmStatic
        fun setMoPubVisibility(view: TMMoPubView?, visibility: Int) {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setVisibility(I)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setVisibility(I)V")
            view!!.visibility = visibility
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setVisibility(I)V")
        }

        @JvmStatic
        fun createVideoNativeAdRenderer(adRendererBinder: MediaViewBinder?): TextMeMoPubVideoNativeAdRenderer? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/TextMeMoPubVideoNativeAdRenderer;-><init>(Lcom/mopub/nativeads/MediaViewBinder;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/TextMeMoPubVideoNativeAdRenderer;-><init>(Lcom/mopub/nativeads/MediaViewBinder;)V")
            val renderer = TextMeMoPubVideoNativeAdRenderer(adRendererBinder)
            instance.stopMeasure("Lcom/mopub/nativeads/TextMeMoPubVideoNativeAdRenderer;-><init>(Lcom/mopub/nativeads/MediaViewBinder;)V")
            return renderer
        }

        @JvmStatic
        fun buildViewBinder(builder: ViewBinder.Builder?): ViewBinder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ViewBinder\$Builder;->build()Lcom/mopub/nativeads/ViewBinder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/ViewBinder\$Builder;->build()Lcom/mopub/nativeads/ViewBinder;")
            val binder = builder!!.build()
            instance.stopMeasure("Lcom/mopub/nativeads/ViewBinder\$Builder;->build()Lcom/mopub/nativeads/ViewBinder;")
            return binder
        }

        @JvmStatic
        fun setViewBinderCallToActionId(builder: ViewBinder.Builder?, id: Int): ViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ViewBinder\$Builder;->callToActionId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/ViewBinder\$Builder;->callToActionId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            val result = builder!!.callToActionId(id)
            instance.stopMeasure("Lcom/mopub/nativeads/ViewBinder\$Builder;->callToActionId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun setViewBinderIconImageId(builder: ViewBinder.Builder?, id: Int): ViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ViewBinder\$Builder;->iconImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/ViewBinder\$Builder;->iconImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            val result = builder!!.iconImageId(id)
            instance.stopMeasure("Lcom/mopub/nativeads/ViewBinder\$Builder;->iconImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun newViewBinderBuilder(layoutId: Int): ViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ViewBinder\$Builder;-><init>(I)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ViewBinder\$Builder;-><init>(I)V")
            val builder = ViewBinder.Builder(layoutId)
            instance.stopMeasure("Lcom/mopub/nativeads/ViewBinder\$Builder;-><init>(I)V")
            return builder
        }

        @JvmStatic
        fun setViewBinderMainImageId(builder: ViewBinder.Builder?, id: Int): ViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ViewBinder\$Builder;->mainImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/ViewBinder\$Builder;->mainImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            val result = builder!!.mainImageId(id)
            instance.stopMeasure("Lcom/mopub/nativeads/ViewBinder\$Builder;->mainImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun setViewBinderPrivacyInformationIconImageId(builder: ViewBinder.Builder?, id: Int): ViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ViewBinder\$Builder;->privacyInformationIconImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/ViewBinder\$Builder;->privacyInformationIconImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            val result = builder!!.privacyInformationIconImageId(id)
            instance.stopMeasure("Lcom/mopub/nativeads/ViewBinder\$Builder;->privacyInformationIconImageId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun setViewBinderTextId(builder: ViewBinder.Builder?, id: Int): ViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ViewBinder\$Builder;->textId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/ViewBinder\$Builder;->textId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            val result = builder!!.textId(id)
            instance.stopMeasure("Lcom/mopub/nativeads/ViewBinder\$Builder;->textId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun setViewBinderTitleId(builder: ViewBinder.Builder?, id: Int): ViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ViewBinder\$Builder;->titleId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/ViewBinder\$Builder;->titleId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            val result = builder!!.titleId(id)
            instance.stopMeasure("Lcom/mopub/nativeads/ViewBinder\$Builder;->titleId(I)Lcom/mopub/nativeads/ViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun logTimberMessage(message: String?, args: Array<Any?>) {
            Logger.d("Timber|SafeDK: Call> La/a/a;->a(Ljava/lang/String;[Ljava/lang/Object;)V")
            if (!DexBridge.isSDKEnabled("timber.log")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("timber.log", "La/a/a;->a(Ljava/lang/String;[Ljava/lang/Object;)V")
            Timber.a(message, *args)
            instance.stopMeasure("La/a/a;->a(Ljava/lang/String;[Ljava/lang/Object;)V")
        }

        @JvmStatic
        fun createRxAndroidScheduler(): Scheduler? {
            Logger.d("RxAndroid|SafeDK: Call> Lrx/a/b/a;->a()Lrx/i;")
            if (!DexBridge.isSDKEnabled("rx.android")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("rx.android", "Lrx/a/b/a;->a()Lrx/i;")
            // mainThread() gives the Android main-thread scheduler, so work scheduled on it runs
            // on the UI thread.
            val scheduler = AndroidSchedulers.mainThread()
            instance.stopMeasure("Lrx/a/b/a;->a()Lrx/i;")
            return scheduler
        }
    }
}
