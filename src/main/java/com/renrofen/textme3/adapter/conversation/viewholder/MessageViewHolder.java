/*
 * Base row holder for a conversation list. It looks up the row's sub-views once, binds a Message
 * into them, and forwards clicks and long presses to the app-wide event bus as events carrying the
 * adapter position. Any lookup may return null because row layouts contain different subsets of
 * these ids, so each binding method checks its view first. The adapter calls setMessage, then
 * optionally setMessageStatusLine, setSelectVisible, setBackgroundColor and setMessageTextColor.
 * setMessageTextColor reads the color stored by setBackgroundColor, so it must be called after it.
 */
package com.renrofen.textme3.adapter.conversation.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.Linkify;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.HeadView;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.event.ConversationItemClickedEvent;
import com.renrofen.textme3.event.LongPressEvent;
import com.renrofen.textme3.event.ResendMessageEvent;
import com.renrofen.textme3.widget.RoundedBackGroundDrawable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener,
        View.OnLongClickListener {

    private static final String TAG = MessageViewHolder.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Null here. Subclasses with a progress view assign it, and it is passed in every
     * ConversationItemClickedEvent.
     */
    ProgressBar progressbar;
    final TextView messageTimeStampTextView;
    final TextView messageContentTextView;

    final TextView messageStatusTextView;
    final HeadView mHeadView;
    final View mBackground;

    /**
     * Last value given to setBackgroundColor. It stays 0 until that call, and setMessageTextColor
     * treats 0 like a white background.
     */
    private int mBackgroundColor;
    private final ImageView mSelectBox;

    /**
     * Sent unchanged in every ConversationItemClickedEvent. The three-argument constructor leaves
     * it at 0.
     */
    private int mClickType = 0;

    private Context mContext;

    private Message mMessage;

    private ColorSet mColorSet;

    /**
     * Identical to the four-argument constructor except that the click type stays 0.
     */
    public MessageViewHolder(@NonNull Context context, @NonNull View view, @NonNull final ColorSet colorSet) {
        super(view);
        mContext = context;
        mColorSet = colorSet;

        mBackground = view.findViewById(R.id.background);
        messageContentTextView = (TextView) view.findViewById(R.id.message_content);
        mHeadView = (HeadView) view.findViewById(R.id.profile_picture);
        // Rows without a profile picture have no head view, so the border is set only when one
        // exists.
        if (mHeadView != null) {
            mHeadView.setBorderColorResource(colorSet.getPrimaryColorId());
        }

        messageStatusTextView = (TextView) view.findViewById(R.id.message_status);
        messageTimeStampTextView = (TextView) view.findViewById(R.id.message_timestamp);
        mSelectBox = (ImageView) view.findViewById(R.id.select_box);
        progressbar = null;

        // The whole row view is the click target, and this holder handles both kinds of click
        // itself.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public MessageViewHolder(@NonNull Context context, @NonNull View view, @NonNull final ColorSet colorSet, int clickType) {
        super(view);
        mClickType = clickType;
        mContext = context;
        mColorSet = colorSet;

        mBackground = view.findViewById(R.id.background);
        messageContentTextView = (TextView) view.findViewById(R.id.message_content);
        mHeadView = (HeadView) view.findViewById(R.id.profile_picture);
        if (mHeadView != null) {
            mHeadView.setBorderColorResource(colorSet.getPrimaryColorId());
        }

        messageStatusTextView = (TextView) view.findViewById(R.id.message_status);
        messageTimeStampTextView = (TextView) view.findViewById(R.id.message_timestamp);
        mSelectBox = (ImageView) view.findViewById(R.id.select_box);
        progressbar = null;

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    /**
     * For failed messages only, shows a resend snackbar and returns true so a caller can skip its
     * normal click handling. The action posts ResendMessageEvent with the captured message, so the
     * resend is done by whatever subscribes to that event.
     */
    protected boolean handleFailedMessage(final View v, final Message message) {
        if (message.hasFailed()) {
            Snackbar.make(v, R.string.message_not_sent, Snackbar.LENGTH_LONG).setAction(R.string.resend, new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    TextMeUp.getEventApiBus().post(new ResendMessageEvent(message));
                }
            }).show();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being laid out
        // or removed, and the receiver gets that value unchanged.
        TextMeUp.getEventApiBus().post(new ConversationItemClickedEvent(getAdapterPosition(), v, progressbar, mClickType));
    }

    @Override
    public boolean onLongClick(View v) {
        TextMeUp.getEventApiBus().post(new LongPressEvent(getAdapterPosition()));
        // Returning true consumes the long press, so a normal click does not also fire.
        return true;
    }

    /**
     * The status line is shown only for the last message or for a failed one; every other row
     * hides it.
     */
    public void setMessageStatusLine(Message message, boolean isLastMessage, boolean showDate) {

        if (messageStatusTextView != null) {
            if (!isLastMessage && !message.hasFailed()) {
                messageStatusTextView.setVisibility(View.GONE);
            } else {
                String status = "";
                // Delivery status appears only for messages with no sender or sent by the current
                // user, and never for calls. getStatus must be a valid ordinal of MessageStatus,
                // or the array index throws.
                if ((message.getSender() == null || message.getSender().isCurrentUser(mContext)) && message.getCall() == null)
                    status = Message.MessageStatus.values()[message.getStatus()].toString();

                // With showDate, an outgoing message reads "<status> - <date and time>", and an
                // incoming one reads just the date and time in the default locale format.
                if (showDate) {
                    String dt = DateFormat.getDateTimeInstance().format(message.getDate());

                    if (status.length() > 0) {
                        status += " - ";
                    }
                    status += dt;
                }

                // An empty result hides the view, which happens for an incoming last message when
                // showDate is false.
                messageStatusTextView.setVisibility(status.length() > 0 ? View.VISIBLE : View.GONE);
                messageStatusTextView.setText(status);

                // Both branches set a color because the view is recycled, and a red color from a
                // failed message would otherwise stay on the next message.
                if (message.hasFailed()) {
                    messageStatusTextView.setTextColor(Color.get(mContext, R.color.red));
                } else {
                    messageStatusTextView.setTextColor(Color.get(mContext, R.color.black_light));
                }
            }
        }
    }

    /**
     * When visible, the selection box is shown and the head view is hidden as INVISIBLE, so the
     * row keeps its space. violated picks a check icon tinted with the accent color instead of the
     * empty grey circle.
     */
    public void setSelectVisible(boolean visible, boolean violated) {
        if (mSelectBox != null) {
            if (violated) {
                Drawable d = DrawableUtil.getDrawable(mContext, R.drawable.ic_check_circle_white_24px);
                Drawable selected = DrawableUtil.getDrawableColoredCopy(d, Color.get(mContext, mColorSet.getAccentColorId()));
                mSelectBox.setImageDrawable(selected);
            } else {
                mSelectBox.setImageResource(R.drawable.ic_radio_button_off_grey_700_24dp);
            }
            mSelectBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (mHeadView != null) {
            mHeadView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Binds the picture, body and timestamp. The message is stored only so toString can print it.
     */
    public void setMessage(@NonNull Message message) {

        mMessage = message;
        Contact sender = message.getSender();
        if (sender != null) {
            if (mHeadView != null) {
                if (mContext != null)
                    sender.loadPictureInto(mContext, mHeadView);
                else
                    Log.e(TAG, "Unable to log contact picture -> context is null");
            }
        } else {
            Log.i(TAG, "Message sender is null");
        }

        // A null or empty body, or a layout with no content view, ends with the content hidden.
        if (message.getBody() != null && message.getBody().length() > 0 && messageContentTextView != null) {

            // For a first attachment that is a location, the body text is hidden when it equals
            // the attachment name ignoring case or contains only whitespace.
            if (message.getAttachments() != null && message.getAttachments().size() > 0 && message.getAttachments().get(0).isLocation() && (
                    message.getBody().equalsIgnoreCase(message.getAttachments().get(0).getName())
                            || message.getBody().replaceAll("\\s", "").length() == 0)) {
                messageContentTextView.setVisibility(View.GONE);
            } else {
                messageContentTextView.setText(message.getBody());
                // Links are added after setText because they apply to the text currently held by
                // the view.
                Linkify.addLinks(messageContentTextView, 15);
                messageContentTextView.setVisibility(View.VISIBLE);
            }
        } else if (messageContentTextView != null) {
            messageContentTextView.setVisibility(View.GONE);
        }

        if (messageTimeStampTextView != null) {
            //set timestamp
            final Date date = message.getDate();
            if (date != null) {
                // Today's messages read like "Today, 3:05 PM". Older ones show the abbreviated
                // month, day and time, without a year.
                if (DateUtils.isToday(date.getTime())) {
                    SimpleDateFormat formatter = new SimpleDateFormat("h:mm a", Locale.getDefault());
                    setMessageTimeStamp("Today, " + formatter.format(date));
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault());
                    setMessageTimeStamp(formatter.format(date));
                }
            } else {
                // When the date is null, the timestamp view keeps its previous text.
                Log.e(TAG, "Date is null");
            }
        }

    }

    private void setMessageTimeStamp(@NonNull String date) {
        messageTimeStampTextView.setText(date);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Stores the color for setMessageTextColor and draws it as a rounded background. With no
     * background view, only the stored value changes.
     */
    public void setBackgroundColor(int backgroundColor) {

        mBackgroundColor = backgroundColor;

        if (mBackground != null) {
            DrawableUtil.setBackGround(mBackground, new RoundedBackGroundDrawable(backgroundColor));
        } else {
            Log.e(TAG, "BackgroundView is null");
        }
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setMessageTextColor(@ColorRes int color) {
        if (messageTimeStampTextView != null)
            messageTimeStampTextView.setTextColor(mContext.getResources().getColor(color));
        // Content text is recolored only on an unset (0) or white background, so text on a colored
        // bubble keeps its color. The timestamp is recolored whenever it exists.
        if (getBackgroundColor() == 0 || getBackgroundColor() == mContext.getResources().getColor(R.color.white)) {
            if (messageContentTextView != null)
                messageContentTextView.setTextColor(mContext.getResources().getColor(color));
        }
    }

    public TextView getMessageTimeStampTextView() {
        return messageTimeStampTextView;
    }

    public HeadView getmHeadView() {
        return mHeadView;
    }

    public TextView getMessageContentTextView() {
        return messageContentTextView;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " {"
                + "Message = " + mMessage
                + " BackgroundColor = " + mBackgroundColor + ""
                + " ClickType = " + mClickType + "}";
    }
}
