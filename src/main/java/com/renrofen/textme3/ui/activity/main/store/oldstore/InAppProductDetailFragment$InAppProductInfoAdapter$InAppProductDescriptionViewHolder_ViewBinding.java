/*
 * Binds the description holder's TextView with ButterKnife and releases it on unbind. A binding
 * can be cleared only once: a second unbind throws IllegalStateException, because the target has
 * already been set to null.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductDescriptionViewHolder_ViewBinding implements Unbinder {
  private InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductDescriptionViewHolder target;

  public InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductDescriptionViewHolder_ViewBinding(InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductDescriptionViewHolder target,
      View source) {
    this.target = target;

    // The adapter uses this holder for both the description row and the subtitle row, so both
    // layouts must contain R.id.description; if the view is absent, this lookup throws.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductDescriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
  }
}
