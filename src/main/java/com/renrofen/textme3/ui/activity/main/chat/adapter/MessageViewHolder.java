/*
 * Binds one chat message row and reports taps on it. Both full constructors look up the same
 * optional subviews by id, any of which may be null for a given layout, and register the row as
 * its own click and long-click listener. Taps post an AttachmentActionHandler and long presses a
 * CountHolder on the app's UI bus, each carrying the adapter position. bind stores the message and
 * fills in the profile picture, body text and timestamp; the other setters adjust status,
 * selection, background and colors separately. setHighlighting and resetBody work on the text bind
 * left in contentView, and setTextColor reads the value the last setBackground call stored.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AttachmentActionHandler;
import com.renrofen.textme3.data.local.events.CountHolder;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.ui.custom.view.HeadView;
import com.renrofen.textme3.ui.custom.view.RoundedCornerDrawable;
import com.renrofen.textme3.util.TextLinkifier;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ViewHolder for a single {@link Message} in the chat list.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = MessageViewHolder.class.getSimpleName();

    /**
     * Zero unless the clickType constructor sets it; it is forwarded unchanged in each click
     * event.
     */
    private int clickType = 0;

    /**
     * Each of these views is null when the layout lacks its id. Every use checks for null, except
     * setTimestamp, which bind calls only after its own check.
     */
    final TextView contentView;
    final HeadView profileView;
    final TextView statusView;
    final TextView timestampView;

    /**
     * The source message
     */
    private Message message;

    /**
     * Content background view
     */
    final View backgroundView;

    /**
     * The background color currently applied
     */
    private int position;

    /**
     * The select box on the left
     */
    private final ImageView selectBoxView;

    /**
     * The context provided at the creation
     */
    private Context context;

    /**
     * The color configuration
     */
    private ColorSet colorSet;

    /**
     * Null after every constructor here; onClick forwards whatever it holds.
     */
    ProgressBar progressBar;
    User currentUser;

    /**
     * Standard view holder with minimal bindings
     *
     * @param context
     * @param layout
     */
    public MessageViewHolder(Context context, View layout, ColorSet colors) {
        // Leaves clickType at zero. This body repeats the lookups of the clickType constructor, so
        // a new subview must be added in both.
        super(layout);

        this.context = context;
        this.colorSet = colors;

        // Background
        backgroundView = layout.findViewById(R.id.background);

        // Content
        contentView = layout.findViewById(R.id.message_content);

        // Profile Picture
        profileView = layout.findViewById(R.id.profile_picture);

        // Additional status
        statusView = layout.findViewById(R.id.message_status);

        // Timestamp
        timestampView = layout.findViewById(R.id.message_timestamp);

        selectBoxView = layout.findViewById(R.id.select_box);

        this.progressBar = null;

        layout.setOnClickListener(this);
        layout.setOnLongClickListener(this);
    }

    /**
     * Standard bindings, for a row that also knows the signed-in user.
     */
    public MessageViewHolder(Context context, View layout, ColorSet colors, User currentUser) {
        // Delegates to the three-argument constructor, so clickType stays zero.
        this(context, layout, colors);
        this.currentUser = currentUser;
    }

    /**
     * Same bindings, for a row that also knows the signed-in user.
     */
    public MessageViewHolder(Context context, @NonNull View layout, @NonNull ColorSet colors,
                             int clickType, User currentUser) {
        // Delegates to the clickType constructor, then stores the user.
        this(context, layout, colors, clickType);
        this.currentUser = currentUser;
    }

    /**
     * Standard view holder with minimal bindings
     *
     * @param context
     * @param layout
     */
    public MessageViewHolder(Context context, @NonNull View layout, @NonNull ColorSet colors,
                             int clickType) {
        super(layout);

        this.clickType = clickType;
        this.context = context;
        this.colorSet = colors;

        // Background
        backgroundView = layout.findViewById(R.id.background);

        // Content
        contentView = layout.findViewById(R.id.message_content);

        // Profile Picture
        profileView = layout.findViewById(R.id.profile_picture);

        // Additional status
        statusView = layout.findViewById(R.id.message_status);

        // Timestamp
        timestampView = layout.findViewById(R.id.message_timestamp);

        selectBoxView = layout.findViewById(R.id.select_box);

        this.progressBar = null;

        layout.setOnClickListener(this);
        layout.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not tied to
        // a laid-out item, and that value is posted as is.
        TextMeUp.getUiBus().post(new AttachmentActionHandler(getAdapterPosition(), v, progressBar, clickType));
    }

    @Override
    public boolean onLongClick(View v) {
        TextMeUp.getUiBus().post(new CountHolder(getAdapterPosition()));
        // Returning true consumes the long press, so the view does not also perform a click when
        // the touch ends.
        return true;
    }


    private String getStatusText(Message message) {
        String statusText;
        // The stored status is used as an ordinal and must lie within MessageStatus.values();
        // otherwise the lookup throws ArrayIndexOutOfBoundsException.
        Message.MessageStatus status = Message.MessageStatus.values()[message.getStatus()];
        switch (status) {
            case TOO_LONG:
                statusText = context.getString(R.string.message_too_long);
                break;
            case SENT:
                statusText = context.getString(R.string.sent);
                break;
            case RECEIVED:
                statusText = context.getString(R.string.delivered);
                break;
            case READ:
                statusText = context.getString(R.string.read);
                break;
            case SENDING:
                statusText = context.getString(R.string.sending);
                break;
            default:
                // Any other status shows its enum constant name, untranslated.
                statusText = Message.MessageStatus.values()[message.getStatus()].toString();
                break;
        }
        return statusText;
    }

    /**
     * When isFromGroup is true the status row can show for any message; otherwise it shows only
     * for failed or too-long messages. Failed or too-long text is red. All other text is
     * white_light in the dark theme and black_light in the light theme.
     */
    public void updateStatus(Message message, boolean isFromGroup, boolean displayTimestamp) {
        /**
         * Show status if requested or if
         * - the message has failed to be sent
         * - the message is too long and cannot be sent
         */
        if (statusView != null) {
            if (isFromGroup || message.hasFailed() || message.isTooLong()) {
                String statusText = "";

                /**
                 * Only important for sent
                 */
                if ((message.getCachedSender() == null || message.getCachedSender().isCurrentUser(context)) && (message.getCall() == null)) {
                    // Status words apply only when the sender is unknown or is the current user
                    // and the message is not a call. A received message gets no status words.
                    statusText = this.getStatusText(message);
                }

                if (displayTimestamp) {
                    String timestamp = DateFormat.getDateTimeInstance()
                            .format(message.getDate());
                    // Example: status text "Sent" with a timestamp gives "Sent - " followed by the
                    // timestamp. With empty status text the timestamp stands alone, and with
                    // neither the row is hidden.
                    statusText = statusText + (statusText.length() > 0 ? " - " : "") + timestamp;
                }

                // Update the Message status in view component
                statusView.setVisibility(statusText.length() > 0 ? View.VISIBLE : View.GONE);
                statusView.setText(statusText);

                // Checked again here because a group row can reach this point without failing.
                if (message.hasFailed() || message.isTooLong()) {
                    statusView.setTextColor(ColorUtils.getColor(context, R.color.red));
                } else {
                    if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                        statusView.setTextColor(ColorUtils.getColor(context, R.color.white_light));
                    } else {
                        statusView.setTextColor(ColorUtils.getColor(context, R.color.black_light));
                    }
                }
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When isGroup is true the select box shows and the profile picture turns INVISIBLE, which
     * keeps its space in the layout. False hides the box and shows the picture. A selected row
     * gets the checkbox tinted with the color set's accent color; an unselected row gets the plain
     * circle.
     */
    public void updateSelectBox(boolean isGroup, boolean selected) {
        if (selectBoxView != null) {
            if (selected) {
                Drawable recoloredCheckBox = DrawableUtils.getDrawable(context, R.drawable.messages_checkbox);
                recoloredCheckBox = DrawableUtils.tint(recoloredCheckBox, ColorUtils.getColor(context, colorSet.getAccentColorId()));
                selectBoxView.setImageDrawable(recoloredCheckBox);
            } else {
                selectBoxView.setImageResource(R.drawable.message_selection_circle);
            }
            selectBoxView.setVisibility(isGroup ? View.VISIBLE : View.GONE);

        }
        if (profileView != null) {
            profileView.setVisibility(isGroup ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Scans char by char and returns false at the first char that is neither in the EMOTICONS
     * block nor a high surrogate. A high surrogate counts as one emoji and also skips the char
     * after it. Example with maxEmojiCounts 4: five surrogate-pair emoji reach a count of 5 on the
     * fifth and return false, while "hi" fails on its first char. An empty body returns true.
     */
    public boolean isEmojiOnly(String body, int maxEmojiCounts) {
        int i = 0;
        int emojiCount = 0;
        while (i < body.length()) {
            if (Character.UnicodeBlock.of(body.charAt(i)) == Character.UnicodeBlock.EMOTICONS
                    || Character.UnicodeBlock.of(body.charAt(i)) == Character.UnicodeBlock.HIGH_SURROGATES) {
                emojiCount++;
                if (Character.UnicodeBlock.of(body.charAt(i)) == Character.UnicodeBlock.HIGH_SURROGATES) {
                    i += 1;
                }
                if (emojiCount > maxEmojiCounts) {
                    return false;
                }
                i++;
            } else {
                return false;
            }
        }

        return true;
    }

    private boolean isGiphyMessage(Message message) {
        // A plain substring test, so the link may sit anywhere in the body.
        return !TextUtils.isEmpty(message.getBody()) && message.getBody().contains("https://giphy.com/");
    }

    /**
     * When binding message, we are able to assign the content to any received message regardless of them type.
     *
     * @param message
     */
    public void bind(Message message, boolean isGroup) {

        // The sender picture loads only when both profileView and context are present. A null
        // sender only logs, and nothing here clears the picture already in the view.
        this.message = message;

        // Contact
        final Contact sender = message.getCachedSender();
        if (sender != null) {
            if (profileView != null && context != null) {
                sender.loadPictureInto(context, profileView);
                profileView.setBorderColorResource(colorSet == null ? R.color.colorPrimary : colorSet.getPrimaryColorId());
            } else if (profileView != null) {
                Log.e(TAG, "Unable to log contact picture -> context is null");
            }
        } else {
            Log.i(TAG, "Message sender is null");
        }

        // Content
        if (message.getBody() != null && message.getBody().length() > 0 && contentView != null) {
            // Hides the body for a location attachment when the body only repeats the attachment
            // name (case ignored) or is whitespace. Only the first attachment is checked.
            if (message.getAttachments() != null && message.getAttachments().size() > 0 && message.getAttachments().get(0).isLocation() && (message.getBody().equalsIgnoreCase(message.getAttachments().get(0).getName()) || (message.getBody().replaceAll("\\s", "").length() == 0))) {
                this.contentView.setVisibility(View.GONE);
            } else {
                // Up to four emoji are drawn at 40sp in plain white or black, depending on the
                // theme. This is the only branch here that sets a text color.
                if (isEmojiOnly(message.getBody(), 4)) {
                    this.contentView.setText(message.getBody());
                    this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    if (ThemeUtils.INSTANCE.isDarkTheme(this.context)) {
                        this.contentView.setTextColor(Color.WHITE);
                    } else {
                        this.contentView.setTextColor(Color.BLACK);
                    }
                } else if (isGiphyMessage(message)) {
                    StringBuilder newBody = new StringBuilder();
                    String[] messgaeSplit = message.getBody().split(" ");
                    // Only a trailing Giphy link is removed, and the remaining words are shown at
                    // 14sp. If the link is not the last word the whole body is shown at 14sp.
                    if (messgaeSplit[messgaeSplit.length - 1].contains("https://giphy.com")) {
                        // Splits on single spaces. Example: "nice one" followed by the link splits
                        // into three words. The last word is blanked and the words are joined as
                        // "nice one  ", which is trimmed to "nice one". The last-word test uses
                        // the prefix without its final slash.
                        messgaeSplit[messgaeSplit.length - 1] = "";
                        for (String word : messgaeSplit) {
                            newBody.append(word);
                            newBody.append(" ");
                        }
                        this.contentView.setText(newBody.toString().trim());
                        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        Log.d(TAG, "newbody: " + newBody.toString().trim());
                    } else {
                        this.contentView.setText(message.getBody());
                        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                } else {
                    this.contentView.setText(message.getBody());
                    this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                // Links are added after the final text is set, so they cover whichever form of the
                // body is shown.
                TextLinkifier.addLinks(this.contentView, 15);
                this.contentView.setVisibility(View.VISIBLE);
            }
        } else {
            if (contentView != null) {
                this.contentView.setVisibility(View.GONE);
            }
        }

        if (timestampView != null) {
            // Timestamp
            Date createdAt = message.getDate();
            if (createdAt != null) {
                String timestampText;
                // In a group, another sender's display name and " • " come before the time.
                if (isGroup && sender != null && !sender.isCurrentUser(this.context)) {
                    timestampText = sender.getDisplayName(this.context) + " \u2022 ";
                } else {
                    timestampText = "";
                }
                // Today's messages show "Today, " and a time such as "3:05 PM". Older messages
                // show the abbreviated month and day before the time. Both formats use the default
                // locale.
                if (DateUtils.isToday(createdAt.getTime())) {
                    timestampText += "Today, " + new SimpleDateFormat("h:mm a", Locale
                            .getDefault()).format(createdAt);
                } else {
                    timestampText += new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault()).format(createdAt);
                }

                setTimestamp(timestampText);

            } else {
                // Do not display timestamp if not working
                Log.e(TAG, "Date is null");
            }
        }
    }

    private void setTimestamp(String timestamp) {
        // Requires timestampView to be non-null; bind checks it before calling.
        timestampView.setText(timestamp);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Tints the bubble with the given color; the side only tells an outgoing bubble (right) from
     * an incoming one and does not change the tint.
     */
    public void setBackgroundColor(int color, boolean isMessageOnRightSide) {
        if (backgroundView == null) {
            Log.e(TAG, "BackgroundView is null");
            return;
        }
        Drawable background = backgroundView.getBackground();
        if (background != null) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views sharing the same drawable resource. Without a background drawable, the color
            // is set directly.
            background.mutate().setTint(color);
        } else {
            backgroundView.setBackgroundColor(color);
        }
    }

    /**
     * While the conversation is filtered, marks each occurrence of the query in the shown body
     * (case ignored); outside a filter the body stays as bound.
     */
    public void setHighlighting(boolean isFiltering, boolean isMessageOnRightSide, String query) {
        // Returns early when not filtering, when there is no query or when there is no text, so
        // any existing spans stay in place.
        if (!isFiltering || contentView == null || TextUtils.isEmpty(query) || TextUtils.isEmpty(contentView.getText())) {
            return;
        }
        CharSequence text = contentView.getText();
        String body = text.toString().toLowerCase(Locale.getDefault());
        String needle = query.toLowerCase(Locale.getDefault());
        SpannableString highlighted = new SpannableString(text);
        // Both strings are lowercased with the default locale, and indices from the lowercased
        // copy are applied to the original text. The search resumes at the end of each match, so
        // matches never overlap: "aaa" with query "aa" gets one span, over the first two chars.
        int start = body.indexOf(needle);
        while (start >= 0) {
            int end = start + needle.length();
            // Right-side rows get a white background span and others a yellow one; the matched
            // text is black either way.
            highlighted.setSpan(new BackgroundColorSpan(isMessageOnRightSide ? Color.WHITE : Color.YELLOW), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlighted.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = body.indexOf(needle, end);
        }
        contentView.setText(highlighted);
    }

    /**
     * Shows the body text again without the highlighting of a finished filter.
     */
    public void resetBody() {
        if (contentView != null && contentView.getText() != null) {
            // Converting to a String drops every span, link spans included, so the links are added
            // again.
            contentView.setText(contentView.getText().toString());
            TextLinkifier.addLinks(contentView, 15);
        }
    }

    /**
     * Define a background depending on the side and if it is locked
     *
     * @param position
     * @param isLocked
     */
    public void setBackground(final int position, boolean isLocked) {
        // In a right-to-left layout the side flips: isLocked true means left in a left-to-right
        // layout and right in a right-to-left one. The stored position is what getBackgroundColor
        // later returns.
        this.position = position;
        if (backgroundView != null) {
            boolean isRightToLeftLayout = (backgroundView.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            boolean isLeft = (isRightToLeftLayout ? !isLocked : isLocked);

            DrawableUtils.setBackground(backgroundView, new RoundedCornerDrawable(position, isLeft));
        } else {
            Log.e(TAG, "BackgroundView is null");
        }
    }

    public void setBackground(final int position) {
        this.position = position;
        if (backgroundView != null) {
            // This overload builds the drawable from the position alone, without a side.
            DrawableUtils.setBackground(backgroundView, new RoundedCornerDrawable(position));
        } else {
            Log.e(TAG, "BackgroundView is null");
        }
    }


    public int getBackgroundColor() {
        // Returns the position stored by the last setBackground call, or zero before any call.
        return this.position;
    }

    public void setTextColor(final int colorId) {
        // The timestamp always takes the color. The body takes it only when the stored value is
        // zero or equals the resolved colorSurface value (dark theme) or white value (light
        // theme).
        if (timestampView != null) {
            timestampView.setTextColor(context.getResources().getColor(colorId));
        }

        if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
            if (getBackgroundColor() == 0 || getBackgroundColor() == context.getResources().getColor(R.color.colorSurface)) {
                if (contentView != null) {
                    contentView.setTextColor(context.getResources().getColor(colorId));
                }
            }
        } else {
            if (getBackgroundColor() == 0 || getBackgroundColor() == context.getResources().getColor(R.color.white)) {
                if (contentView != null) {
                    contentView.setTextColor(context.getResources().getColor(colorId));
                }
            }
        }
    }

    public TextView getTimestampView() {
        return timestampView;
    }

    public HeadView getProfileView() {
        return profileView;
    }

    public TextView getContentView() {
        return contentView;
    }

    @Override
    public String toString() {
        // Describes the holder for logs by its class name, message, stored position and click
        // type.
        return this.getClass().getSimpleName() + " {Message = " + message + " BackgroundColor = " + position + " ClickType = " + clickType + "}";
    }

    public ColorSet getColorSet() {
        return colorSet;
    }
}
