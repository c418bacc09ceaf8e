package com.renrofen.textme3.chat.view

import android.os.Build
import android.support.constraint.Group
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import com.crashlytics.android.Crashlytics
import com.mopub.nativeads.FlurryNativeAdRenderer
import com.mopub.nativeads.FlurryViewBinder
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.ViewBinder
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.textme3.R
import com.renrofen.textme3.ToolbarBuilder
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.listener.ChatEventListener

/**
 * Chat screen fragment that also receives chat events. Its companion object holds static SafeDK
 * wrappers around Crashlytics, MoPub and fragment-transaction calls.
 */
class ChatFragment : BaseFragment2(), ChatEventListener {

    /**
     * Must be assigned before hideAttachmentPreview or updateTitle runs, or the lateinit access
     * throws.
     */
    lateinit var binding: ChatFragmentBinding

    /**
     * Must be set before updateTitle, which reads it on both the phone and tablet paths.
     */
    private lateinit var conversationHelper: ToolbarBuilder

    /**
     * Hides the attachment preview group and clears its thumbnail. The animate flag is not read,
     * so the hide animates whenever the API level allows.
     */
    private fun hideAttachmentPreview(animate: Boolean) {
        with(binding.composerSelectorSmartphone.findViewById<Group>(R.id.group_attachment_preview)) {
            // An already hidden preview returns early, so no transition runs and the thumbnail is
            // left as is.
            if (visibility == View.GONE) return

            visibility = View.GONE

            // The android.transition classes used here are available only from API 19 (KITKAT).
            // Older devices just hide the group without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val transition = ChangeBounds()
                // With a tension of 1.0, the bounds change pulls back slightly before moving and
                // then overshoots its end position.
                transition.interpolator = AnticipateOvershootInterpolator(1.0f)
                // The whole root is animated, not just the group, so that views shifting into the
                // freed space are animated too.
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup, transition)
            }
            // Clearing the drawable drops the view's reference to the preview image once it is
            // hidden.
            binding.composerSelectorSmartphone.findViewById<ImageView>(R.id.attachment_thumbnail).setImageDrawable(null)
        }
    }

    /**
     * The same title is shown in different places depending on the device.
     */
    private fun updateTitle() {
        // On phones the title goes to the host activity's support action bar, and the cast throws
        // if the host is not an AppCompatActivity. A missing action bar is skipped through `?.`.
        if (!DeviceUtils.isTablet()) {
            val activity = activity as AppCompatActivity
            activity.supportActionBar?.title = conversationHelper.buildTitle()
        } else {
            // On tablets the fragment's own toolbar shows the title instead of the activity's.
            binding.toolbar.title = conversationHelper.buildTitle()
        }
    }

    // SafeDK wrappers: each call is logged, skipped (returning null) while the SDK is disabled,
    // and otherwise timed through StartTimeStats.
    companion object {

        @JvmStatic
        fun crashlyticsLogException(throwable: Throwable?) {
            Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V")
            if (!DexBridge.isSDKEnabled("com.crashlytics")) {
                return
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V")
            Crashlytics.logException(throwable)
            startTimeStats.stopMeasure("Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V")
        }

        @JvmStatic
        fun crashlyticsLogWithPriority(priority: Int, tag: String?, msg: String?) {
            Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V")
            if (!DexBridge.isSDKEnabled("com.crashlytics")) {
                return
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V")
            Crashlytics.log(priority, tag, msg)
            startTimeStats.stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V")
        }

        @JvmStatic
        fun crashlyticsLog(msg: String?) {
            Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V")
            if (!DexBridge.isSDKEnabled("com.crashlytics")) {
                return
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V")
            Crashlytics.log(msg)
            startTimeStats.stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V")
        }

        @JvmStatic
        fun newFlurryNativeAdRenderer(flurryViewBinder: FlurryViewBinder?): FlurryNativeAdRenderer? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/FlurryNativeAdRenderer;-><init>(Lcom/mopub/nativeads/FlurryViewBinder;)V")
            // A disabled SDK gives a null renderer rather than an exception, so callers must check
            // the result before registering it.
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/FlurryNativeAdRenderer;-><init>(Lcom/mopub/nativeads/FlurryViewBinder;)V")
            val result = FlurryNativeAdRenderer(flurryViewBinder)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/FlurryNativeAdRenderer;-><init>(Lcom/mopub/nativeads/FlurryViewBinder;)V")
            return result
        }

        @JvmStatic
        fun buildFlurryViewBinder(builder: FlurryViewBinder.Builder?): FlurryViewBinder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->build()Lcom/mopub/nativeads/FlurryViewBinder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->build()Lcom/mopub/nativeads/FlurryViewBinder;")
            // The null return for a disabled SDK comes before this dereference. A null builder
            // therefore throws only while the SDK is enabled.
            val result = builder!!.build()
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->build()Lcom/mopub/nativeads/FlurryViewBinder;")
            return result
        }

        @JvmStatic
        fun newFlurryViewBinderBuilder(viewBinder: ViewBinder?): FlurryViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/FlurryViewBinder\$Builder;-><init>(Lcom/mopub/nativeads/ViewBinder;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/FlurryViewBinder\$Builder;-><init>(Lcom/mopub/nativeads/ViewBinder;)V")
            val result = FlurryViewBinder.Builder(viewBinder)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/FlurryViewBinder\$Builder;-><init>(Lcom/mopub/nativeads/ViewBinder;)V")
            return result
        }

        @JvmStatic
        fun setFlurryVideoViewId(builder: FlurryViewBinder.Builder?, i: Int): FlurryViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->videoViewId(I)Lcom/mopub/nativeads/FlurryViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->videoViewId(I)Lcom/mopub/nativeads/FlurryViewBinder\$Builder;")
            // Builder setters return the builder for chaining. A disabled SDK returns null
            // instead, so every later wrapper in the chain also gets null and must be prepared for
            // it.
            val result = builder!!.videoViewId(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->videoViewId(I)Lcom/mopub/nativeads/FlurryViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun replaceFragmentTransaction(transaction: FragmentTransaction?, containerViewId: Int, fragment: Fragment?, tag: String?): FragmentTransaction? {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;")
            if (fragment == null) {
                return transaction
            } else {
                return transaction!!.replace(containerViewId, fragment, tag)
            }
        }

        @JvmStatic
        fun buildMediaViewBinder(builder: MediaViewBinder.Builder?): MediaViewBinder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MediaViewBinder\$Builder;->build()Lcom/mopub/nativeads/MediaViewBinder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MediaViewBinder\$Builder;->build()Lcom/mopub/nativeads/MediaViewBinder;")
            val result = builder!!.build()
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MediaViewBinder\$Builder;->build()Lcom/mopub/nativeads/MediaViewBinder;")
            return result
        }

        /**
         * The setter wrappers below all follow one rule: null when MoPub is disabled, otherwise
         * the builder's own return value.
         */
        @JvmStatic
        fun setMediaCallToActionId(builder: MediaViewBinder.Builder?, i: Int): MediaViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MediaViewBinder\$Builder;->callToActionId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MediaViewBinder\$Builder;->callToActionId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            val result = builder!!.callToActionId(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MediaViewBinder\$Builder;->callToActionId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun setMediaIconImageId(builder: MediaViewBinder.Builder?, i: Int): MediaViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MediaViewBinder\$Builder;->iconImageId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MediaViewBinder\$Builder;->iconImageId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            val result = builder!!.iconImageId(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MediaViewBinder\$Builder;->iconImageId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun newMediaViewBinderBuilder(i: Int): MediaViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MediaViewBinder\$Builder;-><init>(I)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MediaViewBinder\$Builder;-><init>(I)V")
            val result = MediaViewBinder.Builder(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MediaViewBinder\$Builder;-><init>(I)V")
            return result
        }

        @JvmStatic
        fun setMediaLayoutId(builder: MediaViewBinder.Builder?, i: Int): MediaViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MediaViewBinder\$Builder;->mediaLayoutId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MediaViewBinder\$Builder;->mediaLayoutId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            val result = builder!!.mediaLayoutId(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MediaViewBinder\$Builder;->mediaLayoutId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun setMediaPrivacyInformationIconImageId(builder: MediaViewBinder.Builder?, i: Int): MediaViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MediaViewBinder\$Builder;->privacyInformationIconImageId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MediaViewBinder\$Builder;->privacyInformationIconImageId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            val result = builder!!.privacyInformationIconImageId(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MediaViewBinder\$Builder;->privacyInformationIconImageId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun setMediaTextId(builder: MediaViewBinder.Builder?, i: Int): MediaViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MediaViewBinder\$Builder;->textId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MediaViewBinder\$Builder;->textId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            val result = builder!!.textId(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MediaViewBinder\$Builder;->textId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun setMediaTitleId(builder: MediaViewBinder.Builder?, i: Int): MediaViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MediaViewBinder\$Builder;->titleId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MediaViewBinder\$Builder;->titleId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            val result = builder!!.titleId(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MediaViewBinder\$Builder;->titleId(I)Lcom/mopub/nativeads/MediaViewBinder\$Builder;")
            return result
        }

        @JvmStatic
        fun addFixedAdPosition(positioning: MoPubNativeAdPositioning.MoPubClientPositioning?, i: Int): MoPubNativeAdPositioning.MoPubClientPositioning? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;->addFixedPosition(I)Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;->addFixedPosition(I)Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;")
            val result = positioning!!.addFixedPosition(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;->addFixedPosition(I)Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;")
            return result
        }

        @JvmStatic
        fun enableRepeatingAdPositions(positioning: MoPubNativeAdPositioning.MoPubClientPositioning?, i: Int): MoPubNativeAdPositioning.MoPubClientPositioning? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;->enableRepeatingPositions(I)Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;->enableRepeatingPositions(I)Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;")
            val result = positioning!!.enableRepeatingPositions(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;->enableRepeatingPositions(I)Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;")
            return result
        }

        @JvmStatic
        fun newClientPositioning(): MoPubNativeAdPositioning.MoPubClientPositioning? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;-><init>()V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;-><init>()V")
            val result = MoPubNativeAdPositioning.MoPubClientPositioning()
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;-><init>()V")
            return result
        }
    }

}
