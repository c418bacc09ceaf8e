/*
 * Shows preference headers as rows in a RecyclerView and turns row clicks into category-selection
 * events. Each header is wrapped by a PreferenceCategoryDataProvider, and its icon, title and
 * optional summary are bound to a row. A row whose "category" argument is "number" shows the
 * supplied phone number as its title. Every click goes through onItemSelected, which updates the
 * selected position and then either calls the listener or, when there is none, posts a new
 * PreferenceCategory on the fragment bus. In tablet mode the selected row stays highlighted, and
 * forwarded orientation changes show or hide that highlight.
 */
package com.renrofen.android.sdk.base.feature.preference;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Color;

import java.util.List;

public class RecyclerPreferenceCategoriesAdapter extends RecyclerView.Adapter<RecyclerPreferenceCategoriesAdapter.CategoryViewHolder> {

    private static final String TAG = RecyclerPreferenceCategoriesAdapter.class.getName();
    private Context mContext;
    private PreferenceCategoryDataProvider mProvider;
    /**
     * Layout inflated for every row; it must contain the container, title and icon ids that
     * CategoryViewHolder looks up.
     */
    private int mItemLayoutResourceId = -1;

    private String mPhoneNumber;

    private PreferenceCategoriesAdapterListener mListener;

    private boolean mIsKeepSelectionVisible = false;
    /**
     * Position of the selected row, with -1 meaning none (the same value as NO_SELECTED_ITEM);
     * forTablet presets it to 0.
     */
    private int mCurrentSelectedPosition = -1;

    /**
     * Stays true until onItemSelected first takes its new-selection branch; while it is true, a
     * click on the already selected row is handled like a new selection.
     */
    private boolean mIsAutoSelection = true;
    /**
     * When true, the selected row is painted white like the others even though the selection is
     * kept.
     */
    private boolean mHideCurrentSelection = false;

    public static final int NO_SELECTED_ITEM = -1;
    public static final int FIRST_SELECTED_ITEM = 0;

    public interface PreferenceCategoriesAdapterListener {
        void onNewCategorySelected(PreferenceCategory preferenceCategory);
        void onCurrentSelectedCategoryClicked();
    }

    public RecyclerPreferenceCategoriesAdapter(Context context, List<PreferenceActivity.Header> preferenceHeaders, int itemLayoutResourceId, PreferenceCategoriesAdapterListener listener) {
        this.mContext = context;
        this.mItemLayoutResourceId = itemLayoutResourceId;
        this.mProvider = new PreferenceCategoryDataProvider(preferenceHeaders);
        this.mListener = listener;
    }

    /**
     * Builder-style switch that preselects the first row and keeps the selection highlighted. When
     * the device is in portrait at call time, the highlight starts hidden until
     * onConfigurationChanged sees landscape. It sends no change notification, so it should be
     * called before rows are bound.
     */
    public RecyclerPreferenceCategoriesAdapter forTablet() {
        mIsKeepSelectionVisible = true;
        mCurrentSelectedPosition = 0;
        mIsAutoSelection = true;
        if (Device.Screen.Orientation.isPortrait(mContext)) {
            mHideCurrentSelection = true;
        }

        return this;
    }

    public RecyclerPreferenceCategoriesAdapter withPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
        return this;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(this.mItemLayoutResourceId, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(row);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {

        // The provider hands back items that must be cast to PreferenceCategory.
        final PreferenceCategory preferenceCategory = (PreferenceCategory) mProvider.getItem(position);

        holder.icon.setImageResource(preferenceCategory.getHeader().iconRes);
        holder.title.setText(preferenceCategory.getHeader().getTitle(mContext.getResources()));

        CharSequence summary = preferenceCategory.getHeader().getSummary(mContext.getResources());
        // Layouts without an R.id.summary view leave holder.summary null, so the summary is only
        // handled when the view exists.
        if (holder.summary != null) {
            if (!TextUtils.isEmpty(summary)) {
                holder.summary.setVisibility(View.VISIBLE);
                holder.summary.setText(summary);
            } else {
                holder.summary.setVisibility(View.GONE);
            }
        }

        // Only headers whose fragment arguments carry a "category" string can have their title
        // replaced.
        if (preferenceCategory.mHeader != null && preferenceCategory.mHeader.fragmentArguments != null && preferenceCategory.mHeader.fragmentArguments.getString("category") != null) {

            String category = preferenceCategory.mHeader.fragmentArguments.getString("category");

            // the "number" category shows the phone number as its title
            if (category != null && category.equals("number") && mPhoneNumber != null) {
                holder.title.setText(mPhoneNumber);
            }

        }

        // The background is reset on every bind because recycled row views keep whatever
        // background they had before.
        setSelectionVisibility(position, holder.container);

        // set click
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct if rows moved after
                // binding; the category object is the one captured at bind time.
                onItemSelected(holder.getAdapterPosition(), preferenceCategory);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    /**
     * Set the view background according to the current selection (keep selection highlighted)
     */
    private void setSelectionVisibility(int position, View view) {

        if (mIsKeepSelectionVisible) {

            // A row is highlighted only when a selection exists, this row is it, and the highlight
            // is not hidden; every other case falls through to white.
            if (mCurrentSelectedPosition != -1 && position == mCurrentSelectedPosition && !mHideCurrentSelection) {
                view.setBackgroundColor(Color.getLight(mContext, R.color.gray_light));
            } else {
                view.setBackgroundColor(Color.get(mContext, R.color.white));
            }

        } else {
            view.setBackgroundColor(Color.get(mContext, R.color.white));
        }

    }

    /**
     * For example, after forTablet position 0 is selected and auto selection is on. A first click
     * on row 0 takes the else branch, reports a new category and turns auto selection off. A
     * second click on row 0 then takes the first branch, which on a tablet calls
     * onCurrentSelectedCategoryClicked instead.
     */
    private void onItemSelected(int position, final PreferenceCategory preferenceCategory) {
        Log.d(TAG, "onItemSelected @ position:" + position + " -> " + preferenceCategory.toString());
        if (mCurrentSelectedPosition == position && !mIsAutoSelection) {
            // user clicked on the current selected position (out of auto selection)
            if (Device.isTablet(mContext)) {
                // Tablet view
                if (mListener != null) {
                    mListener.onCurrentSelectedCategoryClicked();
                }
            } else {
                // Phone view
                if (mListener != null) {
                    mListener.onNewCategorySelected(preferenceCategory);
                } else {
                    TextMeUp.getFragmentBus().post(new PreferenceCategory(preferenceCategory.getHeader(), extractXmlResourceId(preferenceCategory.getHeader())));
                }
            }

        } else {
            // new category selected (auto selected) or new category selected after auto selection (by user)

            setSelectedItem(position);

            if (mListener != null) {
                mListener.onNewCategorySelected(preferenceCategory);
            } else {
                // Using bus
                TextMeUp.getFragmentBus().post(new PreferenceCategory(preferenceCategory.getHeader(), extractXmlResourceId(preferenceCategory.getHeader())));
            }

            // no more auto selection
            mIsAutoSelection = false;
        }
    }

    public boolean isAutoSelected() {
        return mIsAutoSelection;
    }

    public void hideCurrentSelection() {
        mHideCurrentSelection = true;
        // Rebinds the selected row so that setSelectionVisibility repaints its background.
        notifyItemChanged(mCurrentSelectedPosition);
    }

    public void showCurrentSelection() {
        mHideCurrentSelection = false;
        notifyItemChanged(mCurrentSelectedPosition);
    }


    /**
     * Set the given item as selected
     */
    public void setSelectedItem(int position) {
        int oldPosition = mCurrentSelectedPosition;
        mCurrentSelectedPosition = position;
        // Both the old and new rows are rebound so the highlight moves. Without a kept selection
        // every row is white anyway, so nothing needs repainting.
        if (mIsKeepSelectionVisible) {
            // Only refresh if the view render is needed
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
        }
    }

    /**
     * Clear the last selection visibility
     */
    public void clearSelection() {
        int oldPosition = mCurrentSelectedPosition;
        mCurrentSelectedPosition = -1;
        notifyItemChanged(oldPosition);
    }

    /**
     * The host has to forward configuration changes here. This only acts in tablet mode, where
     * landscape shows the highlight and portrait hides it.
     */
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        if (mIsKeepSelectionVisible) {
            if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                showCurrentSelection();
            } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                hideCurrentSelection();
            }
        }
    }

    public int getCurrentSelection() {
        return mCurrentSelectedPosition;
    }

    /**
     * Looks up the row views once per inflated row so that binding does no further view searches.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        View container;

        TextView title;
        ImageView icon;
        TextView summary;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            summary = (TextView) itemView.findViewById(R.id.summary);
        }
    }

    /**
     * Extract the xml resource id from the preference header
     */
    private int extractXmlResourceId(PreferenceActivity.Header header) {
        int xmlResourceId = -1;

        // The argument is read under the key from R.string.key_preference_xml_id. It is split on
        // "/": the second segment is the resource type, and the third, cut at its first dot, is
        // the name. For example, "res/xml/prefs.xml" gives getIdentifier("prefs", "xml", package).
        String xmlId = header.fragmentArguments != null ? header.fragmentArguments.getString(mContext.getString(R.string.key_preference_xml_id)) : null;
        if (xmlId != null) {
            String resourceType = xmlId.split("/")[1];
            String resourceName = xmlId.split("/")[2].split("\\.")[0];
            xmlResourceId = mContext.getResources().getIdentifier(resourceName, resourceType, mContext.getPackageName());
        }

        return xmlResourceId;
    }
}
