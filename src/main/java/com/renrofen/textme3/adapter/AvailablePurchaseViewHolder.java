/*
 * Holds the views of one purchasable product row in a RecyclerView. The constructor binds the
 * annotated views from the row through bindSafely, then applies the BebasNeue-Book typeface to the
 * value label when the row has one. Title, description and price must exist in the layout; the
 * @Nullable fields may be missing from a given row layout and then stay null.
 */
package com.renrofen.textme3.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.util.FontLoader;
import com.renrofen.textme3.R;

public class AvailablePurchaseViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.product_title)
    public TextView productTitle;
    @Bind(R.id.product_description)
    public TextView productDescription;
    @Bind(R.id.product_price)
    public TextView productPrice;
    @Nullable
    @Bind(R.id.product_image)
    public ImageView productImage;
    @Nullable
    @Bind(R.id.product_value)
    public TextView productValue;
    @Nullable
    @Bind(R.id.product_badge)
    public View productBadge;
    @Nullable
    @Bind(R.id.product_badge_container)
    public CardView badgeContainer;
    @Nullable
    @Bind(R.id.data_rewards_badge)
    public ImageView dataRewardsBadge;
    @Nullable
    @Bind(R.id.section_container)
    public View sectionContainer;
    /**
     * Unlike the other fields, this id comes from the com.renrofen.freetone R class rather than
     * this module's R.
     */
    @Nullable
    @Bind(com.renrofen.freetone.R.id.section_title_text_view)
    public TextView sectionTitle;

    public AvailablePurchaseViewHolder(View itemView) {
        super(itemView);
        bindSafely(this, itemView);
        // productValue stays null when the layout lacks it or when binding was skipped, hence the
        // guard.
        if (productValue != null) {
            productValue.setTypeface(FontLoader.getTypeface(itemView.getContext(), "BebasNeue-Book"));
        }
    }

    /**
     * When DexBridge reports the butterknife SDK disabled, returns without binding, leaving every
     * field null for later code to cope with. Otherwise ButterKnife.bind runs between startMeasure
     * and stopMeasure under the same method key, so its duration is recorded.
     */
    public static void bindSafely(Object target, View source) {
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
