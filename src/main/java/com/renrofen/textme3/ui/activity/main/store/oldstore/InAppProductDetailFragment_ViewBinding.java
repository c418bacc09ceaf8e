/*
 * Binds the product detail fragment's views from its layout and wires two click handlers: the
 * price view starts the purchase flow and the data-rewards terms view shows the terms. Most
 * lookups are required and fail when the id is missing. The data-rewards title, message and
 * description recycler view are optional, and dataRewards is a plain lookup, so those fields may
 * be null. unbind nulls every field and detaches both listeners, and it may run only once.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class InAppProductDetailFragment_ViewBinding implements Unbinder {
    private InAppProductDetailFragment target;

    private View viewProductPrice;

    private View viewDataRewardsTC;

    public InAppProductDetailFragment_ViewBinding(final InAppProductDetailFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
        // The description names both the field and the click method, because this one view serves
        // both.
        view = Utils.findRequiredView(source, R.id.product_price, "field 'productPrice' and method 'startPurchaseFlow'");
        target.productPrice = Utils.castView(view, R.id.product_price, "field 'productPrice'", TextView.class);
        // Kept so unbind can remove the click listener later.
        viewProductPrice = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not
        // start the purchase flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startPurchaseFlow();
            }
        });
        target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);

        target.headerBackground = Utils.findRequiredView(source, R.id.product_detail_header, "field 'headerBackground'");
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.product_header_title, "field 'headerTitle'", TextView.class);
        target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.product_header_subtitle, "field 'headerSubtitle'", TextView.class);
        target.headerPicture = Utils.findRequiredViewAsType(source, R.id.product_header_picture, "field 'headerPicture'", ImageView.class);
        target.subscriptionInfo = Utils.findRequiredViewAsType(source, R.id.subscription_info, "field 'subscriptionInfo'", TextView.class);
        target.priceContainer = Utils.findRequiredViewAsType(source, R.id.price_container, "field 'priceContainer'", CardView.class);

        // A plain findViewById returns null when the id is absent instead of failing.
        target.dataRewards = source.findViewById(R.id.data_rewards);
        // Optional lookups leave the field null when the layout lacks the id, so the fragment must
        // null-check these.
        target.dataRewardsTitle = Utils.findOptionalViewAsType(source, R.id.data_rewards_title, "field 'dataRewardsTitle'", TextView.class);
        target.dataRewardsMessageContent = Utils.findOptionalViewAsType(source, R.id.data_rewards_message_content, "field 'dataRewardsMessageContent'", TextView.class);

        // Unlike the other data-rewards views, this one is required, so every layout used with
        // this fragment must contain data_rewards_tc.
        view = Utils.findRequiredView(source, R.id.data_rewards_tc, "method 'displayDataRewardsTC'");
        target.dataRewardsTC = Utils.castView(view, R.id.data_rewards_tc, "field 'dataRewardsTC'", TextView.class);
        viewDataRewardsTC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.displayDataRewardsTC();
            }
        });

        target.productDescriptionRecyclerView = Utils.findOptionalViewAsType(source, R.id.product_description_recyclerview, "field 'productDescriptionRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InAppProductDetailFragment target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.productTitle = null;
        target.productPrice = null;
        target.productDescription = null;
        target.headerBackground = null;
        target.headerTitle = null;
        target.headerSubtitle = null;
        target.headerPicture = null;
        target.subscriptionInfo = null;
        target.priceContainer = null;

        target.dataRewards = null;
        target.dataRewardsTitle = null;
        target.dataRewardsMessageContent = null;
        target.dataRewardsTC = null;
        target.productDescriptionRecyclerView = null;

        // Detaching the listeners drops the anonymous classes that hold the fragment.
        viewProductPrice.setOnClickListener(null);
        viewProductPrice = null;
        viewDataRewardsTC.setOnClickListener(null);
        viewDataRewardsTC = null;
    }
}
