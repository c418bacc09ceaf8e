/*
 * Holds one row's views, filled in by ButterKnife from the row view when the holder is built, so
 * the adapter can use the fields right away. setClickListener puts the listener on the root layout
 * rather than on itemView.
 */
package com.renrofen.textme3.ui.activity.main.preference.signature;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;

public class SignaturePreferenceViewHolder extends RecyclerView.ViewHolder {

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(com.mopub.mobileads.R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.enableSwitch)
    Switch enableSwitch;

    @BindView(R.id.root)
    ConstraintLayout view;

    @BindView(R.id.separator)
    View separator;

    public SignaturePreferenceViewHolder(View itemView) {
        super(itemView);
        // This must run before any field is read; it fills the fields through the generated
        // binding class.
        ButterKnife.bind(this, itemView);
    }

    public void setClickListener(View.OnClickListener listener){
        view.setOnClickListener(listener);
    }
}
