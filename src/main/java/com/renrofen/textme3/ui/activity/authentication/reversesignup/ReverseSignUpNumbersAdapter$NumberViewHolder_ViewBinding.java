/*
 * Fills a NumberViewHolder's flag, number and check fields from its row view by resource id,
 * failing if any id is missing. unbind nulls them and throws on a second call.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class ReverseSignUpNumbersAdapter$NumberViewHolder_ViewBinding implements Unbinder {
  private ReverseSignUpNumbersAdapter.NumberViewHolder target;

  public ReverseSignUpNumbersAdapter$NumberViewHolder_ViewBinding(
      ReverseSignUpNumbersAdapter.NumberViewHolder target, View source) {
    this.target = target;

    // ButterKnife.bind in the holder's constructor runs this, so these lookups happen once per
    // created row view.
    target.flagImageView = Utils.findRequiredViewAsType(source, R.id.flag_imageview, "field 'flagImageView'", ImageView.class);
    target.numberTextview = Utils.findRequiredViewAsType(source, R.id.number_textview, "field 'numberTextview'", TextView.class);
    target.checkImageView = Utils.findRequiredViewAsType(source, R.id.check_imageview, "field 'checkImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReverseSignUpNumbersAdapter.NumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.flagImageView = null;
    target.numberTextview = null;
    target.checkImageView = null;
  }
}
