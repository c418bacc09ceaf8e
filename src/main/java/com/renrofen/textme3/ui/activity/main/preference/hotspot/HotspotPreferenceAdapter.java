/*
 * Shows a single row whose switch reflects the stored hotspot setting. Turning the switch off
 * posts a HotspotDisabledEvent on the UI bus, and turning it on opens the onboarding URL through a
 * deep link. Tapping the row flips the switch, which then takes the same path. The adapter itself
 * never writes the setting.
 */
package com.renrofen.textme3.ui.activity.main.preference.hotspot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;

public class HotspotPreferenceAdapter extends RecyclerView.Adapter<HotspotPreferenceViewHolder> {

    @Override
    public HotspotPreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 10 is inflated, which matches what getItemViewType returns for position
        // 0.
        switch (viewType) {

            case 10:
                return new HotspotPreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_item_simple, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(HotspotPreferenceViewHolder holder, int position) {

        // The last row hides its separator; with a single row, the separator is always hidden.
        if (position == getItemCount() - 1) {
            if (holder.separator != null) {
                holder.separator.setVisibility(View.GONE);
            }
        } else {
            if (holder.separator != null) {
                holder.separator.setVisibility(View.VISIBLE);
            }
        }

        boolean hotspotIsEnabled = User.getShared().getSettings().isHotSpotServiceEnabled();

        switch (getItemViewType(position)) {
            case 10:

                holder.title.setText(holder.itemView.getContext().getString(R.string.preference_category_title_hotspot_enable));
                // The listener is detached before setChecked, so restoring the stored state on
                // bind does not trigger onSwitchToggled and repeat the event or the wizard.
                holder.enableSwitch.setOnCheckedChangeListener(null);
                holder.enableSwitch.setChecked(hotspotIsEnabled);

                // The row reads the switch's current state on each tap, so every tap flips it.
                holder.itemView.setOnClickListener((v) -> onRowClick(holder, holder.enableSwitch.isChecked(), v));

                holder.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchToggled(holder, buttonView, isChecked));

                break;

            default:
                break;
        }
    }

    /**
     * This path handles both user taps and the flips made by onRowClick.
     */
    private static void onSwitchToggled(HotspotPreferenceViewHolder holder, CompoundButton buttonView, boolean isChecked) {

        // Turning the hotspot off is handled by posting an event on the bus
        if (!isChecked) {

            TextMeUp.getUiBus().post(new HotspotDisabledEvent());

        } else {

            // Open the onboarding page
            DeepLink.openHelper(holder.enableSwitch.getContext(), "SCHEME://?action=wizard&url=" + User.getShared().getSettings().getHotspotOnboardingUrl());

        }
    }

    private static void onRowClick(HotspotPreferenceViewHolder holder, boolean isChecked, View view) {
        // Clicking the row flips the switch.
        holder.enableSwitch.setChecked(!isChecked);
    }

    @Override
    public int getItemCount() {
        // The list always has exactly one row, the enable switch.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions other than 0 get -1, but with a count of 1 they are never requested.
        if (position == 0) {
            return 10;
        } else {
            return -1;
        }
    }
}
