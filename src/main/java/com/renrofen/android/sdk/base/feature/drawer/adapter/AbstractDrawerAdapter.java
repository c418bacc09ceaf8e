/*
 * Backs a navigation drawer list with four row kinds (header, credits, item and separator), picked
 * by each entry's integer type code. At construction it maps the fragment tag of each item and
 * header to its list position, and that map later turns a tag into a row to redraw. Selection is
 * kept as a fragment tag: every row click first reports the clicked tag and the old selection to
 * the listener, then moves the selection and redraws both rows. Subclasses supply optional custom
 * layouts and all user data (name, pictures, credit count) through the abstract callbacks.
 */
package com.renrofen.android.sdk.base.feature.drawer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.drawer.DrawerClickListener;
import com.renrofen.android.sdk.base.feature.drawer.config.ViewHolderCreditConfiguration;
import com.renrofen.android.sdk.base.feature.drawer.config.ViewHolderHeaderConfiguration;
import com.renrofen.android.sdk.base.feature.drawer.config.ViewHolderItemConfiguration;
import com.renrofen.android.sdk.base.feature.drawer.model.DrawerCreditItem;
import com.renrofen.android.sdk.base.feature.drawer.model.DrawerEntry;
import com.renrofen.android.sdk.base.feature.drawer.model.DrawerHeader;
import com.renrofen.android.sdk.base.feature.drawer.model.DrawerItem;
import com.renrofen.android.sdk.base.feature.drawer.viewholder.ViewHolderCredits;
import com.renrofen.android.sdk.base.feature.drawer.viewholder.ViewHolderEntry;
import com.renrofen.android.sdk.base.feature.drawer.viewholder.ViewHolderHeader;
import com.renrofen.android.sdk.base.feature.drawer.viewholder.ViewHolderSeparator;

import java.util.HashMap;
import java.util.List;

public abstract class AbstractDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = AbstractDrawerAdapter.class.getName();

    private Context mContext;

    protected List<DrawerEntry> mEntries;
    protected DrawerClickListener mListener;

    /**
     * Tag of the selected row; onBindViewHolder activates an item row whose tag matches it
     * case-insensitively.
     */
    private String mCurrentSelectedItemTag = null;
    private String mPreviousSelectedItemTag = null;

    /**
     * Tag that the header click listener made in onCreateViewHolder reports; if several headers
     * exist, the last one in the list wins.
     */
    private String mDrawerHeaderTag = null;

    private int mDefaultItemId = 0;

    /**
     * Set in buildItemsIndexMap to the tag of the first item, or of the item flagged as first
     * selected.
     */
    private String mDefaultFragmentTag = null;

    /**
     * Fragment tag to adapter position, for items and headers only; credits and separator rows are
     * never entered. A duplicate tag keeps the later position.
     */
    private HashMap<String, Integer> mIndexMap = new HashMap<String, Integer>();

    /**
     * Keeps the caller's list, not a copy. The index map is built only here, so positions stay
     * valid only while the list keeps its order and size.
     */
    public AbstractDrawerAdapter(Context context, List<DrawerEntry> entries, DrawerClickListener listener) {
        mContext = context;
        mEntries = entries;
        mListener = listener;

        // Build the index map
        buildItemsIndexMap(mEntries);

    }

    private void buildItemsIndexMap(List<DrawerEntry> entries) {
        for (int i = 0; i < entries.size(); i++) {
            DrawerEntry entry = entries.get(i);

            // Type 2 is an item and type 0 a header, the same codes onCreateViewHolder switches
            // on.
            if (entry.getType() == DrawerEntry.ENTRY_TYPE_ITEM) { // Item found
                DrawerItem item = (DrawerItem) entry;
                // The item's tag is put into the map before any selection change, so
                // notifySelectedItemChanged can already resolve it to index i.
                if (mDefaultFragmentTag == null || item.isFirstSelectedItem()) {
                    mDefaultFragmentTag = item.getFragmentTag();
                }
                mIndexMap.put(item.getFragmentTag(), i);
                if (item.isFirstSelectedItem()) {
                    notifySelectedItemChanged(mDefaultFragmentTag);
                }
            } else if (entry.getType() == DrawerEntry.ENTRY_TYPE_HEADER) { // Header found
                DrawerHeader header = (DrawerHeader) entry;
                mDrawerHeaderTag = header.getFragmentTag();
                mIndexMap.put(header.getFragmentTag(), i);
            }
        }
    }

    /**
     * Header tags are in the map too, so this also returns true for a header tag.
     */
    public boolean isADrawerItem(String fragmentTag) {
        if (mIndexMap != null)
            return mIndexMap.containsKey(fragmentTag);
        else
            return false;
    }

    public int getFirstItemId() {
        return mDefaultItemId;
    }

    public String getDefaultFragmentTag() {
        return mDefaultFragmentTag;
    }

    /**
     * Returns -1 for an unknown tag, which the range checks in notifySelectedItemChanged then
     * skip.
     */
    private int getIndex(String fragmentTag) {
        int index = -1;

        if (mIndexMap != null && mIndexMap.containsKey(fragmentTag)) {
            index = mIndexMap.get(fragmentTag);
        }

        return index;
    }

    public String getSelectedDrawerItemTag() {
        return mCurrentSelectedItemTag;
    }

    public void setSelectedDrawerItem(String fragmentTag) {
        // Update displayed item
        notifySelectedItemChanged(fragmentTag);
    }

    /**
     * Redraws the old and new selected rows so their activated state updates, then records the new
     * tag. Only positions from 0 to size-1 pass the checks.
     */
    private void notifySelectedItemChanged(String itemTag) {

        int currentItemIndex = getIndex(mCurrentSelectedItemTag);
        if (currentItemIndex >= 0 && currentItemIndex < mEntries.size()) {
            notifyItemChanged(currentItemIndex);
        }

        int nextItemIndex = getIndex(itemTag);
        if (nextItemIndex >= 0 && nextItemIndex < mEntries.size()) {
            notifyItemChanged(nextItemIndex);
        }

        mPreviousSelectedItemTag = mCurrentSelectedItemTag;
        mCurrentSelectedItemTag = itemTag;

    }

    @Override
    public int getItemViewType(int position) {
        // The entry type is used directly as the view type, so it must be one of 0–3 or
        // onCreateViewHolder throws.
        return mEntries.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mEntries.size();
    }

    /**
     * Does nothing for a null tag or one not in the map, unlike the int overload inherited from
     * RecyclerView.Adapter.
     */
    public void notifyItemChanged(String itemTag) {
        if (mIndexMap != null && itemTag != null && mIndexMap.get(itemTag) != null)
            notifyItemChanged(mIndexMap.get(itemTag).intValue());
    }

    public void notifyHeaderChanged() {
        // The subclass refreshes its user data first, so the rebind of position 0 reads the new
        // values. Position 0 is redrawn whatever the header's real index is.
        onReloadUserRequested();
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each row kind uses the subclass configuration when it returns one; otherwise it falls
        // back to the built-in layout and view ids.
        if (viewType == DrawerEntry.ENTRY_TYPE_ITEM) {

            View v = null;
            ViewHolderItemConfiguration configuration = onItemViewHolderConfigRequested();
            TextView titleView = null;
            ImageView iconView = null;
            if (configuration != null) {
                v = inflater.inflate(configuration.getLayoutId(), parent, false);
                titleView = (TextView) v.findViewById(configuration.getTitleTextViewId());
                iconView = (ImageView) v.findViewById(configuration.getIconImageViewId());
            } else {
                v = inflater.inflate(R.layout.drawer_item_row, parent, false);
                titleView = (TextView) v.findViewById(R.id.row_title);
                iconView = (ImageView) v.findViewById(R.id.row_icon);
            }

            viewHolder = new ViewHolderEntry(v, titleView, iconView);

        } else if (viewType == DrawerEntry.ENTRY_TYPE_HEADER) {

            View v = null;
            ImageView coverView = null;
            ImageView profilePictureView = null;
            TextView usernameView = null;
            TextView displayNameView = null;
            ViewHolderHeaderConfiguration configuration = onHeaderViewHolderConfigRequested();

            if (configuration != null) {
                v = inflater.inflate(configuration.getLayoutId(), parent, false);
                coverView = (ImageView) v.findViewById(configuration.getCoverImageViewId());
                profilePictureView = (ImageView) v.findViewById(configuration.getProfilePictureImageViewId());
                usernameView = (TextView) v.findViewById(configuration.getUsernameTextViewId());
            } else {
                v = inflater.inflate(R.layout.drawer_header_smartphone, parent, false);
                // The container's params are cast to RecyclerView.LayoutParams, which holds
                // because it is inflated with the RecyclerView as parent.
                RelativeLayout container = (RelativeLayout) v.findViewById(R.id.drawer_header_container);
                coverView = (ImageView) v.findViewById(R.id.drawer_header_cover);
                profilePictureView = (ImageView) v.findViewById(R.id.drawer_profile_picture);
                usernameView = (TextView) v.findViewById(R.id.drawer_profile_username);
                displayNameView = (TextView) v.findViewById(R.id.drawer_profile_display_name);

                // Dynamic values application

                RecyclerView.LayoutParams currentContainerLayoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
                // Both adjustments are in pixels. The picture's top margin grows by the same 48 as
                // the container, so it keeps its place relative to the header's bottom edge.
                currentContainerLayoutParams.height += 48; // Extra header height
                container.setLayoutParams(currentContainerLayoutParams); // set the layout params back

                RelativeLayout.LayoutParams currentProfileImageLayoutParams = (RelativeLayout.LayoutParams) profilePictureView.getLayoutParams();
                currentProfileImageLayoutParams.topMargin += 48; // Push the profile picture down by the same amount
                profilePictureView.setLayoutParams(currentProfileImageLayoutParams); // set the layout params back

            }

            // Reports mDrawerHeaderTag together with the selection as it was before the click,
            // then selects the header.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDrawerItemClick(v, mDrawerHeaderTag, getSelectedDrawerItemTag());
                    setSelectedDrawerItem(mDrawerHeaderTag);
                }
            };

            v.setOnClickListener(clickListener);

            if (coverView != null) {
                onLoadCoverRequested(coverView);
                // Tints the cover with the app's primary color at half of that color's alpha,
                // computed by adjustAlpha.
                coverView.setColorFilter(adjustAlpha(mContext.getResources().getColor(AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId()), 0.5f));
            }

            if (profilePictureView != null)
                onLoadProfilePictureRequested(profilePictureView);

            if (usernameView != null) {
                usernameView.setTypeface(Typeface.create("sans_serif_medium", Typeface.NORMAL));
                usernameView.setText(onUserNameRequested());
            }
            // onDisplayNameRequested is called twice here. A null name hides the view until
            // onBindViewHolder receives a non-null name.
            if (displayNameView != null && onDisplayNameRequested() != null) {
                displayNameView.setTypeface(Typeface.create("sans_serif_regular", Typeface.NORMAL));
                displayNameView.setText(onDisplayNameRequested());
            } else if (displayNameView != null) {
                displayNameView.setVisibility(View.GONE);
            }

            viewHolder = new ViewHolderHeader(v, coverView, profilePictureView, usernameView, displayNameView);

        } else if (viewType == DrawerEntry.ENTRY_TYPE_CREDIT) {

            ViewHolderCreditConfiguration configuration = onCreditsViewHolderConfigRequested();
            View v = null;
            TextView creditTextView = null;
            Button moreCreditButton = null;

            if (configuration != null) {
                v = inflater.inflate(configuration.getLayoutId(), parent, false);
                creditTextView = (TextView) v.findViewById(configuration.getTextViewId());
                moreCreditButton = (Button) v.findViewById(configuration.getButtonId());
            } else {
                v = inflater.inflate(R.layout.drawer_credits_row, parent, false);
                creditTextView = (TextView) v.findViewById(R.id.drawer_credits_text_view);
                moreCreditButton = (Button) v.findViewById(R.id.get_more_credit_button);
            }

            if (creditTextView != null) {
                // Loads the font from assets on every credits row creation, not once per adapter.
                Typeface font = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/bebasneuebook.ttf");
                creditTextView.setTypeface(font);
            }

            viewHolder = new ViewHolderCredits(v, creditTextView, moreCreditButton);
        } else if (viewType == DrawerEntry.ENTRY_TYPE_SEPARATOR) {
            View v = inflater.inflate(R.layout.drawer_separator_row, parent, false);
            viewHolder = new ViewHolderSeparator(v);
        } else {
            // Reached for any entry type outside 0–3.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }

    /**
     * Adjust the alpha of a color with manual values
     *
     * @param color
     * @param factor the alpha (0...1)
     * @return
     */
    public int adjustAlpha(int color, float factor) {
        // Only the alpha is scaled; RGB is kept. Example: 0xFF336699 with factor 0.5 gives alpha
        // round(255 × 0.5) = 128, so 0x80336699.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Chooses the branch by holder class, so each entry's class must match its type code or the
     * cast throws. Separator holders match no branch and bind nothing.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final DrawerEntry entry = mEntries.get(position);

        if (holder instanceof ViewHolderEntry) {

            ViewHolderEntry holderEntry = (ViewHolderEntry) holder;
            final DrawerItem item = (DrawerItem) entry;

            // Both branches set visibility, because a recycled holder may carry a state from its
            // previous item.
            if (item.getIconDrawable() != null) {
                holderEntry.mEntryIcon.setImageDrawable(item.getIconDrawable());
                holderEntry.mEntryIcon.setVisibility(View.VISIBLE);
            } else {
                holderEntry.mEntryIcon.setVisibility(View.GONE);
            }

            holderEntry.mEntryTitle.setText(item.getLabel());

            // A new listener is attached on every bind so that it captures this row's item. The
            // listener sees the old selection, since the selection changes only after the call.
            holderEntry.mEntryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDrawerItemClick(v, item.getFragmentTag(), mCurrentSelectedItemTag);
                    setSelectedDrawerItem(item.getFragmentTag());
                }
            });

            // Activated drives the selected look, and it is set on every bind so recycled rows
            // lose a stale highlight.
            holder.itemView.setActivated(mCurrentSelectedItemTag != null && mCurrentSelectedItemTag.equalsIgnoreCase(item.getFragmentTag()));

        } else if (holder instanceof ViewHolderHeader) {

            final DrawerHeader header = (DrawerHeader) entry;
            final ViewHolderHeader holderHeader = (ViewHolderHeader) holder;

            holderHeader.getUsernameView().setText(onUserNameRequested());
            // A null display name leaves the view's current text unchanged rather than clearing
            // it.
            String displayName = onDisplayNameRequested();
            if (displayName != null && holderHeader.getDisplayNameTextView() != null) {
                holderHeader.getDisplayNameTextView().setText(displayName);
                holderHeader.getDisplayNameTextView().setVisibility(View.VISIBLE);
            }
            onLoadProfilePictureRequested(((ViewHolderHeader) holder).getProfilePicture());
            holderHeader.getHeaderView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDrawerItemClick(v, header.getFragmentTag(), mCurrentSelectedItemTag);
                    setSelectedDrawerItem(header.getFragmentTag());
                }
            });

        } else if (holder instanceof ViewHolderCredits) {

            final DrawerCreditItem creditItem = (DrawerCreditItem) entry;
            ViewHolderCredits holderCredits = (ViewHolderCredits) holder;
            holderCredits.getMoreCreditsButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDrawerItemClick(v, creditItem.getFragmentTag(), mCurrentSelectedItemTag);
                    setSelectedDrawerItem(creditItem.getFragmentTag());
                }
            });
            // %d formats with the default locale.
            holderCredits.getCreditView().setText(String.format("%d", onCreditsAmountRequested()));
        }
    }

    /**
     * Returning null selects the built-in drawer_item_row layout.
     */
    public abstract ViewHolderItemConfiguration onItemViewHolderConfigRequested();

    /**
     * Returning null selects drawer_header_smartphone and its extra 48-pixel height and margin.
     */
    public abstract ViewHolderHeaderConfiguration onHeaderViewHolderConfigRequested();

    /**
     * Returning null selects the built-in drawer_credits_row layout.
     */
    public abstract ViewHolderCreditConfiguration onCreditsViewHolderConfigRequested();

    /**
     * Called when a header row is created and again on every bind.
     */
    public abstract String onUserNameRequested();

    /**
     * May return null; the header then hides or keeps its display name view.
     */
    public abstract String onDisplayNameRequested();

    /**
     * Called only from notifyHeaderChanged, before position 0 is rebound.
     */
    public abstract void onReloadUserRequested();

    /**
     * Called on header creation and on every bind, with the profile picture view found at
     * creation.
     */
    public abstract void onLoadProfilePictureRequested(ImageView profilePictureView);

    /**
     * Called only when the header row is created, and only if a cover view was found.
     */
    public abstract void onLoadCoverRequested(ImageView coverView);

    /**
     * Read on every bind of the credits row and shown as a plain integer.
     */
    public abstract int onCreditsAmountRequested();
}
