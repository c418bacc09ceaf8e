/*
 * Shows the About labels as a RecyclerView list of one-text rows and turns a tap into an action
 * picked by the row's position: a help-center page, a rating prompt, one of four support pages, or
 * a privacy-center link. Page rows build a URL, wrap it with a title resource in an AboutItem,
 * hand it to the listener supplied by AboutFragment and then record the tapped row as selected.
 * Once enableSelection has run, selection changes redraw rows, and configuration changes forwarded
 * by the fragment toggle the flag that decides the selected row's background.
 */
package com.renrofen.textme3.ui.activity.main.about;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.BaseListAdapter;
import com.renrofen.textme3.ui.custom.view.rating.UserRatingPrompt;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.List;
import java.util.Locale;

public final class AboutAdapter extends BaseListAdapter<String> {

    public static final Companion Companion = new Companion();
    private final Context context;
    private final AboutFragment.OnItemSelectedListener listener;
    /**
     * Index of the selected row; -1 means none until enableSelection sets 0 or a page row is
     * tapped.
     */
    private int selectedPosition;
    private boolean keepSelection;
    /**
     * selectionMode decides whether a repeat tap on the selected row reports
     * onCurrentSelectionClicked; selectionEnabled decides whether selection changes redraw rows
     * and whether orientation changes are handled.
     */
    private boolean selectionMode;
    private boolean selectionEnabled;
    /**
     * True in portrait and false in landscape once selection is enabled; applyBackground reads it
     * for the selected row.
     */
    private boolean selectionVisible;

    public AboutAdapter(Context context, List<String> items, AboutFragment.OnItemSelectedListener listener) {
        super(context, items);
        this.context = context;
        this.listener = listener;
        this.selectedPosition = -1;
        this.keepSelection = true;
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT; any
     * other value, or any change while selection is disabled, leaves the flag as it is.
     */
    public final void onConfigurationChanged(Configuration newConfig) {
        if (this.selectionEnabled) {
            if (newConfig.orientation == 2) {
                this.hideSelectionHighlight();
            } else if (newConfig.orientation == 1) {
                this.showSelectionHighlight();
            }
        }
    }

    private final void showSelectionHighlight() {
        this.selectionVisible = true;
        this.notifyItemChanged(this.selectedPosition);
    }

    private final void hideSelectionHighlight() {
        this.selectionVisible = false;
        this.notifyItemChanged(this.selectedPosition);
    }

    /**
     * Marks row 0 as selected and returns this so the call can be chained; the visible flag is set
     * only in portrait, matching what onConfigurationChanged would set.
     */
    public final AboutAdapter enableSelection() {
        this.selectionMode = true;
        this.selectionEnabled = true;
        this.selectedPosition = 0;
        this.keepSelection = true;
        if (DeviceHelper.ScreenMetrics.Orientation.isPortrait(this.context)) {
            this.selectionVisible = true;
        }
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View v = layoutInflater.inflate(R.layout.simple_recyclerview_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The adapter position is read once at bind time and captured by the click listener, so a
        // tap runs the action for the row this holder was bound to.
        final int adapterPosition = viewHolder.getAdapterPosition();
        final String string = this.list.get(adapterPosition);
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.getTitleView().setText(string);
        itemViewHolder.getBackgroundView().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                AboutAdapter.this.handleItemClick(adapterPosition);
            }
        });
        this.applyBackground(position, itemViewHolder.getBackgroundView());
    }

    /**
     * The selected row gets the lightest variant of gray_light only when selection is enabled, a
     * row is selected and selectionVisible is false; all other rows get colorSurface under a dark
     * theme, white otherwise. Example: after enableSelection and a turn to landscape, row 0 is
     * gray and the rest are plain.
     */
    private final void applyBackground(int position, View backgroundView) {
        if (this.selectionEnabled && this.selectedPosition != -1 && position == this.selectedPosition && !this.selectionVisible) {
            backgroundView.setBackgroundColor(ColorUtils.getLightestColor(this.context, R.color.gray_light));
        } else {
            boolean isDarkTheme = ThemeUtils.INSTANCE.isDarkTheme(this.context);
            if (isDarkTheme) {
                backgroundView.setBackgroundColor(ColorUtils.getColor(this.context, R.color.colorSurface));
            } else {
                backgroundView.setBackgroundColor(ColorUtils.getColor(this.context, com.renrofen.textme3.R.color.white));
            }
        }
    }

    /**
     * Actions are tied to positions, not label text, so the list order must match this switch.
     * Rows 0 and 2 to 5 produce a URL and title and go on to notifySelection; row 1, and row 6
     * with a privacy-center URL, act directly and return without touching the selection.
     */
    public final void handleItemClick(int position) {
        String url = null;
        int titleResId;
        switch (position) {
            case 0: {
                url = this.buildFaqUrl(this.context);
                titleResId = R.string.help_center;
                TextMeUp.getBus().post(new AnalyticsEvent("about_help"));
                break;
            }
            case 1: {
                new UserRatingPrompt(this.context).showRatingPrompt();
                TextMeUp.getBus().post(new AnalyticsEvent("about_feedback"));
                return;
            }
            case 2: {
                // The four support pages differ only in the action segment; buildSupportUrl gives
                // null without a shared user, which ends in the error log below.
                url = this.buildSupportUrl(this.context, "terms-conditions");
                titleResId = R.string.terms_and_conditions;
                TextMeUp.getBus().post(new AnalyticsEvent("about_tc"));
                break;
            }
            case 3: {
                url = this.buildSupportUrl(this.context, "privacy-policy");
                titleResId = R.string.privacy_policy;
                TextMeUp.getBus().post(new AnalyticsEvent("about_privacypolicy"));
                break;
            }
            case 4: {
                url = this.buildSupportUrl(this.context, "refund-policy");
                titleResId = R.string.refund_policy;
                TextMeUp.getBus().post(new AnalyticsEvent("about_refundpolicy"));
                break;
            }
            case 5: {
                url = this.buildSupportUrl(this.context, "licenses");
                titleResId = R.string.licenses;
                TextMeUp.getBus().post(new AnalyticsEvent("about_licenses"));
                break;
            }
            case 6: {
                User user = User.getShared();
                String privacyUrl = user.getSettings().privacyCenterUrl();
                if (privacyUrl != null) {
                    DeepLink.openHelper(this.context, privacyUrl);
                    return;
                }
            }
            // Without a privacy center URL this falls through to the default case.
            default: {
                titleResId = 0;
                break;
            }
        }
        // A null URL comes from an unhandled position, a missing user for a support page, or row 6
        // without a privacy-center URL; only a log entry results.
        if (url != null) {
            this.notifySelection(position, new AboutItem(url, titleResId));
        } else {
            Log.e("AboutAdapter", "Url is null");
        }
    }

    /**
     * In selection mode a tap on the already selected row calls onCurrentSelectionClicked and
     * clears keepSelection, while any other row, or any tap outside selection mode, calls
     * onNewItemSelected. A missing listener is only logged, and the selected position is updated
     * afterwards in every case.
     */
    private final void notifySelection(int position, AboutItem item) {
        Log.d("AboutAdapter", "onItemSelected @ position:" + position + " -> " + item.describe(this.context));
        Log.d("AboutAdapter", "CurrentSelection @ position:" + this.selectedPosition);
        if (this.selectionMode) {
            if (this.selectedPosition != position) {
                if (this.listener != null) {
                    this.listener.onNewItemSelected(item);
                } else {
                    Log.e("AboutAdapter", "onNewItemSelected Listener is null");
                }
            } else {
                this.keepSelection = false;
                if (this.listener != null) {
                    this.listener.onCurrentSelectionClicked();
                } else {
                    Log.e("AboutAdapter", "onCurrentSelectionClicked Listener is null");
                }
            }
        } else if (this.listener != null) {
            this.listener.onNewItemSelected(item);
        } else {
            Log.e("AboutAdapter", "onNewItemSelected Listener is null");
        }
        this.updateSelectedPosition(position);
    }

    /**
     * The old row is redrawn so its background resets, then the new one; with selection disabled
     * the index is still stored but no row is redrawn.
     */
    private final void updateSelectedPosition(int newSelectedPosition) {
        int lastPosition = this.selectedPosition;
        this.selectedPosition = newSelectedPosition;
        if (this.selectionEnabled) {
            this.notifyItemChanged(lastPosition);
            this.notifyItemChanged(newSelectedPosition);
        }
    }

    /**
     * Example: user id 1234, action "licenses" and country "FR" give the base URL +
     * "/api/support/1234/licenses/android/?local=FR&bundle_id=" + the bundle id +
     * "&app_version=3.28.3". Returns null when there is no shared user.
     */
    private final String buildSupportUrl(Context context, String action) {
        String url = null;
        User user = User.getShared(context);
        if (user != null) {
            String baseUrl = ApiClient.getBaseUrl(context);
            String ident = String.valueOf(user.getUserId().longValue());
            Locale locale = Locale.getDefault();
            String countryIso = locale.getCountry();
            com.renrofen.textme3.TextMe application = TextMeUp.getShared();
            url = baseUrl + "/api/support/" + ident + "/" + action + "/" + "android" + "/?local=" + countryIso + "&bundle_id=" + application.getBundleId() + "&app_version=" + "3.28.3";
        } else {
            Log.e(AboutFragment.Companion.getLogTag(), "User is null");
        }
        return url;
    }

    /**
     * Same query as buildSupportUrl but under "/support/" with a "faq" segment followed by an
     * empty one; string concatenation means a URL is always returned, so row 0 always reaches
     * notifySelection. Example: id 1234 and country "US" give base +
     * "/support/1234/faq//android/?local=US&bundle_id=" + bundle id + "&app_version=3.28.3".
     */
    private final String buildFaqUrl(Context context) {
        User user = User.getShared(context);
        // Without a user a fixed placeholder id is used.
        String ident = user != null ? user.getUserIdAsString() : "42";
        String baseUrl = ApiClient.getBaseUrl(context);
        Locale locale = Locale.getDefault();
        String countryIso = locale.getCountry();
        com.renrofen.textme3.TextMe application = TextMeUp.getShared();
        String url = baseUrl + "/support/" + ident + "/faq//android/?local=" + countryIso + "&bundle_id=" + application.getBundleId() + "&app_version=" + "3.28.3";
        return url;
    }

    public static final class Companion {

        private Companion() {
            super();
        }
    }

    /**
     * Caches the row's text view (android.R.id.text1) and the clickable background view so binding
     * does not search the layout again.
     */
    private final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final View backgroundView;

        public ItemViewHolder(View v) {
            super(v);
            this.titleView = (TextView) v.findViewById(android.R.id.text1);
            this.backgroundView = v.findViewById(R.id.background);
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final View getBackgroundView() {
            return this.backgroundView;
        }
    }

}
