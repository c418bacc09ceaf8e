/*
 * Feeds a RecyclerView with one row per message of a conversation. Each row is sorted onto a left
 * (received) or right (sent) side, and then by content: first attachment, location or URL in the
 * body, call, or plain text. getItemViewType makes that choice, onCreateViewHolder and
 * getLayoutForType build the matching holder and layout, and onBindViewHolder runs the same choice
 * again to fill the row and colour sent rows with the colour set's primary colour. A set of
 * selected positions drives each row's status line and selection marker. The message list is
 * changed in place, and every change is followed by the matching notify call.
 */
package com.renrofen.textme3.adapter.conversation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.textme3.R;
import com.renrofen.textme3.adapter.conversation.viewholder.CallViewHolder;
import com.renrofen.textme3.adapter.conversation.viewholder.MessageViewHolder;
import com.renrofen.textme3.adapter.conversation.viewholder.MessageWithAttachmentViewHolder;
import com.renrofen.textme3.adapter.conversation.viewholder.MessageWithLocationViewHolder;
import com.renrofen.textme3.adapter.conversation.viewholder.MessageWithSoundAttachmentViewHolder;
import com.renrofen.textme3.adapter.conversation.viewholder.MessageWithURLViewHolder;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.widget.RoundedBackGroundDrawable;
import com.renrofen.textme3.widget.SoundPlayer;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ConversationAdapter.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Row kind ids: received kinds use 0 to 6 and sent kinds use the same kind plus 10 (text 0/10,
     * picture 1/11, sticker 2/12, URL 3/13, sound 4/14, location 5/15, call 6/16); every id must
     * stay distinct because RecyclerView pools holders by this value.
     */
    public static final int CONVERSATION_PICTURE_RIGHT_VIEW_TYPE = 11;
    private static final int CONVERSATION_TEXT_RIGHT_VIEW_TYPE = 10;
    private static final int CONVERSATION_LOCATION_RIGHT_VIEW_TYPE = 15;
    private static final int CONVERSATION_CALL_LEFT_VIEW_TYPE = 6;
    private static final int CONVERSATION_SOUND_LEFT_VIEW_TYPE = 4;
    private static final int CONVERSATION_URL_LEFT_VIEW_TYPE = 3;
    public static final int CONVERSATION_PICTURE_LEFT_VIEW_TYPE = 1;
    private static final int CONVERSATION_LOCATION_LEFT_VIEW_TYPE = 5;
    private static final int CONVERSATION_TEXT_LEFT_VIEW_TYPE = 0;
    private static final int CONVERSATION_CALL_RIGHT_VIEW_TYPE = 16;
    private static final int CONVERSATION_SOUND_RIGHT_VIEW_TYPE = 14;
    private static final int CONVERSATION_URL_RIGHT_VIEW_TYPE = 13;
    private static final int CONVERSATION_STICKER_RIGHT_VIEW_TYPE = 12;
    private static final int CONVERSATION_STICKER_LEFT_VIEW_TYPE = 2;

    /**
     * Source of the colour set handed to every holder at creation, so it must be non-null before
     * the first row is created.
     */
    private final Conversation mConversation;
    /**
     * The caller's own list when it was non-empty at construction, so insertions and removals here
     * also change that list; otherwise a private ArrayList.
     */
    private final List<Message> mMessages;
    /**
     * Turned on by setFixTextColor and never turned off; while on, every bound row gets the fixed
     * text colour.
     */
    private boolean textColorNeedsToBeSet = false;
    /**
     * Read only in onBindViewHolder for sent rows; setColorSet must be called before any sent row
     * is bound, because its primary colour id is dereferenced there.
     */
    private ColorSet mColorSet;

    /**
     * While true, URL rows whose link preview did not render get non-clickable text with no
     * movement method.
     */
    private boolean isInChatHeadMode = false;

    /**
     * Keys are adapter positions and only true values are stored, because deselecting deletes the
     * key, so size() is the number of selected rows.
     */
    private SparseBooleanArray mSelectedItems;
    private Context mContext;

    public ConversationAdapter(Context context, List<Message> messages, Conversation conversation) {
        mContext = context;
        mSelectedItems = new SparseBooleanArray();
        mConversation = conversation;

        // A null or empty list from the caller is not kept; later messages go into a fresh list
        // that the caller never sees.
        if (messages != null && messages.size() > 0) {
            this.mMessages = messages;
        } else {
            this.mMessages = new ArrayList<Message>();
        }

        Resources.Theme theme = context.getTheme();
        Log.d(TAG, theme.toString());
    }

    /**
     * Set the colorset and refresh for new color.
     *
     * @param colorSet
     */
    public void setColorSet(ColorSet colorSet) {
        this.mColorSet = colorSet;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Every branch below assigns a kind, so -1 is never returned.
        int viewType = -1;

        Message message = getList().get(position);
        Attachment attachment = null;

        if (message == null) throw new IllegalStateException("Message at position " + position + " is null");

        Contact sender = message.getSender();

        // Only the first attachment decides the row kind; any further attachments do not affect
        // it.
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            attachment = message.getAttachments().get(0);

        }

        // A message with no sender is treated like one from the current user and goes to the sent
        // side.
        if (sender != null && !sender.isCurrentUser(mContext)) {

            if (attachment != null) {

                if (attachment.isLocation()) {
                    viewType = CONVERSATION_LOCATION_LEFT_VIEW_TYPE;
                } else if (attachment.isUrl()) {
                    viewType = CONVERSATION_URL_LEFT_VIEW_TYPE;
                } else if (attachment.isSticker()) {
                    viewType = CONVERSATION_STICKER_LEFT_VIEW_TYPE;
                } else if (attachment.isSound() || attachment.isVoicemail()) {
                    viewType = CONVERSATION_SOUND_LEFT_VIEW_TYPE;
                } else {

                    viewType = CONVERSATION_PICTURE_LEFT_VIEW_TYPE;
                }

            } else {

                // Body checks run in a fixed order: a body with both a location and a web URL
                // becomes a location row, and a call only counts when the body matched neither.
                if (message.getBody() != null && Attachment.bodyContainsLocation(message.getBody())) {

                    viewType = CONVERSATION_LOCATION_LEFT_VIEW_TYPE;

                } else if (message.getBody() != null && Patterns.WEB_URL.matcher(message.getBody()).find()) {

                    viewType = CONVERSATION_URL_LEFT_VIEW_TYPE;

                } else {

                    if (message.getCall() != null) {

                        viewType = CONVERSATION_CALL_LEFT_VIEW_TYPE;
                    } else {
                        viewType = CONVERSATION_TEXT_LEFT_VIEW_TYPE;
                    }

                }
            }


        } else {

            // Sent side mirrors the received side, choosing the kind id 10 higher.
            if (attachment != null) {
                if (attachment.isLocation()) {
                    viewType = CONVERSATION_LOCATION_RIGHT_VIEW_TYPE;
                } else if (attachment.isUrl()) {
                    viewType = CONVERSATION_URL_RIGHT_VIEW_TYPE;
                } else if (attachment.isSticker()) {
                    viewType = CONVERSATION_STICKER_RIGHT_VIEW_TYPE;
                } else if (attachment.isSound() || attachment.isVoicemail()) {
                    viewType = CONVERSATION_SOUND_RIGHT_VIEW_TYPE;
                } else {
                    viewType = CONVERSATION_PICTURE_RIGHT_VIEW_TYPE;
                }
            } else {

                if (message.getBody() != null && Attachment.bodyContainsLocation(message.getBody())) {

                    viewType = CONVERSATION_LOCATION_RIGHT_VIEW_TYPE;

                } else if (message.getBody() != null && Patterns.WEB_URL.matcher(message.getBody()).find()) {

                    viewType = CONVERSATION_URL_RIGHT_VIEW_TYPE;

                } else {

                    if (message.getCall() != null) {

                        viewType = CONVERSATION_CALL_RIGHT_VIEW_TYPE;
                    } else {
                        viewType = CONVERSATION_TEXT_RIGHT_VIEW_TYPE;
                    }

                }
            }
        }

        return viewType;
    }

    /**
     * Returns the live list, not a copy; changing it without a notify call leaves the RecyclerView
     * out of step.
     */
    public List<Message> getList() {
        return mMessages;
    }

    @Override
    public int getItemCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every holder gets the conversation's colour set, not mColorSet; the two sound holders
        // differ only in player mode, Receiver for received rows and Sender for sent rows. An id
        // not listed here yields a null holder.
        RecyclerView.ViewHolder viewHolder;
        if (viewType == CONVERSATION_TEXT_LEFT_VIEW_TYPE) {
            viewHolder = new MessageViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_PICTURE_LEFT_VIEW_TYPE) {
            viewHolder = new MessageWithAttachmentViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_TEXT_RIGHT_VIEW_TYPE) {
            viewHolder = new MessageViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_PICTURE_RIGHT_VIEW_TYPE) {
            viewHolder = new MessageWithAttachmentViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_STICKER_LEFT_VIEW_TYPE) {
            viewHolder = new MessageWithAttachmentViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_STICKER_RIGHT_VIEW_TYPE) {
            viewHolder = new MessageWithAttachmentViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_URL_LEFT_VIEW_TYPE) {
            viewHolder = new MessageWithURLViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_URL_RIGHT_VIEW_TYPE) {
            viewHolder = new MessageWithURLViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_SOUND_LEFT_VIEW_TYPE) {
            viewHolder = new MessageWithSoundAttachmentViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet(), SoundPlayer.Mode.Receiver);
        } else if (viewType == CONVERSATION_SOUND_RIGHT_VIEW_TYPE) {
            viewHolder = new MessageWithSoundAttachmentViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet(), SoundPlayer.Mode.Sender);
        } else if (viewType == CONVERSATION_LOCATION_RIGHT_VIEW_TYPE || viewType == CONVERSATION_LOCATION_LEFT_VIEW_TYPE) {
            viewHolder = new MessageWithLocationViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else if (viewType == CONVERSATION_CALL_LEFT_VIEW_TYPE || viewType == CONVERSATION_CALL_RIGHT_VIEW_TYPE) {
            viewHolder = new CallViewHolder(mContext, getLayoutForType(LayoutInflater.from(parent.getContext()), parent, viewType), mConversation.getColorSet());
        } else {
            viewHolder = null;

        }
        return viewHolder;
    }

    /**
     * Inflates without attaching to the parent, so RecyclerView can add the view itself; location
     * rows reuse the photo layouts, and any other id falls back to the sent text layout.
     */
    private View getLayoutForType(LayoutInflater from, ViewGroup parent, int viewType) {
        View itemLayoutView;
        switch (viewType) {
            case CONVERSATION_SOUND_LEFT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_sound_left, parent, false);
                break;
            case CONVERSATION_SOUND_RIGHT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_sound_right, parent, false);
                break;
            case CONVERSATION_CALL_RIGHT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_call_right, parent, false);
                break;
            case CONVERSATION_CALL_LEFT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_call_left, parent, false);
                break;
            case CONVERSATION_PICTURE_RIGHT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_photo_right, parent, false);
                break;
            case CONVERSATION_PICTURE_LEFT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_photo_left, parent, false);
                break;
            case CONVERSATION_TEXT_RIGHT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_item_right, parent, false);
                break;
            case CONVERSATION_TEXT_LEFT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_item_left, parent, false);
                break;
            case CONVERSATION_STICKER_LEFT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_sticker_left, parent, false);
                break;
            case CONVERSATION_STICKER_RIGHT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_sticker_right, parent, false);
                break;
            case CONVERSATION_URL_LEFT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_url_left, parent, false);
                break;
            case CONVERSATION_URL_RIGHT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_url_right, parent, false);
                break;
            case CONVERSATION_LOCATION_LEFT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_photo_left, parent, false);
                break;
            case CONVERSATION_LOCATION_RIGHT_VIEW_TYPE:
                itemLayoutView = from.inflate(R.layout.conversation_photo_right, parent, false);
                break;
            default:
                itemLayoutView = from.inflate(R.layout.conversation_item_right, parent, false);
        }
        return itemLayoutView;
    }

    /**
     * Bind each views with the Conversation message
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast needs every holder made in onCreateViewHolder to be a MessageViewHolder, and
        // onCreateViewHolder must have produced a non-null holder for this row.
        MessageViewHolder vh = (MessageViewHolder) holder;
        Message message = getList().get(position);

        if (message == null)
            throw new IllegalStateException("Message at position " + position + " is null");

        boolean setBackground = true;
        // Received rows keep this white background; sent kinds replace it with the primary colour
        // below.
        int backgroundColor = Color.get(mContext, R.color.white);
        // The kind is worked out again from the message rather than read from the holder, so it
        // matches the holder only while the message at this position has not changed since the
        // holder was made.
        int type = getItemViewType(position);
        // Bind status line

        vh.setMessage(message);

        // The status line shows on the row at position 0 and on every row while a selection
        // exists; the last argument tells the holder whether selection mode is active.
        vh.setMessageStatusLine(message, (position == 0 || getSelectedItemCount() > 0), getSelectedItemCount() > 0);

        // Selection markers appear on all rows as soon as one row is selected, each showing
        // whether its own position is chosen.
        vh.setSelectVisible(getSelectedItemCount() <= 0 ? false : true, isSelected(position));

        switch (type) {

            case CONVERSATION_SOUND_LEFT_VIEW_TYPE:
                MessageWithSoundAttachmentViewHolder receiverVH = (MessageWithSoundAttachmentViewHolder) vh;
                // The classifier only gives the sound kinds when a first attachment exists, so
                // index 0 is present here; this row draws its own background, so the adapter's
                // colour is skipped.
                Attachment attachment = message.getAttachments().get(0);
                receiverVH.setAttachment(attachment);
                setBackground = false;
                break;
            case CONVERSATION_SOUND_RIGHT_VIEW_TYPE:
                // Color background
                backgroundColor = Color.get(mContext, mColorSet.getPrimaryColorId());
                MessageWithSoundAttachmentViewHolder senderVH = (MessageWithSoundAttachmentViewHolder) vh;
                senderVH.setAttachment(message.getAttachments().get(0));
                break;
            case CONVERSATION_CALL_RIGHT_VIEW_TYPE:
                // Color background
                backgroundColor = Color.get(mContext, mColorSet.getPrimaryColorId());
                break;
            case CONVERSATION_CALL_LEFT_VIEW_TYPE:
                break;
            // The sent picture case sets the colour and then falls through into the received case,
            // so both sides share the attachment loading; sticker, URL and location sent cases
            // fall through the same way.
            case CONVERSATION_PICTURE_RIGHT_VIEW_TYPE:
                // Color background
                backgroundColor = Color.get(mContext, mColorSet.getPrimaryColorId());
            case CONVERSATION_PICTURE_LEFT_VIEW_TYPE:
                MessageWithAttachmentViewHolder holder_picture = (MessageWithAttachmentViewHolder) vh;
                holder_picture.loadAttachment(message);
                break;
            case CONVERSATION_TEXT_RIGHT_VIEW_TYPE:
                // Color background
                backgroundColor = Color.get(mContext, mColorSet.getPrimaryColorId());
                break;
            case CONVERSATION_TEXT_LEFT_VIEW_TYPE:
                break;
            case CONVERSATION_STICKER_RIGHT_VIEW_TYPE:
                // Color background
                backgroundColor = Color.get(mContext, mColorSet.getPrimaryColorId());
            case CONVERSATION_STICKER_LEFT_VIEW_TYPE:
                MessageWithAttachmentViewHolder adapterViewHolderWithBackground = (MessageWithAttachmentViewHolder) vh;
                adapterViewHolderWithBackground.loadAttachment(message);
                break;
            case CONVERSATION_URL_RIGHT_VIEW_TYPE:
                // Color background
                backgroundColor = Color.get(mContext, mColorSet.getPrimaryColorId());
            case CONVERSATION_URL_LEFT_VIEW_TYPE:

                MessageWithURLViewHolder urlViewHolder = (MessageWithURLViewHolder) vh;
                urlViewHolder.reset();
                // The link renderer gets the chosen background colour itself, so the adapter does
                // not paint this row afterwards.
                boolean hasRendered = urlViewHolder.renderLink(message, backgroundColor);
                setBackground = false;
                // Links are turned off only when nothing rendered and the adapter is in chat head
                // mode; a rendered preview keeps its behaviour.
                if (!hasRendered && isInChatHeadMode) {
                    urlViewHolder.getMessageContentTextView().setLinksClickable(false);
                    urlViewHolder.getMessageContentTextView().setMovementMethod(null);
                }
                break;
            case CONVERSATION_LOCATION_RIGHT_VIEW_TYPE:
                // Color background
                backgroundColor = Color.get(mContext, mColorSet.getPrimaryColorId());
            case CONVERSATION_LOCATION_LEFT_VIEW_TYPE:
                // Location rows pass the background colour to the holder and, unlike URL rows, are
                // still painted by the adapter after.
                MessageWithLocationViewHolder mapViewHolder = (MessageWithLocationViewHolder) vh;
                mapViewHolder.renderLink(message, backgroundColor);
                break;
            default:
                break;

        }

        // Applied last so it covers every kind that did not take charge of its own background.
        if (setBackground) vh.setBackgroundColor(backgroundColor);

        // Passes a colour resource id, not a resolved colour, to the holder.
        if (textColorNeedsToBeSet)
            vh.setMessageTextColor(R.color.black_54);

    }

    /**
     * Builds a rounded drawable with a separate radius for each corner, in the order top-left,
     * top-right, bottom-right, bottom-left; from Lollipop up it uses setBackground, below that the
     * older setBackgroundDrawable.
     */
    public static void setBackgroundColor(View backgroundView, int color, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {

        Log.d(TAG, "setBackgroundColor");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backgroundView.setBackground(new RoundedBackGroundDrawable(color, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
        } else {
            backgroundView.setBackgroundDrawable(new RoundedBackGroundDrawable(color, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
        }
    }

    /**
     * Same as the four-radius form but uses the drawable's own corner setup.
     */
    public static void setBackgroundColor(View backgroundView, int color) {
        Log.d(TAG, "setBackgroundColor");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backgroundView.setBackground(new RoundedBackGroundDrawable(color));
        } else {
            backgroundView.setBackgroundDrawable(new RoundedBackGroundDrawable(color));
        }
    }

    public void refreshMessage(Message message) {
    }

    /**
     * Rebuilds the whole selected list on every call, so each bind costs time in proportion to the
     * number of selected rows.
     */
    private boolean isSelected(int position) {
        return getSelectedItems().contains(position);
    }

    /**
     * Flips one position in or out of the selection; positionStart and positionEnd are inclusive
     * bounds of the range to refresh when needed.
     */
    public void toggleSelection(int position, int positionStart, int positionEnd) {

        final int currentlySelectedItem = getSelectedItemCount();

        if (mSelectedItems.get(position, false)) {
            mSelectedItems.delete(position);
        } else {
            mSelectedItems.put(position, true);
        }

        // Going from zero selected to one, or from one to zero, changes the status line and marker
        // on every row, so the whole range is redrawn; for example start 3 and end 7 refresh 7 - 3
        // + 1 = 5 rows. Otherwise only the toggled row changes.
        if (currentlySelectedItem == 0 || getSelectedItemCount() == 0) {
            // Refresh the whole given range
            notifyItemRangeChanged(positionStart, positionEnd - positionStart + 1);
        } else {
            // Just refresh the element that has been toggled
            notifyItemChanged(position);
        }


    }

    /**
     * Empties the selection and redraws everything, because every row's marker and status line
     * depend on whether any selection exists.
     */
    public void clearSelection() {

        mSelectedItems.clear();

        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    public int getSelectedItemCount() {
        return mSelectedItems.size();
    }

    /**
     * SparseBooleanArray keeps keys sorted, so positions come out in ascending order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(mSelectedItems.size());
        for (int i = 0; i < mSelectedItems.size(); i++) {
            items.add(mSelectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Looks up messages by stored position; those positions are not shifted when messages are
     * added or removed, so they refer to whatever now sits at each index.
     */
    public List<Message> getSelectedMessages() {
        List<Message> items = new ArrayList<>(mSelectedItems.size());

        for (int i = 0; i < mSelectedItems.size(); i++) {
            items.add(getList().get(mSelectedItems.keyAt(i)));
        }
        return items;
    }

    public List<Message> getMessages() {
        return mMessages;
    }

    /**
     * Always inserts at the top of the list, index 0.
     */
    public void addMessage(Message m) {
        this.addMessage(m, false);
    }

    /**
     * Insert the message at the start of the list, or at its end when lazy loading
     */
    private void addMessage(Message m, boolean isLazyLoading) {
        // A fixed-size caller list throws UnsupportedOperationException on add; it is caught and
        // printed, and no notify call is made.
        try {
            if (!isLazyLoading) {
                getList().add(0, m);
                this.notifyItemInserted(0);
            } else {
                // Lazy loading appends after the last row, so with 20 messages the new one lands
                // at position 20.
                int insertPosition = mMessages.size();
                getList().add(insertPosition, m);
                this.notifyItemInserted(insertPosition);
            }
        } catch (UnsupportedOperationException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Update a message or insert it
     */
    public void updateMessage(Message m, boolean isLazyLoading) {
        // A null message is ignored; a message already present (by Message.equals via indexOf) is
        // only redrawn in place, otherwise it is inserted.
        if (m != null) {
            // Find position of the message
            int updatePosition = mMessages.indexOf(m);

            if (updatePosition >= 0) {
                this.notifyItemChanged(updatePosition);
            } else {
                this.addMessage(m, isLazyLoading);
            }
        }
    }

    public void updateMessage(Message m) {
        this.updateMessage(m, false);
    }

    /**
     * Unknown messages are each put at index 0 one at a time, so new a, b, c added to [x] give [a,
     * x], then [b, a, x], then [c, b, a, x].
     */
    public void updateMessages(List<Message> messages) {
        if (messages != null) {
            for (Message message : messages) {
                updateMessage(message);
            }
        }
    }

    @DebugLog
    public void deleteMessages(List<Message> messages) {
        // Deletes one by one, each with its own removal notice, so later indices are looked up
        // after earlier removals.
        if (messages != null) {
            for (Message message : messages) {
                deleteMessage(message);
            }
        }
    }

    /**
     * Only the first equal entry is removed; a message not in the list changes nothing.
     */
    private void deleteMessage(Message m) {
        if (m != null) {
            // Find position of the message
            int updatePosition = mMessages.indexOf(m);

            if (updatePosition >= 0) {
                mMessages.remove(updatePosition);
                this.notifyItemRemoved(updatePosition);
            }
        }
    }

    /**
     * Cannot be undone; it only affects rows bound after it, since no redraw is requested here.
     */
    public void setFixTextColor() {
        textColorNeedsToBeSet = true;
    }

    /**
     * Affects only rows bound after the change, since no redraw is requested here.
     */
    public void setIsInChatHeadMode(boolean isInChatHeadMode) {
        this.isInChatHeadMode = isInChatHeadMode;
    }
}
