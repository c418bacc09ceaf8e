/*
 * Holds the five views of a native house ad row (call-to-action, icon, title, main image and
 * text), which ButterKnife.bind fills during construction; there is no logic beyond that lookup.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;

/**
 * views holder for native house ad
 */
public class ViewHolderNativeHouseAd extends RecyclerView.ViewHolder {

    @BindView(R.id.native_cta)
    public TextView nativeCta;
    @BindView(R.id.native_icon_image)
    public ImageView nativeIcon;
    @BindView(R.id.native_title)
    public TextView title;
    @BindView(R.id.native_main_image)
    public ImageView nativeMainImage;
    @BindView(R.id.native_text)
    public TextView text;

    public ViewHolderNativeHouseAd(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
