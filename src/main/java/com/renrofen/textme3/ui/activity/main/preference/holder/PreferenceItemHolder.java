/*
 * RecyclerView view holder for a section container row. The constructor throws if the view or
 * binding is null. The binding is kept and returned by getBinding, giving access to the row's
 * views without looking them up again.
 */
package com.renrofen.textme3.ui.activity.main.preference.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.binding.SectionContainerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceItemHolder extends RecyclerView.ViewHolder {

    private final SectionContainerBinding binding;

    public PreferenceItemHolder(View view, SectionContainerBinding sectionContainerBinding) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(sectionContainerBinding, "binding");
        this.binding = sectionContainerBinding;
    }

    public final SectionContainerBinding getBinding() {
        return this.binding;
    }
}
