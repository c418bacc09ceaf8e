/*
 * Wraps the inbox_custom_toolbar layout, whose root view is itself a BalanceView, so the binding
 * makes no child lookups. bind casts the given view and stores it twice, as the root and as
 * toolbarBalanceView.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.freetone.R;
import com.renrofen.legacy.ui.view.balance.BalanceView;

public final class InboxCustomToolbarBinding implements ViewBinding {
  @NonNull
  private final BalanceView rootView;

  @NonNull
  public final BalanceView toolbarBalanceView;

  private InboxCustomToolbarBinding(@NonNull BalanceView rootView,
      @NonNull BalanceView toolbarBalanceView) {
    this.rootView = rootView;
    this.toolbarBalanceView = toolbarBalanceView;
  }

  @Override
  @NonNull
  public BalanceView getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inbox_custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxCustomToolbarBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView, before the cast. A root that is not a
    // BalanceView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BalanceView balanceView = (BalanceView) rootView;

    // Both fields refer to the same object, so getRoot and toolbarBalanceView return the same
    // view.
    return new InboxCustomToolbarBinding((BalanceView) rootView, balanceView);
  }
}
