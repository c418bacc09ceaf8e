/*
 * Row holder for the hotspot list; its constructor binds the annotated views through ButterKnife.
 */
package com.renrofen.textme3.ui.activity.main.preference.hotspot;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;

public class HotspotPreferenceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    RelativeLayout view;

    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * May be null, because its binding is optional.
     */
    @BindView(com.mopub.mobileads.R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.enableSwitch)
    Switch enableSwitch;

    /**
     * May be null, because it is looked up without a required check.
     */
    @BindView(R.id.separator)
    View separator;

    public HotspotPreferenceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
