/*
 * RecyclerView view holder for a settings row. The constructor throws if the view or binding is
 * null. The binding is kept and returned by getBinding, giving access to the row's views without
 * looking them up again.
 */
package com.renrofen.textme3.ui.activity.main.preference.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.binding.LinphoneSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceRowHolder extends RecyclerView.ViewHolder {

    private final LinphoneSettingsBinding binding;

    public PreferenceRowHolder(View view, LinphoneSettingsBinding linphoneSettingsBinding) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(linphoneSettingsBinding, "binding");
        this.binding = linphoneSettingsBinding;
    }

    public final LinphoneSettingsBinding getBinding() {
        return this.binding;
    }
}
