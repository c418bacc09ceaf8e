/*
 * RecyclerView view holder for a toggle preference item. The constructor throws if the view or
 * binding is null. The binding is kept and returned by getBinding, giving access to the item's
 * views without looking them up again.
 */
package com.renrofen.textme3.ui.activity.main.preference.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.databinding.MaterialPreferenceItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceToggleHolder extends RecyclerView.ViewHolder {

    private final MaterialPreferenceItemBinding binding;

    public PreferenceToggleHolder(View view, MaterialPreferenceItemBinding materialPreferenceItemBinding) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(materialPreferenceItemBinding, "binding");
        this.binding = materialPreferenceItemBinding;
    }

    public final MaterialPreferenceItemBinding getBinding() {
        return this.binding;
    }
}
