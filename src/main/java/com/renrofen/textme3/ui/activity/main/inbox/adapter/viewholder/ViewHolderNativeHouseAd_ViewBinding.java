/*
 * Performs the view lookups for ViewHolderNativeHouseAd and clears them on unbind. Every lookup
 * here is optional, so a layout missing any of the five views leaves that field null instead of
 * failing.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class ViewHolderNativeHouseAd_ViewBinding implements Unbinder {
  private ViewHolderNativeHouseAd target;

  public ViewHolderNativeHouseAd_ViewBinding(ViewHolderNativeHouseAd target, View view) {
    this.target = target;

    // Optional lookups return null for absent views, so any code reading these fields must allow
    // null.
    target.title = Utils.findOptionalViewAsType(view, R.id.native_title, "field 'title'", TextView.class);
    target.text = Utils.findOptionalViewAsType(view, R.id.native_text, "field 'text'", TextView.class);
    target.nativeIcon = Utils.findOptionalViewAsType(view, R.id.native_icon_image, "field 'nativeIcon'", ImageView.class);
    target.nativeMainImage = Utils.findOptionalViewAsType(view, R.id.native_main_image, "field 'nativeMainImage'", ImageView.class);
    target.nativeCta = Utils.findOptionalViewAsType(view, R.id.native_cta, "field 'nativeCta'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderNativeHouseAd target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
    target.nativeIcon = null;
    target.nativeMainImage = null;
    target.nativeCta = null;
  }
}
