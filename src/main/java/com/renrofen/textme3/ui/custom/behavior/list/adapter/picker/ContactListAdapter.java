/*
 * Binds a contacts cursor into RecyclerView rows, either a simplified layout with name and avatar
 * or a detailed layout that shows one destination per row (a phone number or an app account) with
 * its type label and country flag. Multi-selection is kept as a set of string keys.
 * addSelectedItem, selectContacts and removeSelectedItem turn rows or numbers into the same keys
 * that bindItem looks up, and each change redraws the list. Selectable adapters also keep a single
 * highlighted position, refreshed row by row through notifyItemChanged. getContact and
 * getContactByProperty read a cursor row back into a DeviceContact, so a tapped position can be
 * turned into a contact.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter.picker;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.local.entity.number.PhoneNumber;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.CursorRecyclerAdapter;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.filter.ContactFilterQueryProvider;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.filter.MimeFilterQueryProvider;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.filter.PhoneFilterQueryProvider;
import com.renrofen.textme3.ui.custom.view.HeadView;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.phone.PhoneNumberUtils2;
import com.renrofen.textme3.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class  ContactListAdapter extends CursorRecyclerAdapter {


    /**
     * Class implementation tag for debug usage
     */
    private final static String TAG = "a";
    /**
     * When above zero, onCreateViewHolder inflates this layout into a DetailedViewHolder, and it
     * takes priority over the detailed flag.
     */
    private int layoutResId = 0;
    /**
     * Only consulted when two consecutive detailed rows share a lookup key; when false, such a row
     * still shows its name, head and separator.
     */
    private boolean showHeaders = true;
    /**
     * Receives the bound position when a detailed row is tapped; it stays null in the first and
     * third constructors, so taps there call nothing.
     */
    private OnContactClickListener listener;

    /**
     * Chooses the detailed layout and the MIME-based filter instead of the contact filter.
     */
    private boolean detailed = false;
    /**
     * Row count taken from the cursor at construction; reset sizes selectionState from it, and
     * nothing shown here updates it when the cursor changes.
     */
    private int rowCount;

    /**
     * When true, taps on detailed rows are dropped before they reach listener.
     */
    private boolean clickDisabled;

    /**
     * Enables the single-row highlight driven by selectedPosition; both selectable constructors
     * start it at row 0.
     */
    private boolean selectable = false;

    /**
     * While set, every row is drawn as selected (the new-chat screen's "select all").
     */
    private boolean allContactsSelected = false;

    /**
     * -1 means no row is highlighted; only a selectable constructor, setSelectedPosition or a tap
     * on a detailed row changes it.
     */
    private int selectedPosition = -1;

    /**
     * Numbers as stored here: phone rows use PhoneNumber.getFormatted, account rows use "#"
     * followed by DATA1; bindItem checks membership with the same forms, so anything added
     * must match one of them exactly.
     */
    private HashSet<String> selectedNumbers = new HashSet<String>();
    private byte[] selectionState;

    /**
     * Builds an adapter for a caller-supplied row layout that filters by phone and has no click
     * listener; unlike the other constructors it accepts a null cursor.
     */
    public ContactListAdapter(Cursor c, int layoutResId, boolean showHeaders, ColorSet colorSet, ContactSelectionCallback contaContactSelectionCallback) {
        super(c, "contact_id", false, contaContactSelectionCallback);
        this.detailed = false;
        this.colorSet = colorSet;
        this.layoutResId = layoutResId;
        this.showHeaders = showHeaders;
        setFilterQueryProvider(new PhoneFilterQueryProvider(c));
        if (c != null) {
            selectionState = new byte[c.getCount()];
        }
    }

    /**
     * Builds an adapter with a click listener; detail picks the detailed layout and the MIME
     * filter, otherwise the contact filter. The cursor must be non-null because its row count is
     * read directly.
     */
    public ContactListAdapter(Cursor c, OnContactClickListener listener, boolean detail, boolean selectable, ColorSet colorSet, ContactSelectionCallback contaContactSelectionCallback) {
        super(c, "contact_id", true, contaContactSelectionCallback);
        this.listener = listener;
        setColorSet(colorSet);
        this.detailed = detail;
        this.selectable = selectable;
        if (selectable) {
            selectedPosition = 0;
        }
        if (detail)
            setFilterQueryProvider(new MimeFilterQueryProvider(c));
        else
            setFilterQueryProvider(new ContactFilterQueryProvider(c));

        List<String> prefixes = new ArrayList<String>();
        prefixes.add("M. ");
        buildIndex(ContactsContract.Contacts.DISPLAY_NAME, prefixes);

        rowCount = c.getCount();
        selectionState = new byte[rowCount];

    }

    /**
     * Same as the listener constructor except that listener is left null, so detailed rows do
     * nothing when tapped.
     */
    public ContactListAdapter(Cursor c, boolean detail, boolean selectable, ColorSet colorSet, ContactSelectionCallback contaContactSelectionCallback) {
        super(c, "contact_id", true, contaContactSelectionCallback);
        setColorSet(colorSet);
        this.detailed = detail;
        this.selectable = selectable;
        if (selectable) {
            selectedPosition = 0;
        }
        if (detail)
            setFilterQueryProvider(new MimeFilterQueryProvider(c));
        else
            setFilterQueryProvider(new ContactFilterQueryProvider(c));

        List<String> prefixes = new ArrayList<String>();
        prefixes.add("M. ");
        buildIndex(ContactsContract.Contacts.DISPLAY_NAME, prefixes);

        rowCount = c.getCount();
        selectionState = new byte[rowCount];

    }

    /**
     * Stores the key without formatting, so the caller must pass it in the exact form bindItem
     * compares; every call redraws the whole list.
     */
    public void addSelectedNumber(String number) {
        selectedNumbers.add(number);
        notifyDataSetChanged();
    }

    /**
     * Adds one key per contact and redraws only once at the end. Null entries are skipped, and a
     * contact without a number gives an empty string, which the letters-only check below drops.
     */
    public void selectContacts(List<DeviceContact> targetedContacts) {
        if (targetedContacts.size() == 0) {
            return;
        }
        for(DeviceContact targetedContact : targetedContacts) {
            if (targetedContact == null) {
                continue;
            }
            String currentPhoneNumber = "";
            if (targetedContact.getPhoneNumber() != null) {
                // Numbers beginning with "#" are account destinations and are kept as they are so
                // they match the "#"-prefixed keys built in bindItem; all other numbers
                // are formatted first.
                currentPhoneNumber = targetedContact.getPhoneNumber().startsWith("#") ?
                        targetedContact.getPhoneNumber() : PhoneNumberUtils2.INSTANCE.formatNumber(targetedContact.getPhoneNumber());
            }
            // Drops values made only of ASCII letters, the empty string included; "abc" is dropped
            // while "+33612345678" or "#42" is kept.
            if (!currentPhoneNumber.matches("[a-zA-Z]*")) {
                selectedNumbers.add(currentPhoneNumber);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Removes the key exactly as given; removeSelectedItem is the variant that formats a raw
     * number first.
     */
    public void removeSelectedNumber(String number) {
        selectedNumbers.remove(number);
        notifyDataSetChanged();
    }

    /**
     * Marks the row at this position as selected, under the same key bindItem checks: the
     * formatted number for a phone row, "#" and DATA1 for an account row.
     */
    public void addSelectedItem(int position) {
        Cursor cursor = getCursor();
        int mimeIndex = cursor != null ? cursor.getColumnIndex(ContactsContract.Data.MIMETYPE) : -1;
        // Returns silently when there is no cursor, no MIMETYPE column, the position cannot be
        // reached or the row has no MIME type.
        if (mimeIndex == -1 || !cursor.moveToPosition(position) || cursor.isNull(mimeIndex)) {
            return;
        }
        String mimeType = cursor.getString(mimeIndex);
        // Rows of any other MIME type are ignored and nothing is selected.
        if (mimeType.equalsIgnoreCase(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
            String number = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
            if (number != null) {
                // The raw number is formatted the same way bindItem formats it before looking it
                // up.
                addSelectedNumber(PhoneNumber.getFormatted(number));
            }
        } else if (mimeType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.renrofen.textme3.account")) {
            String accountId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
            if (accountId != null) {
                addSelectedNumber("#" + accountId);
            }
        }
    }

    /**
     * Unselects a number given as entered; account destinations ("#" first) are kept as they are.
     */
    public void removeSelectedItem(String number) {
        if (number != null) {
            // A null number is ignored. A raw phone number is formatted with
            // PhoneNumber.getFormatted, the same form addSelectedItem stores.
            removeSelectedNumber(number.startsWith("#") ? number : PhoneNumber.getFormatted(number));
        }
    }

    public void setIsSelectedAllContacts(boolean allContactsSelected) {
        // Affects drawing only: every detailed row appears selected while selectedNumbers stays
        // untouched, so clearing the flag brings back the per-number state.
        this.allContactsSelected = allContactsSelected;
        notifyDataSetChanged();
    }

    /**
     * Finds the row of an account with this username, or else of a phone number equal to this one
     * once both are formatted, and returns it as getContact does; null when no row matches.
     */
    public DeviceContact getContactByProperty(String username, String phoneNumber) {
        Cursor cursor = getCursor();
        if (cursor == null) {
            return null;
        }
        // Formatting once here lets each phone row be compared in the same normalized form.
        String formattedNumber = phoneNumber != null ? PhoneNumber.getFormatted(phoneNumber) : null;
        int mimeIndex = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
        // Walks the rows in cursor order and returns on the first match of either kind, so an
        // earlier phone match wins over a later account match. A missing MIMETYPE column skips the
        // loop and gives null. The cursor is left on the last row visited.
        for (int i = 0; mimeIndex != -1 && i < cursor.getCount(); i++) {
            if (!cursor.moveToPosition(i) || cursor.isNull(mimeIndex)) {
                continue;
            }
            String mimeType = cursor.getString(mimeIndex);
            if (username != null && mimeType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.renrofen.textme3.account")) {
                // The username is compared with DATA2, exactly and case-sensitively, while
                // selection keys are built from DATA1.
                if (username.equals(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2)))) {
                    return getContact(i);
                }
            } else if (formattedNumber != null && mimeType.equalsIgnoreCase(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                String number = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                if (number != null && formattedNumber.equals(PhoneNumber.getFormatted(number))) {
                    return getContact(i);
                }
            }
        }
        return null;
    }

    /**
     * Drops every selected number by replacing the set, then redraws; allContactsSelected and
     * selectedPosition are kept.
     */
    public void reset() {
        Log.d(TAG, "reset");
        selectedNumbers = new HashSet<String>();
        selectionState = new byte[rowCount];
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null cursor. It moves the cursor to position, builds a DeviceContact from the
     * contact columns, then adds at most one destination chosen by the row's MIME type. It returns
     * null, and logs an error, only when the position cannot be reached.
     */
    public DeviceContact getContact(int position) {

        Log.d(TAG, "getContact @ position: " + position);

        DeviceContact contactToReturn = null;
        Cursor cursor = getCursor();

        Log.d(TAG, "Cursor: " + cursor.getCount() + " row(s) " + cursor.getColumnCount() + " Column(s)");

        if (cursor.moveToPosition(position)) {
            int contactId = 0;
            long rawContactId = 0;
            String lookupKey = null;
            String displayName = null;
            String photoUri = null;
            String accountId = null;
            String username = null;
            // Each column is read only when non-null; a missing value keeps its default of 0 or
            // null.
            if(cursor.getType(cursor.getColumnIndex("contact_id")) != Cursor.FIELD_TYPE_NULL){
                contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
            }
            if(cursor.getType(cursor.getColumnIndex(ContactsContract.RawContacts.Entity.RAW_CONTACT_ID)) != Cursor.FIELD_TYPE_NULL){
                // RAW_CONTACT_ID is read with getInt and widened to the long variable.
                rawContactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts.Entity.RAW_CONTACT_ID));
            }
            if(cursor.getType(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL){
                lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
            }
            if(cursor.getType(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) != Cursor.FIELD_TYPE_NULL){
                displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }
            if(cursor.getType(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)) != Cursor.FIELD_TYPE_NULL){
                photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
            }

            contactToReturn = new DeviceContact(contactId, displayName, photoUri, lookupKey);

            // A row without a MIMETYPE column or value gives a contact with no phone number and no
            // account.
            if (cursor.getColumnIndex(ContactsContract.Data.MIMETYPE) != -1 && cursor.getType(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)) != Cursor.FIELD_TYPE_NULL) {
                String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                Log.d(TAG, "We have detail info in the row : mimeType -> " + mimeType);
                if (mimeType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.renrofen.textme3.account")) {
                    // The account id and username are read from fixed column positions 7 and 8,
                    // not by column name as elsewhere, so the cursor projection must keep those
                    // columns at those positions.
                    if(cursor.getType(7) != Cursor.FIELD_TYPE_NULL){
                        accountId = cursor.getString(7);
                    }
                    else{
                        accountId = null;
                    }
                    if(cursor.getType(8) != Cursor.FIELD_TYPE_NULL){
                        username = cursor.getString(8);
                    }
                    else {
                        username  = null;
                    }
                    // The account is attached only when lookup key, username and account id are
                    // all present; otherwise an error is logged and the contact is returned
                    // without it.
                    if(lookupKey != null){
                        if(username != null && accountId != null){
                            // Long.parseLong throws if accountId is not numeric.
                            contactToReturn.addAccount(lookupKey, rawContactId, Long.parseLong(accountId), username);
                        }
                        else{
                            Log.e(TAG, "unable to add account -> username or user id is null");
                        }
                    }
                    else {
                        Log.e(TAG, "Unable to add Account -> lookUpKey is null");
                    }
                }
                else if (mimeType.equalsIgnoreCase(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    String phone = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                    if(phone != null){
                        // The number is stored as read, without formatting.
                        contactToReturn.addPhoneNumber(phone);
                    }
                    else{
                        Log.e(TAG, "Unable to add phone -> phone is null");
                    }
                }
            }
        }
        if(contactToReturn != null){
            Log.d(TAG, "Contact @ position: " + position + " -> " + contactToReturn.toString());
        }
        else {
            AppLogger.logWriter.log(android.util.Log.ERROR, TAG, "Unable to extract contact @ position: " + position);
        }
        return contactToReturn;
    }


    /**
     * Fills a row from a cursor already positioned at position. Detailed rows show one destination
     * each and work out selection and header grouping; simplified rows show only name, avatar and
     * the match highlight for the current filter text.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Cursor cursor, final int position) {

        String lookUpKey = null;
        String displayName = null;
        String photoUri = null;
        String firstName = null;
        String lastName = null;
        String contactID = null;

        // The shared contact columns are read only when non-null, so missing values stay null in
        // the views below.
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
        }
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)) != Cursor.FIELD_TYPE_NULL) {
            photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
        }
        if (cursor.getType(cursor.getColumnIndex(CommonDataKinds.StructuredName.GIVEN_NAME)) != Cursor.FIELD_TYPE_NULL) {
            firstName = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredName.GIVEN_NAME));
        }
        if (cursor.getType(cursor.getColumnIndex(CommonDataKinds.StructuredName.FAMILY_NAME)) != Cursor.FIELD_TYPE_NULL) {
            lastName = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredName.FAMILY_NAME));
        }
        if (cursor.getType(cursor.getColumnIndex("contact_id")) != Cursor.FIELD_TYPE_NULL) {
            contactID = cursor.getString(cursor.getColumnIndex("contact_id"));
        }
        Log.d(TAG, "onBindViewHolder @ position: " + position + " DisplayName: " + displayName + " LookUpKey: " + lookUpKey + " contactID: " + contactID + " Givename: " + firstName + " lastname: " + lastName);

        if (viewHolder instanceof DetailedViewHolder) {

            final DetailedViewHolder detailedViewHolder = (DetailedViewHolder) viewHolder;

            // Clear any previously loaded photo
            clearPhoto(detailedViewHolder);

            // The listener is set on every bind so the captured position matches this row;
            // clickDisabled and listener are read at tap time, so later changes apply without a
            // rebind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore clicks while clicking is disabled
                    if (!clickDisabled && listener != null) {
                        listener.onContactClick(position);
                    }

                }
            });

            String MimeType = null;
            String label = null;
            String contactDestination = null;
            String accountDestination = null;
            boolean isSelected = false;
            String destinationUri = null;

            Log.d(TAG, "try get mimeType");

            if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)) != Cursor.FIELD_TYPE_NULL) {

                MimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                Log.d(TAG, "MimeType -> " + MimeType);

                if (MimeType.equalsIgnoreCase(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    if (cursor.getType(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)) != Cursor.FIELD_TYPE_NULL) {
                        Log.d(TAG, "Try get phone");
                        contactDestination = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                        // The formatted number is the selection key, matching what addSelectedItem
                        // and removeSelectedItem store.
                        destinationUri = PhoneNumber.getFormatted(contactDestination);

                        if (cursor.getType(cursor.getColumnIndex(CommonDataKinds.Phone.TYPE)) != Cursor.FIELD_TYPE_NULL) {
                            // getTypeLabel turns the numeric TYPE into a localized label and uses
                            // LABEL when the type is custom.
                            label = String.valueOf(CommonDataKinds.Phone.getTypeLabel(context.getResources(), cursor.getInt(cursor.getColumnIndex(CommonDataKinds.Phone.TYPE)), cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.LABEL))));
                        }
                    }

                    if (this.selectedNumbers.contains(destinationUri)) {
                        isSelected = true;
                    }

                } else if (MimeType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.renrofen.textme3.account")) {
                    // On account rows DATA2 is shown as the destination and DATA3 as its label,
                    // while "#" plus DATA1 is the selection key; DATA1 "42" gives the key "#42".
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.DATA2)) != Cursor.FIELD_TYPE_NULL) {
                        accountDestination = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2));
                        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.DATA3)) != Cursor.FIELD_TYPE_NULL) {
                            label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
                        }
                    }
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.DATA1)) != Cursor.FIELD_TYPE_NULL)
                        destinationUri = "#" + cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                    else
                        destinationUri = "";
                    if (this.selectedNumbers.contains(destinationUri)) {
                        isSelected = true;
                    }


                }

            }

            // Select-all overrides the per-number result.
            if (allContactsSelected) {
                isSelected = true;
            }

            // Show the header unless the previous row belongs to the same contact
            if (isFiltering() || !cursor.moveToPrevious()) {
                detailedViewHolder.nameView.setVisibility(View.VISIBLE);
                detailedViewHolder.headView.setVisibility(View.VISIBLE);
                detailedViewHolder.headerSeparator.setVisibility(View.GONE);
            } else {
                if (cursor.getType(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                    if (lookUpKey != null) {
                        String previousItemHeader = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                        if (lookUpKey.equalsIgnoreCase(previousItemHeader) && showHeaders) {
                            detailedViewHolder.nameView.setVisibility(View.GONE);
                            detailedViewHolder.headerSeparator.setVisibility(View.GONE);
                            if (isSelected) { // Reveal the head only when selected
                                detailedViewHolder.headView.setVisibility(View.VISIBLE);
                            } else { // Hidden but still occupying its space so the layout stays aligned
                                detailedViewHolder.headView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            detailedViewHolder.nameView.setVisibility(View.VISIBLE);
                            detailedViewHolder.headView.setVisibility(View.VISIBLE);
                            detailedViewHolder.headerSeparator.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            if (detailedViewHolder.destinationTypeView != null) {
                if (label != null) {
                    String destinationTypeLabel;
                    // Labels longer than six characters become their first five plus ".."; "Work
                    // Fax" becomes "Work ..", while "Mobile", six characters, is shown whole.
                    if (label.length() > 6) {
                        destinationTypeLabel = label.substring(0, 5);
                        destinationTypeLabel += "..";
                    } else {
                        destinationTypeLabel = label;
                    }

                    detailedViewHolder.destinationTypeView.setVisibility(View.VISIBLE);
                    detailedViewHolder.destinationTypeView.setText(destinationTypeLabel);

                } else {
                    detailedViewHolder.destinationTypeView.setVisibility(View.INVISIBLE);
                }
            }

            if (detailedViewHolder.flagView != null) {
                // A flag is shown only for a phone destination whose region resolves; account rows
                // and numbers that do not parse hide the flag but keep its space.
                if (contactDestination != null) {
                    String countryCode = getRegionCode(contactDestination);
                    if (countryCode != null) {
                        detailedViewHolder.flagView.setVisibility(View.VISIBLE);
                        Country.loadFlagInto(context, detailedViewHolder.flagView, countryCode);
                    } else {
                        detailedViewHolder.flagView.setVisibility(View.INVISIBLE);
                    }

                } else {
                    detailedViewHolder.flagView.setVisibility(View.INVISIBLE);
                }

            }

            // Show the selection mark, otherwise load the photo or a placeholder from the display name
            if (isSelected) {
                // While the selection mark is shown no photo is loaded, and a head hidden on a
                // grouped row skips loading altogether.
                detailedViewHolder.headView.showSelectedBitmap();
            } else if (detailedViewHolder.headView.getVisibility() == View.VISIBLE) {
                if (photoUri != null) {
                    detailedViewHolder.headView.setPlaceHolderVisible(false);
                    // Glide loads the photo later into the avatar; clearPhoto at the start of this
                    // bind has already removed the previous image.
                    Glide.with(context)
                            .load(photoUri)
                            .into(detailedViewHolder.headView.avatarView);
                } else if (displayName != null) {
                    Log.d(TAG, "Set HeadView PlaceholderText -> " + displayName);
                    detailedViewHolder.headView.onPrepareLoad(displayName);
                    detailedViewHolder.headView.avatarView.setImageBitmap(null);
                    detailedViewHolder.headView.avatarView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary_border));
                }
            }

            detailedViewHolder.headView.setBorderColorResource(R.color.gray_light);

            // A phone number takes precedence over an account name as the displayed destination.
            if (contactDestination != null)
                detailedViewHolder.destinationView.setText(contactDestination);
            else {
                if (accountDestination != null)
                    detailedViewHolder.destinationView.setText(accountDestination);
            }

            detailedViewHolder.headView.setCounterVisible(false);

            detailedViewHolder.nameView.setText(displayName);

            // The highlight is recomputed on every bind so reused views do not keep the background
            // of another position.
            if (selectable) {
                if (detailedViewHolder.background != null) {
                    if (position == selectedPosition) {
                        detailedViewHolder.background.setBackgroundColor(ColorUtils.getColor(context, R.color.gray_light));
                    } else {
                        detailedViewHolder.background.setBackgroundColor(ColorUtils.getColor(context, R.color.whiteOrBlack));
                    }

                    detailedViewHolder.background.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Both the previously selected row and the tapped row are refreshed.
                            int formerSelectedPosition = selectedPosition;
                            selectedPosition = position;

                            // Both the previously highlighted row and the newly tapped row are
                            // redrawn.
                            notifyItemChanged(formerSelectedPosition);
                            notifyItemChanged(selectedPosition);

                        }
                    });
                }
            }

        } else if (viewHolder instanceof SimplifiedViewHolder) {

            SimplifiedViewHolder simplifiedViewHolder = (SimplifiedViewHolder) viewHolder;
            simplifiedViewHolder.nameView.setText(displayName);


            // Marks the part of the name that matches the inherited filterText.
            ViewUtils.highlightMatch(simplifiedViewHolder.nameView, filterText, displayName);
            simplifiedViewHolder.headView.setCounterVisible(false);

            // Load photoUri or set placeholder if photoUri is null
            if (photoUri != null) {
                simplifiedViewHolder.headView.setPlaceHolderVisible(false);
                Glide.with(context)
                        .load(photoUri)
                        .into(simplifiedViewHolder.headView.avatarView);
            } else if (displayName != null) {
                simplifiedViewHolder.headView.onPrepareLoad(R.drawable.contact_placeholder);
                simplifiedViewHolder.headView.onPrepareLoad(displayName);
                simplifiedViewHolder.headView.avatarView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary_border));

            }

            simplifiedViewHolder.headView.setBorderColorResource(R.color.gray_light);

            // No click listener is set on simplified rows, so their highlight moves only through
            // setSelectedPosition.
            if (selectable) {
                if (position == selectedPosition) {
                    simplifiedViewHolder.background.setBackgroundColor(ColorUtils.getColor(context, R.color.gray_light));
                } else {
                    simplifiedViewHolder.background.setBackgroundColor(ColorUtils.getColor(context, R.color.whiteOrBlack));
                }
            }

        }

    }


    /**
     * Blanks the avatar before a new load so a reused detailed row does not show the previous
     * contact's photo while Glide is still loading.
     */
    private void clearPhoto(DetailedViewHolder viewHolder){
        viewHolder.headView.avatarView.setImageBitmap(null);
    }

    @Override
    public void onViewRecycled( RecyclerView.ViewHolder viewHolder ) {
        // Only simplified rows are cleared here; detailed rows are cleared in bindItem through
        // clearPhoto.
        super.onViewRecycled(viewHolder);
        // Clear the photo from the reused view
        if( viewHolder instanceof  ContactListAdapter.SimplifiedViewHolder) {
            ((ContactListAdapter.SimplifiedViewHolder) viewHolder).headView.avatarView.setImageBitmap(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Each adapter uses one kind of row and ignores viewType: a custom layout id wins, then
        // the detailed layout, else the simplified one.
        if(layoutResId > 0) {
            return new DetailedViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        } else if(detailed) {
            return new DetailedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_contact_item_detailed, parent, false));
        } else {
            return new SimplifiedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_contact_item_simplified, parent, false));
        }

    }

    public void setClickDisabled(boolean clickDisabled) {
        this.clickDisabled = clickDisabled;
    }

    /**
     * Stores the new position even when not selectable, but redraws the old and new rows only when
     * selectable.
     */
    public void setSelectedPosition(int formerSelectedPosition) {
        int previousFormerSlectedPosition = selectedPosition;
        selectedPosition = formerSelectedPosition;

        if (selectable) {
            notifyItemChanged(previousFormerSlectedPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Holds the views of a simplified row, looked up once when the row is inflated.
     */
    private class SimplifiedViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final HeadView headView;
        private final View background;

        public SimplifiedViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.display_name);
            headView = (HeadView) itemView.findViewById(R.id.profile_picture);
            background = itemView.findViewById(R.id.background);
        }
    }


    /**
     * Views of a detailed row; bindItem null-checks destinationTypeView, flagView and background,
     * so a layout given through layoutResId may leave them out.
     */
    static class DetailedViewHolder extends RecyclerView.ViewHolder {
        protected HeadView headView;
        protected TextView nameView;
        protected TextView destinationView;
        protected View headerSeparator;
        protected TextView destinationTypeView;
        protected ImageView flagView;
        private final View background;

        public DetailedViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.display_name);
            destinationView = (TextView) itemView.findViewById(R.id.destination);
            destinationTypeView = (TextView) itemView.findViewById(R.id.destination_type);
            flagView = (ImageView) itemView.findViewById(R.id.destination_flag);
            headView = (HeadView) itemView.findViewById(R.id.profile_picture);
            headerSeparator = itemView.findViewById(R.id.header_separator);
            background = itemView.findViewById(R.id.background);
        }
    }

    /**
     * Contact click listener
     */
    public static interface OnContactClickListener {
        /**
         * Receives the position of the tapped detailed row, which getContact can turn into a
         * DeviceContact.
         */
        public void onContactClick(int position);
    }

    /**
     * Parses with no default region, so only numbers in international form with a leading "+"
     * resolve; "+33 6 12 34 56 78" gives calling code 33 and region "FR". Any other number throws
     * NumberParseException, which is logged, and null is returned so the flag is hidden. A calling
     * code with no assigned region yields "ZZ" rather than null.
     */
    private String getRegionCode(String extractedDestination) {
        String regionCode = null;

        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            regionCode = phoneNumberUtil.getRegionCodeForCountryCode(phoneNumberUtil.parse(extractedDestination, "").getCountryCode());

        } catch (NumberParseException numberParseException) {
            Log.d(TAG, "Unable to determine country code for value " + extractedDestination);
        }

        return regionCode;

    }


}
