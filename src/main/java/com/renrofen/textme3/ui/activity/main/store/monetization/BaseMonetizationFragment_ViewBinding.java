/*
 * Connects the fragment's four annotated view fields to views found by id under the given root
 * view, and clears them again on unbind. Each lookup is required and typed, so a missing id or a
 * view of the wrong class fails during binding rather than at first use. unbind clears its target
 * reference first, so a second call throws IllegalStateException.
 */
package com.renrofen.textme3.ui.activity.main.store.monetization;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.store.oldstore.PromoBannerView;

public class BaseMonetizationFragment_ViewBinding implements Unbinder {
    private BaseMonetizationFragment target;

    public BaseMonetizationFragment_ViewBinding(BaseMonetizationFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // progressBar's id comes from a different R class than the other three, but it still has
        // to exist in the view being bound.
        target.progressBar = Utils.findRequiredViewAsType(source, com.renrofen.textme3.R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.mBalanceBanner = Utils.findRequiredViewAsType(source, R.id.balance_banner, "field 'mBalanceBanner'", BalanceBannerView.class);
        target.mPromoBanner = Utils.findRequiredViewAsType(source, R.id.promo_banner, "field 'mPromoBanner'", PromoBannerView.class);
    }

    @Override
    public void unbind() {
        BaseMonetizationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.mBalanceBanner = null;
        target.mPromoBanner = null;
    }
}
