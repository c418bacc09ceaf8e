/*
 * Feeds a RecyclerView with preference headers: each row gets the header's icon, title and
 * optional summary, a background that marks the selected row, and a click handler. Rows come from
 * a HeaderItemList built from the given headers and the shared user's no-ads flag. A tap goes
 * through onItemSelected, which updates selectedPosition and rebinds the old and new rows, then
 * calls the Listener or, when there is none, posts a HeaderItem on the navigation bus. Rows are
 * shaded only after enableHighlight has been called, and never when that call saw portrait
 * orientation.
 */
package com.renrofen.textme3.ui.activity.main.preference.headers;

import android.content.Context;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.ViewHolder> {

    private final static String TAG = "com.renrofen.textme3.ui.activity.main.preference.c.d";

    private Context context;
    private HeaderItemList headerList;
    /**
     * Stays false until enableHighlight is called, and gates both the row shading and the change
     * notifications in setSelectedPosition.
     */
    private boolean highlightEnabled = false;
    /**
     * Assigned only in enableHighlight and never reset, so orientation is sampled once rather than
     * on each rotation.
     */
    private boolean portrait = false;
    /**
     * A value of -1 means no row is selected; enableHighlight moves the selection to row 0.
     */
    private int selectedPosition = -1;
    /**
     * Stays true until the first tap takes the selection branch, so that first tap counts as a new
     * selection even on the already-selected row 0.
     */
    private boolean initialSelection = true;
    private Listener listener;
    /**
     * When non-null, it replaces the title of the header whose "category" argument is "number".
     */
    private String numberText;
    private int itemLayoutId;

    public HeaderAdapter(Context context, List<PreferenceActivity.Header> headers, int layoutId, Listener listener) {
        this.context = context;
        this.itemLayoutId = layoutId;
        // The no-ads flag is read only here, so the list reflects its value at construction time.
        this.headerList = new HeaderItemList(headers, User.getShared(context).noAdsEnabled(context));
        this.listener = listener;
    }

    /**
     * Returns this so it can be chained after the constructor. It resets the selection to row 0
     * and re-arms initialSelection.
     */
    public HeaderAdapter enableHighlight() {
        this.highlightEnabled = true;
        this.selectedPosition = 0;
        this.initialSelection = true;
        if (
                DeviceHelper.ScreenMetrics.Orientation.isPortrait(context)
                ) {
            this.portrait = true;
        }
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final HeaderItem item = headerList.getItem(position);

        holder.icon.setImageResource(item.getHeader().iconRes);
        holder.title.setText(item.getHeader().getTitle(context.getResources()));

        if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
            holder.icon.setColorFilter(context.getResources().getColor(R.color.light_gray));
        }

        // Add support sub text.
        CharSequence summary = item.getHeader().getSummary(context.getResources());
        // The summary view is optional in the item layout. A null or empty summary hides it with
        // GONE, so a recycled row does not keep old text or leave a blank gap.
        if (holder.summary != null) {

            if (!TextUtils.isEmpty(summary)) {
                holder.summary.setVisibility(View.VISIBLE);
                holder.summary.setText(summary);
            } else {
                holder.summary.setVisibility(View.GONE);
            }
        }

        if (
                item.getHeader() != null &&
                        item.getHeader().fragmentArguments != null &&
                        item.getHeader().fragmentArguments.getString("category") != null) {

            String category = item.getHeader().fragmentArguments.getString("category");
            // This runs after the resource title has been set, so numberText overrides it for the
            // "number" category row only.
            if (category != null && category.equals("number") && numberText != null) {
                holder.title.setText(numberText);
            }
        }

        // Set the background color of the selected item.
        applyRowBackground(position, holder.container);

        // Click item
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The position is read when the click happens, not captured at bind time, because
                // the row may have moved since; item is still the one captured when the row was
                // bound.
                onItemSelected(holder.getAdapterPosition(), item);
            }
        });

    }

    /**
     * Both branches set a colour, so a recycled row that was shaded is reset. For example, with
     * highlight on, landscape and selectedPosition 2, row 2 gets the lightest variant and rows 0,
     * 1 and 3 get the plain background.
     */
    private void applyRowBackground(int position, View view) {

        // Highlight sidebar item.
        if (
                this.highlightEnabled &&
                        this.selectedPosition != -1 &&
                        position == this.selectedPosition &&
                        !portrait
                ) {

            if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                view.setBackgroundColor(ColorUtils.getLightestColor(context, R.color.colorBackground));
            } else {
                view.setBackgroundColor(ColorUtils.getLightestColor(context, R.color.gray_light));
            }

        } else {
            if (ThemeUtils.INSTANCE.isDarkTheme(context)) {
                view.setBackgroundColor(ColorUtils.getColor(context, R.color.colorBackground));
            } else {
                view.setBackgroundColor(ColorUtils.getColor(context, com.mopub.mobileads.R.color.white));
            }
        }

    }

    /**
     * A tap on a different row, or the first tap ever, selects that row and navigates. Tapping the
     * current row again calls onItemReselect on tablet UI and onItemClick on phone UI; without a
     * listener, a repeated tap does nothing. Example: after enableHighlight, a first tap on row 0
     * calls onItemClick, and a second tap on row 0 takes the reselect branch.
     */
    private void onItemSelected(int adapterPosition, HeaderItem userData) {

        Log.d(TAG, "onItemSelected @ position:" + adapterPosition + " -> " + userData.toString());

        if (
                (this.selectedPosition != adapterPosition || initialSelection)
                ) {

            this.setSelectedPosition(adapterPosition);


            if (this.listener != null) {
                listener.onItemClick(userData);
            } else {
                // Without a listener, navigation goes through the bus, carrying the header and the
                // resource id from resolveLayoutId, which is -1 when none is configured.
                TextMeUp.getNavigationBus().post(new HeaderItem(userData.getHeader(), this.resolveLayoutId(userData.getHeader())));
            }

            initialSelection = false;
        } else {
            // Reselect item
            if (DeviceHelper.isTabletUI(context)) {

                if (listener != null)
                    listener.onItemReselect(userData);

            } else {

                if (this.listener != null) {
                    listener.onItemClick(userData);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return headerList.getCount();
    }

    /**
     * Both the old and the new row are notified, so the old one loses its shading and the new one
     * gains it. With highlight off, only the field changes.
     */
    public void setSelectedPosition(int selectedPosition) {
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (this.highlightEnabled) {
            this.notifyItemChanged(lastPosition);
            this.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * The string stored under the key_preference_xml_id argument is split on "/". The second
     * segment is used as the resource type, and the third, cut at its first dot, as the name. For
     * example, "res/xml/prefs.xml" gives type "xml" and name "prefs". The result is -1 when there
     * is no such argument, and getIdentifier returns 0 when no resource matches.
     */
    private int resolveLayoutId (PreferenceActivity.Header item) {

        // Resolve the preference XML resource referenced by the header
        String xmlId = item.fragmentArguments != null
                ? item.fragmentArguments.getString(context.getString(R.string.key_preference_xml_id))
                : null;

        if (xmlId != null) {
            String where =  xmlId.split("/")[1];
            String name = xmlId.split("/")[2].split("\\.")[0];

            return context.getResources().getIdentifier(name, where, context.getPackageName());
        }

        return -1;

    }

    /**
     * Looks up the row views once per inflated layout; summary is null when the layout lacks it,
     * and onBindViewHolder checks for that.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView title;
        ImageView icon;
        TextView summary;

        public ViewHolder(View v) {
            super(v);

            container = v.findViewById(com.batch.android.R.id.container);
            title = (TextView) v.findViewById(butterknife.R.id.title);
            icon = (ImageView) v.findViewById(butterknife.R.id.icon);
            summary = (TextView) v.findViewById(R.id.summary);
        }
    }

    /**
     * onItemClick receives new selections, and on phone UI also repeated taps; onItemReselect
     * receives repeated taps on tablet UI.
     */
    public interface Listener {
        void onItemClick(HeaderItem header);

        void onItemReselect(HeaderItem header);
    }
}
