/*
 * Finds a gender row's root LinearLayout, radio button and title in the row view and stores them
 * on the holder. Construction fails if any of the three ids is missing or has the wrong type.
 * unbind nulls the three fields. It throws if called after the bindings are already cleared, since
 * target is set to null on the first call.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class GenderSelectionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GenderSelectionAdapter.ItemViewHolder target;

  public GenderSelectionAdapter$ItemViewHolder_ViewBinding(GenderSelectionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'relativeLayout'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.selection_button, "field 'button'", RadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    GenderSelectionAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.button = null;
    target.title = null;
  }
}
