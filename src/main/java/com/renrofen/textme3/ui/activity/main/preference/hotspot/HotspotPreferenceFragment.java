/*
 * Hotspot settings screen: binds a toolbar and a list, and in onResume attaches a single-row
 * HotspotPreferenceAdapter. onStart posts a toolbar configuration whose shape depends on
 * isConnectedAndEnabled and on tablet portrait. When the switch is turned off, the
 * HotspotDisabledEvent handler shows a saving dialog, clears the local setting and posts an update
 * request. A later ParametersEvent dismisses that dialog and rebinds the row.
 */
package com.renrofen.textme3.ui.activity.main.preference.hotspot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.ParametersEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

public class HotspotPreferenceFragment extends ExtendedFragment {


    /**
     * Also serves as the progress dialog id and the FlaggedEvent tag, so the showing and
     * dismissing calls refer to the same dialog.
     */
    public final static String TAG = "HotspotPreferenceFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotspot_preferences_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // When connected and enabled, only the toolbar is handed over; otherwise the configuration
        // adds the hotspot title and a back arrow.
        if (isConnectedAndEnabled()) {
            getBus()
                    .post(new DetailFragmentToolbarConfiguration(
                            new ToolbarConfiguration()
                                    .withToolbar(toolbar)
                    ));
        } else {
            // On tablet portrait, the configuration goes on the fragment's bus and setupToolbar is
            // also called; in other layouts, a bare ToolbarConfiguration goes on the UI bus.
            if (
                    DeviceHelper.isTabletUI(getContext()) &&
                            DeviceHelper.isPortrait()
                    ) {

                getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration()
                        .withToolbar(toolbar)
                        .withTitle(R.string.preference_category_title_hotspot)
                        .withBackButton()
                        .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)
                ));

                setupToolbar(toolbar, null);
            } else {
                TextMeUp.getUiBus().post(new ToolbarConfiguration()
                        .withToolbar(toolbar)
                        .withTitle(R.string.preference_category_title_hotspot)
                        .withBackButton()
                        .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)
                );
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter survives across resumes, so it is created only once and simply reattached.
        if (adapter == null)
            adapter = new HotspotPreferenceAdapter();

        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean handleBackPressed() {
        // On tablets in portrait, consume the back press and notify through the bus
        if (
                DeviceHelper.isPortrait() &&
                        DeviceHelper.isTabletUI(getContext())
                ) {

            getBus().post(new FlaggedEvent(TAG).markSticky());
            return true;
        }

        return super.handleBackPressed();
    }

    @Subscribe
    public void onUpdateSettingsEvent(ParametersEvent event) {
        // Dismisses the dialog by TAG, matching the dialog shown in
        // onHotspotPreferenceDisabledEvent.
        TextMeUp.getAppBus().post(new ProgressDialogConfiguration(TAG).dismiss());

        // The adapter is null until the first onResume, so a settings event that arrives earlier
        // only dismisses the dialog.
        if ( adapter != null )
            adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onHotspotPreferenceDisabledEvent(HotspotDisabledEvent event) {

        // Display and send request to change the preference
        showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.saving));

        TextMeUp.getAppBus().post(new AnalyticsEvent("hotspot_preference_disable"));
        // The local setting is cleared before the request is sent, so the rebind after
        // ParametersEvent shows the switch off.
        User.getShared().getSettings().setHotSpotServiceEnabled(false);

        TextMeUp.getApiBus().post(new UpdateSettingsRequest(getContext(), TextMeUp.getUiBus(), null).setKey("hotspot_service_opt_in").setValue(false));
    }

}
