/*
 * Feeds a RecyclerView with the detail rows of one phone number: store tiles, a color choice,
 * titles, information rows with capability badges, purchasable items, a mute switch, and burn,
 * voicemail, address and call-forwarding rows. Each ListItem's getType value picks a holder class
 * in onCreateViewHolder. onBindViewHolder then dispatches on that holder's class and casts the
 * item at the same position to the matching ListItem subtype, so the type and the item class must
 * agree. Several taps are passed to the ActionListener, while store deep links, muting and the
 * burn overlay are handled here. burnNumber and deleteConversations are public actions that reach
 * the API and the local database.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.SmallListBinding;
import com.renrofen.textme3.binding.TmlBigListBinding;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.color.ColorMD;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.TickEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetOverlayRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationIdRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.request.billing.StartPurchaseFlowRequest;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo.ConversationInfoOptionViewHolder;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.AvailablePurchaseViewHolder;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.ListItem;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneColorDetail;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneDetailExpiration;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneDetailService;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneDetailStore;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneDetailTitle;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneInformation;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneNumberItem;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneNumberWithTitle;
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewHolder;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.BaseListAdapter;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.List;

/**
 * Adapter that displays the detail items of a phone number.
 */
public class PhoneNumberDetailsAdapter extends BaseListAdapter<ListItem> {

    /**
     * Tag for the error logs written when a listener or product id is missing; the anonymous click
     * handlers read it through getLogTag.
     */
    private static final String LOG_TAG;

    /**
     * Used as the argument to onChooseColorRequested, and its fragment manager hosts the mute
     * dialog.
     */
    private Fragment fragment;
    /**
     * Indexed by adapter position both for the view type and for binding, so it must not change
     * without a refresh.
     */
    private List<ListItem> items;
    /**
     * May be null; every click path that uses it checks first, and most log an error or do nothing
     * instead.
     */
    private ActionListener listener;

    static {
        LOG_TAG = "com.renrofen.textme3.ui.activity.main.phone.phoneNumber.a.a";
    }

    /**
     * The fragment's activity is handed to the base adapter, which supplies the context used
     * throughout binding.
     */
    public PhoneNumberDetailsAdapter(Fragment fragment, List<ListItem> items, ActionListener listener) {
        super(fragment.getActivity(), items);
        this.fragment = fragment;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Stores the new list reference and redraws every row; the type and the bound item are both
     * read from this field.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The type comes from getItemViewType, that is the ListItem's own getType; any value outside 0
     * to 11 falls through and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        LayoutInflater li;
        li = LayoutInflater.from(parent.getContext());

        switch (type) {
            case 0: // color
                return new ColorViewHolder(li.inflate(R.layout.item_phone_number_details_color, parent, false));

            case 1: // color label
                return new ColorLabelViewHolder(li.inflate(R.layout.filter_all_item, parent, false));

            case 2: // title
                return new TitleViewHolder(li.inflate(R.layout.item_phone_number_details_title, parent, false));

            case 3: // in-app purchase
                return new AvailablePurchaseViewHolder(li.inflate(R.layout.item_phone_number_details_inapp, parent, false));

            case 4: // information
                return new ServiceViewHolder(li.inflate(R.layout.item_phone_number_details_information, parent, false));

            case 5: // voicemail
                return new VoicemailViewHolder(li.inflate(R.layout.item_phone_number_details_voicemail, parent, false));

            case 6: // mute option
                // The option holder is built with the parent's context and null as its second
                // argument; it is bound in the ConversationInfoOptionViewHolder branch below.
                return new ConversationInfoOptionViewHolder(parent.getContext(), null, LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_item_option, parent, false));

            case 7: // burn number
                return new BurnNumberViewHolder(li.inflate(R.layout.item_phone_number_details_burn_number, parent, false));

            case 8: // address
                return new AddressViewHolder(li.inflate(R.layout.item_phone_number_details_address, parent, false));

            case 9: // call forwarding
                return new CallForwardingViewHolder(li.inflate(R.layout.item_phone_number_call_forwarding, parent, false));

            case 10: // store item
                // Types 10 and 11 both produce a TMLViewHolder and differ only in the large or
                // small list binding; both expect a PhoneDetailStore item.
                return new TMLViewHolder(null, TmlBigListBinding.inflate(li, parent, false));

            case 11: // store item
                return new TMLViewHolder(null, SmallListBinding.inflate(li, parent, false));
        }

        // Reached only for an unknown type.
        return null;
    }

    /**
     * Branches are tested by holder class, not by item type. The ServiceViewHolder branch must
     * stay ahead of the TitleViewHolder branch: ServiceViewHolder extends TitleViewHolder, so
     * swapping them would bind information and address rows as plain titles.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        // store item
        if (holder1 instanceof TMLViewHolder) {
            final TMLViewHolder holder = (TMLViewHolder) holder1;
            // Any row whose type yields a TMLViewHolder must hold a PhoneDetailStore, or this cast
            // fails.
            final StoreLayoutResponse item = ((PhoneDetailStore) items.get(position)).getResponse();
            holder.bindItem(item);
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder decides whether the bound store item reacts to taps at all.
                    if (!holder.isClickable()) return;

                    // A store item without a deep link does nothing when tapped, and no analytics
                    // event is sent.
                    if (item.getDeeplinkUrl() != null) {

                        // The analytics event needs the identifier as its name, so it is skipped
                        // when that is null while the deep link still opens.
                        if(item.getIdentifier()!=null){
                            // send analytics event
                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("store_item_clicked").setName(item.getIdentifier()).setParams(item.getAnalyticsParam()));
                        }

                        TextMeUp.getDeepLinkHandler().openDeepLink(context, item.getDeeplinkUrl());
                    }
                }
            });
        }
        // color change item
        else if (holder1 instanceof ColorViewHolder) {
            final ColorViewHolder holder = (ColorViewHolder) holder1;
            final PhoneColorDetail colorDetail = (PhoneColorDetail) items.get(position);
            // The color code is mapped to both a display-name string resource and a primary color
            // resource.
            int colorNameResourceId = ColorMD.getColorNameResourceId(colorDetail.getColorCode());
            holder.colorName.setText(context.getResources().getString(colorNameResourceId));

            int circleColor = ColorMD.getPrimaryColorId(colorDetail.getColorCode());
            ShapeDrawable colorDraw = new ShapeDrawable(new OvalShape());
            colorDraw.getPaint().setColor(ColorUtils.getColor(context, circleColor));
            // Gives the oval a fixed 30 by 30 pixel bound.
            colorDraw.setBounds(0, 0, 30, 30);
            // setBackground exists from API 16 on; older devices show the circle as the image
            // drawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.colorImage.setBackground(colorDraw);
            } else {
                holder.colorImage.setImageDrawable(colorDraw);
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (listener != null) {
                        // The listener receives the color currently shown and the hosting
                        // fragment.
                        listener.onChooseColorRequested(colorDetail.getColorCode(), fragment);
                    } else {
                        Log.e(getLogTag(), "onChooseColorRequested Listener is null");
                    }
                }
            });
        }
        // information/table items item
        else if (holder1 instanceof ServiceViewHolder) {
            final PhoneInformation item = (PhoneInformation) items.get(position);
            final ServiceViewHolder holder = (ServiceViewHolder) holder1;
            holder.title.setText(item.getTitle());
            holder.subtitle.setText(item.getSubtitleText());

            // Holders are recycled, so every badge is hidden first and only the current item's
            // capabilities are shown again; the null checks cover layouts that lack a badge view.
            if (holder.smsCapable != null)
                holder.smsCapable.setVisibility(View.GONE);
            if (holder.voiceCapable != null)
                holder.voiceCapable.setVisibility(View.GONE);
            if (holder.mmsCapable != null)
                holder.mmsCapable.setVisibility(View.GONE);
            if (holder.premium != null)
                holder.premium.setVisibility(View.GONE);
            if (holder.subscription != null)
                holder.subscription.setVisibility(View.GONE);

            // For example, capabilities [SMS_CAPABLE, PREMIUM] leave only the SMS and premium
            // badges visible and the other three hidden.
            if (item.getCapabilities() != null && item.getCapabilities().size() > 0) {
                for (PhoneInformation.Capability capability : item.getCapabilities()) {
                    switch (capability) {
                        case SMS_CAPABLE:
                            holder.smsCapable.setVisibility(View.VISIBLE);
                            break;
                        case VOICE_CAPABLE:
                            holder.voiceCapable.setVisibility(View.VISIBLE);
                            break;
                        case MMS_CAPABLE:
                            holder.mmsCapable.setVisibility(View.VISIBLE);
                            break;
                        case PREMIUM:
                            holder.premium.setVisibility(View.VISIBLE);
                            break;
                        case SUBSCRIPTION:
                            holder.subscription.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            // set color red if expired
            holder.subtitle.setTextColor(holder.defaultSubtitleColors);
            // The color is reset to the layout default just above, so a recycled row that showed
            // an expired date in red does not keep that color for a valid one.
            if (item instanceof PhoneDetailExpiration && ((PhoneDetailExpiration) item).isExpired()) {
                holder.subtitle.setTextColor(ColorUtils.getColor(context, R.color.red_500));
            }

            // bind view content
            if (item.getIconResourceId() >= 0) {
                holder.icon.setImageResource(item.getIconResourceId());
            } else {
                holder.icon.setImageBitmap(null);
            }

            // check if its an "address item"
            if (holder1 instanceof AddressViewHolder) {
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddressRequested();
                        }
                    }
                });
            }
        }
        // title item
        else if (holder1 instanceof TitleViewHolder) {
            PhoneDetailTitle item = (PhoneDetailTitle) items.get(position);
            final TitleViewHolder holder = (TitleViewHolder) holder1;
            holder.title.setText(item.getTitle());
            holder.title.setTextColor(ColorUtils.getColor(context, item.getColorSet().getPrimaryColorId()));
        }
        // purchase item
        else if (holder1 instanceof AvailablePurchaseViewHolder) {
            final ListItem item = items.get(position);
            final AvailablePurchaseViewHolder holder = (AvailablePurchaseViewHolder) holder1;

            // On Amazon devices the item is used as a plain ListItem; otherwise it must be a
            // PhoneDetailService. Both paths fill the same views and share the same tap rules.
            if (DeviceHelper.isAmazon()) {
                holder.productTitle.setText(item.getTitle());
                holder.productDescription.setText(item.getPriceText());
                holder.productPrice.setText(item.getSubtitle());
                holder.productPrice.setTextColor(ColorUtils.getColor(context, item.getColorSet().getPrimaryColorId()));

                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a product id nothing can be bought; the tap is logged and
                        // ignored.
                        if (item.getProductId() == null) {
                            Log.e(getLogTag(), "onClick -> productId is null");
                            return;
                        }

                        // A product id such as "x.phonenumber.change" posts a TickEvent on the
                        // event bus instead of starting a purchase.
                        if (item.getProductId().endsWith(".phonenumber.change")) {
                            TextMeUp.getEventBus().post(new TickEvent());
                            return;
                        }

                        if (listener != null) {
                            listener.onPurchaseRequested(new StartPurchaseFlowRequest(item.getProductId()));
                        } else {
                            Log.e(getLogTag(), "onPurchaseRequested -> listener is null");
                        }
                    }
                });
            } else {
                // Outside Amazon, any row bound as a purchase item must be a PhoneDetailService,
                // or this cast fails.
                final PhoneDetailService service = (PhoneDetailService) item;
                holder.productTitle.setText(service.getTitle());
                holder.productDescription.setText(service.getPriceText());
                holder.productPrice.setText(service.getSubtitle());
                holder.productPrice.setTextColor(ColorUtils.getColor(context, service.getColorSet().getPrimaryColorId()));

                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same rules as the Amazon path: a null id stops, a ".phonenumber.change"
                        // id posts a TickEvent, and any other id starts the purchase flow through
                        // the listener.
                        if (service.getProductId() == null) {
                            Log.e(getLogTag(), "onClick -> productId is null");
                            return;
                        }

                        if (service.getProductId().endsWith(".phonenumber.change")) {
                            TextMeUp.getEventBus().post(new TickEvent());
                            return;
                        }

                        if (listener != null) {
                            listener.onPurchaseRequested(new StartPurchaseFlowRequest(service.getProductId()));
                        } else {
                            Log.e(getLogTag(), "onPurchaseRequested -> listener is null");
                        }
                    }
                });
            }

        }
        // option item
        else if (holder1 instanceof ConversationInfoOptionViewHolder) {

            ConversationInfoOptionViewHolder holder = (ConversationInfoOptionViewHolder) holder1;
            // The mute row must hold a PhoneNumberWithTitle, whose PhoneNumber supplies both the
            // switch state and the number that toggleMute acts on.
            final PhoneNumberWithTitle item = (PhoneNumberWithTitle) items.get(position);

            holder.optionSwitch.setVisibility(View.VISIBLE);
            holder.optionName.setText(context.getResources().getString(R.string.mute_this_number));
            holder.optionName.setTextColor(ColorUtils.getColor(context, R.color.black));
            holder.optionSwitch.setClickable(true);
            holder.icon.setImageDrawable(
                    DrawableUtils.getDrawable(context, R.drawable.ic_baseline_notifications_paused_24));

            // remove the previous listener before setting the initial state
            holder.optionSwitch.setOnCheckedChangeListener(null);

            // The initial check state mirrors the number's stored mute flag.
            if (item.getPhoneNumber().isMuted()) {
                holder.optionSwitch.setChecked(true);
            } else {
                holder.optionSwitch.setChecked(false);
            }

            // Any user change, in either direction, calls toggleMute, which decides from the
            // number's current mute flag and not from isChecked.
            holder.optionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                                             boolean isChecked) {
                    // have to toggle mute here
                    toggleMute(item.getPhoneNumber());
                }
            });

        }
        // burn number item
        else if (holder1 instanceof BurnNumberViewHolder) {
            BurnNumberViewHolder holder = (BurnNumberViewHolder) holder1;
            final PhoneNumberItem item = (PhoneNumberItem) items.get(position);

            // show the burn overlay
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests the "burn" overlay with the row's PhoneNumberItem attached as
                    // callback data, so whoever handles the overlay response gets that item.
                    CoreApiService.getOverlay(new GetOverlayRequest(context)
                            .setOverlayId("burn")
                            .setCallbackData(item));
                }
            });
        }
        // voicemail item
        else if (holder1 instanceof VoicemailViewHolder) {

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        // This adapter passes null rather than a phone number, so the listener has
                        // to work out which number is meant.
                        listener.onVoicemailRequested(null);
                    }
                }
            });
        }
        // call forwarding item
        else if (holder1 instanceof CallForwardingViewHolder) {

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        // As with voicemail, the phone number argument is always null from this
                        // adapter.
                        listener.onCallForwardingRequested(null);
                    }
                }
            });
        }

    }

    /**
     * A muted number is unmuted at once. An unmuted one is not muted here: a MuteDialogFragment is
     * shown, and it receives the number string and the "phone_number" source, so the user can
     * finish the mute there.
     */
    private void toggleMute(PhoneNumber number) {
        // unmute phonenumber if muted
        if (number.isMuted()) {

            // unmute
            number.unmute(context);
        } else {

            // let the user mute the number through a dialog
            MuteDialogFragment mdf = new MuteDialogFragment();
            // Uses the fragment's manager, so the dialog is tied to the hosting fragment.
            mdf.show(fragment.getFragmentManager(), MuteDialogFragment.CLASS_NAME);
            mdf.setPhoneNumber(number.getNumber());
            mdf.setSource("phone_number");
        }
    }

    /**
     * Trigger the burn number action
     */
    public void burnNumber(PhoneNumberItem phoneNumberItem) {

        // The request carries the phone number string as its conversation id and is sent through
        // the app's API bus.
        ConversationIdRequest request = new ConversationIdRequest(context, TextMeUp.getApiBus());
        request.setConversationId(phoneNumberItem.getPhoneNumber().getNumber());
        PhoneNumberApi2.burnNumber(request);
    }

    /**
     * Trigger the delete conversation action
     */
    public void deleteConversations(PhoneNumberItem phoneNumberItem) {
        // Selects every local conversation whose PhoneNumberId equals this number's id. Each is
        // deleted on the backend and then in the local database; if none match, nothing happens.
        for (Conversation conversation : DatabaseManager.getInstance(context).getConversationDao().queryBuilder().where(ConversationDao.Properties.PhoneNumberId.eq(phoneNumberItem.getPhoneNumber().getId())).list()) {
            conversation.deleteOnBackend(context);
            conversation.delete();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The value must be one of the cases in onCreateViewHolder, and the item's class must fit
        // the holder that type creates.
        return items.get(position).getType();
    }

    /**
     * Holds the color name text, the circle swatch and the row layout, which receives the tap that
     * asks for a new color.
     */
    private class ColorViewHolder extends RecyclerView.ViewHolder {
        private final TextView colorName;
        private final ImageView colorImage;
        private final RelativeLayout layout;

        public ColorViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.global_layout);
            colorName = (TextView) v.findViewById(R.id.color_name);
            colorImage = (ImageView) v.findViewById(R.id.color);
        }
    }

    /**
     * Holds the name and swatch views of the filter_all_item layout, which is created for type 1.
     */
    private class ColorLabelViewHolder extends RecyclerView.ViewHolder {
        private final TextView colorName;
        private final ImageView colorImage;

        public ColorLabelViewHolder(View v) {
            super(v);
            colorName = (TextView) v.findViewById(R.id.color_name);
            colorImage = (ImageView) v.findViewById(R.id.color);
        }
    }

    /**
     * Adds nothing to ServiceViewHolder; its class alone lets onBindViewHolder attach the address
     * tap handler.
     */
    private class AddressViewHolder extends ServiceViewHolder {
        public AddressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * The burn tap handler is set on this global_layout view, not on the whole item view.
     */
    private class BurnNumberViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout layout;

        public BurnNumberViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.global_layout);
        }
    }

    /**
     * Voicemail taps are handled on the item view; the layout field is only looked up.
     */
    private class VoicemailViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout layout;

        public VoicemailViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.global_layout);
        }
    }

    /**
     * Like the voicemail holder, the tap is set on itemView.
     */
    class CallForwardingViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout layout;
        public CallForwardingViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.global_layout);
        }
    }

    /**
     * Extends TitleViewHolder for the title, adding the subtitle, icon and five capability badges
     * used by information and address rows.
     */
    private class ServiceViewHolder extends TitleViewHolder {
        private final TextView subtitle;
        private final ColorStateList defaultSubtitleColors;
        private final ImageView icon;

        // display capabilities
        private final TextView smsCapable;
        private final TextView voiceCapable;
        private final TextView mmsCapable;
        private final TextView premium;
        private final TextView subscription;

        public ServiceViewHolder(View v) {
            super(v);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            // Captured once from the inflated layout so binding can restore the default color
            // after an expired row turned it red.
            defaultSubtitleColors = subtitle.getTextColors();
            icon = (ImageView) v.findViewById(R.id.icon);

            // Any of these may be null when the inflated layout has no such id; binding hides them
            // only after a null check.
            smsCapable = (TextView) v.findViewById(R.id.sms_capable);
            voiceCapable = (TextView) v.findViewById(R.id.voice_capable);
            mmsCapable = (TextView) v.findViewById(R.id.mms_capable);
            premium = (TextView) v.findViewById(R.id.premium);
            subscription = (TextView) v.findViewById(R.id.subscription);

        }
    }

    /**
     * Base for ServiceViewHolder, so title is protected and shared by both.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        protected final TextView title;

        public TitleViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
        }
    }

    /**
     * Receives the row actions this adapter does not handle itself; every call is skipped when the
     * listener is null.
     */
    public interface ActionListener {

        void onAddressRequested();

        void onVoicemailRequested(PhoneNumber phoneNumber);

        void onChooseColorRequested(String colorCode, Fragment fragment);

        void onPurchaseRequested(StartPurchaseFlowRequest request);

        void onCallForwardingRequested(PhoneNumber phoneNumber);
    }

    /**
     * Package-level static accessor so the inner click handlers can log under the same tag.
     */
    static String getLogTag() {
        return LOG_TAG;
    }
}
