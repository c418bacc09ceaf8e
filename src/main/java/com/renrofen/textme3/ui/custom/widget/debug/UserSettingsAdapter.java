/*
 * Shows one row per ad unit type, each with the constant's name and a switch whose state is read
 * from and written to the view model. The list is fixed when the adapter is built and the adapter
 * never alters it, so the row count is its size. Binding sets each row's switch from the stored
 * state before attaching a listener tied to that row's type.
 */
package com.renrofen.textme3.ui.custom.widget.debug;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renrofen.textme3.databinding.DevToolsUserSettingItemBinding;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserSettingsAdapter extends RecyclerView.Adapter<UserSettingsAdapter.UserSettingViewHolder> {

    /**
     * Row order is list order; the sheet passes every constant in declaration order, so position 0
     * is the first constant.
     */
    private final List<BaseAdUnitId.AdUnitType> adUnitTypes;
    private final DevToolsViewModel viewModel;

    public UserSettingsAdapter(List<BaseAdUnitId.AdUnitType> list, DevToolsViewModel devToolsViewModel) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(devToolsViewModel, "vm");
        this.adUnitTypes = list;
        this.viewModel = devToolsViewModel;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return this.adUnitTypes.size();
    }

    @Override
    public void onBindViewHolder(final UserSettingViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Held as final so the listener below writes the type of the row as it is bound now; when
        // the holder is rebound for another position, that listener is replaced.
        final BaseAdUnitId.AdUnitType adUnitType = this.adUnitTypes.get(position);
        TextView textView = holder.getBinding().devtoolUserSettingTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "holder.binding.devtoolUserSettingTitle");
        // The title shows the constant's name() exactly as declared.
        textView.setText(adUnitType.name());
        SwitchMaterial switchMaterial = holder.getBinding().devtoolUserSettingSwitch;
        Intrinsics.checkNotNullExpressionValue(switchMaterial, "holder.binding.devtoolUserSettingSwitch");
        // The old listener is cleared before the checked state is set, so a recycled row's
        // previous listener does not receive this change.
        switchMaterial.setOnCheckedChangeListener(null);
        switchMaterial.setChecked(this.viewModel.isUserSettingEnabled(adUnitType));

        // Each toggle writes straight through the view model's BaseAdUnitId.AdUnitType overload;
        // nothing is batched or saved when the sheet closes.
        holder.getBinding().devtoolUserSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UserSettingsAdapter.this.getViewModel().setUserSetting(adUnitType, isChecked);
            }
        });

    }

    @Override
    public UserSettingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with no parent and left unattached; the RecyclerView adds the item root itself.
        DevToolsUserSettingItemBinding inflate = DevToolsUserSettingItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "DevToolsUserSettingItemB\u2026nt.context), null, false)");
        return new UserSettingViewHolder(inflate);
    }

    public final DevToolsViewModel getViewModel() {
        return this.viewModel;
    }


    /**
     * Keeps the item binding so binding can reach the title and switch without looking them up
     * again.
     */
    public final class UserSettingViewHolder extends RecyclerView.ViewHolder {
        private final DevToolsUserSettingItemBinding binding;


        public UserSettingViewHolder(DevToolsUserSettingItemBinding devToolsUserSettingItemBinding) {
            super(devToolsUserSettingItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(devToolsUserSettingItemBinding, "binding");
            this.binding = devToolsUserSettingItemBinding;
        }

        public final DevToolsUserSettingItemBinding getBinding() {
            return this.binding;
        }
    }
}
