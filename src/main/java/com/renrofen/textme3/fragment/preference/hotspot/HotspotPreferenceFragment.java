/*
 * Shows the hotspot preference screen: it inflates a layout with a toolbar and a list, binds both
 * views with ButterKnife, and hands the toolbar to the host over an Otto bus on start. On resume
 * the list gets a vertical LinearLayoutManager and a HotspotAdapter that is created once and
 * reused. A disable event shows a saving dialog, records an analytics event, turns the opt-in
 * setting off locally and posts an opt-in request, while a settings update dismisses that dialog
 * and redraws the list. Every bus post and the bind go through static helpers that skip the call
 * when the matching SDK is disabled.
 */
package com.renrofen.textme3.fragment.preference.hotspot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.event.SettingsUpdateEvent;
import com.renrofen.sdk.api.core.request.HotspotOptInRequest;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.model.AnalyticsEvent;
import com.renrofen.textme3.model.ScreenEvent;

/**
 * Fragment for hotspot disabling / enabling
 *
 */
public class HotspotPreferenceFragment extends BaseFragment2 {

    /**
     * Simple class name, used as the tag for this screen's progress dialogs and its back
     * ScreenEvent, so the dismiss in onUpdateSettingsEvent carries the same tag as the saving
     * dialog.
     */
    public static final String TAG = HotspotPreferenceFragment.class.getSimpleName();
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Null until the first onResume, which is why onUpdateSettingsEvent checks it before
     * refreshing.
     */
    private RecyclerView.Adapter adapter;

    public static Fragment newInstance() {
        return new HotspotPreferenceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotspot_preferences_fragment, container, false);

        // Must run before onStart and onResume read toolbar and recyclerView; if the butterknife
        // gate is closed the bind is skipped and those fields keep whatever they held before.
        safeDkBind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Three cases: a child fragment only hands its bare toolbar to getBus(); a tablet in
        // two-pane mode also sets the title, up arrow and back icon and installs the toolbar
        // through setToolbar; any other case posts the configured builder itself on the main bus.
        if(isChildFragment()) {
            safeDkPost(getBus(), new ToolbarEvent(new ToolbarBuilder().withToolbar(toolbar)));
        } else if (DeviceUtils.isTablet(getContext()) && DeviceUtils.isTwoPaneEnabled()) {
            safeDkPost(getBus(), new ToolbarEvent(new ToolbarBuilder()
                    .withToolbar(toolbar)
                    .withTitle(R.string.preference_category_title_hotspot)
                    .displayHomeAsUp()
                    .withNavigationIcon(R.drawable.ic_arrow_back)));

            setToolbar(toolbar, null);
        } else {
            safeDkPost(TextMeUp.getMainBus(), new ToolbarBuilder()
                    .withToolbar(toolbar)
                    .withTitle(R.string.preference_category_title_hotspot)
                    .displayHomeAsUp()
                    .withNavigationIcon(R.drawable.ic_arrow_back));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh layout manager is set on every resume, while the adapter below is kept across
        // resumes so the same instance is attached again.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (adapter == null) {
            adapter = new HotspotAdapter();
        }

        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onBackPressed() {
        // In two-pane tablet mode the back press is consumed here and turned into a goBack
        // ScreenEvent for the host; otherwise the base class decides.
        if (DeviceUtils.isTwoPaneEnabled() && DeviceUtils.isTablet(getContext())) {
            safeDkPost(getBus(), new ScreenEvent(TAG).goBack());
            return true;
        }

        return super.onBackPressed();
    }

    @Subscribe
    public void onUpdateSettingsEvent(SettingsUpdateEvent event) {
        // Uses the same TAG as the saving dialog shown in onHotspotPreferenceDisabledEvent.
        safeDkPost(TextMeUp.getEventBus(), new ProgressDialogConfig(TAG).dismiss());

        // Refresh the list with the updated settings
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onHotspotPreferenceDisabledEvent(Contact contact) {
        showProgressDialog(new ProgressDialogConfig(TAG).withMessage(R.string.saving));

        safeDkPost(TextMeUp.getEventBus(), new AnalyticsEvent("hotspot_preference_disable"));

        // The local setting is turned off before the request is posted, so a list redraw shows the
        // new value without waiting on the request.
        SessionManager.getInstance().getSettings().setHotspotOptIn(false);
        safeDkPost(TextMeUp.getApiBus(), new HotspotOptInRequest(getContext(), TextMeUp.getMainBus(), null).setKey("hotspot_service_opt_in").setValue(false));
    }

    // Runs ButterKnife.bind through SafeDK's SDK gate and timing.
    public static void safeDkBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // Returning here leaves every @Bind field untouched, so the views stay unbound while the
        // SDK is disabled.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Posts an event on the bus through SafeDK's SDK gate and timing.
    public static void safeDkPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When Otto is disabled the event is dropped: no subscriber runs and no error is raised.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
