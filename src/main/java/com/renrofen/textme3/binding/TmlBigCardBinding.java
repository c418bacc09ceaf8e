/*
 * Declares the data-binding view holder for the store_tml_big_card layout: one reference per bound
 * view, nested bindings for its included layouts, and a bindable StoreLayoutResponse item. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and then
 * stores each view. Both inflate helpers end in ViewDataBinding.inflateInternal with this layout
 * id, which lets the data binding mapper pick the concrete subclass that implements setItem.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class TmlBigCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewBinding includedFooter;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TmlImageviewBinding includedPrice;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final CardTextBinding includedInfo;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewBinding includedBadge;

  @NonNull
  public final View divider;

  @NonNull
  public final CardTextBinding includedExtra;

  @Bindable
  protected StoreLayoutResponse mItem;

  protected TmlBigCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextViewBinding includedFooter, AppCompatImageView imageView,
      TmlImageviewBinding includedPrice, ProgressBar progressBar, TextView titleText,
      TextView subtitleText, TextView priceText, CardTextBinding includedInfo,
      ConstraintLayout container, TextViewBinding includedBadge, View divider,
      CardTextBinding includedExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.includedFooter = includedFooter;
    this.imageView = imageView;
    this.includedPrice = includedPrice;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.includedInfo = includedInfo;
    this.container = container;
    this.includedBadge = includedBadge;
    this.divider = divider;
    this.includedExtra = includedExtra;
  }

  /**
   * Left to the concrete binding, which decides how the item reaches the views; null is accepted.
   */
  public abstract void setItem(@Nullable StoreLayoutResponse item);

  public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
    return mItem;
  }

  /**
   * Uses the default component registered through DataBindingUtil, which is null if none was set.
   */
  @NonNull
  public static TmlBigCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated views are added to root; the component is handed on to
   * the new binding.
   */
  @NonNull
  @Deprecated
  public static TmlBigCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<TmlBigCardBinding>inflateInternal(inflater, R.layout.store_tml_big_card, root, attachToRoot, component);
  }
}
