/*
 * Fills one inbox row from a Conversation and turns taps and attachment downloads into row updates
 * or bus events. bind is the entry point for each row: it refreshes the conversation and sets the
 * status icons, last-message preview and date, avatar, section header, title and read styling. It
 * then records conversationId, which the background title load checks so that a result arriving
 * after the row was rebound is dropped. The attachment field links bind, bindAttachment and
 * attachmentLoaded: bindAttachment sets it and may register the holder on the UI bus,
 * attachmentLoaded unregisters after its matching download, and the next bind unregisters again if
 * an attachment was set. The long press on the row and a tap on the avatar post an IdHolder with
 * the adapter position, and the overflow button posts a ConversationRef.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.StickersDao;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent;
import com.renrofen.textme3.data.local.events.IdHolder;
import com.renrofen.textme3.data.local.conversation.ConversationRef;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxAdapter;
import com.renrofen.textme3.ui.custom.view.HeadView;
import com.renrofen.textme3.util.DateUtils2;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.bitmap.BitmapLoader;
import com.renrofen.textme3.util.bitmap.ImageLoader2;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.dimen.DimensionUtils;
import com.renrofen.textme3.util.ui.ViewUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Conversation view holder
 */
@Deprecated
public class ViewHolderConversation extends RecyclerView.ViewHolder {

    private static final String TAG = ViewHolderConversation.class.getSimpleName();
    /**
     * Conversation title; updateTitle writes it twice (at once, then from a background load) and
     * updateReadState switches it between bold and normal with theme-dependent colours.
     */
    @BindView(R.id.conversation_title)
    public TextView mConversationTitleTextView;
    /**
     * Date or pinned header above the row; updateSectionTitle hides it unless this row starts a
     * new section.
     */
    @BindView(R.id.section_title_text_view)
    public TextView mSectionTitle;
    /**
     * Avatar; loadContactPicture fills it, its border takes the conversation's primary colour when
     * a sender contact exists, and a tap on it posts an IdHolder.
     */
    @BindView(R.id.head_view)
    public HeadView mHeadView;
    @BindView(R.id.date)
    public TextView mMessageDateTextView;
    @BindView(R.id.message_content)
    public TextView mMessageContentTextView;
    /**
     * Bound with a plain findViewById, so it is null when the layout lacks it; bind checks for
     * null before attaching the listener.
     */
    @BindView(R.id.overflow_menu_button)
    public View mOverflowMenuButton;
    @BindView(R.id.message_attachment_icon)
    public ImageView mAttachmentIcon;
    @BindView(R.id.group_icon)
    public ImageView mGroupIcon;
    @BindView(R.id.mute_icon)
    public ImageView mMuteIcon;
    @BindView(R.id.block_icon)
    public ImageView mBlockIcon;
    /**
     * Optional row root, null when the layout has no such view; it receives the long-press
     * listener and the listener passed to setClickListener.
     */
    @BindView(R.id.global_layout)
    public View mGlobalLayout;
    /**
     * Optional marker, shown only while the conversation counts as unread.
     */
    @BindView(R.id.unread_marker)
    public View unreadMarker;
    @BindView(R.id.separator)
    public View mSeparator;
    @BindView(R.id.msgContainer)
    public View mContainer;
    @BindView(R.id.section_container)
    public FrameLayout mSectionContainer;
    // ATTRIBUTES
    public Attachment attachment;
    /**
     * Supplies the search keywords used for highlighting and the selection state that disables the
     * overflow button; may be null and is checked before each use.
     */
    public InboxAdapter adapter;
    /**
     * Id of the conversation bound last; the async title result is applied only while its
     * conversation id still equals this value.
     */
    private String conversationId = null;
    /**
     * Sender contact id from the last bind, 0 when there was no sender contact, -1 before any
     * bind.
     */
    private long contactId = -1;
    /**
     * Never null after construction; used for strings, resources, theme checks and database
     * access.
     */
    private final Context context;

    /**
     * Falls back to the TextMeUp.getGlobalContext() context when none is given, so later resource and string
     * lookups never need a null check on context.
     */
    public ViewHolderConversation(Context context, View v, InboxAdapter adapter) {
        super(v);
        this.context = (context == null ? TextMeUp.getGlobalContext() : context);
        this.adapter = adapter;
        // Fills the @BindView fields, so it must run before the listener setup below reads them.
        ButterKnife.bind(this, v);

        if (mGlobalLayout != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while adapter updates
            // are pending, so subscribers may receive -1.
            mGlobalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Fire event with the long-clicked position
                    TextMeUp.getUiBus().post(new IdHolder(getAdapterPosition()));
                    // Returning true consumes the long press, so the row's ordinary click listener
                    // does not also fire.
                    return true;
                }
            });
        }

        // Posts the same IdHolder payload as the long press, so subscribers cannot tell the two
        // gestures apart by the event alone.
        if (mHeadView != null) {
            mHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fire event to handle click on HeadView
                    TextMeUp.getUiBus().post(new IdHolder(getAdapterPosition()));
                }
            });
        }
    }


    /**
     * Sets the ordinary click handler on the row root; with no row root the listener is dropped
     * and only an error is logged.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        if (mGlobalLayout != null) {
            mGlobalLayout.setOnClickListener(clickListener);
        } else {
            Log.e(TAG, "GlobalLayout is null");
        }
    }

    /**
     * Bind a conversation inside this holder
     *
     * @param conversation          to bind
     * @param previousConversation  to present a section title/header
     * @param showSelectionCheckbox to show the selection checkbox or not
     */
    public void bind(final Conversation conversation, Conversation previousConversation, boolean showSelectionCheckbox) {

        // May be null; the mute check below consults it only when present.
        PhoneNumber phone = conversation.getPhoneNumber();

        // Show the mute icon if the conversation or its phone number is muted
        mMuteIcon.setVisibility(conversation.isMuted() || (phone != null && phone.isMuted()) ? View.VISIBLE : View.GONE);
        // Group and block icons follow the conversation's own flags only.
        mGroupIcon.setVisibility(conversation.isGroup() ? View.VISIBLE : View.GONE);
        mBlockIcon.setVisibility(conversation.isBlocked() ? View.VISIBLE : View.GONE);

        // Drop the attachment of the conversation last bound to this row
        if (this.attachment != null) {
            // Wrapped in try/catch because an attachment from the last bind does not always mean
            // the holder registered (only image, sticker and video attachments register), and the
            // Otto bus throws when asked to unregister an object that is not registered.
            try {
                TextMeUp.getUiBus().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so that attachmentLoaded, if still reached, logs instead of updating this
            // row with the old attachment.
            this.attachment = null;
        }

        conversation.refresh(); //get an updated last message

        // set the message content (attachment or call info if needed)
        Message lastMessage = conversation.getLastMessageOrRefresh();
        // With a last message, bindMessageContent fills the preview text, icon and date; without
        // one, only the attachment icon is hidden.
        if (lastMessage != null) {
            bindMessageContent(lastMessage);
        } else {
            Log.e(TAG, "Last message is null");
            mAttachmentIcon.setVisibility(View.GONE);
        }

        // Set the contact photo
        Contact contact = conversation.getLastSender(context);
        // A null contact is passed on as well; loadContactPicture then falls back to the local
        // user.
        loadContactPicture(contact);
        if (contact != null) {
            mHeadView.setBorderColorResource(conversation.getColorSet().getPrimaryColorId());
        }

        // set the selection check mark visibility
        mHeadView.setSelectedCheckMarkVisible(showSelectionCheckbox);

        contactId = contact == null ? 0 : contact.getId();

        // Both read the refreshed conversation; updateTitle also starts a background reload of the
        // title.
        updateSectionTitle(conversation, previousConversation);
        updateTitle(conversation);

        // update read state
        updateReadState(lastMessage);
        // A new listener is attached on every bind so it captures this conversation and not the
        // one a recycled row held before; taps are ignored while the adapter has a selection.
        if (mOverflowMenuButton != null) {
            mOverflowMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null && !adapter.hasSelection()) {
                        postOverflowEvent(v, conversation);
                    }
                }
            });
        }

        // Set after updateTitle started its load; this order still works because the load result
        // is delivered on the main thread after bind returns and only then compared with this id.
        conversationId = conversation.getConversationId();
    }

    /**
     * Update the conversation read state based on last message
     */
    private void updateReadState(Message lastMessage) {
        // Unread means sent by someone other than the local user and with a status ordinal below
        // READ; own messages, and a conversation without a last message, always show as read.
        if (lastMessage != null && !lastMessage.getSenderId().equals(User.getShared().getContact(context).getId()) && lastMessage.getStatus() < Message.MessageStatus.READ.ordinal()) {
            // Unread style: bold title and preview, stronger title colour chosen per theme, marker
            // shown.
            mConversationTitleTextView.setTypeface(null, Typeface.BOLD);
            if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                mConversationTitleTextView.setTextColor(context.getResources().getColor(R.color.inboxUnreadColor));
            } else {
                mConversationTitleTextView.setTextColor(context.getResources().getColor(R.color.black_87));
            }
            mMessageContentTextView.setTypeface(null, Typeface.BOLD);
            if (unreadMarker != null) {
                unreadMarker.setVisibility(View.VISIBLE);
            }
        } else {
            // Read style mirrors the unread branch with normal weight, softer colours and the
            // marker hidden.
            mConversationTitleTextView.setTypeface(null, Typeface.NORMAL);
            if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                mConversationTitleTextView.setTextColor(context.getResources().getColor(R.color.inboxReadColor));
            } else {
                mConversationTitleTextView.setTextColor(context.getResources().getColor(R.color.black_54));
            }
            mMessageContentTextView.setTypeface(null, Typeface.NORMAL);
            if (unreadMarker != null) {
                unreadMarker.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Decides whether this row carries a header by comparing the date section of its last message
     * with that of the previous row in the list.
     */
    private void updateSectionTitle(Conversation conversation, Conversation previousConversation) {
        Message lastMessage = conversation.getLastMessage();
        Resources resources = context.getResources();
        if (lastMessage != null) {
            final String title = DateUtils2.getSectionTitle(resources, lastMessage.getDate());
            // Hidden by default; only the cases below reveal it.
            mSectionTitle.setVisibility(View.GONE);

            // The first row always gets a header: the pinned label when pinned, otherwise its date
            // section.
            if (previousConversation == null) {
                // no previous conversation means no possible sections in between!
                if (conversation.isPinned()) {
                    mSectionTitle.setText(context.getString(R.string.pinned));
                } else {
                    mSectionTitle.setText(title);
                }
                mSectionTitle.setVisibility(View.VISIBLE);
            } else {
                Message previousLastMessage = previousConversation.getLastMessage();

                // No header when the previous row has no last message to compare with.
                if (previousLastMessage != null) {
                    // Because && binds tighter than ||, the header shows when (sections differ and
                    // this row is not pinned) or (sections match, the previous row is pinned and
                    // this one is not). Example: previous pinned in section A, current unpinned in
                    // A, so the second clause holds and header A appears; previous unpinned A,
                    // current unpinned B, so the first clause gives header B; a pinned current row
                    // satisfies neither clause and gets no header.
                    final String previousTitle = DateUtils2.getSectionTitle(resources, previousLastMessage.getDate());
                    // show the title when the date section changes or when leaving the pinned conversations
                    if (!previousTitle.equals(title) && !conversation.isPinned() || previousTitle.equals(title) && previousConversation.isPinned() && !conversation.isPinned()) {
                        mSectionTitle.setVisibility(View.VISIBLE);
                        mSectionTitle.setText(title);
                    }
                }
            }
        }
    }

    /**
     * Fills preview text, icon and date from the last message, choosing the preview in order:
     * first attachment, then call, then plain body.
     */
    private void bindMessageContent(Message lastMessage) {
        // bind message content
        if (lastMessage.getStatus().equals(Message.MessageStatus.READ)) {
            if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                mMessageContentTextView.setTextColor(ColorUtils.getColor(TextMeUp.getGlobalContext(), R.color.grayOrLightGray));
            } else {
                mMessageContentTextView.setTextColor(ColorUtils.getColor(TextMeUp.getGlobalContext(), com.renrofen.textme3.R.color.gray));
            }
        } else {
            if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                mMessageContentTextView.setTextColor(ColorUtils.getColor(TextMeUp.getGlobalContext(), R.color.grayOrLightGray));
            } else {
                mMessageContentTextView.setTextColor(ColorUtils.getColor(TextMeUp.getGlobalContext(), com.renrofen.textme3.R.color.gray));
            }
        }


        // Only the first attachment is used, and an empty list counts as none; for example, a
        // message with two photos and a body shows the first photo's icon and starts that photo's
        // download.
        if (lastMessage.getAttachments() != null && lastMessage.getAttachments().size() > 0) {
            this.bindAttachment(lastMessage.getAttachments().get(0), lastMessage);
        } else if (lastMessage.getCall() != null) {
            this.bindCallInfo(lastMessage);
        } else {
            mAttachmentIcon.setVisibility(View.GONE);
            mMessageContentTextView.setText(lastMessage.getBody());
            // Adapter keywords highlight their matches in the body; with no adapter the body stays
            // plain.
            if (null != adapter) {
                ViewUtils.highlightMatch(mMessageContentTextView, adapter.getKeywords(), lastMessage.getBody());
            }
        }

        // A missing date clears the field so a recycled row keeps no earlier date.
        if (lastMessage.getDate() != null) {
            mMessageDateTextView.setText(DateUtils2.formatMessageDate(TextMeUp.getGlobalContext().getResources(), lastMessage.getDate()));
        } else {
            mMessageDateTextView.setText("");
        }

    }


    /**
     * Sets the conversation title, then loads it again on a background thread
     *
     * @param conversation conversation to show the title of
     */
    private void updateTitle(final Conversation conversation) {
        mConversationTitleTextView.setText(conversation.getTitle(context));
        // Recomputes the title on the io scheduler and delivers it on the main thread; it is
        // written only if this row still shows the same conversation (a non-null id equal to
        // conversationId), and errors are only logged.
        Observable.fromCallable(() -> loadTitle(conversation))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(title -> {
                    if (conversation.getConversationId() != null && conversation.getConversationId().equals(conversationId)) {
                        setTitleText(title);
                    }
                }, ViewHolderConversation::logTitleError);
        // Highlights against the immediate title; setTitleText rewrites the view only when the
        // loaded title differs, so an unchanged title keeps this highlighting.
        if (null != adapter) {
            ViewUtils.highlightMatch(mConversationTitleTextView, adapter.getKeywords(), conversation.getTitle(context));
        }
    }

    /**
     * Returns the conversation title
     *
     * @param conversation conversation to retrieve title from
     * @return title of the conversation
     */
    private String loadTitle(Conversation conversation) throws Exception {
        // Runs on the io scheduler; it makes the same getTitle call that updateTitle makes first
        // on the main thread.
        return conversation.getTitle(context);
    }

    /**
     * Sets the conversation title text from the Rx stream
     *
     * @param data title to show
     */
    private void setTitleText(String data) {
        // Skips setText when the view already shows the same text.
        if (null != mConversationTitleTextView && !data.equals(mConversationTitleTextView.getText().toString())) {
            mConversationTitleTextView.setText(data);
        }
    }

    /**
     * Log any error getting the title
     *
     * @param error the thrown exception
     */
    private static void logTitleError(Throwable error) {
        Log.e(TAG, "error getting conversation title " + error.getMessage());
    }


    /**
     * Shows the sender's picture; when there is no sender contact it hands the local user's
     * username to the head view, and if neither exists only an error is logged.
     */
    private void loadContactPicture(Contact contact) {
        if (contact != null) {
            if (context != null) {
                contact.loadPictureInto(context, this.mHeadView);
            } else {
                Log.e(TAG, "Unable to load contact picture -> context is null");
            }
        } else {
            // Load Local user picture
            User user = User.getShared(context);
            if (user != null) {
                this.mHeadView.onPrepareLoad(user.getUsername());
            } else {
                Log.e(TAG, "Sender and local User are null ???");
            }
        }
    }

    private void bindAttachment(Attachment attachment, Message message) {
        // Stored so the next bind can unregister and attachmentLoaded can match the download event
        // by id.
        this.attachment = attachment;
        String content = message.getBody();
        int attachmentIcon = attachment.getPreviewDrawableResourceId();
        // -1 means the attachment type has no preview icon.
        if (attachmentIcon != -1) {
            mAttachmentIcon.setImageResource(attachmentIcon);
            mAttachmentIcon.setVisibility(View.VISIBLE);
        } else {
            mAttachmentIcon.setVisibility(View.GONE);
        }

        // Registers on the bus before starting the download so the completion event cannot be
        // missed; attachmentLoaded unregisters once the download finishes.
        if (this.attachment.isImage() || this.attachment.isSticker() || this.attachment.isVideo()) {
            try {
                TextMeUp.getUiBus().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.attachment.downloadImage(context, message);
        } else if (this.attachment.isUrl()) {
            // Links with an empty or null body show the attachment name; image, sticker and video
            // attachments keep the body.
            if (content == null || content.length() == 0) {
                content = this.attachment.getName();
            }
        } else if (this.attachment.isSound()) {
            // Sound and voicemail attachments replace the body with a fixed label.
            content = context.getString(R.string.voice_message);
        } else if (this.attachment.isVoicemail()) {
            content = context.getString(R.string.voicemail);
        }

        // Whatever branch ran, the view is made visible and its text replaced.
        mMessageContentTextView.setVisibility(View.VISIBLE);

        mMessageContentTextView.setText(content);
    }

    /**
     * Label and icon follow the call direction; missed calls and voicemails share the missed-call
     * label.
     */
    private void bindCallInfo(Message message) {
        if (message.getCall().isInbound()) {
            mMessageContentTextView.setText(context.getString(R.string.inbound_call));
            mAttachmentIcon.setImageResource(R.drawable.ic_call_received_grey_700_18dp);
        } else if (message.getCall().isOutbound()) {
            mMessageContentTextView.setText(context.getString(R.string.outbound_call));
            mAttachmentIcon.setImageResource(R.drawable.ic_call_made_grey_700_18dp);
        } else if (message.getCall().isMissed() || message.getCall().isVoicemail()) {
            mMessageContentTextView.setText(context.getString(R.string.missed_call));
            mAttachmentIcon.setImageResource(R.drawable.ic_call_missed_grey_700_18dp);
        }
        // The icon is made visible whichever branch ran.
        mAttachmentIcon.setVisibility(View.VISIBLE);
    }

    private void postOverflowEvent(View v, Conversation conversation) {
        TextMeUp.getUiBus().post(new ConversationRef(conversation));
    }

    /**
     * While registered, the holder receives every AttachmentDownloadedEvent on the bus, so it acts
     * only on the event whose attachment id equals the bound attachment's id.
     */
    @Subscribe
    public void attachmentLoaded(AttachmentDownloadedEvent attachmentEvent) {
        Attachment messageAttachment = attachmentEvent.getAttachment();
        if (messageAttachment != null && this.attachment != null) {
            if (messageAttachment.getId() != null) {
                if (messageAttachment.getId().equals(this.attachment.getId())) { // same attachment
                    if (this.attachment.isSticker() && attachmentEvent.isSuccess()) {
                        // The sticker is looked up by attachment name; a sticker missing from the
                        // table leaves the icon as it is.
                        Stickers stickers = DatabaseManager.getInstance(context).getStickersDao().queryBuilder().where(StickersDao.Properties.StickerId.eq(this.attachment.getName())).unique();
                        // The sticker file is decoded scaled to a 32 dp square, converted to
                        // pixels by DimensionUtils.
                        Bitmap bitmap = stickers == null ? null : BitmapLoader.loadFromPathScaled(stickers.getFilePath(context), DimensionUtils.dpToPx(context.getResources(), 32), DimensionUtils.dpToPx(context.getResources(), 32)).getBitmap();
                        if (bitmap != null) {
                            mAttachmentIcon.setImageBitmap(bitmap);
                        } else {
                            Log.e(TAG, "attachmentLoaded -> unable to generate bitmap for attachment " + messageAttachment.getName());
                        }
                    } else if (attachmentEvent.isSuccess() && !attachmentEvent.isFullscreen()) {
                        int dimension = DimensionUtils.dpToPx(context.getResources(), 32);
                        Bitmap rounded = ImageLoader2.createRoundedBitmap(BitmapLoader.loadFromPathScaled(this.attachment.getLocalPreviewPath(context), dimension, dimension).getBitmap(), dimension, dimension, 5);
                        if (rounded != null) {
                            mAttachmentIcon.setImageBitmap(rounded);
                        } else {
                            Log.e(TAG, "attachmentLoaded -> unable to generate RoundedCornerBitmap");
                        }
                    }

                    // unregister for event
                    try {
                        // Unregisters after the matching event whether or not the download
                        // succeeded; events for other attachments leave the holder registered.
                        TextMeUp.getUiBus().unregister(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // An event without an id cannot be matched and is ignored.
                Log.e(TAG, "Event Attachment id is null");
            }
        } else {
            Log.e(TAG, "Attachment is null");
        }
    }

    @Override
    public String toString() {
        // Debug text naming the context and the current attachment.
        StringBuilder builder = new StringBuilder();
        builder.append("ViewHolderConversation{");
        builder.append("Context = " + context);
        builder.append("\nAttachment = " + attachment);
        builder.append("}");
        return builder.toString();
    }
}
