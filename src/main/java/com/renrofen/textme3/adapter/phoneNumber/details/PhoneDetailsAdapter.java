/*
 * Renders one phone number's settings as a mixed RecyclerView list and turns taps into actions on
 * that number. Each PhoneDetail entry reports a type code, and onCreateViewHolder maps that code
 * to a layout and a holder class. onBindViewHolder then picks its branch by holder class and casts
 * the entry to the matching subclass, so a code and its entry class must always agree. Color,
 * voicemail and purchase taps go to the PhoneDetailsAdapterListener, and the change-number product
 * is posted on the fragment bus. Mute and burn are handled here through dialogs, the database and
 * the phone-number API service.
 */
package com.renrofen.textme3.adapter.phoneNumber.details;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.renrofen.android.sdk.util.ColorMD;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.list.adapter.ArrayListAdapter;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.AvailablePurchaseViewHolder;
import com.renrofen.textme3.adapter.conversationInfo.ConversationInfoOptionViewHolder;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.BurnNumber;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.PhoneColor;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.PhoneDetail;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.PhoneDetailExpiration;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.PhoneDetailService;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.PhoneDetailTitle;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.PhoneInformation;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.PhoneMute;
import com.renrofen.textme3.adapter.phoneNumber.details.entry.PhoneVoiceMail;
import com.renrofen.textme3.data.remote.retrofit.event.request.BurnNumberRequest;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApiService;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.billing.request.StartPurchaseFlowRequest;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.ChangeYourNumberFlowEvent;
import com.renrofen.textme3.fragment.MuteDialogFragment;

import java.util.List;

public class PhoneDetailsAdapter extends ArrayListAdapter<PhoneDetail> {

    /**
     * Passed along with color requests, and supplies the FragmentManager that shows the mute
     * dialog.
     */
    private final Fragment mTargetFragment;
    private static final String TAG = PhoneDetailsAdapter.class.getName();
    /**
     * The list read by getItemViewType and by every bind branch; setList replaces it.
     */
    private List<PhoneDetail> mItems;
    private PhoneDetailsAdapterListener mListener;

    public PhoneDetailsAdapter(Fragment target, List<PhoneDetail> items, PhoneDetailsAdapterListener listener) {
        super(target.getActivity(), items);
        this.mTargetFragment = target;
        this.mItems = items;
        this.mListener = listener;
    }

    /**
     * Swaps in a new entry list and redraws all rows, so view types are read again from the new
     * entries.
     */
    public void setList(List<PhoneDetail> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Maps each type code to its layout and holder. A code not listed here leaves viewHolder null,
     * and that null is what gets returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case 2: // header section
                view = inflater.inflate(R.layout.item_phone_number_details_title, parent, false);
                viewHolder = new ViewHolderTitle(view);
                break;
            case 0: // color
                view = inflater.inflate(R.layout.item_phone_number_details_color, parent, false);
                viewHolder = new ViewHolderColor(view);
                break;
            case 1: // background
                view = inflater.inflate(R.layout.filter_all_item, parent, false);
                viewHolder = new ViewHolderWallPaper(view);
                break;
            case 4: // information
                view = inflater.inflate(R.layout.item_phone_number_details_information, parent, false);
                viewHolder = new ViewHolderInformation(view);
                break;
            case 3: // service
                view = inflater.inflate(R.layout.item_phone_number_details_inapp, parent, false);
                viewHolder = new AvailablePurchaseViewHolder(view);
                break;
            case 7: // burn
                view = inflater.inflate(R.layout.item_phone_number_details_burn_number, parent, false);
                viewHolder = new ViewHolderBurnNumber(view);
                break;
            // The mute row reuses the conversation option layout and holder, so it looks like the
            // options on the conversation screen.
            case 6: { // mute
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_info_item_option, parent, false);
                viewHolder = new ConversationInfoOptionViewHolder(parent.getContext(), null, view);
                break;
            }
            case 5: // voicemail
                view = inflater.inflate(R.layout.item_phone_number_details_voicemail, parent, false);
                viewHolder = new ViewHolderVoiceMail(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {

        // Branches are chosen by holder class. Each branch casts the entry at this position to the
        // subclass that its view type promises.
        if (rawHolder instanceof ViewHolderColor) {

            ViewHolderColor colorHolder = (ViewHolderColor) rawHolder;

            final PhoneColor phom = ((PhoneColor) mItems.get(position));

            // Fill texts
            int nameResource = ColorMD.getColorNameResourceId(phom.getColorCode());
            // ColorMD turns the entry's color code into a string resource for the color's name,
            // which is shown as the label.
            colorHolder.mColorLabelTextView.setText(mContext.getResources().getString(nameResource));

            // The same color code gives the primary color resource that paints the round preview.
            int primaryColor = ColorMD.getPrimaryColorId(phom.getColorCode());

            // Preview
            // Paint the ImageView preview
            ShapeDrawable biggerShape = new ShapeDrawable(new OvalShape());
            biggerShape.getPaint().setColor(Color.get(mContext, primaryColor));
            // Sets the oval's intrinsic box to 30 by 30 pixels. When the oval is set as a
            // background, the view stretches it to the view's own bounds.
            biggerShape.setBounds(0, 0, 30, 30);

            // setBackground exists only from API 16. Older devices show the oval as the image
            // content instead.
            if (Build.VERSION.SDK_INT >= 16) {
                colorHolder.mPreview.setBackground(biggerShape);
            } else {
                colorHolder.mPreview.setImageDrawable(biggerShape);
            }

            // The listener gets the entry's current color code and the target fragment. Without a
            // listener the tap is only logged.
            colorHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onChooseColorRequested(phom.getColorCode(), mTargetFragment);
                    } else {
                        Log.e(TAG, "onChooseColorRequested Listener is null");
                    }
                }
            });

        } else if (rawHolder instanceof ViewHolderInformation) {
            // This branch must stay ahead of the ViewHolderTitle test below. ViewHolderInformation
            // extends ViewHolderTitle, so checking in the other order would cast an information
            // entry to PhoneDetailTitle.
            PhoneInformation information = (PhoneInformation) mItems.get(position);
            ViewHolderInformation vh = (ViewHolderInformation) rawHolder;

            vh.title.setText(information.getTitle());
            vh.subtitle.setText(information.getSubtitle());
            vh.subtitle.setTextColor(vh.defaultSubtitleColors);
            if (information instanceof PhoneDetailExpiration) {
                PhoneDetailExpiration expiration = (PhoneDetailExpiration) information;
                // Only an expired PhoneDetailExpiration turns the subtitle red. Other entries keep
                // the layout's text color.
                if (expiration.isExpired()) {
                    vh.subtitle.setTextColor(Color.get(mContext, R.color.red_500));
                } // else default color
            } // else default color
            // A negative icon id means no icon. Clearing the bitmap stops a recycled row from
            // showing the previous entry's icon.
            if (information.getIconResourceId() >= 0)
                vh.icon.setImageResource(information.getIconResourceId());
            else
                vh.icon.setImageBitmap(null);

        } else if (rawHolder instanceof ViewHolderTitle) {

            PhoneDetailTitle detail = (PhoneDetailTitle) mItems.get(position);
            ViewHolderTitle vh = (ViewHolderTitle) rawHolder;

            vh.title.setText(detail.getTitle());
            // Each title is tinted with the primary color of its entry's color set.
            vh.title.setTextColor(Color.get(mContext, detail.getColorSet().getPrimaryColorId()));

        } else if (rawHolder instanceof AvailablePurchaseViewHolder) {

            final PhoneDetailService service = (PhoneDetailService) mItems.get(position);
            AvailablePurchaseViewHolder vh = (AvailablePurchaseViewHolder) rawHolder;

            vh.productTitle.setText(service.getTitle());
            vh.productDescription.setText(service.getDescription());
            vh.productPrice.setText(service.getPrice());
            // The price uses the same primary color from the entry's color set.
            vh.productPrice.setTextColor(Color.get(mContext, service.getColorSet().getPrimaryColorId()));

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A service entry without a product id makes the tap do nothing apart from the
                    // log line.
                    if (service.getProductId() == null) {
                        Log.e(TAG, "onClick -> productId is null");
                        return;
                    }

                    // The product id's ending picks the path. For example, an id ending in
                    // ".phonenumber.change" posts ChangeYourNumberFlowEvent and starts no
                    // purchase; any other id goes to onPurchaseRequested as a
                    // StartPurchaseFlowRequest.
                    if (service.getProductId().endsWith(".phonenumber.change")) { // We want to change the phone number
                        TextMeUp.getFragmentBus().post(new ChangeYourNumberFlowEvent());
                    } else {
                        if (mListener != null) {
                            mListener.onPurchaseRequested(new StartPurchaseFlowRequest(service.getProductId()));
                        } else {
                            Log.e(TAG, "onPurchaseRequested -> listener is null");
                        }
                    }
                }
            });

        } else if (rawHolder instanceof ViewHolderVoiceMail) {
            ViewHolderVoiceMail vh = (ViewHolderVoiceMail) rawHolder;
            final PhoneVoiceMail detail = (PhoneVoiceMail) mItems.get(position);

            vh.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Hands over the PhoneNumber held by the voicemail entry, so the listener
                        // knows which number to configure.
                        mListener.onConfigureVoiceMailRequested(detail.getPhoneNumber());
                    } else {
                        Log.e(TAG, "onConfigureVoiceMailRequested -> Listener is null");
                    }
                }
            });

        } else if (rawHolder instanceof ConversationInfoOptionViewHolder) {
            ConversationInfoOptionViewHolder muteHolder = (ConversationInfoOptionViewHolder) rawHolder;

            final PhoneMute detail = (PhoneMute) mItems.get(position);

            // The shared option holder is configured completely on each bind, because the same
            // layout serves other option rows.
            muteHolder.optionSwitch.setVisibility(View.VISIBLE);
            muteHolder.optionName.setText(mContext.getResources().getString(R.string.mute_this_number));
            muteHolder.optionName.setTextColor(Color.get(mContext, R.color.black));
            muteHolder.optionSwitch.setClickable(true);
            muteHolder.icon.setImageDrawable(DrawableUtil.getDrawable(mContext, R.drawable.ic_notifications_paused_black_24dp));
            // Clears the listener left by an earlier bind before setting the checked state.
            // Otherwise the setChecked call below would fire that old listener and toggle mute on
            // a number the user never touched.
            muteHolder.optionSwitch.setOnCheckedChangeListener(null);

            if (detail.getPhoneNumber().isMuted()) {
                muteHolder.optionSwitch.setChecked(true);
            } else {
                muteHolder.optionSwitch.setChecked(false);
            }

            // Set after the change to not trigger
            muteHolder.optionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The boolean argument is ignored. toggleMute decides from the number's
                    // current muted state.
                    toggleMute(detail.getPhoneNumber());
                }
            });

        } else if (rawHolder instanceof ViewHolderBurnNumber) {
            ViewHolderBurnNumber burnNumberHolder = (ViewHolderBurnNumber) rawHolder;
            final BurnNumber detail = (BurnNumber) mItems.get(position);

            // Both buttons burn the number. Yes first deletes the number's conversations and then
            // burns it; No burns it and leaves the conversations.
            DialogInterface.OnClickListener deleteConversationsListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case DialogInterface.BUTTON_POSITIVE:
                            deleteMessages(detail);
                            burnNumber(detail);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            burnNumber(detail);
                            break;
                    }
                }
            };

            // This second dialog is built when the row is bound but shown only after the first
            // confirmation says Yes.
            final AlertDialog deleteConversationsDialog = new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getResources().getString(R.string.burn_number))
                    .setMessage("Do you want to delete all the conversations associated with this number? This can't be undone.")
                    .setPositiveButton("Yes", deleteConversationsListener)
                    .setNegativeButton("No, just delete the number", deleteConversationsListener).create();

            // Tapping starts two confirmations: a general burn warning, then the choice about
            // conversations. The number is burned only after both dialogs are answered.
            burnNumberHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(mContext.getResources().getString(R.string.burn_number))
                            .setMessage("Burning a number deletes it forever, are you sure you want to do this?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteConversationsDialog.show();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * A muted number is unmuted at once with the adapter's context. An unmuted number is not muted
     * here; instead MuteDialogFragment opens on the target fragment's manager and receives the
     * number string.
     */
    private void toggleMute(PhoneNumber number){

        if ( number.isMuted() ) {
            number.unmute(mContext);
        } else {

            MuteDialogFragment muteDialogFragment = new MuteDialogFragment();
            muteDialogFragment.show(mTargetFragment.getFragmentManager(), MuteDialogFragment.TAG);
            muteDialogFragment.setPhoneNumber(number.getNumber());
        }
    }

    /**
     * Builds a burn request that carries the context and the phone-number API bus, sets the number
     * string, and passes it to PhoneNumberApiService.burnNumber.
     */
    private void burnNumber(BurnNumber detail) {
        BurnNumberRequest depleteNumberRequest = new BurnNumberRequest(mContext, TextMeUp.getPhoneNumberApiBus());
        depleteNumberRequest.setNumber(detail.getPhoneNumber().getNumber());
        PhoneNumberApiService.burnNumber(depleteNumberRequest);
    }

    /**
     * Finds every conversation whose PhoneNumberId equals this number's database id and copies the
     * results into an array. Each conversation is deleted on the backend and then locally. When
     * none match, nothing happens.
     */
    private void deleteMessages(BurnNumber burnNumberDetail) {
        Conversation[] conversations = Database.getShared(mContext).getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.PhoneNumberId.eq(burnNumberDetail.getPhoneNumber().getId())).list().toArray(new Conversation[]{});
        for (Conversation conversationToRemove : conversations) {
            conversationToRemove.deleteOnBackend(mContext);
            conversationToRemove.delete();
        }
    }

    /**
     * The entry supplies its own type code, which must be one of the codes handled in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    /**
     * title is protected so that ViewHolderInformation can reuse it for its own first line.
     */
    private class ViewHolderTitle extends RecyclerView.ViewHolder {
        protected final TextView title;

        public ViewHolderTitle(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    /**
     * Adds a subtitle and an icon to the title holder for information rows.
     */
    private class ViewHolderInformation extends ViewHolderTitle {
        private final TextView subtitle;
        private final ImageView icon;
        private final ColorStateList defaultSubtitleColors;

        public ViewHolderInformation(View view) {
            super(view);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            defaultSubtitleColors = subtitle.getTextColors();
            icon = (ImageView) view.findViewById(R.id.icon);
        }
    }

    private class ViewHolderColor extends RecyclerView.ViewHolder {

        private final TextView mColorLabelTextView;
        private final ImageView mPreview;
        private final RelativeLayout mContainer;

        public ViewHolderColor(View view) {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.global_layout);
            mColorLabelTextView = (TextView) view.findViewById(R.id.color_name);
            mPreview = (ImageView) view.findViewById(R.id.color);
        }
    }

    /**
     * Looks up the color_name and color views inside the filter_all_item layout used for type 1.
     */
    private class ViewHolderWallPaper extends RecyclerView.ViewHolder {

        private final TextView mLabelTextView;
        private final ImageView mPreview;

        public ViewHolderWallPaper(View view) {
            super(view);
            mLabelTextView = (TextView) view.findViewById(R.id.color_name);
            mPreview = (ImageView) view.findViewById(R.id.color);
        }
    }

    /**
     * Holds only the clickable container that opens the burn dialogs.
     */
    private class ViewHolderBurnNumber extends RecyclerView.ViewHolder {

        private final RelativeLayout mContainer;

        public ViewHolderBurnNumber(View view) {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.global_layout);
        }
    }

    private class ViewHolderVoiceMail extends RecyclerView.ViewHolder {

        private final RelativeLayout mContainer;

        public ViewHolderVoiceMail(View view) {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.global_layout);
        }

    }

    /**
     * Callbacks for actions the adapter does not perform itself. Each call site above checks for a
     * null listener and only logs when one is missing.
     */
    public interface PhoneDetailsAdapterListener {
        void onChooseColorRequested(String colorCode, Fragment target);

        void onProductDetailRequested(InAppProduct product, SkuDetails details);

        void onPurchaseRequested(StartPurchaseFlowRequest request);

        void onConfigureVoiceMailRequested(PhoneNumber target);
    }
}
