/*
 * Connects FBNativeActivity's annotated fields and close handler to views in the inflated layout.
 * bind looks up each id in source, fails if a required view is missing, and casts the view to the
 * field's type before assigning it. unbind nulls the same fields. bind has to run after the layout
 * is set, because every lookup is required.
 */
package com.renrofen.textme3.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.ads.MediaView;
import com.renrofen.textme3.R;

public class FBNativeActivity$$ViewBinder<T extends FBNativeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when this id is not found in the layout.
    view = finder.findRequiredView(source, R.id.native_title, "field 'title'");
    target.title = finder.castView(view, R.id.native_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.native_advertiser, "field 'advertiser'");
    target.advertiser = finder.castView(view, R.id.native_advertiser, "field 'advertiser'");
    view = finder.findRequiredView(source, R.id.native_description, "field 'description'");
    target.description = finder.castView(view, R.id.native_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.native_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.native_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.native_image, "field 'image'");
    target.image = finder.castView(view, R.id.native_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.native_cta, "field 'cta'");
    target.cta = finder.castView(view, R.id.native_cta, "field 'cta'");
    view = finder.findRequiredView(source, R.id.native_ad_choice, "field 'adChoice'");
    target.adChoice = finder.castView(view, R.id.native_ad_choice, "field 'adChoice'");
    // The close button is never stored in a field; it is only looked up so that a click listener
    // can be attached.
    view = finder.findRequiredView(source, R.id.close_button, "method 'close'");
    // The debouncing listener drops rapid repeat taps, so close is not called several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  /**
   * Only the view fields are cleared; the listener stays on the close button's view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.advertiser = null;
    target.description = null;
    target.icon = null;
    target.image = null;
    target.cta = null;
    target.adChoice = null;
  }
}
