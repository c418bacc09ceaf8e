/*
 * Feeds a RecyclerView with a chat's messages and picks, for each row, one of sixteen message view
 * types plus one native ad type. The message type depends on whether the sender is the current
 * user, then on the first attachment, then on the body. When ads are on, one ad row sits inside
 * the list, so adapter positions and list indices differ by one past that row: getMessageIndex and
 * getMessagePosition convert between them, and every lookup goes through them. The public add,
 * update, delete and submit methods change the shared message list, notify the RecyclerView and
 * move the ad row. Selection state is kept here, and the lifecycle callbacks forward pause,
 * resume, stop and destroy to the native ad controller and stop the sound players.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.ads.data.local.model.admob.controller.AdMobNativeController;
import com.renrofen.ads.data.local.model.max.controller.MaxNativeController;
import com.renrofen.ads.ui.view.list.EmptyNativeAdViewHolder;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.freetone.R;
import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.repository.attachment.img.ImageRepository;
import com.renrofen.textme3.data.repository.attachment.sticker.StickerRepository;
import com.renrofen.textme3.data.repository.settings.SettingsRepo;
import com.renrofen.textme3.data.repository.user.UserRepository;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;
import com.renrofen.textme3.ui.activity.main.chat.MessageDiffCallback;
import com.renrofen.textme3.ui.activity.test.ABSwitch;
import com.renrofen.textme3.widget.RoundedBackGroundDrawable;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import manager.AdSettingsManager;

import ads.Ad;
import s4.NativeAd;
import s4.NativeController;

import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ThemeUtils;
import logging.Logger;
import timber.log.Timber;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {

    /**
     * Incoming (left) types use 0 to 7 and outgoing (right) types use 10 to 17, so each right type
     * is its left twin plus 10; only the two picture types are public.
     */
    public static final int CONVERSATION_PICTURE_LEFT_VIEW_TYPE = 1;
    public static final int CONVERSATION_PICTURE_RIGHT_VIEW_TYPE = 11;
    private static final String TAG = "ConversationAdapter";
    private static final boolean DEBUG = false;
    private static final int CONVERSATION_TEXT_LEFT_VIEW_TYPE = 0;
    private static final int CONVERSATION_STICKER_LEFT_VIEW_TYPE = 2;
    private static final int CONVERSATION_URL_LEFT_VIEW_TYPE = 3;
    private static final int CONVERSATION_SOUND_LEFT_VIEW_TYPE = 4;
    private static final int CONVERSATION_LOCATION_LEFT_VIEW_TYPE = 5;
    private static final int CONVERSATION_CALL_LEFT_VIEW_TYPE = 6;
    private static final int CONVERSATION_GIF_LEFT_VIEW_TYPE = 7;
    private static final int CONVERSATION_TEXT_RIGHT_VIEW_TYPE = 10;
    private static final int CONVERSATION_STICKER_RIGHT_VIEW_TYPE = 12;
    private static final int CONVERSATION_URL_RIGHT_VIEW_TYPE = 13;
    private static final int CONVERSATION_SOUND_RIGHT_VIEW_TYPE = 14;
    private static final int CONVERSATION_LOCATION_RIGHT_VIEW_TYPE = 15;
    private static final int CONVERSATION_CALL_RIGHT_VIEW_TYPE = 16;
    private static final int CONVERSATION_GIF_RIGHT_VIEW_TYPE = 17;
    /**
     * Ad rows use 18, outside both message ranges, so no message ever maps to it.
     */
    private static final int CONVERSATION_NATIVE_AD_VIEW_TYPE = 18;

    // Position of the native ad in the list
    private static final int NATIVE_AD_DEFAULT_INDEX = 1;
    private final ChatViewModel vm;
    private final ImageRepository imageRepository;
    private final StickerRepository stickerRepository;
    private final SettingsRepo settingsRepository;
    private final UserRepository userRepository;
    /**
     * Colour for outgoing bubbles during bind; null until setColorSet is called, then defaulted on
     * the first bind. It is separate from getColorSet, which view holders receive when they are
     * created.
     */
    private ColorSet mColorSet;
    /**
     * Switched on by setFixTextColor and never switched off here, so once set every later bind
     * applies the fixed text colour.
     */
    private boolean textColorNeedsToBeSet = false;
    /**
     * Read only when binding URL rows: it decides whether links stay clickable when the preview
     * did not handle them.
     */
    private boolean isInChatHeadMode = false;
    /**
     * Matched by equals through contains and remove; onStop replaces it with a new list instead of
     * clearing it.
     */
    private List<Message> mSelectedItems;
    /**
     * Counts selected messages that have neither a non-empty body nor a URL as first attachment;
     * toggleSelection keeps it in step and clearSelection zeroes it.
     */
    private int numberOfSelectedMessagesNotOkForCopyAndPasteAndForward = 0;
    /**
     * Either the caller's own list object, mutated in place, or a fresh list; index 0 is the top
     * of the chat.
     */
    private final List<Message> mMessages;
    private final Context mContext;
    private Conversation mConversation;
    /**
     * Created lazily by getNativeController and reused for the adapter's whole life.
     */
    private NativeController nativeAdController;
    /**
     * The one ad object for the one ad row; cleared whenever the row jumps back to its default
     * index, so the next bind creates and loads a new ad.
     */
    private NativeAd adsNative;
    /**
     * Only the most recently created sound holder for each side is kept, and onPause stops its
     * player.
     */
    private MessageWithSoundAttachmentViewHolder leftVmObj = null;
    private MessageWithSoundAttachmentViewHolder rightVmObj = null;
    /**
     * Adapter position of the ad row, or -1 when there is none; code only honours it while
     * hasNonMopubAds is true.
     */
    private int nativeAdIndex = -1;
    /**
     * Built once from the view model's ad settings on first use, so later settings changes are not
     * seen.
     */
    private AdSettingsManager adSettingsManager = null;

    /**
     * When the given list is non-empty, it is stored by reference, so later changes made by the
     * adapter also appear in the caller's list. The ad row is placed only if messages exist at
     * construction; otherwise it stays at -1 until the add path moves it.
     */
    public ConversationAdapter(Context context, List<Message> messages, @Nullable Conversation conversation, ImageRepository imageRepository, StickerRepository stickerRepository, UserRepository userRepo, SettingsRepo settingsRepo, @Nullable ChatViewModel vm) {
        super();
        this.mContext = context;
        this.userRepository = userRepo;
        this.settingsRepository = settingsRepo;
        this.imageRepository = imageRepository;
        this.stickerRepository = stickerRepository;
        this.vm = vm;
        mSelectedItems = new ArrayList<>();
        mConversation = conversation;
        // A null or empty list is replaced by a new ArrayList, so an empty caller list is not
        // shared.
        if (messages != null && messages.size() > 0) {
            mMessages = messages;
        } else {
            mMessages = new ArrayList<>();
            Logger.LOGGER.log("No messages at adapter init -> create ArrayList");
        }

        // Place the native ad at its default index once there are messages
        if (mMessages.size() > 0 && hasNonMopubAds()) {
            nativeAdIndex = NATIVE_AD_DEFAULT_INDEX;
        }

        // Resolves the theme; the result is not used
        context.getTheme().toString();
    }

    /**
     * Adds the message at the top of the list
     *
     * @param message
     */
    public void addMessage(Message message) {
        // Inserts at index 0 and skips messages already in the list.
        addMessage(message, false);
    }

    /**
     * Clear all selections
     */
    public void clearSelection() {
        // The counter is zeroed together with the list, so
        // hasSelectedMessagesNotOkForCopyAndPasteAndForward turns false.
        numberOfSelectedMessagesNotOkForCopyAndPasteAndForward = 0;
        if (mSelectedItems != null) {
            mSelectedItems.clear();
        }
        // A full rebind, so every row hides its select box once the selection is empty.
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    /**
     * Each message is removed on its own, so every removal sends its own notifications and resets
     * the ad row.
     */
    public void deleteMessages(List<Message> messages) {
        if (messages == null) {
            return;
        }

        for (Message message : messages) {
            deleteMessage(message);
        }
    }

    /**
     * Adds one row for the ad only when there are messages, ads are on and the ad index is set;
     * for example 5 messages with an ad give 6 rows, and 0 messages give 0 rows whatever the ad
     * state.
     */
    @Override
    public int getItemCount() {
        if (mMessages == null || mMessages.size() == 0) {
            return 0;
        }

        if (hasNonMopubAds() && nativeAdIndex >= 0) {
            return mMessages.size() + 1;
        }
        return mMessages.size();
    }

    /**
     * Interval after which the ad row jumps back to the top. The ad unit id for the chat inline
     * native placement is looked up first, and the AdSettingsManager's reset index for it wins
     * when it is at least 1; otherwise the settings' native reset index is used. It is only called
     * under hasNonMopubAds, which already implies a view model with settings.
     */
    private int getNativeResetIndex() {
        // Get ad unit ids
        if (vm.getSettings() != null && vm.getSettings().getAdSettings() != null && vm.getSettings().getAdUnitId() != null && getAdSettingsManager() != null) {
            String adUnitId = vm.getSettings().getAdUnitId().getId(Ad.AdPlacement.CHAT, Ad.AdFormat.INLINE, Ad.AdViewType.NATIVE, null);
            if (adUnitId != null) {
                int resetIndex = getAdSettingsManager().getResetIndex(adUnitId);

                // Values below 1 would be useless as the modulus in incrNativeAdIndex, so they
                // fall through to the settings value.
                if (resetIndex >= 1) {
                    return resetIndex;
                }
            }
        }
        return vm.getSettings().getNativeAdResetIndex();
    }

    /**
     * The ad row is tested before any index mapping, because getMessageIndex leaves the ad
     * position itself unchanged and would otherwise return a real message.
     */
    @Override
    public int getItemViewType(int rawPosition) {
        // The native ad slot
        if (rawPosition == nativeAdIndex && hasNonMopubAds()) {
            Timber.e("This is a native Ad position: " + rawPosition);
            return CONVERSATION_NATIVE_AD_VIEW_TYPE;
        }

        int position = getMessageIndex(rawPosition);
        // A message with no cached sender is treated as outgoing.
        boolean isOutgoing = true;

        // Check if index is within bounds
        if (position < 0 || position >= this.getList().size()) {
            // Out-of-range positions and null entries fall back to the incoming location type, so
            // a view holder of some type is still created.
            Logger.LOGGER.log("invalid position" + position);
            return CONVERSATION_LOCATION_LEFT_VIEW_TYPE;
        }

        Message message = this.getList().get(position);

        // Check if the message is null
        if (message == null) {
            Logger.LOGGER.log("Message is null at" + position);
            return CONVERSATION_LOCATION_LEFT_VIEW_TYPE;
        }

        Contact messageSender = message.getCachedSender();
        // Only the first attachment decides the type; any others are ignored here.
        Attachment messageAttachment = null;
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            messageAttachment = message.getAttachments().get(0);
        }

        if (messageSender != null) {
            isOutgoing = messageSender.isCurrentUser(mContext);
        }

        //do not reverse the priorities
        if (isOutgoing) {
            // Within a branch the first match wins: a GIF attachment beats every other check, and
            // body checks run only when there is no attachment, in the order location, URL, call.
            // For example, a body holding a web address on a message that also has a call gives
            // the URL type.
            if (messageAttachment != null) {
                if (messageAttachment.isGif()) {
                    return CONVERSATION_GIF_RIGHT_VIEW_TYPE;
                } else if (messageAttachment.isLocation()) {
                    return CONVERSATION_LOCATION_RIGHT_VIEW_TYPE;
                } else if (messageAttachment.isUrl()) {
                    return CONVERSATION_URL_RIGHT_VIEW_TYPE;
                } else if (messageAttachment.isSticker()) {
                    return CONVERSATION_STICKER_RIGHT_VIEW_TYPE;
                } else if (messageAttachment.isSound()) {
                    return CONVERSATION_SOUND_RIGHT_VIEW_TYPE;
                } else {
                    return CONVERSATION_PICTURE_RIGHT_VIEW_TYPE;
                }
            } else if (message.getBody() != null && Attachment.bodyContainsLocation(message.getBody())) {
                return CONVERSATION_LOCATION_RIGHT_VIEW_TYPE;
            } else if (message.getBody() != null && Patterns.WEB_URL.matcher(message.getBody()).find()) {
                return CONVERSATION_URL_RIGHT_VIEW_TYPE;
            } else if (message.getCall() != null) {
                return CONVERSATION_CALL_RIGHT_VIEW_TYPE;
            } else {
                return CONVERSATION_TEXT_RIGHT_VIEW_TYPE;
            }
        } else {
            if (messageAttachment != null) {
                if (messageAttachment.isGif()) {
                    return CONVERSATION_GIF_LEFT_VIEW_TYPE;
                } else if (messageAttachment.isLocation()) {
                    return CONVERSATION_LOCATION_LEFT_VIEW_TYPE;
                } else if (messageAttachment.isUrl()) {
                    return CONVERSATION_URL_LEFT_VIEW_TYPE;
                } else if (messageAttachment.isSticker()) {
                    return CONVERSATION_STICKER_LEFT_VIEW_TYPE;
                } else if (messageAttachment.isSound() || messageAttachment.isVoicemail()) {
                    return CONVERSATION_SOUND_LEFT_VIEW_TYPE;
                } else {
                    return CONVERSATION_PICTURE_LEFT_VIEW_TYPE;
                }
            } else if (message.getBody() != null && Attachment.bodyContainsLocation(message.getBody())) {
                return CONVERSATION_LOCATION_LEFT_VIEW_TYPE;
            } else if (message.getBody() != null && Patterns.WEB_URL.matcher(message.getBody()).find()) {
                return CONVERSATION_URL_LEFT_VIEW_TYPE;
            } else if (message.getCall() != null) {
                return CONVERSATION_CALL_LEFT_VIEW_TYPE;
            } else {
                return CONVERSATION_TEXT_LEFT_VIEW_TYPE;
            }
        }
    }

    /**
     * Get the list of messages
     *
     * @return
     */
    public List<Message> getList() {
        return mMessages;
    }

    private AdSettingsManager getAdSettingsManager() {
        if (adSettingsManager == null) {
            adSettingsManager = new AdSettingsManager(vm.getSettings().getAdSettings());
        }
        return adSettingsManager;
    }

    /**
     * Return the latest color set for this ConversationAdapter
     *
     * @return
     */
    @NonNull
    private ColorSet getColorSet() {

        if (mConversation != null) {
            return mConversation.getColorSet();
        }

        if (vm != null && vm.getConversation() != null) {
            return vm.getConversation().getColorSet();
        }

        return ColorSet.getDefault();
    }

    private View getLayoutForType(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Location rows reuse the photo layouts, and any unknown type falls to the outgoing text
        // layout through the default label.
        switch (viewType) {
            default:
            case CONVERSATION_TEXT_RIGHT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_item_right, parent, false);
            }
            case CONVERSATION_PICTURE_RIGHT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_photo_right, parent, false);
            }
            case CONVERSATION_STICKER_RIGHT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_sticker_right, parent, false);
            }
            case CONVERSATION_URL_RIGHT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_url_right, parent, false);
            }
            case CONVERSATION_SOUND_RIGHT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_sound_right, parent, false);
            }
            case CONVERSATION_LOCATION_RIGHT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_photo_right, parent, false);
            }
            case CONVERSATION_CALL_RIGHT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_call_right, parent, false);
            }
            case CONVERSATION_GIF_RIGHT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_gif_right, parent, false);
            }
            case CONVERSATION_TEXT_LEFT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_item_left, parent, false);
            }
            case CONVERSATION_PICTURE_LEFT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_photo_left, parent, false);
            }
            case CONVERSATION_STICKER_LEFT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_sticker_left, parent, false);
            }
            case CONVERSATION_URL_LEFT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_url_left, parent, false);
            }
            case CONVERSATION_SOUND_LEFT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_sound_left, parent, false);
            }
            case CONVERSATION_LOCATION_LEFT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_photo_left, parent, false);
            }
            case CONVERSATION_CALL_LEFT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_call_left, parent, false);
            }
            case CONVERSATION_GIF_LEFT_VIEW_TYPE: {
                return inflater.inflate(R.layout.conversation_gif_left, parent, false);
            }
        }
    }

    /**
     * Returns null when neither the isMax nor the isAdMob switch is on; when both are on, the
     * isMax branch wins.
     */
    public NativeController getNativeController() {
        if (nativeAdController == null) {
            if (ABSwitch.INSTANCE.isMax(vm.getSettings())) {
                nativeAdController = new MaxNativeController(TextMe.getInstance(), vm.getSettings(), vm.getAdsRepository());
            } else if (ABSwitch.INSTANCE.isAdMob(vm.getSettings())) {
                nativeAdController = new AdMobNativeController(vm.getSettings(), vm.getAdsRepository());
            }
        }
        return nativeAdController;
    }

    public List<Message> getMessages() {
        return mMessages;
    }

    public int getNativeAdIndex() {
        return nativeAdIndex;
    }

    /**
     * Zero when no selection list exists.
     */
    public int getSelectedItemCount() {
        if (mSelectedItems != null) {
            return mSelectedItems.size();
        }
        return 0;
    }

    /**
     * The live list, so callers see later toggles until onStop swaps in a new list.
     */
    public List<Message> getSelectedMessages() {
        return mSelectedItems;
    }

    @Nullable
    private SettingsResponse getSettings() {
        if (vm != null) {
            return vm.getSettings();
        } else if (settingsRepository != null) {
            return settingsRepository.getSettings(false);
        }

        return null;
    }

    @Nullable
    private SettingsRepo getSettingsRepo() {
        if (vm != null) {
            return vm.getSettingsRepository();
        } else if (settingsRepository != null) {
            return settingsRepository;
        }
        return null;
    }

    @Nullable
    private User getUser() {
        if (vm != null) {
            return vm.getUser();
        }
        return null;
    }

    @Nullable
    private UserRepository getUserRepo() {
        if (vm != null) {
            return vm.getUserRepository();
        } else if (userRepository != null) {
            return userRepository;
        }
        return null;
    }

    /**
     * True only with a view model whose settings exist, whose no-ads flag is off, and where the
     * isMax or isAdMob switch is on; this is why getNativeController is non-null whenever it is
     * true.
     */
    boolean hasAds() {
        if (vm != null && vm.getSettings() != null && !vm.getSettings().isNoAds()) {
            if (ABSwitch.INSTANCE.isMax(vm.getSettings()) || ABSwitch.INSTANCE.isAdMob(vm.getSettings())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used to decide whether copy, paste and forward may be offered for the current selection.
     */
    public boolean hasSelectedMessagesNotOkForCopyAndPasteAndForward() {
        return numberOfSelectedMessagesNotOkForCopyAndPasteAndForward > 0;
    }

    /**
     * Moves the ad row down one place per add, so it keeps the same neighbours when a message goes
     * in at the top. With a reset index of 10, the index climbs 1, 2, ... 9; at 10, 10 % 10 is 0,
     * so it returns to 1, rows 0 to 9 are rebound, and the ad is dropped so a new one loads.
     */
    private void incrNativeAdIndex() {
        /// Native ad increment rules
        if (hasNonMopubAds()) {
            nativeAdIndex++;
            // getNativeResetIndex is evaluated again on each use, so a settings change between
            // calls can change the logged and notified values.
            if (nativeAdIndex % getNativeResetIndex() == 0) {
                Timber.e("Reloading Native Ad (" + nativeAdIndex + " % " + getNativeResetIndex() + ")");
                nativeAdIndex = 1;
                // The range 0 to reset minus 1 covers both the old row (reset minus 1 before the
                // increment) and the new row at 1.
                notifyItemRangeChanged(0, getNativeResetIndex());
                adsNative = null;
            }
        }
    }

    /**
     * Bind flow: work out the type again from the position, hand ad rows to onBindNativeAd, map
     * the position to a list index, bind the shared message parts, then do type-specific work and
     * tint.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // get position dans viewType
        int viewType = this.getItemViewType(position);

        // Bind a native AD (if needed)
        if (viewType == CONVERSATION_NATIVE_AD_VIEW_TYPE) {
            onBindNativeAd((EmptyNativeAdViewHolder) holder);
            return;
        }

        // Converts the adapter position into a list index, so a row after the ad reads the message
        // one place earlier.
        int finalPosition = this.getMessageIndex(position);
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        boolean doBackgroundTINT = false;
        boolean isOutgoing = true;

        // Nothing to bind if the message is missing
        Message message = this.getList().get(finalPosition);
        // The row is hidden rather than bound when its list entry is null.
        if (message == null) {
            Logger.LOGGER.log("Message is null at" + finalPosition);
            viewHolder.itemView.setVisibility(View.GONE);
            return;
        }

        Timber.e("Position: " + finalPosition + " => " + message.getBody());

        // decide the background tint color to set ; depend on the dark mode
        int themeColor;
        // This colour stays for incoming bubbles; outgoing cases below overwrite it with the
        // colour set's primary colour.
        if (ThemeUtils.INSTANCE.isDarkTheme(mContext)) {
            com.orhanobut.logger.Logger.i("loading dark theme");
            themeColor = ColorUtils.getColor(mContext, com.renrofen.push.R.color.darkSurfaceColor);
        }
        else {
            themeColor = ColorUtils.getColor(mContext, R.color.white);
            com.orhanobut.logger.Logger.i("loading light theme");
        }

        // Bind the message among present layout
        Conversation conversation = this.mConversation;
        // The group flag is true when no conversation was given, so rows then behave as in a group
        // chat.
        viewHolder.bind(message, conversation == null || conversation.isGroup());
        // Status is shown for the message at index 0, or for every row while a selection exists.
        viewHolder.updateStatus(message, finalPosition == 0 || getSelectedItemCount() > 0, getSelectedItemCount() > 0);
        viewHolder.updateSelectBox(getSelectedItemCount() > 0, isSelected(finalPosition));

        // Check if I own the message or not ; set the right background color if needed
        Contact messageSender = message.getCachedSender();
        if (messageSender != null) {
            isOutgoing = messageSender.isCurrentUser(mContext);
        }

        // Load the selected colors for messages
        if (mColorSet == null) {
            // Defaults lazily, so setColorSet called before the first bind is respected.
            mColorSet = ColorSet.getDefault();
        }

        // Depending on type:
        switch (viewType) {
            case CONVERSATION_TEXT_RIGHT_VIEW_TYPE: {
                doBackgroundTINT = true;
                themeColor = ColorUtils.getColor(mContext, mColorSet.getPrimaryColorId());
            }
            // Unknown types are tinted with the theme colour like incoming text.
            default:
            case CONVERSATION_TEXT_LEFT_VIEW_TYPE: {
                doBackgroundTINT = true;
            }
            break;
            case CONVERSATION_LOCATION_RIGHT_VIEW_TYPE: {
                doBackgroundTINT = true;
                themeColor = ColorUtils.getColor(mContext, mColorSet.getPrimaryColorId());
            }
            case CONVERSATION_LOCATION_LEFT_VIEW_TYPE: {
                MessageWithLocationViewHolder locationHolder = (MessageWithLocationViewHolder) viewHolder;
                locationHolder.renderLink(message, themeColor, isOutgoing);
                doBackgroundTINT = true;
            }
            break;
            case CONVERSATION_STICKER_RIGHT_VIEW_TYPE: {
                doBackgroundTINT = true;
                themeColor = ColorUtils.getColor(mContext, mColorSet.getPrimaryColorId());
            }
            case CONVERSATION_STICKER_LEFT_VIEW_TYPE: {
                MessageWithAttachmentViewHolder vmObj = (MessageWithAttachmentViewHolder) viewHolder;
                vmObj.loadAttachment(message);
                doBackgroundTINT = true;
            }
            break;
            case CONVERSATION_PICTURE_RIGHT_VIEW_TYPE: {
                doBackgroundTINT = true;
                themeColor = ColorUtils.getColor(mContext, mColorSet.getPrimaryColorId());
            }
            case CONVERSATION_PICTURE_LEFT_VIEW_TYPE: {
                MessageWithAttachmentViewHolder vmObj = (MessageWithAttachmentViewHolder) viewHolder;
                vmObj.loadAttachment(message);
                doBackgroundTINT = true;
            }
            break;
            case CONVERSATION_GIF_RIGHT_VIEW_TYPE: {
                doBackgroundTINT = true;
                themeColor = ColorUtils.getColor(mContext, mColorSet.getPrimaryColorId());
            }
            case CONVERSATION_GIF_LEFT_VIEW_TYPE: {
                MessageGiphyViewHolder vmObj = (MessageGiphyViewHolder) viewHolder;
                vmObj.loadGiphy(message);
                doBackgroundTINT = true;
            }
            break;
            // URL rows never set the tint flag; the colour is passed straight to bindLinkPreview
            // instead.
            case CONVERSATION_URL_RIGHT_VIEW_TYPE: {
                themeColor = ColorUtils.getColor(mContext, mColorSet.getPrimaryColorId());
            }
            case CONVERSATION_URL_LEFT_VIEW_TYPE: {
                LinkPreviewViewHolder vmObj = (LinkPreviewViewHolder) viewHolder;
                vmObj.resetViews();
                boolean isLinkHandled = vmObj.bindLinkPreview(message, themeColor, isOutgoing);
                // Links are disabled only in chat-head mode and only when the preview reports that
                // it did not handle the link.
                boolean allLinksDisabled = !isLinkHandled && isInChatHeadMode;

                if (allLinksDisabled) {
                    vmObj.getContentView().setLinksClickable(false);
                    vmObj.getContentView().setMovementMethod(null);
                }
            }
            break;
            case CONVERSATION_SOUND_RIGHT_VIEW_TYPE: {
                MessageWithSoundAttachmentViewHolder vmObj = (MessageWithSoundAttachmentViewHolder) viewHolder;
                // Attachment 0 exists here, because the sound types are chosen only from a first
                // attachment.
                vmObj.setAttachment(message.getAttachments().get(0));
                doBackgroundTINT = true;
                themeColor = ColorUtils.getColor(mContext, mColorSet.getPrimaryColorId());
            }
            break;
            case CONVERSATION_SOUND_LEFT_VIEW_TYPE: {
                MessageWithSoundAttachmentViewHolder vmObj = (MessageWithSoundAttachmentViewHolder) viewHolder;
                // Incoming sound rows get no background tint.
                vmObj.setAttachment(message.getAttachments().get(0));
            }
            break;
            case CONVERSATION_CALL_RIGHT_VIEW_TYPE: {
                doBackgroundTINT = true;
                themeColor = ColorUtils.getColor(mContext, mColorSet.getPrimaryColorId());
            }
            case CONVERSATION_CALL_LEFT_VIEW_TYPE: {
                doBackgroundTINT = true;
            }
            break;
        }

        // Use the themeColor to set the color background
        if (doBackgroundTINT) {
            // isOutgoing is passed so the holder can style the bubble for its side.
            viewHolder.setBackgroundColor(themeColor, isOutgoing);
        }

        // must be done after setting correct theme color
        if (textColorNeedsToBeSet) {
            viewHolder.setTextColor(com.renrofen.push.R.color.black54_or_white);
        }
    }

    /**
     * Uses the adapter's single NativeAd for the ad row, creating it on first bind with a layout
     * chosen by the isMax switch; every other case, AdMob included, takes the second layout. A
     * load starts only when a controller exists and the ad is not loaded yet, so later binds of an
     * already loaded ad do nothing. The ad is loaded into the item's root view; the isMax branch
     * passes the adapter context, and the other passes the item's context.
     */
    private void onBindNativeAd(EmptyNativeAdViewHolder viewHolder) {
        Timber.e("onBindNativeAd");
        if (ABSwitch.INSTANCE.isMax(vm.getSettings())) {
            if (adsNative == null) {
                adsNative = new NativeAd(Ad.AdPlacement.CHAT, Ad.AdFormat.INLINE, Ad.AdViewType.NATIVE, R.layout.ads_max_native_chat, null);
            }

            NativeController adsNativeController = getNativeController();

            if (adsNativeController != null && !adsNative.isLoaded()) {
                Timber.e("onBindNativeAd > not yet loaded");
                adsNative.load(mContext, adsNativeController, (ViewGroup) viewHolder.itemView.getRootView());
            }
        } else {
            if (adsNative == null) {
                adsNative = new NativeAd(Ad.AdPlacement.CHAT, Ad.AdFormat.INLINE, Ad.AdViewType.NATIVE, R.layout.ads_admob_native_chat, null);
            }

            NativeController adsNativeController = getNativeController();

            if (adsNativeController != null && !adsNative.isLoaded()) {
                Timber.e("onBindNativeAd > not yet loaded");
                adsNative.load(viewHolder.itemView.getContext(), adsNativeController, (ViewGroup) viewHolder.itemView.getRootView());
            }
        }
    }

    /**
     * Each view type gets its holder class; two types share each class, one per side, and location
     * rows use a location holder over photo layouts. A type outside the known set returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == CONVERSATION_TEXT_LEFT_VIEW_TYPE) {
            return new MessageViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet(), getUser());
        } else if (viewType == CONVERSATION_PICTURE_LEFT_VIEW_TYPE) {
            return new MessageWithAttachmentViewHolder(getUserRepo(), getSettingsRepo(), imageRepository, stickerRepository, mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet());
        } else if (viewType == CONVERSATION_TEXT_RIGHT_VIEW_TYPE) {
            return new MessageViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet(), getUser());
        } else if (viewType == CONVERSATION_PICTURE_RIGHT_VIEW_TYPE) {
            return new MessageWithAttachmentViewHolder(getUserRepo(), getSettingsRepo(), imageRepository, stickerRepository, mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet());
        } else if (viewType == CONVERSATION_STICKER_LEFT_VIEW_TYPE) {
            return new MessageWithAttachmentViewHolder(getUserRepo(), getSettingsRepo(), imageRepository, stickerRepository, mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet());
        } else if (viewType == CONVERSATION_STICKER_RIGHT_VIEW_TYPE) {
            return new MessageWithAttachmentViewHolder(getUserRepo(), getSettingsRepo(), imageRepository, stickerRepository, mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet());
        } else if (viewType == CONVERSATION_URL_LEFT_VIEW_TYPE) {
            return new LinkPreviewViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet());
        } else if (viewType == CONVERSATION_URL_RIGHT_VIEW_TYPE) {
            return new LinkPreviewViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet());
        } else if (viewType == CONVERSATION_SOUND_LEFT_VIEW_TYPE) {
            // Replaces the previous reference, so only the newest incoming sound holder is stopped
            // on pause.
            leftVmObj = new MessageWithSoundAttachmentViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet(), SoundPlayer.Side.Receiver, getSettings(), getUser());
            return leftVmObj;
        } else if (viewType == CONVERSATION_SOUND_RIGHT_VIEW_TYPE) {
            rightVmObj = new MessageWithSoundAttachmentViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet(), SoundPlayer.Side.Sender, getSettings(), getUser());
            return rightVmObj;
        } else if (viewType == CONVERSATION_LOCATION_RIGHT_VIEW_TYPE) {
            return new MessageWithLocationViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet(), getUser());
        } else if (viewType == CONVERSATION_LOCATION_LEFT_VIEW_TYPE) {
            return new MessageWithLocationViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet(), getUser());
        } else if (viewType == CONVERSATION_CALL_LEFT_VIEW_TYPE) {
            return new CallViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet(), getUser());
        } else if (viewType == CONVERSATION_CALL_RIGHT_VIEW_TYPE) {
            return new CallViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet(), getUser());
        } else if (viewType == CONVERSATION_GIF_LEFT_VIEW_TYPE) {
            return new MessageGiphyViewHolder(vm, mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet());
        } else if (viewType == CONVERSATION_GIF_RIGHT_VIEW_TYPE) {
            return new MessageGiphyViewHolder(vm, mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), getColorSet());
        } else if (viewType == CONVERSATION_NATIVE_AD_VIEW_TYPE) {
            // The ad row layout follows the same isMax switch that onBindNativeAd uses to pick the
            // ad's own layout.
            if (ABSwitch.INSTANCE.isMax(vm.getSettings())) {
                return new EmptyNativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_max_native_list_item, parent, false));
            } else {
                return new EmptyNativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_admob_native_list_item, parent, false));
            }
        } else {
            return null;
        }
    }

    /**
     * hasAds implies the isMax or isAdMob switch, so getNativeController returns a controller
     * here, creating one if none exists yet.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Timber.i("onDestroy for adapter");
        if (hasAds()) {
            getNativeController().destroy();
        }
    }

    /**
     * Pauses the ad controller when ads are on.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Timber.i("onPause for adapter");
        if (hasAds()) {
            getNativeController().pause();
        }

        // In pause -> stop the sound controller, if any
        if (leftVmObj != null && leftVmObj.mPlayer != null) {
            // Stops the sound player of the newest holder on each side, if one exists.
            leftVmObj.mPlayer.onStop();
        }
        if (rightVmObj != null && rightVmObj.mPlayer != null) {
            rightVmObj.mPlayer.onStop();
        }
    }

    /**
     * Only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Timber.i("onCreate for adapter");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Timber.i("onResume for adapter");
        if (hasAds()) {
            getNativeController().resume();
        }
    }

    /**
     * Handles only ON_CREATE; all other events reach the adapter through the annotated methods.
     */
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreate();
        }
    }

    /**
     * Besides stopping the ad controller, it drops the selection by swapping in a new list, so a
     * list returned earlier by getSelectedMessages keeps its old content, and it releases the
     * incoming sound holder reference.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Timber.i("onStop for adapter");
        if (hasAds()) {
            getNativeController().stop();
        }

        // In stop -> reset the selected items
        mSelectedItems = new ArrayList<>();

        // Release the sound controller in stop
        leftVmObj = null;
    }

    /**
     * Attachment and GIF holders release their resources when recycled; the two checks are
     * independent.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof MessageWithAttachmentViewHolder) {
            ((MessageWithAttachmentViewHolder) holder).release();
        }

        if (holder instanceof MessageGiphyViewHolder) {
            ((MessageGiphyViewHolder) holder).release();
        }
    }

    /**
     * Set a custom color set to be used for this ConversationAdapter
     *
     * @param colorSet the custom colorset
     */
    public void setColorSet(ColorSet colorSet) {
        mColorSet = colorSet;
        notifyDataSetChanged();
    }

    /**
     * One-way switch read on every bind.
     */
    public void setFixTextColor() {
        textColorNeedsToBeSet = true;
    }

    /**
     * Sends no notification, so rows already shown change only on their next bind.
     */
    public void setIsInChatHeadMode(boolean isInChatHeadMode) {
        this.isInChatHeadMode = isInChatHeadMode;
    }

    /**
     * Updates are computed from the new list against mMessages, mMessages takes the new list's
     * content, and then the updates are dispatched.
     */
    public void submitList(List<Message> messages) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(messages, mMessages));
        mMessages.clear();
        mMessages.addAll(messages);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Toggle the selection of message at {@param position}
     *
     * @param position
     */
    public void toggleSelection(int position, int rangePositionStart, int rangePositionEnd) {
        int previousSelectedCount = getSelectedItemCount();

        if (!(getList() == null || position >= getList().size() || position <= -1)) {
            Message message = getList().get(position);

            boolean isOkForCopyAndPaste = (message.getBody() != null && message.getBody().length() > 0) || (message.getAttachments() != null && message.getAttachments().size() > 0 && message.getAttachments().get(0).isUrl());

            if (mSelectedItems != null) {
                if (mSelectedItems.contains(getList().get(position))) {
                    mSelectedItems.remove(getList().get(position));
                    if (!isOkForCopyAndPaste)
                        numberOfSelectedMessagesNotOkForCopyAndPasteAndForward--;
                } else {
                    mSelectedItems.add(getList().get(position));
                    if (!isOkForCopyAndPaste)
                        numberOfSelectedMessagesNotOkForCopyAndPasteAndForward++;
                }
            }

            if (previousSelectedCount == 0 || getSelectedItemCount() == 0) {
                notifyItemRangeChanged(rangePositionStart, rangePositionEnd - rangePositionStart + 1);
            } else {
                // The list index is converted to an adapter position; with the ad at 1, index 4
                // becomes position 5.
                int index = getMessagePosition(position);
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Refreshes the message if it is already in the list, otherwise adds it.
     *
     * @param message The message to refresh or add
     * @param append  true to add a new message at the end of the list instead of the top
     */
    public void updateMessage(Message message, boolean append) {

        if (message == null) {
            return;
        }

        int indexOfMessage = mMessages.indexOf(message);

        if (indexOfMessage >= 0) {
            notifyItemChanged(indexOfMessage);
        } else {
            // If the message is not found -> add to the list
            addMessage(message, append);
        }
    }

    /**
     * Inserts at the top when the message is new.
     */
    public void updateMessage(Message message) {
        updateMessage(message, false);
    }

    /**
     * Refreshes or adds each of the given messages.
     *
     * @param messages The messages to refresh or add
     */
    public void updateMessages(List<Message> messages) {

        if (messages == null) {
            return;
        }

        for (Message message : messages) {
            updateMessage(message);
        }
    }

    /**
     * Deletes a message and notify changes
     *
     * @param message
     */
    private void deleteMessage(Message message) {

        if (message == null) {
            return;
        }

        int index = mMessages.indexOf(message);
        if (index >= 0) {
            mMessages.remove(index);
            if (mMessages.size() == 0)
                nativeAdIndex = -1;
            else
                resetNativeIndex();

            notifyItemRemoved(index);
            notifyItemRangeChanged(index, getItemCount());
        }
    }

    /**
     * Gates all ad-row logic; false when there is no view model, because hasAds checks for it.
     */
    private boolean hasNonMopubAds() {
        // Any ad network besides MoPub
        return hasAds() && !ABSwitch.INSTANCE.isMoPub(vm.getSettings());
    }

    /**
     * position is a list index, as in toggleSelection.
     */
    private boolean isSelected(int position) {
        if (mSelectedItems != null) {
            return mSelectedItems.contains(getList().get(position));
        }
        return false;
    }

    /**
     * With the ad at 1: position 0 gives 0, position 2 gives 1, position 5 gives 4. The ad
     * position itself is left unchanged, so callers must test for it first, as getItemViewType
     * does. Without ads the position is returned as is.
     */
    public Integer getMessageIndex(int position) {
        int newPosition = position;

        // Skip the native ad slot
        if (hasNonMopubAds() && nativeAdIndex >= 0) {
            Timber.e("Native ad at index " + nativeAdIndex);
            if (position > nativeAdIndex) {
                newPosition = position - 1;
            }
        }
        Timber.e("Adjusting message index from " + position + " to " + newPosition);

        return newPosition;
    }

    /**
     * Does nothing when ads are off, so nativeAdIndex keeps its value.
     */
    private void resetNativeIndex() {
        if (hasNonMopubAds()) {
            // Move the native ad back to its default index and drop the loaded ad
            nativeAdIndex = NATIVE_AD_DEFAULT_INDEX;
            adsNative = null;
        }
    }

    /**
     * Inverse of getMessageIndex: with the ad at 1, index 0 stays 0, and index 1 becomes 2 because
     * the ad takes position 1.
     */
    public Integer getMessagePosition(int index) {
        int newIndex = index;
        if (hasNonMopubAds() && nativeAdIndex >= 0) {
            if (newIndex >= nativeAdIndex) newIndex++;
        }
        return newIndex;
    }

    /**
     * Gives the view a RoundedBackGroundDrawable in the given colour, replacing any existing
     * background.
     */
    public static void setBackgroundColor(View view, int color) {
        RoundedBackGroundDrawable rbd = new RoundedBackGroundDrawable(color);
        view.setBackground(rbd);
    }

    /**
     * The corner arguments go in the order top-left, top-right, bottom-right, bottom-left.
     */
    public static void setBackgroundColor(View view, int color, float topLeftcorner, float topRightcorner, float bottomRightcorner, float bottomLeftcorner) {
        RoundedBackGroundDrawable rbd = new RoundedBackGroundDrawable(color, topLeftcorner, topRightcorner, bottomRightcorner, bottomLeftcorner);
        view.setBackground(rbd);
    }

    public void refreshMessage(Message message) {
    }

    private void addMessage(Message message, boolean append) {
        addMessage(message, append, 0);
    }

    /**
     * i is the insertion index when not appending. A message already in the list is not added
     * again, but the ad index still moves.
     */
    private void addMessage(Message message, boolean append, int i) {

        // In case of null message -> stop feeding the adapter
        if (message == null) {
            Logger.LOGGER.log("Trying to add a null message to ConversationAdapter");
            return;
        }
        Timber.e(TAG, "add message" + message.getBody());

        // Try to add the message to the list
        try {
            if (!append) {
                // In case the list doesn't contains the message ; insert at index i
                if (!mMessages.contains(message)) {
                    // Inserting at i shifts the previous holder of i to i plus 1.
                    mMessages.add(i, message);
                    notifyItemInserted(i);
                    // Rebinds the shifted neighbour; with i at 0, the old top message loses the
                    // status that updateStatus shows only for index 0.
                    notifyItemChanged(i + 1);
                }
            } else {
                // In case the list doesn't contains the message ; append
                if (!mMessages.contains(message)) {
                    // Add new message
                    mMessages.add(mMessages.size(), message);
                    // Notify changes
                    notifyItemInserted(mMessages.size());
                }
            }
            // Runs whether or not a message was added, and only when the add itself did not throw.
            incrNativeAdIndex();

        } catch (UnsupportedOperationException e) {
            // UnsupportedOperationException is what List.add throws on a list that cannot be
            // changed, such as one given to the constructor; the adapter then logs it and leaves
            // its state unchanged.
            e.printStackTrace();

        } catch (Exception e) {
            // Print error and continue
            e.printStackTrace();
            return;
        }
    }
}
