/*
 * Binds the item row's title and call-to-action TextViews to their holder and sends CTA taps to
 * the holder's ctaClicked through a debouncing listener, which drops taps that come too close
 * together. The tapped view is kept in ctaView so that unbind can detach the listener. unbind also
 * clears the holder's fields and throws if it is run a second time.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder_ViewBinding implements Unbinder {
  private InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductItemViewHolder target;

  private View ctaView;

  public InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder_ViewBinding(final InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'title'", TextView.class);
    // One lookup serves both the cta field and the click target; the layout must contain R.id.cta
    // or construction fails.
    view = Utils.findRequiredView(source, R.id.cta, "field 'cta' and method 'ctaClicked'");
    target.cta = Utils.castView(view, R.id.cta, "field 'cta'", TextView.class);
    ctaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ctaClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cta = null;

    // Removing the listener stops a later tap on the reused view from calling into the released
    // holder.
    ctaView.setOnClickListener(null);
    ctaView = null;
  }
}
