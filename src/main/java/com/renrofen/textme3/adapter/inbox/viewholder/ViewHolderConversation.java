/*
 * Shows one inbox conversation row and refreshes it each time the RecyclerView rebinds the holder.
 * The constructor binds views through ButterKnife and wires long-clicks and avatar clicks to post
 * the row's adapter position on the UI bus. bind fills the mute, group and block icons, the last
 * message's text, attachment or call line, the contact picture, a date or pinned section header
 * and the read state, then stores the conversation key. The title is set at once and again from an
 * Rx chain, which applies it only if that key still matches. Image, sticker and video attachments
 * register the holder on the UI bus until attachmentLoaded handles the matching event, or until
 * the next bind unregisters it.
 */
package com.renrofen.textme3.adapter.inbox.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.h;
import com.renrofen.sdk.util.DateFormatUtils;
import com.renrofen.sdk.util.DensityUtil;
import com.renrofen.sdk.util.image.BitmapLoader;
import com.renrofen.sdk.util.image.ImageLoader;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.sdk.widget.HeadView;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.adapter.inbox.InboxAdapter;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.StickersDao;
import com.renrofen.textme3.database.gen.Sticker;
import com.renrofen.textme3.model.AdapterPositionEvent;
import com.renrofen.textme3.model.AttachmentEvent;
import com.renrofen.textme3.model.conversation.ConversationSelectedEvent;
import com.renrofen.textme3.util.InputErrorHelper;

import de.greenrobot.dao.c.k;

import rx.i;
import rx.schedulers.Schedulers;

public class ViewHolderConversation extends RecyclerView.ViewHolder {

    private static final String LOG_TAG = ViewHolderConversation.class.getSimpleName();

    @Nullable
    @Bind(R.id.global_layout)
    public View mGlobalLayout;
    @Bind(com.renrofen.freetone.R.id.head_view)
    public HeadView mHeadView;
    @Bind(R.id.conversation_title)
    public TextView mConversationTitleTextView;
    @Bind(R.id.date)
    public TextView mMessageDateTextView;
    @Nullable
    @Bind(R.id.overflow_menu_button)
    public View mOverflowMenuButton;
    @Nullable
    @Bind(R.id.sender_layout)
    public View mMessageLayout;
    @Bind(R.id.message_attachment_icon)
    public ImageView mAttachmentIcon;
    @Bind(R.id.group_icon)
    public ImageView mGroupIcon;
    @Bind(R.id.mute_icon)
    public ImageView mMuteIcon;
    @Bind(R.id.block_icon)
    public ImageView mBlockIcon;
    @Bind(R.id.message_content)
    public TextView mMessageContentTextView;
    @Nullable
    @Bind(com.renrofen.freetone.R.id.unread_marker)
    public View unreadMarker;
    @Bind(com.renrofen.freetone.R.id.separator)
    public View mSeparator;
    @Nullable
    @Bind(R.id.section_container)
    public FrameLayout mSectionContainer;
    @Bind(com.renrofen.freetone.R.id.section_title_text_view)
    public TextView mSectionTitle;

    /**
     * May be null; every use in this class is guarded. It supplies the search query for
     * highlighting and the selection-mode flag for the overflow menu.
     */
    public InboxAdapter adapter;
    /**
     * The first attachment of the last bound message, set by bindAttachment and cleared at the
     * start of the next bind. attachmentLoaded compares each incoming event's attachment id
     * against it.
     */
    public Attachment attachment;
    private final Context context;
    /**
     * Key of the conversation last bound, written at the end of bind. The async title callback
     * compares against it so a result for a conversation this row no longer shows is dropped.
     */
    private String conversationKey = null;
    private long contactId = -1;

    public ViewHolderConversation(Context pContext, View parent, InboxAdapter adapter) {
        super(parent);

        // Falls back to the application context so the resource, string and session lookups below
        // always have a context.
        this.context = pContext == null ? TextMeUp.getAppContext() : pContext;

        this.adapter = adapter;

        safeButterKnifeBind(this, parent);

        if (mGlobalLayout != null) {
            // The position is read when the long-click happens, so a recycled row reports where it
            // sits now. Returning true consumes the long-click.
            mGlobalLayout.setOnLongClickListener(v -> {
                safeBusPost(TextMeUp.getUiBus(), new AdapterPositionEvent(getAdapterPosition()));
                return true;
            });
        }

        if (mHeadView != null) {
            // A tap on the avatar posts the same AdapterPositionEvent as a long-click on the row.
            mHeadView.setOnClickListener(v -> safeBusPost(TextMeUp.getUiBus(), new AdapterPositionEvent(getAdapterPosition())));
        }

    }

    /**
     * Only the global layout takes this listener; if the layout has no global_layout, the listener
     * is dropped and an error is logged.
     */
    public void setGlobalClickListener(@NonNull View.OnClickListener listener) {
        if (mGlobalLayout != null) {
            mGlobalLayout.setOnClickListener(listener);
        } else {
            Log.e(LOG_TAG, "GlobalLayout is null");
        }
    }

    /**
     * previousConversation is the row above and drives the section header; selected toggles the
     * avatar check mark. The old attachment is released before bindMessageContent may register for
     * a new one, otherwise that unregister would cancel the new subscription.
     */
    public void bind(@NonNull Conversation conversation, Conversation previousConversation, boolean selected) {

        PhoneNumber phoneNumber = conversation.getPhoneNumber();

        // Display mute icon if the conversation or its number is muted
        boolean isMuted = !conversation.isMuted() && (phoneNumber == null || !phoneNumber.isMuted()) ? false : true;
        // A null phone number counts as not muted, so only the conversation's own flag decides
        // then.
        mMuteIcon.setVisibility(isMuted ? View.VISIBLE : View.GONE);

        mGroupIcon.setVisibility(conversation.isGroup() ? View.VISIBLE : View.GONE);

        mBlockIcon.setVisibility(conversation.isBlocked() ? View.VISIBLE : View.GONE);

        // Drop the attachment of the conversation last bound to this row
        if (this.attachment != null) {
            // The try/catch keeps an exception from the bus call from stopping the rebind; the
            // field is cleared either way.
            try {
                safeBusUnregister(TextMeUp.getUiBus(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.attachment = null;
        }

        // Bind message content
        Message message = conversation.getLastMessage();
        // Without a last message, content, date and read state are not rebound and keep what the
        // row showed before.
        if (message != null) {
            bindMessageContent(message);
        } else {
            Log.e(LOG_TAG, "Last message is null");
        }

        // Bind contact picture
        Contact contact = conversation.getContact(context);
        bindContactPicture(contact);

        // A border color from the conversation theme is set only for a real contact; none is set
        // when the signed-in user is shown instead.
        if (contact != null) {
            mHeadView.setBorderColorResource(conversation.getColorTheme().getColorResource());
        }

        mHeadView.setSelectedCheckMarkVisible(selected);

        this.contactId = contact == null ? 0 : contact.getId();
        updateSectionTitle(conversation, previousConversation);
        bindTitle(conversation);
        // Bind ui regarding read state
        if (message != null) {
            updateReadState(message);
        }

        if (mOverflowMenuButton != null) {
            // Contextual menu
            mOverflowMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (adapter != null && !adapter.isSelectionMode()) {
                        showConversationMenu(v, conversation);
                    }
                }
            });
        }

        // Store conversation key
        this.conversationKey = conversation.getKey();

    }

    /**
     * A message counts as unread only when someone other than the signed-in user sent it and its
     * status is below READ's ordinal. For example, an incoming message below READ gets a bold,
     * black_87 title and bold content, while a message the user sent stays normal and black_54
     * whatever its status.
     */
    private void updateReadState(Message message) {
        if (message.getSenderId() != SessionManager.getInstance().getAccount(context).getUserId()
                && message.getStatus() < Message.MessageStatus.READ.ordinal()) {
            mConversationTitleTextView.setTypeface(null, Typeface.BOLD);
            mConversationTitleTextView.setTextColor(context.getResources().getColor(R.color.black_87));
            mMessageContentTextView.setTypeface(null, Typeface.BOLD);
            unreadMarker.setVisibility(View.VISIBLE);
        } else {
            mConversationTitleTextView.setTypeface(null, Typeface.NORMAL);
            mConversationTitleTextView.setTextColor(context.getResources().getColor(R.color.black_54));
            mMessageContentTextView.setTypeface(null, Typeface.NORMAL);
            unreadMarker.setVisibility(View.GONE);
        }
    }

    /**
     * Updates a sticky date header above the Conversation row.
     *
     * @param conversation for mSectionTitle
     */
    private void updateSectionTitle(@NonNull Conversation conversation, Conversation previousConversation) {

        Message message = conversation.getLastMessage();
        Resources res = context.getResources();

        // With no last message nothing below runs, so the header keeps its previous text and
        // visibility.
        if (message != null) {

            String currentMessageDate = DateFormatUtils
                    .formatSectionDate(res, message.getDate());

            // Hidden first, so a recycled row shows a header only when a branch below turns it on
            // again.
            mSectionTitle.setVisibility(View.GONE);

            if (previousConversation == null) {
                // Always display for the first item of the list (pinned items get their own title)
                if (conversation.isPinned()) {
                    mSectionTitle.setText(context.getString(R.string.pinned));
                } else {
                    mSectionTitle.setText(currentMessageDate);
                }
                mSectionTitle.setVisibility(View.VISIBLE);

            } else {

                // If the row above has no last message, the header stays hidden.
                Message previousMessage = previousConversation.getLastMessage();
                if (previousMessage != null) {


                    String previousMessageDate = DateFormatUtils.formatSectionDate(res, previousMessage.getDate());

                    boolean previousRowIsDifferentCategory = !previousMessageDate.equals(currentMessageDate);
                    boolean lastPinnedItem = previousMessageDate.equals(currentMessageDate) && previousConversation.isPinned() && !conversation.isPinned();
                    // && binds tighter than ||, so the test reads (different date and not pinned)
                    // or lastPinnedItem. Example: the row above is pinned with section date A and
                    // this unpinned row is also A, so lastPinnedItem is true and A shows. Above A,
                    // this unpinned row B: B shows. A pinned row that follows another row never
                    // gets a header.
                    if (previousRowIsDifferentCategory && !conversation.isPinned() || lastPinnedItem) {
                        // New category for an unpinned item, or first unpinned item after the pinned ones
                        mSectionTitle.setVisibility(View.VISIBLE);
                        mSectionTitle.setText(currentMessageDate);
                    }

                }
            }
        }
    }

    @Override
    public String toString() {
        return "ViewHolderConversation{" +
                "Context = " + context + "\n" +
                "Attachment = " + attachment +
                "}";
    }

    /**
     * Content color depends only on whether status equals READ's ordinal: gray_light if so, gray
     * otherwise. An attachment takes precedence over a call, and a call over plain text; only the
     * first attachment is shown.
     */
    private void bindMessageContent(@NonNull Message message) {
        if (message.getStatus().intValue() == Message.MessageStatus.READ.ordinal()) {
            mMessageContentTextView.setTextColor(ColorResolver.getColor(TextMeUp.getAppContext(), R.color.gray_light));
        } else {
            mMessageContentTextView.setTextColor(ColorResolver.getColor(TextMeUp.getAppContext(), R.color.gray));
        }

        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            bindAttachment(message.getAttachments().get(0), message);
        } else {
            if (message.getCall() != null) {
                // call message
                bindCallIcon(message);
            } else {
                // no attachment, display text
                mAttachmentIcon.setVisibility(View.GONE);
                mMessageContentTextView.setText(message.getText());
                if (adapter != null) {
                    // Highlights the adapter's current search query within the text just set.
                    InputErrorHelper.highlight(mMessageContentTextView, adapter.getSearchQuery(), message.getText());
                }
            }
        }

        if (message.getDate() != null) {
            mMessageDateTextView.setText(DateFormatUtils.formatMessageDate(TextMeUp.getAppContext().getResources(), message.getDate()));
        } else {
            // An empty string clears a date the recycled row may still show.
            mMessageDateTextView.setText("");
        }
    }

    /**
     * Retrieve the title without overhead on UI Thread
     *
     * @param conversation to fetch title from
     */
    private void bindTitle(@NonNull Conversation conversation) {

        // Set synchronously so the row shows this conversation's title straight away.
        mConversationTitleTextView.setText(conversation.getTitle(context));

        // getTitle is handed to the chain together with Schedulers.io() and the scheduler from
        // safeMainThreadScheduler. When the success callback fires, it re-checks the key against
        // conversationKey, so a row already rebound to another conversation ignores the late
        // title. Errors are only logged.
        rx.f_2.a(() -> getTitle(conversation))
                .b(Schedulers.io())
                .a(safeMainThreadScheduler())
                .a(s -> {
                    if (conversation.getKey() != null && conversation.getKey().equals(conversationKey)) {
                        setTitle(s);
                    }
                }, e -> logTitleError(e));

        if (adapter != null) {
            InputErrorHelper.highlight(mConversationTitleTextView, adapter.getSearchQuery(), conversation.getTitle(context));
        }
    }

    /**
     * Return the conversation title
     *
     * @param conversation to fetch title from
     * @return conversation title
     */
    private String getTitle(@NonNull Conversation conversation) {
        return conversation.getTitle(context);
    }

    /**
     * Update title
     *
     * @param title for display
     */
    private void setTitle(String title) {
        if (mConversationTitleTextView != null) {
            // Avoids a redundant setText when the chain's title equals the one bindTitle already
            // set.
            if (!title.equals(mConversationTitleTextView.getText().toString())) {
                mConversationTitleTextView.setText(title);
            }
        }
    }

    /**
     * Log error for title
     *
     * @param e to log
     */
    private static void logTitleError(Throwable e) {
        Log.e(LOG_TAG, "error getting conversation title " + e.getMessage());
    }

    /**
     * Attempt to bind remote picture.
     *
     * @param contact to get picture from
     */
    private void bindContactPicture(Contact contact) {
        if (contact != null) {
            if (context != null)
                contact.loadPicture(context, mHeadView);
            else
                Log.e(LOG_TAG, "Unable to load contact picture -> context is null");
        } else {
            // With no contact, the avatar shows the signed-in user from SessionManager; if there
            // is no manager, only an error is logged.
            SessionManager manager = SessionManager.get(context);
            if (manager != null) {
                mHeadView.setUser(manager.getUser());
            } else {
                Log.e(LOG_TAG, "Sender and local User are null ???");
            }
        }
    }

    private void bindAttachment(Attachment attachment, Message message) {
        // Stored for every attachment type, though only image, sticker and video attachments
        // register for load events below.
        this.attachment = attachment;

        // Text shown in place of the message content
        String fileDescription = message.getText();

        // Icon for the attachment type
        int attachmentResIcon = attachment.getIconResource();

        // A value of -1 from getIconResource means this type has no icon, so the icon is hidden.
        if (attachmentResIcon != -1) {
            mAttachmentIcon.setImageResource(attachmentResIcon);
            mAttachmentIcon.setVisibility(View.VISIBLE);
        } else {
            mAttachmentIcon.setVisibility(View.GONE);
        }

        // Override text content
        if (attachment.isImage() || attachment.isSticker() || attachment.isVideo()) {
            // Listen for the loaded attachment, then start loading it
            try {
                // Registering before load starts means an event that load posts before returning
                // still reaches attachmentLoaded.
                safeBusRegister(TextMeUp.getUiBus(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.attachment.load(context, message);
        } else if (attachment.isFile()) {
            // use the attachment name when the message has no text
            if (fileDescription == null || fileDescription.length() == 0) {
                fileDescription = attachment.getName();
            }
        } else if (attachment.isVoiceMessage()) {
            fileDescription = context.getString(R.string.voice_message);
        } else if (attachment.isVoicemail()) {
            fileDescription = context.getString(R.string.voicemail);
        }

        // For image, sticker and video, fileDescription remains the message text, which may be
        // null.
        mMessageContentTextView.setVisibility(View.VISIBLE);
        mMessageContentTextView.setText(fileDescription);
    }

    private void bindCallIcon(@NonNull Message message) {
        // Checked in the order inbound, outbound, then missed or declined. A call matching none of
        // these leaves the text and icon from the last binding, yet the icon is still made
        // visible.
        if (message.getCall().isInbound()) {
            mMessageContentTextView.setText(context.getString(R.string.inbound_call));
            mAttachmentIcon.setImageResource(R.drawable.ic_call_received_grey_700_18dp);
        } else if (message.getCall().isOutbound()) {
            mMessageContentTextView.setText(context.getString(R.string.outbound_call));
            mAttachmentIcon.setImageResource(R.drawable.ic_call_made_grey_700_18dp);
        } else if (message.getCall().isMissed() || message.getCall().isDeclined()) {
            mMessageContentTextView.setText(context.getString(R.string.missed_call));
            mAttachmentIcon.setImageResource(R.drawable.ic_call_missed_grey_700_18dp);
        }
        mAttachmentIcon.setVisibility(View.VISIBLE);
    }

    private void showConversationMenu(View v, Conversation c) {
        // Posts on the app bus, not the UI bus used for position events.
        safeBusPost(TextMeUp.getAppBus(), new ConversationSelectedEvent(c));
    }

    @h
    public void attachmentLoaded(AttachmentEvent event) {
        Attachment eventAttachment = event.getAttachment();
        // Returning here also skips unregistering, so the holder keeps receiving events.
        if (eventAttachment == null || this.attachment == null) {
            Log.e(LOG_TAG, "Attachment is null");
            return;
        }

        if (eventAttachment.getAttachmentId() == null) {
            Log.e(LOG_TAG, "Event Attachment id is null");
            return;
        }

        // Only a matching attachment id together with isLoaded leads to drawing and unregistering.
        if (eventAttachment.getAttachmentId().equals(this.attachment.getAttachmentId()) && event.isLoaded()) {
            if (this.attachment.isSticker()) {
                // A sticker is drawn from its stored file, found through a StickersDao query built
                // from StickerId and the attachment name and decoded to a 32 dp square. If no
                // sticker row is found, the icon is left as it was and an error is logged.
                Sticker sticker = AppDatabase.getInstance(context).getStickersDao().e().a(StickersDao.Properties.StickerId.a(attachment.getName()), new k[0]).d();
                Bitmap stickerBitmap = sticker == null ? null : BitmapLoader.decode(sticker.getFilePath(context), DensityUtil.dpToPx(context.getResources(), 32.0F), DensityUtil.dpToPx(context.getResources(), 32.0F)).getBitmap();

                if (stickerBitmap != null) {
                    mAttachmentIcon.setImageBitmap(stickerBitmap);
                } else {
                    Log.e(LOG_TAG, "attachmentLoaded -> unable to generate bitmap for attachment " + eventAttachment.getName());
                }
            } else {
                // Other media get a 32 dp square preview decoded from the resolved file, with
                // corners rounded by 5. When the event reports no preview, the type icon set in
                // bindAttachment stays.
                if (!event.isPreviewUnavailable()) {
                    int sizeInDP = DensityUtil.dpToPx(context.getResources(), 32.0F);
                    Bitmap bitmap = BitmapLoader.decode(this.attachment.resolveFilePath(context), sizeInDP, sizeInDP).getBitmap();
                    bitmap = ImageLoader.getRoundedCornerBitmap(bitmap, sizeInDP, sizeInDP, 5.0F);

                    if (bitmap != null) {
                        mAttachmentIcon.setImageBitmap(bitmap);
                    } else {
                        Log.e(LOG_TAG, "attachmentLoaded -> unable to generate RoundedCornerBitmap");
                    }
                }
            }
            // Ends the subscription once the matching attachment is handled, whether or not a
            // bitmap was produced.
            try {
                safeBusUnregister(TextMeUp.getUiBus(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void safeButterKnifeBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Returns null when the rx.android key is disabled; otherwise returns the scheduler from
     * rx.a.b.a_2.a(), which bindTitle passes into its chain.
     */
    public static i safeMainThreadScheduler() {
        Logger.d("RxAndroid|SafeDK: Call> Lrx/a/b/a;->a()Lrx/i;");
        if (!DexBridge.isSDKEnabled("rx.android")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("rx.android", "Lrx/a/b/a;->a()Lrx/i;");
        i scheduler = rx.a.b.a_2.a();
        instance.stopMeasure("Lrx/a/b/a;->a()Lrx/i;");
        return scheduler;
    }

    /**
     * Passes subscriber to the bus's a method under the com.squareup.otto key. It is called from
     * bindAttachment and paired with safeBusUnregister in bind and attachmentLoaded.
     */
    public static void safeBusRegister(com.squareup.b.b bus, Object subscriber) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        bus.a(subscriber);
        instance.stopMeasure("Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
    }

    /**
     * Passes subscriber to the bus's b method; every caller in this class wraps it in a try/catch.
     */
    public static void safeBusUnregister(com.squareup.b.b bus, Object subscriber) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        bus.b(subscriber);
        instance.stopMeasure("Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
    }

    /**
     * Passes the event to the bus's c method; with the key disabled, the event is dropped and no
     * one receives it.
     */
    public static void safeBusPost(com.squareup.b.b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
