/*
 * Shows the About screen. The header gets the app name, version and plan, and a RecyclerView gets
 * its labels from a string array. Tapping a row makes the adapter choose a URL and an analytics
 * event by row position. It then passes an AboutItem to the fragment, which hands it to an outside
 * listener or opens the URL in a web view. The adapter's selection state (selected row, highlight
 * flag, portrait flag) decides which row is drawn gray, and configuration changes are passed on to
 * it. Static helpers build the support and FAQ URLs, and bus handlers respond to rating and
 * phone-service events.
 */
package com.renrofen.textme3.fragment.about;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.core.ApiFactory;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.support.compat.ColorResolver;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.fragment.WebViewFragment;
import com.renrofen.textme3.model.AnalyticsEvent;
import com.renrofen.textme3.model.RatingNegativeEvent;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.phone.event.PhoneServiceStartedEvent;
import com.renrofen.textme3.phone.event.PhoneServiceStoppedEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AboutFragment extends BaseFragment {

    /**
     * Used as the log tag and as the screen name in the tablet ScreenEvent.
     */
    public static final String TAG = AboutFragment.class.getName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.textme_version)
    TextView textmeVersion;

    /**
     * Set to GONE when the view is created and by both phone-service event handlers.
     */
    @Bind(R.id.phone_service_status)
    ImageView phoneServiceStatusImageView;

    /**
     * Null until onCreateView runs, which is why onConfigurationChanged and the rating handler
     * check it first.
     */
    AboutAdapter adapter;

    /**
     * When non-null, it receives row selections. When null, dispatchNewItemSelected opens the page
     * in this fragment instead.
     */
    private OnItemSelectionListener listener;

    /**
     * If true when the view is created, the adapter starts with selection enabled and row 0
     * selected.
     */
    private boolean selectionPending = false;

    public AboutFragment() {

    }

    public static AboutFragment newInstance() {
        AboutFragment f = new AboutFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);

        // Must run before any bound field is used. Until then toolbar, textmeVersion and the
        // status icon are null.
        ButterKnife.bind(this, v);

        phoneServiceStatusImageView.setVisibility(View.GONE);

        // The empty-string prefix only turns the int into a String. The value is a fixed constant.
        String versionCode = "" + String.valueOf(31802004);
        // Falls back to an empty plan name when the session, its user or the user's plan is null,
        // so the format below always gets four arguments.
        String userPlan   = (SessionManager.getCurrent() != null && SessionManager.getCurrent().getUser() != null && SessionManager.getCurrent().getUser().getPlan() != null)?SessionManager.getCurrent().getUser().getPlan().getCondensedName():"";

        TextView copyright = (TextView) v.findViewById(R.id.textme_version);
        // Format arguments are, in order: app name, version name, version code, plan name.
        copyright.setText(getResources().getString(R.string.yourAreUsingAppName,
                getResources().getString(R.string.app_name),
                "3.18.2",
                versionCode,
                userPlan));

        // Help / About
        String[] items = this.getResources().getStringArray(R.array.helpEntriesLabel);

        // Set recyclerview and bind the adapter
        RecyclerView list = (RecyclerView) v.findViewById(android.R.id.list);

        adapter = new AboutAdapter(this.getActivity(), Arrays.asList(items), new OnItemSelectionListener() {
            @Override
            public void onItemSelected(AboutItem item) {
                dispatchNewItemSelected(item);
            }

            @Override
            public void onCurrentSelectionClicked() {
                dispatchCurrentSelectionClicked();
            }
        });
        // Enabling selection before setAdapter means the first binding already draws row 0 as
        // selected.
        if (selectionPending) {
            adapter.enableSelection();
        }
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        // The screen event is posted only on tablets, and only after all views exist.
        if (DeviceUtils.isTablet()) {
            // Every view has been created
            TextMeUp.getScreenBus().post(new ScreenEvent(TAG).build());
        }

        return v;
    }



    @Override
    public void onStart() {
        if(this != null) {
            super.onStart();
        }

        // The toolbar is configured here but applied by whoever handles the builder posted on the
        // bus below.
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder().setToolbar(toolbar).setTitle(getString(R.string.about)).setDefaultStyle();

        if(isBackButtonShown()) {
            toolbarBuilder.showBackButton();
        }

        TextMeUp.getBus().post(toolbarBuilder);
    }

    /**
     * Dispatch forward
     *
     * @param item
     */
    private void dispatchNewItemSelected(AboutItem item) {
        // Without an outside listener, the selection is logged and the item's URL is opened here.
        // showWebPage ignores a null URL.
        if (listener != null) {
            listener.onItemSelected(item);
        } else {
            Log.e(TAG, "onNewItemSelected Listener is null");
            String url = item.getUrl();
            int titleId = item.getLabelResId();
            if(this != null) {
                showWebPage(url, titleId);
            }
        }
    }

    /**
     * Dispatch forward
     */
    private void dispatchCurrentSelectionClicked() {
        // A repeat tap on the current row is only forwarded. Without a listener it is just logged.
        if (listener != null) {
            listener.onCurrentSelectionClicked();
        } else {
            Log.e(TAG, "onCurrentSelectionClicked Listener is null");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The adapter is updated before the framework call. Before onCreateView the adapter is
        // null and only super runs.
        if (adapter != null) {
            adapter.onConfigurationChanged(newConfig);
            if(this == null) {
                return;
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onItemSelected fires for a different row, or for any row when selection is not clickable.
     * onCurrentSelectionClicked fires when the already selected row is tapped again while
     * selection is clickable.
     */
    public interface OnItemSelectionListener {
        void onItemSelected(final AboutItem selectedItem);

        void onCurrentSelectionClicked();
    }

    /**
     * Open a WebView fragment to show the selected url
     *
     * @param url
     * @param titleId
     */
    public void showWebPage(String url, int titleId) {
        // A null URL opens nothing; for example, buildSupportPageUrl returns null when there is no
        // session. The web view replaces master_container and is put on the back stack, so Back
        // returns here.
        if (url != null) {
            this.getFragmentManager().beginTransaction()
                    .replace(R.id.master_container, WebViewFragment.newInstance(url).setTitleResId(titleId))
                    .addToBackStack(WebViewFragment.TAG)
                    .commit();
        }
    }

    /**
     * Binds one text row per label. It maps a tapped row to a URL and title, reports it through
     * its listener, and tracks which row is selected for highlighting.
     */
    private class AboutAdapter extends com.renrofen.sdk.widget.list.adapter.BaseRecyclerAdapter<String> {

        Context context;

        private final OnItemSelectionListener listener;

        /**
         * Set only by enableSelection. When false, every row is white and updateSelectedPosition
         * sends no refresh.
         */
        private boolean highlightEnabled = false;

        /**
         * When true, the selected row is drawn white like the others.
         */
        private boolean portrait = false;

        /**
         * -1 means no row is selected. enableSelection sets it to 0, and dispatchSelection updates
         * it after each tap that reaches it.
         */
        private int selectedPosition = -1;

        /**
         * Set to false when the already selected row is tapped again.
         */
        private boolean selectionChangeable = true;

        /**
         * When true, tapping the selected row reports onCurrentSelectionClicked instead of
         * onItemSelected.
         */
        private boolean currentSelectionClickable = false;


        public AboutAdapter(Context context, List<String> items, OnItemSelectionListener listener) {
            super(context, items);
            this.context = context;
            this.listener = listener;
        }

        /**
         * Returns this so calls can be chained. portrait is only ever set to true here, never
         * reset to false.
         */
        public AboutAdapter enableSelection() {
            currentSelectionClickable = true;
            highlightEnabled = true;
            selectedPosition = 0;
            selectionChangeable = true;
            if (DeviceUtils.Screen.Orientation.isPortrait(context)) {
                portrait = true;
            }
            return this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.simple_recyclerview_item, parent, false);

            // Retrieve a reference to the different layout components
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The label and the click handler use the adapter position read at bind time, while
            // the background uses the position parameter.
            final int adapterPosition = holder.getAdapterPosition();

            String label = items.get(adapterPosition);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.titleView.setText(label);
            itemHolder.backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(adapterPosition);
                }
            });

            // Apply background selection
            applyBackground(position, itemHolder.backgroundView);
        }

        /**
         * Determine which item to open then dispatch the selection
         *
         * @param position
         */
        protected void onItemClicked(int position) {

            String url = null;
            AboutItem aboutItem;

            int titleId = 0;

            // Row 1 returns early: it creates no AboutItem and leaves the selection unchanged.
            // Positions above 4 leave url null. Rows 2 to 4 get a null url when there is no
            // session. In both null cases only "Url is null" is logged.
            switch (position) {
                case 1:
                    // Open feedback
                    new com.renrofen.textme3.widget.FeedbackDialog(context)
                            .setFragmentManager(getActivity().getFragmentManager()).show();

                    // The analytics event for each row is posted before its page is opened.
                    TextMeUp.getBus().post(new AnalyticsEvent("about_feedback"));

                    return;
                case 0:
                    // Display Help & Support
                    url = buildFaqUrl(context);
                    titleId = R.string.help_center;
                    TextMeUp.getBus().post(new AnalyticsEvent("about_help"));
                    break;
                case 2:
                    // Display Terms and Conditions
                    url = buildSupportPageUrl(context, "terms-conditions");
                    titleId = R.string.terms_and_conditions;
                    TextMeUp.getBus().post(new AnalyticsEvent("about_tc"));
                    break;
                case 3:
                    // Display Privacy & Policy
                    url = buildSupportPageUrl(context, "privacy-policy");
                    titleId = R.string.privacy_policy;
                    TextMeUp.getBus().post(new AnalyticsEvent("about_privacypolicy"));
                    break;
                case 4:
                    // Display Licenses
                    url = buildSupportPageUrl(context, "licenses");
                    titleId = R.string.licenses;
                    TextMeUp.getBus().post(new AnalyticsEvent("about_licenses"));
                    break;
            }

            // buildFaqUrl never returns null, so row 0 always reaches dispatchSelection.
            if (url != null) {
                aboutItem = new AboutItem(url, titleId);
                dispatchSelection(position, aboutItem);
            } else {
                Log.e(TAG, "Url is null");
            }
        }

        /**
         * Worked example with selection enabled and row 0 selected. Tapping row 0 calls
         * onCurrentSelectionClicked. Tapping row 2 calls onItemSelected and then moves the
         * selection to 2. With selection not clickable, every row calls onItemSelected.
         */
        private void dispatchSelection(int position, AboutItem aboutItem) {
            Log.d(TAG, "onItemSelected @ position:" + position + " -> " + aboutItem.describe(context));
            Log.d(TAG, "CurrentSelection @ position:" + selectedPosition);

            if (currentSelectionClickable) {
                if (selectedPosition != position) {
                    // Update the selected position
                    if (listener != null) {
                        listener.onItemSelected(aboutItem);
                    } else {
                        Log.e(TAG, "onNewItemSelected Listener is null");
                    }

                } else {
                    selectionChangeable = false;
                    if (listener != null) {
                        listener.onCurrentSelectionClicked();
                    } else {
                        Log.e(TAG, "onCurrentSelectionClicked Listener is null");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onItemSelected(aboutItem);
                } else {
                    Log.e(TAG, "onNewItemSelected Listener is null");
                }
            }

            // Runs whether or not a listener exists, so the highlight moves even when the tap goes
            // unreported.
            updateSelectedPosition(position);
        }

        private void applyBackground(int position, View view) {

            // Example: highlight on, row 0 selected, landscape. Row 0 is light gray and the others
            // are white. In portrait, every row is white.
            if (highlightEnabled && selectedPosition != -1) {
                if (position == selectedPosition && !portrait) {
                    view.setBackgroundColor(ColorResolver.getColorCompat(context, R.color.gray_light));
                    return;
                }
            }

            // Otherwise
            view.setBackgroundColor(ColorResolver.getColor(context, R.color.white));
        }

        /**
         * Only the selected row is rebound, since it is the only row whose color depends on
         * orientation.
         */
        public void switchToPortrait() {
            portrait = true;
            notifyItemChanged(selectedPosition);
        }

        public void switchToLandscape() {
            portrait = false;
            notifyItemChanged(selectedPosition);
        }

        /**
         * Update the new item selected
         *
         * @param position
         */
        public void updateSelectedPosition(int position) {
            // Both the old and new rows are refreshed so the old row loses its gray. When they are
            // equal, the same row is refreshed twice.
            int oldPosition = selectedPosition;
            selectedPosition = position;

            if (highlightEnabled) {
                notifyItemChanged(oldPosition);
                notifyItemChanged(selectedPosition);
            }
        }

        /**
         * Update the layout on configuration change
         *
         * @param newConfig
         */
        public void onConfigurationChanged(Configuration newConfig) {
            // Ignored unless highlighting is on. Orientations other than landscape and portrait
            // change nothing.
            if (highlightEnabled) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    switchToLandscape();
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    switchToPortrait();
                }
            }
        }

        /**
         * Looks up the title and background views once per holder. The row layout must contain
         * android.R.id.text1 and R.id.background.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleView;
            private final View backgroundView;

            public ItemViewHolder(View convertView) {
                super(convertView);
                titleView = (TextView) convertView.findViewById(android.R.id.text1);
                backgroundView = convertView.findViewById(R.id.background);
            }
        }
    }

    /**
     * Hold the information to open a web page
     */
    public class AboutItem {

        /**
         * Pairs the page URL with the string resource id of its title, which becomes the web
         * view's title.
         */
        String url;
        int labelResId;

        public AboutItem(String url, int labelResId) {
            this.url = url;
            this.labelResId = labelResId;
        }

        public String getUrl() {
            return url;
        }

        public int getLabelResId() {
            return labelResId;
        }

        /**
         * Used only in a debug log. labelResId must name a string resource, because it is resolved
         * here.
         */
        public String describe(Context context) {
            return "AboutItem{" + context.getResources().getString(labelResId) + "}";
        }

    }

    /**
     * Build a URL to check a Page/HelpEntry
     *
     * @param context
     * @param entry
     * @return
     */
    public static String buildSupportPageUrl(Context context, String entry) {

        // Example: session present, entry "privacy-policy", country FR gives
        // <base>/api/support/<accountId>/privacy-policy/android/?local=FR&bundle_id=<bundle>&app_version=3.18.2.
        // The local parameter carries the country code, not a language.
        SessionManager session = SessionManager.get(context);

        if (session != null) {

            StringBuilder builder = new StringBuilder();
            builder
                    .append(ApiFactory.getBaseUrl(context))
                    .append("/api/support/")
                    .append(session.getAccountId())
                    .append("/")
                    .append(entry)
                    .append("/android/?local=")
                    .append(Locale.getDefault().getCountry())
                    .append("&bundle_id=")
                    .append(TextMeUp.getInstance().getBundleId())
                    .append("&app_version=")
                    .append("3.18.2");

            return builder.toString();
        } else {
            Log.e(TAG, "User is null");
            return null;
        }

    }

    /**
     * Build an FAQ url for the user
     *
     * @param context
     * @return
     */
    public static String buildFaqUrl(final Context context) {

        // Unlike buildSupportPageUrl, this never returns null. Without a session it uses the
        // default id. The path comes out as
        // <base>/support/<userId>/faq//android/?local=<country>&bundle_id=<bundle>&app_version=3.18.2.
        final SessionManager sessionManager = SessionManager.get(context);

        String userId = "42"; // No session so we use 42 by default

        if (sessionManager != null) {
            userId = sessionManager.getUserId();
        }

        StringBuilder builder = new StringBuilder();

        builder
                .append(ApiFactory.getBaseUrl(context))
                .append("/support/")
                .append(userId)
                .append("/faq/")
                .append("/android/?local=")
                .append(Locale.getDefault().getCountry())
                .append("&bundle_id=")
                .append(TextMeUp.getInstance().getBundleId())
                .append("&app_version=")
                .append("3.18.2");

        return builder.toString();
    }

    @Subscribe
    public void onAppRatingNegativeButtonEvent(RatingNegativeEvent event) {

        if (adapter != null) {
            // Display the help center
            adapter.onItemClicked(0);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Save whether the back button is displayed
        outState.putBoolean("SHOW_BACK_BUTTON", isBackButtonShown());

        if(this != null) {
            super.onSaveInstanceState(outState);
        }
    }


    /**
     * Reached through the debounced listener that the view binder attaches to the icon.
     */
    @OnClick(R.id.textmeIcon)
    public void onTextMeIconClicked() {

    }

    @Subscribe
    public void onPhoneServiceStoppedEvent(PhoneServiceStoppedEvent event) {
        phoneServiceStatusImageView.setVisibility(View.GONE);}

    @Subscribe
    public void onPhoneServiceStartedEvent(PhoneServiceStartedEvent event) {
        phoneServiceStatusImageView.setVisibility(View.GONE);
    }

}
