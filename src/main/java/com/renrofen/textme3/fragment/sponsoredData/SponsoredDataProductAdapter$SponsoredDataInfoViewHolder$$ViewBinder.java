/*
 * Connects the header row's views to its holder: bind finds the branding title, balance text and
 * gift icon by id in the source view, casts each to its widget type and stores it, and unbind sets
 * the three fields back to null.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class SponsoredDataProductAdapter$SponsoredDataInfoViewHolder$$ViewBinder<T extends com.renrofen.textme3.fragment.sponsoredData.SponsoredDataProductAdapter.SponsoredDataInfoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a wrong view type raises an error that quotes the field name given here.
        view = finder.findRequiredView(source, R.id.branding_title, "field 'titleTextView'");
        target.titleTextView = (TextView) finder.castView(view, R.id.branding_title, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.data_balance, "field 'balanceTextView'");
        target.balanceTextView = (TextView) finder.castView(view, R.id.data_balance, "field 'balanceTextView'");
        view = finder.findRequiredView(source, R.id.gift_icon, "field 'giftIcon'");
        target.giftIcon = (ImageView) finder.castView(view, R.id.gift_icon, "field 'giftIcon'");
    }

    @Override
    public void unbind(T target) {
        target.titleTextView = null;
        target.balanceTextView = null;
        target.giftIcon = null;
    }
}
