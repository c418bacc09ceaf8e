/*
 * Holds the views of one signature preference row for a RecyclerView and fills them once, in the
 * constructor, through bindViews. The fields are package-private so that the view binder in the
 * same package can assign them directly; subtitle and separator may stay null.
 */
package com.renrofen.textme3.fragment.preference.signature;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class SignaturePreferenceViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.root)
    RelativeLayout view;

    @Bind(R.id.title)
    TextView title;

    @Nullable
    @Bind(R.id.subtitle)
    TextView subtitle;

    @Bind(R.id.enableSwitch)
    SwitchCompat enableSwitch;

    @Nullable
    @Bind(com.renrofen.freetone.R.id.separator)
    View separator;

    /**
     * View holder for a signature preference row
     */
    public SignaturePreferenceViewHolder(View convertView) {
        super(convertView);
        // If SafeDK reports ButterKnife disabled, every field of this holder stays null after
        // construction.
        bindViews(this, convertView);
    }

    // Binds through SafeDK; skipped when ButterKnife is disabled
    public static void bindViews(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        // ButterKnife.bind looks up the ViewBinder for the target's class; the lookup and binding
        // are timed as one measurement.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

}
