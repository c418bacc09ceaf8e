/*
 * Builds a settings-style list for one conversation, with one fixed row layout for groups and
 * another for one-to-one chats. getItemViewType maps each position to a row kind, and
 * onCreateViewHolder inflates a layout and holder for that kind. onBindViewHolder then fills the
 * holder, using the same is* position helpers, so the row kind and its binding agree. Group
 * positions and the row count are recomputed from the participant list size on every call, while
 * one-to-one positions are constants. The call and text rates are pushed in from outside through
 * the setters, and each setter rebinds only its own row.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;

/**
 * Display Conversation Participants, options and actions related to a TextMe Conversation
 */
public class ConversationInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ConversationInfoAdapter.class.getSimpleName();

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; 0 is not among
     * them and is what getItemViewType falls back to when no range matches.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_PEOPLE = 2;
    private static final int VIEW_TYPE_ADD_SOMEONE = 3;
    private static final int VIEW_TYPE_OPTION = 4;
    private static final int VIEW_TYPE_ACTION = 5;
    private static final int VIEW_TYPE_COMMUNICATION_ACTION = 6;

    /**
     * Fixed one-to-one layout, nine rows in all: call 0, text 1, people title 2, link contact 3,
     * options title 4, wallpaper 5, mute 6, delete 7, block 8.
     */
    private static final int PEOPLE_TITLE_INDEX = 2;
    private static final int OPTIONS_TITLE_INDEX = 4;

    private static final int TEXT_INDEX = 1;
    private static final int CALL_INDEX = 0;
    private static final int LINK_CONTACT_INDEX = 3;
    private static final int WALLPAPER_OPTION_INDEX = 5;
    private static final int MUTE_OPTION_INDEX = 6;
    private static final int DELETE_ACTION_INDEX = 7;
    private static final int BLOCK_ACTION_INDEX = 8;


    /**
     * Group positions are counted from the participant list size n: options title n+1, wallpaper
     * n+2, mute n+3, delete n+4, leave n+5; with n = 3 these are 5, 6, 7 and 8.
     */
    public static final int GROUP_WALLPAPER_OFFSET = 2;
    public static final int GROUP_MUTE_OFFSET = 3;
    public static final int GROUP_ACTION_DELETE_OFFSET = 4;
    public static final int GROUP_ACTION_LEAVE_OFFSET = 5;

    /**
     * Credits per message or per minute: any negative value, including this starting -2, hides the
     * rate label for a participant with a phone number, 0 shows the free label, and positive
     * values are formatted in onBindViewHolder.
     */
    private float textRate = -2;
    private float callRate = -2;


    private final Conversation conversation;
    private final Context context;

    /**
     * Both are kept for the adapter's lifetime and handed to every holder it creates.
     */
    public ConversationInfoAdapter(@NonNull Context context, @NonNull Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    /**
     * Rebinds only position 1, the text row of the one-to-one layout, so the new rate appears
     * without redrawing the list.
     */
    public void setTextRate(float rate) {
        this.textRate = rate;
        notifyItemChanged(1);

    }

    /**
     * Rebinds only position 0, the call row of the one-to-one layout.
     */
    public void setCallRate(float rate) {
        this.callRate = rate;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row kind has its own layout and holder class, and all holders receive the same
        // context and conversation.
        if (viewType == VIEW_TYPE_TITLE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.conversation_info_item_title, parent, false);
            ConversationInfoTitleViewHolder vh = new ConversationInfoTitleViewHolder(context, conversation, v);
            return vh;
        } else if (viewType == VIEW_TYPE_PEOPLE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.conversation_info_item_people, parent, false);
            ConversationInfoPeopleViewHolder vh = new ConversationInfoPeopleViewHolder(context, conversation, v);
            return vh;
        } else if (viewType == VIEW_TYPE_ADD_SOMEONE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.conversation_info_item_add_someone, parent, false);
            ConversationInfoAddSomeoneViewHolder vh = new ConversationInfoAddSomeoneViewHolder(context, conversation, v);
            return vh;
        } else if (viewType == VIEW_TYPE_OPTION) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.conversation_info_item_option, parent, false);
            ConversationInfoOptionViewHolder vh = new ConversationInfoOptionViewHolder(context, conversation, v);
            return vh;
        } else if (viewType == VIEW_TYPE_ACTION) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.conversation_info_item_action, parent, false);
            ConversationInfoActionViewHolder vh = new ConversationInfoActionViewHolder(context, conversation, v);
            return vh;
        } else if (viewType == VIEW_TYPE_COMMUNICATION_ACTION) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.conversation_info_communication_action, parent, false);
            ConversationInfoCommActionViewHolder vh = new ConversationInfoCommActionViewHolder(context, conversation, v);
            return vh;
        }
        // Reached for any other type, including the 0 that getItemViewType returns when nothing
        // matches.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Groups and one-to-one chats use different position maps, so isGroup() picks the branch
        // before any position test.
        if (conversation.isGroup()) {
            if (isTitle(position)) {
                ConversationInfoTitleViewHolder titleVH = (ConversationInfoTitleViewHolder) holder;
                // Position 0 heads the people section and n+1 heads the options section.
                if (position == 0) {
                    titleVH.title.setText(context.getString(R.string.people));
                } else if (position == conversation.getConversationParticipantList().size() + 1) {
                    titleVH.title.setText(context.getString(R.string.options));
                }
            } else if (isPeopleEntry(position)) {
                ConversationInfoPeopleViewHolder peopleVH = (ConversationInfoPeopleViewHolder) holder;

                // People rows start at 1, so row 1 shows group member 0.
                Contact c = conversation.getGroupMembers(context).get(position - 1);
                peopleVH.setContact(c);

            } else if (isOption(position)) {
                ConversationInfoOptionViewHolder optionVH = (ConversationInfoOptionViewHolder) holder;

                if (isWallpaperOption(position)) {
                    optionVH.optionName.setText(context.getString(R.string.wallpaper));
                    // Detail text and switch are hidden explicitly because option holders are
                    // recycled between the wallpaper and mute rows and may arrive with them
                    // visible.
                    optionVH.optionDetail.setVisibility(View.GONE);
                    optionVH.icon.setImageResource(R.drawable.ic_format_paint_black_24dp);
                    optionVH.optionSwitch.setVisibility(View.GONE);
                } else if (isMuteOption(position)) {

                    // The switch mirrors isMuted(); when muted, the detail line says either that
                    // the mute is open-ended or when it ends.
                    optionVH.optionSwitch.setVisibility(View.VISIBLE);

                    if (conversation.isMuted()) {
                        optionVH.optionSwitch.setChecked(true);

                        optionVH.optionName.setText(context.getString(R.string.muted));
                        optionVH.optionDetail.setVisibility(View.VISIBLE);

                        if (conversation.mutedUntilITurnItBack()) {
                            optionVH.optionDetail.setText(R.string.mute_duration_until_i_turn_it_back_on);
                        } else {
                            // The end time is mutedUntil() formatted twice, with the device's
                            // medium date format and its time format, joined by a space.
                            String reactivationDate = android.text.format.DateFormat.getMediumDateFormat(context).format(conversation.mutedUntil())
                                    + " " + android.text.format.DateFormat.getTimeFormat(context).format(conversation.mutedUntil());
                            optionVH.optionDetail.setText(context.getString(R.string.muted_until, reactivationDate));
                        }
                    } else {
                        optionVH.optionName.setText(context.getString(R.string.mute));
                        optionVH.optionSwitch.setChecked(false);
                        optionVH.optionDetail.setVisibility(View.GONE);
                    }

                    optionVH.icon.setImageResource(R.drawable.ic_notifications_paused_black_24dp);

                }


            } else if (isAction(position)) {
                ConversationInfoActionViewHolder optionVH = (ConversationInfoActionViewHolder) holder;

                if (isDeleteAction(position)) {
                    optionVH.actionName.setText(context.getString(R.string.delete_conversation));
                } else if (isLeaveAction(position)) {
                    optionVH.actionName.setText(context.getString(R.string.leave_this_group));
                }


            }
        } else {

            // Looked up once per bind and may be null; in that case the call and text labels, the
            // link-contact name and the block label are not set.
            Contact otherParticipant = conversation.getOtherParticipant(context);
            if (otherParticipant != null) {
                Log.d(TAG, "onBindViewHolder:OtherParticipant -> "+otherParticipant.toString());
            } else {
                Log.e(TAG, "onBindViewHolder:OtherParticipant is null");
            }

            // Call and text rows share one holder type, and the icon is tinted with the
            // conversation's primary colour before the per-row icon and label are applied.
            if (position == CALL_INDEX || position == TEXT_INDEX) {

                ConversationInfoCommActionViewHolder optionVH = (ConversationInfoCommActionViewHolder) holder;

                optionVH.icon.setColorFilter(
                        Color.get(context, conversation.getColorSet().getPrimaryColorId())
                );

                if (otherParticipant != null) {

                    String contactName;
                    // Participants without a phone number are shown as @username.
                    if (otherParticipant.getPhoneNumber() == null)
                        contactName = "@" + otherParticipant.getUsername();
                    else
                        contactName = otherParticipant.getPhoneNumber();

                    if (position == CALL_INDEX) {
                        optionVH.icon.setImageResource(R.drawable.ic_call_white_24dp);
                        optionVH.label.setText(context.getString(R.string.call_recipient, contactName));

                        // No phone number or a rate of exactly 0 shows the free label, and a
                        // negative rate hides the label; otherwise a rate below 1 is shown as
                        // whole minutes per credit and a rate of 1 or more as credits per minute.
                        if (otherParticipant.getPhoneNumber() != null && callRate != 0) {
                            if (callRate >= 0) {
                                optionVH.rate.setVisibility(View.VISIBLE);
                                if (callRate < 1) {
                                    // Truncated, not rounded: a rate of 0.3 gives 1/0.3 = 3.33,
                                    // shown as 3 minutes per credit.
                                    int minutePerCredit = (int) (1 / callRate);
                                    optionVH.rate.setText(context.getString(R.string.call_price_minutes_per_credit, minutePerCredit));
                                } else {
                                    // Also truncated: a rate of 1.5 is formatted with 1, and that
                                    // same integer picks the plural form.
                                    int callPerCredit = (int) callRate;
                                    String minOrMins = context.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, callPerCredit, callPerCredit);
                                    optionVH.rate.setText(minOrMins);
                                }

                            } else {
                                optionVH.rate.setVisibility(View.GONE);
                            }
                        } else {
                            optionVH.rate.setText(R.string.freeCalls);
                            optionVH.rate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        optionVH.icon.setImageResource(R.drawable.ic_message_white_24dp);
                        optionVH.label.setText(context.getString(R.string.text_recipient, contactName));

                        // Same rules as the call row, applied to textRate and messages.
                        if (otherParticipant.getPhoneNumber() != null && textRate != 0) {
                            if (textRate >= 0) {
                                optionVH.rate.setVisibility(View.VISIBLE);
                                if (textRate == 0) {
                                    optionVH.rate.setText(context.getString(R.string.freeText));
                                } else {
                                    if (textRate < 1) {
                                        // A rate of 0.25 gives 4 messages per credit; any fraction
                                        // is dropped.
                                        int messagesPerCredit = (int) (1 / textRate);
                                        optionVH.rate.setText(context.getString(R.string.text_price_messages_per_credit, messagesPerCredit));
                                    } else {
                                        int messagePerCredit = (int) textRate;
                                        String texfOrTexts = context.getResources().getQuantityString(R.plurals.text_price_credit_per_message, messagePerCredit, messagePerCredit);
                                        optionVH.rate.setText(texfOrTexts);
                                    }
                                }

                            } else {
                                optionVH.rate.setVisibility(View.GONE);
                            }
                        } else {
                            optionVH.rate.setText(R.string.freeText);
                            optionVH.rate.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (isTitle(position)) {
                // One-to-one titles sit at positions 2 and 4, so any other position reaching here
                // is 4, the options heading.
                ConversationInfoTitleViewHolder titleVH = (ConversationInfoTitleViewHolder) holder;
                if (position == PEOPLE_TITLE_INDEX) {
                    titleVH.title.setText(context.getString(R.string.people));
                } else {
                    titleVH.title.setText(context.getString(R.string.options));
                }
            }


            // Checked separately from the branch above; call, text and title positions are never
            // options or actions, so each row takes only one path.
            if (isOption(position)) {

                // The instanceof guard keeps a mismatched holder from throwing ClassCastException;
                // the mismatch is only logged.
                if (holder instanceof ConversationInfoOptionViewHolder) {
                    ConversationInfoOptionViewHolder optionVH = (ConversationInfoOptionViewHolder) holder;
                    if (isLinkContact(position)) {
                        optionVH.icon.setImageResource(R.drawable.ic_perm_contact_cal_grey_700_24dp);

                        if (otherParticipant != null) {

                            String lookUpKey = otherParticipant.getLookUpKey();

                            // A null lookup key means the participant has no linked device
                            // contact, so the row offers to link one.
                            if (lookUpKey == null) {
                                optionVH.optionName.setText(R.string.link_with_contact);
                            } else {
                                // A stored key that no longer resolves is cleared from the
                                // participant and update() is called on it, so binding this row
                                // can change participant data as well as the view.
                                DeviceContact contact = DeviceContact.get(context, lookUpKey);
                                if (contact == null) {
                                    Log.d(TAG, "LookUpKey isn't null but there is no contact for this lookupKey");
                                    Log.d(TAG, "Remove DeviceContact from cache");
                                    otherParticipant.deleteDeviceContact();
                                    otherParticipant.update();
                                    optionVH.optionName.setText(R.string.link_with_contact);
                                } else {
                                    Log.d(TAG, "Contact linked with -> "+otherParticipant.getDisplayName(context));
                                    optionVH.optionName.setText(otherParticipant.getDisplayName(context));
                                }
                            }

                        }


                        // The link row never uses the detail text or the switch, whichever branch
                        // ran above.
                        optionVH.optionDetail.setVisibility(View.GONE);
                        optionVH.optionSwitch.setVisibility(View.GONE);
                    } else if (isWallpaperOption(position)) {
                        optionVH.optionName.setText(context.getString(R.string.wallpaper));
                        optionVH.optionDetail.setVisibility(View.GONE);
                        optionVH.icon.setImageResource(R.drawable.ic_format_paint_black_24dp);
                        optionVH.optionSwitch.setVisibility(View.GONE);
                    } else if (isMuteOption(position)) {

                        optionVH.optionSwitch.setVisibility(View.VISIBLE);

                        if (conversation.isMuted()) {

                            optionVH.optionSwitch.setChecked(true);

                            optionVH.optionName.setText(context.getString(R.string.muted));
                            optionVH.optionDetail.setVisibility(View.VISIBLE);

                            if (conversation.mutedUntilITurnItBack()) {
                                optionVH.optionDetail.setText(R.string.mute_duration_until_i_turn_it_back_on);
                            } else {
                                String reactivationDate = android.text.format.DateFormat.getMediumDateFormat(context).format(conversation.mutedUntil())
                                        + " " + android.text.format.DateFormat.getTimeFormat(context).format(conversation.mutedUntil());
                                optionVH.optionDetail.setText(context.getString(R.string.muted_until, reactivationDate));
                            }
                        } else {
                            optionVH.optionName.setText(context.getString(R.string.mute));
                            optionVH.optionSwitch.setChecked(false);
                            optionVH.optionDetail.setVisibility(View.GONE);
                        }

                        optionVH.icon.setImageResource(R.drawable.ic_notifications_paused_black_24dp);


                    }
                } else {
                    Log.e(TAG, "Wrong adapter ViewHolder Type !?!");
                }
            } else if (isAction(position)) {

                // Same guard as for option rows.
                if (holder instanceof ConversationInfoActionViewHolder) {
                    ConversationInfoActionViewHolder actionVH = (ConversationInfoActionViewHolder) holder;

                    if (isDeleteAction(position)) {
                        actionVH.actionName.setText(context.getString(R.string.delete_conversation));
                    } else if (isBlockAction(position)) {
                        // The label names the participant and switches to the unblock wording when
                        // the conversation is blocked.
                        if (otherParticipant != null) {
                            if (conversation.isBlocked()) {
                                actionVH.actionName.setText(context.getString(R.string.unblock_recipient, otherParticipant.getDisplayName(context)));
                            } else {
                                actionVH.actionName.setText(context.getString(R.string.block_recipient, otherParticipant.getDisplayName(context)));
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "Wrong adapter ViewHolder Type !?!");
                }

            }


        }
    }


    /**
     * The link-contact row exists only in one-to-one chats, at position 3.
     */
    private boolean isLinkContact(int position) {
        return !conversation.isGroup() && position == LINK_CONTACT_INDEX;
    }

    private boolean isWallpaperOption(int position) {
        // Wallpaper option position
        if (conversation.isGroup()) {
            // For example, with n = 4 the wallpaper row is at 6.
            return position == (conversation.getConversationParticipantList().size() + GROUP_WALLPAPER_OFFSET);
        } else {
            return position == WALLPAPER_OPTION_INDEX;
        }
    }

    private boolean isMuteOption(int position) {
        // Mute option position
        if (conversation.isGroup()) {
            return position == (conversation.getConversationParticipantList().size() + GROUP_MUTE_OFFSET);
        } else {
            return position == MUTE_OPTION_INDEX;
        }
    }

    private boolean isDeleteAction(int position) {
        // Delete option position
        if (conversation.isGroup()) {
            return position == (conversation.getConversationParticipantList().size() + GROUP_ACTION_DELETE_OFFSET);
        } else {
            return position == DELETE_ACTION_INDEX;
        }
    }


    /**
     * Only one-to-one chats have a block row.
     */
    private boolean isBlockAction(int position) {
        // Block option position
       return !conversation.isGroup() && position == BLOCK_ACTION_INDEX;
    }


    /**
     * Only groups have a leave row, at n+5.
     */
    private boolean isLeaveAction(int position) {
        // Leave action position
        if (conversation.isGroup()) {
            return position == (conversation.getConversationParticipantList().size() + GROUP_ACTION_LEAVE_OFFSET);
        } else {
            return false;
        }
    }

    /**
     * Group actions are every position from n+4 to the last row; one-to-one actions are exactly 7
     * and 8.
     */
    private boolean isAction(int position) {

        if (conversation.isGroup()) {
            return (position >= (conversation.getConversationParticipantList().size() + GROUP_ACTION_DELETE_OFFSET));
        } else {
            return position == DELETE_ACTION_INDEX || position == BLOCK_ACTION_INDEX;
        }

    }

    /**
     * Counts rows 1 through n-1 as people, because position n is the add-someone row; only the
     * group branch of onBindViewHolder calls this.
     */
    private boolean isPeopleEntry(int position) {

        return (position > 0 && position < conversation.getConversationParticipantList().size());
    }

    /**
     * Group titles move with n, at 0 and n+1, while one-to-one titles are fixed at 2 and 4.
     */
    private boolean isTitle(int position) {
        if (conversation.isGroup()) {
            return (position == 0 || position == conversation.getConversationParticipantList().size() + 1);
        } else {
            return (position == OPTIONS_TITLE_INDEX || position == PEOPLE_TITLE_INDEX);
        }
    }

    /**
     * Group options are n+2 and n+3; one-to-one options are 3, 5 and 6, since the link-contact row
     * sits under the people title but uses the option layout.
     */
    private boolean isOption(int position) {
        if (conversation.isGroup()) {
            return (position > conversation.getConversationParticipantList().size() + 1 && position <= conversation.getConversationParticipantList().size() + GROUP_MUTE_OFFSET);
        } else {
            return position == LINK_CONTACT_INDEX || (position >= OPTIONS_TITLE_INDEX + 1 && position <= MUTE_OPTION_INDEX);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Group rows are classified here by inline ranges over n rather than through the helpers,
        // with the same boundaries: title 0, people 1..n-1, add someone n, title n+1, options
        // n+2..n+3, actions above n+3.
        if (conversation.isGroup()) {
            if (position == 0) {
                // Title
                return VIEW_TYPE_TITLE;
            } else if (position > 0 && position < conversation.getConversationParticipantList().size()) {
                // People
                return VIEW_TYPE_PEOPLE;
            } else if (position == conversation.getConversationParticipantList().size()) {
                // Add someone
                return VIEW_TYPE_ADD_SOMEONE;
            } else if (position == conversation.getConversationParticipantList().size() + 1) {
                // Title
                return VIEW_TYPE_TITLE;
            } else if (position > conversation.getConversationParticipantList().size() + 1 && position <= conversation.getConversationParticipantList().size() + 3) {
                // Options
                return VIEW_TYPE_OPTION;
            } else if (position > conversation.getConversationParticipantList().size() + 3) {
                // Actions
                return VIEW_TYPE_ACTION;
            }
        } else {

            // One-to-one rows go through the same helpers that onBindViewHolder uses, so the
            // chosen type and the binding agree.
            if (position == CALL_INDEX || position == TEXT_INDEX) {
                // Call and text actions
                return VIEW_TYPE_COMMUNICATION_ACTION;
            } else if (isTitle(position)) {
                return VIEW_TYPE_TITLE;
            } else if (isOption(position)) {
                return VIEW_TYPE_OPTION;
            } else if (isAction(position)) {
                return VIEW_TYPE_ACTION;
            }

        }
        // 0 matches no row kind.
        return 0;
    }

    @Override
    public int getItemCount() {
        if (conversation.isGroup()) {
            // n + 6 rows; with n = 3 that is 9, positions 0 to 8.
            return conversation.getConversationParticipantList().size() + GROUP_ACTION_LEAVE_OFFSET+1;
        } else {
            // Nine fixed rows, positions 0 to 8.
            return BLOCK_ACTION_INDEX+1;
        }
    }
}
