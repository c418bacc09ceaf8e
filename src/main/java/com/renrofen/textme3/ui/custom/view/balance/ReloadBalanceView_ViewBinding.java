/*
 * Extends the base binding for ReloadBalanceView. The base constructor binds all the fields and
 * the container listener, then this constructor sets a new listener on the same container, which
 * replaces the first. unbind clears this class's reference and listener before the base unbind
 * clears the fields.
 */
package com.renrofen.textme3.ui.custom.view.balance;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.batch.android.R;

public class ReloadBalanceView_ViewBinding extends BalanceView_ViewBinding {
  private ReloadBalanceView target;

  private View containerView;

  public ReloadBalanceView_ViewBinding(final ReloadBalanceView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReloadBalanceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    containerView.setOnClickListener(null);
    containerView = null;

    super.unbind();
  }
}
