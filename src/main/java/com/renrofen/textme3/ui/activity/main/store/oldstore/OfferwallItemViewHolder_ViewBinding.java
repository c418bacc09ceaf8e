/*
 * Looks up the offerwall row's nine views in the inflated item view and stores them on the holder,
 * then clears them on unbind. The icon id comes from com.renrofen.textme3.R and the rest from
 * com.renrofen.freetone.R. All lookups are required, so the layout must contain every id.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class OfferwallItemViewHolder_ViewBinding implements Unbinder {

    private OfferwallItemViewHolder target;

    public OfferwallItemViewHolder_ViewBinding(OfferwallItemViewHolder target, View source) {
        this.target = target;

        // Fields declared as a plain View use findRequiredView, which does no type cast.
        target.backgroundView = Utils.findRequiredView(source, R.id.background, "field 'backgroundView'");
        // Only this id comes from the other R class.
        target.icon = Utils.findRequiredViewAsType(source, com.renrofen.textme3.R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.offerwallTitle, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.offerwallSubTitle, "field 'subtitle'", TextView.class);

        target.loadingIndicator = Utils.findRequiredView(source, R.id.offerwallLoading, "field 'loadingIndicator'");

        target.bannerText = Utils.findRequiredViewAsType(source, R.id.bannerText, "field 'bannerText'", TextView.class);
        target.badgeText = Utils.findRequiredViewAsType(source, R.id.badgeText, "field 'badgeText'", TextView.class);

        target.ctaContainer = Utils.findRequiredView(source, R.id.ctaContainer, "field 'ctaContainer'");
        target.callToAction = Utils.findRequiredViewAsType(source, R.id.cta, "field 'callToAction'", TextView.class);
    }

    @Override
    public void unbind() {
        OfferwallItemViewHolder target = this.target;
        // Unbind may run only once, because the target is nulled first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundView = null;
        target.icon = null;
        target.title = null;
        target.subtitle = null;
        target.loadingIndicator = null;
        target.bannerText = null;
        target.badgeText = null;
        target.ctaContainer = null;
        target.callToAction = null;
    }
}
