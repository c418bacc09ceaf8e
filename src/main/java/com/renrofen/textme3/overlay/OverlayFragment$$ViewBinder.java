/*
 * Binds an OverlayFragment's view fields to the views in its inflated layout and attaches click
 * handlers to its two action buttons. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. unbind clears the same seven fields, so the fragment
 * holds no views once its view is gone. OverlayFragment reaches bind through ButterKnife.bind
 * after inflating, and unbind in onDestroyView.
 */
package com.renrofen.textme3.overlay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.ads.R;

public class OverlayFragment$$ViewBinder<T extends OverlayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar lookup is optional, so a layout without this id does not fail binding; every
    // other lookup here is required.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.action_button_negative, "field 'actionButton1' and method 'negativeClicked'");
    target.actionButton1 = finder.castView(view, com.renrofen.textme3.R.id.action_button_negative, "field 'actionButton1'");
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // quick double tap does not run negativeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.negativeClicked();
      }
    });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.action_button_positive, "field 'actionButton2' and method 'positiveClicked'");
    target.actionButton2 = finder.castView(view, com.renrofen.textme3.R.id.action_button_positive, "field 'actionButton2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.positiveClicked();
      }
    });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, com.renrofen.textme3.R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.message, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, com.renrofen.textme3.R.id.message, "field 'messageTextView'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.top_part, "field 'topPart'");
    // topPart is declared as a plain View, so no cast is needed.
    target.topPart = view;
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.image, "field 'image'");
    target.image = finder.castView(view, com.renrofen.textme3.R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.actionButton1 = null;
    target.actionButton2 = null;
    target.titleTextView = null;
    target.messageTextView = null;
    target.topPart = null;
    target.image = null;
  }
}
