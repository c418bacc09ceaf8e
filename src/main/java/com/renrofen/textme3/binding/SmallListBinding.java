/*
 * Exposes the views of the store_tml_small_list layout as final fields and carries one bindable
 * store layout item that a subclass turns into view state. Callers get an instance through
 * inflate, which resolves the layout through the data binding library and returns the binding for
 * it. setItem is abstract, so storing a new item and scheduling the refresh belong to the
 * implementing class, while getItem only reads the last stored value. Two fields are themselves
 * nested bindings for included text layouts.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class SmallListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewBinding textLayout;

  @NonNull
  public final CardView cardBadge;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * May be null: it is only built when the inflated layout contains the separator view.
   */
  @Nullable
  public final RootViewBinding separatorBinding;

  @NonNull
  public final TextViewBinding footerBinding;

  @Bindable
  protected StoreLayoutResponse mItem;

  protected SmallListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextViewBinding textLayout, CardView cardBadge, ProgressBar loader,
      LinearLayout contentLayout, TextView titleText, TextView subtitleText, TextView priceText,
      ConstraintLayout rootLayout, RootViewBinding separatorBinding,
      TextViewBinding footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.textLayout = textLayout;
    this.cardBadge = cardBadge;
    this.loader = loader;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.rootLayout = rootLayout;
    this.separatorBinding = separatorBinding;
    this.footerBinding = footerBinding;
  }

  public abstract void setItem(@Nullable StoreLayoutResponse item);

  public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
    return mItem;
  }

  @NonNull
  public static SmallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates store_tml_small_list, adding it to root only when attachToRoot is true. The
    // component is handed on to the binding.
    return ViewDataBinding.<SmallListBinding>inflateInternal(inflater, R.layout.store_tml_small_list, root, attachToRoot, component);
  }
}
