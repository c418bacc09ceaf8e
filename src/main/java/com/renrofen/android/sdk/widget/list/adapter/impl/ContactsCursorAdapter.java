/*
 * Binds contact rows from a contacts-provider cursor to RecyclerView rows, either as a simplified
 * row (name and picture) or a detailed row (name, phone number or account username, type label and
 * country flag). The base adapter supplies the cursor, context and filtering; each constructor
 * installs a filter query provider built from the initial cursor and picks the row layout.
 * Selection is kept in two forms: a list of phone numbers or usernames that get a check mark, and
 * one highlighted position used when selection must stay visible. getContactAt turns one cursor
 * row into a DeviceContact and adds at most one account or phone number from that row.
 */
package com.renrofen.android.sdk.widget.list.adapter.impl;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.model.PhoneNumber;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.textme3.ui.custom.view.HeadView;
import com.renrofen.android.sdk.widget.list.adapter.CursorRecyclerViewAdapter;
import com.renrofen.android.sdk.widget.list.adapter.filterqueryprovider.DisplayNameFilterQueryProvider;
import com.renrofen.android.sdk.widget.list.adapter.filterqueryprovider.FullFilterQueryProvider;
import com.renrofen.android.sdk.widget.list.adapter.filterqueryprovider.PhoneFilterQueryProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for Contacts.
 */
public class ContactsCursorAdapter extends CursorRecyclerViewAdapter {


    private static final String TAG = ContactsCursorAdapter.class.getSimpleName();

    /**
     * Identifies account data rows in both getContactAt and onBindViewHolder, always compared with
     * equalsIgnoreCase against the MIMETYPE column.
     */
    private static final String TEXTME_ACCOUNT_MIME_TYPE = "vnd.android.cursor.item/vnd.com.renrofen.textme3.account";
    private static final String DISPLAY_NAME = "display_name";
    private static final String PHOTO_URI = "photo_uri";

    // Fixed column positions of the account rows in the cursor
    private static final int ACCOUNT_USER_ID_COLUMN = 7;
    /**
     * These columns are read by position, not by name, so the cursor projection must put the user
     * id at index 7 and the username at index 8. Only getContactAt uses them; onBindViewHolder
     * reads the same account data by the DATA2 and DATA3 column names.
     */
    private static final int ACCOUNT_USERNAME_COLUMN = 8;

    /**
     * Any positive id makes onCreateViewHolder inflate this layout into a detailed holder,
     * whatever mIsDetailed says; 0 lets it choose a built-in layout.
     */
    private int mLayoutResourceId = 0;
    /**
     * When true, a detailed row whose lookup key matches the previous row hides its name and
     * separator, so several numbers of one contact read as one group.
     */
    private boolean mCollapseEntry = true;
    private boolean mIsDetailed = false;
    /**
     * Despite the parameter names in addSelectedItem and removeSelectedItem, onBindViewHolder
     * compares these entries with a row's phone number or account username, not its lookup key.
     */
    private List<String> mSelectedItems;
    private boolean mIsKeepSelectionVisible = false;
    /**
     * -1 means no row is highlighted; the second constructor starts at 0 when the highlight must
     * stay visible.
     */
    private int mCurrentSelectedPosition = -1;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public ContactsCursorAdapter(Context context, Cursor c, int layoutResourceId, boolean collapseEntry, ColorSet colorSet) {
        // Phone-filter constructor: mIsDetailed stays false, so rows are simplified unless a
        // positive layoutResourceId is given, in which case they are detailed.
        super(context, c, ContactsContract.Data.CONTACT_ID, false);
        mSelectedItems = new ArrayList<String>();
        mIsDetailed = false;
        mColorSet = colorSet;
        mLayoutResourceId = layoutResourceId;
        mCollapseEntry = collapseEntry;
        // The filter provider is built from the cursor given here, not from any later swapped
        // cursor.
        setFilterQueryProvider(new PhoneFilterQueryProvider(c));
    }

    public ContactsCursorAdapter(Context context, Cursor c, boolean isDetailed, boolean isKeepSelectionVisible, ColorSet colorSet) {
        // List constructor: mLayoutResourceId stays 0, so onCreateViewHolder chooses the layout
        // from isDetailed, and mCollapseEntry keeps its default of true.
        super(context, c, ContactsContract.Data.CONTACT_ID, true);
        withSectionIndexer(colorSet);
        mSelectedItems = new ArrayList<String>();
        mIsDetailed = isDetailed;
        mIsKeepSelectionVisible = isKeepSelectionVisible;
        if (mIsKeepSelectionVisible) {
            // With the highlight kept visible, the first row starts out highlighted until
            // setSelectedPosition or a click moves it.
            mCurrentSelectedPosition = 0;
        }

        // Detailed lists filter with FullFilterQueryProvider, plain lists only by display name.
        if (isDetailed) {
            setFilterQueryProvider(new FullFilterQueryProvider(c));
        } else {
            setFilterQueryProvider(new DisplayNameFilterQueryProvider(c));
        }

        List<String> exclusions = new ArrayList<String>();
        exclusions.add("M. ");

        // Section indexing runs on the display_name column, with the exclusions list holding the
        // single entry "M. ".
        setIndexedColumn(DISPLAY_NAME, exclusions);
    }

    /**
     * Duplicates are ignored. Unlike removeSelectedItem this does not notify the adapter, so the
     * caller must refresh the rows to show the check mark.
     */
    public void addSelectedItem(String lookUpKey) {
        Log.d(TAG, "addSelectedItem " + lookUpKey);
        if (!mSelectedItems.contains(lookUpKey)) {
            mSelectedItems.add(lookUpKey);
        }
    }

    public void removeSelectedItem(String lookUpKey) {
        Log.d(TAG, "removeSelectedItem " + lookUpKey);
        if (mSelectedItems.contains(lookUpKey)) {
            mSelectedItems.remove(lookUpKey);
        }
        // Notifies even when the key was not in the list, so every removal rebinds all rows.
        notifyDataSetChanged();
    }

    public void reset() {
        Log.d(TAG, "reset");
        // Swapping in a fresh empty list makes every row bind as unselected after the refresh.
        mSelectedItems = new ArrayList<String>();
        notifyDataSetChanged();
    }

    /**
     * Retrieve a contact at a position
     */
    public DeviceContact getContactAt(int position) {
        // Moves the adapter's own cursor to the position and leaves it there; nothing restores the
        // previous position afterwards.
        Log.d(TAG, "getContact @ position: " + position);

        DeviceContact contact = null;

        Cursor cursor = getCursor();
        Log.d(TAG, "Cursor: " + cursor.getCount() + " row(s) " + cursor.getColumnCount() + " Column(s)");

        // moveToPosition fails for a negative position or one at or past getCount, and then the
        // method returns null.
        if (cursor.moveToPosition(position)) { // Move to the position

            int contactId = 0;
            long rawContactId = 0;
            String displayName = null;
            String lookUpKey = null;
            String photoUri = null;

            // Every column is type-checked before reading, so a NULL field leaves its default: 0
            // for the ids, null for the strings.
            if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)) != Cursor.FIELD_TYPE_NULL) {
                contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
            }
            if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)) != Cursor.FIELD_TYPE_NULL) {
                // The raw contact id is read as an int and widened to long for addAccount.
                rawContactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
            }
            if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
            }
            if (cursor.getType(cursor.getColumnIndex(DISPLAY_NAME)) != Cursor.FIELD_TYPE_NULL) {
                displayName = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
            }
            if (cursor.getType(cursor.getColumnIndex(PHOTO_URI)) != Cursor.FIELD_TYPE_NULL) {
                photoUri = cursor.getString(cursor.getColumnIndex(PHOTO_URI));
            }

            // The contact is built before the data kind is examined; a row carries at most one
            // data item, so at most one account or one phone number is added here.
            contact = new DeviceContact(contactId, displayName, photoUri, lookUpKey);

            int mimeTypeColumnIndex = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
            // Cursors without a MIMETYPE column give getColumnIndex -1; the check skips detail
            // parsing then and returns a contact with no account or number.
            if (mimeTypeColumnIndex != -1 && cursor.getType(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)) != Cursor.FIELD_TYPE_NULL) {

                String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                Log.d(TAG, "We have detail info in the row : mimeType -> "+ mimeType);
                if (mimeType.equalsIgnoreCase(TEXTME_ACCOUNT_MIME_TYPE)) {

                    String userId = null;
                    String username = null;

                    if (cursor.getType(ACCOUNT_USER_ID_COLUMN) != Cursor.FIELD_TYPE_NULL) {
                        userId = cursor.getString(ACCOUNT_USER_ID_COLUMN);
                    }

                    if (cursor.getType(ACCOUNT_USERNAME_COLUMN) != Cursor.FIELD_TYPE_NULL) {
                        username = cursor.getString(ACCOUNT_USERNAME_COLUMN);
                    }

                    // An account is added only when the lookup key, the username and the user id
                    // are non-null; the user id string is parsed with Long.parseLong.
                    if (lookUpKey != null) {
                        if (username != null && userId != null) {
                            contact.addAccount(lookUpKey, rawContactId, Long.parseLong(userId), username);
                        } else {
                            Log.e(TAG, "unable to add account -> username or user id is null");
                        }
                    } else {
                        Log.e(TAG, "Unable to add Account -> lookUpKey is null");
                    }
                } else if (mimeType.equalsIgnoreCase(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {

                    // The number is read without a type check; a NULL value comes back as a null
                    // string and is only logged.
                    String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    if (phone != null) {
                        contact.addPhoneNumber(phone);

                    } else {
                        Log.e(TAG, "Unable to add phone -> phone is null");
                    }
                }

            }
        }

        if (contact != null) {
            Log.d(TAG, "Contact @ position: " + position + " -> " + contact.toString());
        } else {
            Log.e(TAG, "Unable to extract contact @ position: " + position);
        }
        return contact;
    }

    /**
     * Holds only the name, picture and background views used by the simplified layout.
     */
    private class ContactSimplifiedViewHolder extends RecyclerView.ViewHolder {
        private final TextView mDisplayName;
        private final HeadView mHeadView;
        private final View mBackground;

        public ContactSimplifiedViewHolder(View view) {
            super(view);
            mDisplayName = (TextView) view.findViewById(R.id.display_name);
            mHeadView = (HeadView) view.findViewById(R.id.profile_picture);
            mBackground = view.findViewById(R.id.background);
        }
    }

    /**
     * onBindViewHolder null-checks only mDestinationType and mDestinationFlag, so a custom layout
     * passed as layoutResourceId may leave out those two views but must contain the others.
     */
    static class ContactDetailedViewHolder extends RecyclerView.ViewHolder {

        protected TextView mDisplayName;
        protected TextView mDestination;
        protected TextView mDestinationType;
        protected ImageView mDestinationFlag;
        protected HeadView mHeadView;
        protected View mSeparator;
        private final View mBackground;

        public ContactDetailedViewHolder(View view) {
            super(view);
            mDisplayName = (TextView) view.findViewById(R.id.display_name);
            mDestination = (TextView) view.findViewById(R.id.destination);
            mDestinationType = (TextView) view.findViewById(R.id.destination_type);
            mDestinationFlag = (ImageView) view.findViewById(R.id.destination_flag);
            mHeadView = (HeadView) view.findViewById(R.id.profile_picture);
            mSeparator = view.findViewById(R.id.header_separator);
            mBackground = view.findViewById(R.id.background);
        }

    }

    /**
     * Reads lookup key, name and photo URI from the row the base adapter positioned the cursor on,
     * then fills the views according to the holder's type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Cursor cursor, int position) {

        String lookUpKey = null;
        String displayName = null;
        String photoUri = null;
        String destination = null;
        String destinationType = null;
        String username = null;

        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
        }

        if (cursor.getType(cursor.getColumnIndex(DISPLAY_NAME)) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
        }

        if (cursor.getType(cursor.getColumnIndex(PHOTO_URI)) != Cursor.FIELD_TYPE_NULL) {
            photoUri = cursor.getString(cursor.getColumnIndex(PHOTO_URI));
        }

        Log.d(TAG, "onBindViewHolder @ position: " + position + " DisplayName: " + displayName + " LookUpKey: " + lookUpKey);

        if (holder instanceof ContactDetailedViewHolder) {

            ContactDetailedViewHolder detailHolder = (ContactDetailedViewHolder) holder;

            boolean isSelected = false;
            Log.d(TAG, "try get mimeType");
            // Phone rows set destination to the number and destinationType to the phone type
            // label. Account rows set username from DATA2 and destinationType from DATA3, but only
            // when DATA2 is non-null.
            if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)) != Cursor.FIELD_TYPE_NULL) {

                String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                Log.d(TAG, "MimeType -> " + mimeType);
                if (mimeType.equalsIgnoreCase(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {

                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) != Cursor.FIELD_TYPE_NULL) {
                        Log.d(TAG, "Try get phone");
                        destination = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        PhoneNumber.getFormatted(destination);

                        if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)) != Cursor.FIELD_TYPE_NULL) {
                            // getTypeLabel turns the numeric phone type, plus the custom LABEL
                            // when the type is custom, into a display label using the app's
                            // resources.
                            destinationType = String.valueOf(ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(), cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)), cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL))));
                        }
                    }

                } else if (mimeType.equalsIgnoreCase(TEXTME_ACCOUNT_MIME_TYPE)) {

                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.DATA2)) != Cursor.FIELD_TYPE_NULL) {
                        username = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2));
                        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.DATA3)) != Cursor.FIELD_TYPE_NULL) {
                            destinationType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
                        }
                    }
                }

                // Phone rows count as selected when their number is in mSelectedItems, account
                // rows when their username is; any other MIME type is never selected.
                if (mimeType.equalsIgnoreCase(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    isSelected = mSelectedItems.contains(destination);
                } else if (mimeType.equalsIgnoreCase(TEXTME_ACCOUNT_MIME_TYPE)) {
                    isSelected = mSelectedItems.contains(username);
                }
            }


            // Compares with the previous row to collapse entries of one contact. At position 0, or
            // while filtering, the row is shown in full without a separator. No column is read
            // after this step, so leaving the cursor one row back does not affect the rest of this
            // bind. Example: rows 4 and 5 share lookup key "k", so row 5 hides its name and
            // separator and shows its picture only if selected.
            if (!isFiltering() && cursor.moveToPrevious()) {

                if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {

                    String prevLookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));

                    if (lookUpKey != null) {

                        if (lookUpKey.equalsIgnoreCase(prevLookUpKey) && mCollapseEntry) {
                            detailHolder.mDisplayName.setVisibility(View.GONE);
                            detailHolder.mSeparator.setVisibility(View.GONE);
                            if (isSelected) {
                                detailHolder.mHeadView.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE rather than GONE keeps the picture's space, so
                                // collapsed rows stay aligned with the full row above.
                                detailHolder.mHeadView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            detailHolder.mDisplayName.setVisibility(View.VISIBLE);
                            detailHolder.mHeadView.setVisibility(View.VISIBLE);
                            detailHolder.mSeparator.setVisibility(View.VISIBLE);
                        }

                    }

                }

            } else {
                detailHolder.mDisplayName.setVisibility(View.VISIBLE);
                detailHolder.mHeadView.setVisibility(View.VISIBLE);
                detailHolder.mSeparator.setVisibility(View.GONE);
            }


            if (detailHolder.mDestinationType != null) {
                if (destinationType != null) {

                    // Labels longer than 6 characters keep 5 and gain "..": "Assistant" becomes
                    // "Assis..", while "Mobile" (6) is shown unchanged.
                    if (destinationType.length() > 6) {
                        destinationType = destinationType.substring(0, 5) + "..";
                    }

                    detailHolder.mDestinationType.setVisibility(View.VISIBLE);
                    detailHolder.mDestinationType.setText(destinationType);
                } else {
                    detailHolder.mDestinationType.setVisibility(View.INVISIBLE);
                }
            }

            if (detailHolder.mDestinationFlag != null) {
                if (destination != null) {
                    // Only phone rows get a flag; the region code comes from the number, and a
                    // number with no known region hides the flag.
                    String region = PhoneNumber.getRegionCode(destination);
                    if (region != null) {
                        detailHolder.mDestinationFlag.setVisibility(View.VISIBLE);
                        Country.loadFlagInto(mContext, detailHolder.mDestinationFlag, region);
                    } else {
                        detailHolder.mDestinationFlag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    detailHolder.mDestinationFlag.setVisibility(View.INVISIBLE);
                }
            }

            // A selected row shows the checkmark. Otherwise the checkmark is hidden (holders are
            // reused) and a visible picture loads the photo through Picasso or, with no photo, a placeholder from the display name; a picture
            // hidden by collapsing is not loaded.
            detailHolder.mHeadView.setBorderColorResource(R.color.gray_light);
            if (isSelected) {
                // Show Checked
                detailHolder.mHeadView.setSelectedCheckMarkVisible(true);
            } else {
                detailHolder.mHeadView.setSelectedCheckMarkVisible(false);
                // Show Profile or Number if there is nothing
                if (detailHolder.mHeadView.getVisibility() == View.VISIBLE) {
                    if (photoUri != null) {
                        detailHolder.mHeadView.setPlaceHolderVisible(false);
                        Picasso.with(mContext).load(photoUri).into(detailHolder.mHeadView.avatarView);
                    } else { // Set Text
                        if (displayName != null) {
                            Log.d(TAG, "Set HeadView PlaceholderText -> " + displayName);
                            detailHolder.mHeadView.onPrepareLoad(displayName);
                        }
                    }
                }
            }

            // The phone number takes precedence; account rows show the username instead.
            if (destination != null) {
                detailHolder.mDestination.setText(destination);
            } else if (username != null) {
                detailHolder.mDestination.setText(username);
            }

            detailHolder.mHeadView.setCounterVisible(false);
            detailHolder.mDisplayName.setText(displayName);

            // The highlighted position gets a light gray background and every other row white;
            // both branches are set because holders are reused for other positions.
            if(mIsKeepSelectionVisible) {
                if(position == mCurrentSelectedPosition) {
                    detailHolder.mBackground.setBackgroundColor(Color.get(mContext, R.color.gray_light));
                }
                else {
                    detailHolder.mBackground.setBackgroundColor(Color.get(mContext, R.color.white));
                }

                // The listener captures this bind's position; a click moves the highlight there
                // and rebinds the old and new rows so both backgrounds update.
                detailHolder.mBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int positionToUnSelect = mCurrentSelectedPosition;
                        mCurrentSelectedPosition = position;
                        notifyItemChanged(positionToUnSelect);
                        notifyItemChanged(mCurrentSelectedPosition);
                    }
                });
            }
        } else if (holder instanceof ContactSimplifiedViewHolder) {
            // Simplified
            ContactSimplifiedViewHolder simplifiedHolder = (ContactSimplifiedViewHolder) holder;
            // Simplified rows have no check mark and no collapsing; only the picture and the
            // optional highlight depend on state.
            simplifiedHolder.mDisplayName.setText(displayName);
            simplifiedHolder.mHeadView.setCounterVisible(false);
            simplifiedHolder.mHeadView.setBorderColorResource(R.color.gray_light);
            // Show Profile or Number if there is nothing
            if (photoUri != null) {
                simplifiedHolder.mHeadView.setPlaceHolderVisible(false);
                Picasso.with(mContext).load(photoUri).into(simplifiedHolder.mHeadView.avatarView);
            } else { // Set Text
                if (displayName != null) {
                    // The placeholder drawable is set first, then the name-based placeholder.
                    simplifiedHolder.mHeadView.onPrepareLoad(R.drawable.contact_placeholder);
                    simplifiedHolder.mHeadView.onPrepareLoad(displayName);
                }
            }

            // Simplified rows get a highlight but no click listener, so here the highlight moves
            // only through setSelectedPosition.
            if(mIsKeepSelectionVisible) {
                if(position == mCurrentSelectedPosition) {
                    simplifiedHolder.mBackground.setBackgroundColor(Color.get(mContext, R.color.gray_light));
                }
                else {
                    simplifiedHolder.mBackground.setBackgroundColor(Color.get(mContext, R.color.white));
                }
            }
        }
    }


    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        return (mLayoutResourceId > 0) ? new ContactDetailedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(mLayoutResourceId, parent, false)) : (mIsDetailed ? new ContactDetailedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_contact_item_detailed, parent, false)) :
                new ContactSimplifiedViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_contact_item_simplified, parent, false)));
    }


    /**
     * The new position is always stored, but rows are rebound only when the highlight is kept
     * visible. Example: moving from 0 to 3 rebinds rows 0 and 3.
     */
    public void setSelectedPosition(int selectedPosition) {
        int positionToUnSelect = mCurrentSelectedPosition;
        mCurrentSelectedPosition = selectedPosition;
        if(mIsKeepSelectionVisible) {
            notifyItemChanged(positionToUnSelect);
            notifyItemChanged(mCurrentSelectedPosition);
        }
    }
}
