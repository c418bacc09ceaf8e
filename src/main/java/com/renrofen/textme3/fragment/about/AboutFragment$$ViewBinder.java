/*
 * Binds the fragment's views after it is inflated. Each required view is found by id, cast, and
 * stored in the target's field. The icon view gets a click listener that calls back into the
 * fragment. unbind clears the three stored fields, but the icon keeps its listener.
 */
package com.renrofen.textme3.fragment.about;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.textme_version, "field 'textmeVersion'");
    target.textmeVersion = finder.castView(view, com.renrofen.textme3.R.id.textme_version, "field 'textmeVersion'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.phone_service_status, "field 'phoneServiceStatusImageView'");
    target.phoneServiceStatusImageView = finder.castView(view, com.renrofen.textme3.R.id.phone_service_status, "field 'phoneServiceStatusImageView'");
    // The icon is not stored in a field. findRequiredView is used here only so that a missing icon
    // view fails at bind time.
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.textmeIcon, "method 'onTextMeIconClicked'");
    view.setOnClickListener(new TextMeIconClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textmeVersion = null;
    target.phoneServiceStatusImageView = null;
  }
}
