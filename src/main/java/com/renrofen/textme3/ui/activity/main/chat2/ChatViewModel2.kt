/*
 * View model behind a chat screen, covering both opening an existing conversation and composing a
 * new one to chosen recipients. It caches the current Conversation, loaded lazily from
 * conversationId, and the ChatMessage being composed. It turns these plus the recipient chips into
 * StartConversationRequest or SendMessageRequest objects and hands them to repositories, which
 * return LiveData of Resource for the UI to observe. The class registers itself on the shared Otto
 * bus in init and unregisters in onCleared; its @Subscribe methods refresh the message list, the
 * toolbar title and notifications as backend events arrive. The UI should call setState early,
 * because it restores chatMessage, conversationId and the chat type. getPagedMessages must run
 * before updateMessages or setChatDebugMode can reach the message data source.
 */
package com.renrofen.textme3.ui.activity.main.chat2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.textme3.util.bitmap.BitmapLoader
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.renrofen.ads.data.local.model.AdUnitId.AdUnitType
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.features.contacts.data.local.model.ContactItem
import com.renrofen.features.contacts.data.local.provider.ContactProvider
import com.renrofen.push.R
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.ConversationParticipant
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.DraftMessage
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif
import com.renrofen.textme3.data.local.entity.image.RecyclableImageTarget
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.event.CheckMMSEligibilityEvent
import com.renrofen.textme3.data.local.event.ConversationExportRequestEvent
import com.renrofen.textme3.event.ConversationUpdated
import com.renrofen.textme3.data.local.event.InAppNotificationEvent
import com.renrofen.textme3.data.local.event.InviteFromConversationEvent
import com.renrofen.textme3.push.NotificationEvent
import com.renrofen.textme3.data.local.event.OnConversationUpdatedEvent
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent
import com.renrofen.textme3.event.ResendMessageEvent
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.data.local.manager.notification.AbstractNotificationManager
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.local.preferences.DraftStore
import com.renrofen.textme3.data.local.validator.ChatValidator
import com.renrofen.textme3.data.local.validator.RequestValidation
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.GroupMessageEligibilityRequest
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateConversationRequest
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse
import com.renrofen.textme3.data.remote.retrofit.event.response.PostEventResponse
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyResponse
import com.renrofen.textme3.data.remote.retrofit.lookup.LookupApiService
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingApiService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.GetPricingRequest
import com.renrofen.textme3.data.repository.attachment.AttachmentRepository
import com.renrofen.textme3.data.repository.attachment.img.ImageRepository
import com.renrofen.textme3.data.repository.attachment.sticker.StickerRepository
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.giphy.GiphyRepository
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.message.datasource.ChatMessageDataSource
import com.renrofen.textme3.data.repository.message.datasource.MessageDataFactory
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.phone.PhoneNumberRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.main.chat2.component.ads.ChatAdPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.ChatBottomSheetPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.attachments.AttachmentViewPagerAdapter2
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatAttachmentModule
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatSettingsModule
import com.renrofen.textme3.ui.activity.main.chat2.component.module.contact.ContactChipsAdapter
import com.renrofen.textme3.ui.activity.main.chat2.component.module.contact.ContactSuggestionAdapter
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.BaseMessageAdapter
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.ChatItem
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.ChatMessageAdapter
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.ChatMessageAdapter2
import com.renrofen.textme3.ui.activity.main.chat2.component.other.Chat
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ShowInAppNotificationEvent
import com.renrofen.textme3.ui.custom.behavior.list.adapter.picker.ContactListAdapter
import com.renrofen.textme3.ui.activity.main.contact2.list.ChatContactsAdapter
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment
import com.renrofen.textme3.ui.custom.view.HeadView
import com.renrofen.textme3.util.dimen.DimensionUtils
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource
import retrofit.RetrofitError
import retrofit.client.Response
import com.renrofen.textme3.util.ThemeUtils
import timber.log.Timber

/**
 * Properties that also have a hand-written getX()/setX() further down keep their own JVM
 * accessors under "<name>Field", so Java callers of getX()/setX() reach the hand-written ones.
 */
class ChatViewModel2 @Inject constructor(
        application: Application,
        @get:JvmName("contactRepositoryField") val contactRepository: ContactRepository,
        @get:JvmName("userRepositoryField") val userRepository: UserRepository,
        @get:JvmName("settingsRepositoryField") val settingsRepository: SettingsRepo,
        @get:JvmName("conversationRepositoryField") val conversationRepository: ConversationRepository,
        private val messageRepository: MessageRepository,
        private val phoneNumberRepository: PhoneNumberRepository,
        @get:JvmName("imageRepositoryField") val imageRepository: ImageRepository,
        @get:JvmName("stickerRepositoryField") val stickerRepository: StickerRepository,
        private val giphyRepository: GiphyRepository,
        @get:JvmName("attachmentRepositoryField") val attachmentRepository: AttachmentRepository,
        @get:JvmName("chatSettingsModuleField") val chatSettingsModule: ChatSettingsModule,
        private val draftSharedPrefs: DraftStore,
        private val adsRepository: AdsRepository
) : AndroidViewModel(application) {

    /**
     * INTENT_ACTION_CONTACT_PERMISSION and EMERGENCY_SERVICES are public constants for other
     * classes; TAG and CANADA are private to this class.
     */
    companion object {
        const val INTENT_ACTION_CONTACT_PERMISSION = "INTENT_ACTION_CONTACT_PERMISSION"
        private const val TAG = "ChatViewModel2"
        const val EMERGENCY_SERVICES = "911"

        private const val CANADA = "ca"
    }

    /**
     * Assigned only inside getPagedMessages. Reading it before that call throws
     * UninitializedPropertyAccessException, because it is a lateinit property.
     */
    lateinit var pagedListOfMessages: LiveData<PagedList<Message>>

    /**
     * Replaced on every getPagedMessages call. updateMessages and setChatDebugMode check
     * isInitialized first, so calling them earlier does not touch the data source at all.
     */
    lateinit var dataSourceFactory: MessageDataFactory

    private var isGroupMMSAvailable: Boolean = false

    /**
     * Holds the last start request. isCallRequestValid, isTextRequestValid and setRequest
     * overwrite it, and the no-argument checkMMSEligibility reads it; that method does nothing
     * while the field is null.
     */
    @get:JvmName("requestField") @set:JvmName("requestField") var request: StartConversationRequest? = null

    /**
     * Holds the recipients picked for a new chat. Whenever the chat type is anything other than
     * OLD, getContactsAsStringList, getContactsSize and createChatMessage read their recipients
     * from here.
     */
    @get:JvmName("chipsAdapterField") @set:JvmName("chipsAdapterField") var chipsAdapter: ContactChipsAdapter? = null

    /**
     * Returned by getUserContact.
     */
    private var userContact: User? = null
    private var isTextMeContact: Boolean = false

    private var isWithdrewNumberStartConversationClicked: Boolean = false

    /**
     * This and the lazies below are computed on first access and then cached for the life of the
     * view model, so later changes in the device state or the repositories do not reach these
     * getters.
     */
    private val isTabletDelegate: Lazy<Boolean> = lazy {
        Device.isTablet()
    }

    private val isKindleDelegate: Lazy<Boolean> = lazy {
        Device.isKindle()
    }

    private val isTabletLandscapeDelegate: Lazy<Boolean> = lazy {
        Device.isTabletLandscape()
    }

    /**
     * Reached through getSettings. getEndpointType, isAdsEnabled, onMenuExport and
     * isContactLookupRequired all depend on it and treat null settings as "feature off".
     */
    private val settingsDelegate: Lazy<SettingsResponse?> = lazy {
        getSettingsRepository().getSettings()
    }
    private val userDelegate: Lazy<User?> = lazy {
        getUserRepository().get()
    }

    @get:JvmName("attachmentViewPagerAdapterField") @set:JvmName("attachmentViewPagerAdapterField") var attachmentViewPagerAdapter: AttachmentViewPagerAdapter2? = null

    /**
     * Combines the cached settings with the developer endpoint stored in DevToolsSharedPrefs. It
     * is null whenever getSettings returns null, and EventApiService calls then receive a null
     * endpoint type.
     */
    private val endpointTypeDelegate: Lazy<AppSettingsResponse.EndPointType?> = lazy {
        getSettings()?.toEndpointType(apiEndpoint = DevToolsSharedPrefs.getAPIEndpoint(getApplication<Application>()))
    }

    /**
     * The message being composed. saveState writes it to the Bundle and loadChatMessage reads it
     * back under "EXTRA_CHAT_MESSAGE_KEY", so the draft survives a configuration change.
     */
    @get:JvmName("chatMessageField") var chatMessage: ChatMessage? = null

    /**
     * A cache for getConversation. While it is null and conversationId is not blank, each
     * getConversation call queries the repository again.
     */
    @get:JvmName("conversationField") @set:JvmName("conversationField") var conversation: Conversation? = null

    /**
     * An empty value means no conversation is known yet. getDraftMessage returns null in that
     * case, and getConversation skips the repository lookup.
     */
    private var conversationId: String = ""

    /**
     * Set by onMenuMute before it sends the unmute request. onConversationUpdatedOnBackEnd reads
     * it, shows the unmuted toast once, and resets it.
     */
    private var isUnMuting: Boolean = false

    @get:JvmName("attachmentModuleField") @set:JvmName("attachmentModuleField") var attachmentModule = ChatAttachmentModule()

    /**
     * Set to CALL as a side effect of every getCallRequest call, and back to TEXT by
     * setContentUri. startNextAction publishes it, and onSendTextResponse updates the draft only
     * while it is TEXT.
     */
    @get:JvmName("actionField") @set:JvmName("actionField") var action: StartConversationRequest.Action = StartConversationRequest.Action.TEXT

    @get:JvmName("contactItemsField") val contactItems = MutableLiveData<List<ContactItem>>()
    private val contactsProvider = ContactProvider(application)

    @get:JvmName("chatTypeLiveDataField") @set:JvmName("chatTypeLiveDataField") var chatTypeLiveData: MutableLiveData<ChatType> = MutableLiveData()

    /**
     * This and the next field are the KeyboardManager singleton's own LiveData instances. Every
     * observer therefore shares one stream, and a value set here is set for all of them.
     */
    @get:JvmName("keyboardHeightLiveDataField") val keyboardHeightLiveData: MutableLiveData<Int> = KeyboardManager.INSTANCE.orientationLiveData

    @get:JvmName("keyboardStateLiveDataField") val keyboardStateLiveData: MutableLiveData<KeyboardManager.KeyboardState> = KeyboardManager.INSTANCE.stateLiveData

    /**
     * LiveData which tells the observers that a message was sent
     */
    @get:JvmName("isMessageSentLiveDataField") val isMessageSentLiveData = MutableLiveData<Boolean>()

    @get:JvmName("bottomSheetControllerLiveDataField") val bottomSheetControllerLiveData = MutableLiveData<ChatBottomSheetPresenter.ChatBottomSheetRequest>()

    @get:JvmName("isMenuContinueClickedField") val isMenuContinueClicked: MutableLiveData<Boolean> = MutableLiveData()

    @get:JvmName("contactsAdapter2Field") @set:JvmName("contactsAdapter2Field") var contactsAdapter2: ChatContactsAdapter? = null
    @get:JvmName("contactSuggestionAdapterField") @set:JvmName("contactSuggestionAdapterField") var contactSuggestionAdapter: ContactSuggestionAdapter? = null

    @get:JvmName("contactsAdapterField") @set:JvmName("contactsAdapterField") var contactsAdapter: ContactListAdapter? = null

    /**
     * Carries screen names such as "ChatDebugTool", "TMLStoreFragment", "ChatSettingsFragment" and
     * "TMLNumbersFragment"; the observer is expected to navigate to whichever name it receives.
     */
    @get:JvmName("navigationLiveDataField") val navigationLiveData = MutableLiveData<String>()
    @get:JvmName("onMenuSearchClickedLiveDataField") val onMenuSearchClickedLiveData = MutableLiveData<Boolean>()
    /**
     * Set true by onMenuSelectAll. selectAllContacts sets it false again once every contact row
     * has been added.
     */
    @get:JvmName("isLoadingDotsRequestedField") val isLoadingDotsRequested = MutableLiveData<Boolean>()
    /**
     * onSendTextResponse and onMessageSent post 0 here, asking the list to scroll to its first
     * position.
     */
    @get:JvmName("recyclerViewRequestedPositionField") val recyclerViewRequestedPosition = MutableLiveData<Int>()
    @get:JvmName("textPriceLiveDataField") val textPriceLiveData = MutableLiveData<String>()

    /**
     * true while the displayed messages are a filtered list
     */
    @get:JvmName("isFilteringField") @set:JvmName("isFilteringField") var isFiltering: Boolean = false

    /**
     * Live Data that represents the Toolbar Title
     */
    private val toolbarTitleLivedata = MutableLiveData<String>()

    @get:JvmName("isNativeAdRequestedLiveDataField") val isNativeAdRequestedLiveData = MutableLiveData<Boolean>()

    @get:JvmName("visibleSpaceOfMessagesViewField") val visibleSpaceOfMessagesView = MutableLiveData<Int>()

    @get:JvmName("isMessageAdapterReadyField") val isMessageAdapterReady = MutableLiveData<Boolean>()

    /**
     * Copied into each new ChatMessage by createChatMessage, so a message carries the post-send ad
     * that was current when the message was built.
     */
    private var lastShownPostSendAd: AdUnitType? = null

    @get:JvmName("adsModeField") val adsMode = MutableLiveData<ChatAdPresenter.ChatAdsMode>()

    /**
     * Live Data that represents onto which chat bubble, the user taps to return call.
     */
    @get:JvmName("onUserTapsToReturnCallField") val onUserTapsToReturnCall = MutableLiveData<ChatItem>()

    @get:JvmName("intentLiveDataField") val intentLiveData = MutableLiveData<Intent>()

    /**
     * onMessageSent sets this true once a message for the open conversation has been confirmed.
     */
    private val isComposerEnabled = MutableLiveData<Boolean>()

    private val isSelectAllVisible = MutableLiveData<Boolean>()

    /**
     * Livedata used to request setup of chat action
     */
    @get:JvmName("showChatActionField") val showChatAction = MutableLiveData<ChatAction>()

    /**
     * Live Data that tells the observer to continue with the last action requested
     */
    private val startActionLiveData = MutableLiveData<StartConversationRequest.Action>()

    private val isNumberWithdrawnOptionsRequested = MutableLiveData<Boolean>()

    /**
     * The setter replaces the whole LiveData instance, so observers must attach to the instance
     * returned after the swap to receive values.
     */
    @get:JvmName("backgroundColorIntField") @set:JvmName("backgroundColorIntField") var backgroundColorInt = MutableLiveData<Int>()
    @get:JvmName("generatedPaletteField") val generatedPalette = MutableLiveData<Palette>()

    /**
     * Two worker threads used as the fetch executor of the paged message list. onCleared shuts the
     * pool down.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(2)

    /**
     * Read by initMessageAdapter, so it has to be set through setNewAdapterMode or
     * setChatAdapterMode before the adapter is created.
     */
    private var isNewAdapterMode = false
    @get:JvmName("isDebugModeField") @set:JvmName("isDebugModeField") var isDebugMode = false

    @get:JvmName("messagesAdapterField") @set:JvmName("messagesAdapterField") var messagesAdapter: BaseMessageAdapter? = null

    /**
     * Paging 3 pager with pages of 5 items. Each new PagingSource reads getConversation()?.id at
     * the moment it is created, and uses -1L when no conversation is held.
     */
    private val messagesFlow = Pager(
            config = PagingConfig(
                    pageSize = 5
            ),
            pagingSourceFactory = {
                ChatMessageDataSource(getConversation()?.id
                        ?: -1L, getMessageRepository(), null, false, null)
            }
    ).flow

    /**
     * Pager with 50-item pages, 50-item prefetch and a 50-item first load. Because the factory
     * resolves the conversation id each time a source is created, an invalidation after the
     * conversation changes loads the new conversation's messages.
     */
    private val messagesLiveData: LiveData<PagingData<Message>> = Pager(
            config = PagingConfig(
                    pageSize = 50,
                    prefetchDistance = 50,
                    initialLoadSize = 50
            ),
            pagingSourceFactory = {
                ChatMessageDataSource(getConversation()?.id
                        ?: -1L, getMessageRepository(), null, false, null)
            }
    ).liveData

    /**
     * Initialize the page list config for paging library
     */
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
            .setPrefetchDistance(10) // Load 10 elements when we get near the end of the page
            .setEnablePlaceholders(true)
            .setPageSize(50)
            .build()

    init {
        TextMe.getBus().register(this)
    }

    @get:JvmName("isDebugModeLDField") @set:JvmName("isDebugModeLDField") var isDebugModeLD = MutableLiveData<Boolean>()

    /**
     * Builds recipient strings for an existing conversation and leaves out the current user. A
     * participant whose contact remoteId equals user.getIdText() is skipped; with a null user,
     * participants whose remoteId is null are skipped. Others become "#" plus remoteId when they
     * have a username or a remoteId, else their phone number. Example: user id "7" and
     * participants with remoteIds "7" and "42", plus one with no remoteId, give ["#42", that third
     * participant's phone number]. A null conversation or an empty participant list gives an empty
     * list.
     */
    @VisibleForTesting
    private fun getParticipants(conversation: Conversation?, user: User?): List<String> {
        if (conversation != null) {
            val participants = ArrayList<String>()

            if (conversation.conversationParticipantList.isNullOrEmpty()) {
                return ArrayList()
            }

            // Get the participant list, without the current user
            for (p in conversation.conversationParticipantList) {
                if (p.contact?.remoteId == user?.getIdText()) {
                    // don't add
                } else {
                    when {
                        p.contact.username.isNullOrBlank()
                                .not() -> participants.add("#" + p.contact.remoteId)
                        p.contact.remoteId != null -> participants.add("#" + p.contact.remoteId)
                        else -> participants.add(p.contact.phoneNumber)
                    }

                }
            }

            return participants
        }
        return ArrayList()
    }

    /**
     * Prefers the snapshot of the items the adapter has already paged in. Without an adapter list
     * it queries the repository by the conversation's local id, and it returns an empty list when
     * there is no conversation. The return inside let exits getMessages directly.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMessages(): List<Message> {
        messagesAdapter?.currentList?.let {
            return it.snapshot() as List<Message>
        }
        return getConversation()?.let { conversationItem ->
            return messageRepository.getMessagesByConversation(conversationItem.id)
        }
                ?: emptyList()
    }


    fun getWallpaper(): File? {
        return getWallpaper(getApplication<Application>(), getConversation()?.conversationId)
    }

    /**
     * Kept separate from the no-argument overload so that a caller can supply the context and
     * conversation id explicitly.
     */
    internal fun getWallpaper(context: Context?, conversationId: String?): File? {
        return conversationRepository.getWallpaper(context, conversationId)
    }

    fun isWallpaperEligible(): Boolean {
        return isWallpaperEligible(getConversation())
    }

    /**
     * Eligible only when a conversation exists, its wallpaper file is present on disk, and the
     * device reports enough memory. A null conversation or a missing file gives false.
     */
    internal fun isWallpaperEligible(conversation: Conversation?): Boolean {
        if (conversation != null) {
            val wallpaperExists = conversation.getWallpaperFile(getApplication<Application>())?.exists() ?: false
            return wallpaperExists && deviceHasEnoughMemory()
        }
        return false
    }

    /**
     * The RecyclerView should already be laid out, because its current height and width size the
     * decoded bitmap. The loader is keyed by the conversation id. The drawable is posted to
     * backgroundView so that it is applied on that view's UI thread.
     */
    fun setWallpaper(recyclerView: RecyclerView, backgroundView: View) {
        Timber.d("setWallpaper")
        if (isWallpaperEligible() && deviceHasEnoughMemory()) {
            val file = getWallpaper()
            val filepath = file?.path
            if (filepath != null) {
                val height = recyclerView.height
                val width = recyclerView.width

                val bitmap = BitmapLoader.loadFromPathWithKey(filepath, height, width, getConversation()?.conversationId).bitmap
                bitmap?.let {
                    backgroundView.post {
                        backgroundView.background = BitmapDrawable(getApplication<Application>().resources, bitmap)
                    }
                }
            }
        }
    }

    /**
     * @return the unexpired phone numbers of this user
     */
    fun getUnexpiredNumbersForUser(): List<PhoneNumber> {
        return phoneNumberRepository.getUnexpiredPhoneNumbers()
    }

    fun getVoicemailTranscript(user: User?) {
    }

    fun isKindle(): Boolean {
        return isKindleDelegate.value
    }

    fun getImageRepository(): ImageRepository {
        return imageRepository
    }

    fun getUserRepository(): UserRepository {
        return userRepository
    }

    fun getSettingsRepository(): SettingsRepo {
        return settingsRepository
    }

    fun getEndpointType(): AppSettingsResponse.EndPointType? {
        return endpointTypeDelegate.value
    }

    fun isTablet(): Boolean {
        return isTabletDelegate.value
    }

    fun isTabletLandscape(): Boolean {
        return isTabletLandscapeDelegate.value
    }

    fun setContactsAdapter2(contactsAdapter2: ChatContactsAdapter?) {
        this.contactsAdapter2 = contactsAdapter2
    }

    /**
     * Order matters: both adapters enter select-all mode first, then selectAllContacts fills the
     * chips list from the contacts cursor and finally clears the loading dots.
     */
    private fun addAllContactsToInvite() {
        Timber.d("addAllRecipients")
        contactsAdapter?.setIsSelectedAllContacts(true)
        chipsAdapter?.setSelectAllMode(true)
        selectAllContacts()
    }

    fun getSettings(): SettingsResponse? {
        return settingsDelegate.value
    }

    /**
     * @return the background color of the given conversation.
     */
    fun getBackgroundColorLiveData(conversation: Conversation?): LiveData<Int> {
        return conversationRepository.getBackgroundColor(getApplication<Application>(), conversation)
    }

    /**
     * @return a top to bottom gradient from the theme's base color to the given color.
     */
    fun getBackgroundGradient(@ColorRes colorResID: Int): Drawable {
        val backgroundColor: Int
        val backgroundOrientation: GradientDrawable.Orientation

        if (isDarkModeEnabled()) {
            backgroundColor = Color.parseColor("#000000")
            backgroundOrientation = GradientDrawable.Orientation.TOP_BOTTOM
        } else {
            backgroundColor = Color.parseColor("#ffffff")
            backgroundOrientation = GradientDrawable.Orientation.TOP_BOTTOM
        }

        val drawable = GradientDrawable(backgroundOrientation, intArrayOf(backgroundColor, colorResID))
        drawable.cornerRadius = 0f
        return drawable
    }

    fun getContactRepository(): ContactRepository {
        return contactRepository
    }

    fun getMessageRepository(): MessageRepository {
        return messageRepository
    }

    fun getConversationRepository(): ConversationRepository {
        return conversationRepository
    }

    /**
     * Builds the call request from the current recipient strings. Going through
     * getCallRequest(context, bus, recipients) also sets action to CALL.
     */
    private fun getCallRequest(): StartConversationRequest {
        return getCallRequest(getApplication<Application>(),
                TextMe.getBus(),
                ArrayList(getContactsAsStringList())
        )
    }

    fun getAttachmentRepository(): AttachmentRepository {
        return attachmentRepository
    }

    fun getAction(): StartConversationRequest.Action {
        return action
    }

    /**
     * OLD chats count the conversation's participants, in which the current user may be included.
     * Other chat types count the recipient chips. Missing data counts as 0.
     */
    private fun getContactsSize(): Int {
       return if (chatTypeLiveData.value == ChatType.OLD) {
            getConversation()?.conversationParticipantList?.size ?: 0
       } else {
           chipsAdapter?.contactChips?.size ?: 0
       }
    }

    fun isInviteMode(): Boolean {
        return chatMessage?.isInviteMode
                ?: false
    }

    /**
     * Lazy load: a null cache combined with a non-blank id triggers a repository lookup. A result
     * that is found stays cached until something sets conversation to null, as
     * onConversationUpdatedOnBackEnd does. A null result leaves the cache empty, so the next call
     * queries again.
     */
    fun getConversation(): Conversation? {
        if (conversation == null && conversationId.isNotBlank()) {
            conversation = conversationRepository.getConversation(conversationId)
        }
        return conversation
    }

    fun setConversation(conversation: Conversation?) {
        this.conversation = conversation
    }

    fun getChipsAdapter(): ContactChipsAdapter? {
        return chipsAdapter
    }

    /**
     * OLD chats derive recipients from the stored participants through getParticipants; every
     * other type uses the chips adapter and returns an empty list when there is none.
     */
    fun getContactsAsStringList(): List<String> {
        return if (chatTypeLiveData.value == ChatType.OLD) {
            getParticipants(getConversation(), getUser())
        } else {
            chipsAdapter?.getRecipientsAsStringList() ?: run {
                ArrayList()
            }
        }
    }

    private fun getTextRequest(): StartConversationRequest {
        return getTextRequest(ArrayList(getContactsAsStringList()), chatMessage)
    }

    /**
     * Collects everything a text start request needs from the current state. The chat type value
     * falls back to -1 when chatTypeLiveData is empty, which is the same value as
     * ChatType.UNKNOWN.
     */
    private fun getTextRequest(recipients: ArrayList<String>, chatMessage: ChatMessage?): StartConversationRequest {
        return Chat.Request.ConversationBuilder()
                .createTextRequest()
                .setMessage(chatMessage?.message)
                .setAttachment(chatMessage?.attachment)
                .setActiveNumber(getActivePhoneNumber())
                .setPhoneNumbers(getUnexpiredNumbersForUser())
                .setChatType(chatTypeLiveData.value?.value ?: -1)
                .setRecipients(recipients)
                .setContacts(getParticipantsAsContacts())
                .build()
    }

    /**
     * The repository builds this from the user, the draft and the conversation. Callers check it
     * with isMessageRequestValid before sending, because it can be null.
     */
    fun getMessageRequest(): SendMessageRequest? {
        return messageRepository.getSendMessageRequest(getApplication<Application>(),
                getUser(),
                chatMessage,
                getConversation()
        )
    }

    /**
     * Each call builds a new DraftMessage bound to draftSharedPrefs from the current text, the
     * attachment and the everyone-uses-app flag. clearChatMessage calls clear on such an instance
     * to reset the stored draft for this conversation id.
     */
    fun getDraftMessage(): DraftMessage? {
        // We need a valid conversation Id to build a draft
        if (conversationId.isBlank()) return null
        val attachment = attachmentModule.chatAttachment?.attachment
        val chatDraft = DraftMessage(conversationId, chatMessage?.message, attachment, draftSharedPrefs, chatMessage?.isEveryoneUsingTextMe
                ?: false, "todo")
        Timber.d("ChatDraft State: $chatDraft")
        return chatDraft
    }

    fun getParticipantsAsContacts(): List<Contact> {
        val conversation = getConversation()
        return getParticipantsAsContacts(conversation?.conversationParticipantList, getUser())
    }

    /**
     * Applies the same rule as getParticipants: the contact whose remoteId matches the user's id
     * text is skipped, and with a null user any contact with a null remoteId is skipped. A null or
     * empty list gives an empty result.
     */
    internal fun getParticipantsAsContacts(participants: List<ConversationParticipant>?, user: User?): List<Contact> {
        val contacts = ArrayList<Contact>()
        if (participants == null || participants.isEmpty()) {
            return contacts
        } else {
            for (participant in participants) {
                if (participant.contact.remoteId == user?.getIdText()) {
                    // don't add that
                } else {
                    contacts.add(participant.contact)
                }
            }
        }

        return contacts
    }

    fun getDraftSharedPrefs(): DraftStore {
        return draftSharedPrefs
    }

    /**
     * A null deeplink is ignored. Otherwise DeepLink.openHelper handles it with the application
     * context.
     */
    fun openDeeplink(deeplink: String?) {
        Timber.d("openDeeplink: $deeplink")
        deeplink?.let {
            DeepLink.openHelper(getApplication<Application>(), deeplink)
        }
    }

    /**
     * Resolution order: a local device picture path first, then the remote profile picture URL,
     * and null when neither exists.
     */
    fun getPhotoUrl(contact: Contact): String? {
        // First priority is local contact photo
        val picturePath = contact.getLocalProfilePicturePath(getApplication<Application>())
        if (picturePath != null) {
            return picturePath
        } else {
            // Second priority is TextMe picture
            val textMePath = contact.getProfilePictureUrl(getApplication<Application>())
            if (textMePath != null) {
                return textMePath
            } else {
                return null
            }
        }
    }

    /**
     * Every target gets the local picture path as its bitmap key, but only HeadView targets get a
     * picture. The old avatar and the placeholder are cleared first, so a recycled view does not
     * keep showing the previous contact. Decoding runs on the IO dispatcher and the 52 dp square
     * scaled bitmap is delivered on Main. When no local picture exists the view stays empty.
     */
    fun loadPictureInto(context: Context, contact: Contact?, target: RecyclableImageTarget) {

        if (contact == null) {
            return
        }

        target.setBitmapKeyIdentifier(contact.getLocalProfilePicturePath(context))

        if (target is HeadView) {
            val defaultImageHeight = DimensionUtils.dpToPx(52)
            val defaultImageWidth = DimensionUtils.dpToPx(52)

            target.avatarView?.setImageBitmap(null)
            target.setPlaceHolderVisible(false)
            viewModelScope.launch {

                // The picture is decoded in background, then handed to the view on the main thread.
                val avatarBitmap = async(Dispatchers.IO) {
                    contact.getLocalProfilePicturePath(getApplication<Application>())?.let { path ->
                        BitmapFactory.decodeFile(path)
                    }
                }.await()

                launch(Dispatchers.Main) {
                    avatarBitmap?.let {
                        target.onBitmapLoaded(
                                Bitmap.createScaledBitmap(it, defaultImageWidth, defaultImageHeight, true), null, null)
                    }
                }
            }
        }
    }

    fun getChatSettingsModule(): ChatSettingsModule {
        return chatSettingsModule
    }

    /**
     * A price of 0 gives the free-text string. Any other price is truncated to an Int and used as
     * both the plural quantity and the format argument: 2.7 shows as 2, and 0.5 becomes 0 but
     * still takes the plural branch.
     */
    private fun getTextPriceHint(textPrice: Float): String {
        return if (textPrice == 0f) {
            getApplication<Application>().getString(R.string.freeText)
        } else {
            getApplication<Application>().resources.getQuantityString(R.plurals.text_price_credit_per_message, textPrice.toInt(), textPrice.toInt())
        }
    }

    /**
     * Looks up the first chip's phone number and username. When there is more than one recipient,
     * the result is replaced by a group lookup over all chip recipients. With no chips the cached
     * conversation is left untouched; a null lookup result clears it.
     */
    fun checkIfConversationExists() {
        // Query the DB to see if a conversation exists with this recipient.
        Timber.d("checking db if conversation history exists")

        chipsAdapter?.contactChips?.firstOrNull()?.let { chip ->

            conversation = conversationRepository.getConversationsByContact(chip.contact?.phoneNumber, chip.contact?.username)

            // Group conversations
            val participants = chipsAdapter?.getRecipientsAsDeviceContacts()
            if (participants != null && participants.size > 1) {
                conversation = conversationRepository.getExistingGroupConversation(
                        getApplication<Application>(),
                        chip.contact?.phoneNumber,
                        participants
                )
            }
        }
    }

    fun getChatMessage(): ChatMessage? {
        return chatMessage
    }

    /**
     * Clears the attachment module, the draft's text and attachment, and the stored draft. The
     * ChatMessage object itself is kept, so updateChatMessage refills it instead of creating a new
     * one.
     */
    fun clearChatMessage() {

        Timber.d("clearChatMessage")
        // clean chat attachment module.
        attachmentModule.clear()

        chatMessage?.message = null
        chatMessage?.attachment = null

        getDraftMessage()?.clear()
    }

    /**
     * A pricing request is sent only for one-to-one conversations with a number of their own, and
     * only for the text rate. The other participant's number is the origin and the conversation's
     * number is the app number. No result is returned here; the request is built with the event
     * bus. Separately, PSTN chats always display the free-text hint at price 0.
     */
    fun getPricing(conversation: Conversation?, isToPSTN: Boolean) {
        if (conversation != null) {
            if (conversation.phoneNumber != null && !conversation.isGroup) {
                val participant = conversation.getOtherParticipant(getApplication<Application>())
                val request = GetPricingRequest(getApplication<Application>(), TextMe.getBus())

                request.setTextRate(true)
                request.setVoiceRate(false)

                val originNumbers = ArrayList<String>()
                participant?.let { originNumbers.add(participant.phoneNumber) }
                request.phoneNumbers = originNumbers

                val textMeNumbers = ArrayList<String>(1)
                textMeNumbers.add(conversation.phoneNumber.number)
                request.textMePhoneNumbers = textMeNumbers

                PricingApiService.getPricing(request)
            }
        }

        if (isToPSTN) {
            textPriceLiveData.setValue(getTextPriceHint(0f))
        }
    }

    fun isDarkModeEnabled(): Boolean {
        return ThemeUtils.INSTANCE.isDarkTheme(getApplication<Application>())
    }

    /**
     * With nothing saved the chat starts as NEW. Otherwise the saved conversation id and type are
     * restored, and the conversation is reloaded when that id is not blank. postValue means
     * observers see the type on a later main-thread pass.
     */
    private fun loadChatMessage(bundle: Bundle?) {
        // Deserialize the previous state for already edited chatMessage before the rotation
        chatMessage = bundle?.getParcelable("EXTRA_CHAT_MESSAGE_KEY")

        val savedChatMessage = chatMessage
        if (savedChatMessage == null) {
            chatTypeLiveData.postValue(ChatType.NEW)
        } else {
            // Retrieve chat type from saved state
            conversationId = savedChatMessage.conversationID
            if (conversationId.isNotBlank()) {
                conversation = conversationRepository.getConversation(conversationId)
            }
            chatTypeLiveData.postValue(savedChatMessage.type)
        }
    }

    /**
     * Uses relative luminance with 0.5 as the threshold: black (0.0) and pure red (about 0.21)
     * count as dark, white (1.0) does not.
     */
    fun isBackgroundColorDark(@ColorInt colorInt: Int): Boolean {
        val darkness = ColorUtils.calculateLuminance(colorInt)
        Timber.d("ColorInt: " + colorInt + " - calculated luminance value of " + darkness)
        return darkness < 0.5
    }

    fun setAction(action: StartConversationRequest.Action) {
        this.action = action
    }

    fun setRequest(request: StartConversationRequest?) {
        this.request = request
    }

    /**
     * Only the presence of the attachment matters here. A non-null one switches the action to TEXT
     * and returns true, and null returns false with the action unchanged.
     */
    fun setContentUri(contentUri: Attachment?): Boolean {
        contentUri?.let {
            this.action = StartConversationRequest.Action.TEXT
            return true
        }
        return false
    }

    /**
     * Builds a new draft from the current state: the conversation id, the chat type (NEW when
     * unset), the module's attachment, invite mode off, the last post-send ad, the chip recipients
     * as new participants and the conversation's participants as old ones.
     */
    fun createChatMessage(message: String?) {
        val attachment = attachmentModule.chatAttachment?.attachment
        val builder = Chat.MessageBuilder()
                .setConversationID(conversationId)
                .setChatType(chatTypeLiveData.value ?: ChatType.NEW)
                .setMessage(message)
                .setAttachment(attachment)
                .setInviteMode(false)
                .setPostSendAd(lastShownPostSendAd)
                .setNewParticipants(chipsAdapter?.getRecipientsAsDeviceContacts())
        val conversation = getConversation()
        chatMessage = builder
                .setOldParticipants(conversation?.conversationParticipantList)
                .build()
    }

    /**
     * Updates the existing draft in place. A sticker attachment clears the text, because a sticker
     * is sent on its own. With no draft yet, one is created and then given the signature.
     */
    fun updateChatMessage(message: String?, signature: String?) {
        Timber.d("message: " + message + ", signature: " + signature)

        chatMessage?.let {

            it.message = message
            it.signature = signature
            it.type = chatTypeLiveData.value ?: ChatType.NEW

            val chatAttachment = attachmentModule.chatAttachment
            chatAttachment?.attachment?.let {
                chatMessage?.attachment = it
                if (it.isSticker) chatMessage?.message = null
                Timber.i("attachment path: ${it.path}")
            }

        } ?: run {
            createChatMessage(message)
            chatMessage?.signature = signature
        }
    }

    /**
     * Check if the device has enough memory.
     */
    fun deviceHasEnoughMemory() = Device.getShared().hasEnoughMemory()

    /**
     * Saves the attachment so that it can be sent.
     */
    fun prepareAttachment(savedAttachment: Attachment?): LiveData<Resource<Attachment>> {
        // The attachment is saved through the attachment repository, and progress and the outcome
        // arrive as Resource values on the returned LiveData.
        return attachmentRepository.save(getApplication<Application>(), savedAttachment)
    }

    /**
     * Each call returns a new LiveData that emits once, posted from the IO dispatcher. If the
     * attachment yields no bitmap, the LiveData never emits.
     */
    fun getBitmap(attachment: Attachment): LiveData<Bitmap> {
        val target = MutableLiveData<Bitmap>()
        viewModelScope.launch(Dispatchers.IO) {
            attachment.getBitmap(getApplication<Application>())?.let {
                target.postValue(it)
            }
        }

        return target
    }

    /**
     * Create a palette from Bitmap for further handling.
     */
    fun createPalette(bitmap: Bitmap? = null, drawable: Drawable? = null) {
        val attachmentBitmap = drawable?.toBitmap(768, 1024)
        val selectedBitmap = attachmentBitmap ?: bitmap
        if (selectedBitmap != null) {
            viewModelScope.launch(Dispatchers.IO) {
                generatedPalette.postValue(Palette.from(selectedBitmap).generate())
            }
        }
    }

    /**
     * The flag decides the adapter class, so it must be set before this call. The color set and
     * the group flag are copied once, at creation time.
     */
    fun initMessageAdapter() {
        messagesAdapter = if (isNewAdapterMode) ChatMessageAdapter2(this) else ChatMessageAdapter(this)
        messagesAdapter?.colorSet = getConversation()?.colorSet
        messagesAdapter?.isGroup = getConversation()?.isGroup ?: false
    }

    /**
     * @return the user attribute
     */
    fun getUser(): User? {
        return userDelegate.value
    }

    /**
     * Reads the LiveData's current value synchronously. A missing value or a transparent one falls
     * back to the chat_default_right_bg color of the current theme.
     */
    fun getBackgroundColor(): Int {
        val colorValue = getBackgroundColorLiveData(getConversation()).value
        return if (colorValue != null) {
            if (colorValue == Color.TRANSPARENT) {
                ResourcesCompat.getColor(getApplication<Application>().resources, R.color.chat_default_right_bg, getApplication<Application>().theme)
            } else colorValue
        } else ResourcesCompat.getColor(getApplication<Application>().resources, R.color.chat_default_right_bg, getApplication<Application>().theme)
    }

    /**
     * Maps a message and its sender into a ChatItem. The item also carries the outgoing flag from
     * isOutgoingMessage and the current background color.
     */
    @Throws(Exception::class)
    fun buildChatItem(position: Int, conversation: Conversation, msg: Message, media: Attachment?, previousMessageOrNull: Contact?, sender: Contact, nextMessageOrNull: Contact?, user: User): ChatItem {
        val chatMessageItem = ChatItem.ChatMessageItem(
            msg.id.toLong(),
            msg.uuid,
            msg.body,
            msg.date,
            msg.status.toInt(),
            msg.location
        )

        val chatContactItem = ChatItem.ChatContactItem(
            sender.id, sender.getDisplayName(getApplication<Application>()),
            sender.getAvatarName(getApplication<Application>()),
            sender.username,
            sender.phoneNumber,
            sender.isTextMe,
            sender.avatarUrl,
            0
        )

        // Groups consecutive bubbles from the same sender: 1 starts a run, 2 is inside a run, 3
        // ends a run, 0 stands alone. For senders A, A, B, the first A (previous null, next A) is
        // 1, the second A (previous A, next B) is 3 and B is 0.
        val contactViewType = if (previousMessageOrNull != sender && sender == nextMessageOrNull) 1
        else if (previousMessageOrNull == sender && sender == nextMessageOrNull) 2
        else if (previousMessageOrNull == sender && sender != nextMessageOrNull) 3
        else 0

        return ChatItem(
            position,
            false,
            conversation.conversationId,
            conversation.isGroup,
            isOutgoingMessage(msg),
            chatMessageItem,
            chatContactItem,
            null,
            0,
            getBackgroundColor(),
            contactViewType
        )
    }

    /**
     * Returns 2 on a Wi-Fi transport and 1 for every other transport, as well as when there is no
     * active network. getGiphyResolution consumes this value.
     */
    fun getNetworkCondition(): Int {
        var res = 1 // Default

        val connectivityManager = getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val actNw = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        actNw?.let {
            res = if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                2
            } else {
                1
            }
        }

        return res
    }

    /**
     * @return the value corresponding to a screen size
     */
    fun getScreenDisplay(): Int {
        return if (Device.isTablet()) 1 else 0
    }

    /**
     * Picks the giphy resolution: phones get 0 or 1, tablets 2 or 3, the higher one on a wifi connection.
     */
    fun getGiphyResolution(screen: Int, network: Int): Int {
        var screenDisplay = -1

        // Example: a tablet (1) on Wi-Fi (2) gives 3. A screen value other than 0 or 1 keeps -1,
        // and getGiphyUrl maps that value to the fixed-height rendition.
        when (screen) {
            0 -> screenDisplay = if (network <= 1) 0 else 1
            1 -> screenDisplay = if (network <= 1) 2 else 3
        }

        return screenDisplay
    }

    /**
     * Rendition per resolution: 0 fixed height, 1 downsized, 2 downsized medium, 3 original,
     * anything else fixed height. It returns null when the gif, its image set or the chosen
     * rendition is missing.
     */
    fun getGiphyUrl(resolution: Int, gif: GiphyGif?): String? {
        var url: String? = null

        gif?.giphyImages?.let {

            url = when (resolution) {
                0 -> it.fixedHeight?.url
                1 -> it.downsized?.url
                2 -> it.downsizedMedium?.url
                3 -> it.original?.url
                else -> it.fixedHeight?.url
            }
        }

        return url
    }

    fun extractGiphyId(giphyUrl: String?): String {
        return giphyRepository.extractGiphyId(giphyUrl)
    }

    /**
     * The listener is called only on success with a non-null URL. A failed request is only logged,
     * so the caller receives no callback in that case.
     */
    fun getGiphy(gifId: String, callback: GiphyUrlListener) {

        val responseCallback = object : retrofit.Callback<GiphyResponse> {
            override fun success(giphyResponse: GiphyResponse?, response: Response?) {
                Timber.d("Success giphy")

                val url = getGiphyUrl(getGiphyResolution(getScreenDisplay(),
                        getNetworkCondition()),
                        giphyResponse?.getData())

                url?.let {
                    callback.onReady(it)
                }
            }

            override fun failure(error: RetrofitError?) {
                Timber.d("Failed to get giphy")
            }
        }

        giphyRepository.getGiphy(gifId, responseCallback)
    }

    interface GiphyUrlListener {
        fun onReady(url: String)
    }

    /**
     * Builds the request with a null draft and the event's own message, so resending does not
     * depend on what is currently typed.
     */
    fun resendMessage(event: ResendMessageEvent): LiveData<Resource<PostEventResponse>> {
        val message = event.message
        val request = messageRepository.getSendMessageRequest(getApplication<Application>(), getUser(), null, getConversation(), message)
        return messageRepository.sendMessage(getApplication<Application>(), request)
    }

    /**
     * Callback Method on HTTP Response from remote events service
     *
     * @param textResponse
     */
    fun onSendTextResponse(textResponse: GetConversationResponse?) {
        Timber.d("onConversationReceived")
        if (textResponse == null) return

        // A response counts as failed if it reports failure or lacks recipients or a conversation
        // id. "E_UNKNOWN_USER", compared without regard to case, shows a message naming the
        // unknown recipient; every other failure shows the generic error.
        if (textResponse.hasFailed() || textResponse.recipients == null || textResponse.conversationId == null) {
            Timber.d("Unable to start conversation : " + textResponse.error)

            var errorMessage = getApplication<Application>().resources.getString(R.string.error_unexpected)

            if ("E_UNKNOWN_USER".equals(textResponse.error, ignoreCase = true)) {
                errorMessage = getApplication<Application>().resources.getString(R.string.INVALID_RECIPIENT_USERNAME_FORMAT, textResponse.unknownRecipient)
            }
            Logger.LOGGER.logError("ConversationResponseError: $textResponse")

            Toast.makeText(getApplication<Application>(), errorMessage, Toast.LENGTH_SHORT).show()
        } else {
            val recipients = ArrayList<Contact>()
            // Add new conversation event
            if (textResponse.recipients != null) {
                // Null recipients are skipped, and duplicates are dropped through equals. An
                // exception on one contact is only printed, so the remaining contacts are still
                // processed. When no shared database is available, no recipients are added.
                for (contact in textResponse.recipients) {
                    if (contact == null) continue
                    try {
                        val contactResponse = Database.getShared()?.contactsDao?.let { contactsDao ->
                            Contact.getOrCreate(contactsDao, getApplication<Application>(), contact)
                        }
                        if (!recipients.contains(contactResponse) && contactResponse != null) {
                            recipients.add(contactResponse)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            }

            // reset add conversation
            contactsAdapter?.reset()

            // conversationId is set first so that getConversation can find a conversation that
            // already exists locally. If none exists, a new one is created from the response's
            // recipients and phone number; otherwise the existing one gets the updated recipients.
            textResponse.conversationId?.let {
                conversationId = textResponse.conversationId

                // If conversation exists, update it
                if (getConversation() == null) {
                    // If does not exist, add the Conversation, using the text request as reference

                    conversation = Conversation.createNew(getApplication<Application>(),
                            recipients,
                            textResponse.conversationId,
                            textResponse.phoneNumber)
                    getConversation()?.conversationId = textResponse.conversationId
                } else {
                    getConversation()?.updateRecipients(getApplication<Application>(), recipients)
                }

                // Only for text actions does the draft adopt the new id and the server's pending
                // message and attachment. The type becomes OLD whenever a conversation is now held
                // and NEW otherwise, and the list scrolls to the top.
                if (action == StartConversationRequest.Action.TEXT) {
                    chatMessage?.conversationID = textResponse.conversationId

                    if (getConversation() == null) {
                        chatTypeLiveData.value = ChatType.NEW
                    } else {
                        chatTypeLiveData.value = ChatType.OLD
                    }

                    chatMessage?.message = textResponse.pendingMessage
                    chatMessage?.attachment = textResponse.pendingAttachment
                    recyclerViewRequestedPosition.value = 0
                }
            } ?: run {
                Logger.LOGGER.logError("ConversationId is null")
                TextMe.getBus().post(AnalyticsEvent("conversation_id_is_null"))
                return
            }
        }
    }

    /**
     * Two stages: the conversation is started first, and on SUCCESS onSendTextResponse updates the
     * id and the chat type. The message request is then built from that updated state and sent. An
     * invalid request, a start error or a non-final status maps to an error or loading Resource,
     * so the caller observes a single LiveData.
     */
    private fun startConversationByMessage(context: Context, chatMessage: ChatMessage?): LiveData<Resource<PostEventResponse>> {
        Timber.d("startConversationByMessage")

        val textRequest = getTextRequest(ArrayList(getContactsAsStringList()), chatMessage)
        textRequest.setContext(context)

        val conversationResponseResourceLiveData = conversationRepository.getConversationResponse(textRequest)
        return conversationResponseResourceLiveData.switchMap { a: Resource<GetConversationResponse> ->
            when (a.status) {
                Resource.Status.SUCCESS -> {
                    onSendTextResponse(a.data)
                    val sendMessageRequest = getMessageRequest()
                    if (sendMessageRequest != null && isMessageRequestValid(sendMessageRequest)) {
                        messageRepository.sendMessage(context, sendMessageRequest)
                    } else {
                        val messageResponse = PostEventResponse()
                        messageResponse.error = "Invalid SendMessageRequest"
                        val messageSentResponse = MutableLiveData<Resource<PostEventResponse>>()
                        messageSentResponse.value = Resource.error(messageResponse, "Invalid SendMessageRequest")
                        messageSentResponse
                    }
                }
                // The server's error code and unknown recipient are copied into the
                // PostEventResponse, so observers of the send can tell which recipient was
                // rejected.
                Resource.Status.ERROR -> {
                    val messageResponse = PostEventResponse()
                    messageResponse.error = a.data?.error
                    messageResponse.unknownRecipient = a.data?.unknownRecipient
                    val messageSentResponse = MutableLiveData<Resource<PostEventResponse>>()
                    messageSentResponse.value = Resource.error(messageResponse, a.message)
                    messageSentResponse
                }
                else -> {
                    val messageSentResponse = MutableLiveData<Resource<PostEventResponse>>()
                    messageSentResponse.value = Resource.loading(null, a.message)
                    messageSentResponse
                }
            }
        }
    }

    /**
     * Callback Method on HTTP Response from remote events service for Get Conversation
     *
     * @param conversationResponse
     */
    fun onStartCallResponse(conversationResponse: GetConversationResponse?) {
        Timber.d("onGetConversationResponse")

        conversationResponse?.let {
            conversationRepository.onOpenConversationRequested(getApplication<Application>(),
                    conversationResponse,
                    getUser())
        }
    }

    /**
     * Saves the response of a sent message and refreshes the messages.
     *
     * @param messageResponse
     */
    fun saveSentMessage(messageResponse: PostEventResponse?) {
        Timber.d("saveSentMessage: $messageResponse")

        // Update adapter
        updateMessages(null)

        // The list refresh above runs even for a null response. A non-null response is saved to
        // the database, and only a tablet in landscape is notified over the bus that the
        // conversation changed.
        messageResponse?.let {
            messageResponse.saveToDatabase(getApplication<Application>())
            if (isTablet()) {
                if (isTabletLandscape()) {
                    TextMe.getBus().post(OnConversationUpdatedEvent(messageResponse.getConversationId()))
                }
            }
        }
    }

    /**
     * OLD chats send straight away when the request is valid. Otherwise an INVALID_REQUEST error
     * is posted, which arrives asynchronously because postValue is used. Any other chat type
     * starts the conversation first. The request parameter is not read here.
     */
    fun sendMessage(request: StartConversationRequest): LiveData<Resource<PostEventResponse>> {
        Timber.d("sendMessage, type: " + chatTypeLiveData.value.toString())
        if (chatTypeLiveData.value == ChatType.OLD) {
            val messageRequest = getMessageRequest()
            if (isMessageRequestValid(messageRequest)) {
                return messageRepository.sendMessage(getApplication<Application>(), messageRequest)
            }
            val resource: Resource<PostEventResponse> = Resource.errorWithType(null, "invalid message request", Resource.ErrorType.INVALID_REQUEST)
            val messageSentResponse = MutableLiveData<Resource<PostEventResponse>>()
            messageSentResponse.postValue(resource)
            return messageSentResponse
        }
        return startConversationByMessage(getApplication<Application>(), chatMessage)
    }

    private fun startConversationByCall(request: StartConversationRequest): LiveData<Resource<GetConversationResponse>> {
        return conversationRepository.getConversationResponse(request)
    }

    /**
     * Ads are on only for users who are not premium, with the developer premium mode also taken
     * into account. Missing settings, or an exception, give false.
     */
    fun isAdsEnabled(): Boolean {
        try {
            // Ads show to users who are not premium.
            return getSettings()?.isPremiumUser(getApplication<Application>(),
                    DevToolsSharedPrefs.isDeveloperPremiumMode(getApplication<Application>()))?.not() ?: false
        } catch (e: Exception) {
            Logger.LOGGER.logException(e)
        }
        return false
    }

    fun lookup() {
        Timber.d("lookup")
        LookupApiService.lookup(getApplication<Application>(), getConversation()?.conversationId)
    }

    fun getNavigationLiveData(): MutableLiveData<String> {
        return navigationLiveData
    }

    fun getVisibleSpaceOfMessagesView(): MutableLiveData<Int> {
        return visibleSpaceOfMessagesView
    }

    fun isMenuContinueClicked(): MutableLiveData<Boolean> {
        return isMenuContinueClicked
    }

    /**
     * Runs on viewModelScope and walks every cursor row. Each row is converted and added to the
     * chips select-all list, and the loading dots are cleared at the end. convertToDeviceContact
     * overwrites isTextMeContact on each row, so after the loop the flag reflects the last row.
     * Without a contacts adapter nothing changes.
     */
    private fun selectAllContacts() {
        viewModelScope.launch {
            val contactsAdapter = getContactsAdapter()
            contactsAdapter?.let {
                for (i in 0 until it.itemCount) {
                    val cursor = it.cursor
                    if (cursor.moveToPosition(i)) {
                        val deviceContact = convertToDeviceContact(cursor)
                        getChipsAdapter()?.addDeviceContactToSelectAllList(deviceContact)
                    }
                }
                isLoadingDotsRequested().postValue(false)
            }
        }
    }

    fun setState(state: Bundle?) {
        loadChatMessage(state)
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable("EXTRA_CHAT_MESSAGE_KEY", chatMessage)
    }

    fun getConversationId(): String {
        return conversationId
    }

    fun setConversationId(conversationId: String) {
        this.conversationId = conversationId
    }

    fun getIntentLiveData(): MutableLiveData<Intent> {
        return intentLiveData
    }

    fun getAttachmentModule(): ChatAttachmentModule {
        return attachmentModule
    }

    fun setAttachmentModule(attachmentModule: ChatAttachmentModule) {
        this.attachmentModule = attachmentModule
    }

    /**
     * The bus is unregistered first so that no event handler runs while the adapter, the module
     * and the repositories release their resources. The paging executor is shut down last.
     */
    override fun onCleared() {
        TextMe.getBus().unregister(this)
        messagesAdapter?.onCleared()
        attachmentModule.onCleared()
        userRepository.onCleared()
        settingsRepository.onCleared()
        executor.shutdown()
        super.onCleared()
    }

    /**
     * Updates the local conversation with the backend response and refreshes the toolbar title.
     */
    @Subscribe
    fun onConversationUpdatedOnBackEnd(response: ConversationResponse) {
        Timber.d("onConversationUpdatedOnBackEnd")

        val application = getApplication<Application>()
        // The backend response is written to the database before the cache is dropped. The lookup
        // by conversationId that follows then reads the updated record, and its title is pushed to
        // the toolbar.
        Conversation.createOrUpdatewithResponse(application, Database.getShared(getApplication<Application>())?.daoSession, response)

        // will be reloaded lazily by getConversation().
        conversation = null
        getConversation()?.getTitle(getApplication<Application>())?.let {
            toolbarTitleLivedata.setValue(it)
        }

        // The unmute toast appears once, only after onMenuMute has set the flag and the backend
        // has confirmed the change.
        if (isUnMuting) {
            isUnMuting = false
            Toast.makeText(getApplication<Application>(), getApplication<Application>().getString(R.string.conversation_was_unmuted), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onCheckMMSEligibilityEvent(event: CheckMMSEligibilityEvent) {
        val request = event.startConversationRequest
        checkMMSEligibility(request)
    }

    /**
     * Starts the checkMMSEligibility() method using the member request field
     */
    fun checkMMSEligibility() {
        val currentRequest = request
        if (currentRequest != null) {
            checkMMSEligibility(currentRequest)
        }
    }

    /**
     * The eligibility check is sent through EventApiService with the sender number, the recipients
     * and the original start request attached. Nothing is returned here.
     */
    private fun checkMMSEligibility(request: StartConversationRequest) {
        val groupMMSRequest = GroupMessageEligibilityRequest()

        EventApiService.checkGroupMessageEligibility(
                groupMMSRequest
                        .setFromPhone(request.phoneNumber?.number)
                        .setRecipients(request.recipients)
                        .setStartConversationRequest(request),
                getEndpointType())
    }

    private fun postAnalyticsEvent(event: String) {
        TextMe.getBus().post(AnalyticsEvent(event))
    }

    /**
     * Ignored when the event has no conversation or no user is signed in. The notification is
     * shown unless it belongs to the open conversation, compared without regard to case; with no
     * open conversation it is always shown. It uses id 3000, which is also the id
     * cancelUnreadNotifications cancels.
     */
    @Subscribe
    fun onNotificationReceived(notificationEvent: NotificationEvent) {
        val conversation = notificationEvent.conversation
        if (conversation == null || getUser() == null) return
        if (!conversation.conversationId.equals(getConversation()?.conversationId, ignoreCase = true)) {
            // Show notification like normal if we don't match.
            AbstractNotificationManager.notify(3000, notificationEvent.notification)
        }
    }

    fun cancelUnreadNotifications() {
        AbstractNotificationManager.cancelNotification(3000)
    }

    /**
     * Skipped in tablet landscape. Unlike onNotificationReceived, nothing is shown when no
     * conversation is open; it is re-posted only for a conversation other than the open one.
     */
    @Subscribe
    fun onInAppNotificationEvent(inAppNotificationEvent: InAppNotificationEvent) {
        Timber.d("onInAppNotificationEvent")

        // Don't show in app notification if tablet screen.
        if (isTabletLandscape()) return

        if (getConversation() != null && !inAppNotificationEvent.conversation.conversationId.equals(getConversation()?.conversationId, ignoreCase = true)) {
            val showInAppNotificationEvent = ShowInAppNotificationEvent(inAppNotificationEvent, "ChatViewModel2")
            TextMe.getBus().post(showInAppNotificationEvent)
        }
    }

    fun isDebugMode(): Boolean {
        return isDebugMode
    }

    fun setDebugMode(debugMode: Boolean) {
        isDebugMode = debugMode
    }

    /**
     * Besides refreshing the message list, every reload event also requests a native ad.
     */
    @Subscribe
    fun reloadConversation(event: ReloadConversationsEvent) {
        Timber.d("reloadConversationEvent from ${event.title}")

        handleReloadConversationEvent(event)
        isNativeAdRequestedLiveData.value = true
    }

    /**
     * Compares local ids. For a match, the status payload is refreshed on positions 0 and 1, the
     * list scrolls to the top, and the composer is enabled again.
     */
    @Subscribe
    fun onMessageSent(conversationEvent: ConversationUpdated) {
        Timber.d("onMessageSent")

        if (conversationEvent.conversation.id == getConversation()?.id) {
            Timber.d("onMessageSent - updating")
            messagesAdapter?.notifyItemRangeChanged(0, 2, BaseMessageAdapter.Payload.MSG_STATUS)
            recyclerViewRequestedPosition.postValue(0)
            isComposerEnabled.value = true
        }
    }

    private fun handleReloadConversationEvent(event: ReloadConversationsEvent) {
        Timber.d("reloadConversationEvent: " + event.title)
        var messages: List<Message>? = event.messages
        val conversation = getConversation()
        if (conversation?.getId() != null) {
            val conversationId = conversation.getId().toLong()
            // A per-conversation entry for the open conversation takes precedence over the event's
            // general message list.
            if (event.messagesByConversation?.get(conversationId) != null) {
                messages = event.messagesByConversation?.get(conversationId)
            }
        }

        // update type 2 removes all messages
        if (event.updateType == 2) {
            messagesAdapter?.clearSelectedItems()
            updateMessages(null)
        } else if (messages != null) {
            // Every message that belongs to the open conversation triggers its own refresh, so
            // three matching messages cause three updateMessages calls.
            for (theMessage in messages) {
                if (theMessage.getConversationId() == getConversation()?.getId()) {
                    updateMessages(null)
                }
            }
        }
        updateMessageStatus(getConversation())

        // During lazy loading the stored next-page token is cleared and persisted when it matches
        // the event's next uuid without regard to case, which marks the end of the history.
        if (event.isLazyLoading) {
            if (getConversation()?.nextTokenUuid != null && event.nextMessageUuid != null) {
                if (getConversation()?.nextTokenUuid.equals(event.nextMessageUuid, ignoreCase = true)) {
                    // Clear token because we have reached the end
                    getConversation()?.nextTokenUuid = null
                    getConversation()?.update()
                }
            }
        }

        Timber.d("message finished updating")
    }

    fun setFiltering(filtering: Boolean) {
        isFiltering = filtering
    }

    fun isFiltering(): Boolean {
        return isFiltering
    }

    /**
     * Update the list of messages displayed by the message adapter.
     */
    fun updateMessages(messages: List<Message>?) {
        // Null or empty means the full list, so filtering is off. Any non-empty list turns
        // filtering on and hands the factory a mutable copy. Example: an empty list behaves
        // exactly like null.
        isFiltering = !(messages == null || messages.isEmpty())
        if (::dataSourceFactory.isInitialized) {
            dataSourceFactory.refresh(messages?.toMutableList())
        }
    }

    /**
     * Get a cursor for device contacts, i.e list of phone readContacts
     *
     * @param isInviteMode
     * @return
     */
    fun getContactCursorLiveData(isInviteMode: Boolean): LiveData<Cursor> {
        return contactRepository.getContactsCursorLiveData(getApplication<Application>(), isInviteMode)
    }

    fun showPostSendAds() {
        isMessageSentLiveData.value = true
        isNativeAdRequestedLiveData.value = true
    }

    fun getRequest(): StartConversationRequest? {
        return request
    }

    /**
     * Sets the outgoing phone number of the request when a recipient is not a TextMe user:
     * the conversation's number if it has one, else the user's first unexpired number.
     *
     * @param defaultNumber
     */
    fun setRequestPhoneNumber(defaultNumber: StartConversationRequest) {

        // The phone number is set only when at least one recipient starts with "+". All-"#"
        // recipients leave the request untouched, and so does the case of no conversation number
        // and no unexpired numbers.
        val isRecipientsTextMeUsers = isRecipientsTextMeUsers()
        if (!isRecipientsTextMeUsers) {
            if (getConversation()?.getPhoneNumber() != null) {
                defaultNumber.setPhoneNumber(getConversation()?.getPhoneNumber())
            } else if (getUnexpiredNumbersForUser().isNotEmpty()) {
                defaultNumber.setPhoneNumber(getUnexpiredNumbersForUser()[0])
            }
        }
    }

    fun getPhoneNumberRepository(): PhoneNumberRepository {
        return phoneNumberRepository
    }

    /**
     * OLD chats use the conversation's own number. New chats take the first unexpired number, or
     * null when the user has none.
     */
    fun getActivePhoneNumber(): PhoneNumber? {
        return if (chatTypeLiveData.value == ChatType.OLD) {
            getConversation()?.phoneNumber
        } else {
            val unexpiredPhoneNumbers = getUnexpiredNumbersForUser()
            if (unexpiredPhoneNumbers.isNullOrEmpty()) return null
            unexpiredPhoneNumbers[0]
        }
    }

    /**
     * Will proceed with checks and start a call session if the condition requires so.
     *
     * @param number the specified number, otherwise will start a call from the conversation.
     * @return
     */
    fun startCall(number: String? = null): LiveData<Resource<GetConversationResponse>> {

        Timber.d("startCall")
        // A blank number counts as absent. Both branches go through getCallRequest and therefore
        // set action to CALL.
        val request = number?.takeIf {
            number.isNotBlank()
        }?.let {
            // requested by the user interface - will use the target number to call first.
            getCallRequest(getApplication<Application>(),
                    TextMe.getBus(),
                    arrayListOf(it))
        }?:run {
            // calls the conversation's recipients.
           getCallRequest()
        }

        // set active number.
        setRequestPhoneNumber(request)

        // An action other than CALL returns a LiveData that never emits.
        if (!isCallActionValid(request.action)) {
            return MutableLiveData()
        }

        // Both branches end in conversationRepository.getConversationResponse with the same
        // request.
        if (chatTypeLiveData.value == ChatType.OLD) {
            return conversationRepository.getConversationResponse(request)
        } else {
            return startConversationByCall(request)
        }
    }

    /**
     * @return false if any recipient is a phone number (starts with "+").
     */
    fun isRecipientsTextMeUsers(): Boolean {
        // Recipients with a "#" prefix count as app users and a "+" prefix marks a phone number.
        // Example: ["#42", "+1..."] returns false, and an empty recipient list returns true.
        for (recipient in getContactsAsStringList()) {
            if (recipient.startsWith("+")) {
                return false
            }
        }
        return true
    }

    /**
     * Also sets the view model's action to CALL. The request is built with target "ChatFragment2",
     * the user's unexpired numbers and auto-call on.
     */
    private fun getCallRequest(context: Context, bus: Bus, recipients: ArrayList<String>): StartConversationRequest {
        this.action = StartConversationRequest.Action.CALL
        return StartConversationRequest(context, bus)
                .setAction(action)
                .setRecipients(recipients)
                .setTarget("ChatFragment2")
                .setUnexpiredNumbers(getUnexpiredNumbersForUser())
                .setAutoCall(true)
    }

    fun isTextMeContact(): Boolean {
        return isTextMeContact
    }

    fun setTextMeContact(isMember: Boolean) {
        isTextMeContact = isMember
    }

    /**
     * Order: the plain flag and its LiveData come first, then the data source factory when one
     * exists, and finally a full refresh so that the list reloads in the new mode.
     */
    fun setChatDebugMode(isEnabled: Boolean, options: MockRepository.MessageOptions? = null) {
        isDebugMode = isEnabled
        isDebugModeLD.value = isEnabled
        // The data source factory is only there once the paged messages were requested.
        if (::dataSourceFactory.isInitialized) {
            dataSourceFactory.setDebugMode(isDebugMode, options)
        }
        updateMessages(null)
    }

    fun updateMessageStatus(conversation: Conversation?) {
        messageRepository.updateMessageStatus(getApplication<Application>(), conversation)
    }

    fun updateRecentMessages(count: Int = 3) {
        // Refreshes count rows starting at position 1, which leaves the newest row untouched. The
        // default covers 3 rows.
        messagesAdapter?.notifyItemRangeChanged(1, count)
    }

    /**
     * Query local messages for a selected Conversation
     *
     * @return
     */
    fun getPagedMessages(conversationId: Long): LiveData<PagedList<Message>> {
        // Each call builds a new factory carrying the current debug flag, and a new paged list on
        // the two-thread executor. updateMessages refreshes only the newest factory, so LiveData
        // returned by earlier calls is no longer driven by it.
        Timber.d("getPagedMessages : $conversationId")
        // Build the request type (debug mock or default)
        dataSourceFactory = MessageDataFactory(conversationId, messageRepository)
        dataSourceFactory.setDebugMode(isDebugMode)

        // Build the paged list
        val pagedListBuilder = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
        pagedListOfMessages = pagedListBuilder.setFetchExecutor(executor).build()

        return pagedListOfMessages
    }

    fun isSelectAllVisible(): MutableLiveData<Boolean> {
        return isSelectAllVisible
    }

    fun getAttachmentViewPagerAdapter(): AttachmentViewPagerAdapter2? {
        return attachmentViewPagerAdapter
    }

    fun setAttachmentViewPagerAdapter(adapter: AttachmentViewPagerAdapter2?) {
        this.attachmentViewPagerAdapter = adapter
    }

    fun getChatTypeLiveData(): MutableLiveData<ChatType> {
        return chatTypeLiveData
    }

    fun setChatTypeLiveData(chatTypeLiveData: MutableLiveData<ChatType>) {
        this.chatTypeLiveData = chatTypeLiveData
    }

    fun getMessagesAdapter(): BaseMessageAdapter? {
        return messagesAdapter
    }

    fun setMessagesAdapter(adapter: BaseMessageAdapter?) {
        this.messagesAdapter = adapter
    }

    /**
     * @return true if new UI should be used.
     */
    fun isNewAdapterMode(): Boolean {
        return isNewAdapterMode
    }

    /**
     * setChatAdapterMode below writes the same flag.
     */
    fun setNewAdapterMode(mode: Boolean) {
        isNewAdapterMode = mode
    }

    fun setChatAdapterMode(mode: Boolean) {
        isNewAdapterMode = mode
    }

    /**
     * @return if ads are in medium rectangle mode.
     */
    fun isMediumRectMode(): Boolean {
        return adsMode.value == ChatAdPresenter.ChatAdsMode.MEDIUM_RECT_MODE
    }

    fun getKeyboardHeightLiveData(): MutableLiveData<Int> {
        return keyboardHeightLiveData
    }

    fun getKeyboardStateLiveData(): MutableLiveData<KeyboardManager.KeyboardState> {
        return keyboardStateLiveData
    }

    fun setContactsAdapter(contactsAdapter: ContactListAdapter?) {
        this.contactsAdapter = contactsAdapter
    }

    /**
     * Leaves select-all mode in both adapters and resets the contact list selection.
     */
    private fun removeAllContactsFromInvite() {
        Timber.d("removeAllRecipients")
        contactsAdapter?.setIsSelectedAllContacts(false)
        contactsAdapter?.reset()
        chipsAdapter?.setSelectAllMode(false)
    }

    fun isMessageSentLiveData(): MutableLiveData<Boolean> {
        return isMessageSentLiveData
    }

    fun getBottomSheetControllerLiveData(): MutableLiveData<ChatBottomSheetPresenter.ChatBottomSheetRequest> {
        return bottomSheetControllerLiveData
    }

    fun getRecyclerViewRequestedPosition(): MutableLiveData<Int> {
        return recyclerViewRequestedPosition
    }

    fun isNumberWithdrawnOptionsRequested(): MutableLiveData<Boolean> {
        return isNumberWithdrawnOptionsRequested
    }

    fun getUserContact(): User? {
        return userContact
    }

    fun getAdsMode(): MutableLiveData<ChatAdPresenter.ChatAdsMode> {
        return adsMode
    }

    fun getAdsRepository(): AdsRepository {
        return adsRepository
    }

    fun getOnUserTapsToReturnCall(): MutableLiveData<ChatItem> {
        return onUserTapsToReturnCall
    }

    fun isGroupMMSAvailable(): Boolean {
        return isGroupMMSAvailable
    }

    fun setGroupMMSAvailable(groupMMSAvailable: Boolean) {
        isGroupMMSAvailable = groupMMSAvailable
    }

    fun getToolbarTitleLivedata(): MutableLiveData<String> {
        return toolbarTitleLivedata
    }

    fun isUnMuting(): Boolean {
        return isUnMuting
    }

    fun setUnMuting(bool: Boolean) {
        isUnMuting = bool
    }

    fun getShowChatAction(): MutableLiveData<ChatAction> {
        return showChatAction
    }

    /**
     * A conversation decides this by itself. Without one, the chat is PSTN when the first picked
     * participant has a non-blank phone number; a null or empty list gives false.
     */
    fun isToPSTN(conversation: Conversation?, participants: List<DeviceContact>?): Boolean {
        return conversation?.isToPSTN(getApplication<Application>()) ?: run {
            if (participants?.isNotEmpty() == true && participants[0].phoneNumber.isNotBlank()) {
                return true
            }
            return false
        }
    }

    fun isInCallLiveData(): LiveData<Boolean> = CallData.isInCallLiveData

    /**
     * The call is started on the current recipients and the menu item always reports the click as
     * handled.
     */
    fun onMenuStartCall(): Boolean {
        Timber.d("onMenuStartCall")

        startCall()
        return true
    }

    fun onMenuDebug(): Boolean {
        Timber.d("onMenuDebug")
        navigationLiveData.value = "ChatDebugTool"
        return true
    }

    /**
     * A deeplink from the settings is preferred. Without one, an export request event is posted on
     * the bus instead.
     */
    fun onMenuExport(): Boolean {
        Timber.d("onMenuExport")
        val deeplink = getSettings()?.getExportDeeplink()
        if (deeplink != null) {
            openDeeplink(deeplink)
        } else {
            TextMe.getBus().post(ConversationExportRequestEvent())
        }
        return true
    }

    fun onMenuCredits(): Boolean {
        Timber.d("onMenuCredits")
        TextMe.getBus().post(AnalyticsEvent("credit_start", arrayListOf("batch"))
                .setLabel("from_menu_conv")
                .addAttribute("from", "menu_conv"))
        navigationLiveData.value = "TMLStoreFragment"
        return true
    }

    /**
     * Returns false, leaving the click unhandled, when no conversation exists yet.
     */
    fun onMenuChatSettings(): Boolean {
        Timber.d("onMenuChatSettings")
        getConversation()?.let {
            navigationLiveData.value = "ChatSettingsFragment"
            return true
        }
        return false
    }

    /**
     * A muted conversation is unmuted by setting muted_until to "0", after isUnMuting has been set
     * so that the confirmation toast follows. Otherwise the mute dialog is requested through
     * navigationLiveData.
     */
    fun onMenuMute(): Boolean {
        Timber.d("onMenuMute")
        if (getConversation()?.isMuted == true) {
            isUnMuting = true
            val request = UpdateConversationRequest(getApplication<Application>(), TextMe.getBus())
            EventApiService.updateConversation(request.setConversationId(getConversation()?.conversationId)
                    .setKey(UpdateConversationRequest.Key.muted_until)
                    .setValue("0"),
                    getEndpointType())
        } else {
            navigationLiveData.value = MuteDialogFragment.CLASS_NAME
        }
        return true
    }

    fun onMenuReport(context: Context): Boolean {
        Timber.d("onMenuReport")
        getConversation()?.blockSpamDialog(context, "convo", 2)
        return true
    }

    fun onMenuBlock(context: Context): Boolean {
        Timber.d("onMenuBlock")
        getConversation()?.blockSpamDialog(context, "convo", 4)
        return true
    }

    /**
     * Unselect and select are mirror images: each flips isSelectAllVisible to the opposite value
     * and posts its own analytics event. Unselect also resets the chat type to NEW.
     */
    fun onMenuUnselectAll(): Boolean {
        Timber.d("onMenuUnselectAll")
        isSelectAllVisible.value = true
        removeAllContactsFromInvite()
        chatTypeLiveData.value = ChatType.NEW
        postAnalyticsEvent("invite_unselect_all")
        return true
    }

    /**
     * The composer is closed and the loading dots are shown while selectAllContacts runs.
     */
    fun onMenuSelectAll(): Boolean {
        Timber.d("onMenuSelectAll")
        isSelectAllVisible.value = false
        addAllContactsToInvite()
        isLoadingDotsRequested.value = true
        bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_COMPOSER
        postAnalyticsEvent("invite_select_all")
        return true
    }

    fun onMenuContinue(): Boolean {
        Timber.d("onMenuContinue")
        isMenuContinueClicked.value = true
        return true
    }

    fun onMenuSearchMessages(): Boolean {
        Timber.d("onMenuSearch")
        onMenuSearchClickedLiveData.value = true
        return true
    }

    /**
     * Builds the system app-details settings intent for the activity's package, launched as a new
     * task that stays out of history and recents.
     */
    fun getAppSettingIntent(activity: Activity?): Intent {
        val appSettingsIntent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity?.packageName, null)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        return appSettingsIntent
    }

    /**
     * A lookup is needed only for a PSTN conversation whose other participant has no device
     * contact, and only while the settings define contact lookup. Null context or conversation
     * gives false.
     */
    fun isContactLookupRequired(context: Context?, conversation: Conversation?): Boolean {
        if (context != null && conversation != null && conversation.isToPSTN(context)) {
            val deviceContact = conversation.getOtherParticipant(context)?.getDeviceContact(context)

            // Do contact lookups if there is no name in device contacts
            if (deviceContact == null && getSettings()?.getContactLookup() != null) {
                return true
            }
        }
        return false
    }

    /**
     * Rebuilds and stores the call request, which also switches action to CALL, before validating
     * it against the user.
     */
    fun isCallRequestValid(): RequestValidation {
        request = getCallRequest()
        return ChatValidator().isCallRequestValid(request, getUser())
    }

    /**
     * Rebuilds and stores the text request before validating it. Unlike the call variant, it
     * leaves action as it is.
     */
    fun isTextRequestValid(): RequestValidation {
        request = getTextRequest()
        return ChatValidator().isTextRequestValid(request, getUser())
    }

    /**
     * Only OK passes. INVALID_NUMBER also navigates to the numbers screen as a side effect, so
     * validating can move the UI.
     */
    fun isMessageRequestValid(request: SendMessageRequest?): Boolean {
        return when (ChatValidator().isMessageRequestValid(request).result) {
            RequestValidation.Result.OK -> true
            RequestValidation.Result.INVALID_NUMBER -> {
                navigationLiveData.value = "TMLNumbersFragment"
                false
            }
            else -> false
        }
    }

    /**
     * In debug mode the sender is compared with the mock user, to match the mock messages.
     * Otherwise it is compared with the signed-in user.
     */
    fun isOutgoingMessage(message: Message?, position: Int = -1): Boolean {
        if (isDebugMode) {
            return messageRepository.isOutgoingMessage(message?.cachedSender,
                    conversationRepository.mockRepository.mockUser())
        }
        return messageRepository.isOutgoingMessage(message?.cachedSender, getUser())
    }

    /**
     * Publishes the current action so that observers can continue whatever was last requested.
     */
    fun startNextAction() {
        startActionLiveData.value = action
    }

    fun isTextActionValid(action: StartConversationRequest.Action): Boolean {
        if (action != StartConversationRequest.Action.TEXT) {
            Timber.w("Invalid action.")
        } else return true
        return false
    }

    fun isCallActionValid(action: StartConversationRequest.Action): Boolean {
        if (action != StartConversationRequest.Action.CALL) {
            Timber.w("Invalid action.")
        } else return true

        return false
    }

    fun isMessageAdapterReady(): MutableLiveData<Boolean> {
        return isMessageAdapterReady
    }

    fun isNativeAdRequestedLiveData(): MutableLiveData<Boolean> {
        return isNativeAdRequestedLiveData
    }

    fun getGeneratedPalette(): MutableLiveData<Palette> {
        return generatedPalette
    }

    fun setContactSuggestionAdapter(adapter: ContactSuggestionAdapter?) {
        this.contactSuggestionAdapter = adapter
    }

    fun isComposerEnabled(): MutableLiveData<Boolean> {
        return isComposerEnabled
    }

    /**
     * @return the last post-send ad that was shown.
     */
    fun getLastShownPostSendAd() = lastShownPostSendAd

    fun setLastShownPostSendAd(lastShownPostSendAd: AdUnitType?) {
        this.lastShownPostSendAd = lastShownPostSendAd
    }

    fun getBackgroundColorInt(): MutableLiveData<Int> {
        return backgroundColorInt
    }

    fun setBackgroundColorInt(backgroundColorLiveData: MutableLiveData<Int>) {
        backgroundColorInt = backgroundColorLiveData
    }

    fun getStartActionLiveData(): MutableLiveData<StartConversationRequest.Action> {
        return startActionLiveData
    }

    fun getMessagesLiveData(): LiveData<PagingData<Message>> {
        return this.messagesLiveData
    }

    fun getTextPriceLiveData(): MutableLiveData<String> {
        return textPriceLiveData
    }

    /**
     * Joins the non-zero parts with ":" and always ends with seconds. 3725 gives "1 hour:2
     * minutes:5 seconds", 3600 gives "1 hour:0 seconds", 60 gives "1 minute:0 seconds", 1 gives "1
     * second" and 0 gives "0 seconds".
     */
    fun getDurationAsString(duration: Int): String {
        val hours = getHours(duration)
        val minutes = getMinutes(duration)
        val seconds = getSeconds(duration)

        val hoursText = when (hours) {
            0 -> ""
            1 -> "$hours hour:"
            else -> "$hours hours:"
        }
        val minutesText = when (minutes) {
            0 -> hoursText
            1 -> "$hoursText$minutes minute:"
            else -> "$hoursText$minutes minutes:"
        }
        return when (seconds) {
            0 -> minutesText + "0 seconds"
            1 -> "$minutesText$seconds second"
            else -> "$minutesText$seconds seconds"
        }
    }

    /**
     * Uses integer division: 3725 / 3600 gives 1.
     */
    fun getHours(duration: Int): Int {
        return duration / 3600
    }

    /**
     * Example: 3725 / 60 gives 62, and 62 % 60 leaves 2 minutes.
     */
    fun getMinutes(duration: Int): Int {
        return duration / 60 % 60
    }

    /**
     * Example: 3725 % 60 leaves 5 seconds. A negative duration gives a negative remainder.
     */
    fun getSeconds(duration: Int): Int {
        return duration % 60
    }

    /**
     * value is the integer passed to the text request builder. UNKNOWN's -1 matches the fallback
     * getTextRequest uses when no type is set.
     */
    enum class ChatType constructor(val value: Int) {
        UNKNOWN(-1),
        NEW(0),
        COMPOSE(1),
        OLD(2)
    }

    /**
     * Values posted through showChatAction to ask the UI to set up one of these chat actions.
     */
    enum class ChatAction {
        DELETE_MSG,
        EMERGENCY_SERVICES,
        PREVIEW_ENLARGED,
        NUMBER_WITHDRAWN,
        INVITE_CTA
    }

    /**
     * @param cursor Position should be moved before.
     */
    @SuppressLint("Range")
    fun convertToDeviceContact(cursor: Cursor): DeviceContact? {

        // Each column is read only when it is not SQL NULL, so a missing MIME type, number, name
        // or photo becomes null instead of failing.
        val type: String? = if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE)) != Cursor.FIELD_TYPE_NULL) {
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE))
        } else null

        var value: String? = if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) != Cursor.FIELD_TYPE_NULL) {
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
        } else null

        // A row whose MIME type is the app's own account type is an app user. Its value gets the
        // "#" prefix that isRecipientsTextMeUsers relies on, and isTextMeContact is set; every
        // other row clears that flag.
        if (type != null && type.equals("vnd.android.cursor.item/vnd.com.renrofen.textme3.account", ignoreCase = true)) {
            value = "#" + value!!
            isTextMeContact = true
        } else {
            isTextMeContact = false
        }

        val displayName: String? = if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) != Cursor.FIELD_TYPE_NULL) {
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
        } else null

        val photoUri = if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)) != Cursor.FIELD_TYPE_NULL) {
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
        } else null

        if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)) != Cursor.FIELD_TYPE_NULL) {
            cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
        }

        // The cursor position is stored with the contact, so the chips adapter can relate the chip
        // back to its row.
        return DeviceContact(value, displayName, photoUri, cursor.position)
    }

    fun getContactSuggestionAdapter(): ContactSuggestionAdapter? {
        return contactSuggestionAdapter
    }

    fun getContactsAdapter(): ContactListAdapter? {
        return contactsAdapter
    }

    fun getContactsAdapter2(): ChatContactsAdapter? {
        return contactsAdapter2
    }

    /**
     * Adds the contact as a chip when it is absent and removes it when it is present, with the
     * given id stored as the position.
     */
    fun onContactItemSelected(contactItem: ContactItem, id: Int) {
        val deviceContact = DeviceContact(contactItem.phone.number, contactItem.displayName, contactItem.photoUri?.path, id)
        chipsAdapter?.addOrRemoveContact(deviceContact)
    }

    fun getContactItems(): MutableLiveData<List<ContactItem>> {
        return contactItems
    }

    /**
     * Check if READ CONTACT permission is granted.
     */
    fun isContactPermissionGranted() = ContextCompat.checkSelfPermission(getApplication<Application>(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    fun setChipsAdapter(adapter: ContactChipsAdapter?) {
        this.chipsAdapter = adapter
    }

    /**
     * The contacts string is passed unchanged in an InviteFromConversationEvent on the bus.
     */
    fun onInviteMode(contacts: String?) {
        TextMe.getBus().post(InviteFromConversationEvent(contacts))
    }

    /**
     * The result is posted to contactItems from the IO dispatcher, so observers receive it on the
     * main thread afterwards.
     */
    fun loadContactItems() {
        viewModelScope.launch(Dispatchers.IO) {
            // Done in coroutine because query includes blocking call to retrieve contact icon.
            getContactItems().postValue(contactsProvider.getContactItems())
        }
    }

    fun getStickerRepository(): StickerRepository {
        return stickerRepository

    }

    fun getGiphyRepository(): GiphyRepository {
        return giphyRepository

    }

    fun isDebugModeLD(): MutableLiveData<Boolean> {
        return isDebugModeLD
    }

    fun setDebugModeLD(isDebugModeLD: MutableLiveData<Boolean>) {
        this@ChatViewModel2.isDebugModeLD = isDebugModeLD
    }

    fun isWithdrewNumberStartConversationClicked(): Boolean {
        return isWithdrewNumberStartConversationClicked
    }

    fun setWithdrewNumberStartConversationClicked(withdrewNumberStartConversationClicked: Boolean) {
        isWithdrewNumberStartConversationClicked = withdrewNumberStartConversationClicked
    }

    fun isLoadingDotsRequested(): MutableLiveData<Boolean> {
        return isLoadingDotsRequested
    }

    fun getOnMenuSearchClickedLiveData(): MutableLiveData<Boolean> {
        return onMenuSearchClickedLiveData
    }
}
