/*
 * Declares the typed handle to the tml_price_container layout, with a card for the icon container,
 * a title text view, and a bindable TMLStoreValueResponse2 held in mObj. The static inflate and
 * bind overloads without a component fill in DataBindingUtil's default component and delegate to
 * the deprecated overloads, which pass the layout id to ViewDataBinding. The concrete subclass
 * implements setObj and does the actual view updates.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2;

public abstract class TmlPriceContainerBinding extends ViewDataBinding {
  @NonNull
  public final CardView iconContainer;

  @NonNull
  public final TextView title;

  @Bindable
  protected TMLStoreValueResponse2 mObj;

  /**
   * The local field count tells ViewDataBinding how many observable slots to reserve for this
   * layout.
   */
  protected TmlPriceContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView iconContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconContainer = iconContainer;
    this.title = title;
  }

  public abstract void setObj(@Nullable TMLStoreValueResponse2 obj);

  @Nullable
  public TMLStoreValueResponse2 getObj() {
    return mObj;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root; root may be null.
   */
  @NonNull
  public static TmlPriceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlPriceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from tml_price_container; the cast in the component overload
   * assumes the view came from that layout.
   */
  public static TmlPriceContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlPriceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TmlPriceContainerBinding>inflateInternal(inflater, R.layout.tml_price_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TmlPriceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlPriceContainerBinding>inflateInternal(inflater, R.layout.tml_price_container, null, false, component);
  }

  @Deprecated
  public static TmlPriceContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (TmlPriceContainerBinding)bind(component, view, R.layout.tml_price_container);
  }
}
