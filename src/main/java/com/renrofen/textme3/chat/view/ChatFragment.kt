package com.renrofen.textme3.chat.view

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.preference.PreferenceManager
import android.provider.Settings
import android.support.constraint.Group
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.view.ActionMode
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.crashlytics.android.Crashlytics
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.FlurryNativeAdRenderer
import com.mopub.nativeads.FlurryViewBinder
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubNativeAdLoadedListener
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ReportingEnabledFacebookAdRenderer
import com.mopub.nativeads.ReportingEnabledGooglePlayServicesAdRenderer
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.mopub.nativeads.ReportingEnabledMoPubStaticNativeAdRenderer
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.TextMeMoPubVideoNativeAdRenderer
import com.mopub.nativeads.ViewBinder
import com.renrofen.sdk.api.core.response.AdLayoutConfig
import com.renrofen.sdk.api.core.response.AdLayoutConfig.AdLayoutSlot
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.api.core.response.AdSlotsResponse
import com.renrofen.sdk.api.core.response.DiscussionAds
import com.renrofen.sdk.api.core.response.SettingsResponse
import com.renrofen.sdk.api.invite.InviteSender
import com.renrofen.sdk.api.invite.request.InviteRequestBuilder
import com.renrofen.sdk.api.invite.response.InviteResponse
import com.renrofen.sdk.base.feature.permission.PermissionManager
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.core.helper.ActivityHelper
import com.renrofen.sdk.events.WallpaperChangedEvent
import com.renrofen.sdk.model.PhoneNumber
import com.renrofen.sdk.model.contact.ContactDataSource
import com.renrofen.sdk.model.contact.ContactsData
import com.renrofen.sdk.model.contact.ContactsRepository
import com.renrofen.sdk.model.contact.DeviceContact
import com.renrofen.sdk.monetization.MonetizationTracker
import com.renrofen.sdk.util.ColorSet
import com.renrofen.sdk.util.DensityUtil
import com.renrofen.sdk.util.DrawableHelper
import com.renrofen.sdk.util.bitmap.BitmapGenerator
import com.renrofen.sdk.util.bitmap.ImageLoader
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.sdk.util.support.color.ColorResolver
import com.renrofen.sdk.util.support.display.DimensionUtil
import com.renrofen.sdk.util.support.display.DisplayUtil
import com.renrofen.sdk.widget.chip.ChipsInput
import com.renrofen.sdk.widget.chip.model.Chip
import com.renrofen.sdk.widget.chip.model.RecipientEntry
import com.renrofen.sdk.widget.keyboard.KeyboardHelper
import com.renrofen.sdk.widget.keyboard.KeyboardStateObserver
import com.renrofen.sdk.widget.keyboard.KeyboardUtil
import com.renrofen.sdk.widget.keyboard.helper.KeyboardHelper
import com.renrofen.sdk.widget.keyboard.helper.KeyboardState
import com.renrofen.sdk.widget.keyboard.util.KeyboardHelper
import com.renrofen.sdk.widget.keyboard.util.KeyboardUtils
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme.ads.InterstitialManager
import com.renrofen.textme.ads.TMMoPubView
import com.renrofen.textme3.AdUnitHelper
import com.renrofen.textme3.AdUnitIds
import com.renrofen.textme3.ConversationNotifier
import com.renrofen.textme3.DeepLinkHandler
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ToolbarBuilder
import com.renrofen.textme3.ToolbarEvent
import com.renrofen.textme3.account.SessionManager
import com.renrofen.textme3.account.User
import com.renrofen.textme3.activity.NewMainActivity
import com.renrofen.textme3.adapter.ChatPagerAdapter
import com.renrofen.textme3.adapter.MessageAdapter
import com.renrofen.textme3.adapter.PricingAction
import com.renrofen.textme3.adapter.ViewTypeCounter
import com.renrofen.textme3.adapter.chat.MessageAdapter
import com.renrofen.textme3.adapter.message.MessageAdapter
import com.renrofen.textme3.api.call.request.CallRequestBuilder
import com.renrofen.textme3.api.calls.requests.CallRequestBuilder
import com.renrofen.textme3.api.conversation.ApiRequestSender
import com.renrofen.textme3.api.conversation.GroupMessageEligibilityResponse
import com.renrofen.textme3.api.conversation.request.CallRequestBuilder
import com.renrofen.textme3.api.conversation.request.StartConversationBuilder
import com.renrofen.textme3.api.event.ApiRequestSender
import com.renrofen.textme3.api.event.request.ConversationReadRequest
import com.renrofen.textme3.api.event.response.ConversationUpdatedOnBackendEvent
import com.renrofen.textme3.api.lookup.PhoneLookup
import com.renrofen.textme3.api.lookup.event.LookupMatchEvent
import com.renrofen.textme3.api.lookup.event.LookupNoMatchEvent
import com.renrofen.textme3.api.lookup.event.LookupPreconditionFailedError
import com.renrofen.textme3.api.pricing.PricingApi
import com.renrofen.textme3.api.pricing.request.PricingRequestBuilder
import com.renrofen.textme3.api.pricing.response.PricingResponse
import com.renrofen.textme3.api.request.ApiRequestSender
import com.renrofen.textme3.api.request.builder.CallRequestBuilder
import com.renrofen.textme3.api.request.builder.CallRequestBuilder.CallRequestType
import com.renrofen.textme3.api.request.model.CallRequest.CallRequestType
import com.renrofen.textme3.api.request.model.UpdateConversationRequest
import com.renrofen.textme3.api.service.ApiRequestSender
import com.renrofen.textme3.api.service.request.CallRequestBuilder
import com.renrofen.textme3.api.service.request.ConversationSyncRequest
import com.renrofen.textme3.api.service.response.ConversationResponse
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.database.Database
import com.renrofen.textme3.database.gen.Attachment
import com.renrofen.textme3.database.gen.Contact
import com.renrofen.textme3.database.gen.Conversation
import com.renrofen.textme3.database.gen.Message
import com.renrofen.textme3.database.gen.Message.MessageStatus
import com.renrofen.textme3.database.gen.PhoneNumber
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.databinding.DiscussionBannerBinding
import com.renrofen.textme3.event.AnalyticsEvent2
import com.renrofen.textme3.event.AttachImageEvent
import com.renrofen.textme3.event.AttachVideoEvent
import com.renrofen.textme3.event.AttachmentEvent
import com.renrofen.textme3.event.AttachmentEvent2
import com.renrofen.textme3.event.AudioClip
import com.renrofen.textme3.event.CallLogEvent
import com.renrofen.textme3.event.ChatRefreshEvent
import com.renrofen.textme3.event.CheckMMSEligibilityEvent
import com.renrofen.textme3.event.ConversationExportErrorEvent
import com.renrofen.textme3.event.ConversationExportRequestEvent
import com.renrofen.textme3.event.ConversationItemClickEvent
import com.renrofen.textme3.event.HideKeyboardAdEvent
import com.renrofen.textme3.event.ImageAttachmentEvent
import com.renrofen.textme3.event.InviteFromConversationEvent
import com.renrofen.textme3.event.LongPressEvent
import com.renrofen.textme3.event.MessageResendEvent
import com.renrofen.textme3.event.MessageSentEvent
import com.renrofen.textme3.event.ReloadConversationEvent
import com.renrofen.textme3.event.ScreenEvent
import com.renrofen.textme3.event.ScrollVisibilityEvent
import com.renrofen.textme3.event.ShowBannerEvent
import com.renrofen.textme3.event.ShowPostSmsAdEvent
import com.renrofen.textme3.event.ShowPostSmsNonNatAdEvent
import com.renrofen.textme3.event.StickerDownloadEvent
import com.renrofen.textme3.event.StickerEvent
import com.renrofen.textme3.event.VideoAttachmentEvent
import com.renrofen.textme3.events.CloseDetailEvent
import com.renrofen.textme3.events.ScreenEvent
import com.renrofen.textme3.fragment.GifFragment
import com.renrofen.textme3.fragment.MuteConversationDialogFragment
import com.renrofen.textme3.fragment.PricingFragmentLauncher
import com.renrofen.textme3.fragment.SecondaryAttachmentFragment
import com.renrofen.textme3.fragment.attachment.AttachmentLibraryFragment
import com.renrofen.textme3.fragment.attachment.AttachmentStickersTabsFragment
import com.renrofen.textme3.launch.AppLaunch
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.listeners.ChatEventListener
import com.renrofen.textme3.model.AdEvent
import com.renrofen.textme3.model.AnalyticsEvent2
import com.renrofen.textme3.model.PhoneNumberLookupEvent
import com.renrofen.textme3.model.TextFormatter
import com.renrofen.textme3.model.User
import com.renrofen.textme3.phone.PhoneManager
import com.renrofen.textme3.push.NotificationEvent
import com.renrofen.textme3.session.SessionManager
import com.renrofen.textme3.store.StoreFragment
import com.renrofen.textme3.store.response.StoreTextResponse
import com.renrofen.textme3.user.User
import com.renrofen.textme3.widget.AbstractComposerSelector
import com.renrofen.textme3.widget.ActionModeColorizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.squareup.otto.Subscribe
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import javax.inject.Inject
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.m
import rx.schedulers.Schedulers
import timber.log.Timber

class ChatFragment : BaseFragment2(), ChatEventListener {
    /**
     * Companion members are shared by every ChatFragment instance. They cover the bundle keys, the
     * preference key prefixes, the logTag field and the static SDK wrappers, which instance code
     * such as release calls by their plain names.
     */
    companion object {
        /**
         * newInstance stores the ChatFragmentRequest under this key, and onSaveInstanceState
         * stores the updated request under it too. onCreateView reads the request back from
         * whichever bundle it receives. Because it is a var, every writer and reader must see the
         * same value; changing it between save and restore would make a saved request unreadable.
         */
        var requestBundleKey = "EXTRA_FRAGMENT_REQUEST"

        /**
         * Prefix of the shared preferences key used for the invitation CTA of a conversation
         */
        var prefsDisplayInvitationCTAKey = "dismiss_invitation_cta_from_conversation_"

        /**
         * Prefix of the shared preferences key used for the lookup CTA of a conversation
         */
        var prefsDisplayLookupCTAKey = "dismiss_lookup_cta_from_conversation_"

        /**
         * Java callers see this as a plain static field. Each new instance reassigns it in the
         * last init block of the class to the class's simple name. For this class that is the same
         * "ChatFragment" text it starts with.
         */
        @JvmField
        var logTag = "ChatFragment"

        /**
         * The request travels as a Parcelable fragment argument, so it is still there when the
         * system recreates the fragment. onCreateView reads these arguments only when it receives
         * no saved-state bundle. After recreation the copy written by onSaveInstanceState is used
         * instead.
         */
        fun newInstance(request: ChatFragmentRequest): ChatFragment {

            val fragment = ChatFragment();

            val b = Bundle()
            b.putParcelable(requestBundleKey, request)
            fragment.arguments = b

            return fragment
        }

        /**
         * Key of the saved keyboard flag that onCreateView restores into wasKeyboardOpen.
         * onSaveInstanceState writes the same literal text "was_keyboard_open" instead of this
         * constant, so the two spellings must change together or the flag will read back as false.
         */
        private const val requestBundleWasKeyboardOpen = "was_keyboard_open"

        lateinit var DismissLookupCtaKeyPrefix: String

            private set

        /** Argument key of the [ChatFragmentRequest] */
        val ARG_REQUEST: String = "request"

        val FRAGMENT_TAG: String = "ChatFragment"

        fun getRequestKey() = getRequestExtraKey()

        fun getTagKey() = getDismissLookupCtaKeyPrefix()

        val REQUEST_KEY = "chat_fragment_request"

        val TAG_KEY = "chat_fragment"

        fun getLookupCtaKeyPrefix(): String {
            return ChatFragment.getDismissLookupCtaKeyPrefix()
        }

        /**
         * Built from the fully qualified class name followed by ".TAG", so it differs from
         * FRAGMENT_TAG and TAG_KEY, which are short fixed strings.
         */
        val tagKey: String = "${ChatFragment::class.java.name}.TAG"

        /**
         * Takes the value of prefsDisplayInvitationCTAKey once, when the companion is initialized;
         * later assignments to that var do not reach it. The preference key is this prefix
         * followed by the conversation id. clearInviteState writes it and showInviteCta reads it
         * to skip conversations already dismissed.
         */
        private var invitePrefix: String = prefsDisplayInvitationCTAKey

        private lateinit var requestExtraKey: String

        /**
         * Prefix of the per-conversation flag that marks the lookup CTA as dismissed.
         * showLookupCta reads it, and its close button and onLookupNoMatchEvent write it, always
         * followed by the conversation id. Example: for conversation id "abc" the key is the
         * lookup prefix text followed by "abc".
         */
        private var dismissLookupCtaKeyPrefix: String = prefsDisplayLookupCTAKey

        private lateinit var tag: String

        /**
         * Every wrapper in this companion follows one pattern. It logs a fixed label through
         * Logger.d. It returns a fallback at once when DexBridge.isSDKEnabled is false for the
         * SDK's package. Otherwise it runs the real call between StartTimeStats.startMeasure and
         * stopMeasure, using the same label. Here the throwable is simply dropped while the
         * Crashlytics package is reported disabled; nothing is queued for later.
         */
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

        /**
         * Same pattern around Crashlytics.log with a priority and a tag. While the SDK is disabled
         * the line is not logged anywhere.
         */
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

        /**
         * Same pattern around the message-only Crashlytics.log overload. Nothing is logged while
         * the SDK is disabled.
         */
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

        /**
         * Returns null instead of a renderer while the MoPub package is disabled, so a caller that
         * registers the result must accept a missing renderer.
         */
        @JvmStatic
        fun newFlurryNativeAdRenderer(flurryViewBinder: FlurryViewBinder?): FlurryNativeAdRenderer? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/FlurryNativeAdRenderer;-><init>(Lcom/mopub/nativeads/FlurryViewBinder;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/FlurryNativeAdRenderer;-><init>(Lcom/mopub/nativeads/FlurryViewBinder;)V")
            val result = FlurryNativeAdRenderer(flurryViewBinder)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/FlurryNativeAdRenderer;-><init>(Lcom/mopub/nativeads/FlurryViewBinder;)V")
            return result
        }

        /**
         * The enabled check comes before builder!!. A null builder that newFlurryViewBinderBuilder
         * returned while the SDK was off therefore never reaches the non-null assertion here,
         * because this wrapper also returns null first. With the SDK on, a null builder throws.
         */
        @JvmStatic
        fun buildFlurryViewBinder(builder: FlurryViewBinder.Builder?): FlurryViewBinder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->build()Lcom/mopub/nativeads/FlurryViewBinder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->build()Lcom/mopub/nativeads/FlurryViewBinder;")
            val result = builder!!.build()
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->build()Lcom/mopub/nativeads/FlurryViewBinder;")
            return result
        }

        /**
         * Wraps an existing ViewBinder in a FlurryViewBinder.Builder, or returns null while MoPub
         * is disabled.
         */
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

        /**
         * Sets the video view id on the builder and returns the builder that the library setter
         * returns. Returns null while MoPub is disabled, which breaks any chain built on it.
         */
        @JvmStatic
        fun setFlurryVideoViewId(builder: FlurryViewBinder.Builder?, i: Int): FlurryViewBinder.Builder? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->videoViewId(I)Lcom/mopub/nativeads/FlurryViewBinder\$Builder;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val startTimeStats = StartTimeStats.getInstance()
            startTimeStats.startMeasure("com.mopub", "Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->videoViewId(I)Lcom/mopub/nativeads/FlurryViewBinder\$Builder;")
            val result = builder!!.videoViewId(i)
            startTimeStats.stopMeasure("Lcom/mopub/nativeads/FlurryViewBinder\$Builder;->videoViewId(I)Lcom/mopub/nativeads/FlurryViewBinder\$Builder;")
            return result
        }

        /**
         * Unlike the other wrappers this one has no SDK check and no timing. A null fragment
         * returns the transaction untouched. Any other fragment replaces the container's content,
         * and in that case the transaction must not be null.
         */
        @JvmStatic
        fun replaceFragmentTransaction(transaction: FragmentTransaction?, containerViewId: Int, fragment: Fragment?, tag: String?): FragmentTransaction? {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;")
            if (fragment == null) {
                return transaction
            } else {
                return transaction!!.replace(containerViewId, fragment, tag)
            }
        }

        /**
         * Builds the MediaViewBinder from its builder, or returns null while MoPub is disabled;
         * the check runs before the builder is touched.
         */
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
         * The MediaViewBinder setter wrappers share one shape. They return null while MoPub is
         * disabled and otherwise return the builder from the library setter. A chain of these
         * calls turns into null as soon as the SDK is off, and later links then return null
         * through their own checks.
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

        /**
         * Sets the id of the icon image view in the media binder; null while MoPub is disabled.
         */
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

        /**
         * Starts a MediaViewBinder.Builder for the given layout resource id, or returns null while
         * MoPub is disabled.
         */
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

        /**
         * Sets the id of the view that hosts the media content; null while MoPub is disabled.
         */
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

        /**
         * Sets the id of the privacy information icon view; null while MoPub is disabled.
         */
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

        /**
         * Sets the id of the body text view; null while MoPub is disabled.
         */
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

        /**
         * Sets the id of the title view; null while MoPub is disabled.
         */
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

        /**
         * Adds one fixed ad position to the client positioning and returns the positioning the
         * library returns; null while MoPub is disabled.
         */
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

        /**
         * Turns on repeating ad positions with the given interval; null while MoPub is disabled.
         */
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

        /**
         * Creates an empty client positioning, or returns null while MoPub is disabled.
         */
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

        /**
         * Destroy wrappers return nothing. With the SDK disabled the MoPubNative is left as it is,
         * and the caller still clears its own reference afterwards, as release does with adLoader.
         */
        @JvmStatic
        fun safedk_MoPubNative_destroy_a8240620d14597fc87a44de6a77cd597(moPubNative: MoPubNative?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNative;->destroy()V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNative;->destroy()V")
                moPubNative!!.destroy()
                instance.stopMeasure("Lcom/mopub/nativeads/MoPubNative;->destroy()V")
            }
        }

        /**
         * Creates the native loader bound to the context, the ad unit and the network listener, or
         * returns null while MoPub is disabled.
         */
        @JvmStatic
        fun safedk_MoPubNative_init_caff5800ba23c185b50569b25b8c8028(context: Context?, adUnitId: String?, networkListener: MoPubNative.MoPubNativeNetworkListener?): MoPubNative? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNative;-><init>(Landroid/content/Context;Ljava/lang/String;Lcom/mopub/nativeads/MoPubNative\$MoPubNativeNetworkListener;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNative;-><init>(Landroid/content/Context;Ljava/lang/String;Lcom/mopub/nativeads/MoPubNative\$MoPubNativeNetworkListener;)V")
            val moPubNative = MoPubNative(context, adUnitId, networkListener)
            instance.stopMeasure("Lcom/mopub/nativeads/MoPubNative;-><init>(Landroid/content/Context;Ljava/lang/String;Lcom/mopub/nativeads/MoPubNative\$MoPubNativeNetworkListener;)V")
            return moPubNative
        }

        /**
         * Sends the ad request. While MoPub is disabled nothing is requested, so the network
         * listener never receives onNativeLoad or onNativeFail.
         */
        @JvmStatic
        fun safedk_MoPubNative_makeRequest_151b3a4b327a0c54a8befd1cd598a522(moPubNative: MoPubNative?, requestParameters: RequestParameters?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/MoPubNative;->makeRequest(Lcom/mopub/nativeads/RequestParameters;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/MoPubNative;->makeRequest(Lcom/mopub/nativeads/RequestParameters;)V")
                moPubNative!!.makeRequest(requestParameters)
                instance.stopMeasure("Lcom/mopub/nativeads/MoPubNative;->makeRequest(Lcom/mopub/nativeads/RequestParameters;)V")
            }
        }

        /**
         * Registers one renderer on the loader; skipped while MoPub is disabled.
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
         * Releases a native ad; skipped while MoPub is disabled.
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
         * Returns the ad's BaseNativeAd, or null while MoPub is disabled.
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
         * Passes the view to NativeAd.prepare; skipped while MoPub is disabled.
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
         * Passes the view to NativeAd.renderAdView so the ad's assets are filled in; skipped while
         * MoPub is disabled.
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
         * Creates the Facebook renderer tied to an ad layout slot, or returns null while MoPub is
         * disabled.
         */
        @JvmStatic
        fun safedk_ReportingEnabledFacebookAdRenderer_init_fdf8039986bd1275404942589a99efca(viewBinder: ViewBinder?, adLayoutSlot: AdLayoutSlot?): ReportingEnabledFacebookAdRenderer? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledFacebookAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledFacebookAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            val facebookAdRenderer = ReportingEnabledFacebookAdRenderer(viewBinder, adLayoutSlot)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledFacebookAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            return facebookAdRenderer
        }

        /**
         * Creates the Google Play Services renderer for a media binder and a slot, or returns null
         * while MoPub is disabled.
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
         * Destroys the ad-wrapping recycler adapter; release calls it before dropping
         * moPubAdapter. Skipped while MoPub is disabled.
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
         * Maps a position in the ad-filled list to the matching position in the wrapped message
         * adapter. While MoPub is disabled it returns 0 without consulting the adapter.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_getOriginalPosition_2d09d5a6a12ca5f4aec8c83ab1b2fc9d(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, position: Int): Int {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->getOriginalPosition(I)I")
            if (!DexBridge.isSDKEnabled("com.mopub")) return 0
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->getOriginalPosition(I)I")
            val originalPosition = recyclerAdapter!!.getOriginalPosition(position)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->getOriginalPosition(I)I")
            return originalPosition
        }

        /**
         * Builds the adapter that inserts native ads into the given adapter, using the positioning
         * and the slot. Returns null while MoPub is disabled.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_init_78285058a511873617f3004260699844(activity: Activity?, adapter: RecyclerView.Adapter<*>?, clientPositioning: MoPubNativeAdPositioning.MoPubClientPositioning?, adLayoutSlot: AdLayoutSlot?): ReportingEnabledMoPubRecyclerAdapter? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;-><init>(Landroid/app/Activity;Landroid/support/v7/widget/RecyclerView\$Adapter;Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;-><init>(Landroid/app/Activity;Landroid/support/v7/widget/RecyclerView\$Adapter;Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            val recyclerAdapter = ReportingEnabledMoPubRecyclerAdapter(activity, adapter, clientPositioning, adLayoutSlot)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;-><init>(Landroid/app/Activity;Landroid/support/v7/widget/RecyclerView\$Adapter;Lcom/mopub/nativeads/MoPubNativeAdPositioning\$MoPubClientPositioning;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            return recyclerAdapter
        }

        /**
         * Reports whether a list position holds an ad; returns false while MoPub is disabled.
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
         * Starts loading ads for the ad unit with optional request parameters; skipped while MoPub
         * is disabled.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubRecyclerAdapter_loadAds_8e4994ec2a0a48f51becc649ef641f17(recyclerAdapter: ReportingEnabledMoPubRecyclerAdapter?, adUnitId: String?, requestParameters: RequestParameters?) {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->loadAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
            if (DexBridge.isSDKEnabled("com.mopub")) {
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->loadAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
                recyclerAdapter!!.loadAds(adUnitId, requestParameters)
                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->loadAds(Ljava/lang/String;Lcom/mopub/nativeads/RequestParameters;)V")
            }
        }

        /**
         * Asks the adapter to replace its ads with fresh ones for the ad unit; skipped while MoPub
         * is disabled.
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
         * Registers a renderer on the recycler adapter; skipped while MoPub is disabled.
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
         * Installs the listener that is told about ads inserted or removed; skipped while MoPub is
         * disabled.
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
         * Sets how ads move when the wrapped content changes; skipped while MoPub is disabled.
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
         * Creates the static native ad renderer for a ViewBinder and a slot, or returns null while
         * MoPub is disabled.
         */
        @JvmStatic
        fun safedk_ReportingEnabledMoPubStaticNativeAdRenderer_init_a8449e4914d0d0aebf8ca28e4f738fec(viewBinder: ViewBinder?, adLayoutSlot: AdLayoutSlot?): ReportingEnabledMoPubStaticNativeAdRenderer? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubStaticNativeAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            if (!DexBridge.isSDKEnabled("com.mopub")) return null
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/mopub/nativeads/ReportingEnabledMoPubStaticNativeAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            val staticNativeAdRenderer = ReportingEnabledMoPubStaticNativeAdRenderer(viewBinder, adLayoutSlot)
            instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubStaticNativeAdRenderer;-><init>(Lcom/mopub/nativeads/ViewBinder;Lcom/renrofen/sdk/api/core/response/a\$a;)V")
            return staticNativeAdRenderer
        }

        /**
         * Builds the request parameters, or returns null while MoPub is disabled. Code in this
         * class already passes null parameters to makeRequest when no keywords exist.
         */
        @JvmStatic
        fun buildMoPubRequestParameters(builder: RequestParameters.Builder?): RequestParameters? {
            Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/RequestParameters\$Builder;->build()Lcom/mopub/nativeads/RequestParameters;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/mopub/nativeads/RequestParameters\$Builder;->build()Lcom/mopub/nativeads/RequestParameters;")
            val parameters = builder!!.build()
            instance.stopMeasure("Lcom/mopub/nativeads/RequestParameters\$Builder;->build()Lcom/mopub/nativeads/RequestParameters;")
            return parameters
        }

        /**
         * Returns a new empty RequestParameters.Builder, or null while MoPub is disabled.
         */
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

        /**
         * Sets the keyword string on the builder and returns the library's builder; null while
         * MoPub is disabled.
         */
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

        /**
         * Destroys a TMMoPubView; skipped while MoPub is disabled.
         */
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

        /**
         * Returns the view's ad unit id. While MoPub is disabled it returns whatever
         * DexBridge.generateEmptyObject yields for the String type, without reading the view.
         */
        @JvmStatic
        fun getMoPubAdUnitId(view: TMMoPubView?): String? {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getAdUnitId()Ljava/lang/String;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->getAdUnitId()Ljava/lang/String;")
            val adUnitId = view!!.adUnitId
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getAdUnitId()Ljava/lang/String;")
            return adUnitId
        }

        /**
         * Returns the provider name of the loaded ad, under the same fallback rule as
         * getMoPubAdUnitId.
         */
        @JvmStatic
        fun getMoPubProviderName(view: TMMoPubView?): String? {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getProviderName()Ljava/lang/String;")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub",
                    "Lcom/renrofen/textme/ads/TMMoPubView;->getProviderName()Ljava/lang/String;")
            val providerName = view!!.providerName
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getProviderName()Ljava/lang/String;")
            return providerName
        }

        /**
         * Reads the view's visibility. While MoPub is disabled it returns 0, which is the value of
         * View.VISIBLE, without reading the view.
         */
        @JvmStatic
        fun getMoPubVisibility(view: TMMoPubView?): Int {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return 0
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            val visibility = view!!.visibility
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            return visibility
        }

        /**
         * True while the view has a load in flight; false while MoPub is disabled.
         */
        @JvmStatic
        fun isMoPubLoadingInProgress(view: TMMoPubView?): Boolean {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->isLoadingInProgress()Z")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return false
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->isLoadingInProgress()Z")
            val loadingInProgress = view!!.isLoadingInProgress
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->isLoadingInProgress()Z")
            return loadingInProgress
        }

        /**
         * Starts a banner load on the view; skipped while MoPub is disabled.
         */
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

        /**
         * Requests focus for the view and returns the result; false while MoPub is disabled.
         */
        @JvmStatic
        fun requestMoPubFocus(view: TMMoPubView?): Boolean {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->requestFocus()Z")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return false
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->requestFocus()Z")
            val requestFocus = view!!.requestFocus()
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->requestFocus()Z")
            return requestFocus
        }

        /**
         * Sets the ad unit id on the view; skipped while MoPub is disabled.
         */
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

        /**
         * Turns automatic refresh on or off; skipped while MoPub is disabled.
         */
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

        /**
         * Installs the banner listener. While MoPub is disabled it is skipped, so no load or
         * failure callback will arrive to change flags that depend on it.
         */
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

        /**
         * Sets targeting keywords on the view; skipped while MoPub is disabled.
         */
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

        /**
         * Sets the view's visibility. While MoPub is disabled it is skipped and the view keeps its
         * current visibility.
         */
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

        /**
         * Creates the video native ad renderer for a media binder, or returns null while MoPub is
         * disabled.
         */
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

        /**
         * Builds the ViewBinder from its builder, or returns null while MoPub is disabled.
         */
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

        /**
         * The ViewBinder setter wrappers below return null while MoPub is disabled and otherwise
         * return the builder from the library setter. Here the call-to-action view id is set.
         */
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

        /**
         * Sets the id of the icon image view.
         */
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

        /**
         * Starts a ViewBinder.Builder for a layout resource id, or returns null while MoPub is
         * disabled.
         */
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

        /**
         * Sets the id of the main image view.
         */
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

        /**
         * Sets the id of the privacy information icon view.
         */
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

        /**
         * Sets the id of the body text view.
         */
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

        /**
         * Sets the id of the title view.
         */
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

        /**
         * Forwards the message and the spread arguments to Timber.d. The check uses the
         * "timber.log" package, so these debug lines stop while that package is reported disabled.
         */
        @JvmStatic
        fun logTimberMessage(message: String?, args: Array<Any?>) {
            Logger.d("Timber|SafeDK: Call> La/a/a;->a(Ljava/lang/String;[Ljava/lang/Object;)V")
            if (!DexBridge.isSDKEnabled("timber.log")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("timber.log", "La/a/a;->a(Ljava/lang/String;[Ljava/lang/Object;)V")
            Timber.d(message, *args)
            instance.stopMeasure("La/a/a;->a(Ljava/lang/String;[Ljava/lang/Object;)V")
        }

        /**
         * Returns the RxAndroid main-thread scheduler, or null while the "rx.android" package is
         * reported disabled; a caller that passes the result on must handle null.
         */
        @JvmStatic
        fun createRxAndroidScheduler(): Scheduler? {
            Logger.d("RxAndroid|SafeDK: Call> Lrx/a/b/a;->a()Lrx/i;")
            if (!DexBridge.isSDKEnabled("rx.android")) {
                return null
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("rx.android", "Lrx/a/b/a;->a()Lrx/i;")
            val scheduler = AndroidSchedulers.mainThread()
            instance.stopMeasure("Lrx/a/b/a;->a()Lrx/i;")
            return scheduler
        }

    }



    /**
     * Set in onCreateOptionsMenu to the menu_conversation_done item of the fragment toolbar's
     * menu.
     */
    var attachMenuItem: MenuItem? = null

    /**
     * Holds the menu_unselect_all item. setConversationToggle always keeps it in the opposite
     * visibility of actionMenuItem.
     */
    var infoMenuItem: MenuItem? = null

    /**
     * Holds the export item. updateMenu shows it only when the session settings report discussion
     * export, and hides it for an empty conversation.
     */
    var exportMenuItem: MenuItem? = null

    /**
     * Holds the call item. updateMenu hides it for groups and while a call is in progress, and
     * shows it when no conversation exists yet.
     */
    var callMenuItem: MenuItem? = null

    /**
     * Filled in onCreateView from the arguments or from saved state, and updated with the view
     * model's state in onSaveInstanceState. Many methods unwrap its fields with !!, so it must be
     * non-null once the view has been created.
     */
    var request: ChatFragmentRequest? = null

    /**
     * Although named clearMenuItem, this holds the menu_conversation_videocall item (see
     * onCreateOptionsMenu). updateMenu shows it only for loading or non-PSTN single conversations,
     * following the video call setting.
     */
    var clearMenuItem: MenuItem? = null

    /**
     * Holds the menu_select_all item. The select-all handler hides it, and the unselect-all
     * handler shows it again.
     */
    var actionMenuItem: MenuItem? = null

    /**
     * Read by startConversation. While it is false, a conversation whose number is withdrawn or
     * expired, or a PSTN conversation with no numbers, stops at the number-withdrawn dialog
     * instead of sending.
     */
    private var confirmed = false

    private var layoutHeight = 0

    private var panelSlideOffset = 0f

    /**
     * Set true when an unmute request is sent from the menu, and back to false when
     * reloadConversation handles an incoming event.
     */
    private var isLoading = false

    /**
     * Despite its name this tracks the keyboard banner. onResume seeds it with !isPremium. The
     * banner listener sets it true on load and false on failure. showKeyboardAdIfReady needs it
     * true and resets it after showing. hideKeyboardAdAndLoad starts a new load only while it is
     * false.
     */
    private var contactsLoaded = false

    private var discussionLoaded = false

    /**
     * The ViewTypeCounter that feeds the attachment ViewPager. setupTabs creates it,
     * findPageFragment reads and refills its fragment list, and release drops both the list and
     * the adapter.
     */
    var pagerAdapter: ViewTypeCounter? = null

    /**
     * Counts pending pre-bid steps for the banner. hideKeyboardAdAndLoad resets it to 0 and adds 1
     * when a monetization id response exists. A successful bid subtracts 1. loadAdIfIdle loads
     * only at 0. Example: 0, then 1 while the bid runs, then 0 again after onSuccess.
     */
    private var adLoadState = 0

    /**
     * When true, onConversationUpdatedOnBackEnd shows the "conversation was unmuted" toast once
     * and then sets it back to false.
     */
    private var destroyed = false

    /**
     * The placement chosen by applyConversationAds. addSentMessage passes it along with the next
     * sent message and then clears it. The reload runnable does nothing while it is KEYBOARD.
     */
    private var lastAdType: AdLayoutRules.BannerPlacement? = null

    /**
     * Action mode when selection is enable
     */
    private var actionMode: ActionMode? = null

    private var panelState: SlidingUpPanelLayout.PanelState? = null

    /**
     * Set true in onPause. While it is true, loadTopAd schedules a reload instead of sending an ad
     * request.
     */
    private var inSelectionMode = false

    private var keyboardVisible = false

    private var firstVisiblePosition = 0

    private var scrolledToBottom = false

    private var adPosition = 0

    private var adsPaused = false

    /**
     * Guard used by scheduleAdReload so that at most one reload is posted at a time; the reload
     * runnable clears it when it runs.
     */
    private var adReloadScheduled = false

    private var adsEnabled = false

    /**
     * The native ad currently shown in the top slot. The loader listener destroys the previous ad
     * only after a new one has been accepted, and release destroys the last one.
     */
    var nativeAd: NativeAd? = null

    /**
     * Built once by loadTopAd and reused by the loader for every later request; release sets it to
     * null.
     */
    private var nativeNetworkListener: MoPubNative.MoPubNativeNetworkListener? = null

    private var moPubNative: MoPubNative? = null

    private var adRetryCount = 0

    private var adRequested = false

    /**
     * Starts at 5 and is lowered to 4 on tablets by the init block that follows.
     */
    private var itemThreshold = 5

    init {
        if (DeviceUtils.isTablet()) {
            itemThreshold = 4
        }
    }

    var firstLoad = true

    /**
     * A single callback instance serves every action mode that longPress starts, so its menu item
     * fields always refer to the latest mode's menu.
     */
    val actionModeCallback = ActionModeCallback()

    /**
     * Holds the toolbar's title and navigation settings. onStart attaches it to the toolbar and
     * posts it on the UI bus. bindConversation and onConversationUpdatedOnBackEnd set its title,
     * and updateTitle reads buildTitle from it.
     */
    var conversationHelper = ToolbarBuilder()

    /**
     * Contacts adapter for in app contact lookup
     */
    var contactsAdapter: ContactAdapter? = null


    /**
     * Listener that monitor in app contact selection
     */
    val contactListListener: ContactAdapter.OnContactClickListener = object : ContactAdapter.OnContactClickListener {
        /**
         * Listen to contact selection in the contacts list
         */
        override fun onContactClick(position: Int) {

            // Clicks are handled only while the list is showing a ContactAdapter and this fragment
            // holds one. Otherwise the position would index a different list.
            if (binding.recyclerView.adapter is ContactAdapter && contactsAdapter != null) {
                // The adapter's cursor is shared, so moving it here also changes the row it points
                // to for any other reader.
                val cursor = contactsAdapter!!.getCursor()

                // A position past the last row makes moveToPosition return false, and the click is
                // ignored.
                if (cursor.moveToPosition(position)) {
                    // Contact selected

                    // Create contact from cursor
                    var contact = contactFromCursor(cursor)

                    // The duplicate check runs on the io scheduler and its result is handled on
                    // the main thread, where chips and the adapter can be changed. Errors only
                    // print a stack trace.
                    Observable.fromCallable {
                        findContactByNumber(contact?.sourceId) != null
                    }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // false means no current recipient has this number. In that case
                                // the contact list is refreshed and the contact added as a
                                // recipient. Otherwise only a chip with the contact's display name
                                // is added to the chip input.
                                if (!it) {


                                    // Reload contacts manually
                                    contactsAdapter?.refresh()

                                    // Not in the list, add it as recipient
                                    addRecipient(contact!!)
                                } else {
                                    // Already inside
                                    binding.chipsInput.addChip(contact?.displayName)
                                }


                                // The badge count becomes 3 once exactly one recipient is
                                // selected. With two or more recipients it is left unchanged.
                                if (viewmodel.recipients.size == 1) viewmodel.setBadgeCount(3)
                            }, { it.printStackTrace() })


                }
            }
        }
    }

    /**
     * Only page selection matters here; the two scroll callbacks are empty.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {

            // When page 2 becomes current and its fragment can be found, the attachment library
            // refreshes. The cast assumes that page 2 holds an AttachmentLibraryFragment.
            if (binding.viewPager.currentItem == 2 && findPageFragment(2) != null) {
                var fragment = findPageFragment(2) as AttachmentLibraryFragment
                fragment?.refreshAttachments()
            }
        }
    }

    private var nativeAdLayout = R.layout.top_conversation_native_ad_1

    // Reloads the native ad when the chat is displayed and ads are not paused
    private var adReloadRunnable = Runnable {
        adReloadScheduled = false
        if (!adsPaused) {
            Crashlytics.log(3, logTag, "Ad reload fired")
            val value = viewmodel.displayMode.value
            if (value != null && value == 2) {
                binding.recyclerView.post { reloadAd() }
            }
        }
    }

    /**
     * Injected before onCreateView, which uses it to obtain the ChatViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Repository of device contacts. loadContacts subscribes to its syncContacts stream, and
     * release calls its release.
     */
    @Inject
    lateinit var contactsData : ContactsRepository

    /**
     * Assigned in onCreateView. Reading it earlier, for example from a bus callback that arrives
     * before the view exists, throws.
     */
    lateinit var binding: ChatFragmentBinding

    /**
     * Fragment-scoped ChatViewModel obtained in onCreateView. viewModel refers to the same object.
     */
    lateinit var viewmodel: ChatViewModel

    /**
     * Assigned by resetRecycler. onResume, reloadConversation and the message handlers read the
     * first visible position from it, so it must be set before they run.
     */
    lateinit var recyclerViewlayoutManager: WrapContentLinearLayoutManager

    /**
     * First fixed native ad position used by bindConversation. At its value 0 the first ad sits at
     * adapter position 0, which with the reversed layout is at the bottom.
     */
    private var currentPage = 0

    /**
     * The contacts sync subscription created by loadContacts; release unsubscribes it.
     */
    var subscription: Subscription? = null

    var invitationBanner: DiscussionBannerBinding? = null

    var lookupBanner: DiscussionBannerBinding? = null

    var messageAdapter: MessageAdapter? = null

    private var adAdapter: ReportingEnabledMoPubRecyclerAdapter? = null

    private var scrollOffset = 0

    var itemPositions: IntArray? = null

    /**
     * Binding of the invite CTA card inflated by showInviteCta. onInviteFromConversationEvent
     * disables its footer while the invite is being sent.
     */
    var adSettingsHelper: ChatCtaBinding? = null

    /**
     * Passes the enabled flag to the attachment library only when page 2 is the current page; on
     * any other page the call does nothing.
     */
    fun updateAttachmentLibrary(enabled: Boolean) {
        if (binding.viewPager.currentItem == 2 && findPageFragment(2) != null) {
            var fragment = findPageFragment(2) as AttachmentLibraryFragment
            fragment?.setAttachmentsEnabled(enabled)
        }
    }

    /**
     * The last state requested through applyPanelState, used to skip a repeated request. release
     * clears it so the next request is applied.
     */
    private var lastPanelState: SlidingUpPanelLayout.PanelState? = null

    /**
     * While it is false, refreshConversationAds refreshes the native ads even when no ad sits at
     * the checked position. That method sets it to false each time it refreshes.
     */
    private var inviteShown = false

    /**
     * Whether the soft keyboard is treated as open. onKeyboardHeightChanged sets it; onCreateView,
     * handleBackPress and resetComposerFocus clear it.
     */
    private var keyboardOpen = false

    /**
     * Captured in onPause, saved by onSaveInstanceState and restored in onCreateView. onResume
     * uses it to reopen the keyboard after recreation.
     */
    private var wasKeyboardOpen = false

    /**
     * Builds the screen in this order: request, view model, data binding, list scrolling, composer
     * listeners, then panel and keyboard observation. The mode observer registered here calls
     * onViewModelReady, and the final mode switch happens later in onCreateOptionsMenu.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, args: Bundle?): View? {
        // Needed so the system calls onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)

        // The third parameter is the saved state. It is null on first creation, so the request
        // comes from the arguments set by newInstance. After recreation both the request and the
        // keyboard flag come from what onSaveInstanceState wrote.
        if (args == null) {
            request = arguments?.getParcelable(ChatFragment.requestBundleKey)
        } else {
            request = args.getParcelable(ChatFragment.requestBundleKey)
            wasKeyboardOpen = args.getBoolean(ChatFragment.requestBundleWasKeyboardOpen, false)
        }

        (activity as FragmentActivity?)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // The keyboard is treated as closed until onKeyboardHeightChanged reports a real height.
        keyboardOpen = false

        // Inflate the view with databinding
        binding = ChatFragmentBinding.inflate(layoutInflater)

        // Obtained with the injected factory and scoped to this fragment, so the same view model,
        // with its mode, comes back after a configuration change.
        viewmodel = ViewModelProviders.of(this, viewModelFactory).get(ChatViewModel::class.java) as ChatViewModel
        // Both property names point at one ChatViewModel; code further down uses either name.
        viewModel = viewmodel
        // A view model whose mode differs from the request's mode is reset to 0 here, and
        // onCreateOptionsMenu later moves it from 0 to the request's mode. Example: request mode 1
        // with a fresh view model gives 0 now and 1 once the menu exists.
        if (request?.mode != viewmodel.mode.value) {
            viewmodel.changeMode(0)
        }
        // The observer is tied to the fragment's lifecycle, so onViewModelReady stops receiving
        // values once the fragment is destroyed.
        viewmodel.mode.observe(this, Observer<Int> {
            this.onViewModelReady(it)
        })

        binding.setViewmodel(viewmodel)

        // A pending attachment carried in the request is put back into the view model, and the
        // attachment view is refreshed with no event.
        if (request?.attachment != null) {
            viewmodel.attach(request?.attachment)
            updateAttachmentView(null as AttachmentEvent?)
        }

        // Recipients from the request are added to the view model only when there is at least one.
        if (request?.recipients!!.size > 0) {
            viewmodel.addRecipients(request?.recipients!!)
        }

        // The tag records which drawable the toggle shows. toggleKeyboard compares it with
        // resource ids to decide which input type comes next.
        binding.toggleKeyboard.tag = R.drawable.ic_dialpad_white_24dp
        setupToolbar()

        binding.messageList.setHasFixedSize(true)

        binding.fastScroller.setRecyclerView(binding.messageList)
        binding.fastScroller.setSectionIndicator(binding.sectionIndicator)
        binding.messageList.addOnScrollListener(binding.fastScroller.onScrollListener)
        // When the list settles after a fling while the group overlay is visible, the tab offsets
        // and the keyboard ad state are recomputed through updateSlidingPanel.
        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (binding?.groupOverlay?.visibility == View.VISIBLE) {
                        updateSlidingPanel()
                    }
                }
            }
        })

        // Modes 1 and 3 show the recipient view, load the banner and start a contacts sync whose
        // results and errors are ignored.
        if (request?.mode == 1 || request?.mode == 3) {
            binding.groupRecipientView.visibility = View.VISIBLE
            loadAd2()

            AppLaunch.syncContacts().a({ }, { })
        }

        // A read-only request disables the message field; the rest of the composer stays wired.
        if (request?.readOnly!!) {
            binding.composerSelectorSmartphone.mMessageEditText.isEnabled = false
        }

        // The tag holds the current icon id, so setButtonIcon can skip loading a drawable that is
        // already shown.
        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments).tag = R.drawable.ic_attach_file_grey_700_24dp
        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments).setOnClickListener(AttachmentButtonClickListener(binding, this@ChatFragment))
        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.attachment_remove).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The view model's attachment is cleared before refreshComposer runs, so the
                // composer is redrawn without it.
                viewmodel.attach(null as Attachment?)
                refreshComposer(true)
            }
        })
        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonSend).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The send button always sends as TEXT, whatever type was selected before.
                viewmodel.selectType(CallRequestBuilder.CallRequestType.TEXT)
                sendMessage()
            }

        })
        binding.composerSelectorSmartphone.mMessageEditText.onFocusChangeListener = KeyboardFocusChangeListener(binding, this@ChatFragment)
        // Posted on the message list so media from the request is attached after the first layout
        // pass, when the composer views are in place.
        binding.messageList.post {
            if (request?.videoUri != null || request?.imageUri != null || request?.audioUri != null) {
                attachRequestMedia()
            }
        }

        // Panel slide events go to a SlidingPanelListener that holds the binding and this
        // fragment.
        binding.slidingUpPanelLayout.addPanelSlideListener(SlidingPanelListener(binding, this@ChatFragment))
        observeKeyboard()

        return binding.root
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
    }

    /**
     * Each media URI in the request becomes an attach event, in the order video, image, audio.
     * Nothing is attached when an attachment already exists. The request's media is cleared
     * afterwards, so a recreated fragment will not attach the same files again.
     */
    private fun attachRequestMedia() {
        if (hasAttachment())
            return
        if (request?.videoUri != null) {
            val event = AttachVideoEvent(false).withUri(Uri.parse(request?.videoUri))
            onMediaAttached(event)
        }
        if (request?.imageUri != null) {
            val event = AttachImageEvent(false).withUri(Uri.parse(request?.imageUri))
            onMediaAttached(event)
        }
        if (request?.audioUri != null) {
            val event = AttachVideoEvent(false).withUri(Uri.parse(request?.audioUri))
            onMediaAttached(event)
        }

        // Clear
        request?.clearMedia()
    }

    /**
     * Looks first in the pager adapter's list. If nothing is there and the fragment is attached,
     * it scans the child fragments for a page whose pageIndex equals i and stores the match back
     * into the adapter list. The scan does not stop at the first match, so with several matches
     * the last one wins. Null means nothing was found.
     */
    private fun findPageFragment(i: Int): Fragment? {
        var fragment: Fragment? = null

        var adapterFragment = pagerAdapter?.fragments?.get(i)
        if (adapterFragment is Fragment) {
            fragment = adapterFragment
        }

        if (fragment == null) {
            if (isAdded) {
                // Every non-null child fragment is cast to ViewTypeCounter.Page here, so only page
                // fragments are expected among the children.
                if (childFragmentManager.fragments.size > 0) {
                    for (adapterFragments in childFragmentManager.fragments) {
                        if (adapterFragments != null) {
                            if ((adapterFragments as ViewTypeCounter.Page).pageIndex() == i) {
                                pagerAdapter?.fragments?.set(i, adapterFragments as BaseFragment2)
                                fragment = adapterFragments
                            }
                        }
                    }
                }
            }
        }
        return fragment
    }

    /**
     * The steps run in order: the placeholder offset is updated first, then the keyboard ad state
     * through the hide handler, and only an ANCHORED panel gets its tab offset animated.
     */
    private fun updateSlidingPanel() {
        updateTabLayoutOffsetPlaceholder()
        onHideKeyboardAdEvent(null)
        if (binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            updateTabLayoutOffset(true)
        }
    }

    /**
     * With anchorOnly, tabs that are not visible but belong to a visible pager with at least one
     * tab shrink in height from 48dp to 0. Without it, visible tabs are pushed down by 48dp.
     * Example: at density 2.0, 48dp is 96 px.
     */
    private fun updateTabLayoutOffset(anchorOnly: Boolean) {
        if (anchorOnly) {
            if (!areTabsVisible()) {
                if (binding.viewPager.visibility == View.VISIBLE) {
                    if (binding.layoutTabs.tabCount > 0) {
                        animateHeight(binding.layoutTabs, DisplayUtil.dpToPx(48), 0)
                    }
                }
            }
        } else {
            if (areTabsVisible()) {
                binding.layoutTabs.translationY = DisplayUtil.dpToPx(48).toFloat()
            }
        }
    }

    /**
     * Requests are ignored while the user is dragging the panel. A state equal to the last one
     * applied through this method is also skipped, even if the panel has moved since.
     */
    fun applyPanelState(panelState: SlidingUpPanelLayout.PanelState) {
        if (binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            // Leave the state alone while the panel is being dragged
        } else {
            if (lastPanelState != panelState) {
                binding.slidingUpPanelLayout.panelState = panelState
                lastPanelState = panelState
            }
        }
    }

    /**
     * When the composer is tall the menu is inflated into the fragment's own toolbar; otherwise it
     * goes into the menu passed in. The items are then always looked up in binding.toolbar.menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        if (isComposerTall()) {
            inflateToolbarMenu(binding.toolbar, R.menu.menu_conversation_normal)
        } else {
            inflater?.inflate(R.menu.menu_conversation_normal, menu)
        }
        if (binding.toolbar?.menu != null) {
            callMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_conversation_call)
            clearMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_conversation_videocall)
            attachMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_conversation_done)
            actionMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_select_all)
            infoMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_unselect_all)
            exportMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_conversation_export)
        }
        // The view model leaves mode 0 only after the items have been looked up, so code that
        // reacts to the new mode finds them assigned.
        if (viewmodel.mode.value == 0) {
            viewmodel.changeMode(request?.mode!!)
        }
    }

    /**
     * Menu visibility is recomputed through updateMenu each time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        updateMenu()
    }

    /**
     * Loader for the top-slot native ad. loadTopAd builds it once with all renderers registered,
     * and release destroys it.
     */
    private var adLoader: MoPubNative? = null

    /**
     * True if the ad is loaded
     */
    private var adLoaded: Boolean = false

    /**
     * Delay in milliseconds before the first reload runnable posted by onResume: 5000 ms.
     */
    private var retryDelay: Int = 5000

    /**
     * Ad layout for the top conversation slot
     */
    private var adLayoutId: Int = 0

    /**
     * Ad reload delay in milliseconds (received in seconds)
     */
    private var adReloadDelay: Int = 30 * 1000

    /**
     * True once onResume has run, so no new ad request is sent
     */
    private var alreadyResumed = false


    private var gap = -2

    /**
     * Set by showPriceHint to the integer part of the latest rate.
     */
    private var adCount = 0

    /**
     * Despite its name, setupTabs fills this array with the tab icon drawable ids, one per tab.
     */
    private var adPositions: IntArray? = null

    /**
     * Process option menu items
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        val selectedSubmenuId = item.itemId

        // Every branch ends by returning false, and so do the early returns for unmute and URL
        // export.
        when (selectedSubmenuId) {
            R.id.menu_conversation_mute -> {
                // Unmute directly, otherwise prompt mute options
                val conversation = viewmodel.conversation
                // A muted conversation is unmuted directly by sending muted_until "0", and no
                // dialog is shown. isLoading marks the update as pending.
                if (conversation != null && conversation.isMuted) {
                    isLoading = true
                    ApiRequestSender.send(UpdateConversationRequest(activity, TextMeUp.getResponseBus())
                            .setConversationId(conversation.conversationId)
                            .setField(UpdateConversationRequest.Field.muted_until)
                            .setValue("0"))
                    return false
                }

                // A conversation that is not muted, or that is missing, gets the mute options
                // dialog with source "convo".
                val muteDialog = MuteConversationDialogFragment()
                muteDialog.setConversation(conversation)
                muteDialog.show(fragmentManager, MuteConversationDialogFragment.TAG)
                muteDialog.setSource("convo")
            }
            // The call type must be set before startConversation, which builds the request from
            // it.
            R.id.menu_conversation_call -> {
                viewmodel.setCallType(CallRequestType.CALL)
                startConversation()
            }
            // Posts a call log analytics event for the current conversation, if there is one.
            R.id.menu_conversation_info -> logCall();
            R.id.menu_conversation_videocall -> {
                viewmodel.setCallType(CallRequestType.VIDEO)
                startConversation()
            }
            // SUBMENU Export Conversation
            R.id.menu_conversation_export -> {
                // An export URL from the server settings takes priority and is opened as a deep
                // link; without one, the local export dialog is shown.
                val settings = User.getShared()?.settings
                val exportUrl = settings?.exportUrl

                // A url has been received for export capabilities
                if (exportUrl != null) {
                    DeepLinkHandler.open(context, exportUrl)
                    return false
                }

                // Ask for local export to storage by default if there is no url
                onConversationExportRequestEvent(null)
            }
            R.id.menu_conversation_block -> {
                // Block the conversation
                viewmodel.conversation?.block(activity, "convo")
            }
            // SUBMENU In App Purchase
            R.id.menu_conversation_credits -> {
                // Records that the store was entered from the conversation menu before opening it.
                val event = AnalyticsEvent2("credit_start", arrayListOf("batch"))
                    .setLabel("from_menu_conv")
                    .putString("from", "menu_conv")
                TextMeUp.getAnalyticsBus().c(event);

                openStore()
            }
            // Text still typed in the chip field becomes a chip first, so it is included when the
            // recipients are confirmed.
            R.id.menu_conversation_done -> {
                val text = binding.chipsInput.editText.text
                if (text.length > 0) {
                    binding.chipsInput.addChip(text.toString())
                }

                confirmRecipients()

            }
            // Shows unselect-all and hides select-all before adding every contact and dropping
            // composer focus.
            R.id.menu_select_all -> {
                //  Add all contacts
                setConversationToggle(false)
                addAllContacts()
                resetComposerFocus()

                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("invite_select_all"));
            }
            // Shows select-all again and clears every recipient.
            R.id.menu_unselect_all -> {
                // Remove all contacts
                setConversationToggle(true);
                clearRecipients()
                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("invite_unselect_all"));

            }
        }
        return false
    }

    /**
     * A conversation export has been requested
     */
    @Subscribe
    fun onConversationExportRequestEvent(event: ConversationExportRequestEvent?) {
        // The dialog offers export with or without media. Export with media needs
        // WRITE_EXTERNAL_STORAGE. If the permission is held, the export runs at once. Otherwise it
        // is requested with request code 102 and the export runs in onPermissionsGranted; a denial
        // does nothing.
        val dialog = AlertDialog.Builder(context).create()
        dialog.setMessage(getString(R.string.conversation_export_option))
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.export_with_media),
                { dialogInterface: DialogInterface, who: Int ->
                    dialogInterface.dismiss()
                    if (PermissionManager.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("export_discuss").putBoolean("with_media", true));
                        viewmodel.currentConversation?.export(context, true)
                    } else {
                        PermissionManager.getInstance().requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102, object : PermissionManager.PermissionCallback {
                            override fun getExplanation(permissions: MutableList<String>): String {
                                return resources.getString(R.string.permission_explanation_access_external_storage_export)
                            }

                            override fun onPermissionsGranted(permissions: MutableList<String>) {
                                Log.d(logTag, "onPermissionsGranted " + permissions.toString())
                                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("export_discuss").putBoolean("with_media", true));
                                viewmodel.currentConversation?.export(context, true)
                            }

                            override fun onPermissionsDenied(permissions: MutableList<String>) {
                            }
                        })
                    }
                })
        // Export without media needs no permission and runs as soon as the button is pressed.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.export_without_media),
                { _: DialogInterface, _: Int ->
                    dialog.dismiss()
                    viewmodel.currentConversation?.export(context, false)
                })
        dialog.show()
    }

    /**
     * A error occurred during the export
     */
    @Subscribe
    fun onConversationExportErrorEvent(event: ConversationExportErrorEvent) {
        // Shown as a long toast; the content of the event is not used.
        Toast.makeText(context, R.string.export_error_message, Toast.LENGTH_LONG).show()
    }

    /**
     * Open the store fragment
     */
    fun openStore() {
        // Replaces the main container with the store and adds the transaction to the back stack
        // under the store's tag, so back returns to this chat. activity must not be null here.
        val fragment = StoreFragment.newInstance(false)
        val manager = activity!!.supportFragmentManager
        val ft = manager.beginTransaction()
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        ft.replace(R.id.master_container, fragment, StoreFragment.TAG)
        ft.addToBackStack(StoreFragment.TAG)
        ft.commit()
    }

    /**
     * Logs the panel and keyboard state, then rebinds the toolbar builder. With a parent toolbar a
     * ToolbarEvent is posted, reset with a back arrow when the fragment is standalone. Without
     * one, the reset builder itself is posted with a back arrow.
     */
    override fun onStart() {
        super.onStart()

        logMessage(
                "panelstate: ${binding.slidingUpPanelLayout.panelState}, " +
                        "keyboardState: ${KeyboardHelper.getKeyboardState()}, " +
                        "previousKeyboardState: ${KeyboardHelper.getPreviousKeyboardState()}, " +
                        "panelHeight: ${binding.slidingUpPanelLayout.height}, " +
                        "currentPanelState: $lastPanelState, " +
                        "previousOrientation: ${KeyboardHelper.getPreviousOrientation()}",
                arrayOf<Any>()
        )

        conversationHelper.setToolbar(binding.toolbar)

        if (hasParentToolbar()) {
            if (isStandalone()) { // Display a up object
                TextMeUp.getUiBus().c(ToolbarEvent(conversationHelper.reset().setNavigationIcon(R.drawable.ic_arrow_back)));

            } else {
                TextMeUp.getUiBus().c(ToolbarEvent(conversationHelper))

            }
        } else {
            TextMeUp.getUiBus().c(conversationHelper.reset().setNavigationIcon(R.drawable.ic_arrow_back))
        }

        // The screen analytics event is posted only for standalone new conversations.
        if (isStandalone()) {
            if (request?.isNewConversation!!) {
                getBus().c(ScreenEvent(logTag).build())
            }
        }
    }

    /**
     * Restores the keyboard, prepares the first ad reload, reloads the conversation on a
     * background scheduler, marks the conversation read and loads the banner.
     */
    override fun onResume() {
        super.onResume()

        // The keyboard is reopened only if it was open at the last pause.
        if (wasKeyboardOpen) {
            // Case in portrait mode
            if (KeyboardHelper.getPreviousOrientation() == Configuration.ORIENTATION_UNDEFINED || KeyboardHelper.getPreviousOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                // When the previous orientation was portrait or unknown, the keyboard reopens in
                // portrait and focus is simply cleared in landscape.
                if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The 100 ms delay leaves the restored view time to attach before focus and
                    // the keyboard are requested.
                    binding.composerSelectorSmartphone.mMessageEditText.postDelayed({
                        binding.composerSelectorSmartphone.mMessageEditText.isFocusableInTouchMode = true
                        binding.composerSelectorSmartphone.mMessageEditText.requestFocus()
                        KeyboardHelper.showKeyboard(activity);
                    }, 100)

                }
                if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.composerSelectorSmartphone.mMessageEditText.clearFocus();
                }
            }

            // Case in landscape mode
            if (KeyboardHelper.getPreviousOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                binding.composerSelectorSmartphone.mMessageEditText.postDelayed({
                    binding.composerSelectorSmartphone.mMessageEditText.requestFocus()
                    KeyboardHelper.showKeyboard(activity);
                } , 100)

            }
        }

        // Picker modes 1 and 3 need the contacts adapter, which is created only once.
        if (viewmodel.mode.value == 1 || viewmodel.mode.value == 3) {
            if (contactsAdapter == null) initContactsAdapter()
        }

        // Notifications are held back for 3000 ms while the chat comes to the front.
        ConversationNotifier.delayNotifications(3000)
        onHideKeyboardAdEvent(null);
        adLoaded = false
        // Non-premium users start with the keyboard banner flag set. Without a user or profile the
        // flag keeps its previous value.
        if (User.getShared() != null && User.getShared().getProfile(activity) != null) {
            contactsLoaded = !User.getShared().isPremium(activity)
        }

        try {
            // Ad settings are read only when the flag is set and the view exists. The refresh
            // interval arrives in seconds; example: 30 gives 30000 ms. The first reload is posted
            // after retryDelay (5000 ms) and only on the first resume of this instance.
            if (contactsLoaded && view != null) {
                adLayoutId = User.getShared().settings.getAdLayout(AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION)
                adReloadDelay = User.getShared().settings.adRefreshInterval * 1000;
                adReloadScheduled = true;
                if (view != null && !alreadyResumed) {
                    view!!.postDelayed(adReloadRunnable, retryDelay.toLong())
                } else if (alreadyResumed) {
                    Log.d(logTag, "Already resumed, don't send a request")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
        }

        // Runs on a background scheduler. It reloads the conversation by id and then updates the
        // dependent state. Failures are logged, and the callable always yields false.
        val changeCallable = Callable {
            try {
                if (viewmodel.conversation != null) {
                    val conversation = viewmodel.conversation
                    viewmodel.loadConversation(conversation?.id)
                    onConversationReloaded()
                    updateConversationState()
                }
            } catch (e: Exception) {
                Timber.e(e.message)
            }
            false
        }

        // Read on the main thread before the reload starts, so the completion handler knows
        // whether the user was at position 0.
        val first = recyclerViewlayoutManager.findFirstVisibleItemPosition();

        // Only the completion callback does anything. It notifies the list adapter and scrolls
        // back to 0 if the list was at 0 before the reload.
        Observable.fromCallable(changeCallable)
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .subscribe({ }, { }, {
                    getListAdapter()?.notifyDataSetChanged();

                    if (first == 0) recyclerViewlayoutManager.scrollToPosition(0);
                })

        var conversation = viewmodel.currentConversation;
        conversation?.markAsRead(context);
        // Set after the first resume so that later resumes do not post the initial reload again.
        alreadyResumed = true
        loadAd()

    }

    /**
     * Height given to the keyboard ad. onKeyboardHeightChanged copies keyboard heights of 100 px
     * or more into it, and showKeyboardAdIfReady raises it to at least 280dp.
     */
    private var keyboardAdHeight = 0

    /**
     * Set by applyLandscapeAdVisibility when the compact landscape rules apply. handleBackPress
     * then shows the ads again when it collapses the panel.
     */
    private var compactLandscape: Boolean = false

    /**
     * The keyboard state is read before anything else changes. The pending ad reload is removed so
     * that it cannot run while the fragment is paused.
     */
    override fun onPause() {
        wasKeyboardOpen = KeyboardStateObserver.getState() == KeyboardStateObserver.KeyboardState.OPEN

        // From this point loadTopAd defers its requests through scheduleAdReload.
        inSelectionMode = true

        adLoaded = false
        this.view?.removeCallbacks(adReloadRunnable)

        super.onPause()
    }

    /**
     * Collapses the panel and drops composer focus, so the next start begins with a closed panel
     * and no keyboard.
     */
    override fun onStop() {
        binding.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        resetComposerFocus()

        crashlyticsLog(Log.DEBUG, logTag, "ChatFragment stopped")
        super.onStop()


    }

    /**
     * release runs before super, so binding and the ad views can still be reached.
     */
    override fun onDestroyView() {

        release()
        super.onDestroyView()
    }

    /**
     * Handle back navigation within the chat fragment.
     * Returns true if the back press was consumed here.
     */
    fun handleBackPress(): Boolean {
        // A running action mode consumes the back press by finishing.
        actionMode?.let {
            it.finish()
            actionMode = null
            return true
        }
        // With the keyboard open, focus is dropped and the panel collapsed first, and then the
        // badge count decides. 3 on a non-group request goes back to 1 and consumes the press; 1
        // falls through; any other value consumes it. Example: 3 on a group request falls through
        // to the steps below.
        if (KeyboardStateObserver.getLastState() == KeyboardStateObserver.KeyboardState.OPEN) {
            resetComposerFocus()
            binding.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            keyboardOpen = false
            // Restore default mode and badge
            when (viewmodel.getBadgeCount().value) {
                3 -> {
                    if (!request?.isGroup!!) {
                        viewmodel.setBadgeCount(1)
                        return true
                    }
                }
                1 -> {
                }
                else -> return true
            }
        }
        (activity as NewMainActivity).exitContactMode()
        // An open panel is collapsed and the press consumed; in compact landscape the ads are
        // shown again.
        if (isPanelVisible()) {
            binding.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            if (compactLandscape) applyAdVisibility(null, false)
            return true
        }
        onBackNavigation()

        // On tablets with the detail pane visible, close events are posted and the press consumed.
        // Otherwise false lets the activity handle it.
        if (DeviceUtils.isTablet() && activity != null) {
            if ((activity as NewMainActivity).detailFragmentContainer.visibility == View.VISIBLE) {
                busPost(getBus(), ScreenEvent(logTag).close())
                busPost(TextMeUp.getApplicationBus(), CloseDetailEvent())
                return true
            }
        }
        return false
    }

    @Subscribe
    fun onNotificationReceived(event: NotificationEvent) {
        if (event.conversation != null) {
            if (viewmodel.findConversation() != null &&
                !event.conversation.conversationId.equals(
                    viewmodel.findConversation()?.conversationId,
                    ignoreCase = true
                )
            ) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    ConversationNotifier.showLegacyNotification(activity, event.title, event.message, event.senderName, event.avatar)
                ConversationNotifier.showNotification(3000, event.notification)
            }
        }
    }

    /**
     * Returns early only when the fragment is not added, not visible and detached all at once. A
     * new layout manager and a null adapter clear the old layout. The ad adapter is then set again
     * on the UI thread, optionally smooth-scrolling to the given position.
     */
    fun resetRecycler(position: Int?) {
        if (!isAdded && !isVisible && isDetached) return
        recyclerViewlayoutManager = WrapContentLinearLayoutManager()
        binding.recyclerView.layoutManager = recyclerViewlayoutManager
        binding.recyclerView.adapter = null
        activity?.runOnUiThread {
            with(binding.recyclerView) {
                adapter = moPubAdapter
                adapter?.notifyDataSetChanged()
                position?.let {
                    binding.recyclerView.smoothScrollToPosition(position)
                }
            }
        }
    }


    @Subscribe
    fun wallpaperChanged(event: WallpaperChangedEvent) {
        // A wallpaper change is applied to the open chat at once.
        updateWallpaper()
    }

    /**
     * Uses the conversation's export file as the wallpaper source. Nothing changes when the file
     * is missing or the device cannot load wallpapers. The bitmap is generated at the list's
     * current height and width, so the list must already be laid out.
     */
    private fun updateWallpaper() {
        viewmodel.findConversation()?.let { conversation ->
            val file = conversation.getExportFile(TextMeUp.getGlobalContext())
            if (file != null && file.exists()) {

                val deviceUtils = DeviceUtils.getInstance(activity?.applicationContext)

                if (deviceUtils.canLoadWallpaper()) {
                    val bitmapResult = BitmapGenerator.generate(
                        file.path, binding.recyclerView.height, binding.recyclerView.width, conversation.conversationId
                    )

                    bitmapResult.bitmap?.let { wallpaper ->
                        binding.chatRootLayout.post(object : Runnable {
                            override fun run() {
                                binding.chatRootLayout?.background = BitmapDrawable(TextMeUp.getGlobalContext().resources, wallpaper)
                                binding.recyclerView.setBackgroundColor(
                                    resolveColor(
                                        R.color.transparent
                                    )
                                )

                                // Allows a notifyDataSetChanged on the adapter
                                moPubAdapter?.let { adapterNotifyDataSetChanged(it) }
                            }

                            // Forwards the call only while the MoPub SDK is enabled, measuring its duration
                            fun adapterNotifyDataSetChanged(adapter: ReportingEnabledMoPubRecyclerAdapter) {
                                Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->notifyDataSetChanged()V")
                                if (!DexBridge.isSDKEnabled("com.mopub")) {
                                    return
                                }
                                val instance = StartTimeStats.getInstance()
                                instance.startMeasure("com.mopub",
                                        "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->notifyDataSetChanged()V")
                                adapter.notifyDataSetChanged()
                                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->notifyDataSetChanged()V")
                            }
                        })

                    }
                }
            }
        }
    }

    /**
     * With recipients, the badge becomes 3 and the keyboard ad is hidden and reloaded with the
     * session's discussion ads. Without any, a long toast asks for a recipient.
     */
    private fun sendRequest() {
        var discussionAds: DiscussionAds? = null
        if (viewmodel.getRecipients().size > 0) {
            viewmodel.setBadgeCount(3)
            val sessionManager = SessionManager.getInstance()
            discussionAds = sessionManager?.settings?.discussionAds
            hideKeyboardAdAndLoad(null, discussionAds)
            discussionAds = sessionManager?.settings?.discussionAds
            hideKeyboardAdAndLoad(null, discussionAds)
        } else {
            val toast = Toast.makeText(activity, R.string.please_select_recipient_or_commit, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    /**
     * The tag holds the resource id set last, so a repeated call with the same id does not reload
     * the drawable.
     */
    private fun setButtonIcon(button: ImageButton, drawable: Int) {
        if (button.tag == drawable) {
            return
        }
        button.setImageDrawable(ContextCompat.getDrawable(TextMeUp.getGlobalContext(), drawable))
        button.tag = drawable
    }

    /**
     * Only single-pane layouts with a non-empty back stack clear it.
     */
    private fun popBackStackIfNeeded() {
        if (!isTwoPaneLayout()) {
            if (activity?.supportFragmentManager?.backStackEntryCount!! > 0)
                (activity as NewMainActivity).clearBackStack(null)
        }
    }

    /**
     * Closes the panel and the keyboard before launching pricing. CALL messages are priced as
     * calls, and every other type is priced as text.
     */
    private fun showRecipientPicker() {
        collapsePanelIfExpanded(SlidingUpPanelLayout.PanelState.COLLAPSED)
        resetComposerFocus()

        PricingFragmentLauncher.launch(activity,
                recipientNumbers = viewmodel.getRecipientNumbers(),
                phoneNumbers = viewmodel.getPhoneNumbers(),
                pricingType = if (viewmodel.getMessageType() == CallRequestBuilder.CallRequestType.CALL)
                    PricingAction.PricingActionType.CALL
                else
                    PricingAction.PricingActionType.TEXT,
                recipientId = viewmodel.getRecipientId(),
                attachment = viewmodel.getAttachment())
    }

    /**
     * Discussion banner binding created by showDiscussionBanner; release destroys its ad view.
     */
    var bannerBinding: DiscussionBannerBinding? = null

    lateinit var viewModel: ChatViewModel

    /**
     * Message adapter created by bindConversation and wrapped by moPubAdapter; release calls its
     * release.
     */
    private var chatAdapter: MessageAdapter? = null

    /**
     * Ad-inserting wrapper around chatAdapter that is set on the list. Positions it reports
     * include ads, so they must be mapped with getOriginalPosition before indexing messages.
     */
    private var moPubAdapter: ReportingEnabledMoPubRecyclerAdapter? = null

    val contactListener: ContactAdapter.ContactListener

    /*
    Update Menu

     */
    private fun updateMenu() {

        // Chat type 0 leaves the menu untouched and skips the title update.
        if (viewModel.chatType.value == 0) {
            return
        }

        // The new-conversation group is hidden first; only the empty-conversation branch shows it
        // again.
        binding.toolbar.menu.setGroupVisible(R.id.group_new_conversation, false)

        // Later checks call findConversation again instead of reusing this value.
        val conversation = viewModel.findConversation()

        // Any chat type other than 1 is treated as an existing conversation. Type 1 goes to the
        // new-conversation branch at the end.
        if (viewModel.chatType.value != 1) {
            setConversationMenuVisible(false)

            // More than one recipient counts as a group, and both the call and the video items are
            // hidden.
            if (viewModel.recipients.size > 1) {
                // Group
                callMenuItem?.isVisible = false
                clearMenuItem?.isVisible = false
            } else {
                // During a call in progress both call items are hidden, whatever the conversation
                // is.
                if (PhoneManager.isInitialized()
                        && PhoneManager.getInstance().isCallInProgress) {
                    // Call in progress
                    callMenuItem?.isVisible = false
                    clearMenuItem?.isVisible = false
                } else {
                    // The call item stays visible when no conversation exists yet. For a loading
                    // or PSTN conversation it is shown when the number is active or absent.
                    // Otherwise this code leaves it as it was.
                    if (viewModel.findConversation() == null) {
                        // No conversation
                        callMenuItem?.isVisible = true
                    } else if (viewModel.isLoading || viewModel.findConversation()?.isToPstn(TextMeUp.getAppContext()) == true) {
                        // Call
                        if (conversation?.phoneNumber != null && conversation.phoneNumber.isActive || conversation?.phoneNumber == null) {
                            callMenuItem?.isVisible = true
                        }
                    }

                    // Video is offered for loading or non-PSTN conversations when the settings
                    // allow it. When the session or its settings are missing, the elvis default
                    // makes it visible.
                    if (viewModel.isLoading || viewModel.findConversation()?.isToPstn(TextMeUp.getAppContext()) == false) {
                        // Clear for chat only
                        clearMenuItem?.apply {
                            isVisible = SessionManager.getInstance()?.settings?.isVideoCallEnabled
                                    ?: true
                        }
                    } else {
                        clearMenuItem?.isVisible = false
                    }
                }

                val session = SessionManager.getInstance()
                if (session != null) {
                    val settings = session.settings
                    if (settings != null) {
                        exportMenuItem?.isVisible = settings.hasDiscussionExport()
                    }
                }
            }

            // Chat type 2 also shows the old-conversation menu group.
            if (viewModel.chatType.value == 2) {
                binding.toolbar.menu.setGroupVisible(R.id.group_old_conversation, true)
            }

            val session = SessionManager.getInstance()
            if (session != null) {
                val settings = session.settings
                if (settings != null) {
                    exportMenuItem?.isVisible = settings.hasDiscussionExport()
                }
            }

            val blockMenuItem = binding.toolbar.menu.findItem(R.id.menu_conversation_block)
            val muteMenuItem = binding.toolbar.menu.findItem(R.id.menu_conversation_mute)

            // The block and mute titles change to unblock and unmute to match the conversation's
            // current state.
            if (blockMenuItem != null) {
                if (conversation?.isBlocked == true) {
                    blockMenuItem.title = getString(R.string.unblock)
                } else {
                    blockMenuItem.title = getString(R.string.block)
                }
            }

            if (muteMenuItem != null) {
                if (conversation?.isTemporarilyMuted == true) {
                    muteMenuItem.title = getString(R.string.unmute)
                } else {
                    muteMenuItem.title = getString(R.string.mute)
                }
            }

        } else {
            // Empty Conversation
            exportMenuItem?.isVisible = false
            // For an empty conversation, call, video and export are hidden and the
            // new-conversation group is shown.
            callMenuItem?.isVisible = false
            clearMenuItem?.isVisible = false
            binding.toolbar.menu.setGroupVisible(R.id.group_new_conversation, true)
            // New Conversation
            if (request?.allowEdit!!) {
                // Editable requests show one of select-all and unselect-all, chosen by the
                // request's notify flag; other requests hide both.
                setConversationToggle(!request!!.notify)
            } else {
                setConversationMenuVisible(false)
            }
        }
        // The title is refreshed at the end of every pass except the chat type 0 early return.
        updateTitle()

    }

    /**
     * Keeps exactly one of the two items visible: show=true offers select-all, show=false offers
     * unselect-all.
     */
    private fun setConversationToggle(show: Boolean) {
        actionMenuItem?.isVisible = show
        infoMenuItem?.isVisible = !show
    }

    /**
     * Gives both items the same visibility, unlike setConversationToggle.
     */
    private fun setConversationMenuVisible(visible: Boolean) {
        actionMenuItem?.isVisible = visible
        infoMenuItem?.isVisible = visible
    }

    /*
    Save instance state

     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the view model's chat type, attachment and recipients into the request before it
        // is parcelled, so onCreateView restores them after recreation.
        request?.withSourceType(viewModel.chatType.value!!)
        request?.withAttachment(viewModel.attachment)
        request?.withContacts(viewModel.recipients)

        // The show-keyboard flag records whether the activity's detail container is visible at
        // save time.
        request?.withShowKeyboard((activity as NewMainActivity).detailFragmentContainer.visibility == View.VISIBLE)

        outState.putParcelable(requestBundleKey, request)
        // Written under the literal that matches requestBundleWasKeyboardOpen, which onCreateView
        // reads.
        outState.putBoolean("was_keyboard_open", wasKeyboardOpen)
        super.onSaveInstanceState(outState)
    }

    /*
    Release

     */
    override fun release() {
        // Called from onDestroyView. Each ad object is destroyed through its wrapper and its
        // reference then cleared, so later callbacks find null. While MoPub is disabled the
        // destroy calls do nothing, but the fields are cleared all the same.
        moPubAdapter?.let { safedk_ReportingEnabledMoPubRecyclerAdapter_destroy_20370de0a6104041989222f86cd4f0c2(it) }
        moPubAdapter = null

        // Release ads
        bannerBinding?.banner?.destroyAdView()
        binding.adBanner.destroyAdView()
        nativeAd?.let { safedk_NativeAd_destroy_c5d350ddb899583676cf78b46e80dbef(it) }
        nativeAd = null

        chatAdapter?.release()
        chatAdapter = null

        // The pager's fragment list is dropped before the adapter itself.
        pagerAdapter?.fragments = null
        pagerAdapter = null
        bannerBinding = null

        actionMode = null
        lastPanelState = null
        nativeNetworkListener = null

        adLoader?.let { safedk_MoPubNative_destroy_a8240620d14597fc87a44de6a77cd597(it) }
        adLoader = null

        safedk_TMMoPubView_destroy_7b33f9fa254f80844dde8bb21f645d8d(binding.mopubView)

        // The contacts repository is released and the sync subscription unsubscribed last.
        contactsData.release()

        subscription?.unsubscribe()
    }

    /**
     * Reuses an adapter that already has rows. Otherwise it subscribes to a fresh contacts sync
     * and, once the adapter arrives on the main thread, chooses between the permission prompt, the
     * empty state and the list.
     */
    private fun loadContacts() {
        // Reuse an adapter that already holds contacts
        if (contactsAdapter != null && contactsAdapter!!.itemCount > 0) {
            binding.recyclerView.adapter = contactsAdapter
            contactsAdapter!!.notifyDataSetChanged()
            Crashlytics.log(Log.DEBUG, logTag, "recylerview set with contactsAdapter")
            return
        }

        // The repository gets the click listener and the request's filter flag before the sync
        // starts, because the adapter it builds depends on both.
        contactsData.setListener(contactListListener)
        contactsData.setFilterEnabled(request?.isFilterEnabled()!!)

        subscription = contactsData
                .syncContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<ContactAdapter?> { contactsAdapter ->
                    try {
                        // Callback for the permission request with code 103. A grant continues in
                        // onContactsPermissionGranted; a denial does nothing.
                        val permissionCallback = object : PermissionManager.PermissionCallback {

                            override fun getExplanation(permissions: MutableList<String>): String {
                                return resources.getString(R.string.permission_explanation_contacts)
                            }

                            override fun onPermissionsGranted(permissions: MutableList<String>) {
                                Log.d(logTag, "onPermissionsGranted ${permissions.toString()}")
                                onContactsPermissionGranted()
                            }

                            override fun onPermissionsDenied(permissions: MutableList<String>) {
                            }
                        }

                        // Tapping the settings link asks for the permission again while the system
                        // still allows a rationale. Otherwise it opens this app's details screen
                        // in the system settings.
                        view?.findViewById<TextView>(R.id.permission_settings)?.setOnTouchListener(object : View.OnTouchListener {

                            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                                if (PermissionManager.getInstance().shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                                    // We can ask again permission, popup the system alert
                                    PermissionManager.getInstance().requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), 103, permissionCallback)
                                } else {
                                    // We can't ask again, open the app settings
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity?.packageName, null))
                                    // Opens the settings screen in a new task, keeps it out of the
                                    // activity history and hides it from recents.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                    activity?.startActivity(intent)
                                }
                                // Returning false leaves the touch unconsumed, so the view's
                                // normal handling still runs.
                                return false
                            }
                        })

                        view?.findViewById<RelativeLayout>(R.id.permission_container)?.setBackgroundColor(getColorCompat(R.color.inbox_background))

                        view?.findViewById<TextView>(R.id.permission_explanation)?.text = getString(R.string.permission_explanation_contacts)

                        // A null adapter means contacts could not be read. The list is hidden and
                        // the permission prompt shown, with a link text chosen by the rationale
                        // state.
                        if (contactsAdapter == null) { // no adapter: show the contacts permission prompt

                            binding.recyclerView.visibility = View.INVISIBLE
                            binding.groupFastScroller.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.permission_container)?.visibility = View.VISIBLE
                            view?.findViewById<LinearLayout>(R.id.no_permission)?.visibility = View.VISIBLE

                            if (PermissionManager.getInstance().shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                                // We can ask again permission, popup the system alert
                                view?.findViewById<TextView>(R.id.permission_settings)?.text = Html.fromHtml("<a href=\"\">" + getString(R.string.enable_permission) + "</a>")
                            } else {
                                // We can't ask again, offer the app settings
                                view?.findViewById<TextView>(R.id.permission_settings)?.text = Html.fromHtml("<a href=\"\">" + getString(R.string.link_settings) + "</a>")
                            }

                            return@Action1
                        }

                        // Zero rows shows the no-content state instead of the list.
                        if (contactsAdapter.itemCount == 0) { // no contacts
                            view?.findViewById<RelativeLayout>(R.id.permission_container)?.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.no_content)?.visibility = View.VISIBLE
                            view?.findViewById<LinearLayout>(R.id.no_permission)?.visibility = View.GONE
                        } else {
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.groupFastScroller.visibility = View.VISIBLE
                            view?.findViewById<RelativeLayout>(R.id.permission_container)?.visibility = View.GONE

                            // The lambda parameter shadows the field, so the qualified
                            // this@ChatFragment is needed to store the adapter.
                            this@ChatFragment.contactsAdapter = contactsAdapter

                            if (this.contactsAdapter != null && this.contactsAdapter!!.itemCount > 0) {
                                binding.recyclerView.adapter = this.contactsAdapter
                                Crashlytics.log(Log.DEBUG, logTag, "recylerview set with contactsAdapter for first time")
                                this.contactsAdapter!!.notifyDataSetChanged()
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while choosing the state is logged, and the screen keeps its
                        // previous state.
                        Timber.e("Error synchronizing contacts:" + e.message)
                    }
                }, Action1<Throwable> { throwable -> Log.e(logTag, "Error synchronizing contacts", throwable) })

    }

    /**
     * Reads mimetype, data1, display_name, photo_uri and data2 by column name, leaving null or 0
     * for null cells. Rows with the account mime type get "#" put in front of the number and mark
     * the pick as coming from contacts. Example: data1 "12345" becomes "#12345". The cursor
     * position becomes the contact id.
     */
    private fun contactFromCursor(cursor: Cursor): DeviceContact {
        var mimeType: String? = null
        if (cursor.getType(cursor.getColumnIndex("mimetype")) != Cursor.FIELD_TYPE_NULL) {
            mimeType = cursor.getString(cursor.getColumnIndex("mimetype"))
        }

        var number: String? = null
        if (cursor.getType(cursor.getColumnIndex("data1")) != Cursor.FIELD_TYPE_NULL) {
            number = cursor.getString(cursor.getColumnIndex("data1"))
        }

        if (mimeType != null && mimeType.equals("vnd.android.cursor.item/vnd.com.renrofen.textme3.account", ignoreCase = true)) {
            number = "#" + number!!
            viewmodel.setPickFromContacts(true)
        } else {
            viewmodel.setPickFromContacts(false)
        }

        var name: String? = null
        if (cursor.getType(cursor.getColumnIndex("display_name")) != Cursor.FIELD_TYPE_NULL) {
            name = cursor.getString(cursor.getColumnIndex("display_name"))
        }

        var photoUri: String? = null
        if (cursor.getType(cursor.getColumnIndex("photo_uri")) != Cursor.FIELD_TYPE_NULL) {
            photoUri = cursor.getString(cursor.getColumnIndex("photo_uri"))
        }

        // Number type, currently unused
        var numberType = 0
        if (cursor.getType(cursor.getColumnIndex("data2")) != Cursor.FIELD_TYPE_NULL) {
            numberType = cursor.getInt(cursor.getColumnIndex("data2"))
        }

        return DeviceContact(number, name, photoUri, cursor.position)
    }

    /**
     * Does nothing without recipients. When everything is selected, a single "all" chip stands for
     * everyone; otherwise there is one chip per recipient. The adapter's selection is synced in
     * both cases.
     */
    private fun refreshChips() {
        if (viewmodel.RECIPIENTS == null || viewmodel.RECIPIENTS.size == 0) {
            return
        }

        val allSelected = request?.isAllSelected()!!

        if (allSelected) {
            binding.conversationBar.addChip(getString(R.string.all), getString(R.string.all))
        } else {
            binding.conversationBar.addChips(viewmodel.RECIPIENTS)
        }

        contactsAdapter?.setSelectedContacts(viewmodel.RECIPIENTS)
    }

    /**
     * Synchronized on the fragment instance, the same monitor that scheduleAdReload and the group
     * send in onConversationReceived use.
     */
    @Synchronized
    fun addRecipient(deviceContact: DeviceContact) {
        // A contact without a number is handled as the empty string.
        var phoneNumber = deviceContact.number ?: ""

        // Only while the picker lookup is in state 1 or 3
        if (viewmodel.PICKER_LOOKUP_VISIBILITY.value == 1 || viewmodel.PICKER_LOOKUP_VISIBILITY.value == 3) {
            Timber.d("setRecipient " + deviceContact.name)

            var photoUri: Uri? = null

            var number = ""

            val hasNameOrNumber = phoneNumber.length > 0

            // A number starting with "#" is kept as it is; any other number is formatted by
            // PhoneNumber.getFormatted.
            if (hasNameOrNumber && !phoneNumber.isBlank()) {

                if (phoneNumber.startsWith("#")) {
                    // Check if contact number is a content from TextMe
                    number = phoneNumber
                } else {
                    // Format the phone number
                    number = PhoneNumber.getFormatted(phoneNumber)
                }
            }

            // The regex also matches the empty string, so a blank number is never selected in the
            // adapter; "#123" does not match because of the "#".
            val lettersOnly = number.matches(Regex("[a-zA-Z]*"))

            if (!lettersOnly) {
                contactsAdapter?.selectNumber(number)
            }

            if (deviceContact.photoUri != null) {
                photoUri = Uri.parse(deviceContact.photoUri)
            }

            // The chip gets the contact id, the optional photo, the name and the formatted number.
            binding.conversationBar.addContactChip(deviceContact.id, photoUri, deviceContact.name, number)
        }

        // The contact is appended only when no recipient has the same normalized number and the
        // number is not the localized "all" label. Example: adding the same number twice leaves a
        // single entry.
        if ((findContactByNumber(phoneNumber) == null && phoneNumber != getString(R.string.all))) {
            viewmodel.RECIPIENTS.add(deviceContact)
        }
    }

    /**
     * A null recipient is ignored. In lookup states 1 and 3 its number is unselected in the
     * adapter and the matching recipient removed from the list.
     */
    private fun removeRecipient(recipient: RecipientEntry?) {
        if (recipient == null) {
            return
        }

        // Only while the picker lookup is in state 1 or 3
        if (viewmodel.PICKER_LOOKUP_VISIBILITY.value == 1 || viewmodel.PICKER_LOOKUP_VISIBILITY.value == 3) {
            Log.d(logTag, "removedRecipient " + recipient.label)
            contactsAdapter?.unselectNumber(recipient.info)

            val foundContact = findContactByNumber(recipient.info)
            viewmodel.RECIPIENTS.remove(foundContact)
        }
    }

    /**
     * RECIPIENTS is replaced by a new list rather than emptied, so code still holding the old list
     * keeps its items. Chips, the adapter selection and both all-selected flags are reset.
     */
    private fun clearRecipients() {
        binding.conversationBar.clearChips()
        viewmodel.RECIPIENTS = ArrayList()
        contactsAdapter?.clearSelection()
        this.request?.setAllSelected(false)
        this.contactsAdapter?.setAllSelected(false)
    }

    private var stateFlag: Boolean = false

    private var stateValue: Int = 0

    /**
     * loadingState is switched on before the scan and switched off in both the completion and the
     * error callbacks.
     */
    private fun addAllContacts() {
        viewModel.loadingState.a(true)
        val found = ArrayList<DeviceContact>()
        // The contacts are read on the io scheduler; they, the 'all' chip and selection state are
        // applied in the completion callback on the result scheduler.
        Observable.fromCallable(Callable {
            try { // fill missing recipients
                // The row count is read once before the loop. Each row is read by moving the
                // adapter's shared cursor, so the cursor's position changes during the scan.
                val recents = this.contactsAdapter!!.itemCount
                var recentPosition = 0
                while (recentPosition < recents) {
                    val c = this.contactsAdapter!!.cursor
                    var recentCursor: Cursor = c
                    // Rows the cursor cannot move to are skipped.
                    val moved: Boolean = recentCursor.moveToPosition(recentPosition)
                    if (moved) {
                        val contact = contactFromCursor(cursor = recentCursor)
                        found.add(contact)
                    }
                    recentPosition += 1
                }
            } catch (e: Exception) {
                // A failure stops the scan, but the callable still completes normally, so the
                // contacts read so far are added in the completion callback.
                Timber.e(e.message)
            }

            return@Callable false
        })
            .b(Schedulers.io()).a(resultScheduler()).subscribe(Action1<Boolean> { }, object : Action1<Throwable> {
            // On the error path a short toast is shown and loading switched off; no contact is
            // added.
            override fun call(error: Throwable) {
                Toast.makeText(activity, getString(R.string.error_adding_all_contacts), Toast.LENGTH_SHORT).show()
                viewModel.loadingState.a(false)
                Timber.e(error.message)
            }
        }, object : Action0 {
            override fun call() {
                try { // Add a chip 'all'
                    // Contacts already in the recipient list are not added again. The "all" chip
                    // is then added and both all-selected flags set.
                    for (contact in found) {
                        if (!viewModel.recipients.contains(contact)) {
                            viewModel.recipients.add(contact)
                        }
                    }
                    binding.chipsInput.addChip(getString(R.string.all), getString(R.string.all))
                    contactsAdapter?.setSelectedContacts(viewModel.recipients)
                    viewModel.loadingState.a(false)
                    request?.setAllContactsSelected(true)
                    contactsAdapter?.setAllSelected(true)
                } catch (e: Exception) {
                    Timber.e(e.message)
                }

            }
        })
    }

    /**
     * Retrieve a contact from phone number
     */
    private fun findContactByNumber(number: String): DeviceContact? {
        // Compares numbers after PhoneNumber.normalize on both sides and returns the first match
        // or null. Two spellings that normalize to the same text count as the same recipient.
        var filteredList: Collection<DeviceContact> = viewModel.recipients
            .filter { PhoneNumber.normalize(it.phoneNumber) == PhoneNumber.normalize(number) }

        return filteredList.firstOrNull()
    }

    /**
     * Setup the chips input
     */
    private fun setupChipsInput() {
        // In invite mode, chips are shown without avatar icons.
        if (request?.isInviteMode()!!) {
            // remove icons
            binding.chipsInput.setChipHasAvatarIcon(false)
        }


        binding.chipsInput.addChipsListener(object : ChipsInput.ChipsListener {
            // An added chip becomes a DeviceContact built from its label, info and avatar path,
            // with id -1, and goes through addRecipient. The filter is then reset so the whole
            // contact list shows again.
            override fun onChipAdded(chip: Chip, index: Int) {
                Log.e(logTag, "chip added, $index")
                val display = chip.label
                val subText = chip.info
                val thumbnail = chip.avatarUri?.path
                val contact = DeviceContact(
                    display,
                    subText,
                    thumbnail,
                    -1
                )
                addRecipient(contact = contact)
                // The typed text is cleared only when the chip lands at index 1.
                when (index) {
                    1 -> clearRecipientInput()
                }
                contactsAdapter?.setFilter("")

            }

            override fun onChipRemoved(chip: Chip, index: Int) {
                Log.e(logTag, "chip removed, $index")
                // The "all" chip is recognised by both subhead and info equal to the localized
                // "all" text. Removing it clears every recipient, collapses the tabs and returns
                // to badge 1.
                if (chip.subhead == getString(R.string.all)
                    && chip.info == getString(R.string.all)) {
                    clearAllRecipients()
                    updateTabLayoutOffset(true)
                    viewModel.setBadgeCount(1)
                    return
                }
                // Removing the chip at index 0 also clears everyone and sets badge 1, and then
                // still removes that recipient.
                if (index == 0) {
                    clearAllRecipients()
                    viewModel.setBadgeCount(1)
                }
                removeRecipient(recipient = chip)
            }

            // Typing filters the contact list. In invite mode at badge 1, menuItemD is visible
            // only while the field is empty.
            override fun onTextChanged(text: CharSequence) {
                Log.e(logTag, "text changed: $text")
                contactsAdapter?.setFilter(text.toString())
                if (request?.isInviteMode()!!) {
                    if (viewModel.badgeCount.value != null && viewModel.badgeCount.value == 1) {
                        menuItemD?.let {
                            menuItemD?.isVisible = text.isEmpty()
                        }
                    }
                }
            }
        })
    }

    /**
     * The icon is tinted grey_700, and the tag records its id for toggleKeyboard.
     */
    private fun setToggleKeyboardIcon(icon: Int) {
        val drawable = DrawableHelper.tint(
            DrawableHelper.getDrawable(activity, icon),
            ColorResolver.getColor(TextMeUp.getAppContext(), R.color.grey_700)
        )
        binding.toggleKeyboard.setImageDrawable(drawable)
        binding.toggleKeyboard.tag = icon
    }

    /**
     * The icon tag serves as the state. Keyboard icon: switch to text input and show the dialpad
     * icon. Dialpad icon: switch to phone input and show the keyboard icon. Group-add icon: badge
     * 1. Example: onCreateView sets the dialpad tag, so the first tap switches to phone input.
     */
    private fun toggleKeyboard() {
        Log.d(logTag, "onToggleKeyBoardClicked")
        if (binding.toggleKeyboard.tag == R.drawable.ic_keyboard_grey_600_24dp) {
            // set new icon
            setToggleKeyboardIcon(R.drawable.ic_dialpad_white_24dp)
            KeyboardHelper.switchInputType(
                activity,
                binding.chipsInput.editText,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            )
        } else if (binding.toggleKeyboard.tag == R.drawable.ic_dialpad_white_24dp) {
            // set new icon
            setToggleKeyboardIcon(R.drawable.ic_keyboard_grey_600_24dp)
            KeyboardHelper.switchInputType(
                activity,
                binding.chipsInput.editText,
                InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            )
        } else if (binding.toggleKeyboard.tag == R.drawable.ic_group_add_white_24dp) {
            viewModel.setBadgeCount(1)
        }
    }

    /**
     * Number of per-recipient conversation responses still expected. startConversation sets it to
     * the recipient count, and onConversationReceived counts it down and calls onConversationReady
     * at 0. Example: 3 recipients go 3, 2, 1, 0.
     */
    private var pendingResponses= 0

    /**
     * Checks the send in this order: empty text, invite mode, recipients, self, number status,
     * number picker. It then builds a CallRequestBuilder and either fans out one start per
     * recipient or fills and sends the request.
     */
    fun startConversation() {
        Log.d(logTag, "tryStartConversation")
        // The composer text is kept in viewModel.recipientId; fillRequest later passes that value
        // to setMessage.
        viewModel.recipientId = binding.composerSelector.mMessageEditText.text?.toString()
        // A TEXT with blank text and no attachment sends nothing.
        if (viewModel.messageType == CallRequestType.TEXT && viewModel.recipientId.isNullOrBlank() && viewModel.recipientId.isNullOrEmpty() && viewModel.attachment == null) {
            return
        }

        val allowEdit = request?.allowEdit!!

        // An editable request sends an invite with the composer text instead of a message.
        if (allowEdit) {
            val recipientId = viewModel.recipientId
            onInviteFromConversationEvent(InviteFromConversationEvent(recipientId))
            return
        }

        if (viewModel.recipients.size > 0) {
            Log.d(logTag, "Start Conversation")

            // Sending to oneself or to one's own numbers is refused with a short toast.
            if ( viewModel.isRecipientSelf()) {
                    Toast.makeText(activity, R.string.you_cannot_converse_with_you_or_your_numbers, Toast.LENGTH_SHORT).show()
                    return
                }

            val conversation = viewModel.findConversation()
            if(conversation!=null) {
                // The number dialog is shown unless the user already confirmed
                if (((conversation.phoneNumber != null && conversation.phoneNumber.isWithdrawn())
                    || (conversation.phoneNumber != null && conversation.phoneNumber.isExpired())
                    || (conversation.isToPstn(TextMeUp.getCurrentUser())
                            && viewModel.phoneNumbers.isEmpty() ))
                    && !confirmed
                ) {
                    // On tablets showNumberWithdrawnDialog returns at once, so the send stops here
                    // without a dialog.
                    showNumberWithdrawnDialog()
                    return
                }
            }

            // The keyboard ad is hidden and reloaded before the send goes out.
            val adSettings = SessionManager.getInstance()?.settings?.discussionAds

            hideKeyboardAdAndLoad(null, adSettings)
            // A TEXT send with a tall composer closes the attachment preview.
            if (viewModel.messageType  == CallRequestType.TEXT && isComposerTall()) {
                 hideAttachmentPreview(viewModel.badgeCount.value != 3)
            }

            // At badge 3 with several numbers available, noPlusNumbers decides. When it is false
            // the user first picks a number in the recipient picker, and for several recipients
            // the pending count is set before returning.
            if (viewModel.badgeCount.value == 3) {
                if (viewModel.hasMultipleNumbers()) {
                    if (viewModel.noPlusNumbers()) {
                        // DO Nothing
                    } else {
                        showRecipientPicker()
                        if (viewModel.recipients.size > 1 && viewModel.badgeCount.value == 3) {
                            pendingResponses = viewModel.recipients.size
                        }
                        return
                    }
                }
            }


            // The request carries the message type, the recipient numbers and this fragment's tag.
            val builder = CallRequestBuilder(activity, TextMeUp.getBus())
                .withMessageType(viewModel.messageType)
                .withRecipients(viewModel.recipientNumbers)
                .withTag(logTag)

            // The conversation's own number wins; otherwise the first of the view model's numbers
            // is used, and no number is set when that list is empty.
            if (!viewModel.noPlusNumbers()) {
                if (viewModel.findConversation()?.phoneNumber != null) {
                    builder.withPhoneNumber(viewModel.findConversation()?.phoneNumber)
                } else {
                    if (!viewModel.phoneNumbers.isEmpty()) {
                        builder.withPhoneNumber(viewModel.phoneNumbers.get(0))
                    }
                }

                // Several recipients at badge 3 start one conversation per recipient through
                // startGroupConversation, after the pending count has been set.
                if (viewModel.recipients.size > 1 && viewModel.badgeCount.value == 3) {
                    pendingResponses = viewModel.recipients.size
                    if (!request?.allowEdit!!) {
                        startGroupConversation(builder)
                        return
                    }
                }
            }

            // A placement is picked before the request is filled, so addSentMessage can attach it
            // to the message that follows.
            applyConversationAds()
            fillRequest(builder)
        } else {
            Log.d(logTag, "Unable to start Conversation -> No recipients selected")


            Toast.makeText(activity, R.string.please_select_recipient, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills the request from the view model, then either sends the message directly
     * or passes the request to [ApiRequestSender].
     * @param builder
     */
    private fun fillRequest(builder: CallRequestBuilder) {

        // query the message type
        when (viewModel.messageType) {
            // CALL marks the request as a call; TEXT and other types are left unmarked.
            CallRequestType.CALL -> builder.setCall(true)
            CallRequestType.TEXT -> {
            }
        }

        // The composer text stored by startConversation becomes the message body when present.
        if (viewModel.recipientId != null) {
            builder.setMessage(viewModel.recipientId)
        }
        if (viewModel.attachment != null) {
            builder.setAttachment(viewModel.attachment)
        }

        // At badge 2 a TEXT is sent locally through sendMessage. A sticker is sent without text;
        // otherwise the composer is emptied. The view model's attachment is cleared after the
        // values have been read from the builder. Every other case is handed to ApiRequestSender.
        if (viewModel.badgeCount.value == 2 && builder.messageType == CallRequestType.TEXT) {
            if (viewModel.attachment != null && viewModel.attachment?.isSticker()!!) {
                builder.setMessage(null)
            } else binding.composerSelector.mMessageEditText.setText("")

            val message: String? = builder.getMessage()
            val attachment: Attachment? = builder.getAttachment()
            val delay: Int? = builder.getDelay()
            sendMessage(message, attachment, delay)
            viewModel.attachment = null
        } else {
            ApiRequestSender.send(builder)
        }
    }


    // region private methods
    private fun bindConversation() {
        // Does nothing without a conversation. Otherwise it builds the message adapter, rebuilds
        // the recipients from the participants, requests a sync, wraps the adapter in a native-ad
        // adapter when a user is found, and sets a reversed layout.
        val conversation = viewmodel.findConversation()

        if (conversation != null) {

            // Creating an adapter
            chatAdapter = MessageAdapter(activity, viewmodel.loadMessages(conversation.rowId), conversation)

            // Apply the conversation's color set to the adapter
            if (conversation.phoneNumber != null) {
                // A conversation with a phone number takes its color set; others get an empty
                // default set.
                chatAdapter?.colorSet = conversation.phoneNumber.colorSet
            } else {
                chatAdapter?.colorSet = ColorSet.createEmpty() // create default color
            }

            // region keyboard ad
            val sessionManager = User.getInstance(activity)

            val title = conversation.getDisplayTitle(TextMeUp.getGlobalContext())
            conversationHelper.setTitle(title)

            // Only when the recipient picker is hidden and the conversation is PSTN: an invisible
            // keyboard ad runs the hide handler, and a visible one hides the bottom banner
            // instead.
            if (binding.groupRecipientView.visibility == View.GONE) {
                val conversation = viewmodel.findConversation()
                if (conversation != null && conversation.isToPstn(activity)) {
                    if (binding.keyboardAdview.visibility != View.VISIBLE) {
                        // emulate a hide event
                        onHideKeyboardAdEvent(null)
                    } else {
                        binding.bottomAdAlt.visibility = View.GONE
                    }
                }
            }

            // Recipients are cleared and rebuilt from the participants, skipping missing contacts
            // and the current user's own number.
            viewmodel.getRecipients().clear()

            val participants = conversation.conversationParticipantList

            val validParticipants = participants.map { it ->
                it.contact
            }

            for (validContact in validParticipants) {
                if (validContact == null)
                    continue

                // let's prevent to add the current user in the recipients list
                if (validContact.phoneNumber != User.getShared().getContact(TextMeUp.getGlobalContext()).phoneNumber) {

                    // A participant without a display name is shown as "#" followed by their
                    // number.
                    var displayName = validContact.displayName
                    if (displayName == null)
                        displayName = "#" + validContact.phoneNumber

                    val recipient = DeviceContact(
                            displayName, /* display name */
                            validContact.getFirstName(TextMeUp.getGlobalContext()), /* first name */
                            validContact.getLastName(TextMeUp.getGlobalContext()), /* last name */
                            -1 /* no id */
                    )

                    addRecipient(recipient)

                    // Disable the input if recipient's phone_number is blank/null
                    val hasNumber = !(validContact.phoneNumber == null || validContact.phoneNumber.isEmpty())

                    // Called once per participant, so the value left set is the one for the last
                    // participant added.
                    viewmodel.setLoading(hasNumber)
                }
            }

            // The sync request goes out at most once per fragment instance; conversationRequested
            // guards it.
            sendConversationRequest()

            // region configure ads
            if (sessionManager != null) {
                var layout: Int
                // The layout comes from the settings for the CONVERSATION slot. A value of 0 or
                // below, or missing settings, falls back to the bundled layout.
                if (sessionManager.getSettings(TextMeUp.getGlobalContext()) != null) {
                    layout = sessionManager.getSettings(TextMeUp.getGlobalContext())!!.getAdlayoutInt(AdLayoutConfig.AdLayoutSlot.CONVERSATION)
                    // fallback on instore layout resource
                    if (layout <= 0) {
                        layout = R.layout.conversation_native_ad
                    }
                } else {
                    layout = R.layout.conversation_native_ad
                }

                // region Mopub Ads
                val viewBinder = ViewBinder.Builder(layout)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                        .build()

                val mediaViewBinder = MediaViewBinder.Builder(layout)
                        .mediaLayoutId(R.id.native_ad_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                        .build()

                // endregion

                // Create an Adapter
                val clientPositioning = MoPubNativeAdPositioning.MoPubClientPositioning()
                // The first ad sits at currentPage, and more ads repeat at the interval
                // messagesBetweenNativeAds from the settings when settings exist.
                clientPositioning.addFixedPosition(currentPage)

                if (sessionManager.getSettings(activity) != null) {
                    clientPositioning.enableRepeatingPositions(sessionManager.getSettings(activity)!!.messagesBetweenNativeAds)
                }

                // Wraps chatAdapter. From here on, positions reported by the list include ads.
                moPubAdapter = ReportingEnabledMoPubRecyclerAdapter(activity!!, chatAdapter!!, clientPositioning, AdLayoutConfig.AdLayoutSlot.CONVERSATION)

                // Register the native ad renderers and attach to adapter
                // Note: ads will not load if a renderer is not registered.

                if (moPubAdapter != null) {
                    // Renderers are registered one after another in this order; the moPubAdapter
                    // checks all pass because the adapter was just created.
                    val googlePlayServicesViewBinder = ReportingEnabledGooglePlayServicesAdRenderer(mediaViewBinder, AdLayoutConfig.AdLayoutSlot.CONVERSATION)
                    moPubAdapter?.registerAdRenderer(googlePlayServicesViewBinder)
                }
                if (moPubAdapter != null) {
                    val flurryBinder = FlurryViewBinder.Builder(viewBinder)
                            .videoViewId(R.id.native_ad_media_layout)
                            .build()
                    val flurryAdRenderer = FlurryNativeAdRenderer(flurryBinder)
                    moPubAdapter?.registerAdRenderer(flurryAdRenderer)
                }
                if (moPubAdapter != null) {
                    // register the static native ads
                    val moPubAdRenderer = ReportingEnabledMoPubStaticNativeAdRenderer(viewBinder, AdLayoutConfig.AdLayoutSlot.CONVERSATION)
                    moPubAdapter?.registerAdRenderer(moPubAdRenderer)
                }
                if (moPubAdapter != null) {
                    // register the video
                    val moPubAdVideoRenderer = TextMeMoPubVideoNativeAdRenderer(mediaViewBinder)
                    moPubAdapter?.registerAdRenderer(moPubAdVideoRenderer)
                }
                if (moPubAdapter != null) {
                    // and also Facebook ads
                    val mMoPubFacebookAdRenderer = ReportingEnabledFacebookAdRenderer(viewBinder, AdLayoutConfig.AdLayoutSlot.CONVERSATION)
                    moPubAdapter?.registerAdRenderer(mMoPubFacebookAdRenderer)
                }
                if (moPubAdapter != null) {
                    // MOVE_ALL_ADS_WITH_CONTENT makes the inserted ads shift together with the
                    // messages when content changes.
                    moPubAdapter?.setContentChangeStrategy(MoPubRecyclerAdapter.ContentChangeStrategy.MOVE_ALL_ADS_WITH_CONTENT)
                }

                // Request the ads, if the current user is not a guest
                if (!sessionManager.isGuest(activity)) {
                    // Reached only for non-guests; guests keep the ad layout but no ads are
                    // requested.
                    val adUnitId = AdUnitHelper.getAdUnitId(activity, AdLayoutRules.BannerPlacement.CONVERSATION)

                    if (adUnitId != null) {
                        // Ads load with keyword parameters, or with none when the ad unit has no
                        // keywords.
                        moPubAdapter?.loadAds(adUnitId, buildRequestParameters(adUnitId))
                        moPubAdapter?.setAdLoadedListener(object : MoPubNativeAdLoadedListener {
                            override fun onAdRemoved(position: Int) {
                            }

                            // When an ad lands at the saved scroll position, the list scrolls to
                            // it and the fragment records that it is showing the ad.
                            override fun onAdLoaded(position: Int) {

                                if (position == getScrollPosition(this@ChatFragment)) {
                                    recyclerViewlayoutManager.scrollToPosition(getScrollPosition(this@ChatFragment))
                                    setScrolledToAd(this@ChatFragment, true)
                                }
                            }
                        })
                    }
                }

                // swap in the ads adapter
                binding.recyclerView.swapAdapter(moPubAdapter, false)
            }

            // endregion

            recyclerViewlayoutManager.reverseLayout = true
            // With reverseLayout, position 0 sits at the bottom edge. That is why the message
            // handlers scroll to 0 after new messages.
            binding.recyclerView.layoutManager = recyclerViewlayoutManager
        }
    }

    /**
     * Marks unread messages READ locally first, then sends one read request that maps each message
     * uuid to the conversation id. The request is skipped when nothing was unread, but the unread
     * count is reset in every case.
     */
    private fun markMessagesAsRead() {
        val conversation = viewmodel.findConversation()

        conversation?.let {
            // reflect the change immediatly
            val messages = it.getUnreadMessages(activity)
            val messageMap = HashMap<String, String>(messages.size)
            for (message in messages) {
                messageMap.put(message.uuid, it.getConversationId())
                message.status = MessageStatus.READ
            }
            // apply the changes to server only if need to
            if (messageMap.size > 0) {
                val conversationReadRequest = ConversationReadRequest(activity, TextMeUp.getPlatformKey())
                conversationReadRequest.deviceId = DeviceUtils.getDeviceId(activity)
                conversationReadRequest.messages = messageMap
                conversationReadRequest.status = MessageStatus.READ
                ApiRequestSender.send(conversationReadRequest)
            }

            it.resetUnreadCount()
        }
    }

    // endregion

    // region event bus events

    /**
     * Persists the conversation received from the backend and refreshes the title and menu.
     * @param response
     *
     */
    @Subscribe
    fun onConversationUpdatedOnBackEnd(response: ConversationUpdatedOnBackendEvent) {

        // Persist the response
        Conversation.createOrUpdateFromApi(activity, Database.getShared(activity).database, response)

        // reset conversation
        viewmodel.setConversation(null)

        // Update the title
        val conversation = viewmodel.findConversation()
        // The view model's conversation was cleared just above, so findConversation supplies the
        // conversation again and the title is built from it after the stored update.
        conversationHelper.setTitle(conversation?.getDisplayTitle(TextMeUp.getGlobalContext()))
        updateMenu()

        // The unmuted toast appears once each time destroyed is set.
        if (destroyed) {
            destroyed = false
            Toast.makeText(activity, getString(R.string.conversation_was_unmuted), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun reloadConversation(event: ReloadConversationEvent) {
        // Messages found in the per-conversation map, keyed by row id, take precedence over the
        // flat list in the event.
        var messages = event.messages
        val conversation = viewmodel.findConversation()

        // use the found/created messages
        if (event.messagesByConversation != null && event.messagesByConversation.containsKey(conversation?.getRowId())) {
            messages = event.messagesByConversation.get(conversation?.getRowId())
        }

        // Measured before the update, so a user reading older messages is brought back to position
        // 0 afterwards.
        val needsScrollToTop = recyclerViewlayoutManager.findFirstVisibleItemPosition() != 0

        // 2: full reload of the messages
        if (event.reloadMethod == 2) {
            // Reload method 2 replaces every message and ends selection mode, since the selected
            // positions no longer apply. Other methods update only the messages whose
            // conversationId matches this conversation's row id.
            chatAdapter?.clear()
            actionMode?.finish()
            chatAdapter?.setMessages(messages)

        } else if (messages != null) {
            for (message in messages) {
                if (message.conversationId == conversation?.rowId) {
                    chatAdapter?.updateMessage(message, event.isIncoming)
                }
            }
        }

        // scroll back to the newest message
        if (needsScrollToTop) {
            // Messages are marked read in both branches; only the scroll differs.
            recyclerViewlayoutManager.scrollToPosition(0)
            markMessagesAsRead()
        } else {
            markMessagesAsRead()
        }

        // An incoming event clears isLoading. A conversation subtitle equal to the event's,
        // ignoring case, is cleared and the conversation refreshed.
        if (event.isIncoming) {
            isLoading = false
            if (conversation?.subtitle != null && event.subtitle != null && conversation?.subtitle.equals(event.subtitle, true)) {
                conversation?.subtitle = null
                conversation?.refresh()
            }
        }

        // Native ads are refreshed and the menu recomputed after every reload.
        refreshConversationAds()

        // update the menu
        updateMenu()
    }

    // endregion

    private var videoMenuItem: MenuItem? = null

    /**
     * Request copy that receives the conversation id from onConversationReceived.
     */
    private var chatFragmentRequest: ChatFragmentRequest? = null

    /**
     * Makes sendConversationRequest run once for the lifetime of the fragment.
     */
    private var conversationRequested = false

    /**
     * Gets the message through showBlockDialog with the event's message id and updates its row.
     * The list scrolls to 0 only if it was already at 0.
     */
    @Subscribe
    fun resendMessage(messageResendEvent: MessageResendEvent) {
        val conversation = viewmodel.findConversation()

        val message = conversation?.showBlockDialog(
                activity,
                messageResendEvent.messageId
        )

        val isScrollingToTop = recyclerViewlayoutManager.findFirstVisibleItemPosition() == 0

        chatAdapter?.updateMessage(message)
        if (isScrollingToTop) {
            recyclerViewlayoutManager.scrollToPosition(0)
        }
    }


    /**
     * Tablets get no dialog. The title names the conversation's number and the other participant,
     * worded for texting or calling, and stays empty when there is no other participant.
     */
    private fun showNumberWithdrawnDialog() {
        if (DeviceUtils.isTablet()) {
            return
        }
        val dialogBuilder = AlertDialog.Builder(activity)
        val layoutInflater = LayoutInflater.from(activity)
        val layout = layoutInflater.inflate(R.layout.dialog_number_withdrawn, null)
        val dialog = dialogBuilder.setView(layout).create()

        // Enum entries are singletons, so the identity check matches TEXT exactly as equals would.
        val isText = viewmodel.messageType === CallRequestBuilder.CallRequestType.TEXT
        var isNewFreeNumberAvailable = false
        // Despite its name this holds the Conversation. startConversation checks that
        // findConversation is non-null before calling this method.
        val conversationId = viewmodel.findConversation()!!
        val contact = conversationId.findOtherParticipant(activity!!)
        var title = ""
        if (contact != null) {
            val context = activity
            title = if (isText) {
                if (context != null) {
                    getString(R.string.number_withdrawn_texting,
                            conversationId.phoneNumber?.number ?: "", contact.getDisplayName(context))
                } else {
                    Log.e(logTag, "Context is null")
                    ""
                }
            } else {
                if (context != null && conversationId.phoneNumber != null) {
                    getString(R.string.number_withdrawn_calling,
                            conversationId.phoneNumber!!.number ?: "", contact.getDisplayName(context))
                } else {
                    Log.e(logTag, "Context is null")
                    ""
                }
            }
        }

        val titleTextView = layout.findViewById(R.id.title) as TextView
        titleTextView.text = title

        var button1Title: String? = null
        var button2Title: String? = null

        val sessionManager = SessionManager.getInstance(activity)
        val button1 = layout.findViewById(R.id.button1) as Button
        val button2 = layout.findViewById(R.id.button2) as Button
        // The buttons depend on the session's country code, compared without case. Outside US, GB
        // and CA: new number and free number. Inside, with existing numbers: new number and
        // another number. Inside, without numbers: a single button to extend an extendable number
        // or to get a new free one. Without a session, the layout's own texts remain.
        if (sessionManager != null) {
            if (!"US".equals(sessionManager.getCountryCode(), ignoreCase = true)
                    && !"GB".equals(sessionManager.getCountryCode(), ignoreCase = true)
                    && !"CA".equals(sessionManager.getCountryCode(), ignoreCase = true)) {
                button1Title = getString(R.string.getting_a_new_number)
                button2Title = getString(R.string.using_a_free_number)
                isNewFreeNumberAvailable = true
            } else {
                if (PhoneNumber.getAll(activity).size > 0) {
                    button1Title = getString(R.string.getting_a_new_number)
                    button2Title = getString(R.string.using_another_number)
                } else {
                    button1Title = if (viewmodel.findConversation() != null && viewmodel.findConversation()?.phoneNumber != null
                            && viewmodel.findConversation()?.phoneNumber?.isExtendable == true) {
                        getString(R.string.extend_current_number)
                    } else {
                        getString(R.string.getting_a_new_free_number)
                    }
                }
            }

            button1.text = button1Title

            if (button2Title == null) {
                button2.visibility = View.GONE
            } else {
                button2.text = button2Title
            }

        }

        // The first button acts only while the fragment is still added and visible. It extends the
        // current number when its title is the extend text, and otherwise opens the get-new-number
        // flow.
        button1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isAdded && isVisible) {
                    dialog.dismiss()
                    if (button1Title != null && button1Title == getString(R.string.extend_current_number)) {
                        (activity as NewMainActivity).extendNumber(viewmodel.findConversation()?.phoneNumber)
                    } else {
                        (activity as NewMainActivity).showGetNewNumber(true)
                    }
                }
            }
        })
        // The second button either retries the start with the menu items shown, when a free number
        // is offered, or opens the store.
        if (button2.visibility != View.GONE) {
            val finalIsNewFreeNumberAvailable = isNewFreeNumberAvailable
            button2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()
                    if (finalIsNewFreeNumberAvailable) {
                        setConversationMenuVisible(true)
                        startConversation()
                    } else {
                        openStore()
                    }
                }
            })
        }
        dialog.show()
    }

    @Subscribe
    fun onConversationReceived(response: ConversationResponse) {
        // Participants become stored contacts without duplicates. A participant that fails is
        // skipped and the others continue.
        val contacts = ArrayList<Contact>()
        val participants = response.participants
        if (participants != null) {
            for (participant in participants) {
                if (participant != null) {
                    try {
                        val database = Database.getShared(context)
                        val contact = Contact.getOrCreate(
                                database.contactDao,
                                context!!,
                                participant
                        )
                        if (!contacts.contains(contact)) {
                            contacts.add(contact)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // The composer and the attachment are cleared once the server has answered.
        binding.composerSelectorSmartphone.mMessageEditText.setText("")
        viewmodel.attachment = null
        // Calls and video calls go straight to onConversationReady.
        if (viewmodel.messageType != CallRequestBuilder.CallRequestType.CALL
                && viewmodel.messageType != CallRequestBuilder.CallRequestType.VIDEO) {
            contactsAdapter?.clear()
            // A response without an id is logged and counted in analytics, and the rest is
            // skipped.
            if (response.conversationId == null) {
                Crashlytics.log("ConversationId is null")
                postEvent(TextMeUp.getAnalyticsBus(), AnalyticsEvent2("conversation_id_is_null"))
                return
            }
            chatFragmentRequest?.conversationId = response.conversationId
            viewmodel.loadConversation(response.conversationId)
            val conversation = viewmodel.findConversation()
            // A missing local conversation is created with these contacts and the sender number;
            // an existing one has its participants updated.
            if (conversation == null) {
                Conversation.create(activity, contacts, response.conversationId, response.fromNumber)!!
                        .conversationId = response.conversationId
            } else {
                conversation.updateParticipants(context, contacts)
            }
            // Group conversation: send right away and wait for the remaining requests
            if (viewmodel.participants.size > 1 && !viewmodel.isGroupChat && !viewmodel.isGroupMms) {
                // The fan-out send holds the fragment's monitor, the same one that addRecipient
                // and scheduleAdReload use.
                synchronized(this) {
                    viewmodel.findConversation()?.sendMessage(activity, response.messageText, response.attachment,
                            lastAdType, response.messageCount)
                }
                // Each response lowers the pending count, and the last one calls
                // onConversationReady. Example: with 2 recipients, the second response brings the
                // count to 0.
                pendingResponses--
                if (pendingResponses == 0) {
                    onConversationReady()
                }
                return
            }
            // A single conversation moves to state 2 and its message is added locally.
            viewmodel.updateState(2)
            addSentMessage(response.messageText, response.attachment, response.messageCount)
        } else {
            onConversationReady()
        }
        logDebug("Conversation with ${response.conversationId} started")
    }

    /**
     * Sends through the conversation with the last ad placement and a count of 1 when none is
     * given, then clears the placement and cleans up the view model's attachment.
     */
    private fun addSentMessage(text: String?, attachment: Attachment?, count: Int?) {
        val message = viewmodel.findConversation()?.sendMessage(activity, text, attachment, lastAdType, count ?: 1)
        lastAdType = null
        viewmodel.attachment?.cleanUp(activity)
        val isScrolledToTop = recyclerViewlayoutManager.findFirstVisibleItemPosition() == 0
        val messages = chatAdapter?.messages
        // A message already in the adapter is not added a second time.
        if (messages != null) {
            if (!messages.contains(message)) {
                chatAdapter?.addMessage(message)
            }
        } else {
            chatAdapter?.addMessage(message)
        }
        if (isScrolledToTop) {
            recyclerViewlayoutManager.scrollToPosition(0)
        }
        onMessageAdded()
        val keyboardState = KeyboardUtils.getKeyboardState(activity)
        // Keyboard state 2 from KeyboardUtils makes the composer drop focus.
        if (keyboardState != null && keyboardState == 2) {
            resetComposerFocus()
        }
    }

    /**
     * A server conversation id is needed. The refresh request uses the stored sync key.
     */
    private fun sendConversationRequest() {
        val conversation = viewmodel.findConversation()
        if (conversation != null && !conversationRequested && conversation.conversationId != null) {
            conversationRequested = true
            val request = ConversationSyncRequest(activity, TextMeUp.getRequestBus())
            request.setConversationId(conversation.conversationId)
            request.setSyncKey(conversation.syncKey)
            request.setRefresh(true)
            ApiRequestSender.send(request)
        }
    }

    @Subscribe
    fun onMessageSent(event: MessageSentEvent) {
        // Fan-out group sends are ignored because onConversationReceived adds them. Other events
        // for this conversation update the row and scroll to 0, and the message field is
        // re-enabled.
        if (viewmodel.participants.size > 1 && !viewmodel.isGroupChat && !viewmodel.isGroupMms) {
            return
        }
        val conversation = event.conversation
        if (conversation.id == viewmodel.findConversation()?.id) {
            chatAdapter?.updateMessage(event.message)
            recyclerViewlayoutManager.scrollToPosition(0)
        }
        binding.composerSelectorSmartphone.mMessageEditText.isEnabled = true
    }

    @Subscribe
    fun onStickerDownloaded(event: StickerDownloadEvent) {
        // A message is sent only when the downloaded attachment is the one waiting in the view
        // model and is marked downloaded. stickerLoading is cleared in every case.
        if (event.isSuccess && event.attachment != null) {
            if (event.attachment == viewmodel.attachment) {
                if (viewmodel.attachment!!.isDownloaded) {
                    sendCurrentMessage()
                    onAttachmentChanged(null)
                }
            }
        }
        viewmodel.stickerLoading.value = false
    }

    fun logCall() {
        viewmodel.findConversation()?.also { pConversation ->
            postEvent(TextMeUp.getCallAnalytics(), CallLogEvent(pConversation, "call_log"))
        }

    }

    @Subscribe
    fun conversationItemClicked(event: ConversationItemClickEvent) {
        // Remap position if we have ads inside
        event.position = if (moPubAdapter != null) moPubAdapter!!.getOriginalPosition(event.position) else -1

        // In selection mode a click toggles selection. Otherwise a valid position opens the
        // message, after closing the panel and the keyboard for messages with attachments.
        if (actionMode != null) {
            updateSelectionState(event.position)
        } else if (event.position >= 0) {
            val conversation = viewmodel.findConversation()
            val messages = viewmodel.loadMessages(conversation?.id)!!
            // Positions beyond the loaded messages are logged instead of opened.
            if (event.position < messages.size) {
                val message = messages[event.position]
                if (message.hasAttachment()) {
                    // Close keyboard and reduce panel
                    setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                    resetComposerFocus()
                }

                event.withMessage(message).open(activity)
            } else {
                Log.e(logTag, "Wrong position : Messages size ${messages.size} - Requested position: ${event.position}")
            }
        } else {
            Log.e(logTag, "Wrong event position ${event}")
        }
    }

    @Subscribe
    fun longPress(event: LongPressEvent?) {
        // The first long press starts the action mode; later ones only toggle selection.
        if (actionMode == null) {
            actionMode = (activity as AppCompatActivity).startSupportActionMode(actionModeCallback)
        }

        if (event != null) {
            // Without an ad adapter the position becomes -1.
            val position = moPubAdapter?.getOriginalPosition(event.position) ?: -1
            updateSelectionState(position)
        } else {
            Log.d(logTag, "LongPressEvent was null")
        }
    }

    /**
     * Passes the visible range so the adapter can redraw those rows. A count of 0 ends the action
     * mode; otherwise the title shows the count. Example: deselecting the last selected item
     * finishes the mode.
     */
    private fun updateSelectionState(position: Int) {

        val firstVisibleItemPosition = recyclerViewlayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = recyclerViewlayoutManager.findLastVisibleItemPosition()

        chatAdapter?.toggleSelection(position, firstVisibleItemPosition, lastVisibleItemPosition)

        // Count selected messages
        val count = chatAdapter?.selectedCount

        // Update selection state
        actionModeCallback.setSingleSelection(!chatAdapter?.hasMultipleSelection()!!)

        if (count == 0 && actionMode != null) {
            actionMode?.finish()
        } else if (actionMode != null) {
            actionMode?.title = count.toString()
            actionMode?.invalidate()
        }

    }

    /**
     * Reverses and then sorts the caller's list in place by ascending id, so the sort sets the
     * final order unless it throws. Each non-empty body, or failing that the first URL
     * attachment's name, is appended with the delimiter and counted. Example: ids 7, 5, 6 with
     * bodies "Hi", "" and "Ok", plus a URL attachment "pic.jpg" on 5, give "pic.jpg\nOk\nHi\n" and
     * a count of 3.
     */
    private fun appendMessageBodies(
            messages: MutableList<Message>,
            builder: StringBuilder,
            delimiter: String
    ): Int {
        var count = 0

        messages.reverse()
        try {
            messages.sortWith(Comparator<Message> { first, second -> first.id.compareTo(second.id) })
        } catch (e: NoSuchMethodError) {
            Crashlytics.logException(e)
        }
        for (message in messages) {
            if (message != null && message.body != null && message.body.isNotEmpty()) {
                builder.append(message.body)
                builder.append(delimiter)
                count++
            } else if (message != null && message.attachments != null && message.attachments.size > 0 && message.attachments.get(0).isUrl) {
                builder.append(message.attachments.get(0).name)
                builder.append(delimiter)
                count++
            }

        }
        return count
    }

    /**
     * Only one-to-one conversations with a number ask for text pricing, for the other
     * participant's remote id and the conversation's number. While the view model is loading, the
     * hint shows the free-text price straight away.
     */
    fun requestPricing() {
        val conversation = viewmodel.conversation
        conversation?.let {
            if (it.phoneNumber != null && !it.isGroup) {
                val targetNumber = it.findOtherParticipant(TextMeUp.getGlobalContext())
                val request = PricingRequestBuilder(activity, TextMeUp.getApiBus())
                request.setIncludeText(true)
                request.setIncludeCall(false)
                val recipientIds = ArrayList<String>()
                targetNumber?.let {
                    recipientIds.add(it.remoteId)
                }
                request.setRecipientIds(recipientIds)
                val targets = ArrayList<String>(1)
                targets.add(it.phoneNumber.number)
                request.setTargets(targets)
                PricingApi.getPricing(request)
            }
            if (viewmodel.isLoading && this != null) {
                showPriceHint(0f)
            }
        }
    }

    @Subscribe
    fun onPricingReceived(response: PricingResponse) {
        // Each rate for the conversation number is shown in turn, so the hint ends up showing the
        // last entry of the map.
        if (response.rates != null) {
            if (viewmodel.findConversation()?.phoneNumber != null) {
                val targetNumber = viewmodel.findConversation()?.phoneNumber?.number
                val pricesMap = response.getRatesFor(targetNumber)
                pricesMap?.let {
                    for (entry in pricesMap) {
                        val rate = entry.value as Float
                        if (this != null) {
                            showPriceHint(rate)
                        }
                    }
                }
            }
        }
    }

    /**
     * A rate of 0 shows the free-text hint. Other rates use the plural string with the integer
     * part; example: 2.7 becomes 2 credits per message. The hint is set through runOnUiThread.
     */
    private fun showPriceHint(rate: Float) {
        val hintString: String
        if (rate == 0f) {
            hintString = TextMeUp.getGlobalContext().getString(R.string.freeText)
        } else {
            hintString = TextMeUp.getGlobalContext().resources.getQuantityString(R.plurals.text_price_credit_per_message, rate.toInt(), rate.toInt())
        }
        adCount = rate.toInt()
        activity?.runOnUiThread(Runnable {
            binding.messageInput.hint = hintString
        })
    }

    @Subscribe
    fun onInviteFromConversationEvent(event: InviteFromConversationEvent) {
        // Sends the invite text to the view model's recipient numbers, then greys out the CTA
        // footer and shows the sending text.
        val request = InviteRequestBuilder(activity, TextMeUp.getUiBus()).setInviteMessage(event.inviteMessage)
        InviteSender.sendInviteMessage(request.setRecipients(viewmodel.recipientNumbers))

        // Update UI button
        adSettingsHelper?.let {
            it.footerButton.isEnabled = false
            it.footerButton.setText(R.string.sending)
            it.footerCard.setCardBackgroundColor(getColorCompat(R.color.black_12))
        }
    }

    /**
     * Stores true under invitePrefix plus the conversation id, so showInviteCta skips this
     * conversation from then on. It then removes the card and re-anchors the panel. A discard adds
     * an analytics event first.
     */
    private fun clearInviteState(discard: Boolean) {

        run {
            if (discard) {
                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("discard_invite_from_conversation"))
            }

            // Flag this conversation in shared preferences
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            preferences.edit().putBoolean("$invitePrefix${viewmodel.findConversation()?.conversationId}", true).apply()

            if (binding.inviteContainer!!.childCount > 0) {
                binding.inviteContainer!!.removeAllViews()
            }

            updateSlidingPanelAnchor(false)
        }
    }

    @Subscribe
    fun onInviteSent(response: InviteResponse) {
        // After the snackbar the invite state is cleared without a discard event, and editable
        // requests leave this screen through the back stack.
        Snackbar.make(view!!, R.string.invite_sent, Snackbar.LENGTH_LONG).show()
        run {
            clearInviteState(discard = false)

            if (request?.allowEdit!! && this != null) {
                popBackStackIfNeeded()
            }
        }
    }

    @Subscribe
    fun onCheckMMSEligibilityEvent(event: CheckMMSEligibilityEvent) {
        // Starts the conversation with the request carried by the eligibility event.
        val callRequest = event.startConversationRequest

        if (this != null) {
            startConversation(callRequest)
        }
    }

    /**
     * The phone number is sent as its number text, or as null when the request carries none.
     */
    private fun startConversation(callRequest: CallRequestBuilder) {

        val startConversation = StartConversationBuilder()

        val phoneNumber = if (callRequest.phoneNumber != null) callRequest.phoneNumber!!.number else null

        // Send start conversation request
        ApiRequestSender.send(startConversation.setPhoneNumber(phoneNumber).setRecipients(callRequest.recipients).setStartConversationRequest(callRequest))
    }

    @Subscribe
    fun onGroupMessageEligibilityResponse(response: GroupMessageEligibilityResponse) {
        // The response is marked handled first. When group messaging is unavailable, the original
        // request is sent unchanged. Otherwise a dialog offers group or individual sending when
        // both are allowed, and individual sending or cancel otherwise.
        Log.d(logTag, response.toString())
        response.markHandled()

        if (response.isUnavailable()) {
            Log.d(logTag, "Group messaging not available")

            val requestBuilder = response.startConversationRequest
            if (this != null)
                fillRequest(requestBuilder)
        } else {

            val builder = AlertDialog.Builder(activity)

            val alert = builder.create()
            alert.setTitle(response.title)
            alert.setMessage(response.message)
            if (!response.mustSendIndividually() && response.canSendAsGroup()) {
                alert.setButton(AlertDialog.BUTTON_POSITIVE,
                        getString(R.string.send_as_group),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                dialogInterface.dismiss()

                                with(TextMeUp.getAnalyticsBus()) {
                                    c(AnalyticsEvent2("group_mms_send_as_group").setValue(response.eventValue()))
                                }

                                // Sending as a group sets groupChat on the view model and flags
                                // the request with setGroupMMSOK(true).
                                viewmodel.groupChat = true

                                val builder = response.startConversationRequest.setGroupMMSOK(true)

                                fillRequest(builder)
                            }

                        })
                alert.setButton(AlertDialog.BUTTON_NEGATIVE,
                        getString(R.string.send_individually),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                dialogInterface.dismiss()

                                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("group_mms_send_individually").setValue(response.eventValue()))

                                fillRequest(response.startConversationRequest)
                            }

                        })
            } else {

                alert.setButton(AlertDialog.BUTTON_POSITIVE,
                        getString(R.string.send_individually),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                dialogInterface.dismiss()

                                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("group_mms_send_individually").setValue(response.eventValue()))

                                fillRequest(response.startConversationRequest)
                            }

                        })
                alert.setButton(AlertDialog.BUTTON_NEGATIVE,
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        })
            }
            alert.show()
        }


    }

    /**
     * Tablets whose detail pane is gone get nothing. ShowBannerEvent is posted before the ad
     * checks, so it goes out even when no banner follows.
     */
    private fun showDiscussionBanner() {
        // On tablets, skip when the detail pane is hidden
        if (DeviceUtils.isTablet()) {
            val container = (activity as NewMainActivity).detailFragmentContainer
            if (container.visibility == View.GONE) {
                return
            }
        }

        TextMeUp.getUiBus().c(ShowBannerEvent())

        // Any exception while reading the ad setting counts as no ads.
        val showAds = try {
            User.getShared()?.settings?.shouldShowAds() == true
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
            false
        }
        if (!showAds) {
            return
        }

        val response = User.getShared().settings

        // An empty ad unit for the discussion banner stops here.
        if (TextUtils.isEmpty(response.adunitId.getAdUnitId(AdLayoutRules.BannerPlacement.DISCUSSION_BANNER))) {
            return
        }

        if (isAdded) {
            // Each call inflates a new binding. Old children are removed, and the new root is
            // added through post, so it appears after the current frame.
            bannerBinding = DiscussionBannerBinding.inflate(layoutInflater)

            bannerBinding?.let { banner ->
                lifecycle.a(banner.bannerView)
                banner.bannerView.setPlacement(AdLayoutRules.BannerPlacement.DISCUSSION_BANNER)

                if (binding.bottomAdAlt.childCount > 0) {
                    binding.bottomAdAlt.removeAllViews()
                }
                binding.bottomAdAlt.post(Runnable {
                    binding.bottomAdAlt.addView(banner.root)
                })

                binding.bottomAdAlt.visibility = View.VISIBLE
            }
        }
        // Makes the container visible whenever a banner binding exists, even if the fragment was
        // not added during this call.
        if (bannerBinding != null) {
            if (binding.bottomAdAlt.visibility == View.GONE) {
                binding.bottomAdAlt.visibility = View.VISIBLE
            }
        }

    }

    private var chatPagerAdapter: ChatPagerAdapter? = null

    private var contactAdapter: ContactAdapter? = null

    /**
     * The lookup CTA is shown only for PSTN conversations whose other participant has no cached
     * avatar, and only when settings with credits exist.
     */
    private fun checkShowLookupCta() {
        val conversation: Conversation? = viewmodel.findConversation()
        val activity: FragmentActivity? = activity

        if(conversation != null && activity != null) {
            if (!conversation.isToPstn(activity)) {
                return
            }

            val contact = conversation.findOtherParticipant(activity)!!
            if (contact.getCachedAvatar(activity) != null) {
                return
            }

            if (User.getShared() == null || User.getShared().settings == null) {
                return
            }

            if (User.getShared().settings.credits == null) {
                return
            }

            // Shows the Lookup CTA
            if(this != null) {
                showLookupCta()
            }

        }
    }

    /**
     * Observe badge count changes.
     */
    private fun observeBadgeCount() {
        if(this != null) {
            checkShowLookupCta()
        }
        // Badge 1 and unexpected values reset the top ad view. Badge 2 shows the shadow when the
        // top discussion banner placement is present.
        viewmodel.badgeCount.observe(this, Observer<Int> { read ->
            if (read != null && read == 1) {
                binding.adView.reset()
            } else if (read != null && read == 2) {
                if (binding.adView.hasPlacement(AdLayoutRules.BannerPlacement.TOP_DISCUSSION_BANNER)) {
                    val shadow = binding.aboveTopAdShadow
                    shadow.visibility = View.VISIBLE
                }
            } else {
                binding.adView.reset()
            }
        })
    }

    /**
     * The test mode string swaps in the conversation ad unit. Any failure yields null.
     */
    private fun getPlacementAdUnit(placement: AdLayoutRules.BannerPlacement): String? {
        var adUnit: String? = null
        try {
            if (TextMeUp.adTestMode == "testIfShowsTopAd") {
                adUnit = AdLayoutRules.getAdUnit(getContext(), AdLayoutRules.BannerPlacement.CONVERSATION)
            } else {
                adUnit = User.getShared().settings.getAdunitId().getBannerAdUnit(placement)
            }

        } catch (e: Exception) {
            Log.e(logTag, e.message)
        }

        return adUnit
    }

    /**
     * The lookup check runs first. Ad-free users and missing ad units get the invite CTA instead
     * of an ad. Nothing is requested while adLayoutId is 0, which onResume replaces from the
     * settings.
     */
    private fun loadTopAd() {
        if(this != null) {
            checkShowLookupCta()
        }
        val adUnit: String? = getPlacementAdUnit(AdLayoutRules.BannerPlacement.TOP_DISCUSSION_NATIVE_AD)

        if (User.getShared().isAdFree(getActivity())) {
            if(this != null) {
                showInviteCta()
            }
            return
        }

        if (adUnit == null) {
            if(this != null) {
                showInviteCta()
            }
            return
        }

        if (adLayoutId == 0) {
            return
        }

        // The listener is created once and kept across reloads.
        if (nativeNetworkListener == null) {
            nativeNetworkListener = object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(ad: NativeAd?) {
                    Crashlytics.log(Log.DEBUG, logTag, " Ad loading for Conversation")
                    // An ad that arrives while isAdLoaded is false is destroyed at once and never
                    // shown.
                    if (!isAdLoaded()) {
                        Crashlytics.log(Log.DEBUG, logTag, " Ad received, but fragment is paused/not resumed")
                        // The new ad is not shown, so it is released here.
                        ad?.destroy()
                        return
                    }

                    // The previous ad is destroyed only once the new ad is kept.
                    nativeAd?.destroy()

                    // Impressions are passed to MonetizationTracker and posted as an impression
                    // AdEvent. Clicks post a click event and a revenue event, both carrying the ad
                    // class name.
                    ad?.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
                        override fun onImpression(view: View?) {
                            try {

                                MonetizationTracker.track(ad!!)

                                TextMeUp.getBus().c(
                                        AdEvent("impression", AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION).withAdUnit(adUnit)
                                )
                            } catch (ex: Exception) {
                                a.a.a_2.c(ex.message)
                            }

                        }

                        override fun onClick(view: View?) {
                            TextMeUp.getBus().c(
                                    AdEvent("click", AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION).withAdUnit(adUnit).withAdClass(ad!!.baseNativeAd.javaClass.canonicalName)
                            )
                            TextMeUp.getBus().c(
                                    AdEvent("revenue.click", AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION, adUnit, ad!!.baseNativeAd.javaClass.canonicalName, "monetization")
                            )
                        }
                    })
                    nativeAd = ad
                    // The first ad is not applied during a drag but is still kept in nativeAd.
                    // When the container already holds an ad, the new one is applied straight
                    // away.
                    if(binding.topAdContainer!!.childCount == 0) {
                        if (binding.slidingUpPanelLayout.panelState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                            applyTopAd(ad)
                        }
                    } else {
                        applyTopAd(ad)
                    }
                }

                // A failure hides the top ad and re-anchors the panel to the smaller content.
                override fun onNativeFail(errorCode: NativeErrorCode) {
                    Crashlytics.log("$logTag Failed to load ad for top of conversation")
                    hideTopAd()
                    updateSlidingPanelAnchor(false)
                }
            }
        }

        // The loader and its five renderers are built once per fragment, and only while a context
        // exists.
        if (adLoader == null && context != null) {
            adLoader = MoPubNative(context!!, adUnit, nativeNetworkListener!!)
            // Configure the view renderer to render a static native ad
            val streamViewBinder = ViewBinder.Builder(adLayoutId)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .iconImageId(R.id.native_icon_image)
                    .mainImageId(R.id.native_main_image)
                    .callToActionId(R.id.native_cta)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .build()

            // Configure the view renderer to render a video native ad.
            val videoViewBinder = MediaViewBinder.Builder(adLayoutId)
                    .mediaLayoutId(R.id.native_ad_media_layout)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.native_cta)
                    .build()

            adLoader?.registerAdRenderer(ReportingEnabledGooglePlayServicesAdRenderer(videoViewBinder, AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION))
            adLoader?.registerAdRenderer(FlurryNativeAdRenderer(FlurryViewBinder.Builder(streamViewBinder).videoViewId(R.id.native_ad_media_layout).build()))
            adLoader?.registerAdRenderer(ReportingEnabledFacebookAdRenderer(streamViewBinder, AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION))
            adLoader?.registerAdRenderer(ReportingEnabledMoPubStaticNativeAdRenderer(streamViewBinder, AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION))
            adLoader?.registerAdRenderer(TextMeMoPubVideoNativeAdRenderer(videoViewBinder))
        }

        // While selection mode is set, the request waits for the next scheduled reload.
        if (!inSelectionMode) {
            Crashlytics.log(Log.DEBUG, logTag, "Reloading Ad")

            val requestParameters: RequestParameters? = null
            var builder: RequestParameters.Builder? = null
            val session = User.getShared()
            val settings = session?.loadSettings(activity)
            val keywords = settings?.getAdunitKeywords(adUnit)
            // Keywords from the settings build request parameters; without them null parameters
            // are sent. A request AdEvent is posted for each request.
            if (keywords != null && keywords.isNotEmpty()) {
                builder = RequestParameters.Builder().keywords(keywords)
            }

            // Without keywords no request parameters are sent
            adLoader?.makeRequest(if (builder != null) builder.build() else requestParameters)
            TextMeUp.getBus().c(
                    AdEvent("request", AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION).withAdUnit(adUnit)
            )
        } else {
            scheduleAdReload()
        }
    }

    /**
     * Binding of the lookup CTA card; the lookup events change its footer text and card color.
     */
    var lookupCtaBinding: ChatCtaBinding? = null

    /**
     * Computed by updateContentHeight from the list, composer, banner and panel heights.
     */
    private var contentHeight: Float = 0f

    private var keyboardAwareHeight: Boolean = false

    //endregion

    private fun showTopAd(topAd: NativeAd?) {

        // Stays false, and the container is hidden, unless a top native rule exists and an ad is
        // given.
        var hasTopAd = false

        SessionManager.getShared()?.let {
            val rules = it.settings
            if (rules.adunitId.getRule(AdLayoutRules.BannerPlacement.TOP_DISCUSSION_NATIVE_AD) == null) {
                // no rules
            } else {
                if (topAd == null) {
                    // no ad
                } else {
                    hasTopAd = true
                    binding.topAdContainer.visibility = View.VISIBLE

                    // The ad layout is inflated only once into the empty container and reused for
                    // later ads.
                    if (binding.topAdContainer!!.childCount == 0) {
                        val inflater = LayoutInflater.from(activity)
                        val adView = inflater.inflate(adLayoutId, null, false)

                        binding.topAdContainer!!.addView(adView)
                    }

                    // prepare and renderAdView bind the ad to the container.
                    topAd.prepare(binding.topAdContainer!!)
                    topAd.renderAdView(binding.topAdContainer)

                    SessionManager.getShared()?.let {
                        it.settings?.let {
                            // With logs enabled, the formatted ad class name is written into the
                            // status view.
                            if (it.isLogsEnabled()) {
                                val statusView = binding.topAdContainer.findViewById<View>(R.id.message_status) as TextView
                                statusView.text = TextFormatter.formatClassName(topAd.baseNativeAd.javaClass.canonicalName)
                            }
                        }
                    }

                    // Each ad shown schedules the next reload and re-anchors the panel after
                    // layout.
                    scheduleAdReload()

                    binding.topAdContainer.post({ updateSlidingPanelAnchor(false) })
                }

            }
        }

        if (!hasTopAd) {
            binding.topAdContainer.visibility = View.GONE
        }
    }

    /**
     * Shown only for PSTN conversations that were not dismissed before, and only when the settings
     * carry an invite layout. Placeholders are replaced in the title and description; example:
     * with display title "Home", "Invite <CONTACT_NAME>" becomes "Invite Home".
     */
    fun showInviteCta() {

        if (activity == null) {
            return
        }

        if (binding.ctaContainer == null) {
            return
        }

        viewModel.findConversation()?.let {
            it.run {

                // This return leaves showInviteCta itself, because let and run are inline.
                if (!isToPstn(activity)) {
                    return
                }

                // Already dismissed by the user
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(invitePrefix + this.conversationId, false)) {
                    return
                }

                SessionManager.getShared()?.let {
                    it.settings?.let {
                        it.inviteCtaLayout?.let {
                            // Invite Cta layout from the settings, edited on a copy
                            val inviteCta = it.duplicate()!!
                            inviteCta.let {

                                val introText1 = StoreTextResponse(it.title)
                                val bodyText1 = StoreTextResponse(it.description)

                                introText1.text = introText1.text.replace("<CONTACT_NAME>", this.getDisplayTitle(context!!))
                                bodyText1.text = bodyText1.text.replace("<CONTACT_NAME>", this.getDisplayTitle(context!!))

                                // Put the texts with the contact name back into the layout
                                inviteCta.title = introText1
                                inviteCta.description = bodyText1

                                // Currently inflated?
                                if (binding.ctaContainer!!.childCount > 0) {
                                    binding.ctaContainer!!.removeAllViews()
                                }

                                // Inflate
                                adSettingsHelper = ChatCtaBinding.inflate(LayoutInflater.from(activity), binding.ctaContainer, true)
                                adSettingsHelper?.closeButton?.setOnClickListener { dismissInviteCta(true) }
                                adSettingsHelper?.setCtaLayout(inviteCta)
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Follows the same flow as showInviteCta, with the lookup layout and the
     * dismissLookupCtaKeyPrefix key. It does not check PSTN itself; checkShowLookupCta does.
     */
    private fun showLookupCta() {

        if (binding.ctaContainer == null) {
            return
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

        viewModel.findConversation()?.let {
            it.run {

                // Already dismissed by the user
                if (prefs.getBoolean(dismissLookupCtaKeyPrefix + conversationId, false)) {
                    return
                }

                // Lookup Cta layout from the settings, edited on a copy
                SessionManager.getShared().let {
                    it.settings.let {
                        it.lookupCtaLayout.let {
                            val lookupCta = it.duplicate()!!
                            lookupCta.let {

                                val introText1 = StoreTextResponse(it.title)
                                val bodyText1 = StoreTextResponse(it.description)

                                introText1.text = introText1.text.replace("<CONTACT_NAME>", this.getDisplayTitle(context!!))
                                bodyText1.text = bodyText1.text.replace("<CONTACT_NAME>", this.getDisplayTitle(context!!))

                                // Put the texts with the contact name back into the layout
                                lookupCta.title = introText1
                                lookupCta.description = bodyText1

                                // Currently inflated?
                                if (binding.ctaContainer!!.childCount > 0) {
                                    binding.ctaContainer!!.removeAllViews()
                                }

                                // Inflate
                                lookupCtaBinding = ChatCtaBinding.inflate(LayoutInflater.from(activity), binding.ctaContainer, true)
                                // Closing posts an analytics event, records the dismissal for this
                                // conversation, removes the card and re-anchors the panel.
                                lookupCtaBinding?.closeButton?.setOnClickListener {
                                    TextMeUp.getBus().post(AnalyticsEvent2("discard_lookup_from_conversation"))
                                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(dismissLookupCtaKeyPrefix + conversationId, true).apply()
                                    if (binding.ctaContainer!!.childCount > 0) {
                                        binding.ctaContainer!!.removeAllViews()
                                    }
                                    updateSlidingPanelAnchor(false)
                                }
                                lookupCtaBinding?.setCtaLayout(lookupCta)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lookup events
     */

    @Subscribe
    fun onPhoneNumberLookupEvent(event: PhoneNumberLookupEvent) {
        // Starts the lookup and greys out the footer with a wait text until a match, no-match or
        // precondition event arrives.
        PhoneLookup.performLookup(activity, viewModel.findConversation()?.conversationId)
        lookupCtaBinding?.run {
            footerButton.isEnabled = false
            footerButton.setText(R.string.please_wait)
            cardView.setCardBackgroundColor(getColorCompat(R.color.black_12))
        }
    }

    @Subscribe
    fun onLookupPreconditionFailedError(event: LookupPreconditionFailedError) {
        // Re-inflating the CTA restores an enabled footer, and a deep link carried by the event is
        // then handled.
        showLookupCta()
        event.deepLink?.let {
            DeepLinkHandler.handle(context, it)
        }
    }

    @Subscribe
    fun onLookupNoMatchEvent(event: LookupNoMatchEvent) {
        // Events for other conversations are ignored. The dismissal is stored so the CTA stays
        // hidden later, and after 3000 ms the card is cleared if it is still there.
        event.conversationId?.let {
            if (viewModel.findConversation()?.conversationId.equals(it, ignoreCase = true)) {
                TextMeUp.getBus().post(AnalyticsEvent2("discard_lookup_from_conversation_no_match"))
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(dismissLookupCtaKeyPrefix + viewModel.findConversation()?.conversationId, true).apply()
                lookupCtaBinding?.footerButton?.setText(R.string.lookup_no_match_message)
                Handler().postDelayed({
                    if (binding.ctaContainer != null && binding.ctaContainer!!.childCount > 0) {
                        lookupCtaBinding?.cardView?.setCardBackgroundColor(getColorCompat(R.color.black_0f))
                        lookupCtaBinding?.footerButton?.setTextColor(getColorCompat(R.color.colorAccent))
                        binding.ctaContainer!!.removeAllViews()
                    }
                }, 3000L)
            }
        }
    }

    @Subscribe
    fun onLookupMatchEvent(event: LookupMatchEvent) {
        event.conversationId?.let {
            if (viewModel.findConversation()?.conversationId.equals(it, ignoreCase = true)) {
                lookupCtaBinding?.run {
                    footerButton.setText(R.string.lookup_match_found)
                    cardView.setCardBackgroundColor(getColorCompat(R.color.colorAccent))
                    // Vibrates with a 0 ms wait, 400 ms on, 250 ms off and 400 ms on, once, since
                    // the repeat index is -1.
                    if (DeviceUtils.isVibrationEnabled(context)) {
                        DeviceUtils.getVibrator(context)?.vibrate(longArrayOf(0, 400, 250, 400), -1)
                    }

                }

                // Store the lookup result on the other participant
                viewModel.findConversation()?.findOtherParticipant(activity!!)?.let {
                    it.run {
                        // The lookup result is stored as JSON on the other participant and saved,
                        // then a call log event is posted.
                        this.oembedJson = Gson().toJson(event.result)
                        this.update()
                        this@ChatFragment.logCall()
                    }
                }
            }
        }
    }

    // Height available to the conversation content, depending on the keyboard state and the bottom ad
    private fun updateContentHeight() {
        // Example: without keyboard awareness, a 1200 px list, a 0 px shrink view, a 150 px
        // composer and a 100 px bottom ad give 1450. With awareness and the keyboard closed, the
        // panel height is used as it is.
        val recyclerViewHeight = binding.recyclerView.height
        val shrinkViewHeight = binding.emptyViewToShrinkRv.height
        val composerHeight = binding.composerSelectorSmartphone.height
        val bottomAdHeight = binding.bottomAdAlt.height
        val slidingPanelHeight = binding.slidingUpPanelLayout.height

        contentHeight = if (keyboardAwareHeight) {
            if (KeyboardHelper.getState() != KeyboardState.OPEN) {
                slidingPanelHeight.toFloat()
            } else {
                (recyclerViewHeight + shrinkViewHeight).toFloat() + composerHeight
            }
        } else {
            (recyclerViewHeight + shrinkViewHeight).toFloat() + composerHeight + bottomAdHeight
        }
    }

    private fun observeKeyboardHeight() {
        // Bound to the fragment's lifecycle; null heights are ignored.
        KeyboardHelper.getKeyboardHeight().observe(this, Observer<Int> { height ->
            if (height != null) {
                onKeyboardHeightChanged(height)
            }
        })
    }

    /**
     * Init blocks and property initializers run in declaration order, so this assignment replaces
     * the runnable given where adReloadRunnable is declared. The reloads posted later run this
     * body.
     */
    init {


        adReloadRunnable = Runnable {
            // Does nothing while the last placement shown was KEYBOARD.
            if (lastAdType != AdLayoutRules.BannerPlacement.KEYBOARD) {

                adReloadScheduled = false
                logCrash(Log.DEBUG, logTag, "Execute reload")

                // Make sure application is running when the runnable is processed.
                if (activity?.isFinishing == false) {
                    // Ads are applied only while the activity is not finishing. Otherwise the
                    // reload is scheduled again, and because the flag was just cleared,
                    // scheduleAdReload posts it.
                    applyConversationAds()
                } else {
                    // Try again later.
                    scheduleAdReload()
                }
            }
        }
    }

    /**
     * Update the sliding panel state, by applying the anchor point computed for the panel.
     * @param onStartup If true, the anchor point is always applied.
     */
    fun updateSlidingPanelAnchor(onStartup: Boolean) {

        // Posted so that the values used below are read after layout.
        binding.rootLayout.post {

            ChatFragment.updateSlidingPanelState(this@ChatFragment)

            // Apply the slidingPanelPosition
            val keyboardState = ChatFragment.getKeyboardState(this@ChatFragment) / ChatFragment.getScrollFraction(this@ChatFragment)

            // The anchor is the ratio of the two values from the static helpers, and it is used
            // only when strictly between 0 and 1. Example: 0.3 / 0.6 = 0.5 is applied; a ratio of
            // 0, or of 1 or more, is ignored.
            if (keyboardState > 0 && keyboardState < 1) {

                // Applied on startup, or when an anchored panel's anchor differs from the new
                // ratio.
                if ((onStartup || (binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.ANCHORED && binding.slidingUpPanelLayout.anchorPoint != keyboardState))) {
                    // Set to anchored.
                    binding.slidingUpPanelLayout.anchorPoint = keyboardState
                    binding.slidingUpPanelLayout.slideToAnchor(keyboardState)
                }

                // After startup, when hasContacts is true, the panel moves to an almost collapsed
                // anchor of 0.001.
                if (!onStartup && ChatFragment.hasContacts(this@ChatFragment)) {
                    binding.slidingUpPanelLayout.anchorPoint = 0.001f
                    binding.slidingUpPanelLayout.slideToAnchor(0.001f)
                }
            }
        }
    }

    /**
     * Focus the input field and show the keyboard.
     */
    private fun focusKeyboardAd() {
        // Posted so that focus and the keyboard request happen after pending layout.
        binding.inputBar.inputEditText.post {
            binding.inputBar.inputEditText.requestFocus()
            KeyboardHelper.showKeyboard(context)
        }
    }


    @Synchronized
    private fun scheduleAdReload() {
        // A delay of 0 or less turns reloads off, and the flag allows only one pending reload at a
        // time.
        if (adReloadDelay > 0) {
            if (adReloadScheduled) {
                logCrash(Log.DEBUG, logTag, "Reload already scheduled")
            } else {
                adReloadScheduled = true
                logCrash(Log.DEBUG, logTag, "Schedule ad reload")
                view?.postDelayed(adReloadRunnable, adReloadDelay.toLong())
            }
        }
    }

    /**
     * Apply conversations ads during the discussion.
     */
    private fun applyConversationAds() {
        // Tries the placements in the order of adTypes, matching names without case, and stops at
        // the first one that shows. Example: ["post_sms", "keyboard"] tries POST_SMS first and
        // keeps it if it is available. With no discussion ads configured, only the keyboard ad is
        // tried.
        if (SessionManager.getShared()?.settings != null
                && SessionManager.getShared()?.settings?.discussionAds != null) {
            val settingsResponse = SessionManager.getShared().getSettings()
            val lastSettings = settingsResponse.discussionAds
            // Use the first placement that can be shown
            for (widgetLocationName in lastSettings.adTypes) {
                if (AdLayoutRules.BannerPlacement.KEYBOARD.name.equals(widgetLocationName, ignoreCase = true)) {
                    // Show this ad if the conversation is ready.
                    if (showKeyboardAdIfReady()) {
                        lastAdType = AdLayoutRules.BannerPlacement.KEYBOARD
                        break
                    }
                } else if (AdLayoutRules.BannerPlacement.POST_SMS.name.equals(widgetLocationName, ignoreCase = true)) {
                    val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.POST_SMS)

                    if ((TextMeUp.getInstance() as TextMeUp).isPostSmsAvailable(adUnitId)) {
                        lastAdType = AdLayoutRules.BannerPlacement.POST_SMS
                        break
                    }

                } else if (AdLayoutRules.BannerPlacement.POST_SMS_NONNAT.name.equals(widgetLocationName, ignoreCase = true)) {
                    val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.POST_SMS_NONNAT)
                    if (InterstitialManager.getInstance().show(activity, adUnitId, adUnitId, false)) {
                        lastAdType = AdLayoutRules.BannerPlacement.POST_SMS_NONNAT
                        break
                    }
                }
            }

            // No placement was applied
            if (lastAdType == null) {
                // When no placement has set lastAdType, the hide handler refreshes the other ads.
                this.onHideKeyboardAdEvent(null)
            }
        } else {
            showKeyboardAdIfReady()
        }
    }

    /**
     * Build ad request parameters with keywords.
     * @param adUnitId The adUnitId that should have related keywords.
     * @return The request parameters, or null if there are no keywords for the ad unit.
     */
    fun buildRequestParameters(adUnitId: String): RequestParameters? {

        // Returns null when session settings are missing or the ad unit has no keywords; otherwise
        // the parameters carry those keywords.
        if (SessionManager.getShared() != null && SessionManager.getShared().settings != null) {

            var keywords = SessionManager.getShared().settings.getAdunitKeywords(adUnitId)
            if (TextUtils.isEmpty(keywords)) {
                return null
            }

            return buildRequest(withKeywords(newRequestBuilder(), keywords))
        }

        return null
    }

    /**
     * Show the keyboard ad if it is loaded and the discussion is reachable, and return true if it succeed, false otherwise.
     */
    private fun showKeyboardAdIfReady(): Boolean {


        // Guests don't get the keyboard ad.
        if (SessionManager.getShared() != null && !SessionManager.getShared().isGuest(activity)) {
                // Is the current discussion allowed to be responded?
                if (viewModel.isReachable(activity)) {
                    // Needs a loaded keyboard banner. While it shows, the bottom banner is hidden
                    // and the pager made invisible.
                    if (contactsLoaded) {
                        val delegate = ActivityHelper(activity).setup()
                        configureActivity(delegate)

                        binding.bottomAdAlt.visibility = View.GONE
                        binding.viewPager.visibility = View.INVISIBLE
                        setAdViewVisibility(binding.keyboardAdview, View.VISIBLE)
                        logAdEvent("Keyboard Ad made visible")

                        // Example: at density 2.75, 280dp is 770 px, so a smaller stored keyboard
                        // height is raised to that.
                        if (keyboardAdHeight < DimensionUtil.dpToPx(280)) {
                            // The keyboard ad needs at least 280dp.
                            keyboardAdHeight = DimensionUtil.dpToPx(280)
                        }

                        if (SessionManager.getShared() != null
                                && SessionManager.getShared().settings != null
                                && SessionManager.getShared().settings.isLogsEnabled()) {
                            Toast.makeText(context,  getProviderName(binding.keyboardAdview), Toast.LENGTH_LONG).show()
                        }


                        // Focus goes to the ad view, then the loaded flag resets so the next show
                        // needs a new load. Panel touch stays off until hideKeyboardAdAndLoad
                        // turns it back on.
                        requestAdViewFocus(binding.keyboardAdview)

                        // Reset after the showing.
                        contactsLoaded = false

                        // Don't allow touching when the keyboard ad is shown.
                        binding.slidingUpPanelLayout.setTouchEnabled(false)

                        updateTabLayoutOffset(false)

                        return true
                    }
                    // When the banner is not loaded, the hide handler runs and false is returned.
                    // An unreachable discussion returns false without running it.
                    this.onHideKeyboardAdEvent(null)
                }
        }

        return false
    }


    /**
     * Refresh the native ads of the conversation.
     */
    private fun refreshConversationAds() {
        // Needs a session and native ads enabled in its settings.
        val shared = SessionManager.getSharedFor(activity) ?: return

        if (shared.getSettings(activity) != null && shared.getSettings(activity).isNativeAdsEnabled) {
            if (moPubAdapter != null) {

                // Checks the position just before the repeat interval. Example: an interval of 5
                // checks position 4.
                val adPlaced = moPubAdapter?.isAd(shared.getSettings(activity).messagesBetweenNativeAds - 1)

                // Refreshes when an ad sits there or inviteShown is false, and clears inviteShown.
                if (adPlaced!! || !inviteShown) {
                    inviteShown = false

                    val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.CONVERSATION)

                    if (adUnitId != null) {
                        moPubAdapter?.refreshAds(adUnitId, buildRequestParameters(adUnitId))
                    }
                }
            }
        }
    }

    @Subscribe
    fun onHideKeyboardAdEvent(event: HideKeyboardAdEvent?) {

        // Without discussion ads only the keyboard ad is hidden. Otherwise each configured
        // placement runs its handler in order: KEYBOARD hides and reloads, and the two POST_SMS
        // types post their show events. The discussion banner is refreshed last in both paths.
        if (SessionManager.getShared() == null || SessionManager.getShared().settings == null || SessionManager.getShared().settings.discussionAds == null) {
            // Hide only keyboard by default.
            this.hideKeyboardAd(event)

            showDiscussionBanner()
            return
        }

        val lastSettings = SessionManager.getShared().settings.discussionAds

        for (widgetLocationName in lastSettings.adTypes) {
            if (AdLayoutRules.BannerPlacement.KEYBOARD.name.equals(widgetLocationName, ignoreCase = true)) {
                hideKeyboardAdAndLoad(event, SessionManager.getShared().settings.discussionAds)
            } else if (AdLayoutRules.BannerPlacement.POST_SMS.name.equals(widgetLocationName, ignoreCase = true)) {
                loadPostSmsAd(event, SessionManager.getShared().settings.discussionAds)
            } else if (AdLayoutRules.BannerPlacement.POST_SMS_NONNAT.name.equals(widgetLocationName, ignoreCase = true)) {
                loadPostSmsNonNatAd(event, SessionManager.getShared().settings.discussionAds)
            }
        }

        // Hide or refresh it if needed.
        showDiscussionBanner()
    }

    private fun loadPostSmsNonNatAd(event: HideKeyboardAdEvent?, discussionAds: DiscussionAds) {

        // Guests get nothing.
        if (SessionManager.getShared().isGuest(activity)) {
            return
        }

        // Get the conversation related to the discussion.
        val conversation = viewModel.findConversation()

        val override = discussionAds.isOverride

        // && binds tighter than ||, so the test is (a PSTN conversation) or override, and in
        // addition the event must be null or ask to be handled.
        if ((conversation != null && conversation.isToPstn(activity) || override)
                && (event == null || event.shouldHandle())) {
            // Load now
            val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.POST_SMS_NONNAT)
            if (adUnitId != null) {
                TextMeUp.getEventBus().post(ShowPostSmsNonNatAdEvent(logTag, adUnitId))
            }
        }

    }

    private fun loadPostSmsAd(event: HideKeyboardAdEvent?, discussionAds: DiscussionAds) {

        if (SessionManager.getShared().isGuest(activity)) {
            return
        }

        // Get the conversation related to the discussion.
        val conversation = viewModel.findConversation()

        val override = discussionAds.isOverride

        // Same check as the non-native variant; here the event goes to the ad event bus.
        if ((conversation != null && conversation.isToPstn(activity) || override)
                && (event == null || event.shouldHandle())) {
            // Load now
            val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.POST_SMS)
            if (adUnitId != null) {
                TextMeUp.getAdEventBus().post(ShowPostSmsAdEvent(adUnitId))
            }
        }
    }

    private fun hideKeyboardAd(event: HideKeyboardAdEvent?) {
        // Passes no discussion ads, so no override applies to the reachability check.
        hideKeyboardAdAndLoad(event, null)
    }

    private fun hideKeyboardAdAndLoad(event: HideKeyboardAdEvent?, discussionAds: DiscussionAds?) {
        // Hiding the ad, re-enabling panel touch and showing the pager happen before any check, so
        // guests see the ad hidden too.
        setAdViewVisibility(binding.keyboardAdview, View.GONE)
        logAdEvent("Keyboard Ad Hidden")

        binding.slidingUpPanelLayout.setTouchEnabled(true)
        binding.viewPager.visibility = View.VISIBLE

        if (SessionManager.getShared() == null || SessionManager.getShared().isGuest(activity)) {
            // Don't load anything
            return
        }

        // An unreachable conversation stops here unless the discussion ads override it.
        if (viewModel.conversation != null
                && !viewModel.isReachable(activity)
                && (discussionAds == null || !discussionAds.isOverride)) {
            return
        }

        if (event != null && !event.shouldHandle()) {
            // Don't load anything
            return
        }

        // Starts a new count of pending pre-bid steps.
        adLoadState = 0

        val adUnitId: String?
        if (TextMeUp.adTestMode == "testIfShowsKeyboardAd") {
            adUnitId = AdLayoutRules.getAdUnitId(context, AdLayoutRules.BannerPlacement.KEYBOARD)
        } else {
            adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.KEYBOARD)
        }
        // Loads only while no keyboard banner is loaded and an ad unit exists. A load already in
        // flight is left alone.
        if (!contactsLoaded && adUnitId != null) {

            binding.keyboardAdview.let {

                if (isLoadingInProgress(binding.keyboardAdview)) {
                    // A load is already in progress.
                    return
                }

                setAdUnitId(binding.keyboardAdview, adUnitId)

                // Autorefresh is turned off, so a new load only happens through this method.
                setAutorefreshEnabled(binding.keyboardAdview, false)

                val response = SessionManager.getShared()?.settings

                val keywords = response?.getAdunitKeywords(adUnitId)

                if (!TextUtils.isEmpty(keywords)) {
                    setKeywords(binding.keyboardAdview, keywords)
                }

                // The listener only flips the loaded flag; clicks and expansion are ignored.
                setBannerAdListener(binding.keyboardAdview, object : MoPubView.BannerAdListener {

                    override fun onBannerLoaded(banner: MoPubView) {
                        contactsLoaded = true
                    }

                    override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                        contactsLoaded = false
                    }

                    override fun onBannerClicked(banner: MoPubView) {

                    }

                    override fun onBannerCollapsed(banner: MoPubView) {

                    }

                    override fun onBannerExpanded(banner: MoPubView) {

                    }
                })


                val response1: SettingsResponse? =  SessionManager.getShared()?.settings

                // With a monetization app id, one pre-bid step is counted and loadBannerAds runs;
                // without it the banner loads directly below.
                if (response1?.monetizationId != null) {

                    val monetizationId = response1.monetizationId

                    val responseId = monetizationId.appIdResponse

                    if (responseId != null) {
                        adLoadState++
                        loadBannerAds(responseId)
                    }
                }

                // Example: with a monetization id the count is 1, so this direct load is skipped.
                if (adLoadState == 0) {
                    loadAd(binding.keyboardAdview)
                }
            }
        }
    }

    private var firstMenuItem: MenuItem? = null

    private var secondMenuItem: MenuItem? = null

    private var thirdMenuItem: MenuItem? = null

    private var fourthMenuItem: MenuItem? = null

        private set


    //endregion

    private fun loadAdIfIdle() {
        // Loads only when no pre-bid step is pending and the view exists.
        if (adLoadState == 0) {
            if (binding.adView != null) {
                safedkLoadAd(binding.adView)
            }
        }
    }

    private fun loadAd2() {
        // Loads the banner without looking at the counter.
        safedkLoadAd(binding.adView)
    }

    /**
     * Loads the banner directly when the response has no Amazon slot for the banner's ad unit,
     * otherwise requests an Amazon bid first and hands its keywords to the banner.
     */
    private fun loadBannerAds(response: AdSlotsResponse) {

        // The slot id is looked up with the banner's current ad unit id. Without a slot, the
        // banner loads directly.
        val apsSlotIdForAdType = response.slotIds[safedkGetAdUnitId(binding.adView)]

        if (apsSlotIdForAdType == null) {
            loadAd2()

            return
        }

        val listener = object : DTBAdCallback {

            // On a bid, its keywords are appended to the banner's existing keywords after a comma,
            // one pending step is removed and show() is called. Example: "a:1" and "b:2" become
            // "a:1,b:2".
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                safedkSetKeywords(binding.adView, safedkGetKeywords(binding.adView) + "," + safedkGetBidKeywords(dtbAdResponse))
                adLoadState--
                show()
            }

            // A failed bid is logged and failedToLoad() is called; the counter is not lowered
            // here.
            override fun onFailure(adError: AdError) {
                Log.e("APP", "Failed to load the ad" + safedkGetErrorText(adError))

                failedToLoad()
            }

            // These nested helpers use the same enabled check and measurement wrapping as the
            // companion wrappers.
            fun safedkGetKeywords(view: TMMoPubView): String? {
                Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getKeywords()Ljava/lang/String;")
                if (!DexBridge.isSDKEnabled("com.mopub")) {
                    return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
                }
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub",
                        "Lcom/renrofen/textme/ads/TMMoPubView;->getKeywords()Ljava/lang/String;")
                val keywords = view.keywords
                instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getKeywords()Ljava/lang/String;")
                return keywords
            }

            fun safedkSetKeywords(view: TMMoPubView, keywords: String?) {
                Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
                if (!DexBridge.isSDKEnabled("com.mopub")) {
                    return
                }
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub",
                        "Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
                view.setKeywords(keywords)
                instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
            }

            // Reads the error text through the Amazon ads accessor, or returns the DexBridge empty
            // object while that SDK is disabled.
            fun safedkGetErrorText(error: AdError): String? {
                Logger.d("AmazonAds|SafeDK: Call> Lcom/amazon/device/ads/a;->b()Ljava/lang/String;")
                if (!DexBridge.isSDKEnabled("com.amazon.device.ads")) {
                    return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
                }
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.amazon.device.ads", "Lcom/amazon/device/ads/a;->b()Ljava/lang/String;")
                val text = error.b()
                instance.stopMeasure("Lcom/amazon/device/ads/a;->b()Ljava/lang/String;")
                return text
            }

            // Reads the bid keyword string of the response under the same rule.
            fun safedkGetBidKeywords(response: DTBAdResponse): String? {
                Logger.d("AmazonAds|SafeDK: Call> Lcom/amazon/device/ads/g;->e()Ljava/lang/String;")
                if (!DexBridge.isSDKEnabled("com.amazon.device.ads")) {
                    return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
                }
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.amazon.device.ads", "Lcom/amazon/device/ads/g;->e()Ljava/lang/String;")
                val keywords = response.e()
                instance.stopMeasure("Lcom/amazon/device/ads/g;->e()Ljava/lang/String;")
                return keywords
            }
        }

        // A single slot request of size 300 by 250 with the banner's slot id is loaded with the
        // listener above.
        val dtbAdSlot = safedkNewAdRequest()

        val dtbAdSize = safedkNewAdSize(300, 250, response.slotIds[safedkGetAdUnitId(binding.adView)])

        safedkSetAdSizes(dtbAdSlot, arrayOf(dtbAdSize))

        safedkLoadAdRequest(dtbAdSlot, listener)
    }

    @Subscribe
    fun onInAppNotificationEvent(event: ChatRefreshEvent) {

        // Phones only: a banner appears for an event about another conversation while one is open
        // here; in all other cases nothing happens.
        if (DeviceUtils.isTablet()) {
            return;
        }

        if (event.notification != null) {
            if (viewmodel.conversation != null) {
                // No notification for the conversation that is already on screen
                if (!event.notification.conversationId.equals(viewmodel.conversation?.conversationId, true)) {
                    (activity as NewMainActivity).showInAppNotificationBanner(event)
                }

            }

        }

    }

    private fun applyAdVisibility(hideAds: Boolean?, hideAdsOverride: Boolean?) {
        // The landscape rules run first. When they do not apply, a non-null override decides, then
        // hideAds, and null means show. Example: hideAds true with override false shows the ads.
        if (!applyLandscapeAdVisibility(hideAds, hideAdsOverride)) {
            val shouldHideAds = hideAdsOverride ?: (hideAds ?: false)
            if (shouldHideAds) {
                binding.topAdView.hide()
                binding.aboveTopAdShadow.visibility = View.GONE

            } else if (!shouldHideAds) {
                binding.topAdView.show()
                binding.aboveTopAdShadow.visibility = View.VISIBLE

            }
        }
    }

    private fun applyLandscapeAdVisibility(hideAds: Boolean?, hideAdsOverride: Boolean?): Boolean {
        val dpi = activity?.resources?.displayMetrics?.densityDpi
        val adRules = viewmodel.adUnit

        // Applies only at densities up to DENSITY_XXHIGH (480 dpi) in landscape, and then returns
        // true. Each ad view is touched only when the view model's rules include it. Hiding with
        // an explicit true override re-anchors as on startup; showing always re-anchors.
        if (dpi != null && dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                var shouldHideAds = hideAdsOverride ?: (hideAds ?: false)
                compactLandscape = true

                if (shouldHideAds) {
                    if (adRules.hasTopAdContainer()) {
                        binding.topAdContainer.visibility = View.GONE
                    }

                    if (adRules.hasTopAdView()) {
                        binding.topAdView.hide()
                    }


                    if (adRules.hasBottomAdAlt()) {
                        binding.bottomAdAlt.visibility = View.GONE
                    }

                    if (hideAdsOverride == true) {
                        updateSlidingPanelAnchor(true)
                    }

                } else if (!shouldHideAds) {

                    if (adRules.hasTopAdContainer()) {
                        binding.topAdContainer.visibility = View.VISIBLE
                    }

                    if (adRules.hasTopAdView()) {
                        binding.topAdView.show()
                    }


                    if (adRules.hasBottomAdAlt()) {
                        binding.bottomAdAlt.visibility = View.VISIBLE
                    }

                    updateSlidingPanelAnchor(false);
                }

                return true

            }
        }
        return false
    }

    private fun setupComposer() {

        with(binding.composerSelectorSmartphone) {
            // Signatures are added automatically for requests that come from a notification.
            setAutoAddSignature(request?.fromNotification!!)
            setWindows(activity?.window)
            setPending(true)
            setListener(object : AbstractComposerSelector.ComposerListener {
                // Any composer change runs the back-press handling.
                override fun onChanged() {
                    handleBackPress()
                }
            })
            findViewById<ImageButton>(R.id.buttonEmoji).setOnClickListener(object: View.OnClickListener {

                // The emoji button closes the keyboard, shows the right tab, anchors the panel and
                // selects page 0.
                override fun onClick(view: View?) {

                    hideKeyboard()

                    showProperTabAttachmentOrEmoji()

                    binding.slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.ANCHORED

                    binding.viewPager.setCurrentItem(0);
                }
            })
        }


    }

    private fun onKeyboardHeightChanged(height: Int) {
        // Heights below 100 px are not treated as an open keyboard
        if (height < 100) {
            return
        }
        // The height becomes the keyboard ad height. Outside badge 1, the panel is re-anchored as
        // on startup, the keyboard marked open, the signature appended and the attach button set
        // back to the attach icon.
        keyboardAdHeight = height
        if (viewmodel.badgeCount.value != 1) {

            updateSlidingPanelAnchor(true)

            keyboardOpen = true
            binding.composerSelectorSmartphone.appendSignature()
            safedkLog("recyclerviewheight keyboard opened: params" + binding.recyclerView.layoutParams.height, arrayOf())
            val buttonOpenCloseAttachments = binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments)
            setButtonIcon(buttonOpenCloseAttachments, R.drawable.ic_attach_file_grey_700_24dp)

        }
    }

    /**
     * Checks whether the tab layout is shown in place (not translated away)
     *
     * @return true if the tab layout is visible
     */
    private fun isTabVisible(): Boolean {
        // True only when the tab layout exists and is not translated.
        return binding.tabLayout != null && binding.tabLayout.translationY == 0f
    }

    private fun isPanelVisible(): Boolean {
        // Anything other than COLLAPSED and HIDDEN counts as visible, including ANCHORED, EXPANDED
        // and DRAGGING.
        return !(binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED || binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.HIDDEN)
    }

    private fun isComposerTall(): Boolean {
        // Tall means more than 56dp + 56dp = 112dp; example: at density 2.0, taller than 224 px.
        return binding.composerSelectorSmartphone?.height!! > DimensionUtil.dpToPx(56) + DimensionUtil.dpToPx(56)
    }

    private fun animateHeight(view: View, startHeight: Int, endHeight: Int) {
        // Animates over 200 ms, writing the new height into the layout params on every frame.
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
                .apply {
                    addUpdateListener { animation ->
                        val layoutParams = view.layoutParams
                        layoutParams.height = animation.animatedValue as Int
                        view.layoutParams = layoutParams
                    }
                    duration = 200
                }
        heightAnimator.start()
    }

    private var primaryMenuItem: MenuItem? = null

    private var secondaryMenuItem: MenuItem? = null

    /**
     * Five attachment tabs. Both the icon array and the pager adapter are sized by this value.
     */
    private var tabCount = 5

    private fun setupTabs() {


        // The icon array is built once. The location slot stays 0 when location is unavailable.
        if (this.adPositions == null) {
            this.adPositions = IntArray(tabCount)
            adPositions?.set(0, R.drawable.ic_insert_emoticon_grey_700_24dp) // Stickers
            adPositions?.set(1, R.drawable.ic_camera_alt_grey_700_24dp) // Camera
            adPositions?.set(2, R.drawable.ic_collections_white_24dp) // Gallery
            adPositions?.set(3, R.drawable.ic_mic_grey_700_24dp) // Sound
            if(!DeviceUtils.isLocationUnavailable()) {
                adPositions?.set(4, R.drawable.ic_location_on_grey_700_24dp) // Location
            }
        }

        if (pagerAdapter == null) {
            binding.viewPager.adapter = null
            pagerAdapter = ViewTypeCounter(this, this.childFragmentManager)

            pagerAdapter?.setTabCount(tabCount)
        }

        if (binding.viewPager.adapter == null) {

            binding.viewPager.adapter = pagerAdapter
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            for (i in 0 until tabCount) {
                if (binding.tabLayout.getTabAt(i) != null) {
                    val tabIcon = DrawableHelper.getDrawable(this.activity, adPositions!![i])
                    val selectedIcon = DrawableHelper.tint(tabIcon, ColorResolver.getColor(TextMeUp.getAppContext(), R.color.white))
                    binding.tabLayout.getTabAt(i)!!.icon = selectedIcon
                    binding.tabLayout.getTabAt(i)!!.tag = "tab$i"
                }
            }

            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            binding.viewPager.addOnPageChangeListener(pageChangeListener)
            binding.viewPager.currentItem = 2
        }

    }

    @Subscribe
    fun onStickerSelected(event: StickerEvent) {
        this.attachSticker(event)
    }

    @Subscribe
    fun onMediaAttached(event: AttachmentEvent2) {
        // Update the UI
        activity?.runOnUiThread({
            prepareForMedia(this@ChatFragment)
            when (event) {
                is ImageAttachmentEvent -> handleImageEvent(event)
                is VideoAttachmentEvent -> handleVideoEvent(event)
                is AudioClip -> handleAudioEvent(event)
            }
        })
    }

    @Subscribe
    fun onAudioRecorded(event: AudioClip) {
        onMediaAttached(event)
    }

    private var keyboardOffset = 0f

    @Subscribe
    fun onAttachmentRecyclerViewScrolled(event: ScrollVisibilityEvent) {
        binding.slidingUpPanelLayout.isTouchEnabled = event.isEnabled
    }

    @Subscribe
    fun onLocationSelected(lng: LatLng?) {
        if (lng == null) {
            return
        }
        viewmodel.loadingState.postValue(true)
        if (viewmodel.attachment == null) {
            viewmodel.attachment = Attachment()
        }

        viewmodel.attachment?.type = "location"

        val metdataMap = HashMap<String, String>()
        metdataMap["lat"] = lng.latitude.toString()
        metdataMap["long"] = lng.longitude.toString()
        var addressLine = ""
        var contactName = ""
        var phone = ""
        var listAddresses: List<Address>? = null

        val geocoder = Geocoder(TextMeUp.getAppContext(), Locale.getDefault())
        try {
            listAddresses = geocoder.getFromLocation(lng.latitude, lng.longitude, 1)

            if (listAddresses != null && listAddresses.isNotEmpty()) {
                addressLine = listAddresses[0].getAddressLine(0) ?: ""
                contactName = listAddresses[0].locality ?: ""
                phone = listAddresses[0].phone ?: ""
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        metdataMap["name"] = contactName
        metdataMap["address"] = addressLine
        metdataMap["phonenumber"] = phone

        val metadata = Gson().toJson(metdataMap)

        viewmodel.attachment?.metadata = metadata

        var encodedAddress = ""
        try {
            encodedAddress = URLEncoder.encode(addressLine, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        var location = "http://maps.google.com/maps?q="
        location += encodedAddress
        location += "@" + lng.latitude + "," + lng.longitude + ",16z"
        viewmodel.attachment?.name = location

        binding.composerSelectorSmartphone.sendAttachment(viewmodel.attachment)
    }

    private fun resetComposerFocus() {
        if (binding.composerSelectorSmartphone.messageInput.hasFocus()) {
            binding.composerSelectorSmartphone.messageInput.clearFocus()
        }
        KeyboardUtil.hideKeyboard(activity)

        if (viewmodel.badgeCount.value == 2) {
            keyboardOpen = false
        } else if (viewmodel.badgeCount.value == 3) {
            keyboardOpen = false
        }

        if (isPanelVisible() && !this@ChatFragment.keyboardOpen) {
            val openPanelButton = binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments)
            setButtonIcon(openPanelButton, R.drawable.ic_keyboard_grey_600_24dp)
        }
    }

    override fun createStickersFragment(): BaseFragment2 {
        return AttachmentStickersTabsFragment.newInstance() as BaseFragment2
    }

    override fun createLibraryFragment(): BaseFragment2 {
        return AttachmentLibraryFragment.newInstance() as BaseFragment2
    }

    override fun createGifFragment(): BaseFragment2 {
        return GifFragment.newInstance() as BaseFragment2
    }

    override fun createSecondaryFragment(): BaseFragment2 {
        return SecondaryAttachmentFragment.newInstance() as BaseFragment2
    }

    /**
     * collapsePanelIfExpanded
     * Method that collapse the panel if it was expanded
     */
    private fun collapsePanelIfExpanded() {
        if (binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
        }
    }

    /**
     * handleImageEvent
     * Manage the image capture event
     * @param event
     */
    fun handleImageEvent(event: ImageAttachmentEvent) {
        // Get the image file
        if (event.filePath == null) {
            logError("image file path is null")
            return
        }

        attachMedia(event)

        // Show the attachment preview
        showAttachmentPreview(event)
    }

    /**
     * handleVideoEvent
     * Manage the video capture event
     * @param event
     */
    fun handleVideoEvent(event: VideoAttachmentEvent) {
        // Get the video path
        if (event.filePath == null) {
            logError("video file path is null")
            return
        }

        attachMedia(event)

        // Show the attachment preview
        showAttachmentPreview(event)
    }

    /**
     * handleAudioEvent
     * Manage the audio record event
     * @param event
     */
    fun handleAudioEvent(event: AudioClip) {
        // Get the audio path
        if (event.audioFilePath == null) {
            logError("Audio file path is null")
            return
        }

        attachMedia(event)

        // Show the attachment preview
        showAttachmentPreview(event)
    }

    private fun attachSticker(event: StickerEvent) {
        collapsePanelIfExpanded()
        viewmodel.attachment = Attachment()
        viewmodel.attachment!!.type = "sticker"
        viewmodel.attachment!!.name = event.stickerName
        startConversation()
    }

    private fun attachMedia(event: AttachmentEvent2) {
        // Create the attachment
        if (viewmodel.attachment != null) {
            if (viewmodel.attachment?.localPath == event.filePath) {
                // Do not recreate the attachment
                return
            }
        }

        viewmodel.attachment = Attachment()

        if (event is ImageAttachmentEvent) {
            viewmodel.attachment?.localPath = event.filePath
            viewmodel.attachment?.type = "image"
            viewmodel.attachment?.name = UUID.randomUUID().toString() + ".jpg"
        } else if (event is VideoAttachmentEvent) {
            viewmodel.attachment?.localPath = event.filePath
            viewmodel.attachment?.type = "movie"
            viewmodel.attachment?.name = UUID.randomUUID().toString() + ".mp4"
        } else if (event is AudioClip) {
            viewmodel.attachment?.type = "sound"
            viewmodel.attachment?.name = event.audioFileName
            viewmodel.attachment?.localPath = event.audioFilePath
        }
    }

    private fun showAttachmentPreview(event: AttachmentEvent2?) {
        // Nothing to preview without an attachment
        val attachment = viewmodel.attachment ?: return

        var bitmap: Bitmap? = null
        // Build the preview bitmap from the attachment data
        if (event?.thumbnail != null) {
            bitmap = event.thumbnail
        } else {
            when (attachment.type) {
                "image", "movie" -> {
                    val file = File(attachment.localPath)
                    bitmap = ImageLoader.createThumbnail(
                            file,
                            DensityUtil.dpToPx(context?.resources, 120f),
                            DensityUtil.dpToPx(context?.resources, 120f),
                            attachment.getLocalPreviewPath(context),
                            Bitmap.CompressFormat.JPEG,
                            75
                    )
                }
                "sound" -> bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.ic_play_circle_outline_white_48dp)
                "location" ->
                    bitmap = BitmapGenerator.generate(attachment.getLocalPreviewPath(context)).bitmap
            }
        }

        // Upload the attachment
        attachment.upload(TextMeUp.getAppContext())
        // Show the attachment preview composer
        // Force show
        binding.composerSelectorSmartphone.findViewById<ImageView>(R.id.attachment_thumbnail).setImageBitmap(bitmap)
        val group_attachment_preview = binding.composerSelectorSmartphone.findViewById<Group>(R.id.group_attachment_preview)
        group_attachment_preview.visibility = View.VISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val bounds = ChangeBounds()
            bounds.interpolator = AnticipateOvershootInterpolator(1.0f)
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup, bounds)
        }
        focusKeyboardAd()
    }

    private fun hideAttachmentPreview(animate: Boolean) {
        with(binding.composerSelectorSmartphone.findViewById<Group>(R.id.group_attachment_preview)) {
            if (visibility == View.GONE) return

            visibility = View.GONE

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val transition = ChangeBounds()
                transition.interpolator = AnticipateOvershootInterpolator(1.0f)
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup, transition)
            }
            binding.composerSelectorSmartphone.findViewById<ImageView>(R.id.attachment_thumbnail).setImageDrawable(null)
        }
    }

    private fun updateTitle() {
        if (!DeviceUtils.isTablet()) {
            val activity = activity as AppCompatActivity
            activity.supportActionBar?.title = conversationHelper.buildTitle()
        } else {
            binding.toolbar.title = conversationHelper.buildTitle()
        }
    }

    init {
        logTag = ChatFragment::class.java.simpleName
    }

    private var snackbarDeleteConfirmed: Boolean = false

    inner class WrapContentLinearLayoutManager : LinearLayoutManager(context) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            // Log the inconsistency instead of letting the layout pass crash
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Crashlytics.log(Log.DEBUG, logTag, "RecyclerView crashes " + e.message + "count: " + state.itemCount)
            }

        }
    }

    inner class ActionModeCallback : ActionMode.Callback {
        private var copyItem: MenuItem? = null
        private var forwardItem: MenuItem? = null

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.conversation_action_mode, menu)
            copyItem = menu.findItem(R.id.conversation_action_mode_copy)
            forwardItem = menu.findItem(R.id.conversation_action_mode_forward)
            binding.toolbar!!.visibility = View.INVISIBLE
            viewModel.getConversation()?.let {
                it.colorSet?.let {
                    ActionModeColorizer.colorize(context, mode, it?.secondaryColor)
                }
            }
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.conversation_action_mode_delete -> {
                    confirmDelete()
                    return true
                }
                R.id.conversation_action_mode_copy -> {
                    copyMessages()
                    return true
                }
                R.id.conversation_action_mode_forward -> {
                    forwardMessages()
                    return true
                }
                else -> {
                }
            }
            return false
        }

        fun setMenuItemsVisible(visible: Boolean) {
            copyItem?.setVisible(visible)
            forwardItem?.setVisible(visible)
        }

        fun confirmDelete() {
            val messages = libraryAdapter?.getSelectedMessages()
            messages?.let { messageList ->
                if (messageList.size > 0) {
                    val alertDialog = AlertDialog.Builder(activity).create()
                    alertDialog.setTitle(activity?.resources?.getString(R.string.confirm_deletion_title))
                    alertDialog.setMessage(activity?.resources?.getQuantityString(R.plurals.confirm_deletion_message, messages.size, messages.size))
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.delete_confirmation), object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            viewModel.getCurrentConversation()?.deleteMessages(activity, messageList)
                        }
                    })
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    alertDialog.show()
                }
            }
        }


        fun copyMessages() {
            val messages = libraryAdapter?.getSelectedMessages()
            messages?.let { messageList ->
                if (messageList.size > 0) {
                    val stringBuilder = StringBuilder()
                    val count = appendMessageBodies(messageList, stringBuilder, "\n")
                    val messageBody = stringBuilder.toString()
                    // Actually copy the selected messages
                    if (messageBody.length > 0) {
                        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(resources.getQuantityString(R.plurals.message_count, count, count), messageBody)
                        clipboard.primaryClip = clip
                        var message = resources.getQuantityString(R.plurals.copy_message_count, count, count)
                        view?.let {
                            Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        fun forwardMessages() {
            val messages = libraryAdapter?.getSelectedMessages()
            if (messages != null && messages.size > 0) {
                val stringBuilder = StringBuilder()
                appendMessageBodies(messages, stringBuilder, "\n")
                var messageBody = stringBuilder.toString()
                if (messageBody.length > 0) {
                    actionMode?.finish()
                    activity?.let {
                        (it as NewMainActivity).openChatFromConversation(ChatFragmentRequest().withConversationId(messageBody))
                    }
                }
            }
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Selection mode was canceled, clear the selection and show the toolbar again
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    libraryAdapter?.clearSelection()
                    actionMode = null
                    binding.toolbar!!.visibility = View.VISIBLE
                }
            })
        }


    }

}
