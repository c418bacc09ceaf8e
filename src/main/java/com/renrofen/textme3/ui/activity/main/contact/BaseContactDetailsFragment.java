/*
 * The contact field must hold a contact before populateContactDetails runs, and the layout,
 * picture and title view ids must be chosen before the view is inflated. populateContactDetails
 * fills the header and builds one row per account and phone number through getDestinationView,
 * handing every clickable part the caller's listener. Each row's own tag is its shown value, so
 * setPriceText and setCallPriceText can find that row later with findViewWithTag and reveal a
 * price inside it. Nothing is drawn while the contact is null, and nothing is priced once the view
 * is gone.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.local.entity.number.PhoneNumber;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

import java.util.List;

/**
 * Shows one device contact: its name and picture, then one row per app account and per phone
 * number. Each row is tagged with its value so prices can be filled in later, and its text, call
 * and video buttons are tagged "TEXT_value", "CALL_value" and "VIDEO_value" for the click listener
 * the subclass hands to populateContactDetails.
 */
public class BaseContactDetailsFragment extends ExtendedFragment {

    public static final String TAG = BaseContactDetailsFragment.class.getSimpleName();

    /**
     * populateContactDetails draws nothing while this is null.
     */
    protected DeviceContact contact;
    protected String contactLookupKey;
    protected int statusBarColor = 0;
    /**
     * Read only in onCreateView, so another layout must be set before the view is inflated; its
     * sections are filled only if it holds the layout_phone_numbers and layout_textme containers.
     */
    protected int layoutResId = R.layout.fragment_base_contact_details;

    private int contactPictureId = R.id.contact_picture;
    /**
     * -1 means there is no title view, so the contact's name is not written anywhere.
     */
    private int titleViewId = -1;
    /**
     * Starts enabled; disableSwipe turns it off and nothing here turns it back on.
     */
    private boolean swipeEnabled = true;

    public void setContactLookupKey(String contactLookupKey) {
        this.contactLookupKey = contactLookupKey;
    }

    public String getContactLookupKey() {
        return contactLookupKey;
    }

    /**
     * Must be set before the view is created, like the title view id.
     */
    public void setContactPictureId(int contactPictureId) {
        this.contactPictureId = contactPictureId;
    }

    public void setTitleViewId(int titleViewId) {
        this.titleViewId = titleViewId;
    }

    public void disableSwipe() {
        this.swipeEnabled = false;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }

    /**
     * Fills the header and adds the destination rows; needs the contact to be loaded.
     */
    protected void populateContactDetails(View view, LayoutInflater inflater, ViewGroup container, View.OnClickListener onDestinationClickListener) {
        if (contact == null) {
            return;
        }
        String name = contact.getDisplayName();
        // Long names keep their first 15 characters and gain "...".
        if (name != null && name.length() > 16) {
            // For example, a 20-character name becomes its first 15 characters plus "...", 18
            // characters in all; a 16-character name is kept whole.
            name = name.substring(0, 15) + "...";
        }
        if (titleViewId != -1) {
            TextView title = view.findViewById(titleViewId);
            if (title != null) {
                title.setText(name);
            }
        }
        ImageView picture = view.findViewById(contactPictureId);
        // The picture is loaded only for a contact with a photo while the fragment has an
        // activity; otherwise the picture view is left as the layout drew it.
        if (picture != null && contact.hasPhoto() && getActivity() != null) {
            contact.loadProfilePictureInto(getActivity(), picture, false);
        }

        ViewGroup layoutPhoneNumbers = view.findViewById(R.id.layout_phone_numbers);
        ViewGroup layoutTextMe = view.findViewById(R.id.layout_textme);
        View layoutUnlink = view.findViewById(R.id.layout_unlink);

        List<AppContact> accounts = contact.getAppAccounts();
        if (layoutTextMe != null) {
            if (accounts != null) {
                for (AppContact account : accounts) {
                    // Account rows act on the remote user id, so their action tags carry it.
                    layoutTextMe.addView(getDestinationView(inflater, layoutTextMe, account.getUserName(), "TextMe",
                            String.valueOf(account.getRemoteUserId()), true, onDestinationClickListener));
                }
            } else {
                // A null account list hides both the accounts section and the unlink row, while an
                // empty list leaves both visible with no rows.
                layoutTextMe.setVisibility(View.GONE);
                if (layoutUnlink != null) {
                    layoutUnlink.setVisibility(View.GONE);
                }
            }
        }

        List<PhoneNumber> phoneNumbers = contact.getDetailedPhoneNumbers();
        if (layoutPhoneNumbers != null) {
            if (phoneNumbers != null) {
                for (PhoneNumber phoneNumber : phoneNumbers) {
                    // A phone row uses the number both as its shown value and as its action value,
                    // and it gets no video button.
                    layoutPhoneNumbers.addView(getDestinationView(inflater, layoutPhoneNumbers, phoneNumber.getValue(),
                            phoneNumber.getDisplayLabel(getActivity()), phoneNumber.getValue(), false, onDestinationClickListener));
                }
            } else {
                layoutPhoneNumbers.setVisibility(View.GONE);
            }
        }
    }

    private View getDestinationView(LayoutInflater inflater, ViewGroup parent, String value, String label, String actionValue,
                                    boolean withVideo, View.OnClickListener onClickListener) {
        View row = inflater.inflate(R.layout.item_contact_detail, parent, false);
        // The row's own tag is the raw value, which setPriceText and setCallPriceText look up.
        row.setTag(value);
        ((TextView) row.findViewById(R.id.textViewPhoneNumber)).setText(value);
        ((TextView) row.findViewById(R.id.textViewPhoneNumberLabel)).setText(label);

        View layoutText = row.findViewById(R.id.layout_text);
        // The listener tells actions apart by these prefixes; for an account row the suffix is the
        // remote user id, not the shown user name.
        layoutText.setTag("TEXT_" + actionValue);
        layoutText.setOnClickListener(onClickListener);

        View call = row.findViewById(R.id.icon_call);
        call.setTag("CALL_" + actionValue);
        call.setOnClickListener(onClickListener);

        View layoutVideo = row.findViewById(R.id.layout_video);
        if (withVideo) {
            layoutVideo.setTag("VIDEO_" + actionValue);
            layoutVideo.setOnClickListener(onClickListener);
        } else {
            // Phone rows hide the video button, so only TEXT_ and CALL_ tags reach the listener
            // from them.
            layoutVideo.setVisibility(View.GONE);
        }
        return row;
    }

    protected void setPriceText(String tag, String text) {
        showPrice(tag, R.id.text_price_textView, text);
    }

    protected void setCallPriceText(String tag, String text) {
        showPrice(tag, R.id.textViewCallPrice, text);
    }

    private void showPrice(String tag, int textViewId, String text) {
        View view = getView();
        // A price that arrives after the view is destroyed or the fragment is detached is dropped.
        if (isDetached() || view == null) {
            return;
        }
        // findViewWithTag returns the first view whose tag equals the value, so when two rows show
        // the same value only the first gets the price; an unknown tag changes nothing.
        View row = view.findViewWithTag(tag);
        if (row != null) {
            TextView price = row.findViewById(textViewId);
            if (price != null) {
                price.setText(text);
                price.setVisibility(View.VISIBLE);
            }
        }
    }
}
