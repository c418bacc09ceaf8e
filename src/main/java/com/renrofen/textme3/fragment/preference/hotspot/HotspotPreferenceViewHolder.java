/*
 * Holds one hotspot preference row's views for a RecyclerView adapter and binds the title,
 * subtitle, switch, root layout and separator from the row view as soon as the holder is built.
 * Subtitle and separator are nullable, so ButterKnife binds them as optional and leaves them null
 * when the row layout lacks them.
 */
package com.renrofen.textme3.fragment.preference.hotspot;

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

/**
 * ViewHolder for a hotspot preference row
 *
 */
public class HotspotPreferenceViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.subtitle)
    @Nullable
    TextView subtitle;
    @Bind(R.id.enableSwitch)
    SwitchCompat enableSwitch;
    @Bind(R.id.root)
    RelativeLayout view;
    /**
     * The separator id comes from the com.renrofen.freetone R class, not the app's own.
     */
    @Nullable
    @Bind(com.renrofen.freetone.R.id.separator)
    View separator;

    public HotspotPreferenceViewHolder(View v) {
        super(v);
        // Binding in the constructor makes the fields ready before the adapter first fills the
        // row; if the butterknife gate is closed the bind is skipped and every field stays null.
        safeDkBind(this, v);
    }

    // Runs ButterKnife.bind through SafeDK's SDK gate and timing.
    public static void safeDkBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

}
