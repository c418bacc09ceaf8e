/*
 * Looks up the promo banner's four views and stores them on the PromoBannerView, then clears them
 * on unbind. All four lookups are required and typed, so a missing id or a view of another type
 * fails at bind time.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class PromoBannerView_ViewBinding implements Unbinder {

	private PromoBannerView target;

	public PromoBannerView_ViewBinding(PromoBannerView target, View source) {
		this.target = target;

		// The container must really be a RelativeLayout, or the typed lookup fails.
		target.promoBannerContainer = Utils.findRequiredViewAsType(source, R.id.promo_banner_container, "field 'promoBannerContainer'", RelativeLayout.class);
		target.promoTitleTextView = Utils.findRequiredViewAsType(source, R.id.promo_title_textview, "field 'promoTitleTextView'", TextView.class);
		target.promoDurationTextView = Utils.findRequiredViewAsType(source, R.id.promo_duration_textview, "field 'promoDurationTextView'", TextView.class);
		target.promoBadgeImageView = Utils.findRequiredViewAsType(source, R.id.promo_badge_imageview, "field 'promoBadgeImageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		PromoBannerView target = this.target;
		// Unbind may run only once; the nulled target makes a second call throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.promoBannerContainer = null;
		target.promoTitleTextView = null;
		target.promoDurationTextView = null;
		target.promoBadgeImageView = null;
	}
}
