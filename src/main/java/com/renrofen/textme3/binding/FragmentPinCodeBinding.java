/*
 * Holds typed handles to the pin code layout's root, pin row, four ImageSwitcher digits and top
 * message, plus two nested bindings: a header include and a toolbar. No inflate method is declared
 * here, so instances come from a subclass constructor.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A RootViewBinding wrapping an included view, not a view itself.
   */
  @NonNull
  public final RootViewBinding headerInclude;

  @NonNull
  public final LinearLayout pinCodeRow;

  @NonNull
  public final ImageSwitcher pincode1;

  @NonNull
  public final ImageSwitcher pincode2;

  @NonNull
  public final ImageSwitcher pincode3;

  @NonNull
  public final ImageSwitcher pincode4;

  /**
   * An AppBarToolbarBinding, not a Toolbar view; the toolbar's widgets are reached through that
   * binding.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final TextView topMessage;

  protected FragmentPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RootViewBinding headerInclude, LinearLayout pinCodeRow,
      ImageSwitcher pincode1, ImageSwitcher pincode2, ImageSwitcher pincode3,
      ImageSwitcher pincode4, AppBarToolbarBinding toolbar, TextView topMessage) {
    // Stores the component, root and observed-field count before the views are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerInclude = headerInclude;
    this.pinCodeRow = pinCodeRow;
    this.pincode1 = pincode1;
    this.pincode2 = pincode2;
    this.pincode3 = pincode3;
    this.pincode4 = pincode4;
    this.toolbar = toolbar;
    this.topMessage = topMessage;
  }
}
