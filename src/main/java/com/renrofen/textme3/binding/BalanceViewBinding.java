/*
 * Exposes the balance layout's root ConstraintLayout and its three text views as public final
 * fields, which the protected constructor sets once for subclasses to fill.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BalanceViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceValue;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView creditLabel;

  @NonNull
  public final TextView sixthTextView;

  protected BalanceViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceValue, ConstraintLayout rootView, TextView creditLabel, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceValue = balanceValue;
    this.rootView = rootView;
    this.creditLabel = creditLabel;
    // The textView6 argument is stored under the name sixthTextView.
    this.sixthTextView = textView6;
  }
}
