/*
 * Holds the views of one product row. Title, description and price must be in the layout; the
 * other views are nullable and stay null when the row's layout lacks them. When a value view is
 * present, it gets the cached "BebasNeue-Book" typeface.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.util.ui.TypefaceCache;

/**
 * Available products view holder
 */

public class AvailablePurchaseViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_title)
    public TextView productTitle;

    @BindView(R.id.product_description)
    public TextView productDescription;

    @BindView(R.id.product_price)
    public TextView productPrice;

    /**
     * Each nullable field is null when the inflated layout has no view with that id, so callers
     * must check before using it.
     */
    @Nullable
    @BindView(R.id.product_image)
    public ImageView productImage;

    @Nullable
    @BindView(R.id.product_value)
    public TextView productValue;


    @Nullable
    @BindView(R.id.product_badge)
    public View productBadge;

    @Nullable
    @BindView(R.id.product_badge_container)
    public CardView badgeContainer;

    @Nullable
    @BindView(R.id.data_rewards_badge)
    public ImageView dataRewardsBadge;

    @Nullable
    @BindView(R.id.section_container)
    public View sectionContainer;

    @Nullable
    @BindView(R.id.section_title_text_view)
    public TextView sectionTitle;

    public AvailablePurchaseViewHolder(View itemView) {
        super(itemView);
        // Binding has to come before the typeface step, because productValue is null until this
        // call has run.
        ButterKnife.bind(this, itemView);
        // Skipped for layouts that have no value view.
        if(productValue != null){
            productValue.setTypeface(TypefaceCache.getTypeface(itemView.getContext(), "BebasNeue-Book"));
        }
    }
}
