/*
 * Lays out the conversation info list as a fixed run of rows whose positions all come from n, the
 * size of the conversation's participant list: a people title, participant rows, an add-someone
 * row, an options title, four option rows and two action rows. getItemViewType maps a position to
 * a row kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the holder using the same position arithmetic in the private is...Row helpers. Option rows
 * read the conversation's mute state and the view model's color settings; participant rows read
 * the conversation's group members.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.remote.retrofit.core.response.UIConfigResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.BooleanDeserializer;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.VariableDateDeserializer;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel;
import com.renrofen.textme3.ui.custom.view.color.ColorPickerCircle;
import com.renrofen.textme3.util.ThemeUtils;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * With n participants the rows are: 0 people title, 1 to n-1 participants, n add someone, n+1
 * options title, n+2 to n+5 options, n+6 delete and n+7 leave. For n=3 that is 0, 1-2, 3, 4, 5-8,
 * 9 and 10.
 */
public class ConversationInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "a";

    /**
     * Supplies the conversation color and the background tint settings read while binding option
     * rows.
     */
    private final NewConversationInfoViewModel viewModel;

    private final Context context;

    private final Conversation conversation;

    /**
     * Stays null unless the other participant has metadata; otherwise it holds that metadata
     * parsed as a JSON list.
     */
    private List<StoreLayoutResponse> metadataList = null;

    public ConversationInfoAdapter(Context context, Conversation conversation, NewConversationInfoViewModel viewModel) {
        this.context = context;
        this.conversation = conversation;
        this.viewModel = viewModel;

        // Parsing runs only when there is another participant and it carries metadata, so a
        // conversation without either leaves metadataList null.
        if(conversation.getOtherParticipant(context) != null && conversation.getOtherParticipant(context).getMetadata() != null) {

            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs in
            // order to build StoreLayoutResponse objects instead of untyped maps.
            Type type = new TypeToken<List<StoreLayoutResponse>>() {
            }.getType();
            // Custom deserializers handle Date, UIConfigResponse and both primitive and boxed
            // booleans, so those fields in the metadata JSON go through them instead of Gson's
            // defaults.
            metadataList = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new VariableDateDeserializer())
                    .registerTypeAdapter(UIConfigResponse.class, new UIConfigResponse.UIConfigResponseDeserializer())
                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                    .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                    .create().fromJson(conversation.getOtherParticipant(context).getMetadata(), type);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             // Each view type selects one layout and holder class, and every holder gets the same
             // context and conversation. A type matching no branch, such as 0, reaches the null
             // return.
             if (viewType == 1) { // title
            return new ConversationInfoTitleViewHolder(context, conversation, LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_item_title, parent, false));
        } else if (viewType == 2) { // participant
            return new ConversationInfoPeopleViewHolder(context, conversation, LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_item_people, parent, false));
        } else if (viewType == 3) { // add someone
            return new ConversationInfoAddSomeoneViewHolder(context, conversation, LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_item_add_someone, parent, false));
        } else if (viewType == 4) { // option
            return new ConversationInfoOptionViewHolder(context, conversation, LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_item_option, parent, false));
        } else if (viewType == 5) { // action
            return new ConversationInfoActionViewHolder(context, conversation, LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_item_action, parent, false));
        } else if (viewType == 6) {
            return new ConversationInfoCommActionViewHolder(context, conversation, LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_communication_action, parent, false));
        }

        return null;
    }

    /**
     * Works out the row kind again from the position, not from the holder's view type, then casts
     * the holder to the class onCreateViewHolder built for that position. For n of 1 or more, the
     * add-someone row at position n matches no branch, so nothing is set on it here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isTitleRow(position)) { // title
            ConversationInfoTitleViewHolder viewHolder = (ConversationInfoTitleViewHolder) holder;

            // Only two positions reach this branch: 0 gets the people title and n+1 the options
            // title.
            if (position == 0) {
                viewHolder.title.setText(context.getString(R.string.people));
            } else if (position == conversation.getConversationParticipantList().size() + 1) {
                viewHolder.title.setText(context.getString(R.string.options));
            }

        } else if (isParticipantRow(position)) {
            // Position 1 maps to index 0 of the group member list, so for n=3 positions 1 and 2
            // bind members 0 and 1.
            ConversationInfoPeopleViewHolder viewHolder = (ConversationInfoPeopleViewHolder) holder;

            // since this replaces the "people" list here we need to calculate the index.
            int index = position - 1;

            // check if we can bind this contact -- it check that this is lower to the list size.
            if (conversation.getGroupMembers(context).size() > index) {
                viewHolder.bind(conversation.getGroupMembers(context).get(index));
            } else {
                // A position past the end of the group member list only logs, and the holder keeps
                // whatever it showed before.
                Log.e(TAG, "Can't bind this contact, out of bounds.");
            }
        } else if (isOptionRow(position)) { // option
            ConversationInfoOptionViewHolder viewHolder = (ConversationInfoOptionViewHolder) holder;
            // Option holders are recycled among the wallpaper, mute, color and tint rows. Every
            // option row therefore starts with detail, switch and icon hidden and the color frame
            // invisible, so no widget carries over from the previous row.
            viewHolder.optionDetail.setVisibility(View.GONE);
            viewHolder.optionSwitch.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.frameLayout.setVisibility(View.INVISIBLE);

            // Wallpaper sits at n+2 and shows only its name and a paint icon.
            if (isWallpaperRow(position)) { // wallpaper
                viewHolder.optionName.setText(context.getString(R.string.wallpaper));
                viewHolder.optionDetail.setVisibility(View.GONE);
                viewHolder.optionSwitch.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.VISIBLE);
                if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                    viewHolder.icon.setImageResource(R.drawable.ic_baseline_format_paint_24);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.ic_baseline_format_paint_24);
                }
            } else if (isMuteRow(position)) { // mute
                viewHolder.optionSwitch.setVisibility(View.VISIBLE);

                // When muted, the switch is checked and a detail line says for how long: either
                // until turned back on, or the date and time taken from mutedUntil.
                if (conversation.isMuted()) {
                    viewHolder.optionSwitch.setChecked(true);

                    viewHolder.optionName.setText(context.getString(R.string.muted));
                    viewHolder.optionDetail.setVisibility(View.VISIBLE);
                    if(conversation.mutedUntilITurnItBack()) {
                        viewHolder.optionDetail.setText(R.string.mute_duration_until_i_turn_it_back_on);
                    } else {
                        // mutedUntil is formatted twice with the device's locale settings, once as
                        // a medium date and once as a time. The two parts are joined with a space
                        // and passed into the muted_until string.
                        viewHolder.optionDetail.setText(context.getString(R.string.muted_until, DateFormat.getMediumDateFormat(context).format(conversation.mutedUntil()) + " " + DateFormat.getTimeFormat(context).format(conversation.mutedUntil())));
                    }
                } else {
                    // An unmuted row unchecks the switch and hides the detail, so a holder last
                    // used for a muted row does not keep its checked state or duration text.
                    viewHolder.optionName.setText(context.getString(R.string.mute));
                    viewHolder.optionSwitch.setChecked(false);
                    viewHolder.optionDetail.setVisibility(View.GONE);
                }

                viewHolder.icon.setVisibility(View.VISIBLE);
                if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                    viewHolder.icon.setImageResource(R.drawable.ic_baseline_notifications_paused_24);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.ic_baseline_notifications_paused_24);
                }

            } else if (isColorRow(position)) { // color
                // The color row shows a ColorPickerCircle inside the frame instead of an icon or a
                // switch.
                viewHolder.optionName.setText(context.getString(R.string.conversation_color));
                viewHolder.optionDetail.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.optionSwitch.setVisibility(View.GONE);
                viewHolder.frameLayout.setVisibility(View.VISIBLE);

                // Cleanup previous view if needed
                viewHolder.frameLayout.removeAllViews();

                // The view model gives the color setting, and that value is then turned into the
                // resource id the circle draws with.
                String conversationColor = viewModel.getConversationColorSetting();
                int conversationColorResourceId = viewModel.getConversationColorResourceId(conversationColor);
                // Add a new view
                ColorPickerCircle colorPickerCircle = new ColorPickerCircle(
                        context,
                        conversationColor,
                        conversationColorResourceId,
                        false,
                        false,
                        null
                );
                // Without the removeAllViews above, each rebind of a recycled holder would stack
                // another circle in the frame.
                viewHolder.frameLayout.addView(colorPickerCircle);
            } else if (isTintRow(position)) { // gradient/tint
                viewHolder.optionSwitch.setVisibility(View.VISIBLE);
                viewHolder.optionName.setText(context.getString(R.string.background_tint));
                viewHolder.optionDetail.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(R.drawable.ic_baseline_colorize_24);
                // The tint switch shows whether a background color setting exists;
                // TextUtils.isEmpty treats both null and an empty string as off.
                if (TextUtils.isEmpty(viewModel.getBackgroundColorSetting())) {
                    viewHolder.optionSwitch.setChecked(false);
                } else {
                    viewHolder.optionSwitch.setChecked(true);
                }
            }
        } else if (isActionRow(position)) { // action
            ConversationInfoActionViewHolder viewHolder = (ConversationInfoActionViewHolder) holder;
            // Delete is at n+6 and leave at n+7; isActionRow accepts any position from n+6 up, and
            // these two pick the label.
            if (isDeleteRow(position)) {
                viewHolder.actionName.setText(context.getString(R.string.delete_conversation));
            } else if (isLeaveRow(position)) {
                viewHolder.actionName.setText(context.getString(R.string.leave_this_group));
            }
        }
    }

    /**
     * Each helper from here to isLeaveRow fixes one offset from n: wallpaper +2, mute +3, color
     * +4, tint +5, delete +6, leave +7. Adding or reordering rows means changing these offsets,
     * getItemViewType and getItemCount together.
     */
    private boolean isWallpaperRow(int position) {
        return position == conversation.getConversationParticipantList().size() + 2;
    }

    private boolean isMuteRow(int position) {
        return position == conversation.getConversationParticipantList().size() + 3;
    }

    private boolean isColorRow(int position) {
        return position == conversation.getConversationParticipantList().size() + 4;
    }

    private boolean isTintRow(int position) {
        return position == conversation.getConversationParticipantList().size() + 5;
    }

    private boolean isDeleteRow(int position) {
        return position == conversation.getConversationParticipantList().size() + 6;
    }

    private boolean isLeaveRow(int position) {
        return position == conversation.getConversationParticipantList().size() + 7;
    }

    /**
     * The range is open-ended, so it counts every position from n+6 upward.
     */
    private boolean isActionRow(int position) {
        return position >= conversation.getConversationParticipantList().size() + 6;
    }

    /**
     * True for 1 through n-1, the same range getItemViewType gives type 2, which leaves position n
     * to the add-someone row.
     */
    private boolean isParticipantRow(int position) {
        return position > 0 && position < conversation.getConversationParticipantList().size();
    }

    /**
     * Both title positions share view type 1, and onBindViewHolder tells them apart by position.
     */
    private boolean isTitleRow(int position) {
        return position == 0 || position == conversation.getConversationParticipantList().size() + 1;
    }

    /**
     * Covers n+2 through n+5 inclusive, the four rows given view type 4.
     */
    private boolean isOptionRow(int position) {
        return position > conversation.getConversationParticipantList().size() + 1 && position <= conversation.getConversationParticipantList().size() + 5;
    }

    @Override
    public int getItemViewType(int position) {
        // These ranges must match the is...Row helpers, because onBindViewHolder casts the holder
        // based on those helpers and a mismatch would throw a ClassCastException. For n=3,
        // position 3 gives type 3, positions 5 through 8 give type 4, and 9 or 10 give type 5.
        if (position == 0) {
            // people title
            return 1;
        } else if (position > 0 && position < conversation.getConversationParticipantList().size()) {
            // participant for group or person in 1-1 conversation
            return 2;
        } else if (position == conversation.getConversationParticipantList().size()) {
            // add someone row
            return 3;
        } else if (position == (conversation.getConversationParticipantList().size() + 1)) {
            // options title
            return 1;
        } else if (position > (conversation.getConversationParticipantList().size() + 1) &&
                position <= (conversation.getConversationParticipantList().size() + 5)) {
            // wallpaper, notification mute, conversation color, background tint
            return 4;
        } else if (position > (conversation.getConversationParticipantList().size() + 5)) {
            // delete the active conversation, leave the group conversation
            return 5;
        }

        // Reached only for a negative position, since every position above n+5 already returned 5.
        return 0;
    }

    /**
     * The count is read from the participant list on each call rather than cached, like every
     * position helper above.
     */
    @Override
    public int getItemCount() {
        // Totals n+8. For n=3 this gives 11 rows, 0 through 10.
        return conversation.getConversationParticipantList().size() + // people title and participants
                1 + // add someone row
                1 + // options title
                4 + // wallpaper, notification mute, conversation color, background tint
                1 + // delete the active conversation
                1; // leave the group conversation
    }
}
