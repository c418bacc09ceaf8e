/*
 * Binds MPNativeActivity's six ad views and its close button from source into the activity's
 * fields and routes close-button clicks to close(). unbind() clears them all and can run only
 * once.
 */
package com.renrofen.textme3.ui.activity.mp_native;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class MPNativeActivity_ViewBinding implements Unbinder {
  private MPNativeActivity target;

  private View viewCloseButton;

  public MPNativeActivity_ViewBinding(final MPNativeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so each of these ids must exist in the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.native_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.native_description, "field 'description'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.native_icon, "field 'icon'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.native_image, "field 'image'", ImageView.class);
    target.cta = Utils.findRequiredViewAsType(source, R.id.native_cta, "field 'cta'", TextView.class);
    target.adChoice = Utils.findRequiredViewAsType(source, R.id.native_ad_choice, "field 'adChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
    viewCloseButton = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // after the current one, so a quick double tap calls close() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MPNativeActivity target = this.target;
    // target is nulled right after this check, so only the first call gets past it and any repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.icon = null;
    target.image = null;
    target.cta = null;
    target.adChoice = null;

    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
