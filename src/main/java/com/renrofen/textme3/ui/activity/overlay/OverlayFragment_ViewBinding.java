/*
 * Binds OverlayFragment to either overlay layout: it finds the views in source, stores them in the
 * fragment's fields and routes the two buttons' clicks to negativeClicked() and positiveClicked().
 * unbind() clears every field and both listeners, and may run only once.
 */
package com.renrofen.textme3.ui.activity.overlay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class OverlayFragment_ViewBinding implements Unbinder {
  private OverlayFragment target;

  private View viewNegativeButton;

  private View viewPositiveButton;

  public OverlayFragment_ViewBinding(final OverlayFragment target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType leaves the toolbar field null when the inflated layout has no
    // R.id.toolbar view, instead of throwing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each button view serves as both a field and a click target. The required lookup throws
    // IllegalStateException if the view is missing, and castView throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.action_button_negative, "field 'actionButton1' and method 'negativeClicked'");
    target.actionButton1 = Utils.castView(view, R.id.action_button_negative, "field 'actionButton1'", Button.class);
    viewNegativeButton = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.negativeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button_positive, "field 'actionButton2' and method 'positiveClicked'");
    target.actionButton2 = Utils.castView(view, R.id.action_button_positive, "field 'actionButton2'", Button.class);
    viewPositiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.positiveClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTextView'", TextView.class);
    target.topPart = Utils.findRequiredView(source, R.id.top_part, "field 'topPart'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // These two fields use plain findViewById, so they are null when the layout lacks the view,
    // and no exception is thrown.
    target.ctaContainer = source.findViewById(R.id.cta_container);
    target.background = source.findViewById(R.id.dialog_bg);
  }

  @Override
  public void unbind() {
    OverlayFragment target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.actionButton1 = null;
    target.actionButton2 = null;
    target.titleTextView = null;
    target.messageTextView = null;
    target.topPart = null;
    target.image = null;
    target.ctaContainer = null;
    target.background = null;

    viewNegativeButton.setOnClickListener(null);
    viewNegativeButton = null;
    viewPositiveButton.setOnClickListener(null);
    viewPositiveButton = null;
  }
}
