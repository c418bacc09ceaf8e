/*
 * A floating chat-head widget for one conversation: it shows a head with an unread counter, and an
 * expandable body with a toolbar, a newest-at-bottom message list and an input row.
 * setConversation and setAdapter must be called before attach, because attach runs initViews,
 * which reads both and builds nothing when the conversation is null. While attached, the view is
 * registered on the Otto bus, whose events reload or merge messages, refresh sent messages and
 * open tapped links. Sending goes through conversation.sendMessage and adapter.addMessage, while
 * the other input buttons open the app's own launcher activity with the draft text. List touches
 * pass through a gesture detector that enlarges tapped or long-pressed image attachments via
 * pressSpring.
 */
package com.renrofen.textme3.ui.custom.widget.chathead;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.ui.custom.view.IndicatorHeadView;
import com.renrofen.textme3.ui.custom.view.edit_text.ObservableEditText;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageAdapter;
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageViewHolder;
import com.renrofen.textme3.ui.activity.main.chat.adapter.AttachmentViewHolder;
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent;
import com.renrofen.textme3.event.ConversationItemClickedEvent;
import com.renrofen.textme3.event.ConversationUpdated;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

import java.util.List;

/**
 * Registers itself on its own RecyclerView as an item touch listener, so every list touch passes
 * through onInterceptTouchEvent before the list handles it.
 */
public class ChatHeadConversationView extends LinearLayout implements RecyclerView.OnItemTouchListener {

    public static final String TAG = ChatHeadConversationView.class.getSimpleName();
    Context context;
    MessageAdapter adapter;
    IndicatorHeadView head;
    View body;
    RelativeLayout toolbar;
    Conversation conversation;

    /**
     * Mirrors the number shown on the head's counter; incrementUnreadCount adds one to it and
     * pushes the new value to the head.
     */
    long unreadCount = 0;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    GestureDetectorCompat gestureDetector;
    /**
     * Set by a long press on an image item, so that the next ACTION_UP is intercepted to shrink
     * the item back.
     */
    private boolean pressActive = false;
    /**
     * One flag for the whole list, flipped by each confirmed single tap on an image item, not
     * tracked per item.
     */
    private boolean toggled = false;


    private int selectedPosition = -1;

    /** Builds the head and the conversation body and starts following the conversation's events. */
    public void attach(Context context) {
        this.context = context;
        // Registration happens even when initViews returns early for a null conversation, so bus
        // events can arrive before layoutManager and adapter wiring exist.
        TextMeUp.getBus().register(this);
        this.initViews(context);
    }

    /** Takes the chat head off the screen and stops following the conversation's events. */
    public void dismiss() {
        try {
            TextMeUp.getBus().unregister(this);
        } catch (IllegalArgumentException e) {
            // Never attached: nothing was registered.
        }
        // Goes through the overridden setVisibility; GONE does not mark messages read.
        setVisibility(GONE);
    }

    public ChatHeadConversationView(Context context) {
        super(context);
    }

    public ChatHeadConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatHeadConversationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews(Context context) {
        // The theme is applied to the passed context so colorPrimary can be resolved; if it cannot
        // be, the adapter falls back to the default color set.
        context.setTheme(R.style.AppTheme);

        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
            // Could not find theme
            Log.e(TAG, "NO THEME FOUND");
            adapter.setColorSet(ColorSet.getDefault());
        }

        // Returning here leaves body, head, recyclerView and pressSpring null, so getBody and
        // getHead return null.
        if (this.conversation == null) { // nothing to show
            Log.e(TAG, "Conversation is null");
            return;
        }

        // Because this view is passed as the root, inflate attaches the layout to this view and
        // returns the root, so body refers to this view itself.
        body = inflate(context, R.layout.fragment_conversation_chathead, this);
        toolbar = (RelativeLayout) body.findViewById(R.id.toolbar);

        // Find the title
        TextView title = (TextView) body.findViewById(R.id.toolbar_title);
        if (this.conversation.isGroup()) {
            title.setText(this.conversation.getTitle(TextMeUp.getInstance().getApplicationContext()));
        } else {

            // For a one-to-one conversation the title is the other participant's display name, or
            // empty when no participant is found.
            Contact contact = this.conversation.getOtherParticipant(context);

            if (contact == null) {
                title.setText("");
            } else {
                title.setText(contact.getDisplayName(context));
            }
        }


        // The toolbar and the head use the conversation's color set, while the list adapter below
        // takes the phone number's color set.
        toolbar.setBackgroundColor(getResources().getColor(this.conversation.getColorSet().getPrimaryColorId()));
        title.setTextColor(getResources().getColor(R.color.white));

        head = new IndicatorHeadView(getContext());
        Contact participant = this.conversation.getOtherParticipant(context);
        if (participant != null) {
            participant.loadPictureInto(context, this.head);
        }
        head.setCounterBackgroundColorId(this.conversation.getColorSet().getAccentColorId());
        head.setBorderColorResource(this.conversation.getColorSet().getPrimaryColorId());
        head.setIndicatorColor(this.conversation.getColorSet().getPrimaryColorId());
        // The counter starts at one and is shown, since setUnreadCount shows it for any count
        // above zero.
        setUnreadCount(1);

        gestureDetector = new GestureDetectorCompat(context, new GestureListener());

        recyclerView = (RecyclerView) body.findViewById(R.id.recycler_view);
        recyclerView.addOnItemTouchListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        // Reversed layout puts adapter position 0, the newest message, at the bottom, so a first
        // visible position of 0 means the user is looking at the newest message.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the phone number's color set when one exists, otherwise the default
        // set.
        if (this.conversation != null && this.conversation.getPhoneNumber() != null) {
            this.adapter.setColorSet(this.conversation.getPhoneNumber().getColorSet());
        } else {
            this.adapter.setColorSet(ColorSet.getDefault());
        }

        recyclerView.setAdapter(adapter);

        final ImageButton buttonSend = (ImageButton) body.findViewById(R.id.buttonSend);
        final ImageButton recorder = (ImageButton) body.findViewById(R.id.recorder);
        final ObservableEditText messageInput = (ObservableEditText) body.findViewById(R.id.message);
        final ImageButton buttonSticker = (ImageButton) body.findViewById(R.id.buttonSticker);
        final ImageButton buttonAttachments = (ImageButton) body.findViewById(R.id.buttonOpenCloseAttachments);

        // Show the send button only while there is text to send
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, matching the check in sendMessage; the
                // send button becomes INVISIBLE rather than GONE, so it keeps its space in the
                // row.
                if (editable.length() > 0 && !TextUtils.isEmpty(editable.toString().trim())) {
                    recorder.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else {
                    buttonSend.setVisibility(View.INVISIBLE);
                    recorder.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the input afterwards fires afterTextChanged, which swaps the send
                // button back to the recorder.
                sendMessage(messageInput.getText().toString(), null);
                messageInput.setText("");
            }
        });

        // The recorder, sticker, attachment and call buttons all share this listener: it opens
        // this app's own launcher activity, carrying the conversation id and the current draft,
        // then hides the keyboard.
        final OnClickListener launchListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchApp(getContext(), getContext().getPackageName(), messageInput.getText().toString());
                hideKeyboard();
            }
        };

        recorder.setOnClickListener(launchListener);
        buttonSticker.setOnClickListener(launchListener);
        buttonAttachments.setOnClickListener(launchListener);
        toolbar.findViewById(R.id.toolbar_call_icon).setOnClickListener(launchListener);

        // Created last, so it exists only after a complete initViews; the gesture listener and
        // onInterceptTouchEvent drive it.
        this.pressSpring = SpringSystem.create().createSpring();
    }

    /**
     * Returns false when the package has no launcher intent or when starting the activity throws,
     * and true once startActivity returns.
     */
    public boolean launchApp(Context context, String packageToOpen, String message) {
        PackageManager pm = context.getPackageManager();

        try {
            Intent launchIntent = pm.getLaunchIntentForPackage(packageToOpen);
            if (launchIntent == null) {
                return false;
            }
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The extras carry a chat-head flag, the conversation id and the draft text, so the
            // opened activity can resume this conversation.
            launchIntent.putExtra("EXTRA_OPENED_FROM_CHATHEAD", true);
            launchIntent.putExtra("EXTRA_OPENED_FROM_CHATHEAD_CONVERSATION_ID", conversation.getConversationId());
            launchIntent.putExtra("EXTRA_CHATHEAD_DRAFT_TEXT", message);
            context.startActivity(launchIntent);

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public ChatHeadConversationView setConversation(Conversation conversation) {
        this.conversation = conversation;

        return this;
    }

    public ChatHeadConversationView setAdapter(MessageAdapter adapter) {
        this.adapter = adapter;

        return this;
    }

    public View getBody() {
        return body;
    }

    public IndicatorHeadView getHead() {
        return head;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Only showing the view marks messages read; hiding it does not change their status.
        if (visibility == VISIBLE) {
            markMessagesRead();
        }
    }

    /**
     * Handle the conversation item click event
     */
    @Subscribe
    public void onConversationItemClicked(ConversationItemClickedEvent event) {

        Log.d(TAG, "onConversationItemClicked");

        // Positions outside the adapter's message list are ignored; a valid hit writes the message
        // back into the event object.
        if (event.getPosition() < 0 || event.getPosition() >= adapter.getMessages().size()) {
            return;
        }

        Message message = adapter.getMessages().get(event.getPosition());
        event.setMessage(message);
        // Type 3 events are treated as link taps: the URL comes from the event, or from the
        // message body when the event has none.
        if (event.getmMessageType() == 3) {

            String linkUrl = event.getUrl();
            if (linkUrl == null) {
                linkUrl = message.getBody();
            }

            Uri uri = null;
            if (linkUrl != null) {
                uri = Uri.parse(linkUrl);
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
                // context, and the stored context is not known to be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                this.hideKeyboard();
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "Error starting webview: " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Error starting webview: " + e.getMessage());
            }
        }
    }

    /**
     * Reload the whole conversation
     */
    @Subscribe
    public void reloadConversation(ReloadConversationsEvent event) {

        // The event's flat list is used unless its per-conversation map has an entry for this
        // conversation's id, which then takes precedence.
        List<Message> messages = event.getMessages();
        if (event.getMessagesByConversation() != null) {
            if (event.getMessagesByConversation().indexOfKey(this.conversation.getId()) >= 0) {
                messages = event.getMessagesByConversation().get(this.conversation.getId());
            }
        }

        // Records whether the newest message was in view before the update, so the list can be
        // scrolled back to it afterwards and stays pinned at the bottom.
        int position = layoutManager.findFirstVisibleItemPosition();
        boolean shouldScroll = false;
        if (position == 0) {
            shouldScroll = true;
        }

        // Update type 2 replaces the adapter contents wholesale. Any other mode merges messages one by
        // one and skips those belonging to other conversations.
        if (event.getUpdateType() == 2) {
            adapter.setMessages(messages);
        } else {
            if (messages != null) {
                for (Message message : messages) {
                    if (message.getConversationId().equals(this.conversation.getId())) {
                        // Lazily loaded (older) messages go to the end of the reversed list, new
                        // ones to position 0.
                        adapter.updateMessage(message, event.isLazyLoading());
                    }
                }
            }
        }

        if (shouldScroll) {
            layoutManager.scrollToPosition(0);
        }

        // Since body is this view, this checks the chat head's own visibility: new messages
        // arriving while it is shown are marked read immediately.
        if (ChatHeadConversationView.this.getBody().getVisibility() == View.VISIBLE) {
            markMessagesRead();
        }
    }

    /**
     * Mark all messages read
     */
    private void markMessagesRead() {
        // Without a conversation there is nothing to mark; this also covers setVisibility(VISIBLE)
        // before setConversation.
        if (this.conversation == null) {
            return;
        }

        // Each unread message is marked READ locally. This happens before the server request is
        // built.
        List<Message> messages = conversation.getUnreadMessages(context);
        for (Message message : messages) {
            message.setStatus(Message.MessageStatus.READ.ordinal());
        }

        // One READ status request for this conversation's unread messages (none when nothing is
        // unread); the unread count is reset either way.
        this.conversation.markAsRead(context);
    }


    /**
     * Send a message
     */
    private void sendMessage(String text, Attachment attachment) {

        // A null text is treated as empty, so only an attachment can make it through the next
        // check.
        if (text == null) {
            text = "";
        }

        // Text that trims to empty with no attachment sends nothing, and a blocked conversation
        // also sends nothing, so nothing is added to the list.
        if (TextUtils.isEmpty(text.trim()) && attachment == null) {
            return;
        }


        if (conversation.isBlocked()) {
            return;
        }

        // The conversation creates and returns the message; the attachment upload starts only
        // after the message exists.
        Message message = conversation.sendMessage(context, text, attachment);
        if( attachment != null ) {
            attachment.upload(context);
        }

        // Same pinning rule as in reloadConversation: scroll to the new message only if the newest
        // was already in view.
        int position = layoutManager.findFirstVisibleItemPosition();
        boolean shouldScroll = false;
        if (position == 0) {
            shouldScroll = true;
        }

        adapter.addMessage(message);

        if (shouldScroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * A message of this conversation was sent
     */
    @Subscribe
    public void onMessageSent(ConversationUpdated event) {
        // Events for other conversations are ignored; for this one the list always jumps to the
        // newest message, unlike reloadConversation, which checks the position first.
        if (event.getConversation().getId().equals(this.conversation.getId())) {
            adapter.refreshMessage(event.getMessage());

            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * The field updates at once, but the head is updated in a post to the main looper, so this can
     * be called from any thread. For example, a count of 0 hides the counter and 3 shows "3".
     */
    public void setUnreadCount(final long count) {
        unreadCount = count;

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                head.setCounterVisible(count > 0);
                head.setCount(count);
            }
        });
    }

    public void incrementUnreadCount() {
        unreadCount++;
        setUnreadCount(unreadCount);
    }

    /**
     * Returns null when no conversation has been set.
     */
    public String getConversationId() {
        if (this.conversation == null) {
            return null;
        }

        return this.conversation.getConversationId();
    }

    /**
     * Requests from children to stop interception are ignored; this listener keeps seeing every
     * event.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // After a long press on an image, the finger lift shrinks the item back. Returning true
        // claims the rest of the gesture, so later events go to onTouchEvent(RecyclerView,
        // MotionEvent), which does nothing.
        if (pressActive && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            pressSpring.setEndValue(0);
            pressActive = false;
            return true;
        }

        // All other events feed the gesture detector and then pass on to the list unchanged.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        Log.d(TAG, "onTouchEvent event");
        return super.onTouchEvent(me);
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Respond to RecyclerView's touch events
        Log.d(TAG, "onTouchEvent rv event");

    }

    /**
     * Held for callers through setAnimationSpring and getAnimationSpring; nothing else in this
     * class reads it.
     */
    Spring animationSpring;

    /**
     * Save the spring
     */
    public void setAnimationSpring(Spring spring) {
        animationSpring = spring;
    }

    /**
     * Gets the animationSpring spring
     */
    public Spring getAnimationSpring() {
        return animationSpring;
    }

    Spring pressSpring;

    public void hideKeyboard() {
        // Hides the soft keyboard by sending a BACK key-down through an input connection on the
        // body.
        BaseInputConnection inputConnection = new BaseInputConnection(body, true);
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Interpret whether or not an item was touched or long clicked
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            // Finds the list item under the press; only image attachments react, and the spring
            // target is set only when the reported event is an ACTION_DOWN.
            Log.d(TAG, "onLongPress");
            super.onLongPress(motionEvent);

            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

            if (isImageItem(child)) {
                animateItem(child);
                pressActive = true;

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    pressSpring.setEndValue(1f);
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // A tap on an image enlarges it and the next tap shrinks it. Because toggled is
            // shared, tapping a second image while one is enlarged rebinds the spring to the
            // second item and sends it to 0. Taps elsewhere are still consumed.
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

            if (isImageItem(child)) {
                animateItem(child);
                Log.d(TAG, "onSingleTapConfirmed");
                if (!toggled) {
                    toggled = true;
                    pressSpring.setEndValue(1f);
                } else {
                    toggled = false;
                    pressSpring.setEndValue(0f);
                }
                pressActive = false;
                return true;
            } else {
                return true;
            }
        }

        /**
         * Check if an item is an image
         */
        private boolean isImageItem(View child) {
            // View types 1 and 11 hold an AttachmentViewHolder; the item counts as an image only
            // if its attachment's type is "image".
            int childPositionSelected = recyclerView.getChildAdapterPosition(child);

            if (adapter.getItemViewType(childPositionSelected) == 1 || adapter.getItemViewType(childPositionSelected) == 11) {
                AttachmentViewHolder viewHolder = (AttachmentViewHolder) recyclerView.findContainingViewHolder(child);
                if (viewHolder.getAttachment() != null) {
                    if (viewHolder.getAttachment().getType().equals("image")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private void animateItem(final View view) {

        // The holder and position are captured here, so the spring listener keeps acting on this
        // item as the spring updates.
        final MessageViewHolder viewHolder = (MessageViewHolder) recyclerView.findContainingViewHolder(view);
        final int itemPosition = recyclerView.getChildAdapterPosition(view);

        // On Lollipop and later, elevation 10 raises the item above its neighbours; earlier
        // versions instead draw it last so the enlarged item is not covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevate the view above others after LOLLIPOP
            view.setElevation(10);
        } else {
            final int itemIndex = recyclerView.indexOfChild(view);
            // Otherwise change drawing order
            recyclerView.setChildDrawingOrderCallback(new RecyclerView.ChildDrawingOrderCallback() {
                private int drawingIndex;

                // For example, with childCount 4 and itemIndex 1, the calls for i = 0..3 return 0,
                // 2, 3, 1. The last call resets drawingIndex, so the next drawing pass starts
                // again at 0.
                @Override
                public int onGetChildDrawingOrder(int childCount, int i) {
                    if (i == childCount - 1) {
                        drawingIndex = 0;

                        return itemIndex;
                    }

                    if (drawingIndex == itemIndex) {
                        drawingIndex++;
                    }

                    return drawingIndex++;
                }
            });
            recyclerView.invalidate();
        }

        // Replace the spring listeners
        pressSpring.removeAllListeners();

        pressSpring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {

                float value = (float) spring.getCurrentValue();

                boolean image;
                // Items of view type 11 are handled as images: their timestamp is left alone and
                // they pivot on their right edge.
                if (adapter.getItemViewType(itemPosition) == 11) {
                    image = true;
                } else {
                    image = false;
                }

                // On every update the end value decides visibility: heading to 1 hides the content
                // and background, heading anywhere else shows them again.
                if (spring.getEndValue() == 1) {
                    hideItemViews(viewHolder, image);
                } else {
                    showItemViews(viewHolder, image);
                }

                // 1 to 1.75
                float scale = (value * 0.75f) + 1;

                // Pivot at the vertical center
                view.setPivotY(view.getHeight() / 2);

                // Pivot depending on item type
                if (image) {
                    // Type 11 items grow leftward from their right edge, while other items pivot a
                    // quarter of their width in from the left.
                    view.setPivotX(view.getWidth());
                } else {
                    view.setPivotX(view.getWidth() / 4);
                }

                // Scale
                view.setScaleX(scale);
                view.setScaleY(scale);
            }

            @Override
            public void onSpringAtRest(Spring spring) {

            }

            @Override
            public void onSpringActivate(Spring spring) {
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }
        });
    }


    /**
     * Hide the item views
     */
    public void hideItemViews(MessageViewHolder viewHolder, boolean isImageItem) {
        // Hide the content
        if (viewHolder.getContentView() != null) {
            // The content is hidden while enlarged; the timestamp is hidden only for non-type-11
            // items, and the item background is cleared.
            viewHolder.getContentView().setVisibility(INVISIBLE);
        }
        if (!isImageItem) {
            if (viewHolder.getTimestampView() != null) {
                viewHolder.getTimestampView().setVisibility(INVISIBLE);
            }
        }

        // Clear background
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Show the item views again
     */
    public void showItemViews(MessageViewHolder viewHolder, boolean isImageItem) {
        // Show the content
        if (viewHolder.getContentView() != null) {
            // Restores content and timestamp visibility; the background is then set to the
            // conversation's primary color rather than to its previous value.
            viewHolder.getContentView().setVisibility(VISIBLE);
        }
        if (!isImageItem) {
            if (viewHolder.getTimestampView() != null) {
                viewHolder.getTimestampView().setVisibility(VISIBLE);
            }
        }

        // Set selected background
        viewHolder.itemView.setBackgroundColor(this.getResources().getColor(this.conversation.getColorSet().getPrimaryColorId()));
    }

}
