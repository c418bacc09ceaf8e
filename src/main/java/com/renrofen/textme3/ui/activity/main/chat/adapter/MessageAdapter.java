/*
 * Feeds chat messages into a RecyclerView, one row per message. getItemViewType puts each message
 * on the right side when the sender is the current user or unknown, and on the left side
 * otherwise, then picks a content kind. The kind comes from the first attachment, or, with no
 * attachment, from a location or web URL in the body, a call, or plain text. onCreateViewHolder
 * maps that type to a holder class, and inflateItem maps it to a layout. onBindViewHolder binds
 * the holder, applies selection state and a theme- or color-set-based background. The message list
 * and the selected-message list are changed in place, and every change is paired with the matching
 * notify call so the view stays in step.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;
import com.renrofen.textme3.ui.activity.main.chat.MessageDiffCallback;
import com.renrofen.textme3.ui.custom.view.RoundedCornerDrawable;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that handles all kind of messages.
 * It uses different layouts to inflate messages row for sender or receiver
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Log tag used by the Log.d calls in the constructor and setRoundedBackground.
     */
    static final private String TAG = "b";

    // view types of messages received from other contacts
    private static final int LEFT_TEXT_MESSAGE = 0;
    /**
     * Left-side types run from 0 to 7; each has a right-side twin 10 higher, so the two groups
     * never collide.
     */
    private static final int LEFT_ATTACHMENT_PHOTO = 1;
    private static final int LEFT_ATTACHMENT_STICKER = 2;
    private static final int LEFT_TEXT_LINK = 3;
    private static final int LEFT_ATTACHMENT_SOUND = 4;
    private static final int LEFT_ATTACHMENT_LOCATION = 5;
    private static final int LEFT_CALL = 6;
    private static final int LEFT_ATTACHMENT_GIPHY = 7;

    // view types of messages sent by the current user
    private static final int RIGHT_TEXT_MESSAGE = 10;
    private static final int RIGHT_ATTACHMENT_PHOTO = 11;
    private static final int RIGHT_ATTACHMENT_STICKER = 12;
    private static final int RIGHT_TEXT_LINK = 13;
    private static final int RIGHT_ATTACHMENT_SOUND = 14;
    private static final int RIGHT_ATTACHMENT_LOCATION = 15;
    private static final int RIGHT_CALL = 16;
    private static final int RIGHT_ATTACHMENT_GIPHY = 17;

    /**
     * Holds the caller's list itself when it is non-empty, so inserts and removals here also
     * change that list; otherwise a new ArrayList is used.
     */
    final private List<Message> messages;
    /**
     * Image repository passed to every AttachmentViewHolder built in onCreateViewHolder.
     */
    final private com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository messageRepository;
    /**
     * Sticker repository, likewise passed to every AttachmentViewHolder.
     */
    final private com.renrofen.textme3.data.remote.repository.sticker.StickerRepository contactRepository;
    final private Context context;
    /**
     * Passed only to GiphyViewHolder instances.
     */
    final private ChatViewModel chatViewModel;
    /**
     * Messages currently selected; release() sets it to null, and every selection method checks
     * for that null.
     */
    private List<Message> selectedMessages;
    /**
     * Supplies the color set for new holders and the group flag for bind; when null, holders get a
     * null color set and rows bind as group rows.
     */
    private Conversation conversation;
    /**
     * Changed by toggleSelection only for messages with an empty body and no leading URL
     * attachment, and read by hasSelectedItems, so it can differ from getSelectedCount.
     */
    private int selectedCount = 0;
    /**
     * Most recently created left-side sound holder, overwritten each time one is created and
     * cleared by release().
     */
    private VoiceMessageViewHolder receiverSoundHolder = null;
    /**
     * Most recently created right-side sound holder, overwritten each time one is created.
     */
    private VoiceMessageViewHolder senderSoundHolder = null;

    /**
     * Gives the primary color for right-side rows in onBindViewHolder; it is read without a null
     * check, so setColorSet must run before any right-side row is bound.
     */
    private ColorSet colorSet;

    /**
     * Set by dim() and read on every bind.
     */
    private boolean dimmed = false;

    /**
     * Checked while binding link rows, together with the result of bindLinkPreview.
     */
    private boolean linkClickable = false;

    /**
     * A null or empty list is swapped for a fresh ArrayList so later inserts always have a list to
     * add to.
     */
    public MessageAdapter(Context context, List<Message> messages, Conversation conversation, com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository messageRepository, StickerRepository contactRepository, ChatViewModel viewModel) {
        this.context = context;
        this.messageRepository = messageRepository;
        this.contactRepository = contactRepository;
        this.chatViewModel = viewModel;
        this.selectedMessages = new ArrayList<Message>();
        this.conversation = conversation;
        if (messages != null && messages.size() > 0) {
            this.messages = messages;
        } else {
            this.messages = new ArrayList<>();
            AppLogger.Companion.log("No messages at adapter init -> create ArrayList");
        }

        // The theme is fetched only to be logged.
        Resources.Theme theme = context.getTheme();
        Log.d(TAG, theme.toString());

    }

    /**
     * Backgrounds are computed at bind time, so every row is rebound to pick up the new color.
     */
    public void setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Out-of-range positions and null messages fall back to LEFT_ATTACHMENT_LOCATION, so a
        // valid type is always returned.
        if (position < 0 || position >= getMessages().size()) {
            AppLogger.Companion.log("invalid position" + position);
            return LEFT_ATTACHMENT_LOCATION;
        }

        Message message = getMessages().get(position);

        if (message == null) {
            AppLogger.Companion.log("Message is null at" + position);
            return LEFT_ATTACHMENT_LOCATION;
        }

        Contact sender = message.getCachedSender();

        // Only the first attachment decides the type; any others do not change it.
        Attachment attachment = null;
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            attachment = message.getAttachments().get(0);

        }

        // A message with no cached sender is shown as one sent by the current user.
        if (sender == null || sender.isCurrentUser(context)) {
            if (attachment != null) {

                if (attachment.isGif()) {
                    return RIGHT_ATTACHMENT_GIPHY;
                } else if (attachment.isLocation()) {

                    return RIGHT_ATTACHMENT_LOCATION;

                } else if (attachment.isUrl()) {

                    return RIGHT_TEXT_LINK;

                } else if (attachment.isSticker()) {

                    return RIGHT_ATTACHMENT_STICKER;

                } else if (attachment.isSound() || attachment.isVoicemail()) {

                    return RIGHT_ATTACHMENT_SOUND;

                } else {

                    return RIGHT_ATTACHMENT_PHOTO;
                }
            } else {

                // handle case where the message body contains a location
                if (message.getBody() != null && Attachment.bodyContainsLocation(message.getBody())) {
                    return RIGHT_ATTACHMENT_LOCATION;

                    // handle case where the message body contains an URL
                } else if (message.getBody() != null && Patterns.WEB_URL.matcher(message.getBody()).find()) {

                    return RIGHT_TEXT_LINK;

                } else if (message.getCall() != null) {
                    return RIGHT_CALL;
                } else {
                    return RIGHT_TEXT_MESSAGE;
                }
            }

        } else {
            if (attachment != null) {

                if (attachment.isGif()) {
                    return LEFT_ATTACHMENT_GIPHY;
                } else if (attachment.isLocation()) {

                    return LEFT_ATTACHMENT_LOCATION;

                } else if (attachment.isUrl()) {

                    return LEFT_TEXT_LINK;

                } else if (attachment.isSticker()) {

                    return LEFT_ATTACHMENT_STICKER;

                } else if (attachment.isSound() || attachment.isVoicemail()) {

                    return LEFT_ATTACHMENT_SOUND;

                } else {

                    return LEFT_ATTACHMENT_PHOTO;
                }
            } else if (message.getBody() != null && Attachment.bodyContainsLocation(message.getBody())) {
                return LEFT_ATTACHMENT_LOCATION;
            } else if (message.getBody() != null && Patterns.WEB_URL.matcher(message.getBody()).find()) {
                return LEFT_TEXT_LINK;
            } else if (message.getCall() != null) {
                return LEFT_CALL;
            }
        }

        // Reached only by left-side text messages, because every branch of the right side returns
        // earlier.
        return LEFT_TEXT_MESSAGE;
    }

    public List<Message> getMessages() {
        return this.messages;
    }

    @Override
    public int getItemCount() {
        // The constructor always assigns a non-null list, so the count is the list size.
        if (messages == null)
            return 0;

        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == RIGHT_TEXT_MESSAGE) {
            final MessageViewHolder messageViewHolder = new MessageViewHolder(context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);
            return messageViewHolder;
        }

        if (viewType == RIGHT_ATTACHMENT_PHOTO) {
            final AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder(messageRepository, contactRepository, context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);

            return attachmentViewHolder;
        }

        if (viewType == LEFT_TEXT_MESSAGE) {
            final MessageViewHolder messageViewHolder = new MessageViewHolder(context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);

            return messageViewHolder;
        }

        if (viewType == LEFT_ATTACHMENT_PHOTO) {
            final AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder(messageRepository, contactRepository, context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);

            return attachmentViewHolder;
        }

        if (viewType == RIGHT_ATTACHMENT_STICKER) {
            final AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder(messageRepository, contactRepository, context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);
            return attachmentViewHolder;
        }

        if (viewType == LEFT_ATTACHMENT_STICKER) {
            final AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder(messageRepository, contactRepository, context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);
            return attachmentViewHolder;
        }

        if (viewType == LEFT_TEXT_LINK) {
            final LinkPreviewViewHolder messageViewHolder = new LinkPreviewViewHolder(context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);
            return messageViewHolder;
        }

        if (viewType == RIGHT_TEXT_LINK) {
            final LinkPreviewViewHolder messageViewHolder = new LinkPreviewViewHolder(context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);
            return messageViewHolder;
        }

        if (viewType == LEFT_ATTACHMENT_SOUND) {

            // keep a reference to the receiver sound holder
            receiverSoundHolder = new VoiceMessageViewHolder(context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null, SoundPlayer.Side.Receiver);
            return receiverSoundHolder;
        }

        if (viewType == RIGHT_ATTACHMENT_SOUND) {

            // keep a reference to the sender sound holder
            senderSoundHolder = new VoiceMessageViewHolder(context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null, SoundPlayer.Side.Sender);
            return senderSoundHolder;
        }


        if (viewType == RIGHT_ATTACHMENT_LOCATION || viewType == LEFT_ATTACHMENT_LOCATION) {

            // Both location types share one holder class; inflateItem gives them the photo
            // layouts.
            return new LocationViewHolder(context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);
        }

        if (viewType == RIGHT_CALL || viewType == LEFT_CALL) {
            return new CallViewHolder(context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);
        }

        if (viewType == RIGHT_ATTACHMENT_GIPHY || viewType == LEFT_ATTACHMENT_GIPHY) {
            // Gif holders are the only ones that get the chat view model.
            return new GiphyViewHolder(chatViewModel, context, inflateItem(LayoutInflater.from(parent.getContext()), parent, viewType), conversation != null ? conversation.getColorSet() : null);
        }

        return null;
    }

    private View inflateItem(LayoutInflater inflater, ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {
            case RIGHT_TEXT_MESSAGE:
                view = inflater.inflate(R.layout.conversation_item_right, parent, false);

                break;
            case LEFT_TEXT_MESSAGE:

                view = inflater.inflate(R.layout.conversation_item_left, parent, false);
                break;
            case RIGHT_ATTACHMENT_PHOTO:

                view = inflater.inflate(R.layout.conversation_photo_right, parent, false);
                break;
            case LEFT_ATTACHMENT_PHOTO:

                view = inflater.inflate(R.layout.conversation_photo_left, parent, false);
                break;
            case RIGHT_ATTACHMENT_STICKER:

                view = inflater.inflate(R.layout.conversation_sticker_right, parent, false);
                break;
            case LEFT_ATTACHMENT_STICKER:

                view = inflater.inflate(R.layout.conversation_sticker_left, parent, false);
                break;
            // Location rows reuse the photo layouts of the matching side.
            case LEFT_ATTACHMENT_LOCATION:

                view = inflater.inflate(R.layout.conversation_photo_left, parent, false);
                break;
            case RIGHT_ATTACHMENT_LOCATION:

                view = inflater.inflate(R.layout.conversation_photo_right, parent, false);
                break;

            case LEFT_TEXT_LINK:

                view = inflater.inflate(R.layout.conversation_url_left, parent, false);

                break;
            case RIGHT_TEXT_LINK:

                view = inflater.inflate(R.layout.conversation_url_right, parent, false);

                break;
            case LEFT_ATTACHMENT_SOUND:
                view = inflater.inflate(R.layout.conversation_sound_left, parent, false);

                break;

            case RIGHT_ATTACHMENT_SOUND:
                view = inflater.inflate(R.layout.conversation_sound_right, parent, false);

                break;

            case RIGHT_CALL:
                view = inflater.inflate(R.layout.conversation_call_right, parent, false);
                break;

            case LEFT_CALL:
                view = inflater.inflate(R.layout.conversation_call_left, parent, false);
                break;

            case RIGHT_ATTACHMENT_GIPHY:
                view = inflater.inflate(R.layout.conversation_gif_right, parent, false);
                break;

            case LEFT_ATTACHMENT_GIPHY:
                view = inflater.inflate(R.layout.conversation_gif_left, parent, false);
                break;

            default:
                view = inflater.inflate(R.layout.conversation_item_right, parent, false);
                break;
        }

        return view;
    }

    /**
     * Replaces the view's background with a RoundedCornerDrawable of the given color and the four
     * given corner radii.
     */
    public static void setRoundedBackground(View itemView, int background, float topLeftCorner, float topRightCorner, float bottomLeftCorner, float bottomRightCorner) {
        Log.d(TAG, "setBackgroundColor");
        itemView.setBackground(new RoundedCornerDrawable(background, topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        Message message = getMessages().get(position);

        // A null message hides the row and skips all further binding.
        if (message == null) {
            viewHolder.itemView.setVisibility(View.GONE);
            AppLogger.Companion.log("Message is null at" + position);
            return;
        }

        // Starts from the theme surface color (dark surface or white). Left rows keep it; right
        // rows replace it with the color set's primary color.
        int backgroundColor;
        if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
            com.orhanobut.logger.Logger.d("loading dark theme");
            backgroundColor = ColorUtils.getColor(context, R.color.darkSurfaceColor);
        } else {
            backgroundColor = ColorUtils.getColor(context, R.color.white);
            com.orhanobut.logger.Logger.d("loading light theme");
        }


        int viewType = getItemViewType(position);
        boolean clickable = true;

        // A missing conversation is treated as a group conversation.
        viewHolder.bind(message, conversation == null || conversation.isGroup());

        // The status toolbar shows for the top row, or for every row while any selection exists;
        // for example, position 3 with nothing selected gives false.
        boolean toolbarSelectVisible = position == 0;
        if (getSelectedCount() > 0) {
            toolbarSelectVisible = true;
        }
        viewHolder.updateStatus(message, toolbarSelectVisible, getSelectedCount() > 0);

        viewHolder.updateSelectBox(getSelectedCount() > 0, isSelected(position));

        Contact sender = message.getCachedSender();
        // Uses the same side rule as getItemViewType, so fromMe matches the left or right type
        // chosen for this position.
        boolean isCurrentUser = sender == null || sender.isCurrentUser(context);
        boolean fromMe = isCurrentUser;

        switch (viewType) {

            case LEFT_TEXT_MESSAGE:

                break;

            case RIGHT_TEXT_MESSAGE:
                backgroundColor = ColorUtils.getColor(context, colorSet.getPrimaryColorId());
                break;

            case LEFT_ATTACHMENT_PHOTO:

                AttachmentViewHolder leftPhotoViewHolder = (AttachmentViewHolder) viewHolder;
                leftPhotoViewHolder.getStatusText(message);

                break;

            case RIGHT_ATTACHMENT_PHOTO:
                backgroundColor = ColorUtils.getColor(context, colorSet.getPrimaryColorId());
                AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) viewHolder;
                attachmentViewHolder.getStatusText(message);

                break;

            case LEFT_ATTACHMENT_STICKER:

                AttachmentViewHolder leftStickerViewHolder = (AttachmentViewHolder) viewHolder;
                leftStickerViewHolder.getStatusText(message);

                break;

            case RIGHT_ATTACHMENT_STICKER:
                backgroundColor = ColorUtils.getColor(context, colorSet.getPrimaryColorId());
                AttachmentViewHolder rightStickerViewHolder = (AttachmentViewHolder) viewHolder;
                rightStickerViewHolder.getStatusText(message);

                break;

            case LEFT_ATTACHMENT_SOUND:

                VoiceMessageViewHolder leftVoiceMessageViewHolder = (VoiceMessageViewHolder) viewHolder;
                // getItemViewType returns a sound type only when a first attachment exists, so
                // get(0) is present for this message.
                leftVoiceMessageViewHolder.setAttachment(message.getAttachments().get(0));

                // Left sound rows skip setBackground at the end; right sound rows still get it.
                clickable = false;
                break;

            case RIGHT_ATTACHMENT_SOUND:
                backgroundColor = ColorUtils.getColor(context, colorSet.getPrimaryColorId());
                VoiceMessageViewHolder voiceMessageViewHolder = (VoiceMessageViewHolder) viewHolder;
                voiceMessageViewHolder.setAttachment(message.getAttachments().get(0));
                break;

            case RIGHT_CALL:
                backgroundColor = ColorUtils.getColor(context, colorSet.getPrimaryColorId());
                break;

            case LEFT_CALL:
                break;

            case RIGHT_ATTACHMENT_GIPHY: {
                GiphyViewHolder giphyViewHolder = (GiphyViewHolder) viewHolder;
                giphyViewHolder.bindAttachment(message);

                backgroundColor = ColorUtils.getColor(context, colorSet.getPrimaryColorId());
                break;
            }

            case LEFT_ATTACHMENT_GIPHY: {
                GiphyViewHolder giphyViewHolder = (GiphyViewHolder) viewHolder;
                giphyViewHolder.bindAttachment(message);
                break;
            }

            case LEFT_ATTACHMENT_LOCATION: {
                LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
                locationViewHolder.sendLocationMessage(message, backgroundColor, fromMe);
                break;
            }
            case RIGHT_ATTACHMENT_LOCATION: {
                backgroundColor = ColorUtils.getColor(context, colorSet.getPrimaryColorId());
                LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
                locationViewHolder.sendLocationMessage(message, backgroundColor, fromMe);
                break;
            }

            case RIGHT_TEXT_LINK:
            case LEFT_TEXT_LINK: {

                if (viewType == RIGHT_TEXT_LINK) {
                    backgroundColor = ColorUtils.getColor(context, colorSet.getPrimaryColorId());
                }

                LinkPreviewViewHolder linkViewHolder = (LinkPreviewViewHolder) viewHolder;

                // add sticker observer to message
                linkViewHolder.createStickerObserver();

                // When the preview isn't bound and linkClickable is set, link clicks and the
                // movement method are turned off on the text.
                boolean done = linkViewHolder.bindLinkPreview(message, backgroundColor, fromMe);
                if (!done && this.linkClickable) {
                    linkViewHolder.getContentView().setLinksClickable(false);
                    linkViewHolder.getContentView().setMovementMethod(null);
                }

                // Link rows never get setBackground, even after the right-side color was computed
                // above.
                clickable = false;
                break;
            }
        }

        // Only rows still marked clickable get the computed background, with fromMe choosing the
        // side.
        if (clickable) {
            viewHolder.setBackground(backgroundColor, fromMe);
        }

        // Once dim() has run, every later bind applies this color.
        if (dimmed)
            viewHolder.setTextColor(R.color.black54_or_white);
    }

    private boolean isSelected(int position) {
        // Matching uses Message equality through contains, not object identity.
        if (selectedMessages != null) {
            return selectedMessages.contains(getMessages().get(position));
        }
        return false;
    }

    /**
     * positionStart and positionEnd are inclusive; for example, 2 and 5 refresh 4 rows when the
     * selection begins or becomes empty.
     */
    public void toggleSelection(int position, int positionStart, int positionEnd) {
        // Taken before the toggle so the code can tell whether this call started or ended
        // selection mode.
        int lastSelectedCount = getSelectedCount();

        // Positions outside the list are ignored, and no refresh is sent.
        if (getMessages() == null || position >= getMessages().size() || position <= -1) {
            return;
        }
        Message currentMessage = getMessages().get(position);

        boolean preventCounting = false;

        // Messages with a non-empty body, or whose first attachment is a URL, still join the
        // selection but do not change selectedCount.
        if ((currentMessage.getBody() != null && currentMessage.getBody().length() > 0) || (currentMessage.getAttachments() != null
                && currentMessage.getAttachments().size() > 0 && currentMessage.getAttachments().get(0).isUrl())) {
            preventCounting = true;
        }

        if (selectedMessages != null) {
            if (selectedMessages.contains(getMessages().get(position))) {
                selectedMessages.remove(getMessages().get(position));

                if (!preventCounting) {
                    --selectedCount;
                }

            } else {
                this.selectedMessages.add(getMessages().get(position));

                if (!preventCounting) {
                    ++selectedCount;
                }
            }
        }

        // refresh the whole range when the selection starts or becomes empty
        if (lastSelectedCount == 0 || getSelectedCount() == 0) {
            notifyItemRangeChanged(positionStart, positionEnd - positionStart + 1);

        } else {
            notifyItemChanged(position);
        }

    }

    public void clearSelection() {
        // Both the counter and the list are reset, and then every row is rebound so all select
        // boxes update.
        selectedCount = 0;
        if (this.selectedMessages != null) {
            this.selectedMessages.clear();
        }

        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    public boolean hasSelectedItems() {
        // Reads the counter kept by toggleSelection, not the size of the selected list.
        return selectedCount > 0;
    }

    public int getSelectedCount() {
        // Returns the list size, which is 0 after release() has nulled the list.
        if (this.selectedMessages != null) {
            return this.selectedMessages.size();
        }

        return 0;
    }

    public List<Message> getSelectedMessages() {
        // Returns the adapter's own list, so changes made by callers affect selection state; null
        // after release().
        return selectedMessages;
    }

    public List<Message> getMessageList() {
        return messages;
    }

    public void addMessage(final Message message) {
        // New messages go to the top, at position 0.
        insertMessage(message, false);
    }


    private void insertMessage(final Message message, boolean append) {
        // Messages already present, judged by equals, are skipped. The catch covers a fixed-size
        // or read-only list from the constructor: add throws before any notify call, so the view
        // stays unchanged.
        try {
            if (!append) {
                if (!messages.contains(message)) {
                    messages.add(0, message);
                    notifyItemInserted(0);
                }
            } else {
                if (!messages.contains(message)) {
                    messages.add(messages.size(), message);
                    int position = messages.size() - 1;
                    notifyItemInserted(position);
                }
            }

        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets new messages locally, calculating the differences with the old list and dispatching incremental updates
     */
    public void setMessages(final List<Message> messages) {
        // The diff must be computed before clear(), because the callback reads the current list;
        // clearing first would compare against an empty list.
        final MessageDiffCallback messageDiffCallback = new MessageDiffCallback(messages, this.messages);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(messageDiffCallback);
        this.messages.clear();
        // The list is refilled in place, so the reference shared with the constructor's caller
        // stays the same.
        this.messages.addAll(messages);
        diffResult.dispatchUpdatesTo(this);
    }

    public void updateMessage(final Message message, boolean append) {
        // A message already in the list is only rebound; an unknown message is inserted at the
        // top, or at the end when append is true.
        if (message == null) return;
        int position = messages.indexOf(message);

        if (position >= 0) {
            notifyItemChanged(position);
        } else {

            insertMessage(message, append);
        }
    }

    public void refreshMessage(final Message message) {
        // Unknown messages are added at the top, as addMessage does.
        updateMessage(message, false);
    }

    public void removeMessages(List<Message> messages) {
        // Each message is removed on its own, so positions shift after each removal.
        if (messages == null) {
            return;
        }

        for (Message message : messages) {
            this.removeMessage(message);
        }

    }

    private void removeMessage(Message message) {
        if (message == null) {
            return;
        }

        // Only the first equal message is removed; one that is missing is ignored.
        int position = messages.indexOf(message);

        if (position >= 0) {
            messages.remove(position);
            notifyItemRemoved(position);
            // Rows from the removed position onward are rebound, because their positions have
            // shifted.
            notifyItemRangeChanged(position, getItemCount());
        }

    }

    public void release() {
        // After this, selection methods act as if nothing is selected, new holders get a null
        // color set, and rows bind as group rows.
        conversation = null;
        selectedMessages = null;
        receiverSoundHolder = null;

    }

    public void dim() {
        // Only sets the flag; rows already on screen take the dim color at their next bind.
        this.dimmed = true;
    }

    public void setLinkClickable(boolean linkClickable) {
        // Takes effect for link rows at their next bind.
        this.linkClickable = linkClickable;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Stops attachment observers and unbinds gif holders when a row leaves the screen; other
        // holder types need nothing extra here.
        super.onViewRecycled(holder);

        if (holder instanceof AttachmentViewHolder) {
            AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) holder;
            attachmentViewHolder.stopObserving();
        }

        if (holder instanceof GiphyViewHolder) {
            GiphyViewHolder giphyViewHolder = (GiphyViewHolder) holder;
            giphyViewHolder.unbind();
        }
    }
}
